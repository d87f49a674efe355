/*
 * Runs one library action chosen by the "task_name" intent extra: removing a single book, queueing
 * or pausing every eligible library download, or removing several books from the library and/or
 * the device. Any other task value finishes at once with RESULT_CANCELED. Each path ends through
 * setResultAndFinish, called either from a removal callback or from inside a submitted
 * StatelessAsyncTask. All paths read and change content through the inherited mContentProvider.
 */
package com.mirivio.android.screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.external.IntentContract;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.Application;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.download.validator.AutoAccept3gErrorHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ExternalActionActivity extends KoboActivity {

    private static final String TASK_NAME = "task_name";
    private static final String CONTENT_ID = "ContentID";
    private static final String REMOVE_PARAMS = "RemoveParams";
    private static final String ACTION_REMOVE_BOOK = "com.mirivio.android.LaunchRemoveBook";
    private static final String ACTION_DOWNLOAD_ALL = "com.mirivio.android.LaunchDownloadAll";
    private static final String ACTION_PAUSE_ALL = "com.mirivio.android.LaunchPauseAll";
    private static final String ACTION_REMOVE_MULTIPLE_BOOKS = "com.mirivio.android.LaunchRemoveMultipleBooks";
    private static final String REMOVE_LIBRARY_ID_LIST = "LibraryRemoveIDList";
    private static final String REMOVE_DEVICE_ID_LIST = "DeviceRemoveIDList";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // keep the keyboard hidden
        ExternalActionActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);

        String task = getIntent().getStringExtra(TASK_NAME);
        // The intent must carry a task_name extra, since equals is called on it directly.
        // Download-all and pause-all share one method, and the boolean picks the mode.
        if (task.equals(ACTION_REMOVE_BOOK)) {
            executeRemoveBook();
        }
        else if (task.equals(ACTION_DOWNLOAD_ALL)) {
            executeDownloadAll(false);
        }
        else if (task.equals(ACTION_PAUSE_ALL)) {
            executeDownloadAll(true);
        }
        else if (task.equals(ACTION_REMOVE_MULTIPLE_BOOKS)) {
            executeRemoveBooks();
        }
        else {
            setResultAndFinish(RESULT_CANCELED);
        }
    }

    /**
     * Every finishing path goes through here, so the caller always receives an empty Intent with
     * the result code.
     */
    private void setResultAndFinish(int result) {
        Intent intent = new Intent();
        setResult(result, intent);
        finish();
    }

    @Override
    public String getTrackingPageName() {
        return "/Launcher";
    }

    private void executeRemoveBook() {
        final String contentID = getIntent().getStringExtra(CONTENT_ID);
        String removeLocationStr = getIntent().getStringExtra(REMOVE_PARAMS);
        // Enum valueOf needs RemoveParams to be the exact name of a REMOVE_LOCATION constant; a
        // null or unmatched string throws before any removal starts.
        final IntentContract.REMOVE_LOCATION removeLocation = IntentContract.REMOVE_LOCATION.valueOf(removeLocationStr);

        // On success the reading and item-details screens are closed before returning RESULT_OK.
        Runnable onRemoveSuccess = () -> {
            Application.getAppComponent().activitiesManager().finishReadingExperienceAndItemDetails();
            setResultAndFinish(RESULT_OK);
        };

        Runnable onRemoveFailure = () -> setResultAndFinish(RESULT_CANCELED);

        switch (removeLocation) {
            case LIBRARY:
                Application.getAppComponent().legacyBookHelper().removeBookFromLibrary(this, mContentProvider, contentID, onRemoveSuccess, onRemoveFailure);
                break;
            case DEVICE:
                // The device path looks up the Volume content and passes only the success
                // callback.
                Application.getAppComponent().legacyBookHelper().removeBookFromDevice(mContentProvider.getContent(contentID, ContentType.Volume), onRemoveSuccess);
                break;
            default:
                break;
        }
    }

    private void executeDownloadAll(final boolean pause) {
        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                try {
                    // the library's downloads, by the status the download status publisher holds
                    List<String> ids = new ArrayList<>();
                    for (String id : mContentProvider.getLibraryContentIDs()) {
                        DownloadStatus status = mContentProvider.getDownloadStatus(id);
                        // A missing status skips the id. Pausing keeps pausable downloads and
                        // resuming keeps resumable ones; for example, with pause=true, a pausable
                        // A and a status-less B, only A is paused.
                        if (status != null && (pause ? status.isPausable() : status.isResumable())) {
                            ids.add(id);
                        }
                    }
                    if (pause) {
                        Application.getAppComponent().newDownloadManager().pause(ids.toArray(new String[0]));
                    }
                    else {
                        // Resuming converts the collected ids back to library items and queues
                        // them with an AutoAccept3gErrorHandler.
                        Application.getAppComponent().newDownloadManager().queueAll(mContentProvider.getLibraryItemsById(ids), new AutoAccept3gErrorHandler());
                    }
                    setResultAndFinish(RESULT_OK);
                }
                catch(Exception e) {
                    // Any exception while collecting or dispatching ends the activity with
                    // RESULT_CANCELED.
                    Log.e(getClass().getName(), "Error pausing/resuming all downloads", e);
                    setResultAndFinish(RESULT_CANCELED);
                }
            }

        }.submit();
    }

    private void executeRemoveBooks() {
        final ArrayList<String> libraryRemoveIds = getIntent().getStringArrayListExtra(REMOVE_LIBRARY_ID_LIST);
        final ArrayList<String> deviceRemoveIds = getIntent().getStringArrayListExtra(REMOVE_DEVICE_ID_LIST);
        if (deviceRemoveIds != null && libraryRemoveIds != null) {
            // Ids removed from the library are dropped from the device list so each is handled
            // once; library [a,b] and device [b,c] leave device [c]. This changes the list read
            // from the intent.
            deviceRemoveIds.removeAll(libraryRemoveIds);
        }

        // Device removal runs only after every library removal succeeds, so the two phases happen
        // in sequence.
        Runnable onRemoveSuccess = () -> {
            if (deviceRemoveIds != null && !deviceRemoveIds.isEmpty()) {
                removeBooksFromDevice(deviceRemoveIds);
            }
            else {
                setResultAndFinish(Activity.RESULT_OK);
            }
        };
        Runnable onRemoveFailure = () -> setResultAndFinish(Activity.RESULT_CANCELED);

        if (libraryRemoveIds != null && !libraryRemoveIds.isEmpty()) {
            // one delete task per id; success once every one has succeeded
            AtomicInteger toRemove = new AtomicInteger(libraryRemoveIds.size());
            for (String id : libraryRemoveIds) {
                // If a task cannot run because there is no connection, the activity is cancelled
                // and no further tasks are created. The tasks already started cannot bring the
                // counter to zero, so success never follows.
                if (!Application.getAppComponent().deleteItemTask().create(this, id, () -> {
                    if (toRemove.decrementAndGet() == 0) {
                        onRemoveSuccess.run();
                    }
                }).executeIfConnected()) {
                    onRemoveFailure.run();
                    break;
                }
            }
        }
        else if (deviceRemoveIds != null && !deviceRemoveIds.isEmpty()) {
            removeBooksFromDevice(deviceRemoveIds);
        }
        else {
            // Both lists are null or empty, so there is nothing to remove.
            setResultAndFinish(Activity.RESULT_CANCELED);
        }
    }

    /**
     * Archives each volume in the background, then reports RESULT_OK from onPostExecute once the
     * loop ends.
     */
    private void removeBooksFromDevice(final ArrayList<String> volumeIds) {
        new StatelessAsyncTask() {

            @Override
            protected void doTask() {
                for (String id : volumeIds) {
                    // archiveContent broadcasts that the volume was archived (no longer openable)
                    mContentProvider.archiveContent(id);
                }
            }

            @Override
            protected void onPostExecute() {
                super.onPostExecute();
                setResultAndFinish(Activity.RESULT_OK);
            }

        }.submit();
    }
}
