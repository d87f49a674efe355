// Stand-in for the ACCESS NetFront Life Browser webkit (not served): only the members this app calls.
package com.access_company.android.nflifebrowser.webkit;

public class WebViewCore {
    public static void resumeUpdatePicture(WebViewCore core) {}
}
