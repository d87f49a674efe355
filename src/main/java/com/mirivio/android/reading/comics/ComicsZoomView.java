/*
 * Shows one comic spread as up to two page images side by side in a zoomable view, with a dogear
 * view over each page. Each side keeps a scaled and an unscaled bitmap: callers store them with
 * setLeftBitmap or setRightBitmap, then choose the set to show with updateImageViews. Replaced
 * bitmaps are recycled after their drawable is cleared. While zoomed past scale 1.0, a scroll that
 * reaches the image edge is handed to the ViewPager as a fake drag; onTouchEvent marks the page at
 * touch-down and ends the drag on lift. updateMargins places the dogear rectangles at the corners
 * of the fitted image.
 */
package com.mirivio.android.reading.comics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.rakuten.RakutenDelegateProvider;
import com.mirivio.android.rakuten.delegates.IRakutenBubbleDetectionDelegate;
import com.mirivio.android.reading.dogear.DogEarView;
import com.mirivio.android.views.ZoomView;

/**
 * The zooming layout for two ImageViews, specifically configured for comic spreads
 */
@SuppressLint("ViewConstructor")
public class ComicsZoomView extends ZoomView {

    // UI fields
    private ComicsViewPager viewPager;
    private ImageView leftImageView;
    private ImageView rightImageView;
    private DogEarView leftDogearView;
    private DogEarView rightDogearView;

    // State fields
    private Rect leftDogearRect;
    /**
     * Dogear hit rectangles in view coordinates; they are null until updateMargins first runs and
     * are then reused.
     */
    private Rect rightDogearRect;
    /**
     * These bitmaps are recycled here when replaced or cleared, so a bitmap handed in must not be
     * used elsewhere after that.
     */
    private Bitmap unscaledLeftBitmap;
    private Bitmap unscaledRightBitmap;
    private Bitmap leftScaledBitmap;
    private Bitmap rightScaledBitmap;

    public DogEarView getLeftDogearView() {
        return leftDogearView;
    }

    public DogEarView getRightDogearView() {
        return rightDogearView;
    }

    public Rect getLeftDogearRect() {
        return leftDogearRect;
    }

    public Rect getRightDogearRect() {
        return rightDogearRect;
    }

    public ComicsZoomView(Activity activity, ComicsViewPager viewPager) {
        super(activity, true);

        this.viewPager = viewPager;
        LayoutInflater inflater = activity.getLayoutInflater();
        // The layout is inflated and passed to setContentView here because every bitmap and margin
        // method uses the image and dogear fields it fills.
        View rootView = inflater.inflate(R.layout.comics_viewer_spread_layout, null);
        setContentView(rootView);
        RakutenDelegateProvider.getBubbleDetectionDelegate();
    }

    public IRakutenBubbleDetectionDelegate getBubbleDelegate() {
        return null;
    }

    public void hideBubbles() {
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);

        leftImageView = (ImageView) contentView.findViewById(R.id.comics_viewer_spread_image_left);
        rightImageView = (ImageView) contentView.findViewById(R.id.comics_viewer_spread_image_right);
        leftDogearView = (DogEarView) contentView.findViewById(R.id.comics_viewer_spread_dog_ear_left);
        rightDogearView = (DogEarView) contentView.findViewById(R.id.comics_viewer_spread_dog_ear_right);
    }

    /**
     * Local implementation of {@link ZoomView.PanZoomListener} that takes into account
     * the horizontal scroll of the underlying ViewPager.
     */
    protected class ComicsPanZoomListener extends PanZoomListener {

        /**
         * Allows scrolling beyond the paged image borders when the image is zoomed beyond min zoom
         * Takes over scrolling for page turning if currently scrolling a page
         * @param e1 The first down motion event that started the scrolling.
         * @param e2 The move motion event that triggered the current onScroll.
         * @param distanceX The distance along the X axis that has been scrolled since the last call to onScroll.
         * @param distanceY The distance along the Y axis that has been scrolled since the last call to onScroll.
         * @return the result of the superclass scroll handling
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The base pan/zoom handling always runs first, and its result is returned unchanged
            // whatever happens to the pager.
            boolean retVal = super.onScroll(e1, e2, distanceX, distanceY);

            // Page dragging applies only while zoomed in; at scale 1.0 this whole block is
            // skipped.
            if (scale > getMinScale() && !scrollDisabled) {
                boolean firstInvocation = false;
                // A negative distanceX means the finger moves right, so a drag starts when the
                // image's left edge is already in view; a positive one starts it at the right
                // edge.
                if ((distanceX < 0 && isOnLeftPageBoundary(0) || distanceX > 0 && isOnRightPageBoundary(0))
                        && !viewPager.isFakeDragging()) {
                    // Pager has not started dragging yet but should (at beginning of swipe to left/right)
                    // beginFakeDrag allows the ViewPager to handle its own scrolling
                    viewPager.beginFakeDrag();
                    firstInvocation = true;
                    // Any pending location fix is applied once before the pager takes over, and
                    // the flag is cleared so it is not repeated.
                    if (locationNeedsFixing) {
                        fixLocation(false);
                        locationNeedsFixing = false;
                    }
                }
                boolean isLeftScrolling = false;
                boolean isRightScrolling = false;
                if (viewPager.isFakeDragging()) {
                    if (locationNeedsFixing) {
                        fixLocation(false);
                        locationNeedsFixing = false;
                    }
                    // The sign of the pager's offset from the marked page is sampled before the
                    // drag, so a sign change afterwards can be detected.
                    isLeftScrolling = viewPager.getScrollOffsetForMarkedPage() < 0;
                    isRightScrolling = viewPager.getScrollOffsetForMarkedPage() > 0;
                    viewPager.fakeDragBy(-distanceX);
                }
                // The drag ends when the offset crosses back to the marked page, for example from
                // -20 before this call to 0 or more after fakeDragBy; a drag started in this same
                // call keeps running.
                if ((isLeftScrolling && viewPager.getScrollOffsetForMarkedPage() >= 0)
                        || (isRightScrolling && viewPager.getScrollOffsetForMarkedPage() <= 0)) {
                    // We are at the end of the view of the current image so we should turn pages
                    if (!firstInvocation && viewPager.isFakeDragging()) {
                        viewPager.endFakeDrag();
                    }
                }
            }
            return retVal;
        }

        @Override
        protected boolean allowGesture() {
            // Gestures are blocked at scale 1.0 and during a pager fake drag.
            return scale > getMinScale() && !viewPager.isFakeDragging();
        }
    }

    @Override
    protected ZoomView.PanZoomListener getPanZoomListener() {
        return new ComicsPanZoomListener();
    }

    @Override
    protected float getMinScale() {
        return 1.0f;
    }

    public void setLeftBitmap(Bitmap bitmap, boolean scaledBitmap, @SuppressWarnings("UnusedParameters") boolean spreadBitmap) {
        // The drawable is cleared before anything is recycled, so the ImageView never holds a
        // recycled bitmap; the new bitmap appears only after updateImageViews.
        leftImageView.setImageDrawable(null);
        if (scaledBitmap) {
            clearScaledBitmap(false);
            leftScaledBitmap = bitmap;
        } else {
            recycleBitmap(unscaledLeftBitmap);
            unscaledLeftBitmap = bitmap;
        }
    }

    public void setRightBitmap(Bitmap bitmap, boolean scaledBitmap, @SuppressWarnings("UnusedParameters") boolean spreadBitmap) {
        rightImageView.setImageDrawable(null);
        if (scaledBitmap) {
            clearScaledBitmap(true);
            rightScaledBitmap = bitmap;
        } else {
            recycleBitmap(unscaledRightBitmap);
            unscaledRightBitmap = bitmap;
        }
    }

    /**
     * A side whose chosen bitmap is null is hidden with GONE. With both pages present, the left
     * image is pinned to its end and the right to its start so they meet in the middle. A lone
     * page is centred: with only a left page, the left view gets FIT_CENTER and the right is
     * hidden.
     */
    public void updateImageViews(boolean useUnscaledBitmap) {
        Bitmap leftBitmap = useUnscaledBitmap ? unscaledLeftBitmap : leftScaledBitmap;
        leftImageView.setVisibility(leftBitmap != null ? View.VISIBLE : View.GONE);
        if (leftBitmap != null) {
            leftImageView.setImageDrawable(new BitmapDrawable(getResources(), leftBitmap));
        }
        Bitmap rightBitmap = useUnscaledBitmap ? unscaledRightBitmap : rightScaledBitmap;
        rightImageView.setVisibility(rightBitmap != null ? View.VISIBLE : View.GONE);
        if (rightBitmap != null) {
            rightImageView.setImageDrawable(new BitmapDrawable(getResources(), rightBitmap));
        }
        leftImageView.setScaleType(rightBitmap != null ? ImageView.ScaleType.FIT_END : ImageView.ScaleType.FIT_CENTER);
        rightImageView.setScaleType(leftBitmap != null ? ImageView.ScaleType.FIT_START : ImageView.ScaleType.FIT_CENTER);
    }

    public void fallbackToScaledBitmap() {
        // The views switch to the scaled bitmaps before the unscaled ones are recycled, so no view
        // is left drawing a recycled bitmap.
        leftImageView.setImageDrawable(leftScaledBitmap != null ? new BitmapDrawable(getResources(), leftScaledBitmap) : null);
        rightImageView.setImageDrawable(rightScaledBitmap != null ? new BitmapDrawable(getResources(), rightScaledBitmap) : null);
        recycleUnscaledBitmaps();
    }

    public void clearBitmaps(boolean recycleUnscaled) {
        // Drawables are detached before recycling, then the scaled references are nulled so a
        // later clear or replace cannot recycle them twice. Unscaled bitmaps are kept unless
        // recycleUnscaled is true.
        leftImageView.setImageDrawable(null);
        rightImageView.setImageDrawable(null);
        clearScaledBitmap(true);
        clearScaledBitmap(false);
        leftScaledBitmap = null;
        rightScaledBitmap = null;
        if (recycleUnscaled) {
            recycleUnscaledBitmaps();
        }
    }

    /**
     * Recycles without nulling the field; every caller overwrites or nulls it right after.
     */
    private void clearScaledBitmap(boolean right) {
        Bitmap scaledBitmap = right ? rightScaledBitmap : leftScaledBitmap;
        recycleBitmap(scaledBitmap);
    }

    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    private void recycleUnscaledBitmaps() {
        recycleBitmap(unscaledLeftBitmap);
        unscaledLeftBitmap = null;
        recycleBitmap(unscaledRightBitmap);
        unscaledRightBitmap = null;
    }

    public float getLeftEdge() {
        return getApparentOrigin().x;
    }

    public float getRightEdge() {
        // An origin at x -100 with content 1000 wide at scale 1.5 gives a right edge of -100 +
        // 1500 = 1400.
        return getLeftEdge() + contentView.getWidth() * scale;
    }

    public boolean isOnLeftPageBoundary(float threshold) {
        // The cast truncates toward zero, so a left edge of -0.6 with threshold 0 becomes 0 and
        // still counts as on the boundary.
        return (int) (getLeftEdge() + threshold) >= 0;
    }

    public boolean isOnRightPageBoundary(float threshold) {
        // The right edge counts as on the boundary while it lies no farther right than the pager
        // width plus its page margin.
        return (int) (getRightEdge() - threshold) <= viewPager.getWidth() + viewPager.getPageMargin();
    }

    public void updateMargins(int marginWidth, int marginHeight, int dogearSize) {
        ComicsViewer.DisplaySize displaySize = new ComicsViewer.DisplaySize(this);
        leftDogearRect = updateDogearRect(leftDogearRect, displaySize, dogearSize, marginWidth, marginHeight, false);
        rightDogearRect = updateDogearRect(rightDogearRect, displaySize, dogearSize, marginWidth, marginHeight, true);
        // Both dogear views take their offsets from the left rectangle; the right view uses the
        // same value as its right margin, mirroring the left.
        int leftMargin = leftDogearRect.left;
        int topMargin = leftDogearRect.top;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) leftDogearView.getLayoutParams();
        params.leftMargin = leftMargin;
        params.topMargin = topMargin;

        params = (RelativeLayout.LayoutParams) rightDogearView.getLayoutParams();
        params.rightMargin = leftMargin;
        params.topMargin = topMargin;

        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) leftImageView.getLayoutParams();
        // The image margins equal the dogear's top offset only while both pages are shown, that is
        // when the scale type set by updateImageViews is not FIT_CENTER; a lone page gets 0.
        linearLayoutParams.bottomMargin = (leftImageView.getScaleType() != ImageView.ScaleType.FIT_CENTER) ? topMargin : 0;

        linearLayoutParams = (LinearLayout.LayoutParams) rightImageView.getLayoutParams();
        linearLayoutParams.topMargin = (rightImageView.getScaleType() != ImageView.ScaleType.FIT_CENTER) ? topMargin : 0;
    }

    private Rect updateDogearRect(Rect dogRect, ComicsViewer.DisplaySize displaySize, int dogearSize,
                                  int imageWidthPixels, int imageHeightPixels, boolean right) {
        // An existing rectangle is updated in place; a new one is created only on first use.
        Rect rect = dogRect != null ? dogRect : new Rect();
        int[] displayDimensions = Application.getAppComponent().imageHelper().getScaledDimensions(
                displaySize.getWidthPixels(),
                displaySize.getHeightPixels(),
                imageWidthPixels,
                imageHeightPixels);

        // Indexes 0 and 1 are read as the fitted image's width and height. A 1000 x 800 display
        // with a 600 x 800 fitted image gives top 0, a left rectangle from x 200 to 200 +
        // dogearSize, and a right one ending at x 800.
        rect.top = (displaySize.getHeightPixels() - displayDimensions[1]) / 2;
        rect.bottom = rect.top + dogearSize;
        if (!right) {
            rect.left = (displaySize.getWidthPixels() - displayDimensions[0]) / 2;
            rect.right = rect.left + dogearSize;
        } else {
            rect.right = (displaySize.getWidthPixels() - displayDimensions[0]) / 2 + displayDimensions[0];
            rect.left = rect.right - dogearSize;
        }
        return rect;
    }

    /**
     * Ensure scroll is done on the top level scroll view and not on the spread view
     * unless scrolling is necessary beyond the extent of its bounds.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Mark the current position of the pager on initial down
            viewPager.markCurrentPage();
        }
        if (scale > getMinScale()) {
            // While zoomed, a second finger, lift, cancel or pointer-up ends any fake drag and the
            // event is consumed; at scale 1.0 the event is reported as unhandled.
            if ((event.getPointerCount() > 1
                    || event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL
                    || event.getAction() == MotionEvent.ACTION_POINTER_UP)
                    && viewPager.isFakeDragging()) {
                viewPager.endFakeDrag();
            }
            return true;
        }
        return false;
    }
}
