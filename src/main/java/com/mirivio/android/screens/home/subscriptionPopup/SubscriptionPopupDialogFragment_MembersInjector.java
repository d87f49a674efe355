/*
 * Static helpers that inject the fragment's presenter and navigation fields, one field per call,
 * by direct assignment on the passed instance.
 */
package com.mirivio.android.screens.home.subscriptionPopup;

import com.mirivio.android.helpers.navigation.Navigation;

import dagger.MembersInjector;

public abstract class SubscriptionPopupDialogFragment_MembersInjector implements MembersInjector<SubscriptionPopupDialogFragment> {
    public static void injectSubscriptionPopupPresenter(SubscriptionPopupDialogFragment instance, SubscriptionPopupPresenter presenter) {
        // Direct assignment, so the target field must be visible from this package.
        instance.subscriptionPopupPresenter = presenter;
    }

    public static void injectNavigation(SubscriptionPopupDialogFragment instance, Navigation navigation) {
        instance.navigation = navigation;
    }
}
