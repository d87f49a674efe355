/*
 * Opens and closes the settings menu in two chained stages: the buttons container fades its alpha,
 * and the menu container's height is animated between zero and its measured height. Opening fades
 * the buttons in and then stretches the box. Closing shrinks the box and then fades the buttons
 * out. To do this, fadeButton and stretchBox call each other from their end listeners, passing the
 * same show flag. finishAnimation runs last in both directions and updates the shared
 * menuVisibility state. Once laid out, the buttons container's current bounds define the area that
 * containsLocation accepts.
 */
package com.mirivio.android.settings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.R;

public class FLEPubCollapsibleSettingView extends CollapsibleSettingView {

    /**
     * Found after inflation. It starts fully transparent and invisible until the first opening
     * fade.
     */
    private View mButtonsContainer;

    public FLEPubCollapsibleSettingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FLEPubCollapsibleSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FLEPubCollapsibleSettingView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mButtonsContainer = findViewById(R.id.setting_buttons_container);
        mButtonsContainer.setBackgroundResource(R.drawable.settings_view_background);
        // Alpha 0 plus INVISIBLE means the first fade-in starts from nothing, and the hidden
        // container takes no touches.
        mButtonsContainer.setAlpha(0);
        mButtonsContainer.setVisibility(INVISIBLE);
    }

    @Override
    public boolean containsLocation(int x, int y) {
        // Before layout, or while the container has zero width or height, the parent's check is
        // used instead. Example: a container at x=10, y=20 sized 100x50 accepts x from 10 to 110
        // and y from 20 to 70, edges included.
        if (mButtonsContainer != null) {
            float width = mButtonsContainer.getWidth();
            float height = mButtonsContainer.getHeight();
            if (width > 0 && height > 0) {
                // since buttonsContainer is collapsible we define the area by its current bounds
                float containerStartX = mButtonsContainer.getX();
                float containerStartY = mButtonsContainer.getY();
                return x >= containerStartX && x <= containerStartX + width
                        && y >= containerStartY && y <= containerStartY + height;
            }
        }
        return super.containsLocation(x, y);
    }

    @Override
    protected void menuButtonAnimation(final AnchoredSettingComponent comp, final ViewGroup menuContainer, final boolean show) {
         // Show starts with the fade and hide starts with the shrink, so closing runs the opening
         // stages in reverse.
         if (show) {
             fadeButton(comp, menuContainer, show);
         } else {
             stretchBox(comp, menuContainer, show);
         }
    }

    private void fadeButton(final AnchoredSettingComponent comp, final ViewGroup menuContainer, final boolean show) {
        final float alpha = show ? 1.0f : 0f;
        // The container must be visible before its alpha animates up from 0, or the fade-in would
        // not be seen.
        if (show) {
            mButtonsContainer.setVisibility(VISIBLE);
        }
        mButtonsContainer.animate().alpha(alpha)
                .setDuration(400)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (show) {
                            stretchBox(comp, menuContainer, show);
                        } else {
                            finishAnimation(comp, menuContainer, show);
                            // On hide, the container becomes INVISIBLE only after its alpha has
                            // reached 0.
                            mButtonsContainer.setVisibility(INVISIBLE);
                        }
                    }
                });
    }

    private void stretchBox(final AnchoredSettingComponent comp, final ViewGroup menuContainer, final boolean show) {
        // An UNSPECIFIED spec in both directions lets the container report its full natural
        // height, whatever height its layout params currently hold from earlier frames. Example: a
        // measured height of 300 animates 0 to 300 on show and 300 to 0 on hide.
        int widthMS = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        menuContainer.measure(widthMS, widthMS);

        float startValue = 0f;
        float endValue = (float) menuContainer.getMeasuredHeight();
        if (!show) {
            startValue = endValue;
            endValue = 0f;
        }
        // Set visible in both directions so that the shrink is also drawn.
        menuContainer.setVisibility(VISIBLE);
        ValueAnimator heightAnimator = ValueAnimator.ofFloat(startValue, endValue);
        heightAnimator.setDuration(500);
        heightAnimator.addUpdateListener(valueAnimator -> {
            Float value = (Float) valueAnimator.getAnimatedValue();
            // Each frame writes the truncated height into the layout params and requests a new
            // layout. For example, 149.7 becomes 149.
            menuContainer.getLayoutParams().height = value.intValue();
            menuContainer.requestLayout();
        });

        heightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (show) {
                    finishAnimation(comp, menuContainer, show);
                } else {
                    fadeButton(comp, menuContainer, show);
                }
            }});

        heightAnimator.start();
    }

    /**
     * Runs once the last stage ends in either direction, leaving the selection state and
     * controller in line with the menu's new state.
     */
    private void finishAnimation(final AnchoredSettingComponent comp, final ViewGroup menuContainer, final boolean show) {
        if (show) {
            // getAndSet swaps in SHOWN and reads the earlier state atomically, so a close marked
            // during the opening stages is performed now.
            boolean close = menuVisibility.getAndSet(MenuVisibility.SHOWN) == MenuVisibility.MARKED_FOR_CLOSE;
            comp.getAnchoredView().setSelected(true);
            if (close) {
                closeMenu(comp);
            }
        } else {
            menuVisibility.set(MenuVisibility.HIDDEN);
            controller.closeBubble();
            comp.getAnchoredView().setSelected(false);
            controller.unselectActive();
            finishClosing();
        }
    }
}
