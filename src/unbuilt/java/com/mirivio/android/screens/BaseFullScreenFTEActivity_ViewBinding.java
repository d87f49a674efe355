/*
 * Wires a full-screen first-run activity. It binds the page indicator, view pager, skip view and
 * done text view from a source view, and routes clicks on skip and done to the activity's
 * onFTESkip and onButtonClick. The two clickable views are kept so that unbind can remove their
 * listeners as well as null the activity's fields.
 */
package com.mirivio.android.screens;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivio.android.R;

import me.relex.circleindicator.CircleIndicator;

public class BaseFullScreenFTEActivity_ViewBinding implements Unbinder {
  private BaseFullScreenFTEActivity target;

  /**
   * Skip view kept only so unbind can remove its click listener; viewSource1 does the same for the
   * done view.
   */
  private View viewSource;

  private View viewSource1;

  @UiThread
  public BaseFullScreenFTEActivity_ViewBinding(final BaseFullScreenFTEActivity target, View source) {
    this.target = target;

    View view;
    target.mPageIndicator = Utils.findRequiredViewAsType(source, R.id.fte_page_indicator, "field 'mPageIndicator'", CircleIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.fte_viewpager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.fte_skip, "field 'mSkip' and method 'onFTESkip'");
    target.mSkip = view;
    viewSource = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread runs the
    // re-enable it posts after each click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFTESkip();
      }
    });
    view = Utils.findRequiredView(source, R.id.fte_done, "field 'mFTEDone' and method 'onButtonClick'");
    // Found first as a plain View, because that view also takes the listener, then checked and
    // cast to TextView for the field.
    target.mFTEDone = Utils.castView(view, R.id.fte_done, "field 'mFTEDone'", TextView.class);
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFullScreenFTEActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPageIndicator = null;
    target.mViewPager = null;
    target.mSkip = null;
    target.mFTEDone = null;

    // Removing the listeners releases the anonymous classes, which hold the activity.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
  }
}
