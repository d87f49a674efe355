/*
 * A ContentProviderException for short storage; one constructor puts the free and required space
 * into its message.
 */
package com.mirivio.android.providers;

public class InsufficientStorageSpaceException extends ContentProviderException {
    public InsufficientStorageSpaceException(long freeSpaceLeft, long requiredSpace) {
        super("INSUFFICIENT SPACE! Free space:" + freeSpaceLeft + " length: " + requiredSpace);
    }

    public InsufficientStorageSpaceException(String message) {
        super(message);
    }
}
