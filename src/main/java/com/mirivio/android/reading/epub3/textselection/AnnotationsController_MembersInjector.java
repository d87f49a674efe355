/*
 * Lets the dependency injector set the content provider field of an AnnotationsController directly
 * on the instance.
 */
package com.mirivio.android.reading.epub3.textselection;

import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.MembersInjector;

public abstract class AnnotationsController_MembersInjector implements MembersInjector<AnnotationsController> {
    public static void injectMContentProvider(AnnotationsController instance, SaxLiveContentProvider mContentProvider) {
        instance.mContentProvider = mContentProvider;
    }
}
