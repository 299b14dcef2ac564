// Stands in for Google Play services' Feature: a named feature of a service at a version.
package com.google.android.gms.common;

public final class Feature {
    public final String t;
    private final long version;

    public Feature(String name, long version) {
        this.t = name;
        this.version = version;
    }

    /** The version of the feature. */
    public long a() {
        return version;
    }
}
