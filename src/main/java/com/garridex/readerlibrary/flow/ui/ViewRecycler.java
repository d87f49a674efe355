package com.garridex.readerlibrary.flow.ui;

import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * RecycleBin for views within a view type.
 */
public class ViewRecycler {

    /**
     * Active views are mAllViews minus mAvailableViews; mAvailableViews only ever gains views from
     * mAllViews.
     */
    private Set<View> mAllViews;
    private Set<View> mAvailableViews;

    /**
     * Constructs a new instance of this recycler.
     */
    public ViewRecycler() {
        mAllViews = new HashSet<View>();
        mAvailableViews = new HashSet<View>();
    }

    /**
     * Registers the specified view within this recycler. The view is not available by default.
     *
     * @param view
     *            the view to register
     */
    public void registerView(View view) {
        // Registering the same view twice has no effect.
        mAllViews.add(view);
    }

    /**
     * Makes the specified view available again. Only views that were registered with this recycler before, will be made
     * available.
     *
     * @param view
     *            the view to recycle
     * @return <code>true</code> if the view was recycled by this recycler
     */
    public boolean recycleView(View view) {
        if (mAllViews.contains(view)) {
            // Recycling a view that is already available changes nothing but still returns true.
            mAvailableViews.add(view);
            return true;
        }
        return false;
    }

    /**
     * Recycles all registered views.
     */
    public void recycleAll() {
        mAvailableViews.addAll(mAllViews);
    }

    /**
     * Returns an available view.
     *
     * @param peek
     *            if <code>true</code> the view is not removed from the pool
     * @return an available view or <code>null</code> if not such view is available
     */
    public View obtainView(boolean peek) {
        if (!mAvailableViews.isEmpty()) {
            // HashSet order is unspecified, so which pooled view comes back is arbitrary.
            View view = mAvailableViews.iterator().next();
            if (!peek) {
                mAvailableViews.remove(view);
            }
            return view;
        }
        return null;
    }

    /**
     * Returns the currently active views.
     */
    protected Set<View> getActiveViews() {
        // Returns a fresh set, so callers can keep iterating it while the recycler changes.
        final Set<View> activeViews = new HashSet<View>(mAllViews);
        activeViews.removeAll(mAvailableViews);
        return activeViews;
    }

}
