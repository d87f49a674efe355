/*
 * Binds the main navigation layout under a ConstraintLayout root. Bottom navigation, a divider, a
 * fragment container, a left drawer container and a toolbar are found as plain views. The shadow
 * view is found and then wrapped by ShadowViewBinding, so it is exposed as a nested binding rather
 * than a View. All six are required. inflate produces the tree and passes it to bind, which
 * returns a complete binding or throws naming the first missing ID.
 */
package com.mirivio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.internal.ScrimInsetsFrameLayout;
import com.mirivio.android.R;

public final class MainNavBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ScrimInsetsFrameLayout leftDrawerContainer;

  @NonNull
  public final Toolbar mainNavToolbar;

  @NonNull
  public final ShadowViewBinding shadowViewLayout;

  private MainNavBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull View divider,
      @NonNull FrameLayout fragmentContainer, @NonNull ScrimInsetsFrameLayout leftDrawerContainer,
      @NonNull Toolbar mainNavToolbar, @NonNull ShadowViewBinding shadowViewLayout) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.divider = divider;
    this.fragmentContainer = fragmentContainer;
    this.leftDrawerContainer = leftDrawerContainer;
    this.mainNavToolbar = mainNavToolbar;
    this.shadowViewLayout = shadowViewLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand after inflation, so the inflater gets false. The parent,
    // when given, only supplies layout parameters, and it must be non-null if attaching is
    // requested.
    View root = inflater.inflate(R.layout.main_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainNavBinding bind(@NonNull View rootView) {
    // Lookups run in field order and each one sets id first, so a thrown exception names the
    // earliest missing view. For example, a layout missing both divider and main_nav_toolbar
    // reports divider.
    int id;
    missingId: {
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.left_drawer_container;
      ScrimInsetsFrameLayout leftDrawerContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftDrawerContainer == null) {
        break missingId;
      }

      id = R.id.main_nav_toolbar;
      Toolbar mainNavToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainNavToolbar == null) {
        break missingId;
      }

      id = R.id.shadow_view_layout;
      View shadowViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowViewLayout == null) {
        break missingId;
      }
      // The field stores this nested binding instead of the found View, and any exception thrown
      // by ShadowViewBinding.bind propagates out of this bind.
      ShadowViewBinding binding_shadowViewLayout = ShadowViewBinding.bind(shadowViewLayout);

      // The unchecked cast means bind needs a ConstraintLayout root.
      return new MainNavBinding((ConstraintLayout) rootView, bottomNavigation, divider,
          fragmentContainer, leftDrawerContainer, mainNavToolbar, binding_shadowViewLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
