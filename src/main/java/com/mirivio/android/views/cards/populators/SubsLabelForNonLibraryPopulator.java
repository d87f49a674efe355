/*
 * Sets the content-source text on a card to a subscription label when the content can be obtained
 * via subscription, and hides that text otherwise. populate() asks the subscription provider about
 * the content and picks either the subscription name or null. setText() then formats the visible
 * label from a string resource and colours it to match the current theme.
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
import com.mirivio.android.providers.subscriptions.SubscriptionUtils;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.views.cards.CardViewHolder;

final class SubsLabelForNonLibraryPopulator implements CardPopulatorDelegate {

    private final SubscriptionProvider mSubscriptionProvider;
    private final Context appContenxt;
    private final DeviceFactory deviceFactory;

    SubsLabelForNonLibraryPopulator(SubscriptionProvider subscriptionProvider, Context appContenxt, DeviceFactory deviceFactory) {
        mSubscriptionProvider = subscriptionProvider;
        this.appContenxt = appContenxt;
        this.deviceFactory = deviceFactory;
    }


    @Override
    public void populate(Activity activity,
                         ContentHolderInterface contentHolder, CardViewHolder holder) {
        if (holder.mContentSourceText != null) {
            // A null label stands for "not obtainable by subscription" and makes setText() hide
            // the view.
            final String subscriptionLabel = mSubscriptionProvider.canUserObtainViaSubscription(contentHolder.getContent())
                    ? SubscriptionUtils.getSubName()
                    : null;
            setText(holder.mContentSourceText, subscriptionLabel, activity);
        }
    }

    private void setText(final TextView view, final CharSequence text, Activity activity) {
        // An empty subscription name also hides the view, so the label appears only with a
        // non-empty name.
        if (StringUtil.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(activity.getString(R.string.native_list_kobo_plus_subs_card_label, text));
            view.setVisibility(View.VISIBLE);
            // White text for the dark theme and black otherwise; both colours are resolved from
            // the stored application context rather than from the activity.
            view.setTextColor(deviceFactory.shouldUseDarkTheme()? ContextCompat.getColor(appContenxt, R.color.white) : ContextCompat.getColor(appContenxt, R.color.black));
        }
    }
}
