package com.mirivio.android.settings.display;

import android.content.res.Configuration;

import com.mirivio.android.Application;
import com.mirivio.android.screens.HomeActivity;
import com.mirivio.android.views.HomePageView;
import com.mirivio.android.views.HomePageViewLarge;
import com.mirivio.android.views.HomePageViewNormal;

/**
 * Picks the home page for the screen's size: the large page (with awards) on large and extra
 * large screens, the normal page on the others, whose orientation stays locked.
 */
public final class AnimationFactory {

    private AnimationFactory() {
    }

    public static HomePageView createHomePageView(HomeActivity activity) {
        return isLargeScreen() ? new HomePageViewLarge(activity) : new HomePageViewNormal(activity);
    }

    public static boolean isOrientationLocked() {
        return !isLargeScreen();
    }

    static boolean isLargeScreen() {
        Configuration config = Application.getContext().getResources().getConfiguration();
        return (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
