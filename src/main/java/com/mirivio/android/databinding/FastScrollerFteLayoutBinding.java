package com.mirivio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;

/**
 * Wraps the included layout as its own nested FteContentBinding rather than exposing its views
 * directly.
 */
public final class FastScrollerFteLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FteContentBinding fteContentLayout;

  private FastScrollerFteLayoutBinding(@NonNull View rootView,
      @NonNull FteContentBinding fteContentLayout) {
    this.rootView = rootView;
    this.fteContentLayout = fteContentLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflate and attach the inflated layout into the specified parent.
   *
   * @param inflater The LayoutInflater object that can be used to inflate
   * any views in the layout.
   * @param parent The parent that the binding should be attached to.
   * @return The newly created binding instance.
   */
  @NonNull
  public static FastScrollerFteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflates into parent, which becomes the root passed to bind.
    inflater.inflate(R.layout.fast_scroller_fte_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static FastScrollerFteLayoutBinding bind(@NonNull View rootView) {
    // Looks up the included layout and binds it; a missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.fte_content_layout;
      View fteContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (fteContentLayout == null) {
        break missingId;
      }
      // The nested bind throws its own missing-ID error if a view inside the included layout is
      // absent. That error names the inner ID, not fte_content_layout.
      FteContentBinding binding_fteContentLayout = FteContentBinding.bind(fteContentLayout);

      return new FastScrollerFteLayoutBinding(rootView, binding_fteContentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
