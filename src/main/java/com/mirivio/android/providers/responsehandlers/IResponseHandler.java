/*
 * A SAX content handler that also exposes its parsed result, success flag and errors.
 */
package com.mirivio.android.providers.responsehandlers;

import org.xml.sax.ContentHandler;

public interface IResponseHandler<T> extends ContentHandler {

    T getResult();
    boolean getSuccess();
    ResponseErrorList getErrors();

}
