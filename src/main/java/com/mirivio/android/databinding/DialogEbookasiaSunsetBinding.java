/*
 * Holds typed references to the views of the dialog_ebookasia_sunset layout: a dismiss image, a
 * Play Store button and three text views under a LinearLayout root. inflate builds the view tree
 * and passes it to bind. bind looks up each child by ID and either builds the holder or throws
 * naming the first missing ID. After that, the fields give callers direct access with no further
 * lookups.
 */
package com.mirivio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;

public final class DialogEbookasiaSunsetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dismissButton;

  @NonNull
  public final Button goToPlayStoreBtn;

  @NonNull
  public final TextView headline;

  @NonNull
  public final TextView body1;

  @NonNull
  public final TextView body2;

  private DialogEbookasiaSunsetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dismissButton, @NonNull Button goToPlayStoreBtn,
      @NonNull TextView headline, @NonNull TextView body1, @NonNull TextView body2) {
    this.rootView = rootView;
    this.dismissButton = dismissButton;
    this.goToPlayStoreBtn = goToPlayStoreBtn;
    this.headline = headline;
    this.body1 = body1;
    this.body2 = body2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEbookasiaSunsetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. Attach is false
    // so the call returns the inflated root rather than the parent, and attaching is then done by
    // hand. When attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_ebookasia_sunset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEbookasiaSunsetBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.dismiss_button;
      ImageView dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.go_to_play_store_btn;
      Button goToPlayStoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (goToPlayStoreBtn == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.body1;
      TextView body1 = ViewBindings.findChildViewById(rootView, id);
      if (body1 == null) {
        break missingId;
      }

      id = R.id.body2;
      TextView body2 = ViewBindings.findChildViewById(rootView, id);
      if (body2 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding any other root type fails with a
      // ClassCastException even when every child is present.
      return new DialogEbookasiaSunsetBinding((LinearLayout) rootView, dismissButton,
          goToPlayStoreBtn, headline, body1, body2);
    }
    // id still holds the ID that failed, because each step assigns it before its lookup;
    // getResourceName turns it into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
