/*
 * Binds AudiobookTocShower's toolbar, its shadow view and its RecyclerView list from a root view
 * by id, and clears all three on a one-time unbind.
 */
package com.mirivio.android.audio.ui.toc;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public class AudiobookTocShower_ViewBinding implements Unbinder {
  private AudiobookTocShower target;

  @UiThread
  public AudiobookTocShower_ViewBinding(AudiobookTocShower target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.audiobook_toc_toolbar, "field 'mToolbar'", Toolbar.class);
    // The shadow is taken as a plain View with no class check, but a missing id still throws.
    target.mToolbarShadow = Utils.findRequiredView(source, R.id.toolbar_shadow, "field 'mToolbarShadow'");
    // The list must be a RecyclerView, or the lookup throws and names the field.
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AudiobookTocShower target = this.target;
    // Calling unbind() a second time is treated as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarShadow = null;
    target.mList = null;
  }
}
