/*
 * Declares one method that returns a provider string.
 */
package com.mirivio.android.flavored.externalSignIn;

public interface FlavoredAuthProvider {

    String getProviderString();

    /**
     * Holds a static fallback that implementations forward to by passing themselves in.
     */
    abstract class DefaultImpls {
        /**
         * Ignores its argument and returns an empty string for any provider.
         */
        public static String getProviderString(FlavoredAuthProvider provider) {
            return "";
        }
    }
}
