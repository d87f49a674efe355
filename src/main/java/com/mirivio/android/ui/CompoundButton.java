/*
 * Composite button: a frame that inflates the compound_button layout and drives its text and image
 * children, drawing a grey selector as the foreground over both. Styling attributes and background
 * calls go to the children instead of the frame itself.
 */
package com.mirivio.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirivio.android.R;

public class CompoundButton extends FrameLayout {

	private ImageView mButtonImageView;
	private TextView mButtonTextView;

    public CompoundButton(Context context) {
        super(context);
        init(null);
    }

    public CompoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CompoundButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
    	// The foreground sits above the children, so the selector shows over whatever backgrounds
    	// they are given.
    	setForeground(getResources().getDrawable(R.drawable.grey_background_selector));
        View.inflate(getContext(), R.layout.compound_button, this);

        mButtonTextView = (TextView)findViewById(R.id.compound_button_text);
        mButtonImageView = (ImageView)findViewById(R.id.compound_button_image);

        // Only runs with XML attributes; a view built from code keeps whatever text and image the
        // inflated layout defines.
        if (attrs != null) {
            // The indexes read below follow this array: 0 text, 1 background, 2 drawable.
            int[] attrsArray= {android.R.attr.text, android.R.attr.background, android.R.attr.drawable};
            TypedArray array = getContext().obtainStyledAttributes(attrs, attrsArray);
            final CharSequence text;
            if (array.getText(0) != null) {
            	text = array.getText(0);
            } else {
                text = getResources().getString(R.string.button);
            }
            mButtonTextView.setText(text);

            // If the drawable attribute is absent, the default is button_start_download.
            final int drawableId = array.getResourceId(2, R.drawable.button_start_download);
            mButtonImageView.setImageResource(drawableId);

            final Drawable background = array.getDrawable(1);
            if (background != null) {
                setBackground(background);
            }

            array.recycle();
        }

    }

    /**
     * These setters reach into the children found by init, so they work whichever constructor
     * built the view.
     */
    public void setText(CharSequence text) {
    	mButtonTextView.setText(text);
    }

    public void setText(int resId) {
    	mButtonTextView.setText(resId);
    }

    public void setImageDrawable(Drawable drawable) {
    	mButtonImageView.setImageDrawable(drawable);
    }

    public void setImageResource(int resId) {
    	mButtonImageView.setImageResource(resId);
    }

    // Backgrounds are applied to the child views
    @Override
    public void setBackground(Drawable background) {
        // The check drops calls made before init has looked up the children, such as any during
        // superclass construction, which would otherwise hit null fields.
        if (mButtonTextView != null && mButtonImageView != null) {
            mButtonTextView.setBackground(background);
            mButtonImageView.setBackground(background);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        if (mButtonTextView != null && mButtonImageView != null) {
            mButtonTextView.setBackgroundColor(color);
            mButtonImageView.setBackgroundColor(color);
        }
    }

    @Override
    public void setBackgroundResource(int resid) {
        // Only the text view receives the resource; the image keeps its current background.
        if (mButtonTextView != null && mButtonImageView != null) {
            mButtonTextView.setBackgroundResource(resid);
        }
    }

}
