package com.garridex.readerlibrary.external;

import android.content.ContentResolver;
import android.content.Context;

/**
 * Base of the readers over the reader-library content providers: holds the context's resolver.
 */
public class BaseContentResolver {
    protected final ContentResolver mContentResolver;

    public BaseContentResolver(Context context) {
        mContentResolver = context.getContentResolver();
    }
}
