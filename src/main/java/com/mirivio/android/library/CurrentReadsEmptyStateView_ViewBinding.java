/*
 * Fills five fields of the empty-state view with child views found by id in a source view, and
 * sets them back to null on unbind so the target stops holding them.
 */
package com.mirivio.android.library;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public class CurrentReadsEmptyStateView_ViewBinding implements Unbinder {
  private CurrentReadsEmptyStateView target;

  @UiThread
  public CurrentReadsEmptyStateView_ViewBinding(CurrentReadsEmptyStateView target, View source) {
    this.target = target;

    // Lookups run in field order, so the first missing or wrongly typed view aborts the
    // constructor and leaves later fields unset; the two buttons only need to be a TextView or a
    // subclass of it.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.side_menu_icon, "field 'mImageView'", ImageView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.side_menu_title, "field 'mTitleTextView'", TextView.class);
    target.mTipTextView = Utils.findRequiredViewAsType(source, R.id.side_menu_tip, "field 'mTipTextView'", TextView.class);
    target.mEmptyLibraryButton = Utils.findRequiredViewAsType(source, R.id.empty_state_view_empty_library_button, "field 'mEmptyLibraryButton'", TextView.class);
    target.mViewRecommendationsButton = Utils.findRequiredViewAsType(source, R.id.empty_state_view_recommendation_button, "field 'mViewRecommendationsButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local before clearing this.target makes a second unbind throw instead
    // of nulling the fields twice.
    CurrentReadsEmptyStateView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTitleTextView = null;
    target.mTipTextView = null;
    target.mEmptyLibraryButton = null;
    target.mViewRecommendationsButton = null;
  }
}
