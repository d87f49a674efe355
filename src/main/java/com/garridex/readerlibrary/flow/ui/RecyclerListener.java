package com.garridex.readerlibrary.flow.ui;

import android.view.View;

/**
 * Told when a view leaves the visible area and goes back to the recycler.
 */
public interface RecyclerListener {
    void onViewRecycled(int viewType, View view);
}
