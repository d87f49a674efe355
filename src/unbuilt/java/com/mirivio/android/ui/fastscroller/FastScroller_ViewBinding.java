/*
 * Connects a FastScroller to its handle, bubble and fte child views, checks each against its own
 * class, and clears them in unbind.
 */
package com.mirivio.android.ui.fastscroller;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public final class FastScroller_ViewBinding implements Unbinder {
  private FastScroller target;

  @UiThread
  public FastScroller_ViewBinding(FastScroller target, View source) {
    this.target = target;

    // This binding only stores the references to these children and binds nothing inside them, so
    // their own fields are filled elsewhere.
    target.mHandle = Utils.findRequiredViewAsType(source, R.id.handle, "field 'mHandle'", FastScrollerHandle.class);
    target.mBubble = Utils.findRequiredViewAsType(source, R.id.bubble, "field 'mBubble'", FastScrollerBubble.class);
    target.mFte = Utils.findRequiredViewAsType(source, R.id.fte, "field 'mFte'", FastScrollerFte.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FastScroller target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHandle = null;
    target.mBubble = null;
    target.mFte = null;
  }
}
