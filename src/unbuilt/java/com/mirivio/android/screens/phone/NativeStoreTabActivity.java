package com.mirivio.android.screens.phone;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garridex.readerlibrary.view.SlideOutActivityDelegate;
import com.mirivio.android.Application;
import com.mirivio.android.BaseOptionsMenuDelegate;
import com.mirivio.android.ContextMenuDelegate;
import com.mirivio.android.OptionsMenuDelegate;
import com.mirivio.android.R;
import com.mirivio.android.config.Tab;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.library.LibraryListType;
import com.mirivio.android.screens.BaseContentListAdapter;
import com.mirivio.android.screens.GridViewAdapter;
import com.mirivio.android.screens.TabListController;
import com.mirivio.android.screens.TabPage;
import com.mirivio.android.screens.TabViewType;
import com.mirivio.android.ui.CoverItemType;
import com.mirivio.android.screens.TabPageContextMenuDelegate;

public class NativeStoreTabActivity extends TabPage {

    private SlideOutActivityDelegate slideOutActivityDelegate;
    private String trackingPageName;
    private View gridViewToggleButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        slideOutActivityDelegate = new SlideOutActivityDelegate(this);
        trackingPageName = getIntent().getStringExtra("TrackingPageName");
        super.onCreate(savedInstanceState);
        slideOutActivityDelegate.getCloseDetector().setIgnoreNextFling(true);

        if (savedInstanceState == null) {
            Application.getAppComponent().userTracking().trackStoreAccessed();
        }
    }

    @Override
    protected void setupView(int layoutID) {
        slideOutActivityDelegate.onCreate();

        super.setupView(layoutID);

        TextView title = (TextView) findViewById(R.id.tab_title);
        title.setText(getTabDisplayName());
        
        View storeListView = listController.getListViewContainer(LibraryListType.BOOKS.name());
        storeListView.setId(R.id.store_list_view);
        RelativeLayout grandParent = (RelativeLayout)findViewById(R.id.root_view);
        grandParent.addView(storeListView, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));

        gridViewToggleButton = findViewById(R.id.toggle_button);
        gridViewToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TabViewType viewType = getCurrentListAdapter().getViewType();
                changeViewType(viewType == TabViewType.ListView ? TabViewType.GridView : TabViewType.ListView);
            }
        });
    
        slideOutActivityDelegate.setupUI();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nativestoretab;
    }

    @Override
    protected void onResume() {
        super.onResume();
        changeViewType(TabViewType.fromInt(settingsProvider.getViewTypePreference()));
    }

    private void changeViewType(TabViewType type) {
        onChangedViewType(type);
        this.gridViewToggleButton.setSelected(type == TabViewType.GridView);

    }
    @Override
    protected TabListController createListController() {
        return new TabListController(this, false);
    }

    @Override
    protected BaseContentListAdapter createListAdapter(Shelf shelf) {
        // The store grid (StoreGridViewAdapter) waits in src/unbuilt as a recycler adapter of the
        // newer store, which TabPage's lists can't hold; its store covers are drawn here on the
        // grid adapter that they take.
        return new GridViewAdapter(this) {
            @Override
            protected int getGridLayoutId(Content gridItem) {
                return R.layout.browse_book_cover_item;
            }

            @Override
            protected int getListLayoutId(Content gridItem) {
                return R.layout.browse_book_cover_item;
            }

            @Override
            protected CoverItemType getCoverItemType(Content content) {
                return CoverItemType.STORE;
            }
        };
    }

    protected String getTabDisplayName() {
        return getSession().getString("TabDisplayName");
    }

    @Override
    protected Tab makeTabForRequest() {
        Tab tab = super.makeTabForRequest();
        tab.setTabType(getSession().getInt("TabType"));
        return tab;
    }

    @Override
    protected String getTabServerName() {
        return getSession().getString("TabServerName");
    }
    
    @Override
    public String getTrackingPageName() {
        if (!TextUtils.isEmpty(trackingPageName)) {
            return trackingPageName;
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = slideOutActivityDelegate.dispatchTouchEvent(ev);
        if (result)
            return result;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        slideOutActivityDelegate.onConfigurationChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        slideOutActivityDelegate.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    protected ContextMenuDelegate initContextMenuDelegate() {
        return new TabPageContextMenuDelegate(this);
    }

    @Override
    protected OptionsMenuDelegate initOptionsMenuDelegate() {
        return new BaseOptionsMenuDelegate(this);
    }
}
