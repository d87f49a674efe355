/*
 * An immutable description of how a banner should look and behave: whether it is visible, its top
 * and bottom text, its click listener, whether to draw a separator, a dark mode flag, and whether
 * the bottom text uses the primary color. Instances are built once and only read through
 * package-private getters. GONE is a shared hidden style. The two constructors differ only in how
 * the separator is set.
 */
package com.mirivio.android.itemdetails.bannerscontroller;

import android.view.View;

public class BannerStyle {
    /**
     * The shared hidden style: texts and listener are null and the dark mode flag is -1, so
     * callers that read GONE's getters must cope with null values.
     */
    public static final BannerStyle GONE = new BannerStyle(false,
            null, null, null, -1, false);

    /**
     * Always turns the separator on. The last parameter has the same name as the field, so this.
     * is needed to reach the field.
     */
    BannerStyle(boolean isVisible, CharSequence text, CharSequence bottomText, View.OnClickListener onClickListener,
                int customDarkModeFlag, boolean mUseBottomTextPrimaryColor) {
        mIsVisible = isVisible;
        mTopText = text;
        mBottomText = bottomText;
        mOnClickListener = onClickListener;
        mUseSeparator = true;
        mCustomDarkModeFlag = customDarkModeFlag;
        this.mUseBottomTextPrimaryColor = mUseBottomTextPrimaryColor;
    }

    /**
     * The separator flag is a boxed Boolean stored as given, so a null passed here is returned
     * unchanged by getUseSeparator.
     */
    BannerStyle(boolean isVisible, CharSequence topText, CharSequence bottomText, View.OnClickListener onClickListener,
                Boolean useSeparator, int customDarkModeFlag, boolean useBottomTextPrimaryColor) {
        mIsVisible = isVisible;
        mTopText = topText;
        mBottomText = bottomText;
        mOnClickListener = onClickListener;
        mUseSeparator = useSeparator;
        mCustomDarkModeFlag = customDarkModeFlag;
        mUseBottomTextPrimaryColor = useBottomTextPrimaryColor;
    }

    View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    CharSequence getBottomText() {
        return mBottomText;
    }

    CharSequence getTopText() {
        return mTopText;
    }

    Boolean getUseSeparator() {
        return mUseSeparator;
    }

    boolean isVisible() {
        return mIsVisible;
    }

    int getCustomDarkModeFlag() {
        return mCustomDarkModeFlag;
    }

    boolean useBottomTextPrimaryColor() {
        return mUseBottomTextPrimaryColor;
    }

    private final boolean mIsVisible;
    private final CharSequence mTopText;
    private final CharSequence mBottomText;
    private final View.OnClickListener mOnClickListener;
    private final Boolean mUseSeparator;
    private final int mCustomDarkModeFlag;
    private final boolean mUseBottomTextPrimaryColor;
}
