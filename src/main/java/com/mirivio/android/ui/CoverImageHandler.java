/*
 * Animates a cover image between a small anchor view and a full container. show flies the animated
 * view from the anchor's offset and scale to the container's centre, and hide runs the reverse.
 * Only one animation runs at a time, guarded by isAnimationRunning. A show or hide asked for
 * meanwhile is stored in pendingState, the running animation is cancelled, and the end callback
 * applies the stored request without animation. Offsets and scales come from window locations and
 * are cached until show or a configuration change clears them. setup makes the container visible,
 * which show itself does not do.
 */
package com.mirivio.android.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mirivio.android.R;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class CoverImageHandler {

    private final ViewGroup container;
    private final View anchorView;
    private final View animatedView;
    private final ImageView imageView;
    /**
     * Set with compareAndSet so only one show or hide starts; cleared in that animation's end
     * callback.
     */
    private final AtomicBoolean isAnimationRunning = new AtomicBoolean();
    /**
     * Latest show (TRUE) or hide (FALSE) asked for while busy, or null; a later request overwrites
     * an earlier one.
     */
    private final AtomicReference<Boolean> pendingState = new AtomicReference<Boolean>();
    /**
     * Handle from UIHelper for the running animation, kept so cancelAnimations can stop it.
     */
    private final AtomicReference<Object> activeAnimation = new AtomicReference<Object>();

    private float scaleX;
    private float scaleY;
    private float anchorX;
    private float anchorY;
    /**
     * True while the scale and offset fields hold computed values; show and onConfigurationChanged
     * clear it.
     */
    private boolean hasPostions;

    public CoverImageHandler(Context ctx, ViewGroup container, View anchorView) {
        this.container = container;
        this.anchorView = anchorView;
        // The layout's, its views', the landed cover's background's and the padding's numbers of
        // another version (0x7f040067, 0x7f0b0184, 0x7f0b0183, 0x7f0a00fd and 0x7f0c00ae) can't
        // hold in this build; they are named here.
        View inflated = View.inflate(ctx, R.layout.cover_image_layout, container);
        imageView = (ImageView) inflated.findViewById(R.id.cover_image);
        animatedView = inflated.findViewById(R.id.cover_image_animated);
    }

    public void setImageBitmap(Bitmap coverImage) {
        if (coverImage != null) {
            imageView.setImageBitmap(coverImage);
        }
    }

    public ImageView getImageView() {
        return this.imageView;
    }

    /**
     * Takes and clears the pending request and applies it only if it differs from the state just
     * reached, so a hide queued during a hide is dropped. A pending show first makes the container
     * visible, because onHide left it GONE.
     */
    private void doPendingTask(Boolean currentTask) {
        Boolean tasks = pendingState.getAndSet(null);
        if (tasks != null && !currentTask.equals(tasks)) {
            if (Boolean.TRUE.equals(tasks)) {
                container.setVisibility(View.VISIBLE);
                onShow();
            }
            else if (Boolean.FALSE.equals(tasks)) {
                onHide();
            }
        }
    }

    public boolean canShow() {
        // True once any bitmap was set; setImageBitmap ignores null, so this never turns false
        // again.
        return imageView.getDrawable() != null;
    }

    public void showWithoutAnimation() {
        onShow();
    }

    public void setup() {
        container.setVisibility(View.VISIBLE);
        animatedView.setVisibility(View.INVISIBLE);
    }

    private void onBeforeShow() {
        // The anchor is hidden and the background removed while the animated copy flies.
        anchorView.setVisibility(View.INVISIBLE);
        animatedView.setBackgroundResource(0);
        animatedView.setVisibility(View.VISIBLE);
    }

    private void onShow() {
        animatedView.setBackgroundResource(R.color.black);
        animatedView.setVisibility(View.VISIBLE);
    }

    private void onBeforeHide() {
        animatedView.setBackgroundResource(0);
    }

    private void onHide() {
        anchorView.setVisibility(View.VISIBLE);
        animatedView.setVisibility(View.INVISIBLE);
        container.setVisibility(View.GONE);
    }

    public void hide() {
        // If an animation is already running, the hide is stored as pending and the running one
        // cancelled instead.
        if (isAnimationRunning.compareAndSet(false, true)) {
            computePositions();
            // Runs from the container centre (offset 0,0) back to the anchor offset, the reverse
            // of show.
            Object animationObj = UIHelper.INSTANCE.dropIntoAnimation(animatedView, 0, 0, anchorX, anchorY, scaleX, scaleY, true,
                    new Runnable() {
                        @Override
                        public void run() {
                            onBeforeHide();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            onHide();
                            doPendingTask(Boolean.FALSE);
                            // Reset only after the pending request is handled, so no new animation
                            // can start before it.
                            isAnimationRunning.set(false);
                        }
                    });
            activeAnimation.set(animationObj);

        }
        else {
            pendingState.set(Boolean.FALSE);
            cancelAnimations();
        }
    }

    public void cancelAnimations() {
        // getAndSet(null) makes each handle cancelled at most once; the anchor is made visible
        // again either way.
        Object animationObj = activeAnimation.getAndSet(null);
        if (animationObj != null) {
            UIHelper.INSTANCE.cancelAnimation(animationObj);
        }
        anchorView.setVisibility(View.VISIBLE);
    }

    public void show() {
        if (isAnimationRunning.compareAndSet(false, true)) {
            // Positions are recomputed on every show, since the anchor may have moved; hide reuses
            // those of the last show.
            hasPostions = false;
            computePositions();
            Object animationObj = UIHelper.INSTANCE.dropIntoAnimation(animatedView, anchorX, anchorY, 0, 0, scaleX, scaleY, false,
                    new Runnable() {
                        @Override
                        public void run() {
                            onBeforeShow();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            onShow();
                            doPendingTask(Boolean.TRUE);
                            isAnimationRunning.set(false);
                        }
                    });
            activeAnimation.set(animationObj);

        }
        else {
            pendingState.set(Boolean.TRUE);
            cancelAnimations();
        }
    }

    /**
     * Example: anchor left 100, width 200; container left 0, width 1080 gives anchorX = 100 + 100
     * − 540 = −340, the anchor centre 340 px left of the container centre.
     */
    private void computePositions() {
        if (!hasPostions) {
            int[] loc = new int[2];
            anchorView.getLocationInWindow(loc);

            int anchorLeft = loc[0];
            int anchorTop = loc[1];
            int anchorWidth = anchorView.getWidth();
            int anchorHeigth = anchorView.getHeight();

            container.getLocationInWindow(loc);
            int containerLeft = loc[0];
            int containerTop = loc[1];
            int containerWidth = container.getWidth();
            int containerHeight = container.getHeight();

            int padding = container.getResources().getDimensionPixelSize(R.dimen.common_padding);
            // Example: anchor width 200, padding 16, container width 1080 gives scaleX = 216 /
            // 1080 = 0.2.
            scaleX = 1f * (anchorWidth+padding) / containerWidth;
            scaleY = 1f * (anchorHeigth+padding) / containerHeight;
            anchorX = anchorLeft + anchorWidth / 2f - (containerLeft + containerWidth / 2f);
            anchorY = anchorTop + anchorHeigth / 2f - (containerTop + containerHeight / 2f);

            hasPostions = true;
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Only drops the cache; values are computed again on the next show or hide.
        hasPostions = false;
    }

}
