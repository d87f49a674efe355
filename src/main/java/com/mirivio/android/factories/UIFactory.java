/*
 * Static helpers that screens use for UI decisions and resource lookups. Two fixed sets of reader
 * activity class names decide whether setupUI applies the saved orientation and the stored
 * brightness to an activity. Rate-app decisions combine market checks, demo mode, connectivity,
 * stored rating preferences and a process-wide flag set once reading has launched. The remaining
 * helpers read dimensions, colors, floats and integers from app resources, or build window and
 * animation effects.
 */
package com.mirivio.android.factories;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.btb.BeyondBookActivity;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.reading.OrientationType;
import com.mirivio.android.reading.comics.ComicsViewer;
import com.mirivio.android.reading.epub3.EPub3Viewer;
import com.mirivio.android.reading.fixedlayout.FLEPubViewer;
import com.mirivio.android.reading.fixedlayout.media.SMILFLEPubViewer;
import com.mirivio.android.screens.RateAppDialog;
import com.mirivio.android.ui.UIHelper;

import java.util.Collection;
import java.util.HashSet;

public abstract class UIFactory {

    /**
     * Both sets hold fully qualified class names that are matched against
     * activity.getClass().getName(), so a subclass of a listed activity does not match.
     */
    private static final Collection LOCKABLE_SCREEN_ACTIVITIES_SET = new HashSet();
    private static final Collection SCREEN_BRIGHTNESS_ACTIVITIES_SET = new HashSet();

    static {
        LOCKABLE_SCREEN_ACTIVITIES_SET.add(EPub3Viewer.class.getName());
        LOCKABLE_SCREEN_ACTIVITIES_SET.add(FLEPubViewer.class.getName());
        LOCKABLE_SCREEN_ACTIVITIES_SET.add(SMILFLEPubViewer.class.getName());
        LOCKABLE_SCREEN_ACTIVITIES_SET.add(ComicsViewer.class.getName());
        LOCKABLE_SCREEN_ACTIVITIES_SET.add(BeyondBookActivity.class.getName());

        SCREEN_BRIGHTNESS_ACTIVITIES_SET.add(FLEPubViewer.class.getName());
        SCREEN_BRIGHTNESS_ACTIVITIES_SET.add(SMILFLEPubViewer.class.getName());
        SCREEN_BRIGHTNESS_ACTIVITIES_SET.add(EPub3Viewer.class.getName());
        SCREEN_BRIGHTNESS_ACTIVITIES_SET.add(ComicsViewer.class.getName());
        SCREEN_BRIGHTNESS_ACTIVITIES_SET.add(BeyondBookActivity.class.getName());
    }

    /**
     * The rate button needs a market app to be installed and this install to have come from it.
     */
    public static boolean shouldShowRateAppButton() {
        return UIHelper.INSTANCE.isMarketInstalled() && UIHelper.INSTANCE.isAppFromMarket();
    }

    public static boolean shouldShowBrightnessSettings() {
        return !Application.IS_BLACKBERRY;
    }

    /**
     * A null volume id skips the sideload lookup and falls back to the generic error string.
     */
    public static int getBookLoadingErrorMsgID(final String volumeId) {
        if (volumeId != null && Application.getAppComponent().epubUtil().isEpubSideloaded(volumeId)) {
            return R.string.book_content_error_side_loaded;
        }
        return R.string.book_content_error;
    }

    public static boolean shouldShowRateAppDialog() {
        // Demo mode is checked first and overrides every other condition.
        if (Application.getAppComponent().deviceFactory().isDemoModeEnabled()) {
            return false;
        } else if (!hasLaunchedReadingExperience || !Application.getAppComponent().liveContentRepository().isConnected() || !UIHelper.INSTANCE.isMarketInstalled()) {
            return false;
        } else {
            RateAppDialog.RatingDialogStatus status = RateAppDialog.RatingDialogStatus.fromInt(SettingsProvider.IntPrefs.SETTINGS_RATING_STATUS.get());
            int count = SettingsProvider.IntPrefs.SETTINGS_APP_LAUNCH_COUNT_SINCE_RATING.get();
            // A NEVER_SHOWN status needs more than four launches since rating, ASK_ME_LATER or
            // RATE_AGAIN needs more than seven, and any other status gives false. Example:
            // ASK_ME_LATER with a count of 6 gives false, and with a count of 8 gives true.
            return status == RateAppDialog.RatingDialogStatus.NEVER_SHOWN ? count > 4 : (status == RateAppDialog.RatingDialogStatus.ASK_ME_LATER || status == RateAppDialog.RatingDialogStatus.RATE_AGAIN) && count > 7;
        }
    }

    public static int getDimensionValue(int id) {
        // The int cast truncates the pixel dimension toward zero, so 12.7 becomes 12.
        return (int) (Application.getContext().getResources().getDimension(id));
    }

    public static int getColor(int resID) {
        return Application.getContext().getResources().getColor(resID);
    }

    public static int getBackgroundColorForHighlightScreen(boolean nightMode) {
        // Returns a color resource id, not a resolved color, so pass it through getColor to get
        // the value.
        return nightMode ? R.color.text_selector_night_background_color : R.color.text_selector_day_background_color;
    }

    public static boolean shouldCheckForAutomaticSystemScreenBrightnessMode() {
        return true;
    }

    public static float getFloat(int id) {
        TypedValue outValue = new TypedValue();
        // The true flag resolves resource references before the value is read as a float.
        Application.getContext().getResources().getValue(id, outValue, true);
        return outValue.getFloat();
    }

    /**
     * Orientation is applied before brightness, and each step does nothing for an activity outside
     * its set.
     */
    public static void setupUI(Activity activity) {
        setOrientationType(activity);
        setScreenBrightness(activity);
    }

    private static void setOrientationType(Activity activity) {
        int orientation = SettingsProvider.IntPrefs.SETTINGS_ORIENTATION_TYPE.get();
        if (LOCKABLE_SCREEN_ACTIVITIES_SET.contains(activity.getClass().getName())) {
            // The stored int is mapped through OrientationType to the platform's
            // requested-orientation constant.
            activity.setRequestedOrientation(OrientationType.valueOf(orientation).getType());
        }
    }

    public static void setScreenBrightness(Activity activity) {
        if (SCREEN_BRIGHTNESS_ACTIVITIES_SET.contains(activity.getClass().getName())) {
            Window wm = activity.getWindow();
            // The window can be null, and brightness is then skipped.
            if (wm != null) {
                WindowManager.LayoutParams lp = wm.getAttributes();
                lp.screenBrightness = Application.getAppComponent().settingsHelper().getBrightnessPercent();
                // setAttributes is what pushes the changed brightness back to the window.
                wm.setAttributes(lp);
            }
        }
    }

    /**
     * A null window is ignored. Otherwise half the dim amount is written to the attributes object
     * and the dim-behind flag is switched on.
     */
    public static void dimWindow(Window window) {
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = .5f;
            window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /**
     * Process-wide flag that is only ever set to true. It gates the rate-app dialog and resets
     * only when the process restarts.
     */
    private static boolean hasLaunchedReadingExperience = false;

    public static void setHasLaunchedReadingExperience() {
        hasLaunchedReadingExperience = true;
    }

    /**
     * Builds a vertical slide measured in the view's own height: true moves from one height below
     * into place, and false moves from place to one height below.
     */
    public static Animation createSlidingAnimation(boolean fromTopToBottom) {
        float fromYValue = fromTopToBottom ? 1.0f : 0.0f;
        float toYValue = fromTopToBottom ? 0.0f : 1.0f;

        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, fromYValue,
                Animation.RELATIVE_TO_SELF, toYValue);

        // The duration comes from an integer resource, so changing the timing needs no code
        // change.
        animation.setDuration(Application.getContext().getResources().getInteger(R.integer.slide_out_animation_duration));
        return animation;
    }
}
