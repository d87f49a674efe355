/*
 * Looks up four views for a full-screen first-run activity, stores them in its fields and wires
 * two of them to click handlers; unbind nulls the same four fields. Clicks pass through
 * DebouncingOnClickListener, which drops repeat clicks arriving in quick succession.
 */
package com.mirivio.android.screens;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.relex.circleindicator.CircleIndicator;

public class BaseFullScreenFTEActivity$$ViewBinder<T extends BaseFullScreenFTEActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131886997, "field 'mPageIndicator'");
    target.mPageIndicator = finder.<CircleIndicator>castView(view, 2131886997, "field 'mPageIndicator'");
    view = finder.findRequiredView(source, 2131886825, "field 'mViewPager'");
    target.mViewPager = finder.<ViewPager>castView(view, 2131886825, "field 'mViewPager'");
    view = finder.findRequiredView(source, 2131886996, "field 'mSkip' and method 'onFTESkip'");
    // mSkip is kept as a plain View, so no cast is needed; its click runs onFTESkip.
    target.mSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFTESkip();
      }
    });
    view = finder.findRequiredView(source, 2131886998, "field 'mFTEDone' and method 'onButtonClick'");
    target.mFTEDone = finder.<TextView>castView(view, 2131886998, "field 'mFTEDone'");
    // The listener goes on the view just cast to TextView, so tapping it calls onButtonClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonClick();
      }
    });
  }

  /**
   * The click listeners set in bind stay on the views; only the field references are cleared here.
   */
  @Override public void unbind(T target) {
    target.mPageIndicator = null;
    target.mViewPager = null;
    target.mSkip = null;
    target.mFTEDone = null;
  }
}
