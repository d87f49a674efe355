package com.mirivio.android.reading;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

/**
 * A reading web view over an EPubPageContent, named for its log lines.
 */
public class EPubWebViewBase extends AbstractEPubWebView {
    protected final EPubPageContent pageContent;
    protected final String name;

    public EPubWebViewBase(Context context, EPubPageContent pageContent, String name) {
        super(context);
        this.pageContent = pageContent;
        this.name = name;
    }

    /**
     * The base URL of a chapter: a URL stays as it is, a file path in the book's folder becomes its file URL.
     */
    protected String getBaseUrl(String url) {
        if (TextUtils.isEmpty(url) || Uri.parse(url).getScheme() != null) {
            return url;
        }
        return Uri.fromFile(new java.io.File(url)).toString();
    }
}
