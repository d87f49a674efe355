/*
 * Runs the home screen: it shows a home page view, offers the first-time or dictionary prompt, and
 * listens for library sync events from onCreate until onDestroy. Sync events and download progress
 * rebuild the options menu, and onPrepareOptionsMenu then sets the refresh item from the sync
 * state. Path and volume changes only ask the view for a refresh, which the view applies on resume
 * or when the window regains focus. The activity also acts as the anchor provider for the home
 * screen first-time dialog.
 */
package com.mirivio.android.screens;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Volume;
import com.mirivio.android.dictionary.prompt.DictionaryPrompter;
import com.mirivio.android.download.notifications.DownloadProgress;
import com.mirivio.android.model.BookSummary;
import com.mirivio.android.screens.nav.AbstractActionBarController;
import com.mirivio.android.screens.nav.ActionBarController;
import com.mirivio.android.settings.FeatureFlags;
import com.mirivio.android.settings.display.AnimationFactory;
import com.mirivio.android.sync.HomeDataListener;
import com.mirivio.android.ui.DialogFactory;
import com.mirivio.android.views.HomePageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class HomeActivity extends KoboActivity implements
        View.OnLongClickListener, HomeDataListener, PathProvider, FteAnchorProvider,
        com.mirivio.android.ui.LibraryViewListener  {

    /**
     * Set in onCreate. Path lookup, refreshes and activity results are all handed to this view.
     */
    private HomePageView homePageView;
    /**
     * Kept so that onDestroy can dispose the subscription started in onCreate.
     */
    private Disposable syncEvents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        homePageView = AnimationFactory.createHomePageView(this);
        setContentView(homePageView);

        // Resource id 0 sets no window animation style.
        getWindow().setWindowAnimations(0);

        DialogFactory.INSTANCE.checkFirstTimeExperience(this);
        // The dictionary prompt runs only when the first-time experience isn't shown, so at most
        // one of the two opens here.
        if (!DialogFactory.INSTANCE.isFirstTimeExperienceShown(this)) {
            DictionaryPrompter.INSTANCE.promptIfNeeded(this);
        }

        // Each library sync event reaches this screen as a books update.
        syncEvents = Application.getAppComponent().librarySyncManager().subscribeToEvents()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onBooksUpdated(), e -> Log.e("HomeActivity", "library sync events", e));
    }

    /**
     * Whether a sync actually starts is left to the sync manager.
     */
    protected final void syncLibrary() {
        Application.getAppComponent().librarySyncManager().doLibrarySyncIfPossible(true);
    }

    @Override
    protected final AbstractActionBarController initActionBarController(ActionBar actionBar) {
        return new ActionBarController(this, actionBar);
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before super.onDestroy, so no further sync callbacks reach
        // this activity or its view.
        syncEvents.dispose();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The requested orientation is set again on every resume, but only while the orientation
        // is locked.
        if (AnimationFactory.isOrientationLocked()) {
            setRequestedOrientation(FeatureFlags.getScreenOrientation());
        }
        // Applies any refresh that path or volume callbacks requested while the screen was in the
        // background.
        homePageView.applyPendingRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        homePageView.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Ids not listed here fall through to the superclass.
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
        // Returns null for every id, so the first-time dialog is placed only by getAnchorPoint.
        return null;
    }

    @Override
    public final int[] getAnchorPoint(int id) {
        // Returns {left, top} pixel offsets read from dimension resources; any other id gets null.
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
        // newPath is ignored because the view reads its own path when it refreshes.
        homePageView.requestRefresh();
    }

    @Override
    public final void onVolumeUpdated(Volume volume) {
        volume.getId();
        // Only marks the view for refresh; the refresh runs later in applyPendingRefresh.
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
        updateRefreshMenuItem();
    }

    // The refresh menu item is disabled while a sync is running
    private void updateRefreshMenuItem() {
        // Leads the system to call onPrepareOptionsMenu again, which sets the refresh item's
        // state.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean shown = super.onPrepareOptionsMenu(menu);
        // The menu may not contain the refresh item, so a null result just leaves the menu as it
        // is.
        MenuItem refresh = menu.findItem(R.id.refresh_library_menu_item);
        if (refresh != null) {
            // A running sync makes isLibrarySynced return true, so the item is disabled; once the
            // sync ends it is enabled again.
            refresh.setEnabled(!isLibrarySynced());
        }
        return shown;
    }

    protected static boolean isLibrarySynced() {
        return Application.getAppComponent().librarySyncManager().isSyncInProgress();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // A pending refresh is applied only when focus returns, for example after a dialog closes.
        if (hasFocus) {
            homePageView.applyPendingRefresh();
        }
    }
}
