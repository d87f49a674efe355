/*
 * Gives typed access to the two text views of the filter footer. inflate adds the filter footer
 * layout directly into a parent the caller must supply, then passes that same parent to bind. bind
 * looks up each child id under the parent and builds the binding, or throws naming the first id it
 * could not find. As a result, getRoot returns the caller's parent, not a freshly inflated view.
 */
package com.mirivio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;

public final class FilterFooterLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView filterFooterButton;

  @NonNull
  public final TextView filterFooterTextview;

  private FilterFooterLayoutBinding(@NonNull View rootView,
      @NonNull TextView filterFooterButton, @NonNull TextView filterFooterTextview) {
    this.rootView = rootView;
    this.filterFooterButton = filterFooterButton;
    this.filterFooterTextview = filterFooterTextview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterFooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent becomes the binding root, so there is nothing to fall back on without it; passing
    // null fails here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because this two-argument inflate gets a non-null root, it attaches the inflated views to
    // parent at once; no separate addView step is needed or done.
    inflater.inflate(R.layout.filter_footer_layout, parent);
    // Binding parent, not the inflated view, means both text views are searched for anywhere under
    // parent.
    return bind(parent);
  }

  @NonNull
  public static FilterFooterLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it naming the view that failed; with
      // the button found but filter_footer_textview absent, id ends as
      // R.id.filter_footer_textview.
      id = R.id.filter_footer_button;
      TextView filterFooterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterFooterButton == null) {
        break missingId;
      }

      id = R.id.filter_footer_textview;
      TextView filterFooterTextview = ViewBindings.findChildViewById(rootView, id);
      if (filterFooterTextview == null) {
        break missingId;
      }

      return new FilterFooterLayoutBinding(rootView, filterFooterButton, filterFooterTextview);
    }
    // getResourceName gives the full "package:id/entry" name for the message; for an id unknown to
    // these resources it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
