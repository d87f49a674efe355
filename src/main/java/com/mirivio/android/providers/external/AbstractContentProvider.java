/*
 * Runs the app-wide init with this provider's context before the subclass hook doOnCreate, so
 * every subclass starts after that setup.
 */
package com.mirivio.android.providers.external;

import android.content.ContentProvider;

import com.mirivio.android.Application;

public abstract class AbstractContentProvider extends ContentProvider {
    @Override
    public final boolean onCreate() {
        Application.init(getContext());
        doOnCreate();
        return true;
    }

    protected void doOnCreate() {
        // override if needed
    }
}
