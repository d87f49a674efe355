/*
 * Shows and hides a tassel image using slide-in and slide-out translate animations, and reports
 * each finished slide to an optional TasselListener. A null image view turns every method into a
 * no-op. An animating flag rejects any new slide while one is running, and the animation-end
 * callback clears it. dispose detaches the drawables and animation listeners, then sets a flag
 * that stops all later slides.
 */
package com.mirivio.android.reading.common;

import android.os.Handler;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.mirivio.android.R;
import com.mirivio.android.ui.AppearingAnimationHandler;
import com.mirivio.android.ui.TranslationAnimationConfig;
import com.mirivio.android.ui.UIHelper;

/**
 * Tassel responsible for displaying and animating the Tassel image view.
 */
public class Tassel {

    private ImageView mTasselImageView;
    private TranslateAnimation mSlideInAnimation;
    private TranslateAnimation mSlideOutAnimation;
    private Handler mHandler;
    private boolean mDisposed;
    private boolean mAnimating;
    private TasselListener mListener;

    public Tassel(ImageView tasselImageView) {
        this(tasselImageView, null);
    }

    /**
     * Both animations are built once here. Each gets its own handler, so the end callback knows
     * which direction finished.
     */
    public Tassel(ImageView tasselImageView, TasselListener listener) {
        if (tasselImageView != null) {
            mTasselImageView = tasselImageView;
            mListener = listener;

            mTasselImageView.setImageDrawable(mTasselImageView.getResources().getDrawable(R.drawable.handle_bottom));

            mSlideInAnimation = UIHelper.INSTANCE.createTranslateAnimation(new TasselAnimationHandler(true), TranslationAnimationConfig.VERTICAL_IN_DOWN);
            mSlideOutAnimation = UIHelper.INSTANCE.createTranslateAnimation(new TasselAnimationHandler(false), TranslationAnimationConfig.VERTICAL_OUT_UP);
        }
    }

    public void dispose() {
        if (mTasselImageView != null) {
            mDisposed = true;
            if (mTasselImageView.getDrawable() != null) {
                // Clearing the drawable callback drops the drawable's reference back to this view
                // before the image is removed.
                mTasselImageView.getDrawable().setCallback(null);
            }
            mTasselImageView.setImageDrawable(null);
            mTasselImageView.setBackgroundDrawable(null);

            mSlideInAnimation.setAnimationListener(null);
            mSlideOutAnimation.setAnimationListener(null);

            // With these fields null, slideIn and slideOut depend on their disposed check to avoid
            // starting an animation.
            mSlideInAnimation = null;
            mSlideOutAnimation = null;
        }
    }

    public boolean isDisposed() {

        return mDisposed;
    }

    public void setVisibility(int visibility) {

        if (mTasselImageView != null) {
            mTasselImageView.setVisibility(visibility);
        }
    }

    public void setListener(TasselListener listener) {

        if (mTasselImageView != null) {
            mListener = listener;
        }
    }

    public void slideIn() {

        // A slide-in only starts from a non-visible state. The view is made visible first so the
        // animation is seen from its start.
        if (mTasselImageView != null && !isDisposed() && !isAnimating() && mTasselImageView.getVisibility() != View.VISIBLE) {
            mTasselImageView.setVisibility(View.VISIBLE);
            setAnimating(true);
            mTasselImageView.startAnimation(mSlideInAnimation);
        }
    }

    public void slideOut() {

        // A slide-out only starts when the view is visible. The view is hidden later, in the end
        // callback.
        if (mTasselImageView != null && !isDisposed() && !isAnimating() && mTasselImageView.getVisibility() == View.VISIBLE) {
            setAnimating(true);
            mTasselImageView.startAnimation(mSlideOutAnimation);
        }
    }

    public void slideOutDelayed(long delayMillis) {

        if (mTasselImageView != null) {
            // When the posted task runs, it still goes through slideOut's checks. It therefore
            // does nothing if by then the tassel is disposed, animating or already hidden.
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    slideOut();
                }
            }, delayMillis);
        }
    }

    /**
     * Created lazily on first use. new Handler() binds to the calling thread's Looper, so the
     * first slideOutDelayed call must come from a thread that has one.
     */
    private Handler getHandler() {

        if (mHandler == null) {
            mHandler = new Handler();
        }

        return mHandler;
    }

    /**
     * Synchronized because the flag is set both by the slide calls and by the animation callbacks.
     */
    private synchronized boolean isAnimating() {

        return mAnimating;
    }

    private synchronized void setAnimating(boolean animating) {

        mAnimating = animating;
    }

    class TasselAnimationHandler implements AppearingAnimationHandler {
        private boolean mIsSlideIn = false;

        public TasselAnimationHandler(boolean isSlideIn) {
            mIsSlideIn = isSlideIn;
        }

        @Override
        public void handleAppearingAnimationEnd(boolean isViewAppearing) {

            // After a slide-out the view ends GONE, which lets a later slideIn pass its visibility
            // check.
            if (!isViewAppearing) {
                mTasselImageView.setVisibility(View.GONE);
            }
            if (mListener != null) {
                if (mIsSlideIn) {
                    mListener.onTasselSlideIn();
                } else {
                    mListener.onTasselSlideOut();
                }
            }
            // Cleared only after the listener runs, so a slide requested from inside the listener
            // callback is still rejected as animating.
            setAnimating(false);
        }

        @Override
        public void handleAppearingAnimationStart(boolean isViewAppearing) {

            // Keeps the view shown for the whole slide-out, until the end callback hides it.
            if (!isViewAppearing) {
                mTasselImageView.setVisibility(View.VISIBLE);
            }
        }
    }
}
