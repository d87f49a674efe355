/*
 * Bridge named "util" that lets page JavaScript report a script error. Each report is logged and
 * then passed to the viewer's general error handling.
 */
package com.mirivio.android.reading.fixedlayout;

import android.webkit.JavascriptInterface;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.web.IJavaScriptCallback;

public class FLEPubUtilJavascriptCallbacks implements IJavaScriptCallback {

    public static final String INTERFACE_NAME = "util";

    private AbstractContentViewer viewer;

    public FLEPubUtilJavascriptCallbacks(AbstractContentViewer<?> viewer) {
        this.viewer = viewer;
    }

    @JavascriptInterface
    public void reportError() {
        Log.e(getClass().getName(), "javascript error");
        viewer.handleGeneralError();
    }
}
