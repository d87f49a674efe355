/*
 * Binds the text view of a FastScrollerFte and routes clicks on its mask view to the target's hide
 * method. The mask is kept in hideView so that unbind can remove that listener as well as null the
 * text field.
 */
package com.mirivio.android.ui.fastscroller;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public final class FastScrollerFte_ViewBinding implements Unbinder {
  private FastScrollerFte target;

  private View hideView;

  @UiThread
  public FastScrollerFte_ViewBinding(final FastScrollerFte target, View source) {
    this.target = target;

    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mask, "method 'hide'");
    hideView = view;
    // The debouncing listener ignores clicks that arrive before it re-enables, so a quick double
    // tap calls hide once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hide();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FastScrollerFte target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;

    // Removing the listener drops the anonymous listener's hold on the target.
    hideView.setOnClickListener(null);
    hideView = null;
  }
}
