/*
 * Holds a menu title, an integer intent type and an intent parsed from an intent-scheme uri.
 */
package com.garridex.readerlibrary.flow.ui;

import android.content.Intent;

import java.net.URISyntaxException;

public class ContextMenuItem {
    private String mTitle;
    private int mIntentType;
    private Intent mIntent;

    public ContextMenuItem(String title, String intentUri, int intentType) throws URISyntaxException {
        this.mTitle = title;
        // A malformed uri throws URISyntaxException out of the constructor, so no item is built
        // without an intent.
        this.mIntent = Intent.parseUri(intentUri, Intent.URI_INTENT_SCHEME);
        this.mIntentType = intentType;
    }

    public String getTitle() {
        return mTitle;
    }

    public Intent getIntent() {
        return mIntent;
    }

    public int getIntentType() {
        return mIntentType;
    }
}
