/*
 * Posts device-profile parameters as a form-encoded request to the URL configured for device
 * tokens and reports each response to the registered listeners. The single instance is built on
 * the first getInstance call, which initialises the base request manager with that call's context.
 */
package com.evdenor.manager;

import android.content.Context;

import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

class PIODeviceProfileRequestManager extends PIORequestManager {
    private static PIODeviceProfileRequestManager INSTANCE;
    private Context mContext;
    private List mCompletionListeners;

    /**
     * The listener list is created here, so registration works as soon as the instance exists.
     */
    private PIODeviceProfileRequestManager(Context context) {
        super.init(context);
        mContext = context;
        if (mCompletionListeners == null) {
            mCompletionListeners = new CopyOnWriteArrayList();
        }
    }

    static PIODeviceProfileRequestManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new PIODeviceProfileRequestManager(context);
        }
        return INSTANCE;
    }

    /**
     * A listener already in the list is not added again.
     */
    void registerCompletionListener(PIORequestCompletionListener completionListener) {
        if (!mCompletionListeners.contains(completionListener)) {
            mCompletionListeners.add(completionListener);
        }
    }

    /**
     * The caller's map is changed in place: URL, content type and method are added to it before it
     * is passed to send.
     */
    void sendRequest(Map requestParams) {
        if (requestParams == null) {
            PIOLogger.v("PIODPReqM sR params unavailable");
            return;
        }
        // The URL is read from configuration on every request, so a configuration change applies
        // to the next send.
        requestParams.put("httpRequestUrl", getRequestUrl());
        requestParams.put("httpRequestContentType", "application/x-www-form-urlencoded");
        requestParams.put("httpRequestType", "POST");
        send(requestParams);
    }

    @Override
    public void onConnectivityChanged(boolean connected) {

    }

    protected String getRequestUrl() {
        return PIOConfigurationManager.INSTANCE.getURLForRequestType(EvdeNorHttpRequestType.TYPE_DEVICE_TOKEN);
    }

    @Override
    public void onResponse(PIOInternalResponse internalResponse) {
        if (internalResponse == null) {
            return;
        }

        int responseCode = internalResponse.getResponseCode();
        PIOLogger.d("[PIODPReqm] Response received - Response: " + internalResponse.getResponse());

        if (mCompletionListeners != null) {
            Iterator iterator = mCompletionListeners.iterator();
            while (iterator.hasNext()) {
                PIORequestCompletionListener completionListener = (PIORequestCompletionListener) iterator.next();
                // 200 and 202 go to onSuccess and any other code goes to onFailure, and each
                // listener receives the whole response object rather than just its text.
                if (responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_ACCEPTED) {
                    PIOLogger.v("PIODPReqM oF " + internalResponse.getResponse());
                    PIOLogger.d("[PIODPReqM] Device Token Not updated. Error: " + internalResponse.getResponse());
                    completionListener.onFailure(internalResponse);
                } else {
                    PIOLogger.v("PIODPReqM oS " + internalResponse.getResponse());
                    completionListener.onSuccess(internalResponse);
                }
            }
        }
    }
}
