/*
 * Signals an I/O failure while unzipping, with a message taken from the context's resources.
 */
package com.ralvavan.exceptions;

import android.content.Context;

import com.ralvavan.utils.R;

import java.io.IOException;

/**
 * Unzip IOException
 */
public class UnzipIOException extends IOException {
    public UnzipIOException(Context context) {
        super(context.getString(R.string.unzip_ioerror));
    }
}
