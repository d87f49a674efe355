/*
 * Gathers shared UI chores behind one process-wide instance: toasts, alert, progress and
 * first-time-help dialogs, fade, slide and property animations, keyboard control, logout behind a
 * blocking spinner, storage checks, collection creation and report-problem prompts. The private
 * constructor asks the app component to inject the collaborators, so INSTANCE must not be touched
 * before Application.getAppComponent() is ready. The show-on-UI-thread methods post through
 * Activity.runOnUiThread and check Application.UIThreadStillActive() before showing; they log a
 * failure instead of throwing it. Builder-returning methods leave create and show to the caller,
 * while the show methods finish the job themselves.
 */
package com.mirivio.android.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.net.Uri;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.SignOutOrigin;
import com.mirivio.android.audio.ui.problem.AudiobookReportData;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.Volume;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.dialog.DialogBuilder;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.download.DownloadType;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.oauth.usecase.LogoutUseCase;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.tags.TagCallback;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.rakuten.delegates.IRakutenRewardDelegate;
import com.mirivio.android.reading.EPubReadingDebugDialog;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.epub3.EPub3Viewer;
import com.mirivio.android.reading.fixedlayout.AbstractFLEPubViewer;
import com.mirivio.android.reading.fixedlayout.FLEPubReadingDebugDialog;
import com.mirivio.android.screens.RateAppDialog;
import com.mirivio.android.social.buttons.FacebookLoginButton;
import com.mirivio.android.social.buttons.GoogleLoginButton;
import com.mirivio.android.social.buttons.SocialLoginButton;
import com.mirivio.android.social.facebook.FacebookHelper;
import com.mirivio.android.storage.StorageUtils;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.FileUtil;
import com.mirivio.android.util.LangUtil;
import com.mirivio.android.util.ReportProblemHelper;
import com.mirivio.android.util.SessionManager;
import com.mirivio.android.util.StringUtil;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * This class helps with common UI construction tasks: set up share menus,
 * various common progress indicators, show simple dialog boxes, etc...
 */
public final class UIHelper {

    /**
     * Five placement values; the anchored-dialog builders below pass plain ints for location and
     * appearance rather than this enum.
     */
    public enum Location {
        Center, Left, Top, Right, Bottom
    }

    /**
     * Created eagerly when the class loads, so injection runs at that moment; every caller shares
     * this one object and its injected fields.
     */
    public static final UIHelper INSTANCE = new UIHelper();

    /**
     * Set by the injection call in the constructor and never reassigned in this class.
     */
    @Inject FileUtil mFileUtil;
    @Inject BookDataContentChangedNotifier mBookDataContentChangedNotifier;
    @Inject DebugPrefs mDebugPrefs;
    @Inject DeviceUtil mDeviceUtil;
    @Inject StorageUtils mStorageUtils;
    @Inject ConnectionUtil mConnectionUtil;
    @Inject ReportProblemHelper mReportProblemHelper;
    @Inject IRakutenRewardDelegate mRakutenRewardDelegate;
    @Inject WebStoreHelper mWebStoreHelper;
    @Inject DeviceFactory mDeviceFactory;
    @Inject LogoutUseCase logoutUseCase;
    @Inject TagsProvider mTagsProvider;

    /**
     * Private so INSTANCE is the only object; an exception thrown by inject here surfaces as a
     * failure to initialise the class itself.
     */
    private UIHelper() {
        Application.getAppComponent().inject(this);
    }

    /**
     * Short toast with the generic could-not-complete message, routed through the resource
     * overload.
     */
    public void showGeneralErrorMessageToast() {
        showMessageToast(R.string.action_could_not_be_completed);
    }

    /**
     * Resolves the string against the application context, so no activity is needed; the duration
     * defaults to Toast.LENGTH_SHORT.
     */
    public void showMessageToast(int resourceId) {
        showMessageToast(Application.getContext().getString(resourceId), Toast.LENGTH_SHORT);
    }

    public void showMessageToast(int resourceId, int duration) {
        showMessageToast(Application.getContext().getString(resourceId), duration);
    }

    /**
     * The toast is centred with a vertical offset from the toast_y_offset dimension, cut to whole
     * pixels by the int cast, so 48.7 becomes 48. It is built even when the UI thread is no longer
     * active but shown only while it is, and any exception from show is logged and swallowed. No
     * thread switch happens here, so callers off the UI thread should use
     * showMessageToastOnUIThread.
     */
    public void showMessageToast(CharSequence message, int duration) {
        Toast toast = Toast.makeText(Application.getContext(), message, duration);
        toast.setGravity(Gravity.CENTER, 0,
                (int) Application.getContext().getResources().getDimension(R.dimen.toast_y_offset) );
        try {
            if (Application.UIThreadStillActive()) {
                toast.show();
            }
        } catch (Exception e) {
            Log.e(UIHelper.class.getName(), "Showing a toast failed!", e);
        }
    }

    /**
     * Resolves the string on the calling thread, then posts the toast to the activity's UI thread.
     */
    public void showMessageToastOnUIThread(Activity activity, int resourceId, final int duration) {
        final CharSequence string = Application.getContext().getString(resourceId);
        showMessageToastOnUIThread(activity, string, duration);
    }

    /**
     * The active check inside the posted runnable, repeated in showMessageToast, drops a toast
     * that was queued while the app winds down.
     */
    private void showMessageToastOnUIThread(Activity activity, final CharSequence message, final int duration) {
        activity.runOnUiThread(() -> {
            if (Application.UIThreadStillActive() ) {
                showMessageToast(message, duration);
            }
        });
    }

    /** Keeps the image's aspect ratio while capping its height at maxHeight pixels. */
    public void adjustImageHeight(ImageView image, int maxHeight) {
        // ImageView honours setMaxHeight while keeping proportions only with adjustViewBounds on,
        // so the order here matters less than having both set.
        image.setAdjustViewBounds(true);
        image.setMaxHeight(maxHeight);
    }

    /** The page circles of a pager indicator take the app's indicator colour. */
    public void styleCirclePageIndicator(Resources resources, CirclePageIndicator indicator) {
        indicator.setPageColor(resources.getColor(R.color.kobo_home_page_circle_indicator_page_color));
    }

    /**
     * Spinner with the please-wait text; it cannot be cancelled by back or outside taps, so the
     * caller must dismiss it.
     */
    public ProgressDialog createPleaseWaitProgressDialog(Activity activity) {
        final ProgressDialog dialog = createProgressDialog(activity, R.string.please_wait_text);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * The no-connection-to-server message; its button only closes it.
     */
    public AlertDialog.Builder getConnectionErrorDialogBuilder(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.no_connection_to_server_title)
                .setMessage(R.string.no_connection_to_server_message)
                .setPositiveButton(R.string.close_upper, null);
    }

    /**
     * Offers to buy the content, with the given message; Buy opens the purchase page for it
     * (tracked under trackingUrl), Cancel does nothing.
     */
    public AlertDialog.Builder getPurchaseDialogBuilder(final Activity activity, final Content content, int messageId, final String trackingUrl) {
        // The content id and tracking URL go as extras under the keys ContentID and TrackingURL,
        // and content.getId() is read when Buy is tapped, not when the builder is made.
        return new AlertDialog.Builder(activity)
                .setMessage(messageId)
                .setPositiveButton(R.string.buy, (dialog, which) -> activity.startActivity(
                        new Intent(activity, com.mirivio.android.screens.phone.PurchasePage.class)
                                .putExtra("ContentID", content.getId()).putExtra("TrackingURL", trackingUrl)))
                .setNegativeButton(R.string.cancel, null);
    }

    /**
     * Asks to mark the book as finished; OK runs closeBookAction, Cancel does nothing.
     */
    public Dialog getCloseBookDialog(Activity activity, final Runnable closeBookAction) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.mark_as_finished_camel)
                .setMessage(R.string.reading_tip_mark_desc_finished)
                .setPositiveButton(R.string.ok, (dialog, which) -> closeBookAction.run())
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    /**
     * Tells the user the item can't be had yet; safe to call from any thread.
     */
    public void showEPubNotYetAvailableMessageDialog(Activity activity) {
        // The builder is made on the calling thread; create and show both happen later on the UI
        // thread through createAndShowDialogOnUIThread.
        createAndShowDialogOnUIThread(activity, new AlertDialog.Builder(activity)
                .setMessage(R.string.epub_not_yet_available_message)
                .setPositiveButton(R.string.ok, null));
    }

    /**
     * Shared by the please-wait and logout spinners: light Holo theme, indeterminate spinner
     * style, with cancelability and showing left to the caller.
     */
    private ProgressDialog createProgressDialog(Activity activity, int resourceId) {
        final ProgressDialog dialog = new ProgressDialog(activity,  ProgressDialog.THEME_HOLO_LIGHT);
        dialog.setMessage(activity.getString(resourceId));
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        return dialog;
    }

    /**
     * builder.create runs inside the posted runnable, so it happens on the UI thread;
     * showDialogOnUIThread then posts again, so the show lands one message later. A failure in
     * create is logged, not thrown.
     */
    public void createAndShowDialogOnUIThread(Activity activity, final AlertDialog.Builder builder) {
        activity.runOnUiThread(() -> {
            try {
                AlertDialog dialog = builder.create();
                showDialogOnUIThread(activity, dialog);
            }
            catch(Exception e) {
                Log.e(UIHelper.class.getName(), "Building a dialog failed!", e);
            }
        });
    }

    /**
     * Posts the show; nothing is shown once the UI thread is no longer active, and an exception
     * from show is logged instead of reaching the caller.
     */
    public void showDialogOnUIThread(Activity activity, final Dialog dialog) {
        activity.runOnUiThread(() -> {
            try {
                if (Application.UIThreadStillActive()) {
                    dialog.show();
                }
            } catch (Exception e) {
                Log.e(UIHelper.class.getName(), "Showing a dialog failed!", e);
            }
        });
    }

    /**
     * Uses the activity's managed-dialog mechanism, so the activity must build a dialog for
     * resourceId in its onCreateDialog; otherwise it keeps the same active check and logging as
     * the Dialog overload.
     */
    public void showDialogOnUIThread(Activity activity, final int resourceId) {
        activity.runOnUiThread(() -> {
            try {
                if (Application.UIThreadStillActive()) {
                    activity.showDialog(resourceId);
                }
            } catch (Exception e) {
                Log.e(UIHelper.class.getName(), "Showing a dialog failed!", e);
            }
        });
    }

    /**
     * Binds the post-to-wall and set-status items to FacebookHelper calls for this content and
     * highlight. findItem returns null for an id the menu lacks, so the menu must contain both
     * items or setting the listener throws.
     */
    public void setupShareMenu(Menu layoutMenu, final Activity activity, final Content content, final Highlight highlight) {
        // Set up share post to wall button
        MenuItem shareItem = layoutMenu.findItem(R.id.share_post_to_wall_menu);
        // Returning true marks the click as consumed, so no other handler runs for it.
        shareItem.setOnMenuItemClickListener(item -> {
            FacebookHelper.postHighlightToWall(activity, content, highlight);
            return true;
        });

        // Set up share what's on your mind button
        shareItem = layoutMenu.findItem(R.id.share_set_status_menu);
        shareItem.setOnMenuItemClickListener(item -> {
            // Only the highlight text and the content id reach the status post, both read at click
            // time.
            FacebookHelper.postToStatus(activity, highlight.getHighlightText(), content.getId());
            return true;
        });
    }

    /**
     * Shows a one-button confirmation whose action opens the other app's store page, then stores
     * the current time. The time is written when the dialog is shown, not when the user acts, so
     * the daily limit counts any display.
     */
    public void checkAndShowRakutenAppDialog(final Activity activity) {
        if (shouldShowRakutenAppDialog()) {
            String title = activity.getString(R.string.rakuten_app_dialog_title);
            String body = activity.getString(R.string.rakuten_app_dialog_body);
            String buttonText = activity.getString(R.string.rakuten_app_dialog_positive_button);

            DialogFactory.getConfirmationDialog(title, body, buttonText,
                    () -> activity.startActivity(getRakutenMarketDetailIntent())).show(activity);

            SettingsProvider.LongPrefs.SETTINGS_LAST_RAKUTEN_APP_DIALOG_SHOWN_TIME.put(System.currentTimeMillis());
        }
    }

    /**
     * All three gates must pass: the global build, the user's geo equal to JP or the debug
     * override, and at least a day since the stored timestamp.
     */
    private boolean shouldShowRakutenAppDialog() {
        // only shown in the global app
        if (!Application.IS_GLOBAL_APP) return false;

        // show dialog only for JP users or debug set on
        boolean shouldShowDialog = mDebugPrefs.shouldShowRakutenAppDialog() ||
                TextUtils.equals(Application.getAppComponent().userProvider().getUserGeo(), "JP");

        // dialog can be displayed only once per day
        long lastDialogTimeStamp = SettingsProvider.LongPrefs.SETTINGS_LAST_RAKUTEN_APP_DIALOG_SHOWN_TIME.get();
        // 86,400,000 ms, which fits in an int before being widened to long. If the dialog was last
        // shown at time t, a check at t + 86,399,999 fails and one a millisecond later passes.
        long oneDayInMillis = 1000 * 60 * 60 * 24;

        return shouldShowDialog && ((System.currentTimeMillis() - lastDialogTimeStamp) >= oneDayInMillis);
    }

    /**
     * Creates a fade animation for a view. Pass in a handler to listen on
     * animation start and end and to handle any post animation logic.
     *
     * @param handler The listener that will be notified of animation start/end
     * @param fade false to fade out, true to fade in
     * @param durationMillis the duration of the animation
     * @return the animation to start on a target view
     */
    public AlphaAnimation createFadeAnimation(final AppearingAnimationHandler handler, boolean fade, int durationMillis) {

        AlphaAnimation anim;
        if (fade) {
            anim = new AlphaAnimation(0.0f, 1.0f);
        } else {
            anim = new AlphaAnimation(1.0f, 0.0f);
        }

        // The fade flag doubles as the listener's appearing flag, so the handler learns whether
        // this was a fade in or out.
        setAnimationParams(durationMillis, anim, handler, fade);
        return anim;
    }

    /**
     * Creates a slide animation from a preset config; its positions are fractions of the view's own size.
     */
    public TranslateAnimation createTranslateAnimation(final AppearingAnimationHandler handler, TranslationAnimationConfig config) {
        // For example, fromY 1.0 and toY 0.0 on a 200-pixel-tall view start it 200 pixels lower
        // and slide it up into place; X values scale by the view's width in the same way.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, config.getFromX(),
                Animation.RELATIVE_TO_SELF, config.getToX(), Animation.RELATIVE_TO_SELF, config.getFromY(),
                Animation.RELATIVE_TO_SELF, config.getToY());
        // config.isAppearing is forwarded as the listener flag, so each config must state whether
        // it shows or hides the view.
        setAnimationParams(config.getDuration(), anim, handler, config.isAppearing());
        return anim;
    }

    /**
     * Despite its name, the boolean is the appearing flag for any animation type and is only
     * passed through.
     */
    private void setAnimationParams(int durationMillis, Animation anim, AppearingAnimationHandler
            handler, boolean fade) {

        anim.setDuration(durationMillis);
        setAppearingAnimationHandler(anim, handler, fade);
    }

    /**
     * A null handler leaves anim's listener untouched; otherwise this listener replaces any
     * earlier one, because an Animation holds a single listener.
     */
    public void setAppearingAnimationHandler(Animation anim, final AppearingAnimationHandler handler,
                                              final boolean isAppearing) {
        if (handler != null) {
            anim.setAnimationListener(new BaseAnimationListener() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    handler.handleAppearingAnimationEnd(isAppearing);
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    handler.handleAppearingAnimationStart(isAppearing);
                }
            });
        }
    }

    /**
     * Store details intent for this app's package id; isMarketInstalled probes with it.
     */
    public Intent getMarketDetailIntent() {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mirivio.android"));
    }

    /**
     * Same market scheme for another app's package id; only the confirmation in
     * checkAndShowRakutenAppDialog uses it.
     */
    private Intent getRakutenMarketDetailIntent() {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=jp.co.rakuten.kobo"));
    }

    /**
     * Compares the running package name with the fixed id used in the store intent, so a build
     * with any other application id returns false.
     */
    public boolean isAppFromMarket() {
        return "com.mirivio.android".equals(Application.getContext().getPackageName());
    }

    /**
     * True when at least one activity can resolve the market details intent; the query passes no
     * extra flags.
     */
    public boolean isMarketInstalled() {
        PackageManager packageManager = Application.getContext().getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(getMarketDetailIntent(), 0);
        return !activities.isEmpty();
    }

    /**
     * ignoreRateAppDialogCount set to true skips UIFactory's check. The return value reports that
     * decision, not a completed show: the fragment is added later on the UI thread under the
     * RateAppDialog tag, the tag dismissDialogFragment can use to close it.
     */
    public boolean showRateMyAppDialog(final Activity activity, final boolean ignoreRateAppDialogCount) {
        final boolean canDisplay = ignoreRateAppDialogCount || UIFactory.shouldShowRateAppDialog();
        if (canDisplay) {
            activity.runOnUiThread(() -> {
                RateAppDialog dialog = new RateAppDialog();
                dialog.show(activity.getFragmentManager(), "RateAppDialog");
            });
        }
        return canDisplay;
    }

    /**
     * First-time comments dialog with fixed settings: 2 for both location and appearance, the
     * caller's anchor source and a width dimension resource.
     */
    public AnchoredDialog getFTEForCommentsPulse(Activity activity, AnchoredViewSource anchoredViewSource) {
        return new AnchoredDialog(
            activity,
            R.style.NoTitleDialog,
            null,
            R.id.fte_comments_pulse_dialog,
            R.string.fte_message_comments_pulse_old_title,
            R.string.fte_message_comments_pulse_old_message,
            2,
            2,
            anchoredViewSource,
            R.dimen.fte_comments_pulse_width,
            false
        );
    }

    /**
     * Places the dialog by where the target box sits. If the box's top edge lies below the
     * window's vertical midpoint, it uses location 2, appear 0 and the bottom-right corner as
     * anchor; otherwise it uses 0, 1 and the top-left corner. In a 1920-pixel-tall window,
     * topLeft.y 1200 exceeds 960 and takes the first branch; topLeft.y 960 is not greater and
     * takes the second. dimension sits where the other builders pass a width resource.
     */
    public AnchoredDialog getAnchorDialog(Activity activity, Point topLeft, Point bottomRight, int title, int body, int dimension) {
        Point deviceDimensions = mDeviceFactory.getWindowSize();
        int location;
        int appear;
        // Final so the anonymous anchor source can capture it; every call returns this same array,
        // whatever inVisiblePart is.
        final int[] anchorPoint;
        if (topLeft.y > deviceDimensions.y / 2) {
            location = 2;
            appear = 0;
            anchorPoint = new int[]{ bottomRight.x, bottomRight.y };
        } else {
            location = 0;
            appear = 1;
            anchorPoint = new int[]{ topLeft.x, topLeft.y };
        }

        return new AnchoredDialog(
                activity,
                R.style.NoTitleDialog,
                null,
                R.id.fte_comments_pulse_dialog,
                title,
                body,
                location,
                appear,
                new AnchoredViewSource() {
                    @Override
                    public int[] getAnchorPoint(int inVisiblePart) {
                        return anchorPoint;
                    }

                    @Override
                    public View getAnchorView(int inVisiblePart) {
                        return null;
                    }
                },
                dimension,
                false
        );
    }


    /**
     * The needs-help pref is cleared when the dialog is built, before anyone sees it, so a caller
     * that builds it and never shows it still uses up the one-time help.
     */
    public Dialog getFTEReadingMenuHelp(Activity activity) {
        SettingsProvider.BooleanPrefs.SETTINGS_NEEDS_FTE_READING_MENU_HELP.put(false);
        return getFTEDialog(activity, R.string.fte_message_reading_help_message);
    }

    /**
     * Devices whose smallest width is at least 600dp get location 0 and appear 0; narrower ones
     * get 2 and 1.
     */
    public AnchoredDialog getFTESMILControlDialog(Activity activity, AnchoredViewSource source) {
        int location;
        int appear;

        if (mDeviceFactory.isSmallestWidth600dp(activity)) {
            location = 0;
            appear = 0;
        } else {
            location = 2;
            appear = 1;
        }

        return new AnchoredDialog(
                activity,
                R.style.NoTitleDialog,
                null,
                R.id.fte_smil_control_dialog,
                R.string.smil_fte_control_heading,
                R.string.smil_fte_control_message,
                location, appear,
                source,
                R.dimen.fte_reading_menu_help_width,
                false
        );
    }


    /**
     * Shows the soft keyboard for the given view.
     *
     * @param view the view that needs the keyboard
     */
    public void showKeyboard(View view) {
        // SHOW_IMPLICIT marks this as not an explicit user request, so the input method may
        // decline, and the view normally needs focus for the keyboard to appear.
        InputMethodManager imm = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The hide goes by window token, so the view must be attached to a window for it to take
        // effect; flag 0 sets no hiding conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Picks the debug dialog by viewer subclass, checking EPub3Viewer first. content is cast to
     * Volume, so any other Content type throws ClassCastException, and the viewer itself serves as
     * the Activity that shows the dialog.
     */
    public void showReadingDebugDialog(AbstractContentViewer viewer, Content content) {
        if (viewer instanceof EPub3Viewer) {
            Dialog d = new EPubReadingDebugDialog(viewer, (Volume) content);
            showDialogOnUIThread(viewer, d);
        } else if (viewer instanceof AbstractFLEPubViewer) {
            FLEPubReadingDebugDialog d = new FLEPubReadingDebugDialog((AbstractFLEPubViewer)viewer, (Volume)content);
            showDialogOnUIThread(viewer, d);
        } else {
            Log.e(UIHelper.class.getName(), "Reading Debug Dialog not supported for this viewer type");
        }
    }

    /**
     * Shows a non-cancelable signing-out spinner, then signs out through OAuth or the legacy
     * session, as the device factory decides. Either path dismisses the spinner when logout
     * completes and then runs onPostExecuteRunner if it is not null.
     */
    public void doLogout(Activity activity, final Runnable onPostExecuteRunner) {

        final ProgressDialog progressDialog = createProgressDialog(activity, R.string.page_settings_logout_progress_text);
        progressDialog.setCancelable(false);
        showDialogOnUIThread(activity, progressDialog);

        if (mDeviceFactory.shouldUseOAuth()) {
            doOAuthLogout(progressDialog, onPostExecuteRunner);
        } else {
            doLegacyLogout(progressDialog, onPostExecuteRunner);
        }

    }

    private void doOAuthLogout(final ProgressDialog progressDialog, final Runnable onPostExecuteRunner) {
        // The completion lambda returns null to satisfy the use case's callback type. The dismiss
        // is guarded because the spinner's activity may already be gone.
        logoutUseCase.invoke(SignOutOrigin.Settings, () -> {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                Log.e(UIHelper.class.getSimpleName(), "Error dismissing \"Signing out...\" progress dialog", e);
            }

            if (onPostExecuteRunner != null) {
                onPostExecuteRunner.run();
            }
            return null;
        });
    }

    private void doLegacyLogout(final ProgressDialog progressDialog, final Runnable onPostExecuteRunner) {
        new StatelessAsyncTask() {

            @Override
            protected void doTask() {
                // doTask holds the logout work and onPostExecute the UI follow-up, in the same
                // dismiss-then-run order as the OAuth path.
                SessionManager.getInstance().logout(SignOutOrigin.Settings);
            }

            @Override
            protected void onPostExecute() {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    Log.e(UIHelper.class.getSimpleName(), "Error dismissing \"Signing out...\" progress dialog", e);
                }

                if (onPostExecuteRunner != null) {
                    onPostExecuteRunner.run();
                }
            }
        }.submit();
    }

    /**
     * Executes the Runnable if there is some form of storage available.
     * If it is not available, a message is displayed to the user.
     *
     * @param r the runnable to execute if storage is available
     * @param activity the activity to display the dialog on
     * @param defaultLoc the default message to display if storage is not available
     * @param cancelOnTouchOutside whether the dialog displayed will be cancelable
     * @return whether or not storage was available
     */
    public boolean runIfStorageAvailable(Runnable r, Activity activity, CharSequence defaultLoc, boolean cancelOnTouchOutside) {
        // When storage is there, only the runnable runs and nothing is shown; otherwise an error
        // dialog with defaultLoc as its text and no action is shown, and r never runs.
        if (mFileUtil.isStorageAvailable()) {
            r.run();
            return true;
        }

        String title = activity.getString(R.string.error_dialog_title);
        DialogFactory.getMessageDialog(activity, title, defaultLoc, null, cancelOnTouchOutside)
                .show(activity);

        return false;
    }

    /**
     * Executes the Runnable if external storage is available.
     * If it is not available, a message is displayed to the user.
     *
     * This should be used when accessing any kind of external storages (SD card, USB).
     *
     * @param r the runnable to execute if external storage is available
     * @param activity the activity to display the dialog on
     * @return whether or not external storage was available
     */
    public boolean runIfExternalStorageAvailable(Runnable r, Activity activity) {
        if (mFileUtil.isExternalStorageAvailable()) {
            r.run();
            return true;
        }

        // The message depends on the cause: a missing SD card gets the SD import text, any other
        // unavailability the USB text, both under the same SD-missing title.
        if (mStorageUtils.isExternalStorageMissing()) {
            String title = activity.getString(R.string.sd_card_missing_title);
            DialogFactory.getMessageDialog(activity, title,
                    activity.getString(R.string.sd_card_message_for_importing_content))
                    .show(activity);
        } else {
            String title = activity.getString(R.string.sd_card_missing_title);
            DialogFactory.getMessageDialog(activity, title,
                    activity.getString(R.string.usb_storage_message_for_importing_content))
                    .show(activity);
        }

        return false;
    }

    /**
     * Dismisses the fragment with that tag if one is found. The fragment manager throws
     * IllegalStateException once the activity's state is saved; that exception is swallowed, so a
     * late dismiss does nothing.
     */
    public void dismissDialogFragment(Activity activity, String dialogName) {
        try {
            DialogFragment df = (DialogFragment) activity.getFragmentManager().findFragmentByTag(dialogName);
            if (df != null) {
                df.dismiss();
            }
        } catch (IllegalStateException e) {
            // ignored
        }
    }

    /**
     * Any Japanese language code collapses to ja, and other codes pass through as stored; a null
     * viewer gives an empty string. A non-null viewer must return non-null content.
     */
    public String getViewerLanguage(AbstractContentViewer viewer) {
        if (viewer != null) {
            return LangUtil.isJapanese(viewer.getContent().getLanguage()) ? "ja" : viewer.getContent().getLanguage();
        } else {
            return "";
        }
    }

    /**
     * Jumps the view to the visible offsets, then animates alpha and translation to the invisible
     * offsets; showing only picks a final alpha of 1 or 0. A duration of 0 or less falls back to
     * 400 ms. The animator is returned as Object so callers can hand it to cancelAnimation.
     */
    public Object fadeMoveAnimation(View view,
                                    float visibleOffsetX,
                                    float visibleOffsetY,
                                    float invisibleOffsetX,
                                    float invisibleOffsetY,
                                    boolean showing,
                                    final Runnable endTask,
                                    long duration) {
        view.setTranslationX(visibleOffsetX);
        view.setTranslationY(visibleOffsetY);
        // Alpha is not reset first, so the fade starts from the view's current alpha.
        ViewPropertyAnimator animator = view.animate().alpha(showing ? 1.0f : 0.0f).translationX(invisibleOffsetX).translationY(invisibleOffsetY)
                .setDuration(duration > 0 ? duration : 400);
        // View.animate returns the same animator for a view, so without endTask no listener is set
        // here and one left by an earlier call stays attached.
        if(endTask != null) {
            animator.setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    endTask.run();
                }
            });
        }
        return animator;
    }

    /**
     * Sets the view at from, at full size when shrinking or at the given scale when growing, then
     * animates to the to position and the other scale over a fixed 400 ms. Shrinking with scale
     * 0.5 runs 1.0 to 0.5; growing runs 0.5 to 1.0. A listener is always set, replacing any
     * earlier one on this view's animator, and each task runs only if it is not null.
     */
    public Object dropIntoAnimation(View view, float fromX, float fromY, float toX, float toY, float scaleX, float scaleY,
                                    boolean shrinking, final Runnable startTask, final Runnable endTask) {
        view.setTranslationX(fromX);
        view.setTranslationY(fromY);
        view.setScaleX(shrinking ? 1.0f : scaleX);
        view.setScaleY(shrinking ? 1.0f : scaleY);
        ViewPropertyAnimator animator = view.animate().translationX(toX).translationY(toY)
                .scaleX(shrinking ? scaleX : 1.0f).scaleY(shrinking ? scaleY : 1.0f).setDuration(400);
        animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (startTask != null) startTask.run();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (endTask != null) endTask.run();
            }
        });
        return animator;
    }

    /**
     * Takes the Object returned by the animation methods and ignores anything that is not a
     * ViewPropertyAnimator, null included.
     */
    void cancelAnimation(Object animator) {
        if (animator instanceof ViewPropertyAnimator) {
            ((ViewPropertyAnimator) animator).cancel();
        }
    }

    /**
     * Settings opens the developer-options screen; a failure to start it is logged without the
     * exception, and Cancel only closes the dialog.
     */
    public Dialog getDisableHardwareAccelerationDialog(final Activity activity) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.disable_hardware_acceleration_dialog_title)
                .setMessage(R.string.disable_hardware_acceleration_dialog_message)
                .setPositiveButton(R.string.settings, (dialog, which) -> {
                    dialog.dismiss();
                    try {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        Log.e(UIHelper.class.getSimpleName(), "Failed to open the development-related settings page");
                    }
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .create();
    }

    /**
     * The user is asked to confirm only on a 3G connection, with a message chosen by the download
     * type; otherwise the download runs at once and cancelRunnable is never used.
     */
    public void show3GDownloadDialogIfNeeded(final Activity activity, final Runnable doDownloadRunnable,
                                             final Runnable cancelRunnable, DownloadType downloadType) {
        if (mConnectionUtil.is3GConnected()) {
            String messageString = activity.getString(downloadType.getUIMessageResource());
            DialogFactory.getConfirmDownloadDialog(activity, messageString, doDownloadRunnable, cancelRunnable)
                    .show(activity);
        } else if (doDownloadRunnable != null) {
            doDownloadRunnable.run();
        }
    }

    /** The home screen's first-time help, a plain FTE dialog (the anchor source places nothing in this version). */
    public Dialog getFTEHomescreenHelp(Activity activity, AnchoredViewSource anchoredViewSource) {
        return getFTEDialog(activity, R.string.fte_message_homescreen_help);
    }

    /** Tells that external (USB) storage can't be used now, with the given message. */
    public Dialog getUSBStorageDialog(Activity activity, int messageId, android.content.DialogInterface.OnClickListener onOk) {
        return getUnavailableStorageDialog(activity, messageId, R.string.sd_card_missing_title, onOk);
    }

    /**
     * Title, message and a single OK button wired to the caller's listener; the dialog is created
     * but not shown.
     */
    public Dialog getUnavailableStorageDialog(Activity activity, int messageId, int titleId, android.content.DialogInterface.OnClickListener onOk) {
        return new AlertDialog.Builder(activity)
                .setTitle(titleId)
                .setMessage(messageId)
                .setPositiveButton(R.string.ok, onOk)
                .create();
    }

    /**
     * Uses the default FTE layout.
     */
    public Dialog getFTEDialog(Activity activity, int bodyText) {
        return getFTEDialog(activity, R.layout.fte_dialog_layout, bodyText);
    }

    /**
     * A tap outside closes it. The layout must hold a TextView with id main_body, or the cast or
     * setText fails.
     */
    public Dialog getFTEDialog(Activity activity, int layout, int stringResId) {
        final Dialog dialog = new Dialog(activity, R.style.NoTitleDialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);
        TextView edition = (TextView) dialog.findViewById(R.id.main_body);
        edition.setText(stringResId);
        return dialog;
    }

    /**
     * Cycles three colour resources by index modulo 3: 1 gives dark_accent, 2 gives
     * btb_notes_sep_line_1 and 0 gives btb_notes_sep_line_2. Java keeps the dividend's sign, so -1
     * and -4 give -1 and fall into the last branch.
     */
    public int indexToColorResID(int index) {
        index = index % 3;
        if (index == 1) {
            return R.color.dark_accent;
        } else if(index == 2) {
            return R.color.btb_notes_sep_line_1;
        } else {
            return R.color.btb_notes_sep_line_2;
        }
    }

    /**
     * Every editor action except next and previous counts, so done, go, send, search and
     * IME_ACTION_NONE all return true.
     */
    public boolean isSearchActionID(int id) {
        switch (id) {
            case EditorInfo.IME_ACTION_NEXT:
            case EditorInfo.IME_ACTION_PREVIOUS:
                return false;
            default:
                return true;
        }
    }

    /**
     * Builds the version line with the optional build hash and reader version, then the legal
     * text, licence URL, a contact string picked by a build flag, the dictionary and font notices,
     * and finally turns the URLs in it into links.
     */
    public static CharSequence getAboutString(Activity activity) {
        StringBuilder about = new StringBuilder(activity.getString(R.string.page_settings_version_lbl, Application.APPLICATION_VERSION));
        if (!TextUtils.isEmpty(activity.getString(R.string.gitHash))) {
            about.append(" (")
                    .append(activity.getString(R.string.gitHash))
                    .append(" -- ");
        }

        String line = Application.getAppComponent().fileUtil().loadAssetFileAsString("reader-version.txt", 40).trim();
        // Keeps at most the first ten characters: a three-character line stays whole, while a
        // fourteen-character one is cut to ten.
        line = line.substring(0, Math.min(10, line.length()));
        if (!TextUtils.isEmpty(line)) {
            about.append(line);
        }
        about.append(")");

        about.append("\n").append(activity.getString(R.string.legal_info))
                .append("\n").append(activity.getString(R.string.access_license_url));
        // A build flag picks the alternate contact string; an empty string is left out along with
        // its blank lines.
        String temp = activity.getString(Application.isFnac() ? R.string.contact_info_fnac : R.string.contact_info);
        if (!TextUtils.isEmpty(temp)) {
            about.append("\n\n").append(temp);
        }
        about.append("\n\n\n").append(activity.getString(R.string.setting_about_dictionary_copy_right))
                .append("\n\n\n").append(activity.getString(R.string.font_info));

        return linkify(about);
    }

    /**
     * Linkify input text such that urls are clickable.
     */
    public static CharSequence linkify(CharSequence input) {
        Spannable spannable = new SpannableString(input);
        // Compiled on every call, the pattern matches only http or https URLs ending in one of the
        // listed domains; the null scheme passed to addLinks makes each matched text its own link
        // target.
        Pattern urlPattern = Pattern.compile("\\b"
                + "((http(s?):\\/\\/)([a-z0-9\\-]+\\.)+(com|ca|org|net|edu|nl|jp|COM|ORG|NET|MIL|EDU|NL|JP)(:[0-9]{1,5})?((\\/([a-z0-9_\\-\\.~]*)*)*((\\/)?\\?[a-z0-9+_\\-\\.%=&amp;]*)?)?(#[a-zA-Z0-9!$&'()*+.=-_~:@/?]*)?"
                + ")");
        Linkify.addLinks(spannable, urlPattern, null);

        return spannable;
    }

    /**
     * Save rejects a trimmed name that is empty or already used by a custom shelf, a default tag,
     * the add-shelf label or Wishlist; it then closes the dialog and shows an error whose action
     * reopens it. Otherwise the shelf is created through the tags provider with shelfName in it.
     * onFinish runs on each dismiss, so after an error it runs once when this dialog closes and
     * again when the reopened one does.
     */
    public void showCreateCollectionDialog(final Activity parentActivity, final String shelfName, final Runnable onFinish) {
        final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(parentActivity, R.style.collectionDialog);

        LayoutInflater inflater = parentActivity.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.create_collection_dialog, null);
        final EditText title = (EditText) dialogView.findViewById(R.id.collection_title);
        builder.setPositiveButton(R.string.save_camelcase, (dialog, which) -> {
            // Despite its name, this holds only shelfName, passed as the second argument of
            // newShelf.
            Collection<String> wishlist = new HashSet<>();
            wishlist.add(shelfName);
            String newShelfName =  title.getText().toString().trim();
            if (TextUtils.isEmpty(newShelfName)) {
                dialog.dismiss();
                DialogFactory.getMessageDialog(
                        parentActivity,
                        parentActivity.getString(R.string.empty_name_error_title),
                        parentActivity.getString(R.string.empty_name_error_message),
                        () -> showCreateCollectionDialog(parentActivity, shelfName, onFinish)
                        , false)
                        .show(parentActivity);

                return;
            }

            Collection<String> shelves = new HashSet<>();
            shelves.addAll(mTagsProvider.getCustomShelvesNames());
            shelves.addAll(mTagsProvider.getDefaultTagsNames());
            shelves.add(parentActivity.getResources().getString(R.string.add_shelf));
            shelves.add("Wishlist");

            // The lookup is exact and case-sensitive, so a lower-case wishlist is not taken as a
            // duplicate of Wishlist.
            if (shelves.contains(newShelfName)) {
                dialog.dismiss();
                DialogFactory.getMessageDialog(
                    parentActivity,
                    parentActivity.getString(R.string.duplicate_name_error_title),
                    parentActivity.getString(R.string.duplicate_name_error_message),
                    () -> showCreateCollectionDialog(parentActivity, shelfName, onFinish)
                    , false)
                    .show(parentActivity);

                return;
            }

            // On failure the toast goes through the activity's UI thread, and the shelf-sync
            // notice goes out only on success.
            mTagsProvider.newShelf(newShelfName, wishlist, new TagCallback() {
                @Override
                public void success(Object result) {
                    // The dialog is already closed by the button press, so a failed creation
                    // is reported with a toast.
                    mBookDataContentChangedNotifier.notifyShelfSyncFinished(null);
                    dialog.dismiss();
                }

                @Override
                public void failure(Object result) {
                    showMessageToastOnUIThread(parentActivity, R.string.action_could_not_be_completed, Toast.LENGTH_SHORT);
                }
            });
        });
        builder.setNegativeButton(R.string.cancel_camelcase, (dialog, which) -> {
            dialog.dismiss();
        });
        builder.setView(dialogView);
        final Dialog dialog = builder.create();
        // onFinish runs only from here, because every close path, including back and outside taps,
        // ends in a dismiss.
        dialog.setOnDismissListener(d -> {
            if (onFinish != null) onFinish.run();
        });
        showDialogOnUIThread(parentActivity, dialog);

        // The keyboard request is posted, so it runs after the line below has already given the
        // field focus and the dialog's view has had a chance to lay out.
        title.post(() -> showKeyboard(title));
        title.requestFocus();
    }

    /**
     * Hides the overlay and suppresses the viewer's exit-immersive response while the dialog is
     * up. Both buttons lift the suppression; Continue lifts it before taking the screenshot and
     * launching the report.
     */
    public void showRegularReportProblemDialog(AbstractContentViewer viewer) {
        viewer.hideOverlay();
        viewer.setSuppressExitImmersiveModeResponse(true);
        showReportProblemDialog(viewer, StringUtil.INSTANCE.getStringWithAppName(R.string.report_problem_message),
                () -> {
                    viewer.setSuppressExitImmersiveModeResponse(false);
                    mReportProblemHelper.takeScreenshotAndLaunch(viewer);
                },
                () -> viewer.setSuppressExitImmersiveModeResponse(false)
        );
    }

    /**
     * No cancel action is needed, because nothing was changed before the dialog appeared.
     */
    public void showAudiobookReportProblemDialog(Activity activity, AudiobookReportData data) {
        showReportProblemDialog(activity, StringUtil.INSTANCE.getStringWithAppName(R.string.report_audio_problem_message),
                () -> mReportProblemHelper.launchAudioReportProblem(activity, data),
                null
        );
    }

    private void showReportProblemDialog(Activity activity, String dialogMessage, Runnable onOkOperation, Runnable onCancelOperation) {
        // Newlines become <br/> because Html.fromHtml collapses plain line breaks. The help URL
        // passes through setCulture and is appended as an anchor, and LinkMovementMethod makes it
        // tappable.
        String escapedMessage = dialogMessage.replaceAll("\n", "<br/>");
        String reportProblemUrl = mWebStoreHelper.setCulture(activity.getString(R.string.report_a_problem_help_uri));
        String reportProblemText = activity.getString(R.string.report_a_problem_pretty_help_uri);
        View layout = View.inflate(activity, R.layout.dialog_message, null);
        TextView messageTextView = (TextView) layout.findViewById(R.id.message);
        messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
        messageTextView.setText(Html.fromHtml(escapedMessage + "<a href=\"" + reportProblemUrl + "\">" +
                reportProblemText + "</a>"));

        // The message argument is null because the custom view carries the text; the buttons are
        // Continue and Cancel.
        DialogBuilder reportProblemDialog = DialogFactory.getTwoButtonDialog(activity.getString(R.string.report_problem), null,
                activity.getString(R.string.continue_text_upper),
                activity.getString(R.string.cancel),
                onOkOperation,
                onCancelOperation,
                true);
        reportProblemDialog.setView(layout);
        reportProblemDialog.show(activity);
    }

    /**
     * Returns null when neither social sign-in is available and a single button at size 0 when
     * only one is. When both are, it returns the inflated pair, at size 1 on phones and 0
     * elsewhere; that layout must contain both button ids.
     */
    public View getSocialSignInButtonsForDialog(Activity activity) {

        boolean hasGoogle = mDeviceFactory.hasGoogleSignIn();
        boolean hasFacebook = mDeviceFactory.hasFacebookSignIn();
        if (!(hasGoogle || hasFacebook)) {
            return null;
        }

        // Only one button, simple
        if (hasGoogle && !hasFacebook) {
            GoogleLoginButton button = new GoogleLoginButton(activity);
            button.setSize(0);
            return button;
        } else if (hasFacebook && !hasGoogle) {
            FacebookLoginButton button = new FacebookLoginButton(activity);
            button.setSize(0);
            return button;
        }

        // Both buttons, lay out according to screen real estate
        View buttonsView = activity.getLayoutInflater().inflate(R.layout.google_facebook_login_buttons, null, false);
        SocialLoginButton googleButton = (SocialLoginButton) buttonsView.findViewById(R.id.google_plus_sign_in);
        SocialLoginButton facebookButton = (SocialLoginButton) buttonsView.findViewById(R.id.facebook_sign_in);
        if (mDeviceUtil.isPhoneDevice()) {
            googleButton.setSize(1);
            facebookButton.setSize(1);
        } else {
            googleButton.setSize(0);
            facebookButton.setSize(0);
        }

        return buttonsView;
    }
}
