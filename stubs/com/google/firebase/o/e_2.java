package com.google.firebase.o;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** Stand-in: the one process-wide registrar of library versions; its set can grow at any time. */
public class e_2 {
    private static final e_2 INSTANCE = new e_2();
    private final Set<g> infos = Collections.synchronizedSet(new LinkedHashSet<>());

    public static e_2 a() {
        return INSTANCE;
    }

    public Set<g> b() {
        return infos;
    }
}
