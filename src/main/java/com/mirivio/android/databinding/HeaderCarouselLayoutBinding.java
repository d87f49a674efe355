/*
 * Binds the header carousel layout by inflating it or taking an existing view tree, finding four
 * required child views by ID and keeping them in final fields beside the LinearLayout root.
 * inflate builds the tree and hands it to bind. bind does every lookup and either returns a fully
 * populated binding or throws naming the first ID it could not find.
 */
package com.mirivio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;

public final class HeaderCarouselLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView tagNew;

  private HeaderCarouselLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentContainer, @NonNull LinearLayout headerContainer,
      @NonNull TextView subtitle, @NonNull TextView tagNew) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.headerContainer = headerContainer;
    this.subtitle = subtitle;
    this.tagNew = tagNew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderCarouselLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false so the parent only supplies layout parameters and the layout's
    // own root is returned. Attaching is done by hand below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.header_carousel_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderCarouselLayoutBinding bind(@NonNull View rootView) {
    // id always holds the ID most recently searched, so after a break it names the first missing
    // view. For example, if content_container is found but header_container is not, the message
    // names header_container.
    int id;
    missingId: {
      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.header_container;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tag_new;
      TextView tagNew = ViewBindings.findChildViewById(rootView, id);
      if (tagNew == null) {
        break missingId;
      }

      // The root is cast without a check, so bind needs a LinearLayout root and fails with
      // ClassCastException for any other view type.
      return new HeaderCarouselLayoutBinding((LinearLayout) rootView, contentContainer,
          headerContainer, subtitle, tagNew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
