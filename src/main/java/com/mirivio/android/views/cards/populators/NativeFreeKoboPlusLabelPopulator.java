/*
 * Sets a card's content-source label to the subscription label, or hides it. populate asks
 * SubscriptionProvider whether this content is available via subscription and whether
 * subscriptions are available at all. setText shows the formatted label when either is true,
 * colored white when DeviceFactory.shouldUseDarkTheme is true and black otherwise.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mirivio.android.R;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.views.cards.CardViewHolder;

public class NativeFreeKoboPlusLabelPopulator implements CardPopulatorDelegate {

    private final SubscriptionProvider mSubscriptionProvider;
    /**
     * Used only to resolve the label colors. The theme choice itself comes from DeviceFactory.
     */
    private final Context appContenxt;
    private final DeviceFactory deviceFactory;

    NativeFreeKoboPlusLabelPopulator(SubscriptionProvider mSubscriptionProvider, Context appContenxt, DeviceFactory deviceFactory) {
        this.mSubscriptionProvider = mSubscriptionProvider;
        this.appContenxt = appContenxt;
        this.deviceFactory = deviceFactory;
    }

    @Override
    public void populate(final Activity activity, ContentHolderInterface item, CardViewHolder cardViewHolder) {
        // Without a label view, no subscription lookups are made.
        if (cardViewHolder.mContentSourceText != null) {
            boolean subscriptionContent = mSubscriptionProvider.isAvailableViaSubscription(item.getContent());
            boolean subscriptionsAvailable = mSubscriptionProvider.areSubsAvailable();

            setText(
                    cardViewHolder.mContentSourceText,
                    subscriptionsAvailable,
                    subscriptionContent,
                    activity
            );
        }
    }

    private void setText(TextView textView, boolean subscriptionsAvailable, boolean subscriptionContent, Activity activity) {
        // Either flag is enough; for example, content outside the subscription still shows the
        // label when subscriptions are available.
        if (subscriptionsAvailable || subscriptionContent) {
            textView.setText(activity.getString(
                    R.string.native_list_kobo_plus_subs_card_label,
                    activity.getString(R.string.kobo_plus)
                    ));
            textView.setVisibility(View.VISIBLE);
            boolean darkTheme =deviceFactory.shouldUseDarkTheme();
            // The color is set on every visible bind, so each bind applies the theme in effect at
            // that moment.
            int textColor= darkTheme? ContextCompat.getColor(appContenxt, R.color.white): ContextCompat.getColor(appContenxt, R.color.black);
            textView.setTextColor(textColor);
        } else {
            textView.setVisibility(View.GONE);
        }

    }


}
