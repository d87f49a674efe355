package com.mirivio.android.providers.responsehandlers;

import android.text.TextUtils;

import com.mirivio.android.content.APISearchResult;

public class WikipediaSearchResponseHandler extends DefaultJsonResponseHandler
{
    private APISearchResult result = null;

    private boolean inPages = false;
    private boolean titleTaken = false;
    private boolean firstPageDone = false;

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
        // Strings that arrive before a result exists are dropped. Only the first page is taken; a
        // second title marks the start of a later page, after which nothing more is taken.
        if (result != null && !firstPageDone) {
            if (TextUtils.equals(key, "title")) {
                if (titleTaken) {
                    firstPageDone = true;
                } else {
                    result.setTitle(value);
                    titleTaken = true;
                }
            } else if (TextUtils.equals(key, "*")) {
                result.setContent(value);
            } else if (TextUtils.equals(key, "fullurl")) {
                result.setURL(value);
            }
        }
    }
}
