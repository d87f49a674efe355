/*
 * Watches four stored boolean preferences and turns each one that becomes true into a dialog
 * screen. Each one marks a pending notice for a different type of expired subscription.
 * setupDialogTrigger subscribes to all four preferences. Each handler marks the subscription EPUBs
 * for deletion, clears its own preference, and then calls showDialog with a message chosen for
 * that subscription type. showDialog puts a fixed title, the message and a dialog id into an
 * implicit intent and starts it from the given context. The caller must keep the returned
 * disposable and dispose it to stop all four watchers.
 */
package com.mirivio.android.providers.subscriptions.dialogs;

import android.content.Context;
import android.content.Intent;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionUtils;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

abstract class ExpiredSubscriptionHandler {

    /**
     * Puts the four subscriptions into one CompositeDisposable so that a single dispose call stops
     * all of them. Every handler captures the context passed in and later uses it to start the
     * dialog activity.
     */
    static Disposable setupDialogTrigger(Context context) {
        CompositeDisposable disposable = new CompositeDisposable();

        // The filter drops false values, so this handler runs only when the preference holds true.
        // observeOn moves the handler onto the Android main thread. Failures go to the RxHelper
        // error action, tagged with this class name.
        disposable.add(SettingsProvider.BooleanPrefs.SETTINGS_HAS_PENDING_EXPIRED_SUBSCRIPTION_DIALOG
                .changes(true)
                .filter(Boolean::booleanValue)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(trigger -> {
                    // Every watcher sets this same deletion flag, so all four expiry types lead to
                    // the same pending EPUB deletion.
                    SettingsProvider.BooleanPrefs.SETTINGS_HAS_PENDING_DELETION_OF_EXPIRED_SUBSCRIPTION_EPUBS.put(Boolean.TRUE);
                    // Resetting the trigger to false before showing the dialog means the filter
                    // drops the change this write causes. The notice is not shown again until
                    // something sets the preference back to true.
                    SettingsProvider.BooleanPrefs.SETTINGS_HAS_PENDING_EXPIRED_SUBSCRIPTION_DIALOG.put(Boolean.FALSE);
                    // Here the message is the same formatted string that showDialog uses for the
                    // title.
                    showDialog(context, Application.getContext().getString(R.string.subscription_expired_dialog_title, SubscriptionUtils.getSubName()));
                }, RxHelper.errorAction(ExpiredSubscriptionHandler.class.getSimpleName(), "Error triggering dialog")));

        // Same steps as the first watcher, using the ebook-only preference and message.
        disposable.add(SettingsProvider.BooleanPrefs.SETTINGS_HAS_PENDING_EXPIRED_EBOOK_ONLY_SUBSCRIPTION_DIALOG
                .changes(true)
                .filter(Boolean::booleanValue)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(trigger -> {
                    SettingsProvider.BooleanPrefs.SETTINGS_HAS_PENDING_DELETION_OF_EXPIRED_SUBSCRIPTION_EPUBS.put(Boolean.TRUE);
                    SettingsProvider.BooleanPrefs.SETTINGS_HAS_PENDING_EXPIRED_EBOOK_ONLY_SUBSCRIPTION_DIALOG.put(Boolean.FALSE);
                    showDialog(context, Application.getContext().getString(R.string.subscription_ebook_only_expired_dialog_body, SubscriptionUtils.getSubName()));
                }, RxHelper.errorAction(ExpiredSubscriptionHandler.class.getSimpleName(), "Error triggering dialog")));

        // Same steps again for the audiobook-only preference and message.
        disposable.add(SettingsProvider.BooleanPrefs.SETTINGS_HAS_PENDING_EXPIRED_AUDIOBOOK_ONLY_SUBSCRIPTION_DIALOG
                .changes(true)
                .filter(Boolean::booleanValue)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(trigger -> {
                    SettingsProvider.BooleanPrefs.SETTINGS_HAS_PENDING_DELETION_OF_EXPIRED_SUBSCRIPTION_EPUBS.put(Boolean.TRUE);
                    SettingsProvider.BooleanPrefs.SETTINGS_HAS_PENDING_EXPIRED_AUDIOBOOK_ONLY_SUBSCRIPTION_DIALOG.put(Boolean.FALSE);
                    showDialog(context, Application.getContext().getString(R.string.subscription_audiobook_only_expired_dialog_body, SubscriptionUtils.getSubName()));
                }, RxHelper.errorAction(ExpiredSubscriptionHandler.class.getSimpleName(), "Error triggering dialog")));

        // Same steps for the combined ebook and audiobook preference and message.
        disposable.add(SettingsProvider.BooleanPrefs.SETTINGS_HAS_PENDING_EXPIRED_EBOOK_AUDIOBOOK_COMBINED_SUBSCRIPTION_DIALOG
                .changes(true)
                .filter(Boolean::booleanValue)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(trigger -> {
                    SettingsProvider.BooleanPrefs.SETTINGS_HAS_PENDING_DELETION_OF_EXPIRED_SUBSCRIPTION_EPUBS.put(Boolean.TRUE);
                    SettingsProvider.BooleanPrefs.SETTINGS_HAS_PENDING_EXPIRED_EBOOK_AUDIOBOOK_COMBINED_SUBSCRIPTION_DIALOG.put(Boolean.FALSE);
                    showDialog(context, Application.getContext().getString(R.string.subscription_ebook_audiobook_combined_expired_dialog_body, SubscriptionUtils.getSubName()));
                }, RxHelper.errorAction(ExpiredSubscriptionHandler.class.getSimpleName(), "Error triggering dialog")));

        // Returned without being disposed; the four subscriptions stay active until the caller
        // disposes it.
        return disposable;
    }

    /**
     * Builds a dialog request for whatever activity handles this action string. The title is
     * always the general expired title; only the message changes between callers.
     */
    static void showDialog(Context context, String message) {
        Intent intent = new Intent("com.mirivio.android.LaunchShowDialog");
        // Needed because the context may not be an Activity, and Android requires a new task when
        // an activity is started from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The receiving activity must read back the dialog id and these string keys to build its
        // dialog.
        intent.putExtra("DIALOG_ID_INTENT_PARAM", R.id.user_subscription_ended);
        intent.putExtra("DIALOG_TITLE_INTENT_PARAM", Application.getContext().getString(R.string.subscription_expired_dialog_title, SubscriptionUtils.getSubName()));
        intent.putExtra("DIALOG_MESSAGE_INTENT_PARAM", message);
        context.startActivity(intent);
    }

}
