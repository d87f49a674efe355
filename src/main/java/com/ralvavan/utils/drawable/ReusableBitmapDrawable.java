package com.ralvavan.utils.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A bitmap drawable whose bitmap may be swapped for a newly decoded one, so one drawable serves
 * frame after frame.
 */
public class ReusableBitmapDrawable extends BitmapDrawable
{
    private Bitmap _bitmap;

    public ReusableBitmapDrawable(Resources res, Bitmap bitmap)
    {
        super(res, bitmap);
        _bitmap = bitmap;
    }

    public void setReusableBitmap(Bitmap bitmap)
    {
        _bitmap = bitmap;
        setBitmap(bitmap);
    }

    public Bitmap getReusableBitmap()
    {
        return _bitmap;
    }
}
