/*
 * An exception for Reading Life errors that carries a message and a cause.
 */
package com.mirivio.android.readinglife;

import com.mirivio.android.KoboException;

public class ReadingLifeException extends KoboException {

	public ReadingLifeException(String msg, Throwable causedBy) {
		super(msg, causedBy);
	}

}
