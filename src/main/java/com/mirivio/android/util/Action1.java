package com.mirivio.android.util;

/**
 * Something that accepts a single argument but returns no value.
 *
 * @param <T1>
 *            the first parameter type
 */
public interface Action1<T1> {

    /**
     * Performs the action on the argument. Nothing is returned.
     */
    void call(T1 t1);

}
