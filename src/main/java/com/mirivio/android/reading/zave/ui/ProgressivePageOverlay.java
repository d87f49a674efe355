/*
 * Shows a loading overlay on a reader page, with a progress pie for the resource download and an
 * indeterminate spinner for layout. buildUI inflates the layout and branches on whether the page
 * status already reports its resources as available. If not, it registers listeners for resource
 * progress, availability and load state. If so, it registers a layout-elements-loaded listener and
 * schedules the spinner to hide after one second. All listeners share the progressPie and
 * progressIndeterminate fields and the inherited _model; destroyListeners detaches them, and
 * setModel tears down before rebuilding so the old page keeps no listeners.
 */
package com.mirivio.android.reading.zave.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.ralvavan.dp.reader.engine.navigation.overlay.AbsLayoutPagerPageOverlay;
import com.ralvavan.dp.reader.model.Page;
import com.ralvavan.dp.reader.model.PageStatus;
import com.ralvavan.dp.reader.model.Status;
import com.garridex.readerlibrary.util.Log;
import com.garridex.readerlibrary.view.ProgressButton;
import com.mirivio.android.R;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class ProgressivePageOverlay extends AbsLayoutPagerPageOverlay {
    private ProgressButton progressPie;
    private ProgressBar progressIndeterminate;

    /**
     * The new value is the count of layout elements loaded so far, taken as a fraction of the
     * page's total. For example, 9 of 10 gives 0.9, which is over 0.8, so the spinner is hidden
     * and the listener detaches itself. It is only registered when the page has at least one
     * layout element, so the divisor is never zero.
     */
    PropertyChangeListener layoutElementsLoadedListener = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent event) {
            Integer nbElt = (Integer)event.getNewValue();
            // Multiplying by 1.0f makes this a float division; integer division of 9 by 10 would
            // give 0.
            float percent = nbElt / (_model.getLayoutElements().size() * 1.0f);
            //Stop progressbar at 80%
            if (percent > 0.8) {
                setVisibility(progressIndeterminate, View.GONE);
                _model.getStatus().removePropertyChangeListener(this);
            }
        }
    };
    /**
     * Resource progress is on the pie's 0 to 100 scale, set in buildUI. Once real progress
     * arrives, the pie is shown and the spinner is hidden.
     */
    PropertyChangeListener resourcesProgressListener = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent event) {
            int progress = (Integer) event.getNewValue();
            Log.d("ProgressivePageOverlay", "current page progress: " + progress);
            if (progressPie != null) {
                progressPie.setVisibility(View.VISIBLE);
                progressPie.setProgress(progress);
            }
            setVisibility(progressIndeterminate, View.GONE);
        }
    };
    /**
     * When resources become available, the whole overlay is hidden and every listener is detached,
     * so later status events no longer touch it.
     */
    PropertyChangeListener resourcesAvailableListener = evt -> {
        boolean isAvailable = (boolean) evt.getNewValue();
        Log.d("ProgressivePageOverlay", "current page is available: " + isAvailable);
        if (isAvailable) {
            setVisibility(GONE);
            destroyListeners();
        }
    };
    PropertyChangeListener stateListener = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent event) {
            Status.LoadState loadState = (Status.LoadState)event.getNewValue();
            Log.d("ProgressivePageOverlay", "current page state: " + loadState);
            // Only Loading shows the overlay; every other state hides it.
            if (loadState == Status.LoadState.Loading) {
                setVisibility(View.VISIBLE);
            } else {
                // For None, the overlay is reset to spinner-only, so it starts indeterminate if a
                // later Loading event shows it again.
                if (loadState == Status.LoadState.None) {
                    setVisibility(progressPie, GONE);
                    setVisibility(progressIndeterminate, View.VISIBLE);
                }
                setVisibility(View.GONE);
            }
        }
    };

    public ProgressivePageOverlay(Context context) {
        super(context);
    }

    public ProgressivePageOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressivePageOverlay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * This is the only constructor that calls buildUI; the other constructors leave the overlay
     * empty until setModel is called.
     */
    public ProgressivePageOverlay(Context context, Page model) {
        super(context, model);
        buildUI();
    }

    @Override
    public void setModel(Page model) {
        // A null model is ignored and the current page stays bound. destroy and destroyListeners
        // must run before _model is replaced, so the listeners are removed from the old page's
        // status and not the new one.
        if (model != null) {
            destroy();
            destroyListeners();
            _model = model;
            buildUI();
        }
    }

    private void buildUI() {
        inflate(getContext(), 2131493163, this);
        if (_model != null && _model.getStatus() != null) {
            if (!_model.getStatus().isResourcesAvailable()) {
                // The views are looked up only on the first build in this branch; later builds
                // reuse the same references.
                if (progressPie == null) {
                    progressPie = (ProgressButton) findViewById(R.id.progressive_progress_pie);
                    progressPie.setMax(100);
                    progressPie.setLevel(1);
                    progressIndeterminate = (ProgressBar) findViewById(R.id.progressive_progress_indeterminate);
                }
                setVisibility(View.VISIBLE);
                // Progress reported before the listeners were attached is shown now, because the
                // listener only fires on later changes.
                if (_model.getStatus().getResourcesProgress() > 0) {
                    progressPie.setProgress(_model.getStatus().getResourcesProgress());
                    progressPie.setVisibility(View.VISIBLE);
                    setVisibility(progressIndeterminate, GONE);
                }
                _model.getStatus().addPropertyChangeListener(PageStatus.Properties.RESOURCESPROGRESS.toString(), resourcesProgressListener);
                _model.getStatus().addPropertyChangeListener(PageStatus.Properties.RESOURCESAVAILABLE.toString(), resourcesAvailableListener);
                _model.getStatus().addPropertyChangeListener(PageStatus.Properties.STATE.toString(), stateListener);
            } else {
                progressIndeterminate = (ProgressBar) findViewById(R.id.progressive_progress_indeterminate);

                // While layout elements load, the spinner is hidden by whichever comes first: the
                // 80% listener or the one-second delayed runnable. A page with no layout elements
                // hides it at once.
                if (_model.getLayoutElements().size() > 0) {
                    _model.getStatus().addPropertyChangeListener(PageStatus.Properties.NBLELOADED.toString(), layoutElementsLoadedListener);
                    //Hide layout progress after 1 second
                    postDelayed(hideProgressIndeterminate, 1000);
                } else {
                    setVisibility(progressIndeterminate, GONE);
                }
            }
        } else {
            // Without a model or status, INVISIBLE still keeps the overlay's layout space, unlike
            // GONE.
            setVisibility(View.INVISIBLE);
            progressIndeterminate = (ProgressBar) findViewById(R.id.progressive_progress_indeterminate);
            setVisibility(progressIndeterminate, GONE);
        }
    }

    @Override
    public void destroy() {
        // Nothing is reset unless the pie was found, which only happens in the
        // resources-not-available branch of buildUI. The pending hide runnable is cancelled so it
        // cannot fire after teardown.
        if (progressPie != null) {
            progressPie.setProgress(0);
            progressPie.setVisibility(GONE);
            setVisibility(progressIndeterminate, View.VISIBLE);
            setVisibility(View.INVISIBLE);
            removeCallbacks(hideProgressIndeterminate);
            destroyListeners();
        }
    }

    private Runnable hideProgressIndeterminate = new Runnable() {
        @Override
        public void run() {
            // The spinner is looked up again here, so the runnable works even if the field was
            // never assigned.
            progressIndeterminate = (ProgressBar) findViewById(R.id.progressive_progress_indeterminate);
            setVisibility(progressIndeterminate, GONE);
        }
    };

    /**
     * Removes all four listeners, whichever branch of buildUI registered them.
     */
    public void destroyListeners() {
        if (_model != null && _model.getStatus() != null) {
            _model.getStatus().removePropertyChangeListener(PageStatus.Properties.RESOURCESPROGRESS.toString(), resourcesProgressListener);
            _model.getStatus().removePropertyChangeListener(PageStatus.Properties.RESOURCESAVAILABLE.toString(), resourcesAvailableListener);
            _model.getStatus().removePropertyChangeListener(PageStatus.Properties.STATE.toString(), stateListener);
            _model.getStatus().removePropertyChangeListener(PageStatus.Properties.NBLELOADED.toString(), layoutElementsLoadedListener);
        }
    }

    /**
     * Tolerates a null view, since the pie or spinner may not have been found.
     */
    private static void setVisibility(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

}
