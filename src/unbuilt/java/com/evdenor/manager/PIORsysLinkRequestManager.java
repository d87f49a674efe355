/*
 * Sends the HTTP request that resolves a web link into mobile and web link URLs, and passes the
 * reply to every registered PIOCompletionListener. It is a single shared instance built on
 * PIORequestManager, with requests described as a map of parameters handed to the inherited send.
 * The inherited onResponse callback sorts replies by status code into onSuccess or onFailure.
 */
package com.evdenor.manager;

import android.content.Context;
import android.webkit.WebSettings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

class PIORsysLinkRequestManager extends PIORequestManager
{
    private static PIORsysLinkRequestManager INSTANCE;
    /**
     * Created on the first registration; while it is null, onResponse delivers nothing.
     */
    private List mCompletionListeners;

    private PIORsysLinkRequestManager(Context context)
    {
        super.init(context);
    }

    /**
     * Created once on first use; later calls ignore their context argument.
     */
    static PIORsysLinkRequestManager getInstance(Context context)
    {
        if(INSTANCE == null)
        {
            INSTANCE = new PIORsysLinkRequestManager(context);
        }
        return INSTANCE;
    }

    void registerCompletionListener(PIOCompletionListener listener)
    {
        if (mCompletionListeners == null)
        {
            mCompletionListeners = new CopyOnWriteArrayList();
        }
        // Duplicate registrations are ignored, so a listener receives one callback per response.
        if(!mCompletionListeners.contains(listener))
        {
            mCompletionListeners.add(listener);
        }
    }

    void unregisterCompletionListener(PIOCompletionListener listener)
    {
        if(mCompletionListeners != null)
        {
            mCompletionListeners.remove(listener);
        }
    }

    void fetchMobilelinkForWebUrl(String requestUrl)
    {
        // Sends the device's default WebView user agent as the request's user agent.
        String userAgent = WebSettings.getDefaultUserAgent(mContext);
        Map requestParams = new HashMap();
        requestParams.put("httpUserAgent", userAgent);
        requestParams.put("httpRequestUrl", requestUrl);
        requestParams.put("httpRequestHeaderAccept", "application/json");
        requestParams.put("httpRequestContentType", "application/json");
        // Describes a JSON GET to the given URL as a map of parameters for the inherited send.
        requestParams.put("httpRequestType", "GET");

        this.sendRequest(requestParams);
    }

    void sendRequest(Map requestParams)
    {
        if(requestParams == null)
        {
            PIOLogger.w("PIORSYSLinkReqM sR request params unavailable");
            return;
        }
        this.send(requestParams);
    }

    @Override
    public void onResponse(PIOInternalResponse response)
    {
        // Iterating a copy-on-write list works on a snapshot, so a listener that unregisters
        // inside its callback does not disturb this loop.
        if (response != null && mCompletionListeners != null)
        {
            for (PIOCompletionListener listener : (List<PIOCompletionListener>) mCompletionListeners)
            {
                // Only 200 and 202 count as success. Any other code passes the response body to
                // onFailure as the reason; a 404, for example, goes to onFailure.
                if (response.getResponseCode() == 202 || response.getResponseCode() == 200)
                {
                    listener.onSuccess(response.getResponse());
                }
                else
                {
                    listener.onFailure(response.getResponse());
                }
            }
        }
    }

    @Override
    public void onConnectivityChanged(boolean isConnected)
    {

    }
}
