/*
 * Provides a new EmptyAuthProvider as the FlavoredAuthProvider on every call.
 */
package com.mirivio.android.flavored.externalSignIn;

public final class AuthProviderModule {

    public final FlavoredAuthProvider provideAuthProvider() {
        return new EmptyAuthProvider();
    }

}
