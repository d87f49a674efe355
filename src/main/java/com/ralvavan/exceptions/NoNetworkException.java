/*
 * Signals, as an I/O failure, that no network connection exists, with a message from localized
 * resources.
 */
package com.ralvavan.exceptions;

import android.content.Context;

import com.ralvavan.utils.R;

import java.io.IOException;

/**
 * Exception thrown when no network exception
 */
public class NoNetworkException extends IOException {
    public NoNetworkException(Context context) {
        super(context.getString(R.string.error_no_connection));
    }
}
