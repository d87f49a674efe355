/*
 * Binds the pile_activity_tab_layout views; three of them come from included layouts and are
 * exposed as their own binding objects rather than as raw views. bind looks up each child id in
 * order. For an included layout it first checks that the include's root is present and then hands
 * that view to the nested binding's bind. The container field is not looked up at all: it is the
 * root itself, so container and getRoot give the same FrameLayout. Any absent id stops bind with
 * an exception naming that id.
 */
package com.mirivio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;
import com.mirivio.android.views.recycler.AutoSpanGridView;

public final class PileActivityTabLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final View dropShadow;

  @NonNull
  public final FastScrollerBinding fastScrollerLayout;

  @NonNull
  public final GoToTopButtonBinding goTop;

  @NonNull
  public final AutoSpanGridView pileActivityTabRecyclerView;

  @NonNull
  public final ShadowViewBinding shadowViewLayout;

  private PileActivityTabLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull View dropShadow,
      @NonNull FastScrollerBinding fastScrollerLayout, @NonNull GoToTopButtonBinding goTop,
      @NonNull AutoSpanGridView pileActivityTabRecyclerView,
      @NonNull ShadowViewBinding shadowViewLayout) {
    this.rootView = rootView;
    this.container = container;
    this.dropShadow = dropShadow;
    this.fastScrollerLayout = fastScrollerLayout;
    this.goTop = goTop;
    this.pileActivityTabRecyclerView = pileActivityTabRecyclerView;
    this.shadowViewLayout = shadowViewLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PileActivityTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PileActivityTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pile_activity_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PileActivityTabLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Taken from the root by a cast before any lookup, so a root that is not a FrameLayout
      // throws ClassCastException here, ahead of any missing-view check.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.drop_shadow;
      View dropShadow = ViewBindings.findChildViewById(rootView, id);
      if (dropShadow == null) {
        break missingId;
      }

      id = R.id.fast_scroller_layout;
      View fastScrollerLayout = ViewBindings.findChildViewById(rootView, id);
      if (fastScrollerLayout == null) {
        break missingId;
      }
      // Only the include's root is checked at this level. It is then passed to
      // FastScrollerBinding.bind before go_top and later ids are looked up, so that call runs even
      // if a later id turns out to be missing.
      FastScrollerBinding binding_fastScrollerLayout = FastScrollerBinding.bind(fastScrollerLayout);

      id = R.id.go_top;
      View goTop = ViewBindings.findChildViewById(rootView, id);
      if (goTop == null) {
        break missingId;
      }
      // Same two steps as the fast scroller: the go_top view must exist, then
      // GoToTopButtonBinding.bind wraps it.
      GoToTopButtonBinding binding_goTop = GoToTopButtonBinding.bind(goTop);

      id = R.id.pile_activity_tab_recycler_view;
      AutoSpanGridView pileActivityTabRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pileActivityTabRecyclerView == null) {
        break missingId;
      }

      id = R.id.shadow_view_layout;
      View shadowViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowViewLayout == null) {
        break missingId;
      }
      ShadowViewBinding binding_shadowViewLayout = ShadowViewBinding.bind(shadowViewLayout);

      // rootView is passed twice, once as the root and once as container, because both fields
      // refer to the same view.
      return new PileActivityTabLayoutBinding((FrameLayout) rootView, container, dropShadow,
          binding_fastScrollerLayout, binding_goTop, pileActivityTabRecyclerView,
          binding_shadowViewLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
