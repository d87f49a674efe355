/*
 * Dagger members injector for UserProvider. It holds one Provider for each injected field, and on
 * injectMembers it pulls a value from each Provider and assigns it directly into the instance's
 * mContentProvider and mOneStore fields.
 */
package com.mirivio.android.providers;

import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserProvider_MembersInjector implements MembersInjector<UserProvider>{
    private final Provider<SaxLiveContentProvider> mContentProvider;
    private final Provider<OneStore> mOneStoreProvider;

    public UserProvider_MembersInjector(Provider<SaxLiveContentProvider> mContentProvider, Provider<OneStore> mOneStoreProvider) {
        // These asserts run only when JVM assertions are enabled; otherwise a null provider passes
        // through and fails only when injectMembers calls get().
        assert mContentProvider != null;
        this.mContentProvider = mContentProvider;
        assert mOneStoreProvider != null;
        this.mOneStoreProvider = mOneStoreProvider;
    }

    public static MembersInjector<UserProvider> create(Provider<SaxLiveContentProvider> mContentProvider, Provider<OneStore> mOneStoreProvider) {
        return new UserProvider_MembersInjector(mContentProvider, mOneStoreProvider);
    }

    @Override
    public void injectMembers(UserProvider instance) {
        // Rejects null explicitly with its own message instead of failing on the first field
        // write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.mContentProvider = this.mContentProvider.get();
            instance.mOneStore = this.mOneStoreProvider.get();
        }
    }
}
