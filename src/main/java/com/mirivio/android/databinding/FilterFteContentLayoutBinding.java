/*
 * Binds an already inflated frame layout holding a tap-intercepting view and an embedded content
 * block, which gets its own FteContentBinding. bind looks up both ids in order and hands the
 * second view to FteContentBinding.bind. Only after that does it build this binding, so a problem
 * inside the nested block surfaces as that class's exception. There is no inflate method here, so
 * the caller must pass in a view that was inflated elsewhere.
 */
package com.mirivio.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;

public final class FilterFteContentLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View filterFteOpenSelectorTapInterceptor;

  @NonNull
  public final FteContentBinding fteContentId;

  private FilterFteContentLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull View filterFteOpenSelectorTapInterceptor, @NonNull FteContentBinding fteContentId) {
    this.rootView = rootView;
    this.filterFteOpenSelectorTapInterceptor = filterFteOpenSelectorTapInterceptor;
    this.fteContentId = fteContentId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterFteContentLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.filter_fte_open_selector_tap_interceptor;
      View filterFteOpenSelectorTapInterceptor = ViewBindings.findChildViewById(rootView, id);
      if (filterFteOpenSelectorTapInterceptor == null) {
        break missingId;
      }

      id = R.id.fte_content_id;
      View fteContentId = ViewBindings.findChildViewById(rootView, id);
      if (fteContentId == null) {
        break missingId;
      }
      // The found view becomes the root of the nested binding, so it must be a LinearLayout with
      // fte_button, fte_text and fte_text_title under it, or that bind throws.
      FteContentBinding binding_fteContentId = FteContentBinding.bind(fteContentId);

      // The cast throws ClassCastException when rootView is not a FrameLayout, and it runs only
      // after both lookups and the nested bind have succeeded.
      return new FilterFteContentLayoutBinding((FrameLayout) rootView,
          filterFteOpenSelectorTapInterceptor, binding_fteContentId);
    }
    // Reached only through a break; with the interceptor present and the content block absent, id
    // holds R.id.fte_content_id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
