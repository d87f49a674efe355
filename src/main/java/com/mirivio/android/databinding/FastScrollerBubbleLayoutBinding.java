package com.mirivio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;

/**
 * Typed references to the bubble's header and body text views. The views are inflated into the
 * caller's parent, which then serves as the root.
 */
public final class FastScrollerBubbleLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView fastScrollerBubbleBody;

  @NonNull
  public final TextView fastScrollerBubbleHeader;

  private FastScrollerBubbleLayoutBinding(@NonNull View rootView,
      @NonNull TextView fastScrollerBubbleBody, @NonNull TextView fastScrollerBubbleHeader) {
    this.rootView = rootView;
    this.fastScrollerBubbleBody = fastScrollerBubbleBody;
    this.fastScrollerBubbleHeader = fastScrollerBubbleHeader;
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
  public static FastScrollerBubbleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit check is needed because @NonNull is not enforced at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This attaches to parent and then binds against it. Repeated inflation into the same parent
    // may bind the first copy's views each time.
    inflater.inflate(R.layout.fast_scroller_bubble_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static FastScrollerBubbleLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.fast_scroller_bubble_body;
      TextView fastScrollerBubbleBody = ViewBindings.findChildViewById(rootView, id);
      if (fastScrollerBubbleBody == null) {
        break missingId;
      }

      id = R.id.fast_scroller_bubble_header;
      TextView fastScrollerBubbleHeader = ViewBindings.findChildViewById(rootView, id);
      if (fastScrollerBubbleHeader == null) {
        break missingId;
      }

      return new FastScrollerBubbleLayoutBinding(rootView, fastScrollerBubbleBody,
          fastScrollerBubbleHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
