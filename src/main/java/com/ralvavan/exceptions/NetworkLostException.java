/*
 * Signals, as an I/O failure, that the network connection was lost, with a message from localized
 * resources.
 */
package com.ralvavan.exceptions;

import android.content.Context;

import com.ralvavan.utils.R;

import java.io.IOException;

/**
 * Exception thrown when network is lost
 */
public class NetworkLostException extends IOException {
    public NetworkLostException(Context context) {
        super(context.getString(R.string.error_connection_lost));
    }
}
