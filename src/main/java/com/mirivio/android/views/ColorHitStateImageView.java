/*
 * An ImageView that, while hit state is on, wraps each image it is given in a RippleDrawable
 * tinted from a color resource, so presses show feedback over the image. The flag starts from
 * shouldUseHitStateByDefault, can be replaced by a layout attribute, and is settled once by init
 * after the base constructor runs. Bitmaps passed in are also held weakly, so getBitmap can return
 * them even though the drawable on show is the ripple rather than a BitmapDrawable.
 */
package com.mirivio.android.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mirivio.android.R;

import java.lang.ref.WeakReference;

@SuppressLint("AppCompatCustomView")
public class ColorHitStateImageView extends ImageView {
    private boolean useHitState;
    private ColorStateList hitStateColors;
    private WeakReference bitmap;

    public ColorHitStateImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public ColorHitStateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ColorHitStateImageView(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        // Until this runs useHitState is false, so images set by the base constructor went
        // straight to ImageView.
        useHitState = shouldUseHitStateByDefault();
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorHitStateImageView);
            useHitState = a.getBoolean(0, useHitState);
            a.recycle();
        }
        if (useHitState && !isInEditMode()) {
            hitStateColors = getResources().getColorStateList(R.color.cover_image_hit_state);
            // Wraps any image set during base construction (or none) in a ripple, so the hit state
            // works before any later image arrives.
            setRippleSelector(getDrawable());
        } else {
            hitStateColors = new ColorStateList(new int[0][0], new int[0]);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        if (useHitState) {
            // The ripple hides the bitmap from getDrawable, so it is kept here, weakly so this
            // view does not keep it alive.
            this.bitmap = new WeakReference(bitmap);
            setRippleSelector(new BitmapDrawable(getResources(), bitmap));
        } else {
            super.setImageBitmap(bitmap);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (useHitState) {
            setRippleSelector(drawable);
        } else {
            super.setImageDrawable(drawable);
        }
    }

    public Bitmap getBitmap() {
        if (bitmap != null) {
            // May be null once the bitmap has been collected; the drawable is not checked in that
            // case.
            return (Bitmap) bitmap.get();
        }
        if (getDrawable() instanceof BitmapDrawable) {
            return ((BitmapDrawable) getDrawable()).getBitmap();
        }
        return null;
    }

    private void setRippleSelector(Drawable sourceDrawable) {
        // With no mask layer the ripple is masked by the source drawable's own content.
        super.setImageDrawable(new RippleDrawable(hitStateColors, sourceDrawable, null));
    }

    /**
     * Subclasses override this to turn hit state off when the layout gives no attribute.
     */
    protected boolean shouldUseHitStateByDefault() {
        return true;
    }
}
