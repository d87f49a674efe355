/*
 * Sends crash-log JSON to the crash-report URL as a POST and passes the HTTP result to every
 * registered completion listener. init must run before registerCompletionListener, because init
 * creates the listener list.
 */
package com.evdenor.manager;

import android.content.Context;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

final class PIOCrashLogRequestManager extends PIORequestManager {
    private static PIOCrashLogRequestManager INSTANCE;
    /**
     * Created in init, not in the constructor; while it is null, registration is refused and
     * responses are dropped.
     */
    private List mCompletionListeners;

    private PIOCrashLogRequestManager() {
    }

    public static PIOCrashLogRequestManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PIOCrashLogRequestManager();
        }
        return INSTANCE;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        if (mCompletionListeners == null) {
            mCompletionListeners = new CopyOnWriteArrayList();
        }
    }

    void registerCompletionListener(PIOCompletionListener completionListener) {
        if (mCompletionListeners == null) {
            PIOLogger.w("PIOCRReqM rCL call init first");
            return;
        }

        // Duplicate registrations are ignored, so a listener is called once per response.
        if (!mCompletionListeners.contains(completionListener)) {
            mCompletionListeners.add(completionListener);
        }
    }

    void sendCrashLog(String requestBody) {
        String requestUrl = getRequestUrl();
        PIOLogger.d("PIOCRReqM sCL Request Url: " + requestUrl);
        // With no configured URL nothing is sent and no listener is told, so the caller's crash
        // files stay on disk until a later attempt.
        if (TextUtils.isEmpty(requestUrl)) {
            return;
        }

        // Describes the request for send: target URL, JSON content type, POST method, and the body
        // under payload.
        Map data = new HashMap();
        data.put("httpRequestUrl", requestUrl);
        data.put("httpRequestContentType", "application/json");
        data.put("httpRequestType", "POST");
        data.put("payload", requestBody);
        send(data);
    }

    @Override
    public void onConnectivityChanged(boolean state) {

    }

    protected String getRequestUrl() {
        return PIOConfigurationManager.INSTANCE.getURLForRequestType(EvdeNorHttpRequestType.TYPE_CRASH_REPORT);
    }

    @Override
    public void onResponse(PIOInternalResponse internalResponse) {
        if (internalResponse == null || mCompletionListeners == null) {
            return;
        }

        Iterator iterator = mCompletionListeners.iterator();
        while (iterator.hasNext()) {
            PIOCompletionListener completionListener = (PIOCompletionListener) iterator.next();
            // Only 200 and 202 count as success; any other code, e.g. 201 or 500, goes to
            // onFailure with the server's reply.
            if (internalResponse.getResponseCode() != HttpURLConnection.HTTP_OK && internalResponse.getResponseCode() != HttpURLConnection.HTTP_ACCEPTED) {
                PIOLogger.w("PIOCRReqM oF " + internalResponse.getResponse());
                completionListener.onFailure(internalResponse.getResponse());
            } else {
                PIOLogger.d("PIOCRReqM oS " + internalResponse.getResponse());
                completionListener.onSuccess(internalResponse.getResponse());
            }
        }
    }
}
