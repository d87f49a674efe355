/*
 * Looks up string resources through the held Context, with or without format arguments.
 */
package com.mirivio.android.util;

import android.content.Context;

public class StringLoader {

    private final Context mContext;

    public StringLoader(Context context) {
        mContext = context;
    }

    /**
     * The format arguments fill the placeholders of the resource string.
     */
    public String getString(int id, Object... formatArgs) {
        return mContext.getString(id, formatArgs);
    }

    public String getString(int id) {
        return mContext.getString(id);
    }

}
