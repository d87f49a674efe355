/*
 * Binds the bubble's body and header text views and reads its handle overlap dimension from
 * resources. Unbind clears the two views only, because the overlap is a float and holds no
 * reference to release.
 */
package com.mirivio.android.ui.fastscroller;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public class FastScrollerBubble_ViewBinding implements Unbinder {
  private FastScrollerBubble target;

  @UiThread
  public FastScrollerBubble_ViewBinding(FastScrollerBubble target, View source) {
    this.target = target;

    target.mBody = Utils.findRequiredViewAsType(source, 2131362411, "field 'mBody'", TextView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", TextView.class);

    // The dimension is resolved in pixels through the source view's context, after both views are
    // found.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mHandleOverlap = res.getDimension(R.dimen.fast_scroll_bubble_handle_overlap);
  }

  @Override
  @CallSuper
  public void unbind() {
    FastScrollerBubble target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are nulled here.
    target.mBody = null;
    target.mHeader = null;
  }
}
