/*
 * Synchronizes the local cloud library with the server's copy in a background task. It pages
 * through remote volumes, then fetches magazines and stacks in one request, and feeds each item
 * into a LibrarySyncContents accumulator that decides what to save, download, redownload or
 * delete. doTask runs the two phases in order; after each phase it saves the results, removes
 * library entries the server no longer lists and calls every LibrarySyncListener, and it calls
 * them again at the end. A static counter shared by all instances keeps one ongoing status-bar
 * notification visible while any notifying sync runs. Cancellation is polled before each remote
 * request and surfaces as a private exception that doTask turns into a CANCEL result.
 */
package com.mirivio.android.library.sync;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.garridex.readerlibrary.external.IntentContract;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.DateUtil;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.KoboException;
import com.mirivio.android.R;
import com.mirivio.android.config.Tab;
import com.mirivio.android.content.BookmarkableContent;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.EPubInfo;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.Stack;
import com.mirivio.android.content.Volume;
import com.mirivio.android.download.DownloadManager;
import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.library.LibraryBase;
import com.mirivio.android.providers.Cache;
import com.mirivio.android.providers.PopulateTabContext;
import com.mirivio.android.providers.RatingProvider;
import com.mirivio.android.providers.RecommendationProvider;
import com.mirivio.android.providers.ReviewsProvider;
import com.mirivio.android.providers.SaxLiveContentProvider;
import com.mirivio.android.providers.SettingsProvider;
import com.mirivio.android.providers.ShelvesProvider;
import com.mirivio.android.providers.SocialContentProvider;
import com.mirivio.android.readinglife.eventengine.EventEngineHelper;
import com.mirivio.android.readinglife.synching.SocialRequestHelper;
import com.mirivio.android.screens.ContentSource;
import com.mirivio.android.util.EPubUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * On success, listeners receive onSyncStarted, onVolumesSynced, onMagazinesAndStacksSynced and
 * onSyncFinished in that order. A failed or cancelled run skips the remaining phase callbacks but
 * still reaches onSyncFinished.
 */
public class LibrarySyncTask extends StatelessAsyncTask {

    /**
     * Counts notifying syncs across all instances. showSyncNotification raises it on start and
     * lowers it on stop, and the notification stays up while the count is above zero.
     */
    private static AtomicInteger syncNotiSemaphore = new AtomicInteger(0);

    /**
     * Built fresh at the start of each doTask run, so it is null until then; the post-sync
     * broadcast and doPostSyncingTasks read it afterwards.
     */
    private LibrarySyncContents librarySyncContents;
    /**
     * The caller's set, iterated directly on every callback without being copied.
     */
    private final Set<LibrarySyncListener> syncListeners;
    /**
     * Null when the task was created without a notification; showSyncNotification then does
     * nothing and leaves the shared counter untouched.
     */
    private Notification syncNotification;

    /**
     * Reported through onSyncFinished; only SUCCESS leads to the finished broadcast and the
     * follow-up syncs in doTask.
     */
    public static enum LibrarySyncResult {
        SUCCESS,
        CANCEL,
        ERROR
    }

    /**
     * Accumulates one run's decisions. Every remote item passes through addSyncContent, which
     * compares it with the local copy of the same id and files it into the save, download,
     * redownload or queued maps. doTask separately strikes each returned id from the delete
     * candidates. Insertion-ordered maps keep server order for saving and downloading.
     */
    private static class LibrarySyncContents {
        //Local contents at the beginning of the sync
        private HashMap<String, Content> localContents;

        //Local contents not in sync content at the end of the sync. Will be deleted at the end of the sync.
        private HashMap<String, Content> localContentsToDelete;

        //All contents in sync content
        private HashMap<String, Content> allSyncContents;

        //All contents in sync content which are not in initial localContents
        private HashMap<String, Content> newContentsFromSync;

        //Subset of syncContents which should be saved to local.
        private HashMap<String, Content> volumesToSave;
        private HashMap<String, Content> magazinesToSave;
        private HashMap<String, Content> stacksToSave;

        //Content on the queue for the downloads service to download
        private HashMap<String, Content> volumesToDownload;
        private HashMap<String, Content> magazinesToDownload;

        //ContentIDs with boolean of whether it supports progressive download pairs
        private HashMap<String, Boolean> volumesToRedownload;

        //ContentIDs with boolean of whether it supports progressive download pairs to be operated as
        // queued
        private HashMap<String, Boolean> volumesToInitAsQueuedForDownload;

        //Number of first downloads still to be initialised as queued.
        private int numDownloadsToInitAsQueued = 0;

        /**
         * The caller's map is kept, not copied, so addLocalContents also adds to it. The settings
         * flag is set here, so only a construction that finds it unset gets the first-downloads
         * quota; later ones start at zero.
         */
        public LibrarySyncContents(HashMap<String, Content> localContents) {

            this.localContents = localContents;

            allSyncContents = new LinkedHashMap<String, Content>();
            newContentsFromSync = new LinkedHashMap<String, Content>();
            volumesToSave = new LinkedHashMap<String, Content>();
            magazinesToSave = new LinkedHashMap<String, Content>();
            stacksToSave = new LinkedHashMap<String, Content>();
            // The download maps, like the other maps, keep the order in which content was added.
            volumesToDownload = new LinkedHashMap<String, Content>();
            magazinesToDownload = new LinkedHashMap<String, Content>();
            volumesToRedownload = new LinkedHashMap<String, Boolean>();
            volumesToInitAsQueuedForDownload = new LinkedHashMap<String, Boolean>();
            localContentsToDelete = new HashMap<String, Content>();


            //Set initial number of downloads to be operated as queued for download
            if (!SettingsProvider.getInstance().hasInitFirstDownloadsAsQueued()) {
                SettingsProvider.getInstance().setHasInitFirstDownloadsAsQueued(true);
                numDownloadsToInitAsQueued = DownloadManager.NUM_FIRST_DOWNLOADS_TO_QUEUE;
            }
        }

        /**
         * Files a remote item only when shouldSaveRemoteContent says it differs from the local
         * copy, after merging preserved local values into it. Only downloadable volumes with no
         * local copy become downloads. With a remaining quota of two, the first two such volumes
         * go to the queued map with false as their progressive-download flag, and the third goes
         * to volumesToDownload. Existing volumes may instead be marked for redownload, again with
         * false. Magazines are downloaded only when new, and non-bookmarkable items other than
         * stacks are not filed.
         */
        public void addSyncContent(Content remoteContent) {
            allSyncContents.put(remoteContent.getId(), remoteContent);
            Content localContent = localContents.get(remoteContent.getId());

            if (localContent == null) {
                newContentsFromSync.put(remoteContent.getId(), remoteContent);
            }

            if (shouldSaveRemoteContent(remoteContent, localContent)) {
                remoteContent.preserveValuesFromLocalContent(localContent);
                if (remoteContent instanceof BookmarkableContent) {
                    boolean shouldDownload = localContent == null && remoteContent.canBeDownloaded();

                    if (remoteContent.getType().equals(ContentType.Volume)) {
                        Volume volume = (Volume) remoteContent;
                        volumesToSave.put(volume.getId(), volume);
                        // mark book as new unless a known local copy is bookmarked past the first page.
                        volume.setNew(localContent == null ||
                                !volume.isBookmarkedNotAtFirstPage());
                        if (shouldDownload && numDownloadsToInitAsQueued > 0) {
                            volumesToInitAsQueuedForDownload.put(volume.getId(), false);
                            numDownloadsToInitAsQueued--;
                        } else if (shouldDownload) {
                            volumesToDownload.put(volume.getId(), volume);
                        } else if (localContent != null && shouldRedownloadContent(volume, localContent)) {
                            //TODO decide how to handle redownloading magazines (page structure
                            // changed)
                            volumesToRedownload.put(volume.getId(), false);
                        }
                    } else if (remoteContent.getType().equals(ContentType.Magazine)) {
                        Magazine magazine = (Magazine) remoteContent;
                        magazinesToSave.put(magazine.getId(), magazine);

                        if (shouldDownload) {
                            magazinesToDownload.put(magazine.getId(), magazine);
                        }
                    }
                } else {
                    if (remoteContent.getType().equals(ContentType.Stack)) {
                        Stack stack = (Stack) remoteContent;
                        stacksToSave.put(stack.getId(), stack);
                    }
                }
            }
        }

        public HashMap<String, Content> getAllSyncContents() {
            return allSyncContents;
        }

        public HashMap<String, Content> getNewContentsFromSync() {
            return newContentsFromSync;
        }

        public HashMap<String, Content> getVolumesToSave() {
            return volumesToSave;
        }

        public HashMap<String, Content> getMagazinesToSave() {
            return magazinesToSave;
        }

        public HashMap<String, Content> getStacksToSave() {
            return stacksToSave;
        }

        /**
         * Builds a new ordered map of volumes, then magazines, then stacks, leaving the per-type
         * maps unchanged; an id present in more than one map keeps its first position but takes
         * the later value.
         */
        public HashMap<String, Content> getSyncContentsToSave() {
            HashMap<String, Content> syncContentsToSave = new LinkedHashMap<String, Content>();
            syncContentsToSave.putAll(volumesToSave);
            syncContentsToSave.putAll(magazinesToSave);
            syncContentsToSave.putAll(stacksToSave);
            return syncContentsToSave;
        }

        public HashMap<String, Content> getVolumesToDownload() {
            return volumesToDownload;
        }

        public HashMap<String, Content> getMagazinesToDownload() {
            return magazinesToDownload;
        }

        public HashMap<String, Boolean> getVolumesToRedownload() {
            return volumesToRedownload;
        }

        public HashMap<String, Boolean> getVolumesToInitAsQueuedForDownload() {
            return volumesToInitAsQueuedForDownload;
        }

        /**
         * Widens the base used to judge which remote items are new; doTask adds magazines and
         * stacks here before the second phase so they are compared against their local copies.
         */
        public void addLocalContents(HashMap<String, Content> newLocalContents) {
            localContents.putAll(newLocalContents);
        }

        public HashMap<String, Content> getLocalContentsToDelete() {
            return localContentsToDelete;
        }

        /**
         * Every given local item becomes a delete candidate; each id the server then returns is
         * removed through removeLocalContentToDelete, so what remains is local content missing
         * from the server.
         */
        public void addLocalContentsToDelete(HashMap<String, Content> newLocalContentsToDelete) {
            localContentsToDelete.putAll(newLocalContentsToDelete);
        }

        public void removeLocalContentToDelete(String contentId) {
            localContentsToDelete.remove(contentId);
        }

        /**
         * Save when there is no local copy, when the remote was read more recently, when it needs
         * a redownload, when its social flag differs, or when it has a real rating above zero that
         * differs from the local one. The social and rating checks apply only when the local copy
         * is bookmarkable, and they then cast the remote too, so both are expected to share a
         * type. Example: local rating 3 with remote 0 is no change; remote 4 is a change.
         */
        private boolean shouldSaveRemoteContent(Content remoteContent, Content localContent) {
            BookmarkableContent localBookmarkableContent = null;
            BookmarkableContent remoteBookmarkableContent = null;
            if (localContent instanceof BookmarkableContent) {
                localBookmarkableContent = (BookmarkableContent) localContent;
                remoteBookmarkableContent = (BookmarkableContent) remoteContent;
            }

            // check for social status
            boolean bSocialChange = localBookmarkableContent == null ?
                    false : localBookmarkableContent.isSocialEnabled() != remoteBookmarkableContent.isSocialEnabled();

            // check for rating, if server rating is valid (not unrated) and local has unrated or
            // different rating,
            // then we need to save that to local
            boolean bRatingChange = localBookmarkableContent == null ?
                    false : remoteBookmarkableContent.getRating() > 0 && localBookmarkableContent.getRating() != remoteBookmarkableContent.getRating();
            return localContent == null
                    || remoteContent.getDateLastRead() > localContent.getDateLastRead()
                    || shouldRedownloadContent(remoteContent, localContent)
                    // check for social status
                    || bSocialChange
                            // check for rating
                    || bRatingChange;
        }

        /**
         * Only volumes are compared; magazines and stacks never need a redownload and any other
         * type always does. A volume stays true when the server now has valid epubs the local copy
         * lacked, or when it is purchased remotely but not locally, since that case skips the
         * else-if. Otherwise it is true only when both copies have epub data at the level chosen
         * for the local volume and that data differs. Missing data on either side means no
         * redownload.
         */
        private boolean shouldRedownloadContent(Content remoteContent, Content localContent) {
            boolean shouldRedownload;
            if (remoteContent.getType() == ContentType.Volume) {
                shouldRedownload = true;
                Volume remoteVolume = (Volume) remoteContent;
                Volume localVolume = (Volume) localContent;

                //Special case for when epubs where not available but now they are to download
                // them.
                if (remoteVolume.hasValidEPubs() && !localVolume.hasValidEPubs()) {
                    Log.i("Library Sync", "Now has valid epubs so download volume volume: " + localVolume);
                    //a volume that has become purchased is redownloaded without comparing epubs
                } else if (!remoteVolume.isPurchased() || localVolume.isPurchased()) {
                    int epubLevel = EPubUtil.getInstance().getEpubLevelToDownload(localVolume);
                    EPubInfo.EPubData localEPubData = localVolume.getEPubInfo().getEpubByLevel
                            (epubLevel);
                    EPubInfo.EPubData remoteEPubData = remoteVolume.getEPubInfo().getEpubByLevel
                            (epubLevel);

                    if (remoteEPubData != null && localEPubData != null && remoteEPubData
                            .contentDifferent(localEPubData)) {
                        Log.i("Library Sync", "EPubData has changed so redownload volume: " + localVolume);
                    } else {
                        shouldRedownload = false;
                    }
                }
            } else if (remoteContent.getType() == ContentType.Magazine
                    || remoteContent.getType() == ContentType.Stack) {
                shouldRedownload = false;
            } else {
                shouldRedownload = true;
            }
            return shouldRedownload;
        }
    }

    /**
     * The notification is only built here; onPreExecute shows it.
     */
    public LibrarySyncTask(boolean showSyncNotification, Set<LibrarySyncListener> syncListeners) {
        this.syncListeners = syncListeners;
        if (showSyncNotification) {
            createSyncNotification();
        }
    }

    /**
     * True for any status but FINISHED, so a task that has not started yet also counts as in
     * progress.
     */
    public boolean isSyncInProgress() {
        return getStatus() != AsyncTask.Status.FINISHED;
    }

    /**
     * Tapping the notification opens the home dashboard through the reader library's intent when
     * isKoboAndNotZeus is true, otherwise the library screen. The ongoing flag keeps the user from
     * dismissing it; showSyncNotification removes it.
     */
    private void createSyncNotification() {
        Intent destIntent;
        if (Application.isKoboAndNotZeus()) {
            destIntent = IntentContract.createNavigateToHomePageIntent
                    (IntentContract.HomePage.DASHBOARD);
        } else {
            destIntent = new Intent(Application.getContext(), LibraryBase.class);
        }

        //Create the notification shown in the status bar
        syncNotification = new Notification.Builder(Application.getContext())
                .setTicker(Application.getContext().getString(R.string.sync_notiSync))
                .setContentTitle(Application.getContext().getString(R.string.sync_notiBookStore))
                .setContentText("")
                .setContentIntent(PendingIntent.getActivity(Application.getContext(), 0, destIntent, 0))
                .setSmallIcon(R.drawable.kobo_launcher_icon)
                .getNotification();
        syncNotification.flags |= Notification.FLAG_ONGOING_EVENT;
    }

    /**
     * Shared end step for cancelled and finished runs, each of which lowers the shared
     * notification counter once here.
     */
    private void onStopped() {
        // hide the notification regardless
        showSyncNotification(false);

        // refresh the current read on a background thread.
        new StatelessAsyncTask() {
            @Override
            public void doTask() {
                CurrentReadHelper.getInstance().onCurrentReadChanged();
            }
        }.submit();
    }

    /**
     * Fetches all magazines and stacks in one request for up to 1000 items from page 0, passing
     * the local map to the provider. Each returned item leaves the delete candidates before it is
     * classified. Returns the item count, or -1 when the provider returns no tab, which doTask
     * turns into an error.
     */
    private int requestMagazineAndStackLibraryContents() {

        if (this.isCancelled()) {
            throw new SyncCancelException();
        }

        Tab tab = new Tab("abcdefff-ffff-ffff-ffff-fffffffffffd");
        PopulateTabContext tabContext = new PopulateTabContext(tab, 0, 1000, ContentSource.FROM_REMOTE, false);
        tab = SaxLiveContentProvider.getInstance().requestMagazineAndStackTabContents(
                tabContext, librarySyncContents.localContents);

        if (tab == null) {
            return -1;
        } else {
            List<Content> syncContents = tab.getContent();
            for (Content syncContent : syncContents) {
                librarySyncContents.removeLocalContentToDelete(syncContent.getId());
                librarySyncContents.addSyncContent(syncContent);
            }

            return syncContents.size();
        }
    }

    /**
     * Requests remote volumes 300 at a time from page 1 until the server reports zero results,
     * returns an empty page, or the running count reaches the reported total. Example: a total of
     * 650 takes three requests of 300, 300 and 50, after which 650 is not below 650 and the loop
     * ends. A null tab at any page returns -1 and discards the partial count; cancellation is
     * checked before each request.
     */
    private int requestLibraryContents() {
        int pageNumber = 1;
        int numResults = 0;

        while (true) {
            // check the cancellation flag at the beginning of each iteration
            if (this.isCancelled()) {
                throw new SyncCancelException();
            }

            Tab tab = new Tab("abcdefff-ffff-ffff-ffff-fffffffffffd");
            PopulateTabContext tabContext = new PopulateTabContext(tab, pageNumber, 300, ContentSource.FROM_REMOTE, false);
            tab = SaxLiveContentProvider.getInstance().requestTabContents(tabContext);

            if (tab == null) {
                return -1;
            } else {
                int totalResults = tab.getTotalResults();
                List<Content> syncContents = tab.getContent();
                if (totalResults == 0 || syncContents == null || syncContents.size() == 0) {
                    break;
                } else {
                    for (Content syncContent : syncContents) {
                        librarySyncContents.removeLocalContentToDelete(syncContent.getId());
                        librarySyncContents.addSyncContent(syncContent);
                    }

                    numResults += syncContents.size();
                    pageNumber++;
                }

                if (numResults >= totalResults) {
                    break;
                }
            }
        }

        return numResults;
    }

    /**
     * Persists a phase's contents, then hands downloads to DownloadManager. Redownloads and
     * first-download queued items are queued first. New content is then started in server order,
     * with each id mapped to whether it supports progressive download. Items that can no longer be
     * downloaded are skipped, and the null maps passed for magazines count as empty.
     */
    private void saveSyncResults(Collection<Content> syncContents,
                                 HashMap<String, Content> syncContentsToDownload,
                                 HashMap<String, Boolean> syncContentsToRedownload,
                                 HashMap<String, Boolean> contentsToInitAsQueuedForDownload) {

        //Save contents locally.
        SaxLiveContentProvider.getInstance().saveContents(syncContents);
        SaxLiveContentProvider.getInstance().saveLibraryTabContents(syncContents);

        // Need to set whether the contents supports progressive download and keep them in the
        // order that they were received from the server in.
        Map<String, Boolean> contentIDsToDownload = new LinkedHashMap<String, Boolean>(syncContentsToDownload.size());
        for (Content content : syncContentsToDownload.values()) {
            if (content.canBeDownloaded()) {
                contentIDsToDownload.put(content.getId(), content.supportsProgressiveDownload());
            }
        }

        //Queue download items
        if (syncContentsToRedownload != null && !syncContentsToRedownload.isEmpty()) {
            DownloadManager.getInstance().queueDownloads(syncContentsToRedownload);
        }

        if (contentsToInitAsQueuedForDownload != null && !contentsToInitAsQueuedForDownload.isEmpty()) {
            DownloadManager.getInstance().queueDownloads(contentsToInitAsQueuedForDownload);
        }

        if (contentIDsToDownload != null && !contentIDsToDownload.isEmpty()) {
            DownloadManager.getInstance().initDownloadsOfNewContent(contentIDsToDownload);
        }

    }

    /**
     * Fires an add-book event for each item that had no local copy, whether volume, magazine or
     * stack, then runs the account follow-up syncs in sequence. They share one try block, so the
     * first that throws skips the rest; the error is only logged and does not change the result
     * already reported.
     */
    private void doPostSyncingTasks() {
        for (Content content : librarySyncContents.getNewContentsFromSync().values()) {
            EventEngineHelper.INSTANCE.fireAddBookEvent(content);
        }

        try {
            ShelvesProvider.getInstance().sync();
            RatingProvider.getInstance().makePendingRatingRequest();
            RecommendationProvider.getInstance().syncRecommendations();
            SocialRequestHelper.getInstance().getUserAnnotations();

            // get the current social settings and sync them
            SocialRequestHelper.getInstance().syncSocialReading();

            // get the current stats and award and sync them
            SocialRequestHelper.getInstance().syncStatsAndAwards();

            // get the current reviews and sync them
            ReviewsProvider.getInstance().syncReviewsForUser();

            // fetch replies to any comments for the user
            SocialContentProvider.getInstance().fetchAllRepliesToCommentsForCurrentUser(
                    librarySyncContents.getAllSyncContents().keySet());
        } catch (Exception e) {
            Log.e(LibrarySyncTask.class.getName(), "Library Sync complete with errors", e);
        }
    }

    /**
     * Shows or cancels the shared notification under fixed id 100. Example: two notifying syncs
     * start and raise the counter to 1 and then 2. When the first stops it drops to 1 and the
     * notification stays; when the second stops it reaches 0 and the notification is cancelled.
     */
    private void showSyncNotification(boolean bShow) {
        if (syncNotification != null) {
            NotificationManager mgr = (NotificationManager) Application.getContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // increment semaphore if bShow is true or decrement if false
            final int value = bShow ? syncNotiSemaphore.incrementAndGet() : syncNotiSemaphore.decrementAndGet();

            if (value > 0) {

                mgr.notify(100, syncNotification);
            } else {
                mgr.cancel(100);
            }
        }
    }

    @Override
    protected void doTask() {
        // The thread is renamed for the sync, and its old name is restored at the end of doTask.
        String originalThreadName = Thread.currentThread().getName();
        Thread.currentThread().setName("Library Sync Task");
        SocialRequestHelper.getInstance().syncPrivateBooks();

        // save off the total start time
        long librarySyncStartTime = System.currentTimeMillis();

        // format of log of sync results
        // total time: nnn, books processed: bbb, magazines and stacks processed: mmm, library size: sss
        int bookProcessed = 0;
        int magazineProcessed = -1;
        int numTotalContents = 0;

        LibrarySyncResult libSyncResult;

        try {
            //Get cloud library contents
            HashMap<String, Content> localContents =
                    SaxLiveContentProvider.getInstance().getAllCloudLibraryVolumes();
            // Every local cloud volume starts as a delete candidate, and requestLibraryContents
            // removes each id the server returns.
            librarySyncContents = new LibrarySyncContents(localContents);
            librarySyncContents.addLocalContentsToDelete(localContents);

            // first go get book data and save to local in bulk.
            bookProcessed = requestLibraryContents();

            int totalProcessed;
            // A failed volume request skips saving and the whole magazine phase; the error is
            // raised below, after the cancellation check.
            if (bookProcessed < 0) {
                totalProcessed = -1;
            } else {
                numTotalContents += bookProcessed;

                //Save sync results.
                saveSyncResults(librarySyncContents.getVolumesToSave().values(),
                        librarySyncContents.getVolumesToDownload(),
                        librarySyncContents.getVolumesToRedownload(),
                        librarySyncContents.getVolumesToInitAsQueuedForDownload());

                // Local volumes the server no longer lists leave the library tab before listeners
                // hear about them; each listener gets its own copy of the removed set.
                SaxLiveContentProvider.getInstance().removeLibraryTabContents(
                        librarySyncContents.getLocalContentsToDelete().keySet());

                for (LibrarySyncListener syncListener : syncListeners) {
                    syncListener.onVolumesSynced(librarySyncContents.getVolumesToSave().values(),
                            new HashSet<Content>(librarySyncContents.getLocalContentsToDelete().values()));
                }

                // Magazines and stacks join the comparison base and the delete candidates only
                // now, so the volume-phase removal above never touches them. Volumes left from the
                // first phase stay in the delete map, so the later removal and listener calls
                // include them again.
                HashMap<String, Content> localContentsMagsStacks = SaxLiveContentProvider.getInstance().getAllCloudLibraryMagazinesAndStacks();
                librarySyncContents.addLocalContents(localContentsMagsStacks);
                librarySyncContents.addLocalContentsToDelete(localContentsMagsStacks);

                // get the magazine and stack data and save to local in bulk.
                magazineProcessed = requestMagazineAndStackLibraryContents();
                if (magazineProcessed < 0) {
                    totalProcessed = -1;
                } else {
                    totalProcessed = 1;
                }
            }

            //Check for cancelled before it is checked for null because the tab could
            // be null due to canceling and the library status should be set to CANCEL rather
            // then ERROR
            if (isCancelled()) {
                throw new SyncCancelException();
            }

            if (totalProcessed == -1) {
                throw new KoboException("library tab is null");
            }

            //Get all magazines and stacks to be saved
            List<Content> libraryContentsMagsStacks = new ArrayList<Content>(librarySyncContents.getMagazinesToSave().values());
            libraryContentsMagsStacks.addAll(librarySyncContents.getStacksToSave().values());
            // A -1 count has already thrown above, so only a real count is added here.
            numTotalContents += magazineProcessed;

            //Save sync results.
            saveSyncResults(libraryContentsMagsStacks, librarySyncContents.getMagazinesToDownload(), null, null);

            SaxLiveContentProvider.getInstance().removeLibraryTabContents(
                    librarySyncContents.getLocalContentsToDelete().keySet());

            for (LibrarySyncListener syncListener : syncListeners) {
                syncListener.onMagazinesAndStacksSynced(
                        libraryContentsMagsStacks,
                        new HashSet<Content>(librarySyncContents.getLocalContentsToDelete().values()));
            }

            // Evicts cached entries for every deleted item, volumes and magazines and stacks
            // alike.
            for (Content content : librarySyncContents.getLocalContentsToDelete().values()) {
                Cache.removeContent(content.getId());
            }

            Log.i("Library Sync", "total time: " + (System.currentTimeMillis() - librarySyncStartTime) + ", " +
                    "books processed: " + bookProcessed + ", magazines and stacks processed: " + magazineProcessed + ", " +
                    "library size: " + numTotalContents);

            libSyncResult = LibrarySyncResult.SUCCESS;
        } catch (SyncCancelException ce) {
            Log.d("Library Sync", "Sync Cancel");
            libSyncResult = LibrarySyncResult.CANCEL;
        } catch (Exception e) {
            Log.e("Library Sync", "Sync Failed", e);
            libSyncResult = LibrarySyncResult.ERROR;
        }

        // Runs for every outcome, including cancel and error.
        for (LibrarySyncListener syncListener : syncListeners) {
            syncListener.onSyncFinished(libSyncResult);
        }

        // Only SUCCESS reaches here. The broadcast lists the ids saved and deleted in this run,
        // and the follow-up syncs run after it.
        if (libSyncResult != LibrarySyncResult.CANCEL && libSyncResult != LibrarySyncResult.ERROR) {
            BookDataContentChangedNotifier.notifyLibrarySyncFinished(
                    Application.getContext(), numTotalContents,
                    new ArrayList<String>(librarySyncContents.getSyncContentsToSave().keySet()),
                    new ArrayList<String>(librarySyncContents.getLocalContentsToDelete().keySet()),
                    ShelvesProvider.shouldHaveMagazines()
            );
            doPostSyncingTasks();
        }

        Thread.currentThread().setName(originalThreadName);
    }

    /**
     * Lowers the notification counter and tells listeners of the cancel.
     */
    @Override
    protected void onCancelled() {
        onStopped();

        for (LibrarySyncListener syncListener : syncListeners) {
            syncListener.onSyncFinished(LibrarySyncResult.CANCEL);
        }
    }

    /**
     * Stores the finish time before hiding the notification and refreshing the current read.
     */
    @Override
    protected void onPostExecute() {
        SettingsProvider.getInstance().setLastLibrarySyncTime(DateUtil.getStandardDate());
        onStopped();
    }

    /**
     * Raises the shared counter before listeners hear of the start, so a notifying task shows its
     * notification at once.
     */
    @Override
    protected void onPreExecute() {
        showSyncNotification(true);

        for (LibrarySyncListener syncListener : syncListeners) {
            syncListener.onSyncStarted();
        }
    }

    /**
     * Thrown only by the cancellation checks. doTask catches it before its general handler, so it
     * yields CANCEL rather than ERROR.
     */
    private class SyncCancelException extends KoboException {

        public SyncCancelException() {
            super("");
        }
    }

    /**
     * The removed collections are fresh sets for each listener. The synced volumes are a view of
     * the task's map, and the magazine list is one list shared by all listeners.
     */
    public interface LibrarySyncListener {
        void onSyncStarted();

        void onVolumesSynced(Collection<Content> syncedVolumes, Collection<Content> removedVolumes);

        void onMagazinesAndStacksSynced(Collection<Content> syncedMagazines, Collection<Content> removedMagazines);

        void onSyncFinished(LibrarySyncResult result);
    }
}
