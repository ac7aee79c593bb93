package com.google.firebase.o;

/** Stand-in: one library's name and version, for the user-agent string. */
public class g {
    private final String name;
    private final String version;

    public g(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String b() {
        return name;
    }

    public String c() {
        return version;
    }
}
