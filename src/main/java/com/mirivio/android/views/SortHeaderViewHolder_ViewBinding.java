/*
 * Binds the anchor view and sort label of a SortHeaderViewHolder from the row view passed in, and
 * nulls both in unbind.
 */
package com.mirivio.android.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public class SortHeaderViewHolder_ViewBinding implements Unbinder {
  private SortHeaderViewHolder target;

  @UiThread
  public SortHeaderViewHolder_ViewBinding(SortHeaderViewHolder target, View source) {
    this.target = target;

    // The anchor stays an untyped View, while the label must be a TextView or binding throws.
    target.mAnchor = Utils.findRequiredView(source, R.id.anchor, "field 'mAnchor'");
    target.mSortTextView = Utils.findRequiredViewAsType(source, R.id.sort_text_view, "field 'mSortTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortHeaderViewHolder target = this.target;
    // Guards against a second unbind, which would otherwise null the fields of a holder that was
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAnchor = null;
    target.mSortTextView = null;
  }
}
