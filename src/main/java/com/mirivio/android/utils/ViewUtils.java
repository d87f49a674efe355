package com.mirivio.android.utils;

import com.mirivio.android.util.Helper;

/**
 * Texts shown by settings screens.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** The app version line, in its debug form when isDebugBuild is set. */
    public static String getVersionTitle(boolean isDebugBuild) {
        return Helper.getAppVersionString(isDebugBuild);
    }
}
