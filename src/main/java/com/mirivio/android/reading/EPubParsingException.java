/*
 * Exception type that passes its detail message straight to KoboException.
 */
package com.mirivio.android.reading;

import com.mirivio.android.KoboException;

public class EPubParsingException extends KoboException {
	public EPubParsingException(String detailMessage) {
		super(detailMessage);
	}
}
