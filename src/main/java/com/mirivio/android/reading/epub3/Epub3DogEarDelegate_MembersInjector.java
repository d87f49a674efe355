/*
 * Provides a static hook that assigns the SaxLiveContentProvider to the delegate's @Inject field,
 * mContentProvider.
 */
package com.mirivio.android.reading.epub3;

import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.MembersInjector;

public abstract class Epub3DogEarDelegate_MembersInjector implements MembersInjector<Epub3DogEarDelegate> {
    public static void injectMContentProvider(Epub3DogEarDelegate instance, SaxLiveContentProvider mContentProvider) {
        instance.mContentProvider = mContentProvider;
    }
}
