/*
 * A callback pair that gets either a typed response handler on success or a bare failure notice.
 */
package com.mirivio.android.readinglife.synching;

import com.mirivio.android.providers.responsehandlers.IResponseHandler;

public interface ISuccessHandler<T extends IResponseHandler> {
    void handleSuccess(T responseHandler);
    void handleFailure();
}
