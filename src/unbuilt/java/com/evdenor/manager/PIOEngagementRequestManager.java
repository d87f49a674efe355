/*
 * Sends engagement-tracking requests whose URL, method and body placement depend on the request
 * type. sendRequest fills in the request map passed to the base send method, moving the payload
 * into the query string for the two conversion types. onResponse passes each result to all
 * registered listeners, with 200 and 202 counted as success.
 */
package com.evdenor.manager;

import android.content.Context;

import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

class PIOEngagementRequestManager extends PIORequestManager {
    private static PIOEngagementRequestManager INSTANCE;
    private List mCompletionListeners;

    /**
     * Initialises the base manager with the first caller's context; contexts passed to later
     * getInstance calls are ignored.
     */
    private PIOEngagementRequestManager(Context context) {
        super.init(context);
        if (mCompletionListeners == null) {
            mCompletionListeners = new CopyOnWriteArrayList();
        }
    }

    static PIOEngagementRequestManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new PIOEngagementRequestManager(context);
        }
        return INSTANCE;
    }

    void registerCompletionListener(PIORequestCompletionListener completionListener) {
        if (mCompletionListeners == null) {
            PIOLogger.v("PIOEngReqM rCL call init first");
            return;
        }

        if (!mCompletionListeners.contains(completionListener)) {
            mCompletionListeners.add(completionListener);
        }
    }

    void sendRequest(Map requestParams, EvdeNorHttpRequestType requestType) {
        if (requestParams == null) {
            PIOLogger.v("PIOEngReqM sR request params unavailable");
            return;
        }

        // Each type can map to its own configured endpoint; the caller's map is changed in place
        // from here on.
        String requestUrl = getRequestUrl(requestType);
        requestParams.put("httpRequestContentType", "application/x-www-form-urlencoded");
        requestParams.put("httpRequestType", "POST");
        String queryString;
        // Email conversion becomes a GET: the payload is appended as a query string and dropped
        // from the map, so with payload a=1&b=2 the URL becomes the base URL followed by ?a=1&b=2,
        // and no payload remains in the map.
        if (requestType == EvdeNorHttpRequestType.TYPE_EMAIL_CONVERSION) {
            queryString = (String) requestParams.get("payload");
            requestUrl = requestUrl + "?" + queryString;
            requestParams.remove("payload");
            requestParams.put("httpRequestType", "GET");
        } else if (requestType == EvdeNorHttpRequestType.TYPE_PUSH_CONVERSION) {
            // Push conversion also moves the payload into the query string but stays a POST, and
            // its content type is removed because no payload is left in the map.
            queryString = (String) requestParams.remove("payload");
            requestUrl = requestUrl + "?" + queryString;
            requestParams.remove("httpRequestContentType");
        } else {
            // Other types keep the payload in the map as the form body; it is read here only for
            // the log line.
            queryString = (String) requestParams.get("payload");
        }

        requestParams.put("httpRequestUrl", requestUrl);
        PIOLogger.d("[PIOEngagement] Engagement tracking URL: "+ requestUrl + ", parameters: " + queryString);
        send(requestParams);
    }

    private String getRequestUrl(EvdeNorHttpRequestType requestType) {
        return PIOConfigurationManager.INSTANCE.getURLForRequestType(requestType);
    }

    @Override
    public void onConnectivityChanged(boolean connected) {

    }

    @Override
    public void onResponse(PIOInternalResponse internalResponse) {
        if (internalResponse == null) {
            return;
        }
        PIOLogger.d("[PIOEngagement] Response received for engagement - Response: " + internalResponse.getResponse());

        if (mCompletionListeners != null) {
            Iterator iterator = mCompletionListeners.iterator();
            while (iterator.hasNext()) {
                PIORequestCompletionListener completionListener = (PIORequestCompletionListener) iterator.next();
                // Every listener receives the same outcome, and codes other than 200 and 202 go to
                // onFailure with the full response object.
                if (internalResponse.getResponseCode() != HttpURLConnection.HTTP_OK && internalResponse.getResponseCode() != HttpURLConnection.HTTP_ACCEPTED) {
                    PIOLogger.v("PIOEngReqM oF " + internalResponse.getResponse());
                    PIOLogger.d("[PIOEngagement] Engagement Not Reported. Error: " + internalResponse.getResponse());
                    completionListener.onFailure(internalResponse);
                } else {
                    PIOLogger.v("PIOEngReqM oS " + internalResponse.getResponse());
                    completionListener.onSuccess(internalResponse);
                }
            }
        }
    }
}
