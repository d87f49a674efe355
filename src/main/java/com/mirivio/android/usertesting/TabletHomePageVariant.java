package com.mirivio.android.usertesting;

/**
 * The tablet home page choices. No file names the constants; the one here is the large home page
 * the tablet shows.
 */
public enum TabletHomePageVariant implements HomePageVariant {
    LARGE
}
