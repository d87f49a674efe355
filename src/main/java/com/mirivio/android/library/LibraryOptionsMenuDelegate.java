/*
 * Builds and drives the library screen's options menu on top of BaseOptionsMenuDelegate.
 * onCreateOptionsMenu lets the base set up its items before adding the library menu.
 * onPrepareOptionsMenu then shows or hides those items based on whether the user is anonymous and
 * on the download manager's queue sizes. onOptionsItemSelected maps each item to sign-in, sync,
 * side loading, settings, downloads or storage management, and passes unknown ids to the base
 * class. Most actions go through the app component's shared services, while pausing downloads is
 * handed to a submitted task.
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
import com.mirivio.android.login.Login;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.Helper;

public class LibraryOptionsMenuDelegate extends BaseOptionsMenuDelegate {
    protected LibraryBase libraryBase;

    public LibraryOptionsMenuDelegate(LibraryBase libraryBase) {
        super(libraryBase);
        this.libraryBase = libraryBase;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The library items are inflated after the base menu is set up. The menu's and its items'
        // numbers of another version (0x7f13000d, 0x7f0d0509 to 0x7f0d0517) can't hold in this
        // build; they are named.
        libraryBase.getMenuInflater().inflate(R.menu.library_menu, menu);
        return true;
    }

    @Override
    public void onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.sign_in_menu_item:
                // sign in
                Helper.getDefaultClickListener(libraryBase, Login.class).onClick(null);
                break;
            case R.id.library_sync_menu_item:
                // synchronize the library
                Application.getAppComponent().librarySyncManager().doLibrarySyncIfPossible();
                break;
            case R.id.side_load_menu_item:
                // side loading
                UIHelper.INSTANCE.runIfExternalStorageAvailable(
                    new Runnable() {
                        @Override
                        public void run() {
                            Application.getAppComponent().navigationHelper().goToSideLoadingPage(libraryBase);
                        }
                    },
                    libraryBase);
                break;
            case R.id.settings_menu_item:
                // settings
                Application.getAppComponent().navigationHelper().launchSettingsPage(activity);
                break;
            case R.id.resume_downloads_menu_item:
                // download all content
                UIHelper.INSTANCE.runIfStorageAvailable(
                    new Runnable() {
                        @Override
                        public void run() {
                            UIHelper.INSTANCE.show3GDownloadDialogIfNeeded(libraryBase, new Runnable() {
                                @Override
                                public void run() {
                                    libraryBase.downloadAllContent();
                                }
                            }, null, DownloadType.BOOKS);
                        }
                    },
                    libraryBase,
                    libraryBase.getString(R.string.CannotDownloadNoStorage),
                    true);
                break;
            case R.id.pause_downloads_menu_item:
                // pause all downloads
                doDownloadManagement(true);
                break;
            case R.id.storage_management_menu_item:
                // storage management
                Application.getAppComponent().navigationHelper().launchStorageManagement(activity);
                break;
            default:
                // Ids not handled here, such as those of the base menu, fall back to the base
                // class.
                super.onOptionsItemSelected(item);
                break;
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        boolean isLoggedIn = !Application.getAppComponent().userProvider().isAnonymousUser();

        // Anonymous users see only the sign-in item, and every library action is hidden.
        if (!isLoggedIn) {
            menu.findItem(R.id.library_sync_menu_item).setVisible(false);
            menu.findItem(R.id.side_load_menu_item).setVisible(false);
            menu.findItem(R.id.settings_menu_item).setVisible(false);
            menu.findItem(R.id.pause_downloads_menu_item).setVisible(false);
            menu.findItem(R.id.resume_downloads_menu_item).setVisible(false);
            menu.findItem(R.id.storage_management_menu_item).setVisible(false);
            menu.findItem(R.id.sign_in_menu_item).setVisible(true);
        } else {
            NewDownloadManager downloadManager = Application.getAppComponent().newDownloadManager();
            int downloadCount = downloadManager.getDownloadQueueSize();
            // Pause appears only when downloads are queued and resume only when some are paused,
            // so with 3 queued and 0 paused only pause shows.
            boolean canPause = downloadCount > 0;

            int pausedCount = downloadManager.getPausedDownloadsSize();
            boolean canResume = pausedCount > 0;

            menu.findItem(R.id.library_sync_menu_item).setVisible(true);
            // Sync stays visible but is disabled while the library reports it is updating.
            menu.findItem(R.id.library_sync_menu_item).setEnabled(!libraryBase.isUpdating());
            menu.findItem(R.id.pause_downloads_menu_item).setVisible(canPause);
            menu.findItem(R.id.resume_downloads_menu_item).setVisible(canResume);
            menu.findItem(R.id.side_load_menu_item).setVisible(true);
            menu.findItem(R.id.settings_menu_item).setVisible(true);
            menu.findItem(R.id.storage_management_menu_item).setVisible(true);
            menu.findItem(R.id.sign_in_menu_item).setVisible(false);
        }

        // Runs for both branches; the override below limits the search setup to Japanese-language
        // devices.
        setupSearchActionItem(menu);
    }

    @Override
    protected boolean allowSearchMenuItem() {
        // Allow search menu item only for logged in users
        return !Application.getAppComponent().userProvider().isAnonymousUser();
    }

    @Override
    protected void setupSearchActionItem(Menu menu) {
        // Search is only set up on Japanese-language devices
        if (DeviceFactory.INSTANCE.isDeviceLanguageJapanese()) {
            // On other device languages the base search setup never runs.
            super.setupSearchActionItem(menu);
        }
    }

    protected boolean allowNewsFeedMenuItem() {
        // this is the library page, always allow
        return true;
    }

    private void doDownloadManagement(final boolean pause) {
        // The pause or resume call and its error handling live in the task's doTask, and the task
        // is started with submit.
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
                    // Any failure is logged and shown as a generic error toast rather than
                    // rethrown.
                    Log.e("Downloader|" + getClass().getSimpleName(), "Error pausing/resuming all downloads", e);
                    UIHelper.INSTANCE.showGeneralErrorMessageToast();
                }
            }
        }.submit();
    }
}
