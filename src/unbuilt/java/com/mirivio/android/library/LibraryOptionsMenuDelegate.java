package com.mirivio.android.library;

import com.mirivio.android.Application;
import android.view.Menu;
import android.view.MenuItem;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.BaseOptionsMenuDelegate;
import com.mirivio.android.download.DownloadManager;
import com.mirivio.android.download.DownloadType;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.NavigationHelper;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.SaxLiveContentProvider;
import com.mirivio.android.screens.Login;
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
        // The library items are inflated after the base menu is set up.
        libraryBase.getMenuInflater().inflate(2131820557, menu);
        return true;
    }

    @Override
    public void onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 2131428617:
                // sign in
                Helper.getDefaultClickListener(libraryBase, Login.class).onClick(null);
                break;
            case 2131428618:
                // synchronize the library
                Application.getAppComponent().librarySyncManager().doLibrarySyncIfPossible(libraryBase);
                break;
            case 2131428619:
                // side loading
                UIHelper.INSTANCE.runIfExternalStorageAvailable(
                    new Runnable() {
                        @Override
                        public void run() {
                            UIHelper.INSTANCE.showSideLoadingDialog(libraryBase);
                        }
                    },
                    libraryBase,
                    2131427441,
                    2131427458);
                break;
            case 2131428620:
                // settings
                NavigationHelper.INSTANCE.launchSettingsPage(activity);
                break;
            case 2131428629:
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
                    2131427457);
                break;
            case 2131428630:
                // pause all downloads
                doDownloadManagement(true);
                break;
            case 2131428631:
                // storage management
                NavigationHelper.INSTANCE.launchStorageManagement(activity);
                break;
            default:
                super.onOptionsItemSelected(item);
                break;
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        boolean isLoggedIn = !SaxLiveContentProvider.getInstance().isAnonymousUser();

        // Anonymous users see only sign-in, and every other library item is hidden.
        if (!isLoggedIn) {
            menu.findItem(2131428618).setVisible(false);
            menu.findItem(2131428619).setVisible(false);
            menu.findItem(2131428620).setVisible(false);
            menu.findItem(2131428630).setVisible(false);
            menu.findItem(2131428629).setVisible(false);
            menu.findItem(2131428631).setVisible(false);
            menu.findItem(2131428617).setVisible(true);
        } else {
            int downloadCount = DownloadManager.getInstance().getDownloadQueueSize();
            // The pause item shows only while downloads are queued. The item handled as
            // download-all shows only when paused downloads exist.
            boolean canPause = downloadCount > 0;

            int pausedCount = DownloadManager.getInstance().getPausedDownloadsSize();
            boolean canResume = pausedCount > 0;

            menu.findItem(2131428618).setVisible(true);
            // Sync stays visible but is disabled while libraryBase reports an update in progress.
            menu.findItem(2131428618).setEnabled(!libraryBase.isUpdating());
            menu.findItem(2131428630).setVisible(canPause);
            menu.findItem(2131428629).setVisible(canResume);
            menu.findItem(2131428619).setVisible(true);
            menu.findItem(2131428620).setVisible(true);
            menu.findItem(2131428631).setVisible(true);
            menu.findItem(2131428617).setVisible(false);
        }

        // Runs for both logged-in and anonymous users. The override below adds a language check.
        setupSearchActionItem(menu);
    }

    @Override
    protected boolean allowSearchMenuItem() {
        // Allow search menu item only for logged in users
        return !SaxLiveContentProvider.getInstance().isAnonymousUser();
    }

    @Override
    protected void setupSearchActionItem(Menu menu) {
        // Search is only set up on Japanese-language devices
        if (DeviceFactory.INSTANCE.isDeviceLanguageJapanese()) {
            // The base search setup runs only on Japanese-language devices. Elsewhere the search
            // item is left as inflated.
            super.setupSearchActionItem(menu);
        }
    }

    @Override
    protected boolean allowNewsFeedMenuItem() {
        // this is the library page, always allow
        return true;
    }

    private void doDownloadManagement(final boolean pause) {
        // The pause or resume call is submitted as a task rather than run inline. Any exception is
        // logged and a general error dialog is shown instead of being thrown.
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
                    Log.e("Downloader|" + getClass().getSimpleName(), "Error pausing/resuming all downloads", e);
                    UIHelper.INSTANCE.showGeneralErrorDialog(libraryBase);
                }
            }
        }.submit();
    }
}
