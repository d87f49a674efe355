/*
 * Attaches SeekbarView's two RecyclerViews, breadcrumb and tick, and its left and right
 * location-marker images to views found by id under a root. unbind() nulls all four once, and the
 * null target records that it has run.
 */
package com.mirivio.android.audio.ui.seekbar;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public class SeekbarView_ViewBinding implements Unbinder {
  private SeekbarView target;

  @UiThread
  public SeekbarView_ViewBinding(SeekbarView target, View source) {
    this.target = target;

    // Each id must resolve under source to the stated class. Otherwise ButterKnife throws, and the
    // quoted text identifies the field, so a layout change that renames or retypes one of these
    // views fails here at bind time.
    target.mBreadcrumbRecyclerView = Utils.findRequiredViewAsType(source, R.id.breadcrumb_recycler_view, "field 'mBreadcrumbRecyclerView'", RecyclerView.class);
    target.mTickRecyclerView = Utils.findRequiredViewAsType(source, R.id.tick_recycler_view, "field 'mTickRecyclerView'", RecyclerView.class);
    target.mLocationMarkerLeft = Utils.findRequiredViewAsType(source, R.id.location_marker_left, "field 'mLocationMarkerLeft'", ImageView.class);
    target.mLocationMarkerRight = Utils.findRequiredViewAsType(source, R.id.location_marker_right, "field 'mLocationMarkerRight'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SeekbarView target = this.target;
    // Guards against a double unbind by treating a null target as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the four assignments in the constructor; keep the two lists in step.
    target.mBreadcrumbRecyclerView = null;
    target.mTickRecyclerView = null;
    target.mLocationMarkerLeft = null;
    target.mLocationMarkerRight = null;
  }
}
