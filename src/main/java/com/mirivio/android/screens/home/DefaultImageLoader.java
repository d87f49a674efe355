/*
 * Turns an image key into a bitmap. Keys starting with android.resource are opened through the
 * app's ContentResolver and decoded from the stream; any other key is mapped to a file path by
 * CoverImageContentResolver and decoded from that file. A failure to open is logged and gives
 * null, which the caching loader treats as a failed load.
 */
package com.mirivio.android.screens.home;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;

import com.garridex.readerlibrary.external.CoverImageContentResolver;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;

public class DefaultImageLoader implements ImageLoader {

    @Override
    public Bitmap getBitmap(String key) {
        Bitmap bitmap = null;
        
        if (key.startsWith("android.resource")) {
            ContentResolver contentResolver = Application.getContext().getContentResolver();
            AssetFileDescriptor inputStream = null;
            try {
                inputStream = contentResolver.openAssetFileDescriptor(Uri.parse(key), "r");
                bitmap = BitmapFactory.decodeStream(inputStream.createInputStream());
            } catch (Exception e) {
                Log.e(getClass().getSimpleName(), "Could not open image resource.", e);
            } finally {
                // Closing here covers both a successful decode and an exception after the
                // descriptor was opened.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        Log.e(getClass().getSimpleName(), "Could not close image resource.", e);
                    }
                }
            }
        } else {            
            CoverImageContentResolver imageResolver = new CoverImageContentResolver(Application.getContext());
            // BitmapFactory.decodeFile returns null when the file cannot be decoded.
            bitmap = BitmapFactory.decodeFile(imageResolver.getImagePath(key));
        }
        
        return bitmap;
    }

}
