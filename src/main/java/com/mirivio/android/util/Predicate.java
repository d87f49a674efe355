/*
 * Single-method test over a value of type T, returning a boolean.
 */
package com.mirivio.android.util;

public interface Predicate<T> {
    boolean apply(T obj);
}
