/*
 * Share categories; the ordinal is sent as the "st" query parameter of share URLs, and fromOrdinal
 * maps a number back to a constant.
 */
package com.mirivio.android.social.facebook;

public enum ShareType {
    GENERIC,
    CONTENT,
    AWARD,
    EVENT,
    FACE,
    NOTE_OR_HIGHLIGHT,
    PLACE;

    public static final String SHARE_TYPE= "st";
    private static final String SHARE_TYPE_PARAM= "&st=";


    /**
     * For example, AWARD gives "&st=2"; reordering the constants changes these values.
     */
    public static String getShareTypeParamString(ShareType shareType){
        return SHARE_TYPE_PARAM+shareType.ordinal();
    }

    /**
     * Linear search that returns null for an ordinal with no constant, such as a negative value or
     * 7 and above.
     */
    public static ShareType fromOrdinal(int ordinal) {
      ShareType[] values = ShareType.values();
      for (ShareType value : values) {
        if (value.ordinal() == ordinal) {
          return value;
        }
      }

      return null;
    }
}
