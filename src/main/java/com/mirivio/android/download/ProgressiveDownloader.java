/*
 * Downloads one magazine issue as a chain of tasks and reports progress, pause, failure and
 * completion back through the AbstractDownloader hooks. downloadVolume submits StartDownloadTask,
 * which resolves the download URL, fetches DRM data and stores any decrypt key, then hands the URL
 * to getZave. createNewTask builds either a download, unzip and part-builder chain or, when the
 * save directory already holds content, only the part builder. Listener fields are bound to the
 * head of that chain and turn cancel, exception, progress and completion events into
 * pauseDownload, failDownload, reportDownloadProgress or reportDownloadComplete calls. mIsAborted
 * and isActive are the shared state: abort sets the first, and every terminal path calls
 * releaseLock, which clears the second.
 */
package com.mirivio.android.download;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.ralvavan.events.EventArgs;
import com.ralvavan.events.GenericEvent;
import com.ralvavan.events.SimpleEvent;
import com.ralvavan.exceptions.NetworkLostException;
import com.ralvavan.exceptions.NoActiveNetworkException;
import com.ralvavan.exceptions.NoNetworkException;
import com.ralvavan.exceptions.NoSpaceAvailableException;
import com.ralvavan.tasks.GlobalProgress;
import com.ralvavan.tasks.SimpleProgress;
import com.ralvavan.tasks.Task;
import com.ralvavan.tasks.TasksManagerProxy;
import com.ralvavan.utils.web.DownloadUrlTask;
import com.ralvavan.zip.UnzipTask;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.download.zave.ZavePartBuilderTask;
import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.providers.InsufficientStorageSpaceException;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.responses.DrmInfo;
import com.mirivio.android.providers.api.onestore.responses.metadata.MagazineIssueMetadata;
import com.mirivio.android.providers.api.onestore.responses.metadata.OneStoreDownloadUrlFiller;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.ZAveUtil;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.internal.functions.Functions;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Downloads magazines in parts.  Aborts, network errors and storage errors pause the download instead of
 * cancelling it, so that it can be resumed later on.  Other errors fail the download.
 */
public class ProgressiveDownloader extends AbstractDownloader {

    /**
     * Includes this instance's hashCode() so log lines from separate downloaders can be told
     * apart.
     */
    private final String mTag = "Downloader|ProgressiveDownloader[" + hashCode() + "]";
    /**
     * Passed to ZavePartBuilderTask.setFirstDownloadedPart on multipart flows; the factory does
     * not null-check it.
     */
    private final String mFirstPart;

    private final SaxLiveContentProvider mContentProvider;
    private final OneStore mOneStore;
    private final DebugPrefs mDebugPrefs;
    private final CurrentReadHelper mCurrentReadHelper;
    private final ZAveUtil mZAveUtil;
    private final LiveContentRepository mLiveContentRepository;

    /**
     * Maps an issue id (the task tag) to the head task of the flow running for it. createNewTask
     * adds entries and the cancel, exception and completion listeners remove them, so getZave can
     * reuse a live flow instead of building a second one.
     */
    private final Map issueIDToFirstLinkedTasksRunning = new HashMap<>();
    private final TasksManagerProxy taskManagerProxy = TasksManagerProxy.getInstance(Application.getContext());
    /**
     * Monitor that releaseLock notifies on.
     */
    private final Object lock = new Object();

    /**
     * Volatile because abort writes it while StartDownloadTask's background thread, the progress
     * listener and the supplier lambdas handed to ZavePartBuilderTask read it.
     */
    private volatile boolean mIsAborted;

    ProgressiveDownloader(
        String downloadId,
        String firstPart,
        LiveContentRepository liveContentRepository,
        SaxLiveContentProvider contentProvider,
        OneStore oneStore,
        DebugPrefs debugPrefs,
        CurrentReadHelper currentReadHelper,
        ZAveUtil zAveUtil
    ) {
        super(downloadId, false);
        this.mContentProvider = contentProvider;
        this.mOneStore = oneStore;
        this.mDebugPrefs = debugPrefs;
        this.mFirstPart = firstPart;
        this.mCurrentReadHelper = currentReadHelper;
        this.mZAveUtil = zAveUtil;
        this.mLiveContentRepository = liveContentRepository;
    }

    @Override
    public void abort() {
        Log.d(mTag, "aborting download, telling downloadManager to stop and releasing lock for: " + currentDownloadId);
        // The flag is set before pausing so that a concurrent check in shouldStopDownload, the
        // progress listener or a part builder sees the abort. The lock is then released even if no
        // task chain exists yet.
        mIsAborted = true;
        pauseDownload();
        releaseLock();
    }

    @Override
    protected ContentType getContentType() {
        return ContentType.Magazine;
    }

    @Override
    protected void downloadVolume() {
        Log.d(mTag, "submitting StartDownloadTask: " + currentDownloadId);
        // Runs the setup on a background task, so downloadVolume returns right away and results
        // arrive through the listeners and the AbstractDownloader callbacks.
        new StartDownloadTask().submit();
    }

    private void releaseLock() {
        synchronized (lock) {
            // Clearing isActive makes StartDownloadTask stop after its debug delay and makes the
            // progress listener ignore later events, so the pause is not repeated.
            isActive.set(false);
            lock.notify();
        }
    }


    private void getZave(Context context, String taskTag, String url, ZaveType zaveType) {

        // StartDownloadTask passes currentDownloadId as the tag; a flow already registered under
        // it is moved forward with putFirst rather than rebuilt.
        Task subTask = (Task) issueIDToFirstLinkedTasksRunning.get(taskTag);

        if (subTask == null) {
            createNewTask(context, taskTag, url, zaveType);
        } else {
            taskManagerProxy.putFirst(subTask);
        }
    }


    /**
     * Checks to see if the downloader has been aborted and if so pauses the download and unlocks.
     * @param when A descriptive string of when this check is being done, for logging purposes. Example: "fetching missing download url"
     */
    private boolean shouldStopDownload(String when) {
        // Each call site checks right after a blocking network step, so an abort during that step
        // stops the setup before the next request. On true the caller must return, since the pause
        // and lock release are already done.
        if (mIsAborted) {
            pauseDownload();
            Log.d(mTag, "While " + when + ", download was paused or cancelled");
            releaseLock();
            return true;
        }
        return false;
    }

    private boolean isEmptyOrOnlyContainsPersistenceFile(File possiblyEmpty) {
        // list() gives null when the path is not a readable directory, which counts as empty.
        // Example: a folder holding just .READERPERSISTENCE (in any case) is empty, while one
        // holding that file plus any other entry is not.
        String[] fileNames = possiblyEmpty.list();
        return fileNames == null || (fileNames.length == 1 && ".readerpersistence".equalsIgnoreCase(fileNames[0]));
    }

    private enum ZaveType {
        SINGLEPART, MULTIPART
    }

    private void bindTask(Task formerRoot) {
        // Listeners go on head() because they read the KeyIssueID tag from task.head(). Removing
        // each one before adding it keeps a single registration when a chain is bound more than
        // once.
        Task root = formerRoot.head();
        root.removeWeakCancelListener(cancelListener);
        root.removeWeakExceptionListener(exceptionListener);
        root.removeWeakGlobalProgressListener(globalProgressListener);
        root.removeWeakAllTasksCompleteListener(allTasksCompletedListener);
        root.addWeakCancelListener(cancelListener);
        root.addWeakExceptionListener(exceptionListener);
        root.addWeakGlobalProgressListener(globalProgressListener);
        root.addWeakAllTasksCompleteListener(allTasksCompletedListener);
    }

    /**
     * Calculates and returns global actual progress
     * @return Actual progress (between 0 and 100) if task is not canceled and its progress is a simple progress.
     * -1 otherwise
     */
    private int getGlobalProgress(Task task, GlobalProgress globalProgress) {
        // The current task's percent is scaled by its weight over the global size, the progress
        // already credited is added on top, and + 0.5 rounds on the int cast. Example with size
        // 100: a task of weight 13 at 100 percent with 15 already credited gives 13 + 15 + 0.5 =
        // 28.5, reported as 28.
        if (!task.isCancelled() && globalProgress.getProgress() instanceof SimpleProgress) {
            return (int) (((SimpleProgress) globalProgress.getProgress()).getProgress().intValue()
                        * task.getProgressWeight() / globalProgress.size()
                        + globalProgress.getGlobalProgress() * (100 / globalProgress.size()) + 0.5);
        }

        return -1;
    }

    /**
     * Saves the magazine's metadata and updates the current read.
     * @return always true
     */
    private boolean parseMetadata() {
        // Reads the issue back from the provider by currentDownloadId and saves it again, so the
        // record must already exist. The current-read update runs asynchronously, and only its
        // errors are logged.
        Magazine newlyInstalledMagazine = (Magazine) mContentProvider.getContent(currentDownloadId, ContentType.Magazine);
        mContentProvider.saveContent(newlyInstalledMagazine);
        mCurrentReadHelper.updateCurrentRead(null)
                .subscribe(
                        Functions.EMPTY_ACTION,
                        RxHelper.errorAction("Downloader|ProgressiveDownloader", "Error updating current read")
                );

        return true;
    }

    /**
     * Creates and launches a new task (flow) to download the zave file
     */
    private void createNewTask(Context context, String taskTag, String url, ZaveType zaveType) {
        // Unpacked content goes to savePath and the archive to savePath plus .zave.
        String savePath = mZAveUtil.getZaveSavePath(currentDownloadId);
        final String zavePath = savePath + ".zave";
        try {
            File dest = new File(savePath);
            // The part builder calls this to pause the whole download.
            ZavePartBuilderTask.Callback cancelCallback = this::pauseDownload;
            // A missing directory, or one empty apart from the persistence file, gets the full
            // download, unzip and build chain; otherwise the archive is taken as already unpacked.
            if (!dest.exists() || isEmptyOrOnlyContainsPersistenceFile(dest)) {
                Task downloadZaveTask = new DownloadUrlTask(context, url, zavePath);
                // Listeners read this tag from the chain head to find the map entry to remove;
                // without it their tag.get call would hit a null map.
                downloadZaveTask.setTag(new HashMap() { { put("KeyIssueID", taskTag); }});
                Task unzipTask = new UnzipTask(context, zavePath, savePath, true);
                unzipTask.setTag(new HashMap() { { put("KeyIssueID", taskTag); }});
                final ZavePartBuilderTask zaveBuilderTask = new ZavePartBuilderTask(context,
                        savePath, url, zavePath, currentDownloadId, cancelCallback,
                        () -> mIsAborted);
                // linkedTo builds the chain download, then unzip, then build, so downloadZaveTask
                // stays the head that bindTask and the map receive.
                unzipTask.linkedTo(zaveBuilderTask, true);
                zaveBuilderTask.addWeakCompleteListener(firstPartCompleteEvent);
                downloadZaveTask.linkedTo(unzipTask, true);
                if (zaveType == ZaveType.MULTIPART) {
                    // Weights 13 + 1 + 1 plus the builder's total of 85 add up to the global size
                    // of 100 set below.
                    downloadZaveTask.setProgressWeight(13);
                    unzipTask.setProgressWeight(1);
                    zaveBuilderTask.setProgressWeight(1);
                    zaveBuilderTask.setTotalProgress(85);
                    zaveBuilderTask.setFirstDownloadedPart(mFirstPart);
                } else {
                    // Here the three weights alone add up to 100.
                    downloadZaveTask.setProgressWeight(70);
                    unzipTask.setProgressWeight(29);
                    zaveBuilderTask.setProgressWeight(1);
                }
                downloadZaveTask.getGlobalProgress().setSize(100);
                bindTask(downloadZaveTask);
                issueIDToFirstLinkedTasksRunning.put(taskTag, downloadZaveTask);
                // This allows a serial task policy in each flow declared
                taskManagerProxy.postSerial(downloadZaveTask);
                // putFirst is also the call getZave makes for a flow that is already registered.
                taskManagerProxy.putFirst(downloadZaveTask);
            } else if (zaveType == ZaveType.MULTIPART) {
                final ZavePartBuilderTask zaveBuilderTask = new ZavePartBuilderTask(context,
                    savePath, url, zavePath, currentDownloadId, cancelCallback,
                    () -> mIsAborted);

                zaveBuilderTask.setTotalProgress(85);
                zaveBuilderTask.getGlobalProgress().setSize(100);
                bindTask(zaveBuilderTask);
                // Tagged here because this builder is itself the chain head.
                zaveBuilderTask.setTag(new HashMap() { { put("KeyIssueID", taskTag); }});
                zaveBuilderTask.setFirstDownloadedPart(mFirstPart);
                issueIDToFirstLinkedTasksRunning.put(taskTag, zaveBuilderTask);
                zaveBuilderTask.getGlobalProgress().addGlobalProgress(15d);
                // This allows a serial task policy in each flow declared
                taskManagerProxy.postSerial(zaveBuilderTask);
                taskManagerProxy.putFirst(zaveBuilderTask);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any setup error drops the map entry so a later attempt builds afresh, then fails the
            // download and releases the lock.
            issueIDToFirstLinkedTasksRunning.remove(taskTag);
            failDownload();
            releaseLock();
        }
    }


    /**
     * Event called upon Canceled Task
     */
    private SimpleEvent getCancelListener() {
        return new SimpleEvent() {
            @Override
            public void performed(final Object origin) {
                Task task = (Task) origin;
                Log.d(mTag, "cancelled: " + currentDownloadId);
                Map tag = (Map) task.head().getTag();
                String taskTag = (String) tag.get("KeyIssueID");
                // Dropping the entry lets a later getZave build a fresh flow; a cancel is neither
                // paused nor failed here, and only the lock is released.
                issueIDToFirstLinkedTasksRunning.remove(taskTag);
                releaseLock();
            }
        };
    }


    private GenericEvent getExceptionListener() {
        return (origin, eventArgs) -> {
            Task task = (Task) origin;
            Map tag = (Map) task.head().getTag();
            String taskTag = (String) tag.get("KeyIssueID");
            issueIDToFirstLinkedTasksRunning.remove(taskTag);
            // value1 of the event args holds the exception.
            Exception exception = (Exception) eventArgs.getValue1();
            Log.d(mTag, "exception", exception);
            if (exception instanceof NetworkLostException ||
                    exception instanceof NoNetworkException ||
                    exception instanceof NoActiveNetworkException) {
                // Simply pause on network errors.
                pauseDownload();
            } else if (exception instanceof NoSpaceAvailableException) {
                // Running out of storage pauses as well rather than failing.
                pauseDownload();
            } else {
                // All other errors fail the download.
                failDownload();
            }
            // Every branch ends by releasing the lock.
            releaseLock();
        };
    }

    private GenericEvent getGlobalProgressListener() {
        return new GenericEvent() {
            // Last logged value, kept per listener instance; it only suppresses duplicate log
            // lines, since every value other than -1 is still reported.
            int oldProgress = -1;

            @Override
            public void performed(final Object origin, final EventArgs eventArgs) {
                GlobalProgress globalProgress = (GlobalProgress) eventArgs.getValue1();
                Task task = (Task) origin;
                // An abort cancels the reporting task. Only the first such event while active
                // pauses and releases, because releaseLock clears isActive and later events just
                // log.
                if (mIsAborted) {
                    task.cancel(true);
                    if (isActive.get()) {
                        pauseDownload();
                        Log.d(mTag, "download paused or cancelled: " + currentDownloadId);
                        releaseLock();
                    } else {
                        Log.d(mTag, "ignoring event passed to inactive ProgressiveDownload thread: " + currentDownloadId);
                    }
                    return;
                }
                int progress = getGlobalProgress(task, globalProgress);
                if (progress != oldProgress) {
                    Log.d(mTag, "progress: " + progress);
                    oldProgress = progress;
                }
                // -1 marks a cancelled task or a non-simple progress, and it is not reported.
                if (progress != -1) {
                    reportDownloadProgress(progress, Collections.emptySet());
                }
            }
        };
    }


    private SimpleEvent getAllTasksCompletedListener() {
        return new SimpleEvent() {
            @Override
            public void performed(final Object origin) {
                Task task = (Task) origin;
                Log.d(mTag, "all tasks completed");
                Map tag = (Map) task.head().getTag();
                String taskTag = (String) tag.get("KeyIssueID");
                issueIDToFirstLinkedTasksRunning.remove(taskTag);
                // The .complete marker is written before completion is reported; a failure to
                // write it is only logged, and completion is still reported.
                createDownloadCompleteMarkerFile();
                reportDownloadComplete();
                releaseLock();
            }
        };
    }


    private GenericEvent getFirstPartCompleteEvent() {
        return (origin, eventArgs) -> {
            Log.d(mTag, "first part completed");
            final Task currentTask = (Task) origin;

            /* asynchronously parse the metadata and report progress, using a StatelessAsyncTask */
            new StatelessAsyncTask() {
                @Override
                protected void doTask() {
                    if (!parseMetadata()) {
                        currentTask.cancel(true);
                        failDownload();
                        releaseLock();
                        return;
                    }

                    // Report first part downloaded.
                    reportDownloadProgress(0, Collections.singleton("part1"));
                }
            }.submit();
        };
    }

    class StartDownloadTask extends StatelessAsyncTask {

        @Override
        protected void doTask() {
            String issueId = currentDownloadId;

            // A null issue only leaves the title empty for logging.
            Magazine currentIssue = ((Magazine) mContentProvider.getLocalContent(issueId));

            final String currentIssueTitle;
            if (currentIssue == null) {
                currentIssueTitle = "";
            } else {
                currentIssueTitle = currentIssue.getPublicationName() + " " + currentIssue.getTitle();
                // The stored download URL is reloaded into the issue before it is checked below.
                String downloadUrl = mContentProvider.getMagazineDownloadUrl(issueId);
                currentIssue.setDownloadUrl(downloadUrl);
            }

            Log.d(mTag, "Downloading item with title: " + currentIssueTitle);
            taskManagerProxy.sendNotifications(false);

            if (mDebugPrefs.addDelayDuringMagDownloadInitialization()) {
                Log.d(mTag, "[START] Wait for 10 seconds before telling downloadManager that download has started: " + currentDownloadId);
                SystemClock.sleep(10_000);
                Log.d(mTag, "[END]   Wait for 10 seconds before telling downloadManager that download has started: " + currentDownloadId);
            }

            // Checked after the optional debug delay, so an abort or release during the wait ends
            // the task before downloadStarted is called.
            if (!isActive.get()) {
                Log.d(mTag, "download is no longer active, so ending prematurely: " + currentIssueTitle);
                return;
            }

            Log.d(mTag, "telling downloadmanager that download has started: " + currentIssueTitle);
            downloadStarted();

            DrmInfo drmInfo;
            String downloadUrl;
            try {
                // With no stored URL, metadata is fetched from the store and the URL is filled in
                // and persisted; a null response throws into the catch below.
                if (TextUtils.isEmpty(currentIssue.getDownloadUrl())) {
                    MagazineIssueMetadata metadata = mOneStore.getMagazineMetadata(issueId);
                    if (metadata == null) {
                        throw new Exception("Missing download url for magazine, and unable to retrieve it remotely");
                    } else {
                        OneStoreDownloadUrlFiller.fillUrl(currentIssue, metadata);
                        mContentProvider.saveContent(currentIssue);
                    }
                    if (shouldStopDownload("fetching missing download url")) {
                        return;
                    }
                }

                Log.d(mTag, "fetching drm link and download url for " + currentDownloadId);
                // Debug options: the no-space variant throws InsufficientStorageSpaceException, so
                // the catch pauses instead of failing.
                if (mDebugPrefs.failDownload()) {
                    SystemClock.sleep(1500);
                    if (mDebugPrefs.failDownloadNoSpace()) {
                        throw new InsufficientStorageSpaceException("Failing magazine drm request because debug option is enabled");
                    } else {
                        throw new Exception("Failing magazine drm request because debug option is enabled");
                    }
                } else if (mDebugPrefs.addDelayDuringDrmRequest()) {
                    Log.d(mTag, "[START] Wait for 10 seconds during Magazine DRM request due to debug option");
                    SystemClock.sleep(10_000);
                    Log.d(mTag, "[END]   Wait for 10 seconds during Magazine DRM request due to debug option");
                }
                // first is the DRM link and second the download URL; the URL is required, while
                // the DRM link is optional.
                Pair<String, String> drmLinkAndDownloadUrl =
                        mOneStore.getDrmLinkAndDownloadUrl(currentIssue.getDownloadUrl());
                if (shouldStopDownload("fetching drm link and download url")) {
                    return;
                }

                if (TextUtils.isEmpty(drmLinkAndDownloadUrl.second)) {
                    throw new Exception("Couldn't fetch re-direct url for magazine download");
                }

                downloadUrl = drmLinkAndDownloadUrl.second;

                // Without a DRM link no DRM request is made, and drmInfo stays null.
                if (!TextUtils.isEmpty(drmLinkAndDownloadUrl.first)) {
                    Log.d(mTag, "starting drm request for " + issueId);
                    drmInfo = mOneStore.getDrm(drmLinkAndDownloadUrl.first);
                } else {
                    drmInfo = null;
                }
            } catch (Exception e) {
                Log.e(mTag, "drm request failed for " + issueId + ". Is connected? " + mLiveContentRepository.isConnected(), e);
                // A storage error pauses. Every other exception here is sorted only by
                // connectivity: offline pauses, online fails.
                if (!mLiveContentRepository.isConnected()
                        || e instanceof InsufficientStorageSpaceException
                        || e instanceof NoSpaceAvailableException) {
                    pauseDownload();
                } else {
                    failDownload();
                }
                // Both outcomes release the lock and end the task.
                releaseLock();
                return;
            }

            Log.d(mTag, "finished drm request for " + issueId);

            // Only the first value the map's iterator yields becomes the decrypt key, and the
            // issue is saved again to persist it.
            if (drmInfo != null && !drmInfo.getContentKeys().isEmpty()) {
                Iterator<String> it = drmInfo.getContentKeys().values().iterator();
                currentIssue.setDecryptKey(it.next());
                mContentProvider.saveContent(currentIssue);
            }

            // A last abort check before the chain starts; getZave then receives currentDownloadId
            // as the tag and the multipart type.
            if (shouldStopDownload("fetching magazine drm info")) {
                return;
            }

            /*
             * Launch magazine zave download Task. Metadata is parsed once the first download part finishes.
             */
            getZave(Application.getContext(), currentDownloadId, downloadUrl, ZaveType.MULTIPART);
        }
    }

    private void createDownloadCompleteMarkerFile() {
        try {
            // The marker sits inside the unpacked content directory, and createNewFile leaves an
            // existing marker as it is.
            File completeFile = new File(mZAveUtil.getZaveSavePath(currentDownloadId), ".complete");
            completeFile.createNewFile();
        } catch (IOException e) {
            Log.e(mTag, "Error creating download complete marker file for content id: " + currentDownloadId, e);
        }
    }

    /**
     * Starts true, and releaseLock sets it false; nothing in this class sets it back, so each
     * instance serves one download.
     */
    private final AtomicBoolean isActive = new AtomicBoolean(true);
    /**
     * Each listener is created once per instance, so bindTask removes and re-adds the same
     * objects.
     */
    private final SimpleEvent cancelListener = getCancelListener();
    private final GenericEvent exceptionListener = getExceptionListener();
    private final SimpleEvent allTasksCompletedListener = getAllTasksCompletedListener();
    private final GenericEvent firstPartCompleteEvent = getFirstPartCompleteEvent();
    private final GenericEvent globalProgressListener = getGlobalProgressListener();
}
