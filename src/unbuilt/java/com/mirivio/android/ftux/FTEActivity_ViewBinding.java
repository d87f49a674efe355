/*
 * Connects an FTEActivity's tab strip and view pager to views under the given root, casting each
 * to its library class, and clears both references once in unbind.
 */
package com.mirivio.android.ftux;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.mirivio.android.R;

public class FTEActivity_ViewBinding implements Unbinder {
    private FTEActivity target;

    @UiThread
    public FTEActivity_ViewBinding(FTEActivity target, View view) {
        this.target = target;
        // The layout must use PagerSlidingTabStrip or a subclass under fte_indicator, or the class
        // check throws.
        target.mTabStrip = (PagerSlidingTabStrip) Utils.findRequiredViewAsType(view, R.id.fte_indicator, "field 'mTabStrip'", PagerSlidingTabStrip.class);
        target.mViewPager = (ViewPager) Utils.findRequiredViewAsType(view, R.id.fte_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FTEActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabStrip = null;
        target.mViewPager = null;
    }
}
