/*
 * Binds a subscription popup layout with a LinearLayout root holding a close image, a title, three
 * description texts, an image area with an image, and a start button. inflate builds the layout
 * detached, adds it to the parent only when asked, and passes the root to bind. bind finds each of
 * the eight children by id before building the binding. Callers read the public fields directly,
 * and a missing child makes bind throw instead of returning a partial binding.
 */
package com.mirivio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;

public final class SubscribePopupViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final TextView desc1TextView;

  @NonNull
  public final TextView desc2TextView;

  @NonNull
  public final TextView desc3TextView;

  /**
   * bind does not check which children sit inside this layout; every lookup searches the whole
   * tree below rootView.
   */
  @NonNull
  public final RelativeLayout imageLayout;

  @NonNull
  public final ImageView koboPlusImageView;

  @NonNull
  public final Button startFreeTrailButton;

  @NonNull
  public final TextView titleTextView;

  private SubscribePopupViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeImageView, @NonNull TextView desc1TextView,
      @NonNull TextView desc2TextView, @NonNull TextView desc3TextView,
      @NonNull RelativeLayout imageLayout, @NonNull ImageView koboPlusImageView,
      @NonNull Button startFreeTrailButton, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.closeImageView = closeImageView;
    this.desc1TextView = desc1TextView;
    this.desc2TextView = desc2TextView;
    this.desc3TextView = desc3TextView;
    this.imageLayout = imageLayout;
    this.koboPlusImageView = koboPlusImageView;
    this.startFreeTrailButton = startFreeTrailButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscribePopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view as the layout's LinearLayout root. When
    // attachToParent is true, the root is then added with addView, so parent must be non-null in
    // that case.
    View root = inflater.inflate(R.layout.subscribe_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscribePopupViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one ends the block.
    int id;
    // Lookups run in constructor-argument order, so when several ids are missing, only the first
    // in this order is reported.
    missingId: {
      id = R.id.closeImageView;
      ImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.desc1TextView;
      TextView desc1TextView = ViewBindings.findChildViewById(rootView, id);
      if (desc1TextView == null) {
        break missingId;
      }

      id = R.id.desc2TextView;
      TextView desc2TextView = ViewBindings.findChildViewById(rootView, id);
      if (desc2TextView == null) {
        break missingId;
      }

      id = R.id.desc3TextView;
      TextView desc3TextView = ViewBindings.findChildViewById(rootView, id);
      if (desc3TextView == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      RelativeLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.koboPlusImageView;
      ImageView koboPlusImageView = ViewBindings.findChildViewById(rootView, id);
      if (koboPlusImageView == null) {
        break missingId;
      }

      id = R.id.startFreeTrailButton;
      // Any Button subclass in the layout matches here; a view of another type under this id fails
      // the generic cast with ClassCastException.
      Button startFreeTrailButton = ViewBindings.findChildViewById(rootView, id);
      if (startFreeTrailButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout.
      return new SubscribePopupViewBinding((LinearLayout) rootView, closeImageView, desc1TextView,
          desc2TextView, desc3TextView, imageLayout, koboPlusImageView, startFreeTrailButton,
          titleTextView);
    }
    // Example: if desc2TextView is the first id not found, id equals R.id.desc2TextView here and
    // the message names it, even when later ids are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
