package com.mirivio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;
import com.mirivio.android.ui.fastscroller.FastScrollerBubble;
import com.mirivio.android.ui.fastscroller.FastScrollerFte;
import com.mirivio.android.ui.fastscroller.FastScrollerHandle;

/**
 * Typed references to the fast scroller's bubble, FTE and handle views. They are inflated into a
 * caller-supplied parent that serves as the root.
 */
public final class FastScrollerLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FastScrollerBubble fastScrollerBubble;

  @NonNull
  public final FastScrollerFte fastScrollerFte;

  @NonNull
  public final FastScrollerHandle fastScrollerHandle;

  private FastScrollerLayoutBinding(@NonNull View rootView,
      @NonNull FastScrollerBubble fastScrollerBubble, @NonNull FastScrollerFte fastScrollerFte,
      @NonNull FastScrollerHandle fastScrollerHandle) {
    this.rootView = rootView;
    this.fastScrollerBubble = fastScrollerBubble;
    this.fastScrollerFte = fastScrollerFte;
    this.fastScrollerHandle = fastScrollerHandle;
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
  public static FastScrollerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit check is needed because @NonNull is not enforced at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The three views are added to parent directly, and bind then searches parent. A parent that
    // already holds a view with one of these IDs may yield that view instead.
    inflater.inflate(R.layout.fast_scroller_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static FastScrollerLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.fast_scroller_bubble;
      FastScrollerBubble fastScrollerBubble = ViewBindings.findChildViewById(rootView, id);
      if (fastScrollerBubble == null) {
        break missingId;
      }

      id = R.id.fast_scroller_fte;
      FastScrollerFte fastScrollerFte = ViewBindings.findChildViewById(rootView, id);
      if (fastScrollerFte == null) {
        break missingId;
      }

      id = R.id.fast_scroller_handle;
      FastScrollerHandle fastScrollerHandle = ViewBindings.findChildViewById(rootView, id);
      if (fastScrollerHandle == null) {
        break missingId;
      }

      // The root is kept as the parent View, not a typed layout, so no cast can fail here.
      return new FastScrollerLayoutBinding(rootView, fastScrollerBubble, fastScrollerFte,
          fastScrollerHandle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
