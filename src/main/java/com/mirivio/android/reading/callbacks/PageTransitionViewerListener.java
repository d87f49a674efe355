/*
 * Chooses a page-turn animation from the user's page-transition setting and drives it through the
 * viewer's page-turn and lifecycle callbacks. onGoForward and onGoBackward initialize the current
 * transition, onPageLoaded runs it, and onFinishFingerTracking finishes it. The transition reports
 * its state back to onTransitionStateChanged, which locks the screen orientation at INITIALIZED
 * and runs deferred work at READY. A settings change or Runnable that arrives while a transition
 * is busy is held until READY. The page-turn callbacks call the transition directly, so
 * onPageTransitionChange has to have created one before the first turn.
 */
package com.mirivio.android.reading.callbacks;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.Surface;
import android.view.WindowManager;

import com.mirivio.android.Application;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.epub3.EPub3Viewer;
import com.mirivio.android.reading.epub3.transitions.BaseTransition;
import com.mirivio.android.reading.epub3.transitions.CurlTransition;
import com.mirivio.android.reading.epub3.transitions.FadeTransition;
import com.mirivio.android.reading.epub3.transitions.SlideTransition;
import com.mirivio.android.reading.epub3.transitions.StaticTransition;
import com.mirivio.android.reading.epub3.transitions.Transition;

public class PageTransitionViewerListener implements ContentViewerLifecycleDispatcher.OnPageTurnListener, ContentViewerLifecycleDispatcher.OnViewerListener, Transition.OnTransitionStateChangeListener {

    private EPub3Viewer viewer;
    /**
     * Set when a setting change arrives mid-transition; consumed at READY, where it rebuilds the
     * transition.
     */
    private boolean pendingChange;
    /**
     * Holds only one deferred task: a second runWhenReady call made while busy replaces the first
     * rather than queuing behind it.
     */
    private Runnable runWhenReady;

    private Transition transition;

    public PageTransitionViewerListener(final EPub3Viewer viewer) {
        this.viewer = viewer;
    }

    public void onPageTransitionChange() {
        // this change will be set once the last transition completes, unless a new one comes in, then it will be reset
        if (isBusy()) {
            pendingChange = true;
            return;
        }

        // Releases the old transition before it is replaced; skipped on the first call, when none
        // exists yet.
        if (transition!=null) {
            transition.cleanUp();
        }

        // Each setting value maps to one transition class; only FADE also gets the EPUB container
        // and the screenshot container it works between.
        switch (Application.getAppComponent().settingsHelper().getPageTransition()) {
            case NONE:
                transition = new StaticTransition(viewer);
                break;
            case SLIDE:
                transition = new SlideTransition(viewer);
                break;
            case FADE:
                transition = new FadeTransition(viewer, viewer.getePubContainer(), viewer.getScreenshotContainer());
                break;
            case CURL:
                transition = new CurlTransition(viewer);
                break;
            default:
                break;
        }
        // Without this registration the new transition's INITIALIZED and READY states would never
        // reach this listener, so orientation locking and deferred work would stop.
        transition.setOnTransitionStateChangeListener(this);
    }


    /**
     * No transition yet counts as idle, so runWhenReady runs its task at once in that case.
     */
    public boolean isBusy() {
        return transition!=null && transition.isBusy();
    }

    @Override
    public void onCreate(final AbstractContentViewer viewer) {
    }

    @Override
    public void onResume(final AbstractContentViewer viewer) {

    }

    @Override
    public void onPause(final AbstractContentViewer viewer) {
    }

    @Override
    public void onDestroy(final AbstractContentViewer viewer) {
        // Guarded because the viewer can be destroyed before any transition was created.
        if (transition!=null) {
            transition.cleanUp();
        }
    }

    @Override
    public void onPostResume(final AbstractContentViewer viewer) {
    }

    /**
     * Passes the gesture's outcome straight to the current transition.
     */
    public void onFinishFingerTracking(final AbstractContentViewer viewer, final boolean completeTransition) {
        transition.finishTransition(completeTransition);
    }

    @Override
    public void onPageLoaded(final AbstractContentViewer viewer) {
        transition.runTransition();
    }

    @Override
    public void onGoForward(AbstractContentViewer viewer) {
        transition.initializeTransition(true /*isForward*/);
    }

    @Override
    public void onGoBackward(AbstractContentViewer viewer) {
        transition.initializeTransition(false);
    }

    @Override
    public void onTransitionStateChanged(final BaseTransition baseTransition, final Transition.TransitionState transitionState) {
        // INITIALIZED fixes the current orientation for the length of the animation. READY then
        // runs the deferred task if one exists, otherwise viewer.onOrientationSettingChange, never
        // both.
        if (transitionState == Transition.TransitionState.INITIALIZED) {
            lockOrientation();
            viewer.getWebviewController().setSpinnerTransparent(true);
        } else if (transitionState == Transition.TransitionState.READY) {
            viewer.getWebviewController().setSpinnerTransparent(false);
            // The pending setting change is applied before the deferred task runs, so that task
            // sees the new transition.
            if (pendingChange) {
                pendingChange = false;
                onPageTransitionChange();
            }
            // Cleared after running so the task runs only once.
            if (runWhenReady != null) {
                runWhenReady.run();
                runWhenReady = null;
            }
            else {
                viewer.onOrientationSettingChange();
            }
        }
    }

    /**
     * Turns the configuration orientation plus the display rotation into a fixed requested
     * orientation. Example: portrait with ROTATION_180 gives REVERSE_PORTRAIT. Portrait with
     * ROTATION_90 or ROTATION_270 falls to SENSOR_PORTRAIT. Any configuration value other than
     * portrait or landscape locks to LANDSCAPE.
     */
    public void lockOrientation() {
        int rotation = ((WindowManager) viewer.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        int currentOrientation = viewer.getResources().getConfiguration().orientation;
        int orientation;

        switch (currentOrientation) {
            case Configuration.ORIENTATION_PORTRAIT: {
                switch (rotation) {
                    case Surface.ROTATION_0:
                        orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                        break;
                    case Surface.ROTATION_180:
                        orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                        break;
                    default:
                        orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                        break;
                }
                break;
            }

            case Configuration.ORIENTATION_LANDSCAPE: {
                switch (rotation) {
                    case Surface.ROTATION_0:
                        orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                        break;
                    case Surface.ROTATION_180:
                        orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                        break;
                    default:
                        orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                        break;
                }
                break;
            }

            default:
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
        }

        viewer.setRequestedOrientation(orientation);
    }

    /**
     * Runs the task immediately when no transition is busy; otherwise stores it for the next READY
     * state.
     */
    public void runWhenReady(Runnable runnable) {
        if (!isBusy()) {
            runnable.run();
        } else {
            runWhenReady = runnable;
        }
    }
}
