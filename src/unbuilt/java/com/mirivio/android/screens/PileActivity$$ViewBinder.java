/*
 * Binds PileActivity's four annotated view fields from the inflated layout and clears them again.
 * bind looks each view up by its resource id through the required lookup and, where the field type
 * is narrower than View, casts it; unbind sets all four fields back to null.
 */
package com.mirivio.android.screens;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.mirivio.android.views.recycler.AutoSpanGridView;

public class PileActivity$$ViewBinder<T extends com.mirivio.android.screens.PileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The field name strings passed with each lookup are used in the finder's messages when a view
   * cannot be found or cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131886938, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, 2131886938, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, 2131886939, "field 'mLoadingSpinner'");
    target.mLoadingSpinner = view;
    view = finder.findRequiredView(source, 2131886937, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, 2131886937, "field 'mToolbar'");
    view = finder.findRequiredView(source, 2131886529, "field 'toolbarShadow'");
    target.toolbarShadow = view;
  }

  /**
   * Drops the view references so the target no longer holds them after unbinding.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mLoadingSpinner = null;
    target.mToolbar = null;
    target.toolbarShadow = null;
  }
}
