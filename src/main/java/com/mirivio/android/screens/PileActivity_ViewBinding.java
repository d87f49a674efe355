/*
 * Fills PileActivity's four view fields from a layout and clears them again: the constructor looks
 * up each view by id in the source view, and unbind sets all four back to null.
 */
package com.mirivio.android.screens;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;
import com.mirivio.android.views.recycler.AutoSpanGridView;

/**
 * Binds the four PileActivity view fields to their layout views (ButterKnife 10 form of
 * PileActivity$$ViewBinder).
 */
public class PileActivity_ViewBinding implements Unbinder {
  private PileActivity target;

  @UiThread
  public PileActivity_ViewBinding(PileActivity target, View source) {
    this.target = target;

    // A required lookup throws when the id is not found, naming the field in its message; the
    // AsType form also casts the view to the given class.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", AutoSpanGridView.class);
    target.mLoadingSpinner = Utils.findRequiredView(source, R.id.loadingSpinner, "field 'mLoadingSpinner'");
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.toolbarShadow = Utils.findRequiredView(source, R.id.toolbarShadow, "field 'toolbarShadow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PileActivity target = this.target;
    // A binding can be unbound only once: the first call nulls target, so a second call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLoadingSpinner = null;
    target.mToolbar = null;
    target.toolbarShadow = null;
  }
}
