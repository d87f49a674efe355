/*
 * Dagger member injection for the controller. It writes the content provider straight into the
 * package-private field, which the controller's constructor requests through the app component.
 */
package com.mirivio.android.reading.fixedlayout;

import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.MembersInjector;

public abstract class AbstractFLEPubDogEarController_MembersInjector implements MembersInjector<AbstractFLEPubDogEarController> {
    public static void injectMContentProvider(AbstractFLEPubDogEarController instance, SaxLiveContentProvider mContentProvider) {
        instance.mContentProvider = mContentProvider;
    }
}
