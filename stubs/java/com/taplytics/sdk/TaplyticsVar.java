// Stand-in for the Taplytics SDK (not served): only the members this app calls.
// No experiment changes a variable, so it always holds its default value.
package com.taplytics.sdk;

public class TaplyticsVar<T> {
    private final T value;

    public TaplyticsVar(String name, T defaultValue) {
        this.value = defaultValue;
    }

    public T get() {
        return value;
    }
}
