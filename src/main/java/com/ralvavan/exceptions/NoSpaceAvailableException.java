package com.ralvavan.exceptions;

import android.content.Context;

import com.ralvavan.utils.R;

import java.io.IOException;

/**
 * Exception thrown when no more space on SD card
 */
public class NoSpaceAvailableException extends IOException {
    public NoSpaceAvailableException(Context context) {
        // The message is looked up in string resources, so context must not be null.
        super(context.getString(R.string.error_not_enough_space_sdard));
    }
}
