/*
 * Binds the settings screen layout: a LinearLayout root with a toolbar, a fragment container and a
 * ViewStub for a tab strip shadow. inflate builds the layout detached, attaches it only when
 * asked, and passes the root to bind. bind checks that all three children exist before it
 * constructs the binding.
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

import com.mirivio.android.R;

public final class SettingsPrefsActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final Toolbar fragmentContainerToolbar;

  /**
   * Holds the ViewStub found at bind time; inflating the stub replaces it in the hierarchy, and
   * this field still points at the stub rather than the inflated view.
   */
  @NonNull
  public final ViewStub tabStripShadow;

  private SettingsPrefsActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull Toolbar fragmentContainerToolbar,
      @NonNull ViewStub tabStripShadow) {
    this.rootView = rootView;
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
  public static SettingsPrefsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut for a detached root with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsPrefsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_prefs_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsPrefsActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one ends the block.
    int id;
    missingId: {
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
      // bind should run before the stub is inflated, since inflating removes the stub from the
      // tree and this lookup then no longer finds it.
      ViewStub tabStripShadow = ViewBindings.findChildViewById(rootView, id);
      if (tabStripShadow == null) {
        break missingId;
      }

      // The cast requires the layout root itself to be a LinearLayout.
      return new SettingsPrefsActivityBinding((LinearLayout) rootView, fragmentContainer,
          fragmentContainerToolbar, tabStripShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
