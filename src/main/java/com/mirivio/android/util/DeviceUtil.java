/*
 * Answers screen, orientation, system-bar, immersive-mode, storage and language questions by
 * reading the Context's Resources and Configuration on every call, so results follow rotation and
 * configuration changes without any cached state. Density and screen-size classes are mapped to
 * the app's own string resources. Phone versus tablet rests only on a smallest width of at least
 * 600dp. The navigation-bar getters build on each other: hasNavigationBar compares the full and
 * app display sizes, getSystemNavigationBarHeight picks a platform dimension by orientation and
 * device class, and the horizontal and vertical getters decide which of those two results to
 * return.
 */
package com.mirivio.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.mirivio.android.R;
import com.mirivio.android.factories.DeviceFactory;

import java.util.Locale;

/**
 * Encapsulates the screen and hardware size checks used by the app, so that there is
 * one common place for determining these values. Any screen whose smallest width is
 * 600dp or larger is considered a tablet screen.
 */
public class DeviceUtil {
    /**
     * Read afresh on each call, so an application or activity context both work, but an activity
     * context reports that activity's current configuration.
     */
    private final Context mContext;
    private final DeviceFactory mDeviceFactory;

    DeviceUtil(final Context context, final DeviceFactory deviceFactory) {
        mContext = context;
        mDeviceFactory = deviceFactory;
    }

    /**
     * Only exact bucket constants match, so a device reporting an in-between density such as 420
     * dpi falls through to the undefined string.
     */
    public String getDPIString() {
        final int density = mContext.getResources().getDisplayMetrics().densityDpi;

        final int qualifier;
        switch (density) {
            case DisplayMetrics.DENSITY_LOW:
                qualifier = R.string.screen_layout_density_low;
                break;
            case DisplayMetrics.DENSITY_TV:
                qualifier = R.string.screen_layout_density_tv;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                qualifier = R.string.screen_layout_density_medium;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                qualifier = R.string.screen_layout_density_high;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                qualifier = R.string.screen_layout_density_xhigh;
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                qualifier = R.string.screen_layout_density_xxhigh;
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                qualifier = R.string.screen_layout_density_xxxhigh;
                break;
            default:
                qualifier = R.string.screen_layout_density_undefined;
                break;
        }
        return mContext.getResources().getString(qualifier);
    }

    public String getScreenLayoutSizeAsString() {
        // The mask keeps only the size bits, because screenLayout also packs other layout flags
        // into the same int.
        final int size = mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

        final int qualifier;
        switch (size) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                qualifier = R.string.screen_layout_size_small;
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                qualifier = R.string.screen_layout_size_normal;
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                qualifier = R.string.screen_layout_size_large;
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                qualifier = R.string.screen_layout_size_xlarge;
                break;
            default:
                qualifier = R.string.screen_layout_size_undefined;
                break;
        }
        return mContext.getResources().getString(qualifier);
    }

    /**
     * smallestScreenWidthDp is the shorter screen side, so these checks give the same answer in
     * portrait and landscape; for example, 360dp is false here and false for the 600dp test.
     */
    public boolean isSmallestWidthLessThan350dp() {
        return mContext.getResources().getConfiguration().smallestScreenWidthDp < 350;
    }

    public boolean isSmallestWidthAtLeast600dp() {
        return mContext.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public boolean isSmallestWidthAtLeast800dp() {
        return mContext.getResources().getConfiguration().smallestScreenWidthDp >= 800;
    }

    public boolean isPhoneDevice() {
        // Defined as the negation of isTabletDevice, so exactly one of the two is true on any
        // device.
        return !isTabletDevice();
    }

    public boolean isTabletDevice() {
        return isSmallestWidthAtLeast600dp();
    }

    public boolean isLandscape() {
        // Both isLandscape and isPortrait are false when the configuration reports any other
        // orientation value.
        return getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean isPortrait() {
        return getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT;
    }

    public int getScreenOrientation() {
        return mContext.getResources().getConfiguration().orientation;
    }

    public int getSystemStatusBarHeight() {
        // getIdentifier returns 0 when the platform has no dimension with this name, and the
        // method then reports 0 px.
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");

        return resourceId > 0 ? mContext.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * getRealMetrics includes system decorations and getMetrics covers only the area given to the
     * app, so a gap means a bar takes space; for example, real 1080x2400 against app 1080x2274
     * returns true.
     */
    private boolean hasNavigationBar() {
        final WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        // Compare the real display size with the size available to the app
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        display.getRealMetrics(realDisplayMetrics);
        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;

        // Both axes are checked because a bar on the side shrinks the width rather than the
        // height.
        return realWidth - displayWidth > 0 || realHeight - displayHeight > 0;
    }

    private int getSystemNavigationBarHeight() {
        int resourceId;
        if (!hasNavigationBar()) {
            // With no bar detected the id stays 0, so the method returns 0 px.
            resourceId = 0;
        } else if (isLandscape() && isPhoneDevice()) {
            // If it's a phone device in landscape, we want the width
            resourceId = mContext.getResources().getIdentifier("navigation_bar_width", "dimen", "android");
        } else if (isLandscape()) {
            // Landscape that is not a phone is a tablet, whose bar stays along the bottom and so
            // uses the landscape height dimension.
            resourceId = mContext.getResources().getIdentifier("navigation_bar_height_landscape", "dimen", "android");
        } else {
            resourceId = mContext.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        }
        return resourceId > 0 ? mContext.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    private boolean isNavigationBarHorizontal() {
        // For phones in landscape, the navigation bar is always vertical (on the side).
        // Therefore, if it's not phone + landscape, it's horizontal
        return !isPhoneDevice() || !isLandscape();
    }

    /**
     * Gets the navigation bar height if it's horizontal otherwise, will return 0;
     *
     * @return The navigation bar height if it's horizontal otherwise 0.
     */
    public int getHorizontalNavigationBarHeight() {
        // For a phone in landscape this returns 0; otherwise it returns the height resolved by
        // getSystemNavigationBarHeight.
        if (isNavigationBarHorizontal()) {
            return getSystemNavigationBarHeight();
        }

        return 0;
    }

    /**
     * Gets the navigation bar width if it's vertical otherwise, will return 0;
     *
     * @return The navigation bar width if it's vertical otherwise 0.
     */
    public int getVerticalNavigationBarWidth() {
        if (!isNavigationBarHorizontal()) {
            // Reached only for a phone in landscape, where getSystemNavigationBarHeight resolves
            // navigation_bar_width, so the value is the side bar's width.
            return getSystemNavigationBarHeight();
        }

        return 0;
    }

    /**
     * Determines if the device is in immersive mode, i.e. the navigation bar is hidden.
     *
     * @param activity The activity be checked.
     * @return True if in immersive mode; false otherwise
     */
    public boolean isImmersiveMode(Activity activity) {
        // Only the hide-navigation bit is tested, so hiding just the status bar does not count as
        // immersive.
        int currentViewFlags = activity.getWindow().getDecorView().getSystemUiVisibility();
        return (currentViewFlags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0;
    }

    public String getExternalFreeSpaceInMB() {
        // 1048576 is 1024 * 1024 and long division truncates, so 1.9 MB of free space is reported
        // as "1".
        long megaAvailable = mContext.getExternalFilesDir(null).getFreeSpace() / 1048576;
        return String.valueOf(megaAvailable);
    }

    public boolean isDeviceLanguageJapanese() {
        Locale deviceLocale = mContext.getResources().getConfiguration().locale;
        // Only the language code is compared, so any region of Japanese, such as ja-JP, matches.
        return TextUtils.equals(deviceLocale.getLanguage(), Locale.JAPANESE.getLanguage());
    }

    public int getNavigationBarHeight() {
        final Resources resources = mContext.getResources();
        final int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // The app's own dimension is the fallback, and the platform value replaces it when found;
        // unlike getSystemNavigationBarHeight, this ignores orientation and whether a bar is
        // present, and the cast drops any fraction.
        int height = (int) resources.getDimension(R.dimen.navigation_bar_height);
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }
}
