package com.ralvavan.utils;

/**
 * Class used for display only debug message.
 */
public abstract class Debug {

    /**
     * If and only if LOGENABLED is <c>true</c> then log message.
     */
    public static boolean LOGENABLED = false;

}
