/*
 * Static setters that assign RatingProvider's three @Inject fields directly. They can reach those
 * package-private fields because this class shares RatingProvider's package, and each one
 * overwrites the field's current value.
 */
package com.mirivio.android.providers;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.api.onestore.OneStore;

import dagger.MembersInjector;

public abstract class RatingProvider_MembersInjector implements MembersInjector<RatingProvider>{
    public static void injectMOneStore(RatingProvider instance, OneStore mOneStore) {
        instance.mOneStore = mOneStore;
    }

    public static void injectMDebugPrefs(RatingProvider instance, DebugPrefs mDebugPrefs) {
        instance.mDebugPrefs = mDebugPrefs;
    }

    public static void injectMUserProvider(RatingProvider instance, UserProvider mUserProvider) {
        instance.mUserProvider = mUserProvider;
    }
}
