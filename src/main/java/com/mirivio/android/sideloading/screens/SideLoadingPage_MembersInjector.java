/*
 * Sets a SideLoadingPage's package-visible mRootDirectoryFinder field to the given finder, as a
 * Dagger MembersInjector helper for that one field.
 */
package com.mirivio.android.sideloading.screens;

import com.mirivio.android.storage.RootDirectoryFinder;

import dagger.MembersInjector;

public abstract class SideLoadingPage_MembersInjector implements MembersInjector {
    public static void injectMRootDirectoryFinder(final SideLoadingPage instance, final RootDirectoryFinder mRootDirectoryFinder) {
        instance.mRootDirectoryFinder = mRootDirectoryFinder;
    }
}
