/*
 * Builds and shows the message dialogs for subscription book access: two warnings that let reading
 * continue and four errors that block it. Each create method picks a title and a message, filled
 * in with the subscription name and with limits read from the injected SubscriptionProvider. Each
 * one ends in showDialog, which hands them, together with a callback, to DialogFactory. Error
 * methods first record a failed-open event in both analytics services; the duration warning
 * instead records that it has been shown. Instances must come from the constructor so the injected
 * fields are set before any method runs.
 */
package com.mirivio.android.providers.subscriptions.dialogs;

import android.app.Activity;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.FailedToOpenBookCause;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionUtils;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public final class SubscriptionDialogShower {
    @Inject SubscriptionProvider mSubscriptionProvider;
    @Inject Analytics mAnalytics;
    @Inject GA4Analytics ga4Analytics;

    SubscriptionDialogShower() {
        // Fills the three @Inject fields from the app component. Without this call, the provider
        // and both analytics fields stay null and would throw on first use.
        Application.getAppComponent().inject(this);
    }

    void createDurationWarningDialog(Activity context,
                                     Runnable successRunnable) {
        // Warnings never finish the activity and carry the success callback, so the caller's
        // continue action goes with the dialog.
        String title = context.getString(R.string.sync_required_soon_dialog_title);
        String message = SubscriptionUtils.getStringWithSubName(R.string.duration_warning_dialog_message);
        // Storing this flag makes SubscriptionDialogContext report no duration warning afterwards,
        // so the warning shows once until something resets the flag.
        SettingsProvider.BooleanPrefs.SETTINGS_HAS_OFFLINE_DURATION_WARNING_SHOWN.put(Boolean.TRUE);
        showDialog(title, message, context, successRunnable, false);
    }

    void createDurationErrorDialog(Activity context,
                                   Runnable errorRunnable,
                                   boolean finishActivity) {

        // The logged cause depends on whether the provider reports the device date as tampered.
        // Either way, the user sees the same sync-required message.
        if (mSubscriptionProvider.isDateTampered()) {
            mAnalytics.trackFailedToOpenBookEvent(FailedToOpenBookCause.DATE_TAMPERING);
            ga4Analytics.trackFailedToOpenBookEvent(FailedToOpenBookCause.DATE_TAMPERING);
        } else {
            mAnalytics.trackFailedToOpenBookEvent(FailedToOpenBookCause.OFFLINE_TIME_LIMIT);
            ga4Analytics.trackFailedToOpenBookEvent(FailedToOpenBookCause.OFFLINE_TIME_LIMIT);
        }
        String title = context.getString(R.string.sync_required_dialog_title);
        // The message shows the sync threshold in whole days and the subscription name.
        String message = context.getString(R.string.duration_error_dialog_message,
                mSubscriptionProvider.getSyncThreshold(TimeUnit.DAYS),
                SubscriptionUtils.getSubName());
        showDialog(title, message, context, errorRunnable, finishActivity);
    }

    void createNumReadsWarningDialog(Activity context,
                                     Runnable successRunnable) {
        String title = context.getString(R.string.sync_required_soon_dialog_title);
        // Shows the full read limit, not the remaining count that triggered the warning.
        String message = context.getString(R.string.num_reads_warning_dialog_message,
                mSubscriptionProvider.getNumReadsLimitSinceSync(),
                SubscriptionUtils.getSubName());
        showDialog(title, message, context, successRunnable, false);
    }

    void createNumReadsErrorDialog(Activity context,
                                   Runnable errorRunnable,
                                   boolean finishActivity) {
        // Both analytics services receive the same cause before the dialog is built.
        mAnalytics.trackFailedToOpenBookEvent(FailedToOpenBookCause.OFFLINE_BOOK_LIMIT);
        ga4Analytics.trackFailedToOpenBookEvent(FailedToOpenBookCause.OFFLINE_BOOK_LIMIT);
        String title = context.getString(R.string.sync_required_dialog_title);
        String message = context.getString(R.string.num_reads_error_dialog_message,
                mSubscriptionProvider.getNumReadsLimitSinceSync(),
                SubscriptionUtils.getSubName());
        showDialog(title, message, context, errorRunnable, finishActivity);
    }

    void createSubscriptionCancelledDialog(Activity context,
                                           Runnable errorRunnable,
                                           boolean finishActivity) {
        mAnalytics.trackFailedToOpenBookEvent(FailedToOpenBookCause.EXPIRED_SUBSCRIPTION_OFFLINE);
        ga4Analytics.trackFailedToOpenBookEvent(FailedToOpenBookCause.EXPIRED_SUBSCRIPTION_OFFLINE);
        String title = SubscriptionUtils.getStringWithSubName(R.string.subscription_cancelled_dialog_title);
        String message = SubscriptionUtils.getStringWithSubName(R.string.subscription_cancelled_dialog_body);
        showDialog(title, message, context, errorRunnable, finishActivity);
    }

    void createSubscriptionCancelledUncertainDialog(Activity context,
                                                    Runnable errorRunnable,
                                                    boolean finishActivity) {
        // Uses the same analytics cause as the confirmed cancellation; only the wording differs,
        // because no sync has confirmed the cancellation yet.
        mAnalytics.trackFailedToOpenBookEvent(FailedToOpenBookCause.EXPIRED_SUBSCRIPTION_OFFLINE);
        ga4Analytics.trackFailedToOpenBookEvent(FailedToOpenBookCause.EXPIRED_SUBSCRIPTION_OFFLINE);
        String title = SubscriptionUtils.getStringWithSubName(R.string.subscription_has_been_cancelled_dialog_title);
        String message = SubscriptionUtils.getStringWithSubName(R.string.subscription_has_been_cancelled_dialog_message);
        showDialog(title, message, context, errorRunnable, finishActivity);
    }

    void showDialog(String title,
                    String message,
                    Activity context,
                    Runnable runnable,
                    boolean finishActivity) {
        // The runnable and the finish flag are passed through unchanged, so what happens when the
        // dialog is used depends on DialogFactory and the caller's choices.
        DialogFactory.getMessageDialog(context, title, message, runnable, finishActivity).show(context);
    }

}
