/*
 * Pools detached views in hash sets keyed by an integer type; sets are created on first use and
 * getView hands out and removes one pooled view, or null when the type has none.
 */
package com.garridex.readerlibrary.view;

import android.util.SparseArray;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * Basic helper class that recycles views by type.
 */
public class ViewRecycler {
    private SparseArray<Set<View>> mRecycledViews;

    public ViewRecycler() {
        mRecycledViews = new SparseArray<Set<View>>();
    }

    public void addView(int type, View view) {
        // Adding a view already pooled for the type leaves a single entry.
        getSet(type).add(view);
    }

    public View getView(int type) {
        return getAnyView(getSet(type));
    }

    private Set<View> getSet(int type) {
        Set<View> result = mRecycledViews.get(type);
        if (result == null) {
            result = new HashSet<View>();
            mRecycledViews.put(type, result);
        }
        return result;
    }

    private View getAnyView(Set<View> views) {
        View result = null;
        if (!views.isEmpty()) {
            // Any element may come back, since a HashSet keeps no order; removing it ensures a
            // view is handed out only once.
            result = views.iterator().next();
            views.remove(result);
        }
        return result;
    }

}
