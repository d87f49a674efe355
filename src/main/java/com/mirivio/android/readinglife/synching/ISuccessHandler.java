package com.mirivio.android.readinglife.synching;

import com.mirivio.android.providers.responsehandlers.IResponseHandler;

/**
 * Receives a request's outcome; on success it gets the handler that parsed the response.
 */
public interface ISuccessHandler {
    void handleSuccess(IResponseHandler responseHandler);
    void handleFailure();
}
