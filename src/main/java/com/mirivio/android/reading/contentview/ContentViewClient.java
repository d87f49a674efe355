/*
 * Callback told the URL of a page once it finishes loading.
 */
package com.mirivio.android.reading.contentview;

public interface ContentViewClient
{
    void onPageFinished(String url);
}
