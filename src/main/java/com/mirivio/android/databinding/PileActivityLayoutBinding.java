/*
 * Binds the pile_activity_layout views: a bottom navigation bar, a tab strip, a view pager, a
 * FrameLayout and a toolbar, all under a RelativeLayout root. Callers either use one of the two
 * inflate overloads, both of which end in bind, or call bind on an existing view. bind checks the
 * five ids one by one and builds the binding only when all are present. Otherwise it throws with
 * the resource name of the first missing id.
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

public final class PileActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final PagerSlidingTabStrip pileActivityTabStrip;

  @NonNull
  public final ViewPager pileActivityViewPager;

  @NonNull
  public final FrameLayout pileSlideoutSpinner;

  @NonNull
  public final Toolbar toolbar;

  private PileActivityLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomNavigationView bottomNavigation,
      @NonNull PagerSlidingTabStrip pileActivityTabStrip,
      @NonNull ViewPager pileActivityViewPager, @NonNull FrameLayout pileSlideoutSpinner,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.pileActivityTabStrip = pileActivityTabStrip;
    this.pileActivityViewPager = pileActivityViewPager;
    this.pileSlideoutSpinner = pileSlideoutSpinner;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand that gives no parent, so the root gets no parent-derived layout params and nothing
   * is attached.
   */
  @NonNull
  public static PileActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PileActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never does the attaching. When attachToParent is true, addView below adds the
    // root and needs a non-null parent. The one-argument overload always passes null with false,
    // so it skips that step.
    View root = inflater.inflate(R.layout.pile_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PileActivityLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookup order is bottom_navigation, pile_activity_tab_strip, pile_activity_view_pager,
    // pile_slideout_spinner, toolbar. This order decides which id is reported when more than one
    // is absent.
    missingId: {
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.pile_activity_tab_strip;
      PagerSlidingTabStrip pileActivityTabStrip = ViewBindings.findChildViewById(rootView, id);
      if (pileActivityTabStrip == null) {
        break missingId;
      }

      id = R.id.pile_activity_view_pager;
      ViewPager pileActivityViewPager = ViewBindings.findChildViewById(rootView, id);
      if (pileActivityViewPager == null) {
        break missingId;
      }

      id = R.id.pile_slideout_spinner;
      FrameLayout pileSlideoutSpinner = ViewBindings.findChildViewById(rootView, id);
      if (pileSlideoutSpinner == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root of another type fails here with
      // ClassCastException after all five children were found.
      return new PileActivityLayoutBinding((RelativeLayout) rootView, bottomNavigation,
          pileActivityTabStrip, pileActivityViewPager, pileSlideoutSpinner, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
