package com.mirivio.android;

/**
 * Attribute arrays for obtainStyledAttributes, in the slot order their readers index them by.
 */
public final class StyleableIds {

    /**
     * 0 title, 1 text value, 5 image, 6 account action. Slots 2 to 4 hold text attributes that the
     * readers do not read.
     */
    public static final int[] SettingsParameters = {
            android.R.attr.title, R.attr.value, android.R.attr.textSize, android.R.attr.textColor,
            android.R.attr.gravity, R.attr.image, R.attr.account_action
    };

    /**
     * 0 editable, 1 minimum rating, 2 rating, 3 filled star, 4 blank star, 5 spacing between stars.
     */
    public static final int[] SimpleRatingBar = {
            R.attr.arl__isEditable, R.attr.arl__minRating, R.attr.arl__startRating,
            R.attr.arl__filledStar, R.attr.arl__blankStar, R.attr.arl__spacingBetweenStars
    };

    private StyleableIds() {
    }
}
