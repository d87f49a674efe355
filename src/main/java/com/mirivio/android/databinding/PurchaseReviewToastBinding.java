/*
 * Binds a LinearLayout root that holds one required TextView. bind takes the root itself as
 * koboActionToastContainer and looks up message_text_view beneath it. It then either builds the
 * binding or throws a NullPointerException naming that ID. getRoot and koboActionToastContainer
 * are the same view.
 */
package com.mirivio.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;

public final class PurchaseReviewToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout koboActionToastContainer;

  @NonNull
  public final TextView messageTextView;

  private PurchaseReviewToastBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout koboActionToastContainer, @NonNull TextView messageTextView) {
    this.rootView = rootView;
    this.koboActionToastContainer = koboActionToastContainer;
    this.messageTextView = messageTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseReviewToastBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root that is not a LinearLayout fails with a
    // ClassCastException even if message_text_view exists.
    LinearLayout koboActionToastContainer = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.message_text_view;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      return new PurchaseReviewToastBinding((LinearLayout) rootView, koboActionToastContainer,
          messageTextView);
    }
    // With a single lookup, id can only be message_text_view here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
