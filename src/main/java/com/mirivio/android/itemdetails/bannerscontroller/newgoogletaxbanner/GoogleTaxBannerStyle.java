/*
 * Holds the tax banner's text and a visibility flag, both fixed at construction; GONE is a shared
 * hidden instance with no text.
 */
package com.mirivio.android.itemdetails.bannerscontroller.newgoogletaxbanner;

public class GoogleTaxBannerStyle {

    public static final GoogleTaxBannerStyle GONE = new GoogleTaxBannerStyle(null, false);

    private String mText;
    private boolean mVisibility;

    public GoogleTaxBannerStyle(String text, boolean visibility) {
        mText = text;
        mVisibility = visibility;
    }

    public String getText() {
        return mText;
    }

    public boolean getVisibility() {
        return mVisibility;
    }

}
