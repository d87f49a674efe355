/*
 * Wraps a layout whose root is itself the button, so bind does no id lookups and only checks for
 * null and casts the view.
 */
package com.mirivio.android.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class GoToTopButtonBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  private GoToTopButtonBinding(@NonNull Button rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static GoToTopButtonBinding bind(@NonNull View rootView) {
    // With no lookups to fail, this null check is the only explicit validation in bind.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not a Button.
    return new GoToTopButtonBinding((Button) rootView);
  }
}
