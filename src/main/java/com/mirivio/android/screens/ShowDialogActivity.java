/*
 * An activity that reads a dialog id from its launching intent and shows the matching dialog
 * during onCreate. Any id not matched by an earlier branch falls to a download error dialog built
 * from intent extras. The window keeps its fullscreen flag except for the two ids named in
 * requiresFullScreen. Without a dialog id, the activity either opens search and arms
 * closeOnNextUserInteraction, after which a touch, Home or Back finishes it, or finishes at once.
 * Several dialog actions finish the activity when they run.
 */
package com.mirivio.android.screens;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionUtils;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogBuilder;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContextFactory;
import com.mirivio.android.social.facebook.FacebookHelper;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Activity to show global dialogs that are not associated with a specific screen.
 */
public class ShowDialogActivity extends KoboActivity {

    // Flag used to determine if the dialog lingers once the user attempts to interact with the view
    private boolean closeOnNextUserInteraction;

    /**
     * Injected in onCreate and read only by the subscription-book cancellation branch.
     */
    @Inject
    SubscriptionDialogContextFactory mSubscriptionDialogContextFactory;

    /**
     * Reset the state of the activity, used by onCreate() to process a new intent to this activity.
     */
    private void resetState() {
        closeOnNextUserInteraction = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application.getAppComponent().inject(this);
        // The flag starts false, so only the search branch below can arm it.
        resetState();

        // A missing extra yields -1, which is handled by the search-or-finish branch.
        int dialogId = getIntent().getIntExtra("DIALOG_ID_INTENT_PARAM", -1);

        //Adapt the fullscreen style of this activity to it's content.
        if(!requiresFullScreen(dialogId)) {
            // Clearing FLAG_FULLSCREEN lets the system bars show for the ids that
            // requiresFullScreen excludes.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        if(dialogId == R.id.facebook_id_already_in_use) {
            // When the error dialog is dismissed, the user is logged out of Facebook and the
            // activity finishes.
            DialogFactory.getErrorDialog(this, getString(R.string.error_facebook_id_in_use_message), () -> {
                FacebookHelper.logout(this, true, false);
                finish();
            }).show(this);
        } else if(dialogId == R.id.multiple_accounts_dialog) {
            AccountAuthenticatorResponse response = getIntent().getParcelableExtra("accountAuthenticatorResponse");

            // When a pending account authenticator request is passed in, it is marked continued
            // and then cancelled, so the caller gets ERROR_CODE_CANCELED instead of waiting.
            if(response != null) {
                response.onRequestContinued();
                response.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
            }

            DialogFactory.getMultipleAccountsDialog(this).show(this);
        } else if(dialogId == R.id.usb_storage_dialog_for_downloading_book) {
            // Closing this dialog finishes the activity through getCloseAction.
            DialogFactory.getMessageDialog(this, getString(R.string.usb_storage_title), getString(R.string.usb_storage_message_for_downloading_book), getCloseAction(), false).show(this);
        } else if(dialogId == R.id.facebook_logout_error) {
            DialogFactory.getMessageDialog(this, getString(R.string.facebook_offline_logout_title), getString(R.string.facebook_offline_logout_message), null, true).show(this);
        } else if(dialogId == R.id.user_subscribed) {
            ArrayList<String> finishedPreviews = new ArrayList<>(getIntent().getStringArrayListExtra("com.mirivio.android.ConvertiblePreviews"));
            UndownloadBooksDelegate undownloadBooksDelegate = new UndownloadBooksDelegate(this, mContentProvider);
            // Undownloading starts before the dialog shows, and the dialog action only shows the
            // delegate's progress dialog.
            undownloadBooksDelegate.undownloadBooks(finishedPreviews);
            String title = getString(R.string.previews_conversion_dialog_title);
            final int count = finishedPreviews.size();
            // The preview count both picks the plural form and fills the message, so 3 previews
            // selects the form for 3 and formats it with the subscription name and 3.
            String message = getResources().getQuantityString(R.plurals.previews_conversion_dialog_message, count, SubscriptionUtils.getSubName(), count);
            DialogFactory.getMessageDialog(this, title, message, undownloadBooksDelegate::showProgressDialog, false).show(this);
        } else if(dialogId == R.id.user_subscription_ended) {
            // Confirming deletes the epubs of expired subscription books.
            DialogFactory.getMessageDialog(this, getIntent().getStringExtra("DIALOG_TITLE_INTENT_PARAM"), getIntent().getStringExtra("DIALOG_MESSAGE_INTENT_PARAM"), this::deleteExpiredSubscriptionEpubs, false).show(this);
        } else if (dialogId == R.id.subs_books_cancellation_dialog) {
            String volumeId = getIntent().getStringExtra("com.mirivio.androidVolumeIdToDownload");
            // The builder decides whether any dialog applies, requests a library sync on error,
            // and finishes the activity.
            new SubscriptionDialogBuilder(mSubscriptionDialogContextFactory.create(volumeId), this)
                    .errorRunnable(Application.getAppComponent().librarySyncManager()::doLibrarySyncIfNeeded)
                    .finishActivity(true)
                    .showDialogIfApplicable();
        } else if(dialogId == -1) {
            int actionId = getIntent().getIntExtra("ACTION_ID_INTENT_PARAM", -1);
            // Search is the only action handled, and every other action id finishes the activity.
            if ( actionId == R.id.search_menu_item){
                closeOnNextUserInteraction = true;
                onSearchRequested();
            } else {
                // Badly formed intent, cleanup activity.
                finish();
            }
        } else {
            // Download error dialog. The optional retry intent is passed as a serialized URI string.
            Intent intent = getIntent();
            String title = intent.getStringExtra("TITLE_PARAM");
            String message = intent.getStringExtra("MESSAGE_PARAM");
            String okText = intent.getStringExtra("OK_PARAM");
            String retryText = intent.getStringExtra("RETRY_PARAM");

            String retryIntentData = intent.getStringExtra("RETRY_INTENT_PARAM");
            Intent retryIntent = null;
            // A missing or empty retry extra gives no retry intent, and a parse failure is only
            // logged, so the dialog then shows without a retry.
            if(!TextUtils.isEmpty(retryIntentData)) {
                try {
                    retryIntent = Intent.parseUri(retryIntentData, Intent.URI_INTENT_SCHEME);
                } catch(Exception e) {
                    Log.d(getClass().getName(), "Could not rebuild retry intent");
                }
            }

            DialogFactory.getDownloadErrorDialog(this, title, message, okText, retryText, retryIntent, true).show(this);
        }
    }

    @Override
    public boolean onSearchRequested() {
        // Starts search with no initial query and an empty app-data bundle, and returns true to
        // mark the request handled.
        startSearch(null, false, new Bundle(), false);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While armed, any touch finishes the activity instead of reaching the view.
        if (closeOnNextUserInteraction){
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Home and Back close the armed activity, and other keys take the default path.
        if (closeOnNextUserInteraction && (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK)){
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private Runnable getCloseAction() {
        return this::finish;
    }

    private void deleteExpiredSubscriptionEpubs() {
        // A progress dialog that cannot be cancelled stays up until the delete task completes.
        List<File> expiredEpubs = Application.getAppComponent().epubUtil().getEpubFilePathsOfExpiredSubscriptionBooks();
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.subscription_update_library_progress));
        progressDialog.setCancelable(false);
        UIHelper.INSTANCE.showDialogOnUIThread(ShowDialogActivity.this, progressDialog);

        new FileUtil.DeleteTempItemsTask() {

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                SettingsProvider.BooleanPrefs.SETTINGS_HAS_PENDING_DELETION_OF_EXPIRED_SUBSCRIPTION_EPUBS.put(false);
                ShowDialogActivity.this.finish();
            }

        }.submit(expiredEpubs.toArray(new File[expiredEpubs.size()]));
    }

    /**
     * Returns true for every id except the two named here, including -1.
     */
    private boolean requiresFullScreen(int dialogId){
        return (dialogId != R.id.download_error_dialog &&
                    dialogId != R.id.kobo_care_notification_dialog);
    }
}
