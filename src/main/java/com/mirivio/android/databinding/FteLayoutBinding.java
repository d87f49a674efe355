/*
 * Binds the fte layout: a RelativeLayout root holding a logo, a scroll view with a content layout,
 * a tab strip paired with a view pager, and a stub for a sign-in button. The one-argument inflate
 * forwards with no parent and no attach. The three-argument form inflates detached, adds the root
 * to parent when asked, and calls bind. bind looks up six ids in a fixed order and throws on the
 * first that is missing, so a returned binding has no null field.
 */
package com.mirivio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.mirivio.android.R;

public final class FteLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager fteActivityViewPager;

  @NonNull
  public final PagerSlidingTabStrip fteBookListTabStrip;

  @NonNull
  public final LinearLayout fteLayoutContent;

  @NonNull
  public final ScrollView fteLayoutScrollview;

  @NonNull
  public final ImageView fteLogo;

  @NonNull
  public final ViewStub signInButtonStub;

  private FteLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPager fteActivityViewPager, @NonNull PagerSlidingTabStrip fteBookListTabStrip,
      @NonNull LinearLayout fteLayoutContent, @NonNull ScrollView fteLayoutScrollview,
      @NonNull ImageView fteLogo, @NonNull ViewStub signInButtonStub) {
    this.rootView = rootView;
    this.fteActivityViewPager = fteActivityViewPager;
    this.fteBookListTabStrip = fteBookListTabStrip;
    this.fteLayoutContent = fteLayoutContent;
    this.fteLayoutScrollview = fteLayoutScrollview;
    this.fteLogo = fteLogo;
    this.signInButtonStub = signInButtonStub;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false, giving a detached root
    // without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that parent only supplies layout params; attaching, if any, happens
    // below.
    View root = inflater.inflate(R.layout.fte_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FteLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The view pager is checked first, so a layout missing both it and the logo reports
      // fte_activity_view_pager.
      id = R.id.fte_activity_view_pager;
      ViewPager fteActivityViewPager = ViewBindings.findChildViewById(rootView, id);
      if (fteActivityViewPager == null) {
        break missingId;
      }

      id = R.id.fte_book_list_tab_strip;
      PagerSlidingTabStrip fteBookListTabStrip = ViewBindings.findChildViewById(rootView, id);
      if (fteBookListTabStrip == null) {
        break missingId;
      }

      id = R.id.fte_layout_content;
      LinearLayout fteLayoutContent = ViewBindings.findChildViewById(rootView, id);
      if (fteLayoutContent == null) {
        break missingId;
      }

      id = R.id.fte_layout_scrollview;
      ScrollView fteLayoutScrollview = ViewBindings.findChildViewById(rootView, id);
      if (fteLayoutScrollview == null) {
        break missingId;
      }

      // The content and scroll view lookups before this search the whole tree under the root, so
      // nesting depth does not matter for any of the six.
      id = R.id.fte_logo;
      ImageView fteLogo = ViewBindings.findChildViewById(rootView, id);
      if (fteLogo == null) {
        break missingId;
      }

      id = R.id.sign_in_button_stub;
      // A stub that has already been inflated is no longer in the tree, so binding such a tree
      // fails here with sign_in_button_stub named.
      ViewStub signInButtonStub = ViewBindings.findChildViewById(rootView, id);
      if (signInButtonStub == null) {
        break missingId;
      }

      // The RelativeLayout cast is the last check, applied only after all six views were found.
      return new FteLayoutBinding((RelativeLayout) rootView, fteActivityViewPager,
          fteBookListTabStrip, fteLayoutContent, fteLayoutScrollview, fteLogo, signInButtonStub);
    }
    // id is the last value assigned before the break, so the message names exactly the view whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
