/*
 * Binds a RelativeLayout holding a single progress bar. bind needs a view already inflated
 * elsewhere. It looks up the progressBar id under that view and either returns a binding with both
 * the root and the bar, or throws naming that id.
 */
package com.mirivio.android.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;

public final class FullScreenSpinnerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  private FullScreenSpinnerBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressBar) {
    // The root is kept beside the bar so callers can show or hide the whole overlay through
    // getRoot.
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullScreenSpinnerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // This is the only lookup, so a failure always names R.id.progressBar.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The RelativeLayout cast is checked after the lookup, so a wrong root type with the bar
      // present fails with ClassCastException.
      return new FullScreenSpinnerBinding((RelativeLayout) rootView, progressBar);
    }
    // Turns the id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
