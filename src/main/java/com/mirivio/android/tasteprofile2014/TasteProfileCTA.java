/*
 * Maps the number of answered taste-profile questions to string resources for a banner and for the
 * home tile's main and sub text. The questions screen also takes its number of answers needed to
 * finish from the count of entries here.
 */
package com.mirivio.android.tasteprofile2014;

import com.mirivio.android.R;

// NOTE: fromOrdinal maps the number of answered questions to an entry, so the order of these matters
public enum TasteProfileCTA {
    /**
     * A banner id of -1 means no banner: the questions screen skips showing one when it reads this
     * value.
     */
    ZERO(-1, R.string.tasteProfile2014_home_notificationTileMain, R.string.tasteProfile2014_svc_notificationTileSub),
    ONE(R.string.tasteProfile2014_opened_bannerText1, R.string.tasteProfile2014_home_notificationTileMain1, R.string.tasteProfile2014_svc_notificationTileSub1),
    TWO(R.string.tasteProfile2014_opened_bannerText2, R.string.tasteProfile2014_home_notificationTileMain2, R.string.tasteProfile2014_svc_notificationTileSub1);

    private int bannerTextId;
    private int tileMainTextId;
    private int tileSubTextId;


    private TasteProfileCTA(int bannerTextId, int tileMainTextId, int tileSubTextId) {
        this. bannerTextId = bannerTextId;
        this.tileMainTextId = tileMainTextId;
        this.tileSubTextId = tileSubTextId;
    }

    public int getBannerTextId() {
        return bannerTextId;
    }

    public int getTileMainTextId() {
        return tileMainTextId;
    }

    public int getTileSubTextId() {
        return tileSubTextId;
    }

    /**
     * Returns the entry at that position, so 1 gives ONE and 2 gives TWO. Anything below 0, or 3
     * and up, gives null, which callers must check.
     */
    public static TasteProfileCTA fromOrdinal(int ordinal) {
        if (ordinal >= 0 && ordinal < values().length) {
            return values()[ordinal];
        }
        return null;
    }
}
