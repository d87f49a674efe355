/*
 * Provides the default reaction to a viewer's lifecycle. On open it rewinds finished or
 * not-yet-started books and, in a submitted task, marks library books as being read and refreshes
 * the current read. On pause it publishes the last-read date, refreshes the current read, and
 * saves the bookmark only when progress has moved. currentBookProgress is the baseline that the
 * open and pause tasks share. Subscriptions are kept in mDisposable until onDestroy, and the class
 * also gates first-time help and counts forward page turns.
 */
package com.mirivio.android.reading.callbacks;

import androidx.annotation.CallSuper;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.bookmark.BookmarkBuilder;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.content.library.item.ProgressEstimator;
import com.mirivio.android.di.AppComponent;
import com.mirivio.android.providers.api.onestore.responses.metadata.ReadingStatus;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.screens.home.CurrentReadsProvider;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.issue.BookmarkIssueLoggerKt;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Locale;

public class BaseContentViewerListener implements ContentViewerListener {
    private static final String TAG = BaseContentViewerListener.class.getSimpleName();

    /**
     * Counts only forward turns made while social reading is active and the pulse help is still
     * pending.
     */
    private int pageTurnCount;
    /**
     * Baseline progress that is set by the open task and then compared and updated by each pause
     * task. It stays 0 until the open task has run.
     */
    private double currentBookProgress;

    /**
     * Every current-read subscription lands here so that onDestroy can cancel them all together.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    @CallSuper
    @Override
    public void onOpenBook(final AbstractContentViewer viewer) {
        final LibraryItem libraryItem = viewer.getDataManager().getLibraryItem();
        final Content volume = libraryItem.getContent();

        // Finished or not yet started books reopen at the first page, keeping the bookmark date.
        if ((libraryItem.getReadingStatus().isFinished() || libraryItem.getReadingStatus().isReadyToRead())
                && libraryItem.getBookmark().notAtStart()) {
            long originalDate = libraryItem.getBookmark().getDate();
            libraryItem.resetBookmarkToFirstPage();
            libraryItem.setBookmark(new BookmarkBuilder(libraryItem.getBookmark()).date(originalDate).build());
        }

        // The rewind above runs on the calling thread before this task is submitted, so the task
        // already sees the reset bookmark.
        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                AppComponent appComponent = Application.getAppComponent();

                // Books outside the library skip all status, current-read and baseline updates.
                if (appComponent.entitlementsProvider().isInLibrary(libraryItem.getId())) {
                    currentBookProgress = libraryItem.getProgress();

                    if (!libraryItem.getReadingStatus().isReading()) {
                        // The old status is captured before the change so the database update
                        // receives both the new and the previous status.
                        ReadingStatus originalStatus = libraryItem.getReadingStatus();
                        libraryItem.setReadingStatus(ReadingStatus.Reading);
                        Application.getAppComponent().readingStateDbProvider().updateReadingStatus(libraryItem.getEntitlementId(), libraryItem.getReadingStatus(), originalStatus);
                        Application.getAppComponent().bookDataContentChangedNotifier().notifyBookOpened(volume.getId());
                        Application.getAppComponent().analytics().trackStartedReadingBook(libraryItem);
                        Application.getAppComponent().ga4analytics().trackStartedReadingBook(libraryItem);
                    }
                    CurrentReadsProvider.INSTANCE.showFromCurrentReads(libraryItem.getId(),libraryItem.getEntitlementId());
                    // Success does nothing and errors are only logged under TAG.
                    mDisposable.add(
                            Application.getAppComponent()
                                    .currentReadHelper()
                                    .updateCurrentRead(libraryItem)
                                    .subscribe(
                                            () -> {},
                                            RxHelper.errorAction(TAG, "Error updating current read")
                                    )
                    );
                }
            }
        }.submit();
    }

    @CallSuper
    @Override
    public void onCloseBook(AbstractContentViewer viewer) {
    }

    @CallSuper
    @Override
    public void onCreate(AbstractContentViewer viewer) {
    }

    @CallSuper
    @Override
    public void onDestroy(AbstractContentViewer viewer) {
        // Cancels pending current-read updates. After this, the container disposes any
        // subscription that is added to it immediately.
        mDisposable.dispose();
    }

    @Override
    public void onResume(AbstractContentViewer viewer) {
    }

    @CallSuper
    @Override
    public void onPostResume(AbstractContentViewer viewer) {
    }

    @CallSuper
    @Override
    public void onPause(final AbstractContentViewer viewer) {
        final LibraryItem libraryItem = viewer.getDataManager().getLibraryItem();
        final Content volume = libraryItem.getContent();

        final AppComponent appComponent = Application.getAppComponent();

        // Unlike onOpenBook, the library check runs on the calling thread, and the bookmark work
        // below runs in a submitted task.
        if (appComponent.entitlementsProvider().isInLibrary(libraryItem.getId())) {
            final BookDataContentChangedNotifier contentChangedNotifier = appComponent.bookDataContentChangedNotifier();

            contentChangedNotifier.notifyBookDateLastReadChanged(volume.getId(), libraryItem.getBookmark().getDate());
            mDisposable.add(
                    Application.getAppComponent()
                            .currentReadHelper()
                            .updateCurrentRead(libraryItem)
                            .subscribe(
                                    () -> {},
                                    RxHelper.errorAction(TAG, "Error updating current read")
                            )
            );
            new StatelessAsyncTask(){
                @Override
                protected void doTask() {
                    if (libraryItem.getContent() instanceof Volume) {
                        // Only Volume content gets its progress re-estimated before the
                        // comparison; other content is compared as it stands.
                        ProgressEstimator.setEstimatedBookProgress(libraryItem);
                    }
                    // Exact comparison with the baseline. For example, with a baseline of 0.25 and
                    // a progress of 0.30 the bookmark is saved, the change 0.30 from 0.25 is
                    // published, and the baseline becomes 0.30. A later pause still at 0.30 only
                    // logs.
                    if(libraryItem.getProgress() != currentBookProgress){
                        appComponent.bookmarkProvider().saveBookmark(libraryItem.getBookmark());
                        contentChangedNotifier.notifyBookProgressChanged(
                                volume.getId(),
                                libraryItem.getProgress(),
                                currentBookProgress);
                        currentBookProgress = libraryItem.getProgress();
                    }else{
                        BookmarkIssueLoggerKt.logTitleMessage(BaseContentViewerListener.class.getSimpleName(),
                                " Current Progress is same as bookmark so not updating bookmark");
                    }

                }
            }.submit();
        }
    }


    @Override
    public void onChapterLoaded(final AbstractContentViewer viewer) {
    }

    @CallSuper
    @Override
    public void onPageLoaded(AbstractContentViewer viewer) {
        // First-time prompts are run on every page load. The logged percentage is truncated, so
        // 0.437 logs as 43%.
        viewer.runFTEs();
        Log.d(TAG, String.format(Locale.ENGLISH, "Current progress: %d%%", (int)(viewer.getCurrentChapterLocationDelegate().getBookProgress() * 100)));
    }


    @Override
    public void onGoBackward(AbstractContentViewer viewer) {
    }

    protected boolean showReadingMenuFTE(AbstractContentViewer viewer){
        // Needs the reading-menu help flag set, the anonymous help not yet shown, and a signed-in
        // user. Unlike ReadingSettings.shouldShowTip, it leaves the flag set, and it returns true
        // to report that a prompt was shown.
        if(SettingsProvider.BooleanPrefs.SETTINGS_NEEDS_FTE_READING_MENU_HELP.get() && !SettingsProvider.BooleanPrefs.SETTINGS_HAS_SHOWN_ANONYMOUS_FTE.get() && !Application.getAppComponent().userProvider().isAnonymousUser()){
            UIHelper.INSTANCE.showDialogOnUIThread(viewer,R.id.fte_message_reading_menu_help);
            return true;
        }
        return false;
    }

    @Override
    public boolean showFTEs(AbstractContentViewer viewer) {
        return showReadingMenuFTE(viewer);
    }

    @Override
    public boolean shouldShowMoreFTEs(int fteId) {
        // Only these two prompt ids allow further prompts to follow.
        return
                fteId == R.id.fte_message_reading_menu_help ||
                fteId == R.id.fte_comments_pulse_dialog
        ;
    }

    @Override
    public void onGoForward(AbstractContentViewer viewer) {
        // The count grows only while both conditions hold, so turns made at other times are not
        // counted.
        if (viewer.isSocialReadingActive(true) && SettingsProvider.BooleanPrefs.SETTINGS_NEEDS_FTE_FOR_PULSE.get()) {
            pageTurnCount++;
        }
    }

    public int getPageTurnCount() {
        return pageTurnCount;
    }
}
