/*
 * Builds a new AnonymousFte on every call and returns it as FlavoredAnonymousFte.
 */
package com.mirivio.android.flavored.anonymousFte;

public final class AnonymousFteModule {

    public final FlavoredAnonymousFte provideFlavoredAnonymousFte() {
        return new AnonymousFte();
    }
}
