/*
 * Binds the slide-out container screen: a LinearLayout root holding a toolbar, a frame that hosts
 * content, a bottom navigation bar and a view stub for a tab-strip shadow. The one-argument
 * inflate forwards to the three-argument form with no parent. That form inflates detached,
 * attaches if asked, and hands the root to bind, which looks up the four ids in order. bind throws
 * naming the first absent id, so a returned binding holds all four views.
 */
package com.mirivio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mirivio.android.R;

public final class FragmentSlideOutContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final Toolbar fragmentContainerToolbar;

  @NonNull
  public final ViewStub tabStripShadow;

  private FragmentSlideOutContainerBinding(@NonNull LinearLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull FrameLayout fragmentContainer,
      @NonNull Toolbar fragmentContainerToolbar, @NonNull ViewStub tabStripShadow) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.fragmentContainer = fragmentContainer;
    this.fragmentContainerToolbar = fragmentContainerToolbar;
    this.tabStripShadow = tabStripShadow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSlideOutContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false gives a root with no parent layout params and
    // nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSlideOutContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView attaches the same view, but only after
    // parent has supplied layout params.
    View root = inflater.inflate(R.layout.fragment_slide_out_container, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with NullPointerException, since addView
      // is called on parent directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSlideOutContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is updated before each lookup; with bottom_navigation present and fragment_container
      // missing, the exception names fragment_container, and the later two ids are not looked up.
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.fragment_container_toolbar;
      Toolbar fragmentContainerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerToolbar == null) {
        break missingId;
      }

      id = R.id.tab_strip_shadow;
      // A view stub is still under the root only while it has not been inflated, so binding a tree
      // whose stub was already inflated reports tab_strip_shadow as missing.
      ViewStub tabStripShadow = ViewBindings.findChildViewById(rootView, id);
      if (tabStripShadow == null) {
        break missingId;
      }

      // Reached only once all four views are found; the cast throws ClassCastException if rootView
      // is not a LinearLayout.
      return new FragmentSlideOutContainerBinding((LinearLayout) rootView, bottomNavigation,
          fragmentContainer, fragmentContainerToolbar, tabStripShadow);
    }
    // Turns the first missing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
