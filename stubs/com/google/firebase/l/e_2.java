package com.google.firebase.l;

/** Stand-in: the dependency type that the heartbeat component asks for as a set. */
public interface e_2 {
}
