/*
 * Makes a card's menu button, and a long press on the whole card, open a BaseCardViewPopup for the
 * card's content, logging a menu-click analytics event first. A card without a menu button gets
 * neither listener.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;
import android.view.View;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.AnalyticsConstants;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.views.BaseCardViewPopup;
import com.mirivio.android.views.cards.CardViewHolder;

final class OverflowButtonPopulator implements CardPopulatorDelegate {
    private final BaseCardViewPopup.Origin mOrigin;
    private final String mTrackingScreen;

    OverflowButtonPopulator(BaseCardViewPopup.Origin origin, String trackingScreen) {
        mOrigin = origin;
        mTrackingScreen = trackingScreen;
    }

    @Override
    public void populate(
            final Activity activity,
            final ContentHolderInterface content,
            CardViewHolder targetView
    ) {
        // One shared action, so tap and long press open the same popup with the same origin and
        // tracking screen.
        final View.OnClickListener action = v -> new BaseCardViewPopup(activity, v, content, mOrigin, mTrackingScreen).show();

        if (targetView.mOptionMenuButton != null) {
            // Only the CurrentReads popup origin maps to the matching analytics origin; any other
            // is reported as NotApplicable.
            final AnalyticsConstants.Origin origin = mOrigin == BaseCardViewPopup.Origin.CurrentReads
                    ? AnalyticsConstants.Origin.CurrentReads
                    : AnalyticsConstants.Origin.NotApplicable;
            targetView.mOptionMenuButton.setOnClickListener(v -> {
                Analytics.trackMenuClicked(AnalyticsConstants.AnalyticEvent.ITEM_OVERFLOW_MENU, origin,
                        mTrackingScreen, content.getId());
                action.onClick(v);
            });

            targetView.itemView.setOnLongClickListener(v -> {
                Analytics.trackMenuClicked(AnalyticsConstants.AnalyticEvent.ITEM_LONG_PRESS_MENU, origin,
                        mTrackingScreen, content.getId());
                // The popup is anchored to the menu button rather than to the pressed card view.
                action.onClick(targetView.mOptionMenuButton);

                // Marks the long press as handled.
                return true;
            });
        }
    }
}
