/*
 * Assigns each injected field of a sign-in delegate through a static setter, following the Dagger
 * members-injector pattern.
 */
package com.mirivio.android.screens;

import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.MembersInjector;

@SuppressWarnings({
    "unchecked",
    "cast",
    "rawtypes"
})
public abstract class SignInAbstractDelegate_MembersInjector implements MembersInjector<SignInAbstractDelegate> {

    // Each setter writes a package-private field directly, so this class must stay in the
    // delegate's package.
    public static void injectMContentProvider(SignInAbstractDelegate delegate, SaxLiveContentProvider mContentProvider) {
        delegate.mContentProvider = mContentProvider;
    }

    public static void injectMUserProvider(SignInAbstractDelegate delegate, UserProvider mUserProvider) {
        delegate.mUserProvider = mUserProvider;
    }

    public static void injectMNavigation(SignInAbstractDelegate delegate, Navigation mNavigation) {
        delegate.mNavigation = mNavigation;
    }
}
