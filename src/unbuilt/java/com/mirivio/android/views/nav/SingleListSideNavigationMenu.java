/*
 * Abstract side menu that places one MutableListView inside a ScrollView filling this layout. It
 * gives the list the adapter returned by the subclass's getListAdapter.
 */
package com.mirivio.android.views.nav;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.mirivio.android.screens.BaseListAdapter;
import com.mirivio.android.views.MutableListView;

public abstract class SingleListSideNavigationMenu extends BaseSideNavigationMenu {

    protected MutableListView listView;

    public SingleListSideNavigationMenu(Context context) {
        this(context, null);
    }

    public SingleListSideNavigationMenu(Context context, AttributeSet attrs) {
        super(context, attrs);

        ScrollView scrollView = new ScrollView(context);
        this.listView = new MutableListView(context);

        scrollView.addView(this.listView);
        FrameLayout.LayoutParams scrollParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);

        addView(scrollView, scrollParams);

        // The adapter is requested while this constructor runs, ahead of any subclass constructor
        // body. It must therefore be buildable from state available at that point.
        BaseListAdapter adapter = getListAdapter();
        this.listView.setAdapter(adapter);

    }

}
