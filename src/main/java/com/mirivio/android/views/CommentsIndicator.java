/*
 * An ImageView that is visible only while the indicator is both switched on and enabled, and gone
 * otherwise. It starts enabled but off, so it is hidden until setIndicatorOn(true), and each
 * setter updates visibility only when its flag actually changes.
 */
package com.mirivio.android.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class CommentsIndicator extends ImageView {


    public CommentsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public CommentsIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    public CommentsIndicator(Context context) {
        super(context);
        setup();
    }
    private boolean indicatorState;
    private boolean indicatorEnabled;
    private void setup() {
        indicatorEnabled = true;
        update();
    }

    public boolean isActive() {
        return indicatorState && indicatorEnabled;
    }
    
    /**
     * GONE rather than INVISIBLE, so a hidden indicator takes no layout space.
     */
    private void update() {
        if (isActive()) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    public void setIndicatorOn(boolean on) {
        if (indicatorState != on) {
            indicatorState = on;
            update();
        }
    }

    public void setIndicatorEnabled(boolean enabled) {
        if(indicatorEnabled != enabled) {
            indicatorEnabled = enabled;
            update();
        }
    }


}
