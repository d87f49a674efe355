/*
 * Hosts the tablet's three main tabs, web store, library and reading life, each an embedded
 * activity, below a nav header it adds to the layout. Intents choose the starting tab and may load
 * a search or store URL into the web store tab. A stack of earlier tab tags gives back navigation
 * between tabs: switchToTab fills it, and goBackTab and the back key pop it. One receiver gets
 * connectivity and go-to-web-store broadcasts from onCreate until onDestroy, and configuration
 * changes are passed on to the library and reading life tabs.
 */
package com.mirivio.android.screens.tablet;

import android.app.Activity;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.readinglife.ReadingLifeActivityTablet;
import com.mirivio.android.screens.KoboTabActivity;
import com.mirivio.android.ui.BookCoverZoomLayout;
import com.mirivio.android.util.BroadcastActions;
import com.mirivio.android.views.tablet.TabletNavHeader;

import java.util.Stack;

public class TabletMainPage extends KoboTabActivity {

    /**
     * Int extra naming the tab to open: 0 is the web store, 1 the library, 2 reading life,
     * following the order the tabs are added.
     */
    public static final String START_TAB_INDEX_EXTRA = TabletMainPage.class.getName() + ".startTabIndex";
    public static final String GO_TO_WEBSTORE_ACTION = WebStore.class.getName() + ".GoToWebStorePage";
    private static IntentFilter webStoreFilter;


    private String currentTabTag;
    TabletNavHeader navHeader;
    /**
     * Tags of earlier tabs with the most recent on top; switchToTab takes the current tab's tag
     * out of it.
     */
    Stack tabHistory;

    static {
        // Built once for the class and shared by every instance.
        webStoreFilter = new IntentFilter(GO_TO_WEBSTORE_ACTION);
    }

    private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);

    public final boolean isChildScreen() { return false; }

    public final TabletNavHeader getNavHeader() { return navHeader; }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setWindowAnimations(-1);

        // The same receiver is registered for both filters; the single unregisterReceiver in
        // onDestroy removes both registrations.
        registerReceiver(connectivityReceiver, webStoreFilter);
        registerReceiver(connectivityReceiver, BroadcastActions.CONNECTIVITY_ACTION);

        tabHistory = new Stack();
        // Seeded with the library tag, so a page that starts on the web store goes back to the
        // library. Starting on the library clears it again.
        tabHistory.push("library");
        setContentView(R.layout.tablet_main_page);

        ViewGroup container = (ViewGroup) findViewById(R.id.tabs_and_tabcontent);
        navHeader = new TabletNavHeader(this);
        container.addView(navHeader);

        final TabHost tabHost = getTabHost();
        final Intent libraryIntent = new Intent(this, LibraryTablet.class);
        final TabHost.TabSpec libraryTabSpec = tabHost.newTabSpec("library").setIndicator("").setContent(libraryIntent);
        final Intent webstoreIntent = new Intent(this, WebStore.class);
        final TabHost.TabSpec webStoreSpec = tabHost.newTabSpec("webstore").setIndicator("").setContent(webstoreIntent);
        final Intent readingLifeIntent = new Intent(this, ReadingLifeActivityTablet.class);
        final TabHost.TabSpec readingLifeSpec = tabHost.newTabSpec("readingLife").setIndicator("").setContent(readingLifeIntent);


        // The order of adding sets the indices used by switchToTab and the start extra: web store
        // 0, library 1, reading life 2.
        tabHost.addTab(webStoreSpec);
        tabHost.addTab(libraryTabSpec);
        tabHost.addTab(readingLifeSpec);


        tabHost.setOnTabChangedListener(new TabChangeListener(this));
        navHeader.setTabImages(getResources().getConfiguration().orientation);

        handleIntent(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();

        final View zoomLayout = findViewById(R.id.book_cover_zoom_layout);
        if (zoomLayout != null) {
            zoomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(connectivityReceiver);
    }

    private void handleIntent(final Intent intent) {
        // Without the extra, the library tab opens.
        final int tabToSwitch = intent.getIntExtra(START_TAB_INDEX_EXTRA, 1);
        String url = null;

        // tab 0 is the web store
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            // Handle the search
            final String query = intent.getStringExtra(SearchManager.QUERY);
            url = Application.getAppComponent().webStoreHelper().getSearchURL(query, null, null);
            switchToTab(0);
        } else {
            if (tabToSwitch == 0) {
                // A store URL is read from the intent only when the web store tab is requested.
                url = Application.getAppComponent().webStoreHelper().getUrlFromIntent(intent);
            }
            switchToTab(tabToSwitch);
        }

        if (url != null) {
            final WebStore webStoreActivity =
                (WebStore) getLocalActivityManager().getActivity("webstore");
            // If no web store activity exists under its tag, the URL is not loaded.
            if (webStoreActivity != null) {
                webStoreActivity.handleLoadUrl(url);
            }
        }

        // A volume-complete flag asks the library tab to show its recommendations dialog.
        if (intent.getBooleanExtra("VOLUME_IS_COMPLETE_INTENT_PARAM", false)) {

            final Activity libraryActivity = getLocalActivityManager().getActivity("library");
            if (libraryActivity != null) {
                libraryActivity.showDialog(R.id.close_book_recommendations_dialog);
            }
        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        // use this new intent as the current intent
        setIntent(intent);

        //process
        handleIntent(intent);
    }

    public final void switchToTab(final int tabNumber) {
        // While reading life is current and reports that it blocks tab changes, the call does
        // nothing and the history is left as it is.
        if(currentTabTag != null && currentTabTag.equals("readingLife")) {
            final Activity activity = getLocalActivityManager().getActivity("readingLife");
            if(activity != null && ((ReadingLifeActivityTablet)activity).blocksTabChange()) {
                // Current tab is reading life and it must stay, do not change tabs
                return;
            }
        }

        if(currentTabTag != null) {
            tabHistory.push(currentTabTag);
        }

        // Going to the library empties the history, so the back key then falls through to the
        // default handling.
        if(tabNumber == 1) {
            tabHistory.clear();
        }

        getTabHost().setCurrentTab(tabNumber);

        currentTabTag = getTabHost().getCurrentTabTag();

        // Removes the new tab's tag from the history. For example, at the web store, opening
        // reading life leaves [webstore]; opening the web store again pushes readingLife and
        // removes webstore, leaving [readingLife].
        if(tabHistory.contains(currentTabTag)) {
            tabHistory.remove(currentTabTag);
        }
    }

    public final void goBackTab() {
        // Pops the latest tag and shows it without pushing the tab being left, and without the
        // reading life check that switchToTab makes.
        if(tabHistory != null && tabHistory.size() > 0) {
            currentTabTag = (String)tabHistory.pop();
            getTabHost().setCurrentTabByTag(currentTabTag);
        }
    }

    public final boolean canGoBack() {
        return !tabHistory.isEmpty();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here while any earlier tab remains; otherwise the default handling
        // runs.
        if(keyCode == KeyEvent.KEYCODE_BACK && !tabHistory.isEmpty()) {
            goBackTab();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    @Override
    public void onConfigurationChanged (final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // update main page based on new orientation
        final int newOrientation = newConfig.orientation;

        // Reapplies the UI setup and the nav header images for the new orientation, then forwards
        // the change to the library and reading life tabs where they exist; the web store tab is
        // not told.
        UIFactory.setupUI(this);
        navHeader.setTabImages(newConfig.orientation);

        final Activity libraryActivity = getLocalActivityManager().getActivity("library");
        if(libraryActivity != null) {
            libraryActivity.onConfigurationChanged(newConfig);
        }

        final Activity readingLifeActivity = getLocalActivityManager().getActivity("readingLife");
        if(readingLifeActivity != null) {
            readingLifeActivity.onConfigurationChanged(newConfig);
        }
        navHeader.invalidate();
        BookCoverZoomLayout.cancelAnimation(this);
    }
}
