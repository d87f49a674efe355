/*
 * View subclass built from a Context alone, with setters that take a page bitmap loader, a gesture
 * listener and an array of page bitmaps.
 */
package com.samsung.pageflip;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.GestureDetector;
import android.view.View;

public class PageFlipView extends View {

	public PageFlipView(Context context) {
		super(context);
	}

	public void setPageBitmapLoader(PageBitmapLoader loader) {
	}

	public void setGestureListener(GestureDetector.OnGestureListener ogl) {
	}

	public void setPageBitmaps(Bitmap[] bitmaps) {
	}

}
