/*
 * Binds the label and the button of a FilterFooter, both as TextView, and releases them on a
 * single unbind call.
 */
package com.mirivio.android.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public class FilterFooter_ViewBinding implements Unbinder {
  private FilterFooter target;

  @UiThread
  public FilterFooter_ViewBinding(FilterFooter target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
    // The button id is given as a literal number instead of through R, and a lookup failure still
    // reports mButton by name.
    target.mButton = Utils.findRequiredViewAsType(source, 2131362431, "field 'mButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterFooter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mButton = null;
  }
}
