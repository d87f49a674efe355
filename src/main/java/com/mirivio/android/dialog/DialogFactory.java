/*
 * Builds the app's dialogs from a shared DialogBuilder. Each public factory fills in titles,
 * messages, button labels and click behaviour, then either returns a built BaseDialog, returns a
 * DialogBuilder for the caller to finish, or shows the dialog itself. The demo password prompt is
 * the exception: it uses a plain Android Dialog. Many button callbacks are wrapped in
 * DismissListener, which closes the dialog before running the caller's Runnable, or in
 * FinishActivityDismissListener, which can also finish the host activity afterwards. Some flows
 * chain, such as the multiple-accounts confirmation opening a switch-user confirmation, and the
 * sign-in dialog routing its buttons to login, account creation or social sign-in activities
 * started for a result. No state is kept between calls; each dialog holds its callbacks only in
 * its own listeners.
 */
package com.mirivio.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.providers.RecommendationProvider;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.reading.common.BookmarkSyncer;
import com.mirivio.android.reading.fixedlayout.media.SMILFLEPubViewer;
import com.mirivio.android.reading.fixedlayout.media.SMILReadAlongHandler;
import com.mirivio.android.recommendations.FeedbackType;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.social.buttons.SocialLoginButtonsHelper;
import com.mirivio.android.social.signin.SocialSignInActivity;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.functions.Consumer;

public abstract class DialogFactory {

    /**
     * Shared base for the confirmation dialogs. The positive button dismisses and then runs
     * onConfirm, and a null onConfirm means it only closes. The Cancel label comes from the
     * application context, so no activity is needed to build it.
     */
    private static DialogBuilder getConfirmationDialogBuilder(String message, CharSequence dialogBody, String positiveButton, final Runnable onConfirm, final Runnable onCancel) {
        return new DialogBuilder()
            .setTitleText(message)
            .setMessage(dialogBody)
            .setPositiveText(positiveButton)
            .setNegativeText(Application.getContext().getString(R.string.cancel))
            .setPositiveRunnable(new DismissListener(onConfirm))
            .setNegativeRunnable((dialog, which) -> dialog.cancel())
            .setCancelListener(dialogInterface -> {
                // onCancel is optional; the public two-callback overloads pass null here.
                if (onCancel != null) {
                    onCancel.run();
                }
            });
    }

    public static BaseDialog getConfirmationDialog(String message, CharSequence dialogBody, Runnable onConfirm) {
        // The positive button gets the generic OK label, read from the application context.
        return getConfirmationDialog(message, dialogBody, Application.getContext().getString(R.string.ok), onConfirm);
    }

    public static BaseDialog getConfirmationDialog(String message, CharSequence dialogBody, String positiveButton,
            Runnable onConfirm) {
        // Passes a null onCancel, so cancelling only closes the dialog.
        return getConfirmationDialogBuilder(message, dialogBody, positiveButton, onConfirm, null).build();
    }

    public static BaseDialog getConfirmationDialog(String message, CharSequence dialogBody, String positiveButton,
            Runnable onConfirm, Runnable onCancel) {
        // Same as the previous overload, but onCancel runs for the Cancel button, back and an
        // outside tap.
        return getConfirmationDialogBuilder(message, dialogBody, positiveButton, onConfirm, onCancel).build();
    }

    public static BaseDialog getErrorDialog(Activity activity, CharSequence body) {
        // Uses the shared error title and a single OK button that closes the dialog without
        // finishing the activity.
        return getMessageDialog(activity, activity.getString(R.string.error_dialog_title), body, null, false);
    }

    public static BaseDialog getErrorDialog(Activity activity, CharSequence body, boolean finishActivity) {
        // When finishActivity is true, pressing OK closes the dialog and then finishes the
        // activity.
        return getMessageDialog(activity, activity.getString(R.string.error_dialog_title), body, null,
                               finishActivity);
    }

    public static BaseDialog getErrorDialog(Activity activity, CharSequence body, Runnable okCallback) {
        // okCallback runs after the dialog closes on OK; the activity stays open.
        return getMessageDialog(activity, activity.getString(R.string.error_dialog_title), body,
                               okCallback, false);
    }

    public static BaseDialog getMessageDialog(Activity activity, String title, CharSequence body) {
        // Single OK button with no callback and no finishing.
        return getMessageDialog(activity, title, body, null, false);
    }

    public static BaseDialog getMessageDialog(
            final Activity activity,
            String title,
            CharSequence body,
            Runnable okCallback,
            boolean finishActivityWithDialog) {
        // Supplies the OK label; callers that need a different label use the next overload.
        return getMessageDialog(activity, title, body, activity.getString(R.string.ok), okCallback, finishActivityWithDialog);
    }

    public static BaseDialog getMessageDialog(
            final Activity activity,
            String title,
            CharSequence body,
            String positiveButton,
            Runnable onClick,
            boolean finishActivityWithDialog) {
        // Builds the dialog at once; showGoogleSignInGeneralErrorDialog uses the builder method
        // below directly so it can change settings first.
        return getMessageDialogBuilder(activity, title, body, positiveButton, onClick, finishActivityWithDialog).build();
    }

    private static DialogBuilder getMessageDialogBuilder(
            final Activity activity,
            String title,
            CharSequence body,
            String positiveButton,
            Runnable onClick,
            boolean finishActivityWithDialog) {
        // Message dialogs are not cancelable, so back and outside taps do nothing and the positive
        // button is the only way out. Its listener dismisses, runs onClick if given, then finishes
        // the activity when finishActivityWithDialog is true.
        return new DialogBuilder()
                .setTitleText(title)
                .setMessage(body)
                .setPositiveText(positiveButton)
                .setCancelable(false)
                .setPositiveRunnable(
                        new FinishActivityDismissListener(activity, finishActivityWithDialog, onClick));

    }

    /**
     * Create a BaseDialog with just one button (positive). The dialog is cancelable.
     */
    public static BaseDialog getCustomOneButtonDialog(
            View body,
            String positiveButton,
            Runnable onClick,
            DialogInterface.OnCancelListener cancelListener) {

        // Because the dialog is cancelable, cancelListener fires on back or an outside tap. The
        // positive button dismisses without firing it and then runs onClick.
        return new DialogBuilder()
                .setView(body)
                .setPositiveText(positiveButton)
                .setPositiveRunnable(new DismissListener(onClick))
                .setCancelListener(cancelListener)
                .setCancelable(true).build();
    }

    /**
     * Create a BaseDialog with custom view. There is no button. To dismiss, tap outside
     */
    public static BaseDialog getCustomDialog(View body, DialogInterface.OnShowListener onShowListener) {

        // No buttons are set, so cancelling is the only dismissal unless the custom view or
        // onShowListener adds its own.
        return new DialogBuilder()
                .setView(body)
                .setCancelable(true)
                .setOnShowListener(onShowListener)
                .build();
    }

    /**
     * Create a BaseDialog with custom view that takes the whole screen. There is no button.
     * To dismiss, tap outside
     */
    public static BaseDialog getCustomFullscreenDialog(View body, DialogInterface.OnShowListener onShowListener) {
        // Same as getCustomDialog, except the builder is asked for a fullscreen layout.
        return new DialogBuilder()
                .setView(body)
                .setFullscreen(true)
                .setCancelable(true)
                .setOnShowListener(onShowListener)
                .build();
    }

    /**
     * Create a BaseDialog with title, message and 2 buttons: positive and negative
     * @param cancelable If not cancelable, need to tap one of the 2 buttons to dismiss dialog
     */
    public static DialogBuilder getTwoButtonDialog(
            String title,
            CharSequence dialogBody,
            String positiveButton,
            String negativeButton,
            Runnable positiveRunnable,
            Runnable negativeRunnable,
            boolean cancelable) {

        // Returns the unbuilt builder so callers can change more settings before building or
        // showing. Each button dismisses first and then runs its Runnable, and a null Runnable
        // means dismiss only.
        return new DialogBuilder()
                .setTitleText(title)
                .setMessage(dialogBody)
                .setPositiveText(positiveButton)
                .setNegativeText(negativeButton)
                .setPositiveRunnable(new DismissListener(positiveRunnable))
                .setNegativeRunnable(new DismissListener(negativeRunnable))
                .setCancelable(cancelable);
    }

    /**
     * Creates a BaseDialog with title, message and 2 buttons: positive and negative.
     * It will be cancelable.
     * @param cancelListener Called when the dialog is cancelled
     */
    public static BaseDialog getTwoButtonDialog(
            String title,
            CharSequence dialogBody,
            String positiveButton,
            String negativeButton,
            Runnable positiveRunnable,
            Runnable negativeRunnable,
            DialogInterface.OnCancelListener cancelListener) {

        // Button presses go through dismiss(), which does not call cancelListener, so it runs only
        // for back or an outside tap.
        return new DialogBuilder()
                .setTitleText(title)
                .setMessage(dialogBody)
                .setPositiveText(positiveButton)
                .setNegativeText(negativeButton)
                .setPositiveRunnable(new DismissListener(positiveRunnable))
                .setNegativeRunnable(new DismissListener(negativeRunnable))
                .setCancelListener(cancelListener)
                .setCancelable(true)
                .build();
    }


    /**
     * Creates a BaseDialog with title, message and 2 buttons: positive and negative.
     * Option to make dialog cancelable.
     * @param cancelable Whether the user can dismiss the dialog by taping outside.
     * @param onDismissListener Called on any dialog dismiss event.
     * The key difference with the cancelListener is that it also handles button clicks.
     */
    public static BaseDialog getTwoButtonDialog(
            String title,
            CharSequence dialogBody,
            String positiveButton,
            String negativeButton,
            Runnable positiveRunnable,
            Runnable negativeRunnable,
            boolean cancelable,
            DialogInterface.OnDismissListener onDismissListener) {

        // The dismiss listener fires after either button and after a cancel, because cancelling
        // also ends in a dismiss.
        return new DialogBuilder()
                .setTitleText(title)
                .setMessage(dialogBody)
                .setPositiveText(positiveButton)
                .setNegativeText(negativeButton)
                .setPositiveRunnable(new DismissListener(positiveRunnable))
                .setNegativeRunnable(new DismissListener(negativeRunnable))
                .setOnDismissListener(onDismissListener)
                .setCancelable(cancelable)
                .build();
    }


    /**
     * Create a BaseDialog that has title, body, and 3 buttons: positive, neutral and negative
     * @param activity  Activity given to the button listeners; the buttons do not finish it.
     * @param cancelable Whether the user can dismiss the dialog by taping outside.
     * @param cancelListener Called when the dialog is cancelled
     */
    public static BaseDialog getThreeButtonDialog(
            final Activity activity,
            String title,
            String body,
            String negativeText,
            String neutralText,
            String positiveText,
            Runnable negativeRunnable,
            Runnable neutralRunnable,
            Runnable positiveRunnable,
            boolean cancelable,
            final DialogInterface.OnCancelListener cancelListener) {

        // All three listeners pass false for finishing, so each only dismisses and runs its
        // Runnable. The activity never finishes through these buttons.
        return new DialogBuilder()
                .setTitleText(title)
                .setMessage(body)
                .setPositiveText(positiveText)
                .setNegativeText(negativeText)
                .setNeutralText(neutralText)
                .setPositiveRunnable(new FinishActivityDismissListener(activity, false, positiveRunnable))
                .setNegativeRunnable(new FinishActivityDismissListener(activity, false, negativeRunnable))
                /**
                 * below is the neutral runnable
                 */
                .setNeutralRunnable(new FinishActivityDismissListener(activity, false, neutralRunnable))
                .setCancelable(cancelable)
                .setCancelListener(dialogInterface -> {
                    // The null check lets callers pass no cancel listener.
                    if (cancelListener != null) {
                        cancelListener.onCancel(dialogInterface);
                    }
                }).build();
    }

    public static BaseDialog getGenericErrorDialog(Activity activity, boolean finishActivityWithDialog) {
        // Generic could-not-complete text in the error dialog, with the option to finish the
        // activity after OK.
        return getErrorDialog(activity, activity.getString(R.string.action_could_not_be_completed),
                finishActivityWithDialog);
    }

    public static BaseDialog getSignInDialog(final Activity activity, CharSequence bodyText, String email,
                                             final int requestCode, final Handler resultHandler,
                                             final Intent extras, final Runnable onCancel) {
        // Delegates with a null fragment, so the launched login or create-account screen returns
        // its result to activity.
        return getSignInDialog(activity, null, bodyText, email, requestCode, resultHandler, extras, onCancel);
    }

    public static void showWishlistSignInDialog(Activity activity, String slug, String bookID, ContentType contentType) {
        // These extras are merged into whichever sign-in intent the user picks, so the launched
        // screen receives the wishlist item's slug, type and id.
        Intent extras = new Intent();
        extras.putExtra("CrossRevisionId", slug);
        extras.putExtra("ContentType", contentType);
        extras.putExtra("ContentID", bookID);
        getSignInDialog(activity, activity.getString(R.string.join_kobo_body_wishlist), bookID,
                329, null, extras, null).show(activity);

    }

    /**
     * Builds the join dialog with Create account (positive), Sign in (negative) and a custom view
     * of social sign-in buttons. Every path starts a sign-in activity for requestCode, except
     * cancelling, which reports through resultHandler and onCancel instead.
     */
    private static BaseDialog getSignInDialog(final Activity activity, final Fragment fragment, CharSequence bodyText, final String email,
                                             final int requestCode, final Handler resultHandler,
                                             final Intent extras, final Runnable onCancel) {
        // Page views go to both analytics trackers each time the dialog is built, even if it is
        // never shown.
        Application.getAppComponent().analytics().trackPageView(AnalyticsPageView.FTE_JoinKobo);
        Application.getAppComponent().ga4analytics().trackPageView(AnalyticsPageView.FTE_JoinKobo);

        // One listener serves both buttons. BUTTON_POSITIVE opens account creation and any other
        // button opens the login page, both prefilled with email.
        DialogInterface.OnClickListener btnListener = (dialog, which) -> {
            Intent intent;
            if (which == DialogInterface.BUTTON_POSITIVE) {
                intent = Application.getAppComponent().navigationHelper().createLaunchCreateAccountIntent(activity, email);
            } else {
                intent = Application.getAppComponent().navigationHelper().createLaunchLoginPageIntent(activity, email);
            }

            // Extras are copied into the chosen intent. With a fragment, the result goes to that
            // fragment's onActivityResult with requestCode; otherwise it goes to the activity.
            if (extras != null) intent.putExtras(extras);
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        };

        // The social buttons view becomes the dialog's custom view. Its click handlers are
        // attached after build because they need the built dialog in order to dismiss it.
        View socialButtons = UIHelper.INSTANCE.getSocialSignInButtonsForDialog(activity);

        // Positive text is null when the device factory reports no native account creation.
        BaseDialog dialog = new DialogBuilder()
                .setTitleText(activity.getString(R.string.join_kobo_title))
                .setMessage(bodyText)
                .setPositiveText(Application.getAppComponent().deviceFactory().hasNativeCreateAccount()
                        ? activity.getString(R.string.join_kobo_create_account)
                        : null)
                .setNegativeText(activity.getString(R.string.join_kobo_sign_in))
                .setCancelable(true)
                .setPositiveRunnable(btnListener)
                .setNegativeRunnable(btnListener)
                .setCancelListener(dialogInterface -> {
                    // Cancelling sends the cancel_sign_in message id to the handler and then runs
                    // onCancel; both are optional.
                    if (resultHandler != null) {
                        resultHandler.sendEmptyMessage(R.id.cancel_sign_in);
                    }
                    if (onCancel != null) {
                        onCancel.run();
                    }
                })
                .setView(socialButtons)
                .setShouldAlignViewToMessage(true)
                .build();

        SocialLoginButtonsHelper.DialogButtonsConfigurator dialogButtonsConfigurator =
                SocialLoginButtonsHelper.configureDialogButtons().dialogView(socialButtons);

        // The cast requires activity to be a KoboActivity, because the social listeners need its
        // login permissions delegate. Any other activity throws ClassCastException here.
        KoboActivity koboActivity = (KoboActivity) activity;

        // Google and Facebook get listeners that differ only in provider; both carry the same
        // extras and requestCode.
        dialogButtonsConfigurator.googleClickListener(
                getSocialOnClickListener(koboActivity, email, requestCode, dialog,
                SocialSignInActivity.SignInProvider.GOOGLE,
                extras))
                .facebookClickListener(
                        getSocialOnClickListener(koboActivity, email, requestCode, dialog,
                        SocialSignInActivity.SignInProvider.FACEBOOK, extras))
                .apply();
        return dialog;
    }

    private static View.OnClickListener getSocialOnClickListener(final KoboActivity activity,
                                                            final String email,
                                                            final int requestCode,
                                                            final BaseDialog dialog,
                                                            final SocialSignInActivity.SignInProvider signInProvider,
                                                            final Intent koboIntent) {
        // Starts the permission check and social login for the chosen provider, then dismisses.
        // dismiss() does not fire the cancel listener, so resultHandler gets no cancel message on
        // this path.
        return v -> {
            activity.initLoginPermissionsDelegate(email, koboIntent)
                    .checkPermissionsAndLogin(signInProvider, requestCode);
            dialog.dismiss();
        };
    }

    public static BaseDialog getBookLoadingError(final Activity activity, String bookId, boolean finishActivity) {
        // UIFactory picks the message string resource from the book id.
        String message = activity.getString(UIFactory.getBookLoadingErrorMsgID(bookId));

        return getMessageDialog(
                activity,
                activity.getString(R.string.book_content_error_title),
                message,
                null,
                finishActivity);
    }

    public static BaseDialog getSyncToBookmarkDialog(Activity activity,
                                                     final BookmarkSyncer.BookmarkConfirmationListener onConfirm,
                                                     final Runnable onCancel) {
        // Not cancelable, so the user must answer. Yes tells onConfirm to use the remote bookmark.
        // No runs onCancel without a null check, so onCancel must not be null.
        return new DialogBuilder()
            .setTitleText(activity.getString(R.string.bookmark_sync_dialog_title))
            .setMessage(activity.getString(R.string.bookmark_sync_dialog_message))
            .setPositiveText(activity.getString(R.string.yes))
            .setNegativeText(activity.getString(R.string.no))
            .setPositiveRunnable((dialog, which) -> {
                onConfirm.onUseRemoteBookmarkConfirmed(true);
                dialog.dismiss();
            })
            .setNegativeRunnable((dialog, which) -> {
                onCancel.run();
                dialog.cancel();
            })
            .setCancelable(false)
            .build();
    }

    public static BaseDialog getDownloadFreeContentDialog(
            final Activity activity,
            final LibraryItem contentItem) {

        // Not cancelable. Download queues the item with the download manager, sets the
        // return_to_im_reading result and finishes the activity. No thanks only dismisses.
        return new DialogBuilder()
                .setMessage(activity.getString(R.string.download_full_free_book))
                .setCancelable(false)
                .setPositiveText(activity.getString(R.string.download_free_ebook))
                .setNegativeText(activity.getString(R.string.no_thanks))
                .setPositiveRunnable((dialog, which) -> {
                    Application.getAppComponent().newDownloadManager().queue(contentItem, activity);
                    activity.setResult(R.id.return_to_im_reading);
                    activity.finish();
                })
                .setNegativeRunnable((dialog, which) -> dialog.dismiss())
                .build();
    }

    public static BaseDialog getDeleteConfirmationDialog(final Activity activity,
        final ContentHolderInterface contentItem, final Runnable onSuccessDelete) {
        // The title depends on the content type and the message on the item; both helpers return
        // string resource ids that are resolved below.
        final int deleteConfirmationDialogTitle = getDeleteConfirmationDialogTitle(contentItem.getContent()
                .getType());
        int deleteConfirmationDialogMessage = getDeleteConfirmationDialogMessage(contentItem);
        Resources resources = activity.getResources();
        return new DialogBuilder()
                .setTitleText(resources.getString(deleteConfirmationDialogTitle))
                .setMessage(resources.getString(deleteConfirmationDialogMessage))
                .setPositiveText(activity.getString(R.string.remove_camelcase))
                .setNegativeText(activity.getString(R.string.cancel_camelcase))
                .setPositiveRunnable((dialog, which) -> {
                    // executeIfConnected reports whether the delete task actually started.
                    // onSuccessDelete runs only in that case, so when there is no connection the
                    // caller's callback is skipped.
                    boolean startedDeleteItemTask = Application.getAppComponent().deleteItemTask().create(activity,
                            contentItem.getId(), Application.getAppComponent().activitiesManager()::finishReadingExperienceAndItemDetails).executeIfConnected();
                    if (onSuccessDelete != null && startedDeleteItemTask) {
                        onSuccessDelete.run();
                    }
                })
                .setNegativeRunnable(((dialog, which) -> dialog.dismiss()))
                .build();
    }

    /**
     * Audiobook and Magazine get their own titles. Every other type, including null, falls back to
     * the volume title.
     */
    private static int getDeleteConfirmationDialogTitle(final ContentType type) {
        if (type == ContentType.Audiobook) {
            return R.string.remove_audiobooks_dialog_single_button_title;
        }
        if (type == ContentType.Magazine) {
            return R.string.remove_magazine_dialog_single_button_title;
        }
        return R.string.remove_volume_dialog_single_button_title;
    }

    /**
     * Sideloaded is tested first, so a sideloaded item gets the sideload subtitle even when it is
     * a subscription LibraryItem. A non-sideloaded subscription item gets the plain
     * remove-from-account text, and everything else gets the restorable variant.
     */
    private static int getDeleteConfirmationDialogMessage(ContentHolderInterface holder) {
        if (holder.getContent().isSideloaded()) {
            return R.string.remove_sideload_subtitle;
        }
        if (holder instanceof LibraryItem && ((LibraryItem)holder).isSubscriptionItem()) {
            return R.string.remove_from_account_subtitle;
        }
        return R.string.remove_from_account_restorable_subtitle;
    }

    public static BaseDialog getDeleteHighlightDialog(final Activity activity, final Runnable onConfirm) {
        // Made cancelable explicitly; with a null onCancel, cancelling only closes the dialog. The
        // positive button is labelled with the delete text instead of OK.
        return getConfirmationDialogBuilder(activity.getString(R.string.delete_highlight_confirmation_title),
            activity.getString(R.string.delete_highlight_confirmation_message),
            activity.getString(R.string.delete_upper), onConfirm, null).setCancelable(true).build();
    }

    public static BaseDialog getRetryDialog(final Activity activity,
                                            final Runnable onRetry,
                                            final Runnable onExit) {
        String title = activity.getString(R.string.no_connection_to_server_title);
        String message = activity.getString(R.string.no_connection_to_server_message);

        // Close and the cancel listener both run onExit, so back, an outside tap and Close behave
        // alike. onExit must not be null, because the cancel listener calls it without a check.
        // Try again dismisses and runs onRetry.
        DialogBuilder builder = new DialogBuilder();
        builder.setTitleText(title)
                .setMessage(message)
                .setCancelable(true)
                .setNegativeText(activity.getString(R.string.close_upper))
                .setNegativeRunnable(new DismissListener(onExit))
                .setCancelListener(d -> onExit.run())
                .setPositiveText(activity.getString(R.string.try_again))
                .setPositiveRunnable(new DismissListener(onRetry));

        return builder.build();
    }

    public static BaseDialog getConnectionErrorDialog(final Activity activity,
                                       final Runnable exitCallback,
                                       boolean onlyOkButton) {
        // Uses the same no-connection texts as getRetryDialog.
        String title = activity.getString(R.string.no_connection_to_server_title);
        String message = activity.getString(R.string.no_connection_to_server_message);

        // A single Close button that dismisses and then runs exitCallback.
        return getMessageDialog(activity, title, message,
                activity.getString(R.string.close_upper), exitCallback, onlyOkButton);
    }

    /**
     * The logout runs only after the dialog is dismissed by the Continue button. Cancel runs
     * onCancel when one is given.
     */
    public static BaseDialog getLogoutDialog(Activity activity,
                                            final Runnable logoutCallback) {
        return getLogoutDialog(activity, logoutCallback, null);
    }

    public static BaseDialog getLogoutDialog(Activity activity,
                                            final Runnable logoutCallback, Runnable onCancel) {
        // Continue confirms, and the generic Cancel from the shared confirmation builder declines.
        String title = activity.getString(R.string.page_settings_clear_data_title);
        String body = activity.getString(R.string.page_settings_logout_confirm_message);
        String continueButton = activity.getString(R.string.continue_text_upper);

        // After the dialog closes, Continue runs doLogout with the caller's callback. Cancel, back
        // and an outside tap run onCancel when one is given.
        return getConfirmationDialog(title, body, continueButton,
                () -> UIHelper.INSTANCE.doLogout(activity, logoutCallback), onCancel);
    }

    public static BaseDialog getMultipleAccountsDialog(Activity activity) {
        String title = activity.getString(R.string.multiple_users_title);
        // Fnac builds use a dedicated message; other builds insert the app name into the generic
        // one.
        String body = Application.isFnac()
                ? activity.getString(R.string.multiple_users_message_fnac)
                : StringUtil.INSTANCE.getStringWithAppName(R.string.multiple_users_message);
        String button = activity.getString(R.string.change_account);

        // Confirming closes this dialog and then shows a second switch-user confirmation.
        // Cancelling, including the Cancel button because it calls cancel(), finishes the
        // activity.
        return getConfirmationDialogBuilder(title, body, button,
            () -> getSwitchUserDialog(activity).show(activity), null)
                .setCancelListener(dialogInterface -> activity.finish ()).build();
    }

    private static BaseDialog getSwitchUserDialog(Activity activity) {
        String title = activity.getString(R.string.switch_user_confirmation_title);
        String body  = activity.getString(R.string.switch_user_confirmation_message);
        String changeAccountBtnTxt  = activity.getString(R.string.change_account);

        // Confirming the second step launches the login activity.
        return getConfirmationDialog(title, body, changeAccountBtnTxt,
                () -> Application.getAppComponent().navigationHelper().launchLoginActivity(activity));
    }

    public static BaseDialog getSDCardWarningDialog(Activity activity,
                                            CharSequence body) {
        String title = activity.getString(R.string.sd_card_missing_title);

        // Not cancelable, with one OK button and no callback.
        return getMessageDialog(activity, title, body);
    }

    public static BaseDialog getMarkAsClosedDialog(Context context, final Runnable onConfirm) {
        // Titles come from the given context, while the OK label comes from the application
        // context through the shorter overload.
        return getConfirmationDialog(
                context.getString(R.string.mark_as_finished_camel),
                context.getString(R.string.reading_tip_mark_desc_finished),
                onConfirm);
    }

    public static BaseDialog getYesNoDialog(Activity activity, String title, CharSequence message,
                                            Runnable onYes, Runnable onNo) {

        // Not cancelable, so Yes or No must be pressed. Each dismisses before its Runnable, and
        // null means dismiss only.
        return new DialogBuilder().setTitleText(title)
                .setMessage(message)
                .setPositiveText(activity.getString(R.string.yes))
                .setNegativeText(activity.getString(R.string.no))
                .setPositiveRunnable(new DismissListener(onYes))
                .setNegativeRunnable(new DismissListener(onNo))
                .setCancelable(false).build();
    }

    public static BaseDialog getConfirmDownloadDialog(Activity activity, String body,
            Runnable onConfirm, Runnable onCancel) {
        String fullTitle = activity.getString(R.string.library_sync_dialog_title);
        // Not cancelable. The confirm and cancel buttons dismiss before running their callbacks,
        // and either callback may be null.
        return new DialogBuilder()
                .setTitleText(fullTitle)
                .setMessage(body)
                .setPositiveText(activity.getString(R.string.library_3g_download_confirm))
                .setNegativeText(activity.getString(R.string.library_3g_download_cancel))
                .setPositiveRunnable(new DismissListener(onConfirm))
                .setNegativeRunnable(new DismissListener(onCancel))
                .setCancelable(false)
                .build();
    }

    public static BaseDialog getSyncErrorDialog(Activity activity, Consumer okOnButtonPressConsumer,
        DialogInterface.OnDismissListener onDismissListener) {
        // Connectivity is read once here. The title and message do not change if the connection
        // returns while the dialog is open.
        boolean isConnected = Application.getAppComponent().connectionUtil().isConnected();

        return new DialogBuilder()
                .setTitleText(activity.getString(isConnected
                        ? R.string.library_sync_failed_title
                        : R.string.no_connection_to_server_title))
                .setMessage(activity.getString(isConnected
                        ? R.string.library_sync_failed_message
                        : R.string.no_connection_to_server_message))
                .setPositiveText(activity.getString(R.string.retry))
                .setNegativeText(activity.getString(R.string.ok))
                .setPositiveRunnable(
                    new DismissListener(() -> Application.getAppComponent().librarySyncManager().doLibrarySyncIfPossible()
                        .subscribe(
                            okOnButtonPressConsumer,
                            RxHelper.errorAction(DialogFactory.class.getSimpleName(),
                                "Error while doing library sync"))))
                .setNegativeRunnable(new DismissListener(null))
                .setOnDismissListener(onDismissListener)
                .build();
    }

    public static BaseDialog getSMILPromptDialog(final SMILFLEPubViewer viewer, DialogInterface.OnClickListener listener,
        final SMILReadAlongHandler handler) {
        // Both buttons share listener, which tells them apart by its which argument. Cancelling
        // starts read-along playback from the viewer's start SMIL index, so handler must not be
        // null.
        return new DialogBuilder()
                .setTitleText(viewer.getString(R.string.smil_play_audio))
                .setMessage(viewer.getString(R.string.smil_play_audio_prompt))
                .setPositiveText(viewer.getString(R.string.smil_read_to_me))
                .setNegativeText(viewer.getString(R.string.smil_let_me_read))
                .setPositiveRunnable(listener)
                .setNegativeRunnable(listener)
                .setCancelable(true)
                .setCancelListener(dialog -> handler.startPlayingChapter(viewer.getStartSMILIndex()))
                .build();
    }

    public static BaseDialog getSingleChoiceListDialog(String title, CharSequence[] items,
            int checkedItem, DialogInterface.OnClickListener listener) {
        // Same list dialog with no cancel listener.
        return getSingleChoiceListDialog(title, items, checkedItem, listener, null);
    }

    public static BaseDialog getSingleChoiceListDialog(String title, CharSequence[] items,
                                                   int checkedItem, DialogInterface.OnClickListener listener,
                                                   DialogInterface.OnCancelListener cancelListener) {
        // listener receives the tapped index, and checkedItem marks the row selected on open.
        return new DialogBuilder().setTitleText(title)
                .setSingleChoiceItems(items, checkedItem, listener)
                .setCancelable(true).setCancelListener(cancelListener).build();
    }

    public static DialogBuilder getListDialog(String title, CharSequence[] items,
                                                   DialogInterface.OnClickListener listener) {
        // Returns the builder unbuilt; the caller builds or shows it.
        return new DialogBuilder().setTitleText(title)
                .setItems(items, listener).setCancelable(true);
    }

    public static BaseDialog getDownloadErrorDialog(Activity activity, String title,
                                                CharSequence message,
                                                String positiveButtonText,
                                                String negativeButtonText, Intent downloadIntent,
                                                boolean finishActivity) {
        // With a download intent, the negative button restricts the broadcast to this app's
        // package, sends it and finishes the activity if asked. With no intent, the negative
        // listener is null and is not attached. The positive callback is null here, so positive
        // only finishes when finishActivity is true.
        return getDownloadErrorDialog(activity, title, message, positiveButtonText, negativeButtonText, null, (downloadIntent != null) ? (dialog, which) -> {
            if (activity != null) {
                downloadIntent.setPackage(activity.getPackageName());
                activity.sendBroadcast(downloadIntent);
                if (finishActivity) {
                    activity.finish();
                }
            }
        } : null, finishActivity);
    }

    public static BaseDialog getDownloadErrorDialog(final Activity activity, String title,
                                                CharSequence message,
                                                String positiveButtonText,
                                                String negativeButtonText,
                                                DialogInterface.OnClickListener positiveOnClick,
                                                DialogInterface.OnClickListener negativeOnClick,
                                                boolean finishActivity) {
        DialogBuilder builder = new DialogBuilder();
        builder.setTitleText(title);
        builder.setMessage(message);
        // A button is added only when its text is non-empty. The positive button runs
        // positiveOnClick if given, then finishes the activity when asked.
        if (!TextUtils.isEmpty(positiveButtonText)) {
           builder.setPositiveText(positiveButtonText);
           builder.setPositiveRunnable((dialog, which)-> {
               if(positiveOnClick != null){
                   positiveOnClick.onClick(dialog, which);
               }
               if (activity != null && finishActivity) {
                   activity.finish();
               }
           });
        }
        // negativeOnClick is attached only when given, and a negative press finishes the activity
        // only if that callback does so itself.
        if (!TextUtils.isEmpty(negativeButtonText)) {
            builder.setNegativeText(negativeButtonText);
            if(negativeOnClick != null){
                builder.setNegativeRunnable(negativeOnClick);
            }
        }
        // Back or an outside tap finishes the activity when finishActivity is true; activity may
        // be null.
        builder.setCancelListener(dialog -> {
            if (activity != null && finishActivity) {
                activity.finish();
            }
        });
        return builder.build();
    }

    public static BaseDialog getRemoveRecommendationsDialog(Activity activity, Recommendation recommendation) {
        // The options array supplies the list rows in display order.
        String[] items = activity.getResources().getStringArray(R.array.remove_recommendation_options);
        return getListDialog(activity.getString(R.string.remove_recommendation_title), items, (dialog, which) -> {
            // Index 0 means already read and any other index means not interested, so the array's
            // first entry must be the already-read option.
            if (which == 0) {
                RecommendationProvider.getInstance().removeRecommendation(recommendation, FeedbackType.ALREADY_READ);
            } else {
                RecommendationProvider.getInstance().removeRecommendation(recommendation, FeedbackType.NOT_INTERESTED);
            }
        }).build();
    }

    public static void showGoogleSignInGeneralErrorDialog(Activity activity) {
        // Built with the finish flag set, then made cancelable. The dismiss listener finishes the
        // activity after any close: OK, back or an outside tap.
        final DialogBuilder dialog = getMessageDialogBuilder(
                activity,
                activity.getString(R.string.oops_ellipsis),
                activity.getString(R.string.internal_error_error_message),
                activity.getString(R.string.ok),
                null, true
        );

        dialog
                .setCancelable(true)
                .setOnDismissListener(dialogInterface -> activity.finish());
        dialog.show(activity);
    }

    /**
     * Shows a dialog with information about what's new in the current release
     */
    public static void showWhatsNewDialog(Activity activity) {
        // Inflated with a null parent, so the root view's layout parameters from the XML are not
        // applied.
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View contentView = layoutInflater.inflate(R.layout.whats_new_dialog, null);
        View okTextView = contentView.findViewById(R.id.got_it_text);

        BaseDialog dialog = new DialogBuilder()
            .setView(contentView)
            .build();
        dialog.show(activity);

        // The got-it view dismisses the dialog. Its listener is attached after show and uses the
        // dialog reference captured from the build.
        okTextView.setOnClickListener(v -> dialog.dismiss());
    }

    public static void createDemoPasswordDialog(Activity activity) {
        // Uses a plain Android Dialog with its own layout instead of DialogBuilder. The width
        // stretches to the window and the height wraps the content.
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.demo_password_dialog_layout);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);

        final EditText editTextPassword = dialog.findViewById(R.id.edt_password);
        Button cancelButton = dialog.findViewById(R.id.cancel);
        Button submitButton = dialog.findViewById(R.id.submit);

        // A matching entry stores the demo-mode flag, tells the user a restart is needed and
        // closes the dialog. Any other entry only shows an error toast and keeps the dialog open
        // for another try.
        submitButton.setOnClickListener(view -> {
            if ("747e78c6".equals(editTextPassword.getText().toString())) {
                SettingsProvider.BooleanPrefs.SETTINGS_IS_DEMO_MODE
                    .put(true);
                UIHelper.INSTANCE.showMessageToast(R.string.demo_mode_enabled_restart_app_required);
                dialog.dismiss();
            } else {
                UIHelper.INSTANCE.showMessageToast(R.string.demo_mode_error_password_toast);
            }
        });

        // Cancel closes the dialog without changing any setting.
        cancelButton.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
    }

    public static void createContentDownloadErrorDialog(Activity activity, Runnable okOnButtonPressAction,
        Boolean finishActivity) {
        // finishActivity is auto-unboxed when passed on, so a null Boolean throws
        // NullPointerException.
        getMessageDialog(activity, activity.getString(R.string.content_error_decryption_failed_title),
            activity.getString(R.string.content_error_decryption_failed_body),
            activity.getString(R.string.ok),
            okOnButtonPressAction, finishActivity).show(activity);
    }

    /**
     * Button listener that always dismisses the dialog first and then runs an optional Runnable.
     * It is the basis for most fixed-action buttons here.
     */
    private static class DismissListener implements DialogInterface.OnClickListener {
        /**
         * May be null; a press then only dismisses.
         */
        private final Runnable mOnClick;
        private DismissListener(Runnable onClick) {
            mOnClick = onClick;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Dismissing first means a callback that shows another dialog, as the
            // multiple-accounts flow does, opens it after this one has closed.
            dialog.dismiss();
            if (mOnClick != null) {
                mOnClick.run();
            }
        }
    }

    /**
     * Adds an optional finish of the activity after the normal dismiss-and-run step.
     */
    private static final class FinishActivityDismissListener extends DismissListener {
        /**
         * May be null, in which case nothing is finished.
         */
        private final Activity mActivity;
        /**
         * Fixed at construction; when false, this class behaves like DismissListener.
         */
        private final boolean mFinishActivity;

        private FinishActivityDismissListener(final Activity activity,
                                         final boolean finishActivity,
                                         Runnable onClick) {
            super(onClick);

            mActivity = activity;
            mFinishActivity = finishActivity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // super dismisses and runs the callback before finish() is requested, so the callback
            // still runs while the activity is open.
            super.onClick(dialog, which);

            if (mFinishActivity && mActivity != null) {
                mActivity.finish();
            }
        }
    }
}
