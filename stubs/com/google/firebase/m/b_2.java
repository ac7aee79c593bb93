package com.google.firebase.m;

/** Stand-in: a provider of a value. */
public interface b_2<T> {
    T get();
}
