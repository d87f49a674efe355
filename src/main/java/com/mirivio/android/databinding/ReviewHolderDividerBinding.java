/*
 * Wraps a single-view layout whose root is itself the divider: bind stores the same view as both
 * the root and divider, does no child lookup, and throws with the message "rootView" on null.
 */
package com.mirivio.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ReviewHolderDividerBinding implements ViewBinding {
  private final View rootView;

  public final View divider;

  private ReviewHolderDividerBinding(View rootView, View divider) {
    this.rootView = rootView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewHolderDividerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    View divider = rootView;

    return new ReviewHolderDividerBinding(rootView, divider);
  }
}
