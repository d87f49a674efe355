/*
 * Binds the sort header layout: a RelativeLayout root with an anchor view, a header TextView and a
 * container for sort buttons. inflate builds it detached, adds it to the parent only on request,
 * and calls bind. bind requires all three children and otherwise throws with the missing id's
 * name.
 */
package com.mirivio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;

public final class SortHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, so the layout may use any view class for this id without breaking the
   * lookup.
   */
  @NonNull
  public final View anchorView;

  @NonNull
  public final TextView sortHeaderTextview;

  @NonNull
  public final LinearLayout sortTextButtonContainer;

  private SortHeaderLayoutBinding(@NonNull RelativeLayout rootView, @NonNull View anchorView,
      @NonNull TextView sortHeaderTextview,
      @NonNull LinearLayout sortTextButtonContainer) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.sortHeaderTextview = sortHeaderTextview;
    this.sortTextButtonContainer = sortTextButtonContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as the layout's own root, ready for the cast in
    // bind. Attaching happens afterwards and throws if it is requested with a null parent.
    View root = inflater.inflate(R.layout.sort_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortHeaderLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one ends the block.
    int id;
    missingId: {
      id = R.id.anchor_view;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.sort_header_textview;
      TextView sortHeaderTextview = ViewBindings.findChildViewById(rootView, id);
      if (sortHeaderTextview == null) {
        break missingId;
      }

      id = R.id.sort_text_button_container;
      LinearLayout sortTextButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (sortTextButtonContainer == null) {
        break missingId;
      }

      // bind must get the layout's root, because anything other than a RelativeLayout throws
      // ClassCastException here.
      return new SortHeaderLayoutBinding((RelativeLayout) rootView, anchorView, sortHeaderTextview,
          sortTextButtonContainer);
    }
    // Example: if sort_header_textview is absent, the block breaks with id equal to
    // R.id.sort_header_textview, and the exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
