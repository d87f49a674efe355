/*
 * Binds the item details screen, where five required child views sit under a RelativeLayout root
 * and are kept in final fields: bottom navigation, a loading spinner frame, a tab strip, a toolbar
 * and a view pager. The one-argument inflate delegates to the three-argument form with no parent.
 * That form inflates the tree and passes it to bind, the only place lookups happen. bind returns a
 * complete binding or throws a NullPointerException naming the first missing ID.
 */
package com.mirivio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mirivio.android.R;

public final class ItemDetailsActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final FrameLayout itemDetailsLoadingSpinner;

  @NonNull
  public final PagerSlidingTabStrip itemDetailsTabStrip;

  @NonNull
  public final Toolbar itemDetailsToolbar;

  @NonNull
  public final ViewPager itemDetailsViewPager;

  private ItemDetailsActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomNavigationView bottomNavigation,
      @NonNull FrameLayout itemDetailsLoadingSpinner,
      @NonNull PagerSlidingTabStrip itemDetailsTabStrip, @NonNull Toolbar itemDetailsToolbar,
      @NonNull ViewPager itemDetailsViewPager) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.itemDetailsLoadingSpinner = itemDetailsLoadingSpinner;
    this.itemDetailsTabStrip = itemDetailsTabStrip;
    this.itemDetailsToolbar = itemDetailsToolbar;
    this.itemDetailsViewPager = itemDetailsViewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the returned root carries no parent layout parameters, and
    // the caller must place it in a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches by itself, so this method always returns the layout's root
    // rather than the parent. If attachToParent is true with a null parent, the call fails at
    // addView.
    View root = inflater.inflate(R.layout.item_details_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailsActivityBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. id is updated
    // before each search, so the exception reports exactly the view not found, checked in the
    // order bottom navigation, spinner, tab strip, toolbar, view pager.
    missingId: {
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.item_details_loading_spinner;
      FrameLayout itemDetailsLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsLoadingSpinner == null) {
        break missingId;
      }

      id = R.id.item_details_tab_strip;
      PagerSlidingTabStrip itemDetailsTabStrip = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsTabStrip == null) {
        break missingId;
      }

      id = R.id.item_details_toolbar;
      Toolbar itemDetailsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsToolbar == null) {
        break missingId;
      }

      id = R.id.item_details_view_pager;
      ViewPager itemDetailsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsViewPager == null) {
        break missingId;
      }

      // The unchecked cast means bind requires a RelativeLayout root; any other type throws
      // ClassCastException.
      return new ItemDetailsActivityBinding((RelativeLayout) rootView, bottomNavigation,
          itemDetailsLoadingSpinner, itemDetailsTabStrip, itemDetailsToolbar, itemDetailsViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
