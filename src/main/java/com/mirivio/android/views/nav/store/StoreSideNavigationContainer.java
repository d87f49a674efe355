/*
 * Hosts the store's ViewPager of fixed pages and switches pages when the side menu reports a
 * selection. setupContainer must run before the other methods: it finds the pager child and wires
 * it to a SimplePagerAdapter over the given views and to a page-change listener. onUpdate maps
 * menu ids to page positions, and onConfigurationChanged rebuilds the pages while keeping the
 * current position.
 */
package com.mirivio.android.views.nav.store;

import android.content.Context;
import android.content.res.Configuration;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.mirivio.android.R;
import com.mirivio.android.ui.SimplePagerAdapter;
import com.mirivio.android.views.nav.ISideNavigationMenuListener;
import com.mirivio.android.views.nav.SideNavigationUpdate;

public class StoreSideNavigationContainer extends RelativeLayout implements ISideNavigationMenuListener {

    protected ViewPager viewPager;
    protected SimplePagerAdapter viewPagerAdapter;

    public StoreSideNavigationContainer(Context context) {
        this(context, null);
    }

    public StoreSideNavigationContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run after the layout's children exist, because the pager is found through findViewById.
     * The order of the views sets the page positions that onUpdate relies on.
     */
    public void setupContainer(ViewPager.OnPageChangeListener listener, View... views) {
        this.viewPager = (ViewPager) findViewById(R.id.view_pager);
        this.viewPagerAdapter = new SimplePagerAdapter(views);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOnPageChangeListener(listener);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // re-attach the adapter so the pager rebuilds its pages, keeping the current item
        super.onConfigurationChanged(newConfig);
        // The position is read first because setting an adapter resets the pager's current item.
        int currentItem = viewPager.getCurrentItem();
        viewPager.setAdapter(null);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setCurrentItem(currentItem);
        viewPager.requestLayout();

    }

    public ViewPager getViewPager() {
           return this.viewPager;
    }

    @Override
    public void onUpdate(SideNavigationUpdate updateInfo) {
        // Maps home to page 0, recommendations to 2 and friends to 3, jumping without animation.
        // Any other id, including null and every Browse or Discover entry, goes to page 1.
        if (TextUtils.equals(updateInfo.getId(), "--home--")) {
            viewPager.setCurrentItem(0,false);
        } else if (TextUtils.equals(updateInfo.getId(), "--rec--")) {
            viewPager.setCurrentItem(2,false);
        } else if (TextUtils.equals(updateInfo.getId(), "--friends--")) {
            viewPager.setCurrentItem(3,false);
        } else {
            viewPager.setCurrentItem(1,false);
        }
    }

}
