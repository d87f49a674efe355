package com.mirivio.android.screens;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.actionbarsherlock.app.ActionBar;
import com.mirivio.android.DataHandler;
import com.mirivio.android.R;
import com.mirivio.android.UiHandler;
import com.mirivio.android.dictionary.prompt.DictionaryPrompter;
import com.mirivio.android.model.BookSummary;
import com.mirivio.android.model.Volume;
import com.mirivio.android.screens.actionbar.ActionBarHelper;
import com.mirivio.android.screens.actionbar.ActionBarScreen;
import com.mirivio.android.screens.actionbar.StandardActionBarHelper;
import com.mirivio.android.settings.FeatureFlags;
import com.mirivio.android.settings.display.AnimationFactory;
import com.mirivio.android.sync.DownloadProgress;
import com.mirivio.android.sync.HomeDataListener;
import com.mirivio.android.sync.LibrarySyncManager;
import com.mirivio.android.ui.DialogFactory;
import com.mirivio.android.views.HomePageView;

/**
 * Home screen. It listens for library sync events and turns them into refresh requests on the home
 * page view.
 */
public class HomeActivity extends KoboActivity implements
        View.OnLongClickListener, HomeDataListener, PathProvider, FteAnchorProvider,
        com.mirivio.android.ui.LibraryViewListener  {

    private HomePageView homePageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view is assigned before the sync listener is registered, because the sync callbacks
        // dereference homePageView.
        homePageView = AnimationFactory.createHomePageView(this);
        setContentView(homePageView);

        // A value of 0 clears the window animations for this activity's window.
        getWindow().setWindowAnimations(0);

        DialogFactory.INSTANCE.checkFirstTimeExperience(this);
        // The dictionary prompt is skipped whenever the first-time-experience dialog is shown.
        if (!DialogFactory.INSTANCE.isFirstTimeExperienceShown(this)) {
            DictionaryPrompter.INSTANCE.promptIfNeeded(this);
        }

        LibrarySyncManager.INSTANCE.addListener(this);
    }

    @Override
    protected final UiHandler createUiHandler() {
        return new HomeUiHandler(this);
    }

    @Override
    protected final DataHandler createDataHandler() {
        return new HomeDataHandler(this);
    }

    protected final void syncLibrary() {
        LibrarySyncManager.INSTANCE.requestSync(this, true);
    }

    @Override
    protected final ActionBarHelper createActionBarHelper(ActionBar actionBar) {
        return new StandardActionBarHelper(this, actionBar, ActionBarScreen.HOME);
    }

    @Override
    protected void onDestroy() {
        // Both listeners are removed before super.onDestroy, so no further sync callbacks reach
        // this activity or its view.
        LibrarySyncManager.INSTANCE.removeListener(homePageView);
        LibrarySyncManager.INSTANCE.removeListener(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The orientation is reapplied on every resume, but only while it is locked.
        if (AnimationFactory.isOrientationLocked()) {
            setRequestedOrientation(FeatureFlags.getScreenOrientation());
        }
        // Refreshes requested by sync callbacks are applied here and when the window regains
        // focus.
        homePageView.applyPendingRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        homePageView.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
        case R.id.log_out_dialog:
            return DialogFactory.INSTANCE.createLogOutDialog(this);
        case R.id.clear_local_data_dialog:
            return DialogFactory.INSTANCE.createClearLocalDataDialog(this);
        case R.id.fte_message_home_screen:
            return DialogFactory.createHomeScreenFteDialog(this, this);
        default:
        }
        return super.onCreateDialog(id);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        com.mirivio.android.SessionTracker.INSTANCE.onNavigateBack();
    }

    @Override
    public final View findViewForId(int id) {
        return null;
    }

    @Override
    public final int[] getAnchorPoint(int id) {
        // Only the home-screen first-time-experience dialog has an anchor. It returns {left, top}
        // pixel offsets from dimension resources, and every other id gets null.
        switch (id) {
        case R.id.fte_message_home_screen:
            return new int[] {
                    getResources().getDimensionPixelSize(
                            R.dimen.home_screen_fte_dialog_anchor_point_left_padding),
                    getResources().getDimensionPixelSize(
                            R.dimen.home_screen_fte_dialog_anchor_point_top_padding)
            };
        default:
            return null;
        }
    }

    @Override
    public final String getPath() {
        return homePageView.getPath();
    }

    @Override
    public final void onPathChanged(String newPath) {
        // Any path change requests a refresh. The new path value itself is not used.
        homePageView.requestRefresh();
    }

    @Override
    public final void onVolumeUpdated(Volume volume) {
        volume.getId();
        homePageView.requestRefresh();
    }

    @Override
    public final void onBooksUpdated() {
        updateRefreshMenuItem();
    }

    @Override
    public final void onCoversUpdated() {

    }

    @Override
    public final void onBookSummaryUpdated(BookSummary bookSummary) {

    }

    @Override
    public final void onDownloadProgress(DownloadProgress download) {
        // Download progress only toggles the refresh menu item and does not refresh the home view.
        updateRefreshMenuItem();
    }

    // The refresh menu item is disabled while a sync is running
    private void updateRefreshMenuItem() {
        getActionBarHelper().setMenuItemEnabled(R.id.refresh_library_menu_item,
                !LibrarySyncManager.INSTANCE.isSyncing());
    }

    protected static boolean isLibrarySynced() {
        return LibrarySyncManager.INSTANCE.isSyncing();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // A pending refresh is applied only when focus is gained, not when it is lost.
        if (hasFocus) {
            homePageView.applyPendingRefresh();
        }
    }
}
