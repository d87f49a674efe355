package com.garridex.readerlibrary.util;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Profile;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class ProfileContactUtil {

    private static final String TAG = "ProfileContactUtil";

    /**
     * Returns the photo of the device owner's profile contact, or null if no photo
     * stream is available.
     *
     * @param contentResolver ContentResolver
     * @param preferHighRes True if you want as high-resolution an image as possible.
     * False if a small version of the image is suitable.
     * Does not guarantee that the returned image will be one size or the other.
     * @return Bitmap the profile photo, or null if none is available
     */
    public static Bitmap getCurrentProfilePhoto(ContentResolver contentResolver, boolean preferHighRes) {
        Bitmap photo = null;
        // A null stream means the profile has no photo. A stream that doesn't decode also yields
        // null.
        InputStream is = Contacts.openContactPhotoInputStream(contentResolver, Profile.CONTENT_URI, preferHighRes);
        if (is != null) {
            photo = BitmapFactory.decodeStream(is);
            // A failed close is only logged, and the decoded photo is still returned.
            try {
                is.close();
            } catch (IOException e) {
                Log.e(TAG, "Closing stream", e);
            }
        }
        return photo;
    }
}
