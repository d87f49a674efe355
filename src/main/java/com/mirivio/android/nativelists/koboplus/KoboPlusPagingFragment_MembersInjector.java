/*
 * Static setter that writes the injected SubscriptionProvider straight into the package-private
 * field of a KoboPlusPagingFragment, so member injection can fill it without a public setter.
 */
package com.mirivio.android.nativelists.koboplus;

import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.MembersInjector;

public abstract class KoboPlusPagingFragment_MembersInjector implements MembersInjector<KoboPlusPagingFragment> {
    public KoboPlusPagingFragment_MembersInjector() {
    }

    public static void injectMSubscriptionProvider(KoboPlusPagingFragment instance, SubscriptionProvider mSubscriptionProvider) {
        instance.mSubscriptionProvider = mSubscriptionProvider;
    }

}
