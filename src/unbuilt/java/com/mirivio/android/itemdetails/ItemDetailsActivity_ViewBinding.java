/*
 * Binds the item details screen's loading spinner, toolbar, tab strip and view pager from the
 * activity's tree, and clears them in unbind. All four are required, so construction fails if an
 * id is missing or, for the last three, if the view has the wrong class.
 */
package com.mirivio.android.itemdetails;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.mirivio.android.R;

public class ItemDetailsActivity_ViewBinding implements Unbinder {
    private ItemDetailsActivity target;

    @UiThread
    public ItemDetailsActivity_ViewBinding(ItemDetailsActivity target, View source) {
        this.target = target;
        target.mLoadingSpinner = Utils.findRequiredView(source, R.id.item_detail_loading_spinner, "field 'mLoadingSpinner'");
        // The cast targets the androidx appcompat Toolbar, so a framework android.widget.Toolbar
        // at this id fails, and the pager below must likewise be the androidx ViewPager.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.item_details_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.item_details_tab_strip, "field 'mTabStrip'", PagerSlidingTabStrip.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.item_details_view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ItemDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoadingSpinner = null;
        target.mToolbar = null;
        target.mTabStrip = null;
        target.mViewPager = null;
    }
}
