/*
 * Sets LibrarySyncManager's subscription provider and settings helper fields from two Provider
 * instances held since construction; create just wraps the constructor. Each injectMembers call
 * asks both providers anew through get, so whether instances are shared depends on the providers.
 */
package com.mirivio.android.library.sync;

import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LibrarySyncManager_MembersInjector implements MembersInjector<LibrarySyncManager> {
    private final Provider<SubscriptionProvider> mSubscriptionProvider;
    private final Provider<SettingsHelper> mSettingsHelperProvider;

    public LibrarySyncManager_MembersInjector(Provider<SubscriptionProvider> mSubscriptionProvider, Provider<SettingsHelper> mSettingsHelperProvider) {
        // These checks run only with JVM assertions enabled. Otherwise a null provider is stored
        // and fails later, inside injectMembers.
        assert mSubscriptionProvider != null;
        this.mSubscriptionProvider = mSubscriptionProvider;
        assert mSettingsHelperProvider != null;
        this.mSettingsHelperProvider = mSettingsHelperProvider;
    }

    public static MembersInjector<LibrarySyncManager> create(Provider<SubscriptionProvider> mSubscriptionProvider, Provider<SettingsHelper> mSettingsHelperProvider) {
        return new LibrarySyncManager_MembersInjector(mSubscriptionProvider, mSettingsHelperProvider);
    }

    @Override
    public void injectMembers(LibrarySyncManager instance) {
        // The explicit check gives a clear message instead of a bare failure on the first field
        // assignment.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mSubscriptionProvider = mSubscriptionProvider.get();
        instance.mSettingsHelper = mSettingsHelperProvider.get();
    }
}
