/*
 * Enumerates loyalty membership levels, each with a numeric tag, a tag string and a string
 * resource used to display it.
 */
package com.mirivio.android.content;

import com.mirivio.android.R;

public enum LoyaltyType {
    /**
     * NONE points at an empty string resource, so it displays as nothing.
     */
    NONE(0, "None", R.string.empty_string),
    KOBO_LOVE_GUEST(1, "KoboLoveGuest", R.string.settings_kobo_love_guest_member),
    KOBO_LOVE_BASIC(2, "KoboLoveBasic", R.string.settings_kobo_love_basic_member),
    KOBO_LOVE_VIP(4, "KoboLoveVIP", R.string.settings_kobo_love_vip_member);

    private int mTag;
    private String mTagString;
    private int mStringResId;
    private LoyaltyType(int tag, String tagString, int stringResId) {
        mTag = tag;
        mTagString = tagString;
        mStringResId = stringResId;
    }

    public int getTag() {
        return mTag;
    }

    public String getTagString() {
        return mTagString;
    }

    /**
     * Looks up by exact tag. An unmatched value such as 3 falls back to NONE, which is also what
     * tag 0 returns.
     */
    public static LoyaltyType getLoyaltyType(int tag) {
        for (LoyaltyType loyaltyType : LoyaltyType.values()) {
            if (loyaltyType.getTag() == tag) {
                return loyaltyType;
            }
        }
        return NONE;
    }

    public int getStringResource() {
        return mStringResId;
    }

}
