/*
 * An ImageView that draws a dog-ear in the right or left page corner and animates it on and off
 * through AnimationInertia. The side comes from a styleable attribute and defaults to right. The
 * view counts as visible only while it is VISIBLE and has a background, so setVisible(false),
 * which passes 0 in place of a drawable, is what makes it read as hidden.
 */
package com.mirivio.android.reading.dogear;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.mirivio.android.R;
import com.mirivio.android.reading.EPubViewerBase;
import com.mirivio.android.ui.AnimationInertia;

@SuppressLint("AppCompatCustomView")
public class DogEarView extends ImageView
{
    private boolean isRight;
    private final AnimationInertia animationInertia;

    public DogEarView(Context context, AttributeSet attrs, int defStyle) {
        // The style argument is dropped and the two-argument constructor is used.
        this(context, attrs);
    }
    
    public DogEarView(Context context, AttributeSet attrs)
    {
        super(context, attrs);        
        this.isRight = true;
        this.animationInertia = new AnimationInertia(this);

        if(attrs != null) {
	    	TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DogEarView);
	    	// Index 0 of the DogEarView styleable is read as the side flag; when no attributes are
	    	// given, the right side is kept.
	    	this.isRight = a.getBoolean(0, true);
	    	a.recycle();
        }
    }

    public DogEarView(Context context)
    {
        this(context, null);
    }

    /**
     * The older EPub viewer: a tap on the corner dog-ears the shown page, or takes its dog-ear off.
     */
    public void setEpubViewer(final EPubViewerBase viewer) {
        setOnClickListener(v -> {
            if (isVisible()) {
                hide();
                viewer.clearNotesForPage();
            } else {
                show();
                viewer.requestDogearAnchor();
            }
        });
    }

    public void setIsRight(boolean isRight)
    {
        this.isRight = isRight;
    }

    /**
     * Plays the reverse animation for the current side and returns its length from
     * AnimationInertia. DogEarController uses that length to time the final setVisible(false).
     */
    public int hide() {
        int duration = 0;
        if ( this.isRight ) {
        	duration = startAnimation(R.drawable.dogear_reverse_right, false);
        }
        else {
        	duration = startAnimation(R.drawable.dogear_reverse_left, false);
        }
        return duration;
    }
    
    public int show() {
        int duration = 0;
        if ( this.isRight ) {
        	duration = startAnimation(R.drawable.dogear_right, true);
        }
        else {
        	duration = startAnimation(R.drawable.dogear_left, true);
        }
        return duration;
    }
    
    public boolean isVisible() {
        return getVisibility() == View.VISIBLE && getBackground() != null;
    }

    public void setVisible(boolean visible) {
        if(this.isRight) {
            // Sets the static drawable for the current side when visible, or 0 when not.
            this.animationInertia.setBackgroundResource(visible ? R.drawable.bookmark_right04 : 0, true);
        } else {
        	this.animationInertia.setBackgroundResource(visible ? R.drawable.bookmark_left04 : 0, true);
        }
    }
    
    public boolean hasActiveAnimation() {
        return this.animationInertia.hasActiveAnimation();
    }
    
    private int startAnimation(int resourceId, boolean visible) {  
        return this.animationInertia.setBackgroundDrawable(resourceId, visible);
    }

}
