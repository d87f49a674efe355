package com.mirivio.android.screens;

import android.app.Fragment;

/**
 * Supplies a title and a fragment in both the platform and the AndroidX type.
 */
public interface SlideOutFragmentInterface {

    public String getTitle();

    public Fragment getFragment();

    public androidx.fragment.app.Fragment getSupportFragment() ;

    /** The page's tracking name; a page that names none leaves its activity unnamed, as KoboActivity does. */
    default String getTrackingPageName() {
        return null;
    }

}
