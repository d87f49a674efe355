/*
 * Sets a card's progress line to a whole percentage, optionally followed on a new line by a
 * subscription or borrowed label. The line is shown only when
 * PopulatorsUtils.shouldShowProgressText allows.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;
import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.overdrive.OverDriveDataProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionUtils;
import com.mirivio.android.util.Helper;
import com.mirivio.android.views.cards.CardViewHolder;

import javax.inject.Inject;

public final class ProgressPopulator implements CardPopulatorDelegate {

    @Inject SubscriptionProvider mSubscriptionProvider;

    /**
     * When false, getProgressText never adds a label and the subscription provider is not
     * consulted.
     */
    private final boolean mWithAdditionalLabels;

    ProgressPopulator(boolean withAdditionalLabels) {
        Application.getAppComponent().inject(this);
        mWithAdditionalLabels = withAdditionalLabels;
    }

    @Override
    public void populate(Activity activity, ContentHolderInterface content, CardViewHolder target) {
        if (target.mProgressTextView != null) {
            final boolean shouldShowProgressText = PopulatorsUtils.shouldShowProgressText(content);
            // Text is written only for a LibraryItem; any other holder that passes the check keeps
            // whatever text the view already had.
            if (shouldShowProgressText && content instanceof LibraryItem) {
                target.mProgressTextView.setText(getProgressText(activity, (LibraryItem) content));
            }

            Helper.setViewVisibility(target.mProgressTextView, shouldShowProgressText ? View.VISIBLE : View.GONE);
        }
    }

    private String getProgressText(Activity activity,  LibraryItem content) {
        double progressValue = content.getProgress();
        // Tiny non-zero progress rounds up to 1 so a started item does not read 0. For example,
        // 0.004 gives 1, while 0.256 truncates to 25 and 0 stays 0.
        int progressPercentage = progressValue > 0 && progressValue < 0.01
                                 ? 1
                                 : (int) (progressValue * 100);

        String progress = activity.getString(R.string.progress_percent, progressPercentage);

        final boolean showSubsLabel =
                mWithAdditionalLabels && mSubscriptionProvider.shouldDisplayAsObtainedViaSubscription(content);
        final boolean showOverDriveLabel = mWithAdditionalLabels && content.isBorrowed();

        // The subscription label wins over the borrowed one, so at most one label is added, and
        // the whole string, percentage included, is upper-cased.
        if (showSubsLabel) {
            progress = SubscriptionUtils.appendSubNameInNewLine(progress).toUpperCase();
        } else if (showOverDriveLabel) {
            progress = OverDriveDataProvider.INSTANCE.appendOverDriveLabelOnNewLine(progress).toUpperCase();
        }

        return progress;
    }
}
