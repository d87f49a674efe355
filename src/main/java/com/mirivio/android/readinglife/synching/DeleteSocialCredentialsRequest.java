/*
 * Sends one request that removes the user's social credentials: SimpleBatchData makes it run once,
 * the body is built from the user alone, and the reply goes to an EmptyResponseHandler. Unlike the
 * add request, it keeps no reference to its handler, so its errors cannot be read here.
 */
package com.mirivio.android.readinglife.synching;

import com.mirivio.android.content.User;
import com.mirivio.android.providers.responsehandlers.EmptyResponseHandler;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

class DeleteSocialCredentialsRequest extends SocialRequest<SimpleBatchData> {

    DeleteSocialCredentialsRequest(
            SocialRequestBuilder socialRequestBuilder,
            SocialRequestHelper socialRequestHelper,
            ExecutorService readingLifeExecutor) {
        super(socialRequestBuilder, socialRequestHelper, readingLifeExecutor);
    }

    @Override
    String getRequestBody(User user, SimpleBatchData restCommand) throws IOException {
        return builder.buildDeleteSocialCredentialsRequestBody(user);
    }

    @Override
    SimpleBatchData getRequestData(User user) {
        return new SimpleBatchData();
    }

    @Override
    IResponseHandler getResponseHandler() {
        return new EmptyResponseHandler();
    }

    @Override
    String getRequestURL() {
        return String.format(Locale.US, "%s/UserService/v2.0/social_credentials/delete", socialRequestHelper.getSocialURLBase());
    }
}
