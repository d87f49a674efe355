/*
 * Binds a home header to an existing view tree by finding two required text views, button and
 * title, under the root and keeping them in final fields. bind throws a NullPointerException
 * naming the first of the two that is missing, checking button before title.
 */
package com.mirivio.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;

public final class NewHomeHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView button;

  @NonNull
  public final TextView title;

  private NewHomeHeaderBinding(@NonNull View rootView, @NonNull TextView button,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NewHomeHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new NewHomeHeaderBinding(rootView, button, title);
    }
    // If both views are missing, button is reported, because its lookup breaks out before title is
    // ever searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
