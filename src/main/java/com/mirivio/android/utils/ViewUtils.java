package com.mirivio.android.utils;

import android.app.Activity;

import com.mirivio.android.util.Helper;

/**
 * Texts shown by settings screens, and view helpers of the older screens.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** The app version line, in its debug form when isDebugBuild is set. */
    public static String getVersionTitle(boolean isDebugBuild) {
        return Helper.getAppVersionString(isDebugBuild);
    }

    /** Sets the visibility of the activity's view with this id; a layout without that view is left as it is. */
    public static void setVisibilityById(Activity activity, int id, int visibility) {
        Helper.setViewVisibility(activity.findViewById(id), visibility);
    }
}
