/*
 * Options menu for the library screen, built on BaseOptionsMenuDelegate with the LibraryBase held
 * both by the parent and by the libraryBase field. onCreateOptionsMenu inflates library_menu.
 * onPrepareOptionsMenu then shows or hides its items depending on whether the user is anonymous
 * and on the download manager's queue state. onOptionsItemSelected dispatches the chosen item to sync,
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
import com.mirivio.android.download.DownloadType;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.download.manager.NewDownloadManager;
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
        // The items' numbers of another version (0x7f0c04cc to 0x7f0c04d9) can't hold in this build;
        // they are named.
        switch (item.getItemId()) {
        // The same id literals are matched in onPrepareOptionsMenu and
        // LibraryOptionsMenuDelegatePhone, so renumbering an item means changing every occurrence.
        case R.id.library_sync_menu_item:
            Application.getAppComponent().librarySyncManager().doLibrarySyncIfPossible();
            break;
        case R.id.side_load_menu_item:
            // Side-loading runs only through the external-storage check; the two string resources
            // are passed for UIHelper to report storage that is unavailable or does not support
            // side-loading.
            UIHelper.INSTANCE.runIfExternalStorageAvailable(new Runnable() {
                
                @Override
                public void run() {
                    Application.getAppComponent().navigationHelper().goToSideLoadingPage(libraryBase);
                }
            }, libraryBase);

            break;
        case R.id.pause_downloads_menu_item:
            doDownloadManagement(true);
            break;
        case R.id.resume_downloads_menu_item:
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
            }, libraryBase, libraryBase.getString(R.string.CannotDownloadNoStorage), true);

            break;
        case R.id.settings_menu_item:
            Application.getAppComponent().navigationHelper().launchSettingsPage(activity);
            break;
        case R.id.storage_management_menu_item:
            Application.getAppComponent().navigationHelper().launchStorageManagement(activity);
            break;
        // Ids not handled here, including those of subclasses that defer to this method, go to the
        // parent.
        default:
            super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Anonymous users see only item R.id.sign_in_menu_item; every other library item, settings included,
        // is hidden.
        if (Application.getAppComponent().userProvider().isAnonymousUser()) {
            menu.findItem(R.id.library_sync_menu_item).setVisible(false);
            menu.findItem(R.id.side_load_menu_item).setVisible(false);
            menu.findItem(R.id.settings_menu_item).setVisible(false);
            menu.findItem(R.id.pause_downloads_menu_item).setVisible(false);
            menu.findItem(R.id.resume_downloads_menu_item).setVisible(false);
            menu.findItem(R.id.storage_management_menu_item).setVisible(false);
            menu.findItem(R.id.sign_in_menu_item).setVisible(true);
        } else {
            // Pause is offered only while something is queued and resume only while something is
            // paused, so both or neither can show.
            NewDownloadManager downloadManager = Application.getAppComponent().newDownloadManager();
            final boolean canPauseDownloads = downloadManager.getDownloadQueueSize() > 0;
            final boolean canResumeDownloads = downloadManager.getPausedDownloadsSize() > 0;

            menu.findItem(R.id.library_sync_menu_item).setVisible(true);
            // Sync stays visible but is disabled while the library reports it is updating, so a
            // second sync cannot be started from the menu.
            menu.findItem(R.id.library_sync_menu_item).setEnabled(!libraryBase.isUpdating());
            menu.findItem(R.id.pause_downloads_menu_item).setVisible(canPauseDownloads);
            menu.findItem(R.id.resume_downloads_menu_item).setVisible(canResumeDownloads);
            menu.findItem(R.id.side_load_menu_item).setVisible(true);
            menu.findItem(R.id.settings_menu_item).setVisible(true);
            menu.findItem(R.id.storage_management_menu_item).setVisible(true);
            menu.findItem(R.id.sign_in_menu_item).setVisible(false);
        }

        // Runs in both branches; this class's override configures search only when the device
        // language is Japanese.
        setupSearchActionItem(menu);
    }

    @Override
    protected boolean allowSearchMenuItem() {
        // Search is allowed only for signed-in users.
        return !Application.getAppComponent().userProvider().isAnonymousUser();
    }

    @Override
    protected void setupSearchActionItem(Menu menu) {
        if (DeviceFactory.INSTANCE.isDeviceLanguageJapanese()) {
            super.setupSearchActionItem(menu);
        }
    }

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
                        Application.getAppComponent().newDownloadManager().pauseAllActiveDownloads();
                    } else {
                        Application.getAppComponent().newDownloadManager().resumeAllPausedDownloads();
                    }
                } catch (Exception e) {
                    Log.e(getClass().getName(), "Error pausing/resuming all downloads", e);
                    UIHelper.INSTANCE.showGeneralErrorMessageToast();
                }
            }
        }.submit();
    }
}
