package com.google.firebase.l;

/** Stand-in: answers which heartbeat kind is due for an SDK. */
public interface f {
    a a(String sdkName);

    enum a {
        NONE, SDK, GLOBAL, COMBINED
    }
}
