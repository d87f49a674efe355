/*
 * Holds typed references to the three text views of the subscription-renewal layout, so callers
 * need no view lookups of their own. inflate adds the layout's views into the given parent and
 * then hands that parent to bind, so the parent itself becomes the root. bind can also be used on
 * a hierarchy that is already inflated. It looks the three ids up in turn and throws a
 * NullPointerException naming the first one it cannot find, so a binding is never built with a
 * view missing.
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

public final class SubscriptionRenewLayoutBinding implements ViewBinding {
  /**
   * The view the three text views were found under; after inflate this is the caller's parent, not
   * a view created here.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView subscriptionRenewBody;

  @NonNull
  public final TextView subscriptionRenewDismiss;

  @NonNull
  public final TextView subscriptionRenewSubscription;

  private SubscriptionRenewLayoutBinding(@NonNull View rootView,
      @NonNull TextView subscriptionRenewBody, @NonNull TextView subscriptionRenewDismiss,
      @NonNull TextView subscriptionRenewSubscription) {
    this.rootView = rootView;
    this.subscriptionRenewBody = subscriptionRenewBody;
    this.subscriptionRenewDismiss = subscriptionRenewDismiss;
    this.subscriptionRenewSubscription = subscriptionRenewSubscription;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionRenewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so a null parent is rejected here by name before the
    // inflater touches it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent as the root attaches the inflated views to it; the returned view is ignored
    // because bind searches parent directly.
    inflater.inflate(R.layout.subscription_renew_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static SubscriptionRenewLayoutBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.subscription_renew_body;
      TextView subscriptionRenewBody = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionRenewBody == null) {
        break missingId;
      }

      id = R.id.subscription_renew_dismiss;
      TextView subscriptionRenewDismiss = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionRenewDismiss == null) {
        break missingId;
      }

      id = R.id.subscription_renew_subscription;
      TextView subscriptionRenewSubscription = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionRenewSubscription == null) {
        break missingId;
      }

      return new SubscriptionRenewLayoutBinding((View) rootView, subscriptionRenewBody,
          subscriptionRenewDismiss, subscriptionRenewSubscription);
    }
    // Reached only through a break, with id still holding the lookup that failed; getResourceName
    // turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
