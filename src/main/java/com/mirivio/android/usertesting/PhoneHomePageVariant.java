package com.mirivio.android.usertesting;

/**
 * The phone home page choices. No file names the constants; the one here is the normal home page
 * the phone shows.
 */
public enum PhoneHomePageVariant implements HomePageVariant {
    NORMAL
}
