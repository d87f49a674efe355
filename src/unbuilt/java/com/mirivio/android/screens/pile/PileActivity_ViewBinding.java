/*
 * Looks up PileActivity's loading spinner, toolbar, view pager and tab strip in the given view and
 * assigns them to its fields at construction. Unbind clears those four fields and the binding's
 * own reference to the activity, and throws if called a second time.
 */
package com.mirivio.android.screens.pile;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.mirivio.android.R;

public class PileActivity_ViewBinding implements Unbinder {
  private PileActivity target;

  @UiThread
  public PileActivity_ViewBinding(PileActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing, so a layout lacking any of these four views fails
    // at bind time instead of later through a null field.
    target.mLoadingSpinner = Utils.findRequiredView(source, R.id.loadingSpinner, "field 'mLoadingSpinner'");
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.tabStrip, "field 'mTabStrip'", PagerSlidingTabStrip.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields set in the constructor are cleared; nothing else on the activity is touched.
    target.mLoadingSpinner = null;
    target.mToolbar = null;
    target.mViewPager = null;
    target.mTabStrip = null;
  }
}
