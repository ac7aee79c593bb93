package com.google.firebase.components;

import com.google.firebase.m.b_2;

/** Stand-in: a value computed once from its supplier, on the first get(). */
public class y<T> implements b_2<T> {
    private b_2<T> supplier;
    private T value;

    public y(b_2<T> supplier) {
        this.supplier = supplier;
    }

    @Override
    public synchronized T get() {
        if (supplier != null) {
            value = supplier.get();
            supplier = null;
        }
        return value;
    }
}
