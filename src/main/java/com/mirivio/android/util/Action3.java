package com.mirivio.android.util;

/**
 * Something that accepts three arguments and does not return any value.
 *
 * @param <T1>
 *            the first parameter type
 * @param <T2>
 *            the second parameter type
 * @param <T3>
 *            the third parameter type
 */
public interface Action3<T1, T2, T3> {

    /**
     * Performs the action on all three arguments. Nothing is returned.
     */
    void call(T1 t1, T2 t2, T3 t3);

}
