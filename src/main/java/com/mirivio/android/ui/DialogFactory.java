package com.mirivio.android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.ContentFilter;
import com.mirivio.android.screens.FteAnchorProvider;
import com.mirivio.android.views.GenericPullSlider;

/**
 * Dialogs of the older screens, created through INSTANCE.
 */
public class DialogFactory {

    public static final DialogFactory INSTANCE = new DialogFactory();

    private static final String FTE_PREFS = "FirstTimeExperience";

    /** The screen whose first-time-experience dialog was shown at its last check. */
    private WeakReference<Activity> fteShownFor = new WeakReference<>(null);

    private DialogFactory() {
    }

    /**
     * The plain hiding animation: a 250 ms fade-out that keeps the view hidden when it ends.
     */
    public static Animation getDefaultAnimation() {
        Animation animation = UIHelper.INSTANCE.createFadeAnimation(null, false, 250);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * Ends a slide still running on the slider at once, so its open state and visibility settle
     * as at the slide's end.
     */
    public static void resetSlider(GenericPullSlider slider) {
        Animation animation = slider.getAnimation();
        if (animation != null) {
            animation.cancel();
        }
        slider.clearAnimation();
    }

    /** Warns that comments of later chapters may give the story away. */
    public AlertDialog.Builder createSpoilerAlert(Context context) {
        return new AlertDialog.Builder(context)
                .setMessage(R.string.pulse_spoiler_alert_message)
                .setPositiveButton(R.string.ok, null);
    }

    /** The pulse could not reach the server; its button leaves through the listener. */
    public Dialog createPulseConnectionErrorDialog(Activity activity, DialogInterface.OnClickListener listener) {
        return createErrorBuilder(activity)
                .setPositiveButton(R.string.close, listener)
                .create();
    }

    /** The volume has no social data to show; its button leaves through the listener. */
    public Dialog createNoSocialDataDialog(Activity activity, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(activity)
                .setMessage(R.string.pulse_no_social_data_message)
                .setPositiveButton(R.string.close, listener)
                .create();
    }

    /** Shown the first time the pulse opens. */
    public Dialog createWelcomeDialog(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setMessage(R.string.pulse_welcome_message)
                .setPositiveButton(R.string.ok, null)
                .create();
    }

    public AlertDialog.Builder createErrorBuilder(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.no_connection_to_server_title)
                .setMessage(R.string.no_connection_to_server_message)
                .setPositiveButton(R.string.ok, null);
    }

    /**
     * Shows the screen's first-time-experience dialog on its first start only.
     */
    public void checkFirstTimeExperience(Activity activity) {
        String key = activity.getClass().getName();
        if (activity.getSharedPreferences(FTE_PREFS, Context.MODE_PRIVATE).getBoolean(key, false)) {
            fteShownFor = new WeakReference<>(null);
            return;
        }
        activity.getSharedPreferences(FTE_PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, true).apply();
        fteShownFor = new WeakReference<>(activity);
        activity.showDialog(R.id.fte_message_home_screen);
    }

    public boolean isFirstTimeExperienceShown(Activity activity) {
        return fteShownFor.get() == activity;
    }

    /**
     * Asks before signing out; confirming signs out as the settings page does.
     */
    public Dialog createLogOutDialog(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setMessage(R.string.page_settings_logout_confirm_message)
                .setPositiveButton(R.string.ok, (dialog, which) -> UIHelper.INSTANCE.doLogout(activity, () -> { }))
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    /**
     * The home screen's first-time message, placed at the anchor point the screen gives.
     */
    public static Dialog createHomeScreenFteDialog(Activity activity, FteAnchorProvider anchorProvider) {
        Dialog dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.home_screen_fte_message)
                .setPositiveButton(R.string.ok, null)
                .create();
        int[] anchor = anchorProvider.getAnchorPoint(R.id.fte_message_home_screen);
        if (anchor != null) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.gravity = Gravity.TOP | Gravity.START;
            params.x = anchor[0];
            params.y = anchor[1];
        }
        return dialog;
    }

    /**
     * Asks before all local data is cleared; confirming clears it as the debug page does.
     */
    public Dialog createClearLocalDataDialog(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.page_settings_application_settings_clear_local_data)
                .setPositiveButton(R.string.ok, (dialog, which) ->
                        Application.getAppComponent().localDataHelper().clearLocalData(ContentFilter.ALL))
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
