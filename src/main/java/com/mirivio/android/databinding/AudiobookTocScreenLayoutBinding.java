/*
 * Binds the table-of-contents screen layout: a list, a toolbar and an included shadow section.
 * inflate creates the tree and bind resolves all three views, each of them required. The shadow
 * section is wrapped in its own ShadowViewBinding. Any missing view makes bind throw a
 * NullPointerException that names its resource.
 */
package com.mirivio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;

public final class AudiobookTocScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView audiobookTocList;

  @NonNull
  public final Toolbar audiobookTocToolbar;

  /**
   * Unlike the player's nested top section, this one is checked as required, so the field is never
   * null.
   */
  @NonNull
  public final ShadowViewBinding shadowViewLayout;

  private AudiobookTocScreenLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView audiobookTocList, @NonNull Toolbar audiobookTocToolbar,
      @NonNull ShadowViewBinding shadowViewLayout) {
    this.rootView = rootView;
    this.audiobookTocList = audiobookTocList;
    this.audiobookTocToolbar = audiobookTocToolbar;
    this.shadowViewLayout = shadowViewLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudiobookTocScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is neither attached nor given parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudiobookTocScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters; attaching happens separately, so the
    // returned view stays the inflated root.
    View root = inflater.inflate(R.layout.audiobook_toc_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudiobookTocScreenLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing required one can be reported by name.
    int id;
    missingId: {
      id = R.id.audiobook_toc_list;
      RecyclerView audiobookTocList = ViewBindings.findChildViewById(rootView, id);
      if (audiobookTocList == null) {
        break missingId;
      }

      id = R.id.audiobook_toc_toolbar;
      Toolbar audiobookTocToolbar = ViewBindings.findChildViewById(rootView, id);
      if (audiobookTocToolbar == null) {
        break missingId;
      }

      id = R.id.shadow_view_layout;
      // Checked before the nested bind, so an absent include is reported under its own id, while a
      // missing view inside it fails from ShadowViewBinding.bind.
      View shadowViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowViewLayout == null) {
        break missingId;
      }
      ShadowViewBinding binding_shadowViewLayout = ShadowViewBinding.bind(shadowViewLayout);

      // The cast requires the view passed to bind to be a RelativeLayout.
      return new AudiobookTocScreenLayoutBinding((RelativeLayout) rootView, audiobookTocList,
          audiobookTocToolbar, binding_shadowViewLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
