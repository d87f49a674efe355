/*
 * Errors in the response are still collected by the base class; the result is always null.
 */
package com.mirivio.android.providers.responsehandlers;

/**
 * Ignores the response body.
 */
public class EmptyResponseHandler extends BaseResponseHandler implements IResponseHandler {

    @Override
    public Void getResult() {
        return null;
    }
}
