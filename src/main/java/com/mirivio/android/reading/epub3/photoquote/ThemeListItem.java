/*
 * Defines a fixed set of quote-image themes, each pairing a thumbnail and a raw image resource
 * with the box the quote text fills and how that text is styled. Each constant builds its settings
 * through a private builder that starts from defaults in its constructor and lets chained setters
 * override only what differs. The enum keeps that builder, and its getters read the builder's
 * fields directly, so no separate immutable object is produced. Settings are fixed when the enum
 * class initializes, including the two language-dependent typeface styles.
 */
package com.mirivio.android.reading.epub3.photoquote;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;

import com.mirivio.android.Application;
import com.mirivio.android.R;

/**
 * Declaration order fixes ordinal() and the order values() returns, so adding or moving a constant
 * changes both.
 */
public enum ThemeListItem {
    /**
     * The last two constructor arguments are the quote area's width and height, here 580 by 410.
     * The setters after them override builder defaults, and any call not made keeps its default,
     * such as the 1.0 line spacing and white font color here.
     */
    KOBO(new ThemeListItemBuilder("Kobo", R.drawable.thumbnail_kobo, R.raw.theme_kobo, 580, 410)
            .setQuoteMinFontSize(30)
            .setQuoteMaxFontSize(99)
            .setQuotePaddingBottom(20)
            .setQuotePaddingTop(60)
            .setQuoteGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL)
            .setAuthorGravity(Gravity.LEFT)
            .setQuoteTypeface(Typeface.SANS_SERIF)
            .setQuoteTypefaceStyle(Typeface.BOLD)),

    /**
     * Line spacing 1.0 repeats the builder default. CENTER centers the quote both horizontally and
     * vertically, while the author only takes horizontal centering.
     */
    ALLENDE(new ThemeListItemBuilder("Allende", R.drawable.thumbnail_allende, R.raw.theme_allende, 490, 365)
            .setQuoteMinFontSize(31)
            .setQuoteMaxFontSize(84)
            .setQuoteLineSpacing(1.0f)
            .setQuotePaddingTop(135)
            .setQuotePaddingBottom(30)
            .setQuoteGravity(Gravity.CENTER)
            .setAuthorGravity(Gravity.CENTER_HORIZONTAL)
            .setQuoteTypeface(Typeface.SANS_SERIF)
            .setQuoteTypefaceStyle(Typeface.BOLD)),

    /**
     * One of two themes that switch the font color from the default white to black. No style is
     * set, so the serif face keeps NORMAL.
     */
    ASIMOV(new ThemeListItemBuilder("Asimov", R.drawable.thumbnail_asimov, R.raw.theme_asimov, 580, 380)
            .setQuoteMinFontSize(28)
            .setQuoteMaxFontSize(90)
            .setQuoteLineSpacing(1.2f)
            .setQuotePaddingTop(120)
            .setQuotePaddingBottom(35)
            .setQuoteGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL)
            .setAuthorGravity(Gravity.LEFT)
            .setQuoteTypeface(Typeface.SERIF)
            .setFontColor(Color.BLACK)),

    /**
     * All caps is only a flag read through getAllCaps; the quote text itself is not changed by
     * this enum.
     */
    BLACK(new ThemeListItemBuilder("Black", R.drawable.thumbnail_black, R.raw.theme_black, 520, 375)
            .setQuoteMinFontSize(29)
            .setQuoteMaxFontSize(68)
            .setQuotePaddingTop(90)
            .setQuotePaddingBottom(20)
            .setQuoteGravity(Gravity.CENTER)
            .setAuthorGravity(Gravity.CENTER_HORIZONTAL)
            .setQuoteTypeface(Typeface.SANS_SERIF)
            .setQuoteTypefaceStyle(Typeface.BOLD)
            .setAllCaps(true)),

    /**
     * The style is picked once, when the enum class initializes: NORMAL if the device language is
     * Japanese, otherwise ITALIC. A later language change is not seen until the process restarts,
     * and the app component must already be reachable when this class first loads.
     */
    BRONTE(new ThemeListItemBuilder("Bronte", R.drawable.thumbnail_bronte, R.raw.theme_bronte, 580, 390)
            .setQuoteMinFontSize(29)
            .setQuoteMaxFontSize(95)
            .setQuotePaddingTop(100)
            .setQuotePaddingBottom(65)
            .setQuoteGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL)
            .setAuthorGravity(Gravity.LEFT)
            .setQuoteTypeface(Typeface.SERIF)
            .setQuoteTypefaceStyle(Application.getAppComponent().deviceUtil().isDeviceLanguageJapanese() ? Typeface.NORMAL : Typeface.ITALIC)),

    CONRAD(new ThemeListItemBuilder("Conrad", R.drawable.thumbnail_conrad, R.raw.theme_conrad, 615, 410)
            .setQuoteMinFontSize(30)
            .setQuoteMaxFontSize(105)
            .setQuotePaddingTop(40)
            .setQuotePaddingBottom(15)
            .setQuoteGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL)
            .setAuthorGravity(Gravity.LEFT)
            .setQuoteTypeface(Typeface.SANS_SERIF)
            .setQuoteTypefaceStyle(Typeface.BOLD)),

    FINDLEY(new ThemeListItemBuilder("Findley", R.drawable.thumbnail_findley, R.raw.theme_findley, 520, 400)
            .setQuoteMinFontSize(29)
            .setQuoteMaxFontSize(83)
            .setQuotePaddingTop(90)
            .setQuotePaddingBottom(40)
            .setQuoteGravity(Gravity.CENTER)
            .setAuthorGravity(Gravity.CENTER_HORIZONTAL)
            .setQuoteTypeface(Typeface.SERIF)),

    /**
     * setCustomFontStyle replaces the typeface with the named family, or with SANS_SERIF if
     * creation yields null. The style stays at the NORMAL default.
     */
    GIBSON(new ThemeListItemBuilder("Gibson", R.drawable.thumbnail_gibson, R.raw.theme_gibson, 530, 395)
            .setQuoteMinFontSize(30)
            .setQuoteMaxFontSize(90)
            .setQuoteLineSpacing(1.5f)
            .setQuotePaddingTop(85)
            .setQuotePaddingBottom(35)
            .setQuoteGravity(Gravity.CENTER)
            .setAuthorGravity(Gravity.CENTER_HORIZONTAL)
            .setCustomFontStyle("sans-serif-light")),

    MELVILLE(new ThemeListItemBuilder("Melville", R.drawable.thumbnail_melville, R.raw.theme_melville, 520, 435)
            .setQuoteMinFontSize(29)
            .setQuoteMaxFontSize(68)
            .setQuotePaddingTop(60)
            .setQuotePaddingBottom(20)
            .setQuoteGravity(Gravity.CENTER)
            .setAuthorGravity(Gravity.CENTER_HORIZONTAL)
            .setQuoteTypeface(Typeface.SANS_SERIF)
            .setQuoteTypefaceStyle(Typeface.BOLD)
            .setAllCaps(true)),

    /**
     * One of two themes with an explicit right padding, 150, so getQuotePaddingRight returns it
     * instead of QUOTE_PADDING_RIGHT_NOT_SET.
     */
    MUNRO(new ThemeListItemBuilder("Munro", R.drawable.thumbnail_munro, R.raw.theme_munro, 490, 435)
            .setQuoteMinFontSize(29)
            .setQuoteMaxFontSize(66)
            .setQuoteLineSpacing(0.88f)
            .setQuotePaddingTop(50)
            .setQuotePaddingBottom(20)
            .setQuotePaddingRight(150)
            .setQuoteGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL)
            .setAuthorGravity(Gravity.LEFT)
            .setCustomFontStyle("sans-serif-light")
            .setAllCaps(true)),

    /**
     * Same one-time language check as BRONTE. The author is right-aligned while the quote stays
     * left, and this is the only theme that aligns the author to the right.
     */
    PURDY(new ThemeListItemBuilder("Purdy", R.drawable.thumbnail_purdy, R.raw.theme_purdy, 610, 285)
            .setQuoteMinFontSize(29)
            .setQuoteMaxFontSize(100)
            .setQuoteLineSpacing(0.9f)
            .setQuotePaddingTop(195)
            .setQuotePaddingBottom(30)
            .setQuoteGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL)
            .setAuthorGravity(Gravity.RIGHT)
            .setQuoteTypeface(Typeface.SERIF)
            .setQuoteTypefaceStyle(Application.getAppComponent().deviceUtil().isDeviceLanguageJapanese() ? Typeface.NORMAL : Typeface.ITALIC)),

    /**
     * Uses black text and swaps the default logo resource for a black variant. Its right padding
     * of 165 is the other explicit value besides MUNRO's.
     */
    WHITE(new ThemeListItemBuilder("White", R.drawable.thumbnail_white, R.raw.theme_white, 505, 460)
            .setQuoteMinFontSize(30)
            .setQuoteMaxFontSize(80)
            .setQuoteLineSpacing(1.1f)
            .setQuotePaddingTop(30)
            .setQuotePaddingBottom(50)
            .setQuotePaddingRight(165)
            .setQuoteGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL)
            .setAuthorGravity(Gravity.LEFT)
            .setQuoteTypeface(Typeface.SERIF)
            .setFontColor(Color.BLACK)
            .setKoboLogoIcon(R.raw.photo_quote_kobo_logo_black)),

    /**
     * The lone semicolon ends the constant list so the fields and methods below can follow.
     */
    ;

    /**
     * This must equal the -1 literal the builder constructor stores, because that literal, not
     * this constant, is what themes without a right padding return.
     */
    public static final int QUOTE_PADDING_RIGHT_NOT_SET = -1;

    ThemeListItem(ThemeListItemBuilder builder) {
        mBuilder = builder;
    }

    /**
     * Assigned once by the constructor and holds every setting. The getters below read its private
     * fields, which Java allows because the builder is nested in this enum.
     */
    private ThemeListItemBuilder mBuilder;

    public String getThemeName() {
        return mBuilder.mThemeName;
    }

    public int getThumbnailImageId() {
        return mBuilder.mThumbnailId;
    }

    public int getImageId() {
        return mBuilder.mImageId;
    }

    /**
     * Every constant sets both bounds, so the builder's 30 and 45 defaults are never returned. In
     * each theme the minimum is below the maximum, e.g. 29 to 68 for BLACK.
     */
    public float getMinQuoteTextSize() {
        return mBuilder.mQuoteMinFontSize;
    }

    public float getMaxQuoteTextSize() {
        return mBuilder.mQuoteMaxFontSize;
    }

    /**
     * Returns the width given as the fourth builder argument, e.g. 580 for KOBO;
     * getQuoteTextHeight likewise returns the fifth, 410 there.
     */
    public int getQuoteTextWidth() {
        return mBuilder.mQuoteWidth;
    }

    public int getQuoteTextHeight() {
        return mBuilder.mQuoteHeight;
    }

    public int getQuotePaddingTop() {
        return mBuilder.mQuotePaddingTop;
    }

    public int getQuotePaddingBottom() {
        return mBuilder.mQuotePaddingBottom;
    }

    /**
     * Return the value of the quote padding on the right side.
     * <p/>
     * If this value returns {@link ThemeListItem#QUOTE_PADDING_RIGHT_NOT_SET}
     * the padding should be set to a default value.
     *
     * @return The value of the padding on the right side, or {@link ThemeListItem#QUOTE_PADDING_RIGHT_NOT_SET}
     */
    public int getQuotePaddingRight() {
        return mBuilder.mQuotePaddingRight;
    }

    public int getFontColor() {
        return mBuilder.mFontColor;
    }

    /**
     * Returns combined gravity flags, e.g. LEFT | CENTER_VERTICAL, or CENTER. The builder defaults
     * to plain LEFT, though every constant sets this value and the author gravity.
     */
    public int getQuoteGravity() {
        return mBuilder.mQuoteGravity;
    }

    public Typeface getQuoteTypeface() {
        return mBuilder.mQuoteTypeface;
    }

    /**
     * This is NORMAL unless a theme sets BOLD or ITALIC. It is kept apart from getQuoteTypeface:
     * the face returned there is not derived with this style.
     */
    public int getTypefaceStyle() {
        return mBuilder.mQuoteTypefaceStyle;
    }

    /**
     * Defaults to photo_quote_kobo_logo; only WHITE overrides it.
     */
    public int getKoboLogoId() {
        return mBuilder.mKoboLogoId;
    }

    public int getAuthorGravity() {
        return mBuilder.mAuthorGravity;
    }

    public boolean getAllCaps() {
        return mBuilder.mAllCaps;
    }

    public float getLineSpacing() {
        return mBuilder.mQuoteLineSpacing;
    }

    /**
     * Holds the settings as mutable fields. The class is private, so its setters run only in the
     * constant initializers above, and each theme's values stay fixed once built.
     */
    private static class ThemeListItemBuilder {
        private String mThemeName;
        private int mThumbnailId;
        private int mImageId;
        private int mQuoteWidth;
        private int mQuoteHeight;
        private int mQuotePaddingTop;
        private int mQuotePaddingBottom;
        private int mQuotePaddingRight;
        private int mQuoteGravity;
        private int mAuthorGravity;
        private Typeface mQuoteTypeface;
        private int mQuoteTypefaceStyle;
        private boolean mAllCaps;
        private float mQuoteMinFontSize;
        private float mQuoteMaxFontSize;
        private int mFontColor;
        private float mQuoteLineSpacing;
        private int mKoboLogoId;

        /**
         * The five arguments have no defaults. Every other field starts at a default below, e.g.
         * padding 0, right padding -1, LEFT gravity, SANS_SERIF with NORMAL style, white color and
         * sizes 30 to 45.
         */
        public ThemeListItemBuilder(String themeName, int thumbnailId, int imageId, int quoteWidth, int quoteHeight) {
            mThemeName = themeName;
            mThumbnailId = thumbnailId;
            mImageId = imageId;
            mQuoteWidth = quoteWidth;
            mQuoteHeight = quoteHeight;

            mQuotePaddingTop = 0;
            mQuotePaddingBottom = 0;
            // The -1 marks the value as not set and matches QUOTE_PADDING_RIGHT_NOT_SET.
            mQuotePaddingRight = -1;
            mQuoteGravity = Gravity.LEFT;
            mAuthorGravity = Gravity.LEFT;
            mQuoteTypeface = Typeface.SANS_SERIF;
            mQuoteTypefaceStyle = Typeface.NORMAL;
            mAllCaps = false;
            mQuoteMinFontSize = 30;
            mQuoteMaxFontSize = 45;
            mFontColor = Color.WHITE;
            mQuoteLineSpacing = 1.0f;
            mKoboLogoId = R.raw.photo_quote_kobo_logo;
        }

        public ThemeListItemBuilder setQuotePaddingTop(int top) {
            mQuotePaddingTop = top;
            return this;
        }

        public ThemeListItemBuilder setQuotePaddingBottom(int bottom) {
            mQuotePaddingBottom = bottom;
            return this;
        }

        public ThemeListItemBuilder setQuotePaddingRight(int right) {
            mQuotePaddingRight = right;
            return this;
        }

        public ThemeListItemBuilder setQuoteGravity(int gravity) {
            mQuoteGravity = gravity;
            return this;
        }

        public ThemeListItemBuilder setAuthorGravity(int gravity) {
            mAuthorGravity = gravity;
            return this;
        }

        public ThemeListItemBuilder setFontColor(int color) {
            mFontColor = color;
            return this;
        }

        public ThemeListItemBuilder setQuoteMinFontSize(float minFontSize) {
            mQuoteMinFontSize = minFontSize;
            return this;
        }

        public ThemeListItemBuilder setQuoteMaxFontSize(float maxFontSize) {
            mQuoteMaxFontSize = maxFontSize;
            return this;
        }

        public ThemeListItemBuilder setQuoteLineSpacing(float lineSpacing) {
            mQuoteLineSpacing = lineSpacing;
            return this;
        }

        public ThemeListItemBuilder setAllCaps(boolean appliesToAllCaps) {
            mAllCaps = appliesToAllCaps;
            return this;
        }

        public ThemeListItemBuilder setQuoteTypeface(Typeface quoteTypeface) {
            mQuoteTypeface = quoteTypeface;
            return this;
        }

        public ThemeListItemBuilder setQuoteTypefaceStyle(int quoteTypefaceStyle) {
            mQuoteTypefaceStyle = quoteTypefaceStyle;
            return this;
        }

        /**
         * Writes the same field as setQuoteTypeface, so whichever of the two is called last wins.
         * The family is always created with NORMAL, and mQuoteTypefaceStyle is left untouched.
         */
        public ThemeListItemBuilder setCustomFontStyle(String fontFamilyName) {
            Typeface font = Typeface.create(fontFamilyName, Typeface.NORMAL);

            // Falls back to SANS_SERIF so the typeface is not left null when creation yields none.
            if (null != font) {
                mQuoteTypeface = font;
            } else {
                mQuoteTypeface = Typeface.SANS_SERIF;
            }
            return this;
        }

        /**
         * Only WHITE calls this; every other theme keeps the default logo set in the constructor.
         */
        public ThemeListItemBuilder setKoboLogoIcon(final int koboLogoId) {
            mKoboLogoId = koboLogoId;
            return this;
        }
    }
}
