/*
 * Forwards to the interface's DefaultImpls, so getProviderString returns the shared default
 * string.
 */
package com.mirivio.android.flavored.externalSignIn;

public final class EmptyAuthProvider implements FlavoredAuthProvider {

    @Override
    public String getProviderString() {
        return FlavoredAuthProvider.DefaultImpls.getProviderString(this);
    }
}
