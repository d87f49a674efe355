/*
 * Exception subtype that only carries a message.
 */
package com.mirivio.android.providers;

import com.mirivio.android.KoboException;

public class ContentProviderException extends KoboException {
  public ContentProviderException(final String message) {
    super(message);
  }
}
