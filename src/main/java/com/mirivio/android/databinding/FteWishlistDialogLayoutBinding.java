/*
 * Binds a FrameLayout dialog body whose only required child is a content block, wrapped in its own
 * FteContentBinding. bind finds that child by id, passes it to FteContentBinding.bind, and wraps
 * the root. A missing child raises this class's exception, while a faulty block inside it raises
 * the nested one.
 */
package com.mirivio.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;

public final class FteWishlistDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FteContentBinding fteContentLayout;

  private FteWishlistDialogLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FteContentBinding fteContentLayout) {
    this.rootView = rootView;
    this.fteContentLayout = fteContentLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FteWishlistDialogLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fte_content_layout;
      // Typed as View because it only serves as the root for the nested bind below.
      View fteContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (fteContentLayout == null) {
        break missingId;
      }
      // The nested bind casts this view to LinearLayout and needs fte_button, fte_text and
      // fte_text_title under it; if any is missing, it throws with that name.
      FteContentBinding binding_fteContentLayout = FteContentBinding.bind(fteContentLayout);

      // Only runs if the nested bind returned; the FrameLayout cast then throws ClassCastException
      // for any other root type.
      return new FteWishlistDialogLayoutBinding((FrameLayout) rootView, binding_fteContentLayout);
    }
    // There is just one lookup here, so when this line runs, id is always R.id.fte_content_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
