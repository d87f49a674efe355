/*
 * Binds the reader layout by looking up one required web view among the root's descendants and
 * using the root itself as the reader container. inflate creates the tree and hands it to bind.
 * bind throws a NullPointerException naming the resource when the web view is absent.
 */
package com.mirivio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;

public final class ActivityReaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView bookWebView;

  @NonNull
  public final RelativeLayout readerContainer;

  private ActivityReaderBinding(@NonNull RelativeLayout rootView, @NonNull WebView bookWebView,
      @NonNull RelativeLayout readerContainer) {
    this.rootView = rootView;
    this.bookWebView = bookWebView;
    this.readerContainer = readerContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached. With attachToParent true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReaderBinding bind(@NonNull View rootView) {
    WebView bookWebView = ViewBindings.findChildViewById(rootView, R.id.bookWebView);
    if (bookWebView == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.bookWebView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root layout doubles as the reader container.
    RelativeLayout readerContainer = (RelativeLayout) rootView;

    // rootView and readerContainer refer to the same object, so getRoot() and readerContainer can
    // be used interchangeably. A root that is not a RelativeLayout fails with ClassCastException
    // at the earlier cast.
    return new ActivityReaderBinding((RelativeLayout) rootView, bookWebView, readerContainer);
  }
}
