/*
 * Binds BlueFTEActivity's views from the source view on top of the parent binding and undoes it in
 * unbind. The constructor runs the parent first, then looks up each view by id, throwing if one is
 * missing or of the wrong type, and sends button clicks to onButtonClick. unbind clears the
 * target, its fields and the click listener, then lets the parent clear its own.
 */
package com.mirivio.android.screens;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivio.android.R;
import com.mirivio.android.itemdetails.AbstractContentFadeInActivity_ViewBinding;

/**
 * Binds the BlueFTEActivity fields and its button click after the parent's fields (ButterKnife 10
 * form of BlueFTEActivity$$ViewBinder).
 */
public class BlueFTEActivity_ViewBinding extends AbstractContentFadeInActivity_ViewBinding {
  private BlueFTEActivity target;

  private View buttonView;

  @UiThread
  public BlueFTEActivity_ViewBinding(final BlueFTEActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.my_books_animation_title, "field 'mTitle'", TextView.class);
    target.mDetails = Utils.findRequiredViewAsType(source, R.id.bluefte_details, "field 'mDetails'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bluefte_button, "field 'mButton' and method 'onButtonClick'");
    target.mButton = Utils.castView(view, R.id.bluefte_button, "field 'mButton'", Button.class);
    // Kept so unbind can detach the click listener from the same view.
    buttonView = view;
    // DebouncingOnClickListener ignores a click that arrives before it re-enables itself on the
    // main thread, so a fast double tap calls onButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick();
      }
    });
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.bluefte_linear_layout, "field 'mLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlueFTEActivity target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mDetails = null;
    target.mButton = null;
    target.mLinearLayout = null;

    buttonView.setOnClickListener(null);
    buttonView = null;

    super.unbind();
  }
}
