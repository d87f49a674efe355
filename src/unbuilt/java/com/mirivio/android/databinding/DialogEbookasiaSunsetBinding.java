package com.mirivio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;

/**
 * Typed references to the views in the dialog layout, bound once so callers avoid repeated ID
 * lookups. The layout's root must be a LinearLayout.
 */
public final class DialogEbookasiaSunsetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dismissButton;

  @NonNull
  public final Button goToPlayStoreBtn;

  private DialogEbookasiaSunsetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dismissButton, @NonNull Button goToPlayStoreBtn) {
    this.rootView = rootView;
    this.dismissButton = dismissButton;
    this.goToPlayStoreBtn = goToPlayStoreBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEbookasiaSunsetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params without attaching the
    // view. If attachToParent is true and parent is null, addView throws.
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

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new DialogEbookasiaSunsetBinding((LinearLayout) rootView, dismissButton,
          goToPlayStoreBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
