package com.mirivio.android.social.facebook;

import android.app.Activity;
import android.graphics.Bitmap;

import com.facebook.UiLifecycleHelper;

public class FacebookOpenGraphHelper {

    /**
     * Open Graph picture quote sharing is disabled.
     *
     * @return always false
     */
    public static boolean launchFacebookPictureQuoteShareDialog(Activity activity, UiLifecycleHelper lifecycleHelper, Bitmap imageToShare, String textToShare) {
        // All arguments are ignored, and no dialog is ever shown or launched.
        return false;
    }
}
