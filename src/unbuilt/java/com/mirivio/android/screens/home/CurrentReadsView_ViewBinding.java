/*
 * Binds a home view's current-reads container, recycler view, header and empty-state layout from a
 * source view, and nulls all four on unbind. A second unbind throws because the target reference
 * is already cleared.
 */
package com.mirivio.android.screens.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;
import com.mirivio.android.views.recycler.EmptyStateRecyclerView;

public final class CurrentReadsView_ViewBinding implements Unbinder {
  private CurrentReadsView target;

  @UiThread
  public CurrentReadsView_ViewBinding(CurrentReadsView target, View source) {
    this.target = target;

    // Each typed lookup throws if the id is missing or if the view is not of the requested class.
    target.currentReadsContainer = Utils.findRequiredViewAsType(source, R.id.current_reads_container, "field 'currentReadsContainer'", ViewGroup.class);
    target.currentReadsRecyclerView = Utils.findRequiredViewAsType(source, R.id.current_reads_recycler_view, "field 'currentReadsRecyclerView'", EmptyStateRecyclerView.class);
    // The header is taken as a plain View, so unlike the other three fields it gets no type check.
    target.currentReadsHeader = Utils.findRequiredView(source, R.id.current_reads_header, "field 'currentReadsHeader'");
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_current_reads_view, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrentReadsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentReadsContainer = null;
    target.currentReadsRecyclerView = null;
    target.currentReadsHeader = null;
    target.emptyView = null;
  }
}
