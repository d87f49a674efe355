/*
 * Animates a page turn as an OpenGL page curl placed over the reader content. Initialization picks
 * a single-page or two-page viewport, derives the curl handle from the last navigation touch, and
 * captures the outgoing page into reuser1. It then configures the CurledPage model and shows the
 * GL view under an ImageView overlay of that same screenshot. Running the transition captures the
 * incoming page into reuser2 on a later UI pass and passes through the GL thread queue. Back on
 * the UI thread it removes the overlay and hands control to the finger tracker or to a 500 ms
 * animator that queues frame updates to the GL thread. Finishing covers the GL view with the final
 * screenshot, then hides it and returns the state from FINISHING to READY.
 */
package com.mirivio.android.reading.epub3.transitions;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mirivio.android.reading.epub3.EPub3Viewer;
import com.mirivio.android.reading.epub3.transitions.pagecurl.controller.CurledPageFingerTracker;
import com.mirivio.android.reading.epub3.transitions.pagecurl.controller.RadiusCalculator;
import com.mirivio.android.reading.epub3.transitions.pagecurl.model.CurledPage;
import com.mirivio.android.reading.epub3.transitions.pagecurl.view.DoublePageViewport;
import com.mirivio.android.reading.epub3.transitions.pagecurl.view.PageRenderer;
import com.mirivio.android.reading.epub3.transitions.pagecurl.view.PageTurnGLView;
import com.mirivio.android.reading.epub3.transitions.pagecurl.view.SinglePageViewport;
import com.mirivio.android.reading.epub3.transitions.pagecurl.view.Viewport;

public class CurlTransition extends BaseTransition {
    private ViewGroup mainLayout;
    private View screenshotLayout;
    private PageTurnGLView curlView;
    private PageRenderer renderer;
    private CurledPage pageModel;
    private Viewport viewport;
    private RadiusCalculator radiusCalculator;
    private boolean pageForward;
    /**
     * Handle position measured from the vertical centre of the viewport; the automatic animation
     * uses it to turn the curl axis.
     */
    private PointF originalAxis;
    /**
     * reuser1 holds the outgoing page screenshot and reuser2 the incoming one, so both images
     * exist during the curl.
     */
    private BitmapReuser reuser1;
    private BitmapReuser reuser2;
    private ImageView imageView;
    private CurledPageFingerTracker fingerTracker;
    private EPub3Viewer viewer;

    public CurlTransition(EPub3Viewer viewer) {
        this.viewer = viewer;
        this.mainLayout = viewer.getePubContainer();
        this.screenshotLayout = viewer.getScreenshotContainer();
        pageModel = new CurledPage();
        viewport = new SinglePageViewport();
        curlView = new PageTurnGLView(viewer);
        renderer = new PageRenderer(curlView.getContext(), pageModel, viewport);
        curlView.setRenderer(renderer);
        // The GL view draws only on requestRender, which each animation frame calls.
        curlView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        curlView.setVisibility(View.INVISIBLE);
        radiusCalculator = new RadiusCalculator(pageModel, viewport);
        reuser1 = new BitmapReuser();
        reuser2 = new BitmapReuser();
        imageView = new ImageView(viewer);
        fingerTracker = new CurledPageFingerTracker(curlView, pageModel, viewport);
        // Lets drags from the reader's input listener drive the curl; cleanUp unregisters it.
        viewer.getWebviewController().getInputListener().setFingerTracker(fingerTracker);
    }

    @Override
    protected void onInitializeTransition(boolean pageForward) {
        final boolean useTwoPageSpread = viewer.getWebviewController().isUseTwoPageSpread();
        if (useTwoPageSpread) {
            if (!(viewport instanceof DoublePageViewport)) {
                viewport = new DoublePageViewport();
                renderer.setViewport(viewport);
                radiusCalculator.setViewport(viewport);
                fingerTracker.setViewport(viewport);
            }
            // In a two-page spread, reversal depends on direction and progression: left-to-right
            // forward gives false, left-to-right backward gives true, right-to-left forward gives
            // true.
            viewport.setReversed(viewer.isPageProgressionRightToLeft() ? pageForward : !pageForward);
        } else {
            if (!useTwoPageSpread) {
                if (!(viewport instanceof SinglePageViewport)) {
                    viewport = new SinglePageViewport();
                    renderer.setViewport(viewport);
                    radiusCalculator.setViewport(viewport);
                    fingerTracker.setViewport(viewport);
                }
                // A single page is reversed only for right-to-left progression, whatever the
                // direction.
                viewport.setReversed(viewer.isPageProgressionRightToLeft());
            }
        }
        viewport.setSize(mainLayout.getWidth(), mainLayout.getHeight());
        // A two-page spread always animates as forward; only single-page mode keeps the requested
        // direction.
        this.pageForward = useTwoPageSpread ? true : pageForward;
        Point touch = viewer.getWebviewController().getInputListener().getNavigationTouch();
        int handleY;
        if (touch != null) {
            handleY = touch.y;
        } else {
            // With no recorded navigation touch, the handle sits two thirds down the layout.
            handleY = mainLayout.getHeight() * 2 / 3;
        }
        if (!this.pageForward) {
            // Backward turns mirror the handle vertically, e.g. height 1800 and touch y 1200 give
            // 600.
            radiusCalculator.setHandle(viewport.getHeight() - handleY);
        } else {
            radiusCalculator.setHandle(handleY);
        }

        PointF handle = new PointF();
        radiusCalculator.getHandle(handle);
        // For example, handle y 600 in an 1800 px viewport gives an axis y of -300.
        originalAxis = new PointF(handle.x, handle.y - viewport.getHeight() / 2.0f);

        // The curl axis starts at the bottom edge when the handle is in the lower half, otherwise
        // at the top.
        PointF axisOrigin = new PointF(0, handle.y > viewport.getHeight() / 2.0f ? viewport.getHeight() : 0);
        Resources resources = viewer.getResources();
        int washoutColor = resources.getColor(viewer.getChapterLoadingResourceColorForAppearance(viewer.getAppearance()));

        Bitmap bitmap = takeScreenshot(screenshotLayout, reuser1);
        pageModel.setCurrentBitmap(bitmap);
        pageModel.setAxisOrigin(axisOrigin.x, axisOrigin.y);
        pageModel.setAxis(0, 1);
        // The starting radius is 60000 for forward turns and 0 for backward ones.
        pageModel.setRadius(this.pageForward ? 60000.0f : 0.0f);
        pageModel.setAnimationDirection(this.pageForward);
        pageModel.setWashoutColor(washoutColor);
        imageView.setImageBitmap(bitmap);
        curlView.setVisibility(View.VISIBLE);
        if (curlView.getParent() == null) {
            // The GL view is added at index 1 only once and stays until cleanUp; the overlay goes
            // above it at index 2 to show the same screenshot meanwhile.
            mainLayout.addView(curlView, 1);
        }
        mainLayout.addView(imageView, 2);
    }

    @Override
    protected void onRunTransition() {
        // Posted so the incoming page is captured on a later UI-thread pass, not during
        // initialization.
        mainLayout.post(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = takeScreenshot(screenshotLayout, reuser2);
                // Goes through the GL thread queue so it runs after GL events queued earlier, then
                // returns to the UI thread for view changes.
                curlView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        mainLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                // Stops if the transition has left ANIMATING while the posted
                                // steps were waiting.
                                if (getTransitionState() != TransitionState.ANIMATING) {
                                    return;
                                }
                                mainLayout.removeView(imageView);
                                pageModel.setNextBitmap(bitmap);
                                // A finger that is still down drives the curl through the tracker;
                                // otherwise the page turns on its own.
                                if (fingerTracker.isTracking()) {
                                    fingerTracker.startAnimating();
                                } else {
                                    MyAnimationUpdater updater = new MyAnimationUpdater();
                                    updater.setTime(0.0f);
                                    // ObjectAnimator calls setTime through the "time" property
                                    // from 0 to 1, and the updater also gets the end callback.
                                    ObjectAnimator animator = ObjectAnimator.ofFloat(updater, "time", 0.0f, 1.0f);
                                    animator.addListener(updater);
                                    animator.setDuration(500);
                                    animator.start();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void cleanUp() {
        reuser1.clear();
        reuser2.clear();
        mainLayout.removeView(curlView);
        viewer.getWebviewController().getInputListener().setFingerTracker(null);
    }

    private class MyAnimationUpdater extends AnimatorListenerAdapter {
        private class FrameRunnable implements Runnable {
            public float x;
            public PointF axis = new PointF();

            @Override
            public void run() {
                pageModel.setAxis(axis.x, axis.y);
                pageModel.setRadius(radiusCalculator.getRadius(x));
                curlView.requestRender();
            }
        }

        /**
         * A single runnable is reused for every frame; each setTime overwrites its fields before
         * queueing it on the GL thread.
         */
        private FrameRunnable frameRunnable = new FrameRunnable();

        public void setTime(float time) {
            if (pageForward) {
                // Forward turns run time backwards, so x sweeps from the right edge toward the
                // left.
                time = 1 - time;
            }
            float minX = -pageModel.getWidth();
            float maxX = pageModel.getWidth();
            // For a width of 1000 and forward time 0.25, time becomes 0.75 and x becomes -1000 +
            // 2000 * 0.75 = 500.
            frameRunnable.x = minX + (maxX - minX) * time;
            // The x part of the axis grows with time while the y part stays at the handle's x.
            frameRunnable.axis.set(-originalAxis.y * time, originalAxis.x);
            curlView.queueEvent(frameRunnable);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Passes true, so the finish step shows reuser2's screenshot of the incoming page.
            finishTransition(true);
        }
    }

    @Override
    protected void onFinishTransition(boolean pageForward) {
        // The overlay shows the incoming page for forward and the outgoing page otherwise,
        // covering the GL view before it is hidden.
        final Bitmap bitmap = (pageForward ? reuser2 : reuser1).getCachedBitmap();
        imageView.setImageBitmap(bitmap);
        if (imageView.getParent() == null) {
            mainLayout.addView(imageView, 2);
        }
        // Posted so the GL view is hidden and the overlay removed on a later pass, after the
        // overlay is in place.
        mainLayout.post(new Runnable() {
            @Override
            public void run() {
                curlView.setVisibility(View.INVISIBLE);
                mainLayout.removeView(imageView);
                resetTransition();
            }
        });
    }

    @Override
    protected boolean needsReset() {
        // Keeps the state FINISHING, and isBusy true, until the posted step calls resetTransition.
        return true;
    }
}
