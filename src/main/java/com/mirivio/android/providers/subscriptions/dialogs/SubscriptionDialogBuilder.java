/*
 * Decides which blocking or warning dialog, if any, to show before one subscription book opens,
 * using the flags already computed in a SubscriptionDialogContext. Callers set the optional
 * callbacks and switches through the chained setters and then call showDialogIfApplicable. That
 * method hands the actual dialog work to a new SubscriptionDialogShower.
 */
package com.mirivio.android.providers.subscriptions.dialogs;

import android.app.Activity;

public class SubscriptionDialogBuilder {

    private final SubscriptionDialogContext mContext;
    private final Activity mActivity;
    /**
     * Handed to a warning dialog, or run directly when no dialog applies. It may stay null, in
     * which case nothing runs.
     */
    private Runnable mSuccessRunnable;
    /**
     * Passed only to error dialogs; stays null if never set.
     */
    private Runnable mErrorRunnable;
    /**
     * Defaults to false, so error dialogs leave the activity open unless a caller turns this on.
     */
    private boolean mFinishActivity;
    /**
     * Defaults to false, so the two warning checks are skipped and the success runnable runs
     * directly unless a caller enables warnings.
     */
    private boolean mAreWarningsEnabled;

    public SubscriptionDialogBuilder(SubscriptionDialogContext context,
                                     Activity activity) {

        mContext = context;
        mActivity = activity;
    }

    public SubscriptionDialogBuilder successRunnable(Runnable successRunnable) {
        mSuccessRunnable = successRunnable;
        return this;
    }

    public SubscriptionDialogBuilder errorRunnable(Runnable errorRunnable) {
        mErrorRunnable = errorRunnable;
        return this;
    }

    public SubscriptionDialogBuilder finishActivity(boolean finishActivity) {
        mFinishActivity = finishActivity;
        return this;
    }

    public SubscriptionDialogBuilder enableWarnings(boolean areWarningsEnabled) {
        mAreWarningsEnabled = areWarningsEnabled;
        return this;
    }

    /**
     * Shows the error or warning dialog that applies to a subscription book, if any
     *
     * @return true if the book is readable, false if an error dialog is being shown
     */
    public boolean showDialogIfApplicable() {
        // Errors are checked before warnings and in a fixed order, so the first matching case
        // wins. For example, a book that is both past the offline duration and over the read count
        // shows only the duration error.
        SubscriptionDialogShower shower = new SubscriptionDialogShower();
        if (mContext.isSubCancelledAndConfirmed()) {
            shower.createSubscriptionCancelledDialog(mActivity, mErrorRunnable, mFinishActivity);
            return false;
        } else if (mContext.isSubCancelledAndUnconfirmed()) {
            shower.createSubscriptionCancelledUncertainDialog(mActivity, mErrorRunnable, mFinishActivity);
            return false;
        } else if (mContext.isInDurationError()) {
            shower.createDurationErrorDialog(mActivity, mErrorRunnable, mFinishActivity);
            return false;
        } else if (mContext.isInNumReadsError()) {
            shower.createNumReadsErrorDialog(mActivity, mErrorRunnable, mFinishActivity);
            return false;
        } else if (mAreWarningsEnabled && mContext.isInDurationWarning()) {
            shower.createDurationWarningDialog(mActivity, mSuccessRunnable);
        } else if (mAreWarningsEnabled && mContext.isInNumReadsWarning()) {
            shower.createNumReadsWarningDialog(mActivity, mSuccessRunnable);
        } else if (mSuccessRunnable != null) {
            mSuccessRunnable.run();
        }
        return true;
    }




}
