package com.ralvavan.exceptions;

import android.content.Context;

import com.ralvavan.utils.R;

import java.io.IOException;

/**
 * Exception thrown when no active network exception
 */
public class NoActiveNetworkException extends IOException {
    public NoActiveNetworkException(Context context) {
        // A Context is needed to resolve the localized message from resources.
        super(context.getString(R.string.error_no_active_connection));
    }
}
