/*
 * Fills a card's remaining-reading-time text view and the divider next to it, using hour and day
 * counts fixed when the populator is built. populate first asks PopulatorsUtils whether progress
 * text applies to the content; if not, both views are hidden. Otherwise it builds the text through
 * the app component's ReaderDateUtil. The divider is shown only when non-empty text was actually
 * placed in the view.
 */
package com.mirivio.android.views.cards.populators;

import com.mirivio.android.Application;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.ReaderDateUtil;
import com.mirivio.android.views.cards.CardViewHolder;

final class RemainingReadingTimePopulator implements CardPopulatorDelegate
{
    private final int   mHoursToGo;
    private final int   mDaysToGo;

    /**
     * The counts are stored unchanged, so one instance always renders the same remaining time,
     * whatever content holder is passed to populate.
     */
    RemainingReadingTimePopulator(final int hoursToGo, final int daysToGo)
    {
        super();

        mHoursToGo = hoursToGo;
        mDaysToGo = daysToGo;
    }

    @Override
    public void populate(
            final Activity activity,
            final ContentHolderInterface contentHolder,
            final CardViewHolder targetView)
    {
        // Add time remaining
        if (!PopulatorsUtils.shouldShowProgressText(contentHolder))
        {
            Helper.setViewVisibility(targetView.mHoursToGoTextView, View.GONE);
            Helper.setViewVisibility(targetView.mDivider, View.GONE);
        }
        else
        {
            boolean setDividerVisible = false;

            // A card layout without this text view leaves setDividerVisible false, so the divider
            // is hidden too.
            if (targetView.mHoursToGoTextView != null)
            {
                final String timeRemainingText = Application.getAppComponent().readerDateUtil().getTimeRemainingText(mHoursToGo, mDaysToGo, true);
                if (!TextUtils.isEmpty(timeRemainingText))
                {
                    targetView.mHoursToGoTextView.setText(timeRemainingText);
                    targetView.mHoursToGoTextView.setVisibility(View.VISIBLE);
                    setDividerVisible = true;
                }
                else
                {
                    // TextUtils.isEmpty is true for both null and "", so either result collapses
                    // the view instead of showing blank space.
                    targetView.mHoursToGoTextView.setVisibility(View.GONE);
                }
            }

            // Ties the divider to the text, so a divider never separates an empty slot.
            Helper.setViewVisibility(targetView.mDivider, setDividerVisible ? View.VISIBLE : View.GONE);
        }
    }
}
