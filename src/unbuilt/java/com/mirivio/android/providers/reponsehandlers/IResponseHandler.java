package com.mirivio.android.providers.reponsehandlers;

import org.xml.sax.ContentHandler;

/**
 * A SAX content handler that also reports success, collected errors and a typed result.
 */
public interface IResponseHandler<T> extends ContentHandler {
	public boolean getSuccess();
	public ResponseErrorList getErrors();
	public T getResult();
}
