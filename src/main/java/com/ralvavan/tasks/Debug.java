package com.ralvavan.tasks;

/**
 * Enable or disable the logs in the modules of the SDK.
 */
public abstract class Debug
{
    /**
     * A boolean flag for the logs in the SDK.
     */
    public static boolean LOGENABLED;
}
