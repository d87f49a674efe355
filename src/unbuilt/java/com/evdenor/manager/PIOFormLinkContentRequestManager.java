/*
 * Fetches the content behind a form link with a GET and reports the result to one listener, along
 * with a value supplied by the caller. fetchContentForFormLinkURL stores that value as extra data
 * on the request, and onResponse reads it back from the response, so the listener can match each
 * reply to its request.
 */
package com.evdenor.manager;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

class PIOFormLinkContentRequestManager extends PIORequestManager {
    private boolean mRequestInProgress;
    private String mResponseData;
    /**
     * Only one listener is kept; registering again replaces the previous one.
     */
    private PIOFormLinkCompletionListener mCompletionListener;

    public void registerCompletionListener(PIOFormLinkCompletionListener completionListener) {
        this.mCompletionListener = completionListener;
    }

    /**
     * Synchronized, so two callers cannot interleave building and sending their requests on this
     * object.
     */
    public synchronized void fetchContentForFormLinkURL(String url, String param) {
        if (!TextUtils.isEmpty(url)) {
            Map urlConnection = new HashMap();
            urlConnection.put("httpRequestUrl", url);
            urlConnection.put("httpRequestType", "GET");
            urlConnection.put("httpRequestExtraData", param);
            send(urlConnection);
        } else {
            // An empty or null URL fails synchronously, before any request is made, and the
            // listener sees the error text as the body.
            notifyCompletionListener(false, null, "Form link is invalid", param);
        }
    }

    /**
     * Wraps the text in a new response object whose body is the reply on success and the error
     * text on failure; with no listener registered the result is dropped.
     */
    private void notifyCompletionListener(boolean success, String responseValue, String error, String extraData) {
        if (mCompletionListener != null) {
            PIOInternalResponse internalResponse = new PIOInternalResponse();
            internalResponse.setResponse(success ? responseValue : error);

            if (success) {
                mCompletionListener.onSuccess(internalResponse, extraData);
            } else {
                mCompletionListener.onFailure(internalResponse, extraData);
            }
        }
    }

    @Override
    public void onConnectivityChanged(boolean state) {

    }

    @Override
    public void onResponse(PIOInternalResponse response) {
        PIOLogger.d("PIOFCRM oR FormLink response ::" + response.getResponse());
        if (mRequestInProgress) {
            mRequestInProgress = false;
        }
        String extraData = response.getExtra();
        // Only 200 and 202 are success. On failure the listener gets the server's reply as the
        // body.
        if (response.getResponseCode() != 200 && response.getResponseCode() != 202) {
            PIOLogger.v("PIOIAMReqM oF " + response.getResponse());
            notifyCompletionListener(false, null, response.getResponse(), extraData);
        } else {
            PIOLogger.d("PIOIAMReqM oS IAM Received Successfully");
            // Keeps the last successful body; a failure does not clear it.
            mResponseData = response.getResponse();
            notifyCompletionListener(true, mResponseData, null, extraData);
        }
    }
}
