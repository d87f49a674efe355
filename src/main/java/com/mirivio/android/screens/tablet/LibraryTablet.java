/*
 * Runs the library as a tablet screen, usually as a tab inside TabletMainPage, whose nav header
 * and tab host it reaches through getParent. On top of LibraryBase it reworks the anonymous view.
 * When offline, it turns the empty-library view into a network error. It also builds a first-time
 * swipe overlay inside the parent's tab host; while that overlay is visible, it gets the key
 * events and follows the current tab. One ConnectionUtil decides the error view and the overlay,
 * and whether sync failures or anonymous prompts fall back to the empty view.
 */
package com.mirivio.android.screens.tablet;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.librarysync.SyncResult;
import com.mirivio.android.providers.SettingsProvider;
import com.mirivio.android.screens.ContentSource;
import com.mirivio.android.screens.LibraryBase;
import com.mirivio.android.screens.LibraryPage;
import com.mirivio.android.screens.LibraryTab;
import com.mirivio.android.screens.TabAdapter;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.views.FirstTimeLibrarySwipeView;

public class LibraryTablet extends LibraryBase {

    private FirstTimeLibrarySwipeView swipeView;
    private View versionText;
    /**
     * Taken once from the app component when the screen is built, then asked for the connection
     * state at each use.
     */
    private final ConnectionUtil networkMonitor = Application.getAppComponent().connectionUtil();

    @Override
    protected final int getLayoutResource() {

        return R.layout.library_tablet_layout;
    }

    @Override
    protected final TabAdapter createTabAdapter() {
        return new TabAdapter(this, false, LibraryTab.values());
    }

    @Override
    public final boolean canShowPrompts() {
        // Prompts stay off while the settings still mark first-time use.
        return super.canShowPrompts() && !SettingsProvider.getInstance().isFirstTimeUse();
    }

    @Override
    protected final void showAnonymousView() {
        super.showAnonymousView();
        // A ViewStub can be inflated only once, so the inflated view is kept and reused on later
        // calls.
        if (versionText == null) {
            versionText = ((ViewStub) findViewById(R.id.library_version_text_stub)).inflate();
        }
        // The old visibility call was given false: the version text stays hidden.
        versionText.setVisibility(View.GONE);
        // Wires the anonymous sign-in and store buttons and the message text each time this view
        // is shown.
        showContentState();
    }

    @Override
    protected final void hideAnonymousView() {
        super.hideAnonymousView();
        if (versionText != null) {
            versionText.setVisibility(View.GONE);
        }
    }

    private void showContentState() {
        ((Button) findViewById(R.id.anon_library_signin_button)).setOnClickListener(
                v -> Application.getAppComponent().navigationHelper().launchLoginActivity(this));
        findViewById(R.id.anon_library_visit_store_button).setOnClickListener(
                v -> Application.getAppComponent().navigationHelper().goToStore(this));
        ((TextView) findViewById(R.id.anon_message_textview)).setText(R.string.library_anonymous_message);

        // Any sync task that is running is cancelled whenever the anonymous content is set up.
        Application.getAppComponent().librarySyncManager().cancelCurrentSyncTask();
    }

    @Override
    protected final void onEmptyLibraryShown() {

        View closeButton = findViewById(R.id.empty_library_close_button);
        closeButton.setOnClickListener(v -> hideEmptyView());

        View visitStoreButton = findViewById(R.id.empty_library_visit_store_button);
        visitStoreButton.setOnClickListener(v -> Application.getAppComponent().navigationHelper().goToStore(this));

        // Offline, the empty view becomes an error: the button reads OK and reloads from remote,
        // an alert icon replaces the picture, and the store and close buttons are hidden. Online,
        // the two listeners above are the only change made here.
        if (!networkMonitor.isConnected()) {
            /** show empty / error combo */
            Button refreshButton = (Button) findViewById(R.id.empty_library_refresh_button);
            refreshButton.setText(R.string.ok);
            refreshButton.setOnClickListener(v -> reloadFrom(ContentSource.FROM_REMOTE));

            ((ImageView) findViewById(R.id.empty_library_floral))
                    .setImageResource(R.drawable.icon_dialogue_alert);

            TextView title = (TextView) findViewById(R.id.empty_library_title);
            TextView message = (TextView) findViewById(R.id.empty_library_message);

            title.setText(getString(R.string.library_empty_network_error));
            message.setText(getString(R.string.library_empty_error_message));

            visitStoreButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
            refreshButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected final void onTabChanged(final int viewIndex) {
        super.onTabChanged(viewIndex);
        // Started on its own (outside the tablet main page) the screen has no header to name.
        if (getParent() != null) {
            ((TabletMainPage) getParent()).getNavHeader().setPanelNameText(LibraryPage.fromPosition(viewIndex).getTitleId());
        }
        // Keeps the overlay's page in step with the tab and enables its close button once a tab
        // has changed.
        if(swipeView != null) {
            swipeView.setCloseButtonEnabled(true);
            swipeView.setPosition(viewIndex);
        }
    }



    @Override
    protected void onResume() {
        // An overlay closed through its close action is only set to GONE, so it comes back each
        // time the screen resumes.
        if(swipeView != null && swipeView.getVisibility() == View.GONE) {
            swipeView.setVisibility(View.VISIBLE);
        }
        super.onResume();
        refreshViews();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {

        // While the overlay is visible, every key, back included, goes to it instead of to the
        // library.
        return swipeView != null && swipeView.getVisibility() == View.VISIBLE ? swipeView.onKeyDown(keyCode, event) :
               super.onKeyDown(keyCode, event);
    }

    @Override
    protected final void showFirstTimeSwipe(final int visibility) {
        super.showFirstTimeSwipe(visibility);
        // The overlay is built only when the base hides its first-time swipe, the screen sits in
        // TabletMainPage, the device is online and first-time use is still set. Because of the
        // null check, it is made at most once.
        if(visibility == View.GONE) {
            final TabletMainPage tabletMainPage = (TabletMainPage) getParent();
            // Started on its own, the screen has no tab host to hold the overlay.
            if(tabletMainPage != null && networkMonitor.isConnected() && SettingsProvider.getInstance().isFirstTimeUse()) {
                if(swipeView == null) {
                    // Passes the current page and the last page index, for example 3 for an
                    // adapter of four pages.
                    swipeView = new FirstTimeLibrarySwipeView(this, viewPager.getCurrentItem(), viewPager.getAdapter().getCount() - 1);
                    swipeView.setOnCloseAction(() -> swipeView.setVisibility(View.GONE));
                    tabletMainPage.getTabHost().addView(swipeView);
                    // Shown at once only when the library is the activity the tab host currently
                    // displays.
                    if(tabletMainPage.getCurrentActivity() == this) {
                        swipeView.setVisibility(View.VISIBLE);
                    }
                }
            }

        }
    }

    @Override
    protected final void showSyncPrompt() {
        super.showSyncPrompt();

        // An anonymous user without a connection gets the empty view after the prompt.
        if (Application.getAppComponent().userProvider().isAnonymousUser() && !networkMonitor.isConnected()) {
            showEmptyView();
        }
    }

    @Override
    public final void onLibraryUpdated() {
        super.onLibraryUpdated();
        // Library data arrived while the empty view was up, so it is hidden. With VISIBLE, the
        // override above builds no overlay and only the base behaviour runs.
        if (emptyLibraryView != null && emptyLibraryView.getVisibility() == View.VISIBLE) {
            hideEmptyView();
            showFirstTimeSwipe(View.VISIBLE);
        }
    }

    @Override
    public final void onSyncResult(final SyncResult eventType) {
        super.onSyncResult(eventType);

        // A failed sync while offline brings up the empty view.
        if (eventType == SyncResult.FAILED && !networkMonitor.isConnected()) {
            showEmptyView();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Pages are reloaded each time the screen returns from being stopped.
        reloadPages(false);
    }
}
