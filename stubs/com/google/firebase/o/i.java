package com.google.firebase.o;

/** Stand-in: publishes the user-agent string. */
public interface i {
    String a();
}
