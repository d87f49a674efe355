/*
 * Gives typed access to the layout R.layout.cancel_checkout_gpb_popup: a LinearLayout root with
 * one ComposeView child. inflate builds the tree and passes its root to bind, which finds that
 * child by id or throws, naming it.
 */
package com.mirivio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;

public final class CancelCheckoutGpbPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field shares its name with its type. In type positions the name still means the class, and
   * in expressions it means this field or the local of the same name.
   */
  @NonNull
  public final ComposeView ComposeView;

  private CancelCheckoutGpbPopupBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView ComposeView) {
    this.rootView = rootView;
    this.ComposeView = ComposeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CancelCheckoutGpbPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is done below by addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cancel_checkout_gpb_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CancelCheckoutGpbPopupBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.ComposeView;
      // With a single lookup, the only id bind can ever report is R.id.ComposeView.
      ComposeView ComposeView = ViewBindings.findChildViewById(rootView, id);
      if (ComposeView == null) {
        break missingId;
      }

      // The LinearLayout cast on the root runs only after the child is found.
      return new CancelCheckoutGpbPopupBinding((LinearLayout) rootView, ComposeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
