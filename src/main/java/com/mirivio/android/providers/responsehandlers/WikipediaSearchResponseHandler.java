package com.mirivio.android.providers.responsehandlers;

import android.text.TextUtils;

import com.mirivio.android.content.APISearchResult;

public class WikipediaSearchResponseHandler extends DefaultJsonResponseHandler
{
    private APISearchResult result = null;

    private boolean inPages = false;

    @Override
    public APISearchResult getResult() {
        return result;
    }

    @Override
    public void beginObject(String key) {
        // Only the first page object under "pages" whose key is not "-1" creates a result. Later
        // pages are ignored once a result exists.
        if (TextUtils.equals(key, "pages")) {
            inPages = true;
        } else if (inPages && result == null) {
            if (!TextUtils.equals(key, "-1")) {
                result = new APISearchResult();
            }
        }
    }

    @Override
    public void handleString(String key, String value) {
        // Strings that arrive before a result exists are dropped.
        if (result != null) {
            if (TextUtils.equals(key, "title")) {
                result.setTitle(value);
            } else if (TextUtils.equals(key, "*")) {
                result.setContent(value);
            } else if (TextUtils.equals(key, "fullurl")) {
                result.setURL(value);
            }
        }
    }
}
