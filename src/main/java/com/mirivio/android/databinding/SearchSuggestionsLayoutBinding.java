/*
 * Binds the search suggestions layout: a LinearLayout root holding a toolbar, a container, a
 * suggestions RecyclerView and a shadow view that gets its own nested binding. inflate always
 * builds the layout detached and attaches it afterwards only on request. bind then looks up the
 * four children and throws if any is absent, so a returned binding has every field set.
 */
package com.mirivio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;

public final class SearchSuggestionsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * A nested binding whose root and toolbarShadow are both the shadow_layout view found in bind.
   */
  @NonNull
  public final ShadowViewBinding shadowLayout;

  @NonNull
  public final RecyclerView suggestionsRecyclerView;

  @NonNull
  public final Toolbar toolbar;

  private SearchSuggestionsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout container, @NonNull ShadowViewBinding shadowLayout,
      @NonNull RecyclerView suggestionsRecyclerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.shadowLayout = shadowLayout;
    this.suggestionsRecyclerView = suggestionsRecyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchSuggestionsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means the result is always the layout's own root, which is what bind and
    // its LinearLayout cast expect. When attachToParent is true, the root is added last by
    // addView, so parent must then be non-null.
    View root = inflater.inflate(R.layout.search_suggestions_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchSuggestionsLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one ends the block.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.shadow_layout;
      View shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }
      ShadowViewBinding binding_shadowLayout = ShadowViewBinding.bind(shadowLayout);

      id = R.id.suggestions_recycler_view;
      RecyclerView suggestionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if bind gets a view of another type, for example
      // the container child instead of the layout root.
      return new SearchSuggestionsLayoutBinding((LinearLayout) rootView, container,
          binding_shadowLayout, suggestionsRecyclerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
