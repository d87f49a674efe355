/*
 * Gives typed access to the layout R.layout.cover_view_fte_layout, whose root is a FrameLayout.
 * bind finds one child by id and wraps it in FteContentBinding, and it exposes the root a second
 * time as parentContainer. The two inflate overloads both end in bind; the one-argument form
 * inflates without a parent.
 */
package com.mirivio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;

public final class CoverViewFteLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FteContentBinding fteContent;

  /**
   * Holds the same object that getRoot returns, under a second name.
   */
  @NonNull
  public final FrameLayout parentContainer;

  private CoverViewFteLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FteContentBinding fteContent, @NonNull FrameLayout parentContainer) {
    this.rootView = rootView;
    this.fteContent = fteContent;
    this.parentContainer = parentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoverViewFteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoverViewFteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true, parent must be non-null for the addView
    // below.
    View root = inflater.inflate(R.layout.cover_view_fte_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoverViewFteLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.fte_content;
      // Fetched as a plain View and null-checked before the nested bind, so a missing fte_content
      // gets this method's message naming that id.
      View fteContent = ViewBindings.findChildViewById(rootView, id);
      if (fteContent == null) {
        break missingId;
      }
      FteContentBinding binding_fteContent = FteContentBinding.bind(fteContent);

      // Taken from rootView by a cast rather than looked up, because findChildViewById searches
      // only below the root and would not find it. A root that is not a FrameLayout throws
      // ClassCastException here.
      FrameLayout parentContainer = (FrameLayout) rootView;

      return new CoverViewFteLayoutBinding((FrameLayout) rootView, binding_fteContent,
          parentContainer);
    }
    // Only fte_content can be reported; the parentContainer step cannot break out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
