/*
 * Declares a source that returns a Bitmap for a given URL string.
 */
package com.mirivio.android.screens.home;

import android.graphics.Bitmap;

public interface ImageLoader {
	Bitmap getBitmap(String url);
}
