/*
 * Fills PileActivityTab's grid list and toolbar shadow fields from the given view tree and nulls
 * them on unbind, which is allowed once.
 */
package com.mirivio.android.screens.pile;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;
import com.mirivio.android.views.recycler.AutoSpanGridView;

public class PileActivityTab_ViewBinding implements Unbinder {
  private PileActivityTab target;

  @UiThread
  public PileActivityTab_ViewBinding(PileActivityTab target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.exploreListView, "field 'mRecyclerView'", AutoSpanGridView.class);
    // The shadow is looked up as a plain View, with no type check, unlike the grid above.
    target.mToolbarShadow = Utils.findRequiredView(source, R.id.toolbar_shadow, "field 'mToolbarShadow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PileActivityTab target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind hit the exception above.
    this.target = null;

    target.mRecyclerView = null;
    target.mToolbarShadow = null;
  }
}
