/*
 * Sets the injected SaxLiveContentProvider straight into an AnnotationsListPopulator's field, so
 * that field must stay package-visible rather than private.
 */
package com.mirivio.android.itemdetails;

import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.MembersInjector;

public abstract class AnnotationsListPopulator_MembersInjector implements MembersInjector<AnnotationsListPopulator> {

    public static void injectMContentProvider(AnnotationsListPopulator instance, SaxLiveContentProvider mContentProvider) {
        instance.mContentProvider = mContentProvider;
    }
}
