package com.google.firebase.components;

/** Stand-in: a component's dependency on a type, either one required instance or the set of all. */
public final class t {
    final Class<?> type;
    final boolean set;

    private t(Class<?> type, boolean set) {
        this.type = type;
        this.set = set;
    }

    public static t h(Class<?> type) {
        return new t(type, false);
    }

    public static t i(Class<?> type) {
        return new t(type, true);
    }
}
