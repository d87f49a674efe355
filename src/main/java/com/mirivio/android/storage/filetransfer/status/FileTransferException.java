/*
 * Carries a file transfer failure message and its underlying cause up to the parent exception
 * constructor.
 */
package com.mirivio.android.storage.filetransfer.status;

import com.mirivio.android.KoboException;

public final class FileTransferException extends KoboException {
    public FileTransferException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
