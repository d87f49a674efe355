/*
 * Pools detached views by integer view type so they can be reused. addView files a view under its
 * type; getView removes and returns an arbitrary pooled view of that type, or null when the pool
 * is empty. Each type's pool is a HashSet, so adding the same view twice keeps only one entry.
 */
package com.mirivio.android.ui;

import android.util.SparseArray;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class ViewRecycler {

    private SparseArray<Set<View>> recycledViews = new SparseArray<Set<View>>();

    public void addView(int viewType, View view) {
        Set<View> set = getSet(viewType);
        set.add(view);
    }

    public View getView(int viewType) {
        return getAnyView(getSet(viewType));
    }

    private Set<View> getSet(int viewType) {
        Set<View> set = recycledViews.get(viewType);
        if(set==null) {
            set = new HashSet<>();
            recycledViews.put(viewType, set);
        }
        return set;
    }

    private View getAnyView(Set<View> set) {
        View view=null;
        if(!set.isEmpty()) {
            view = set.iterator().next();
            set.remove(view); // the view is no longer recycled
        }
        return view;
    }
}
