package com.mirivio.android.util;

/**
 * Something that accepts two arguments but returns no value.
 *
 * @param <T1>
 *            the first parameter type
 * @param <T2>
 *            the second parameter type
 */
public interface Action2<T1, T2> {

    /**
     * Performs the action on both arguments. Nothing is returned.
     */
    void call(T1 t1, T2 t2);

}
