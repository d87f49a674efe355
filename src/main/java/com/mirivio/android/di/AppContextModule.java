/*
 * Keeps the Context given at construction and returns that same instance from appContext() on
 * every call.
 */
package com.mirivio.android.di;

import android.content.Context;

public class AppContextModule {

    private final Context mAppContext;

    public AppContextModule(Context appContext) {
        mAppContext = appContext;
    }

    Context appContext() {
        return mAppContext;
    }
}
