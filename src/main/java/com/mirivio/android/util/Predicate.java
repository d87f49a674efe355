package com.mirivio.android.util;

public interface Predicate {
    /**
     * Takes a raw Object, so implementations do their own casting.
     */
    boolean apply(Object obj);
}
