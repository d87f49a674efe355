/*
 * Runs one kind of request against the social service, in batches, for the current user. execute
 * first checks that both service base URLs are configured. Then, on the shared executor or on the
 * caller's thread, it asks the subclass for the user's data. For each batch it builds the body and
 * URL, posts them through the helper, and passes the filled response handler to onRequestSuccess.
 * onRequestFailure runs once at the end when no batch succeeded. Subclasses supply the data, the
 * body, the URL and a new response handler for each batch.
 */
package com.mirivio.android.readinglife.synching;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.User;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;
import com.mirivio.android.readinglife.statsengine.StatsProvider;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

abstract class SocialRequest<T extends BatchData> {

    SocialRequestBuilder builder;
    final SaxLiveContentProvider mContentProvider;
    StatsProvider statsProvider;

    private final ExecutorService threadExecutor;
    SocialRequestHelper socialRequestHelper;

    SocialRequest(SocialRequestBuilder builder, final SocialRequestHelper socialRequestHelper, ExecutorService threadExecutor) {
        this.mContentProvider = Application.getAppComponent().contentProvider();
        this.builder = builder;
        this.statsProvider = Application.getAppComponent().statsProvider();
        this.socialRequestHelper = socialRequestHelper;
        this.threadExecutor = threadExecutor;
    }

    /**
     * Subclasses return true to let the request run for an anonymous user; by default anonymous
     * users are skipped.
     */
    protected boolean allowAnonymous() {
        return false;
    }

    /**
     * Encodes the body as UTF-8 and posts it; the helper fills the handler. An IOException while
     * building the body is only logged, and nothing is sent for that batch.
     */
    void doRequest(final User user, final IResponseHandler handler, T batchData) {
        try {
            final String requestBody = getRequestBody(user, batchData);
            final byte[] requestBodyBytes = requestBody.getBytes("UTF-8");
            final String requestURL = getRequestURL();
            socialRequestHelper.performRequest(requestURL, requestBodyBytes, handler);
        } catch (IOException e) {
            Log.e(this.getClass().getName(), e.getMessage());
        }
    }

    void execute() {
        execute(true);
    }

    abstract T getRequestData(User user);

    abstract String getRequestURL();

    abstract String getRequestBody(User user, T batchData) throws IOException;

    abstract IResponseHandler getResponseHandler();

    /**
     * Hook called once for each batch whose handler reports success; the default does nothing.
     */
    void onRequestSuccess(User user, IResponseHandler handler, T batchData) {}

    /**
     * Hook called at most once per run, after all batches; the default does nothing.
     */
    void onRequestFailure(User user) {}

    void execute(final boolean spawnThread) {
        // Without both the social and the authorization base URL nothing runs, and
        // onRequestFailure is not called either.
        if (socialRequestHelper.getSocialURLBase() == null || socialRequestHelper.getAuthURLBase() == null) {
            return;
        }

        // requestSuccess becomes true if any batch succeeds: with two batches where only the
        // second succeeds, the run still counts as a success.
        Runnable executeRunnable = () -> {
            final User user = Application.getAppComponent().userProvider().getUser();
            boolean requestSuccess = false;
            boolean connected = Application.getAppComponent().liveContentRepository().isConnected();
            if (connected) {
                if (user != null && (allowAnonymous() || !user.isAnonymous())) {
                    final BatchData requestData = getRequestData(user);
                    // Loops until the data reports no more batches. A subclass that adds items
                    // back to the data in onRequestSuccess makes this loop send them again.
                    while (requestData.hasNextBatch()) {
                        try {
                            final T batchData = (T) requestData.getNextBatch();
                            // A fresh handler for each batch, so one batch's result does not carry
                            // into the next.
                            final IResponseHandler responseHandler = getResponseHandler();
                            logDebug("sending request for user: " + user.getUserID());
                            doRequest(user, responseHandler, batchData);

                            if (responseHandler.getSuccess()) {
                                logDebug("request succeeded");
                                onRequestSuccess(user, responseHandler, batchData);
                                requestSuccess = true;
                                logDebug("done handling request success");
                            }
                        } catch (Exception e) {
                            Log.e(this.getClass().getName(), "Social request failed", e);
                        }
                    }
                } else {
                    logDebug("Not signed in. Skipping request");
                }
            } else {
                logDebug("Not connected. Skipping request");
            }
            // Also reached when offline or not signed in, so user may be null here.
            if (!requestSuccess) {
                onRequestFailure(user);
            }
        };

        if (spawnThread) {
            threadExecutor.execute(executeRunnable);
        } else {
            executeRunnable.run();
        }

    }

    /**
     * Debug lines are written only when debugPrefs().shouldLogRetrofit() is true.
     */
    private void logDebug(String message) {
        if (Application.getAppComponent().debugPrefs().shouldLogRetrofit()) {
            Log.d(this.getClass().getSimpleName(), message);
        }
    }
}
