/*
 * Dagger module that builds a new DebugPrefs from the injected Context each time its provider
 * method is called.
 */
package com.mirivio.android.debug;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

@Module
public class DebugPrefsModule {
    @Provides
    public DebugPrefs debugPrefs(Context context) {
        return new DebugPrefs(context);
    }
}
