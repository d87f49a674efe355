/*
 * Subcomponent that injects a SubscriptionPopupDialogFragment. Its builder takes the popup module
 * and the view instance that the presenter is built against.
 */
package com.mirivio.android.screens.home.subscriptionPopup.di;

import com.mirivio.android.di.SubcomponentBuilder;
import com.mirivio.android.screens.home.subscriptionPopup.SubscriptionPopupDialogFragment;
import com.mirivio.android.screens.home.subscriptionPopup.SubscriptionPopupView;

import dagger.MembersInjector;

public interface SubscriptionPopupSubcomponent extends MembersInjector<SubscriptionPopupDialogFragment> {
    interface Builder extends SubcomponentBuilder {
        /**
         * Each setter returns the builder, so calls can be chained before building.
         */
        Builder subscriptionPopupModule(SubscriptionPopupModule popupModule);

        Builder subscriptionPopupView(SubscriptionPopupView view);

    }
}
