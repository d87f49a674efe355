package com.mirivio.android.wallpaper.physics;

import android.graphics.Bitmap;
import android.graphics.PointF;

/**
 * One floating object of the wallpaper: its image, its size as a circle, and where it is and
 * moves (pixels, and pixels per frame).
 */
public class MoveObject {
    public Bitmap bitmap;
    public float radius;
    public final PointF pos = new PointF();
    public final PointF vel = new PointF();
}
