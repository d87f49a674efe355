/*
 * Gathers the library data behind the storage screen and drives item removal. loadContents picks
 * which library contents count as downloaded, and calculateSize turns contents into items that
 * carry their size on disk; both run on the io scheduler. removeItem opens one of two dialogs.
 * showRemoveDialog stores a success callback that onRemoveDialogSuccess later runs once, so those
 * two calls must happen in that order on the same instance.
 */
package com.mirivio.android.storagemgmt;

import android.app.Activity;

import androidx.core.util.Pair;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.mirivio.android.Application;
import com.mirivio.android.audio.files.AudiobookDirs;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.ui.RemoveItemDialog;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.FileUtil;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.ZAveUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

public class StorageManagementHelper {

    private final SaxLiveContentProvider mContentProvider;
    private final EPubUtil mEPubUtil;
    private final FileUtil mFileUtil;
    private final DownloadStatusPublisher mDownloadStatusPublisher;
    private final ZAveUtil mZAveUtil;
    private final AudiobookDirs mAudiobookDirs;

    /**
     * Holds only one pending callback, so a second showRemoveDialog call before success replaces
     * the first.
     */
    private Runnable successRunnable;

    StorageManagementHelper(SaxLiveContentProvider contentProvider,
                            EPubUtil ePubUtil,
                            FileUtil fileUtil,
                            DownloadStatusPublisher downloadStatusPublisher,
                            ZAveUtil zAveUtil,
                            AudiobookDirs audioDirs) {
        this.mContentProvider = contentProvider;
        this.mEPubUtil = ePubUtil;
        this.mFileUtil = fileUtil;
        this.mDownloadStatusPublisher = downloadStatusPublisher;
        this.mZAveUtil = zAveUtil;

        this.mAudiobookDirs = audioDirs;
    }

    /**
     * Looks up library items for the contents, maps each one to its content and file path,
     * measures each file on its own io subscription and keeps only items larger than zero bytes.
     * flatMap merges the size lookups, so items may come out in a different order from the input.
     */
    Observable<StorageManagementItem> calculateSize(final Collection<Content> downloads) {
        return Observable.fromCallable(() -> mContentProvider.getLibraryItems(new ArrayList<>(downloads)))
                         .flatMap(Observable::fromIterable)
                         .map(this::getSavePath)
                         .flatMap(this::getSize,
                                  (content, size) -> new StorageManagementItem(content.first, size))
                         .filter(item -> item.getSize() > 0)
                         .subscribeOn(Schedulers.io());
    }

    private Pair<Content, File> getSavePath(final LibraryItem item) {
        final Content content = item.getContent();
        final String volumeId = content.getId();
        final ContentType contentType = content.getType();
        if(contentType == ContentType.Audiobook) {
            // Audiobooks are measured by their directory, using the preview directory for preview
            // items.
            final File audiobookDir = (item.isPreview()
                                     ? mAudiobookDirs.getPreview(volumeId)
                                     : mAudiobookDirs.get(volumeId)).file();
            return Pair.create(content, audiobookDir);
        }

        // Non-volume content is always stored at level 3
        int level = 3;
        // Volumes use their current EPub level instead, so a volume at level 2 maps to
        // getEPubSavePath(id, 2).
        if (contentType == ContentType.Volume) {
            level = ((Volume) content).getEPubInfo().getCurrentEPubLevel();
        }

        String path = mEPubUtil.getEPubSavePath(volumeId, level);
        File saveFile = new File(path);

        return Pair.create(content, saveFile);
    }

    private ObservableSource<Long> getSize(final Pair<Content, File> pair) {
        // Each size is read lazily on subscription, off the caller's thread.
        return Observable.fromCallable(() -> mFileUtil.getSize(pair.second))
                         .subscribeOn(Schedulers.io());
    }

    public void removeItem(Activity activity, ContentHolderInterface item, boolean trackOnRemove) {
        removeItem(activity, item, null, trackOnRemove);
    }

    /**
     * Sideloaded content gets the delete confirmation dialog and never registers a success
     * callback. Other content gets the remove dialog, whose success finishes the reading
     * experience and item details through the activities manager.
     */
    public void removeItem(Activity activity, ContentHolderInterface item, Runnable cancelRunnable, boolean trackOnRemove) {
        //check for if sideloaded or not
        if (item.getContent().isSideloaded())
            DialogFactory.getDeleteConfirmationDialog(activity, item, cancelRunnable).show(activity);
        else {
            showRemoveDialog(activity, item, new SuccessRunnable(), cancelRunnable, trackOnRemove);
        }
    }

    public void showRemoveDialog(final Activity activity, ContentHolderInterface item, Runnable successRunnable, Runnable cancelRunnable, boolean trackOnRemove) {
        this.successRunnable = successRunnable;

        final String tag = RemoveItemDialog.class.getName();

        // Posted to the UI thread so this method can be called from a background thread; the
        // callback is stored before posting, so it is in place before the dialog can report
        // success.
        activity.runOnUiThread(() -> {
            RemoveItemDialog removeItemDialog = RemoveItemDialog.newInstance(item, cancelRunnable, trackOnRemove);
            removeItemDialog.show(activity.getFragmentManager(), tag);
        });
    }

    public void onRemoveDialogSuccess() {

        // Cleared after running, so a repeated success report does nothing.
        if (successRunnable != null) {
            successRunnable.run();
            successRunnable = null;
        }
    }

    /**
     * Loads the library item ids, resolves them to contents, drops sideloaded ones and pairs each
     * content with its first download event. A content is kept if it is an openable magazine, an
     * audiobook whose download is paused or failed, or any complete download. The HashSet removes
     * duplicates as judged by Content's equals.
     */
    Single<HashSet<Content>> loadContents() {

        return Single.fromCallable(mContentProvider::getLibraryContentIDs)
                .map(mContentProvider::getLibraryItemsById)
                .flattenAsFlowable(libraryItems -> libraryItems)
                .map(LibraryItem::getContent)
                .filter(this::isNotSideloaded)
                .flatMapSingle(this::pairWithDownloadEvent)
                .filter(pair -> isOpenableMagazine(pair)
                        || isIncompleteAudiobook(pair)
                        || isCompleteDownload(pair))
                .map(pair -> pair.first)
                .toList()
                .subscribeOn(Schedulers.io())
                .map(HashSet::new);
    }

    private SingleSource<Pair<Content, DownloadEvent>> pairWithDownloadEvent(final Content content) {

        // first supplies a paused event when the publisher completes without emitting, so content
        // with no download record counts as paused: an audiobook is then kept, while a volume is
        // dropped.
        return mDownloadStatusPublisher.getAndObserve(content)
                .first(DownloadEvent.newPaused(content.getId()))
                .map(event -> Pair.create(content, event));
    }

    private boolean isOpenableMagazine(final Pair<Content, DownloadEvent> pair) {
        return pair.first.getType() == ContentType.Magazine
                && mZAveUtil.isOpenable(pair.first);
    }

    private boolean isIncompleteAudiobook(final Pair<Content, DownloadEvent> pair) {
        return pair.first.getType() == ContentType.Audiobook
                && Helper.equalsAny(pair.second.getQueueStatus(),
                        new DownloadStatus[]{DownloadStatus.PAUSED, DownloadStatus.FAILED});
    }

    private boolean isCompleteDownload(final Pair<Content, DownloadEvent> pair) {
        return pair.second.getQueueStatus() == DownloadStatus.COMPLETE;
    }

    private boolean isNotSideloaded(final Content content) {
        return !content.getContent().isSideloaded();
    }

    private static class SuccessRunnable implements Runnable {
        @Override
        public void run() {
            Application.getAppComponent().activitiesManager().finishReadingExperienceAndItemDetails();
        }
    }
}
