/*
 * Sends one request that adds social credentials for the user: the body is built from the user
 * alone, the URL is the social base plus a fixed path, and the reply goes to an
 * EmptyResponseHandler. The handler created most recently is kept in a field so its errors can be
 * read after the call.
 */
package com.mirivio.android.readinglife.synching;

import com.mirivio.android.content.User;
import com.mirivio.android.providers.responsehandlers.EmptyResponseHandler;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

class AddSocialCredentialsRequest extends SocialRequest<SimpleBatchData> {

    AddSocialCredentialsRequest(
            SocialRequestBuilder socialRequestBuilder,
            SocialRequestHelper socialRequestHelper,
            ExecutorService readingLifeExecutor) {
        super(socialRequestBuilder, socialRequestHelper, readingLifeExecutor);
    }

    @Override
    String getRequestBody(User user, SimpleBatchData data) throws IOException {
        return builder.buildAddSocialCredentialsRequestBody(user);
    }

    @Override
    SimpleBatchData getRequestData(User user) {
        return new SimpleBatchData();
    }

    /**
     * Stays null until getResponseHandler runs, and each later call replaces it.
     */
    private EmptyResponseHandler handler;

    @Override
    IResponseHandler getResponseHandler() {
        return handler = new EmptyResponseHandler();
    }

    @Override
    String getRequestURL() {
        return String.format(Locale.US, "%s/UserService/v2.0/social_credentials/add", socialRequestHelper.getSocialURLBase());
    }

    /**
     * Before any handler exists this returns a new empty list; otherwise it returns the errors of
     * the last handler built.
     */
    List getResponseErrors() {
        return handler != null
                ? handler.getErrors().getResponseErrors()
                : new ArrayList();
    }
}
