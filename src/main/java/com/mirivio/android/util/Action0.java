package com.mirivio.android.util;

/**
 * Something that takes no argument and returns no value.
 */
public interface Action0 {

    void call();

}
