package com.mirivio.android.javascript;

import android.app.Activity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Makes the JavaScript interface a store web page talks to, for one activity.
 */
public class WebStoreJavaScriptInterfaceFactory {

    public WebStoreJavaScriptInterface create(Activity activity, LocalBroadcastManager localBroadcastManager) {
        return new WebStoreJavaScriptInterface(activity, localBroadcastManager);
    }
}
