/*
 * Carries a message describing an EPub parsing failure through the app's base exception type.
 */
package com.mirivio.android.util;

import com.mirivio.android.KoboException;

public class EPubParsingException extends KoboException {
    public EPubParsingException(String message) {
        super(message);
    }
}
