/*
 * Fetches the messages of a named message center over HTTP and hands the outcome to one registered
 * completion listener. fetchMessagesForMessageCenter queues a task on a cached thread pool. Under
 * a shared lock, that task stores the name, builds the URL from the configured base plus the
 * encoded name, and passes a GET request description to the inherited send. Results come back
 * through onResponse, which reports status 200 and 202 as success and anything else as failure.
 * init must run before any fetch, because it creates the executor.
 */
package com.evdenor.manager;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class PIOMessageCenterRequestManager extends PIORequestManager {

    private String mMessageCenterName;
    private ExecutorService mSendExecutorService;
    private String mResponseData;
    private PIORequestCompletionListener mCompletionListener;
    /**
     * Guards mMessageCenterName across pool threads; only the fetch task takes it, and it stays
     * held while the URL is built.
     */
    private final Object mRequestLock = new Object();

    @Override
    public void init(Context context) {
        super.init(context);

        // The executor exists only after init, so a fetch issued before init has no pool to submit
        // to.
        mSendExecutorService = Executors.newCachedThreadPool();
    }

    public void registerCompletionListener(PIORequestCompletionListener completionListener) {
        mCompletionListener = completionListener;
    }

    public void fetchMessagesForMessageCenter(String messageCenterName) {
        // Each task sets the name field to its own name and reads it while holding the lock, so
        // a second call does not change the name an earlier task uses.
        final String centerName = messageCenterName;
        mSendExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                synchronized (mRequestLock) {
                    mMessageCenterName = centerName;
                    sendRequestTask();
                }
            }
        });
    }

    @Override
    public void onResponse(PIOInternalResponse response) {
        if (response != null) {
            // Both 200 and 202 count as success. A null response is dropped without notifying the
            // listener.
            if (response.getResponseCode() == 200 || response.getResponseCode() == 202) {
                PIOLogger.v("PIOMCReqM oS MC Received Successfully");
                mResponseData = response.getResponse();
                notifyCompletionListener(true, mResponseData, null, response.getContentType(), response.getExtra());
            } else {
                PIOLogger.v("PIOMCReqM oF " + response.getResponse());
                notifyCompletionListener(false, null, response.getResponse(), response.getContentType(), response.getExtra());
            }
        }
    }

    @Override
    public void onConnectivityChanged(boolean networkAvailable) {
    }

    protected String getRequestUrl() {
        String url = PIOConfigurationManager.INSTANCE.composeMessageCenterUrl(mContext, EvdeNorHttpRequestType.TYPE_MESSAGE_CENTER);
        try {
            // A null or empty name appends nothing. Otherwise the name is URL-encoded, so "My
            // Inbox" becomes "My+Inbox". If encoding throws, the base URL is returned unchanged.
            url += TextUtils.isEmpty(mMessageCenterName) ? "" : URLEncoder.encode(mMessageCenterName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            PIOLogger.v("PIOMCReqM gRU error: " + e.getMessage());
        }
        return url;
    }

    /**
     * Does nothing when no listener is registered. The response body holds the message on success
     * and the error text on failure.
     */
    private void notifyCompletionListener(boolean success, String message, String error, String contentType, String extra) {
        if (mCompletionListener != null) {
            PIOInternalResponse response = new PIOInternalResponse();
            response.setResponse(success ? message : error);
            response.setContentType(contentType);
            response.setExtra(extra);
            if (success) {
                mCompletionListener.onSuccess(response);
            } else {
                mCompletionListener.onFailure(response);
            }
        }
    }

    private void sendRequestTask() {
        String requestUrl = getRequestUrl();

        PIOLogger.v("PIOMCRM fMFCM Request Url: " + requestUrl);
        // An empty URL means no message-center endpoint could be composed, so the listener gets a
        // failure and no request is sent.
        if (!TextUtils.isEmpty(requestUrl)) {
            PIOLogger.d(" [PIOMessageCenter] Fetch messages for MessageCenter: " + mMessageCenterName + ", " +
                    "Requested URL: " + requestUrl);

            Map<String, Object> eventMap = new HashMap<>();
            eventMap.put("httpRequestUrl", requestUrl);
            eventMap.put("httpRequestHeaderAccept", "application/json");
            eventMap.put("httpRequestType", "GET");
            eventMap.put("httpRequestExtraData", PIOConfigurationManager.INSTANCE.getApiKey());

            send(eventMap);
        } else {
            notifyCompletionListener(false, null, "Message Center not supported", null, null);
            PIOLogger.d("[PIOMessageCenter] Unable to create URL for MessageCenter: " + mMessageCenterName);
        }
    }
}
