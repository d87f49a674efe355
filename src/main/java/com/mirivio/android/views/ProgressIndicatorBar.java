/*
 * Draws a horizontal progress bar in which an inner completed bar takes a share of the width equal
 * to the progress. This works because the layout's weight sum is 1 and the completed bar's weight
 * is set to the progress value. Colours come from styled attributes, and the fill can snap or
 * animate to a new value. The whole bar fades in on show and is removed from layout on hide.
 */
package com.mirivio.android.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.mirivio.android.R;
import com.mirivio.android.ui.AppearingAnimationHandler;
import com.mirivio.android.ui.UIHelper;

public class ProgressIndicatorBar extends LinearLayout{

    private LinearLayout completedBar;
    int barColorId;
    float progress;
    int completedColorId;

    public ProgressIndicatorBar(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
        setOrientation(HORIZONTAL);
        // With a weight sum of 1, progress 0.25 gives the completed bar a quarter of the width and
        // 1 fills it; values outside 0..1 are not clamped here.
        setWeightSum(1);
        View.inflate(context, R.layout.progress_indicator_bar, this);
        completedBar = (LinearLayout)findViewById(R.id.completed_bar);
        // Attribute index 0 is the bar colour, 1 the background and 2 the completed colour, each
        // with a resource fallback when unset; recycle hands the TypedArray back once the values
        // are read.
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.ProgressBarIndicatorParameters);
        barColorId = a.getResourceId(0, R.color.secondary_accent_light);
        completedBar.setBackgroundColor(context.getResources().getColor(barColorId));
        completedColorId = a.getResourceId(2, R.color.secondary_accent_light);
        int backgroundColorId = a.getResourceId(1, R.color.rl_light_beige);
        setBackgroundColor(context.getResources().getColor(backgroundColorId));
        a.recycle();

    }

    public void setReverse(boolean reverse) {
        // Gravity decides which edge the completed bar grows from: the right when reversed, the
        // left otherwise.
        int align = reverse ? Gravity.RIGHT : Gravity.LEFT;
        setGravity(align);
    }

    public void setProgress(float progress) {
        setProgress(progress,false);
    }

    public void setProgress(final float progress, boolean animate) {
        // The stored progress is the target value, so getProgress reports it at once, even while
        // an animation is still moving the bar.
        this.progress = progress;
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) completedBar.getLayoutParams();

        completedBar.setBackgroundColor(getContext().getResources().getColor(barColorId));

        if (!animate) {
            params.weight = progress;
            completedBar.setLayoutParams(params);
            completedBar.requestLayout();
        } else {
            // Animates from the bar's current weight to the target over 300 ms; each frame's
            // weight is posted to the bar to be applied there rather than set inside the update
            // callback.
            final ValueAnimator animator = ValueAnimator.ofFloat(params.weight, progress);

            animator.addUpdateListener(animation -> {
                Runnable updater = () -> {
                    params.weight = (float) animation.getAnimatedValue();
                    completedBar.setLayoutParams(params);
                    completedBar.invalidate();
                };
                completedBar.post(updater);
            });

            animator.setDuration(300);
            animator.start();
        }
    }

    public float getProgress() {
        return progress;
    }

    public void hide(){
        // Cancels any fade still running before hiding, so GONE is applied directly.
        if (getAnimation() != null){
            getAnimation().cancel();
        }
        setVisibility(GONE);
    }

    public void show(){
        doFadeInAnimation();
    }

    private synchronized void doFadeInAnimation(){
        AppearingAnimationHandler fader = new AppearingAnimationHandler() {
            @Override
            public void handleAppearingAnimationStart(boolean finishedFrom) {
                setVisibility(VISIBLE);
            }

            @Override
            public synchronized void handleAppearingAnimationEnd(boolean finishedFrom) {
                // Visibility at the end follows the handler's flag, VISIBLE when true and GONE
                // otherwise; the fade itself lasts 250 ms.
                setVisibility(finishedFrom ? VISIBLE : GONE);
            }
        };
        startAnimation(UIHelper.INSTANCE.createFadeAnimation(fader, true, 250));
    }
}
