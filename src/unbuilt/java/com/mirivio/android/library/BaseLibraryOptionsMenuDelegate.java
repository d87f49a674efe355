/*
 * Options menu for the library screen, built on BaseOptionsMenuDelegate with the LibraryBase held
 * both by the parent and by the libraryBase field. onCreateOptionsMenu inflates library_menu.
 * onPrepareOptionsMenu then shows or hides its items depending on whether the user is anonymous
 * and on DownloadManager's queue state. onOptionsItemSelected dispatches the chosen item to sync,
 * side-loading, download pause or resume, settings or storage management, and unhandled items fall
 * back to the parent.
 */
package com.mirivio.android.library;

import com.mirivio.android.Application;
import android.view.Menu;
import android.view.MenuItem;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.BaseOptionsMenuDelegate;
import com.mirivio.android.R;
import com.mirivio.android.download.DownloadManager;
import com.mirivio.android.download.DownloadType;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.NavigationHelper;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.SaxLiveContentProvider;
import com.mirivio.android.ui.UIHelper;

public class BaseLibraryOptionsMenuDelegate extends BaseOptionsMenuDelegate {
    /**
     * Kept with the concrete LibraryBase type so handlers can call getMenuInflater and isUpdating
     * and pass it to dialogs; subclasses read it too.
     */
    protected LibraryBase libraryBase;

    public BaseLibraryOptionsMenuDelegate(LibraryBase libraryBase) {
        super(libraryBase);

        this.libraryBase = libraryBase;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The parent's items are added first, then library_menu is inflated into the same menu;
        // returning true lets the menu be shown.
        super.onCreateOptionsMenu(menu);
        
        libraryBase.getMenuInflater().inflate(R.menu.library_menu, menu);
        return true;
    }

    @Override
    public void onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // The same id literals are matched in onPrepareOptionsMenu and
        // LibraryOptionsMenuDelegatePhone, so renumbering an item means changing every occurrence.
        case 2131363021:
            Application.getAppComponent().librarySyncManager().doLibrarySyncIfPossible(libraryBase);
            break;
        case 2131363022:
            // Side-loading runs only through the external-storage check; the two string resources
            // are passed for UIHelper to report storage that is unavailable or does not support
            // side-loading.
            UIHelper.INSTANCE.runIfExternalStorageAvailable(new Runnable() {
                
                @Override
                public void run() {
                    UIHelper.INSTANCE.showSideLoadingDialog(libraryBase);
                }
            }, libraryBase, R.string.ExternalStorageUnavailable, R.string.ExternalStorageNotSupportSideLoading);

            break;
        case 2131363031:
            doDownloadManagement(true);
            break;
        case 2131363032:
            // Resuming is nested: doDownloadManagement(false) is the callback given to
            // show3GDownloadDialogIfNeeded, which itself runs inside the storage check.
            UIHelper.INSTANCE.runIfStorageAvailable(new Runnable() {

                @Override
                public void run() {
                    UIHelper.INSTANCE.show3GDownloadDialogIfNeeded(libraryBase, new Runnable() {

                        @Override
                        public void run() {
                            doDownloadManagement(false);
                        }
                    }, null, DownloadType.BOOKS);
                }
            }, libraryBase, R.string.CannotDownloadNoStorage);

            break;
        case R.id.settings_menu_item:
            NavigationHelper.INSTANCE.launchSettingsPage(activity);
            break;
        case 2131363033:
            NavigationHelper.INSTANCE.launchStorageManagement(activity);
            break;
        // Ids not handled here, including those of subclasses that defer to this method, go to the
        // parent.
        default:
            super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Anonymous users see only item 2131363020; every other library item, settings included,
        // is hidden.
        if (SaxLiveContentProvider.getInstance().isAnonymousUser()) {
            menu.findItem(2131363021).setVisible(false);
            menu.findItem(2131363022).setVisible(false);
            menu.findItem(R.id.settings_menu_item).setVisible(false);
            menu.findItem(2131363031).setVisible(false);
            menu.findItem(2131363032).setVisible(false);
            menu.findItem(2131363033).setVisible(false);
            menu.findItem(2131363020).setVisible(true);
        } else {
            // Pause is offered only while something is queued and resume only while something is
            // paused, so both or neither can show.
            final boolean canPauseDownloads = DownloadManager.getInstance().getDownloadQueueSize() > 0;
            final boolean canResumeDownloads = DownloadManager.getInstance().getPausedDownloadsSize() > 0;

            menu.findItem(2131363021).setVisible(true);
            // Sync stays visible but is disabled while the library reports it is updating, so a
            // second sync cannot be started from the menu.
            menu.findItem(2131363021).setEnabled(!libraryBase.isUpdating());
            menu.findItem(2131363031).setVisible(canPauseDownloads);
            menu.findItem(2131363032).setVisible(canResumeDownloads);
            menu.findItem(2131363022).setVisible(true);
            menu.findItem(R.id.settings_menu_item).setVisible(true);
            menu.findItem(2131363033).setVisible(true);
            menu.findItem(2131363020).setVisible(false);
        }

        // Runs in both branches; this class's override configures search only when the device
        // language is Japanese.
        setupSearchActionItem(menu);
    }

    @Override
    protected boolean allowSearchMenuItem() {
        // Search is allowed only for signed-in users.
        return !SaxLiveContentProvider.getInstance().isAnonymousUser();
    }

    @Override
    protected void setupSearchActionItem(Menu menu) {
        if (DeviceFactory.INSTANCE.isDeviceLanguageJapanese()) {
            super.setupSearchActionItem(menu);
        }
    }

    @Override
    protected boolean allowNewsFeedMenuItem() {
        return true;
    }

    /**
     * pause chooses between pausing every active download and resuming every paused one. The work
     * runs in doTask of the StatelessAsyncTask submitted here. Any exception is logged and
     * reported through the general error dialog instead of propagating.
     */
    private void doDownloadManagement(final boolean pause) {
        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                try {
                    if (pause) {
                        DownloadManager.getInstance().pauseAllActiveDownloads();
                    } else {
                        DownloadManager.getInstance().resumeAllPausedDownloads();
                    }
                } catch (Exception e) {
                    Log.e(getClass().getName(), "Error pausing/resuming all downloads", e);
                    UIHelper.INSTANCE.showGeneralErrorDialog(libraryBase);
                }
            }
        }.submit();
    }
}
