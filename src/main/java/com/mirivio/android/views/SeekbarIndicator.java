/*
 * Lays out a minimum icon, a seek bar that fills the remaining width and a maximum icon in one
 * row. It serves as a display-only indicator, since its seek bar is disabled for input. It starts
 * fully transparent, and show and hide fade the alpha over 300 ms. The isShown flag skips any call
 * that would repeat the current state.
 */
package com.mirivio.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mirivio.android.R;

public class SeekbarIndicator extends LinearLayout{
    private ImageView maxIconView;
    private ImageView minIconView;
    private boolean isShown;
    private CustomSeekbar seekBar;

    public SeekbarIndicator(Context context) {
        this(context,null);
    }

    public SeekbarIndicator(Context context, AttributeSet attrs){
        super(context, attrs);
        // Using alpha 0 rather than a visibility change keeps the indicator in the layout while it
        // is hidden.
        this.setAlpha(0f);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        minIconView = new ImageView(context);
        maxIconView = new ImageView(context);
        seekBar = new CustomSeekbar(context);
        seekBar.setThumb(R.drawable.brightness_indicator_thumb);
        seekBar.setTrack(R.drawable.scrubber_track_night);
        addView(minIconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 gives the seek bar all the width left over after the two icons.
        addView(seekBar, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.f));
        addView(maxIconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        seekBar.setEnabled(false);
    }

    public void setMax(int max){
        seekBar.setMax(max);
    }

    public void setProgress(int progress){
        seekBar.setProgress(progress);
    }

    public void setIcons(int leftIconResLeft,int leftIconResRight){
        // The first resource goes to the icon on the minimum side, the second to the icon on the
        // maximum side.
        minIconView.setImageResource(leftIconResLeft);
        maxIconView.setImageResource(leftIconResRight);
    }

    public void show(){
        if(!isShown){
            isShown = true;
            this.animate().alpha(1f).setDuration(300);
        }
    }

    public void hide(){
        if(isShown){
            isShown = false;
            this.animate().alpha(0f).setDuration(300);
        }

    }
}
