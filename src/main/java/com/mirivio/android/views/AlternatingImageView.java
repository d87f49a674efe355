/*
 * ImageView that holds two drawable resource ids, primary and alternate, and shows one of them
 * depending on a flag. Both ids come from styled XML attributes and can be replaced later. A
 * replacement only reloads the image when it affects the drawable currently on screen.
 */
package com.mirivio.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mirivio.android.AttributeStyles;

public class AlternatingImageView extends ImageView {

    private boolean alternate;
    private int     primaryResId;
    private int     alternateResId;

    public AlternatingImageView(Context context) {
        this(context, null, 0);
    }

    public AlternatingImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlternatingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Index 0 is read as the primary drawable and index 1 as the alternate; an absent
        // attribute yields 0.
        TypedArray a = context.obtainStyledAttributes(attrs, AttributeStyles.AlternatingImageViewParameters);
        primaryResId = a.getResourceId(0, 0);
        alternateResId = a.getResourceId(1, 0);
        a.recycle();

        // alternate starts false, so a new view always shows the primary drawable.
        setImageResource(primaryResId);
    }

    public void setAlternate(boolean alternate) {
        this.alternate = alternate;
        setImageResource(alternate ? alternateResId : primaryResId);
    }

    public void setPrimaryDrawable(int resId) {
        primaryResId = resId;
        // Updating the hidden drawable only records the id; it is shown on the next
        // setAlternate(true).
        if (!alternate) {
            setImageResource(primaryResId);
        }
    }

    public void setAlternateDrawable(int resId) {
        alternateResId = resId;
        if (alternate) {
            setImageResource(alternateResId);
        }
    }
}
