/*
 * Base screen for reading fixed-layout EPUB volumes, where chapters are grouped into page spreads
 * and navigation, position and table-of-contents size are counted in spreads rather than chapters.
 * doPostOnCreateTasks builds spreadsToc and then derives currentSpreadNum from the requested
 * chapter; every spread lookup depends on that list. Bookmarks are saved from the first chapter of
 * the current spread. Intents that arrive before loading finishes are held and replayed in
 * onLoaded. The next book in the series is fetched in the background, retried once data
 * connectivity returns, and used when the end of the book is reached.
 */
package com.mirivio.android.reading.fixedlayout;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.OptionsMenuDelegate;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Book;
import com.mirivio.android.content.ChapterState;
import com.mirivio.android.content.Dogear;
import com.mirivio.android.content.EPubInfo;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.PageSpread;
import com.mirivio.android.content.Volume;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.BookmarkHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.receivers.ConnectivityChange;
import com.mirivio.android.providers.receivers.ConnectivityReceiver;
import com.mirivio.android.reading.AbstractEPubViewer;
import com.mirivio.android.reading.common.AbstractEPubViewerOverlayDelegate;
import com.mirivio.android.reading.common.CurrentChapterLocationDelegate;
import com.mirivio.android.reading.common.PageReference;
import com.mirivio.android.reading.server.ContentManager;
import com.mirivio.android.readinglife.eventengine.EventEngineHelper;
import com.mirivio.android.seriesreading.SeriesBook;
import com.mirivio.android.seriesreading.SeriesBookProviderFactory;
import com.mirivio.android.settings.FLEPubSettingsManager;
import com.mirivio.android.settings.SettingView;
import com.mirivio.android.settings.SettingsManager;
import com.mirivio.android.ui.InteractionType;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.FLEPubUtil;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.disposables.SerialDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public abstract class AbstractFLEPubViewer extends AbstractEPubViewer {

    @Inject
    EPubUtil mEPubUtil;
    @Inject
    BookmarkHelper mBookmarkHelper;
    @Inject
    Navigation mNavigation;
    @Inject
    LibrarySyncManager mLibrarySyncManager;
    @Inject
    SeriesBookProviderFactory mSeriesBookProviderFactory;
    @Inject
    DebugPrefs mDebugPrefs;
    @Inject
    DeviceFactory mDeviceFactory;
    @Inject
    ConnectivityReceiver mConnectivityReceiver;
    /**
     * Stays null for previews and until the series provider emits a book; handleEndOfBook falls
     * back to the default path while it is null.
     */
    protected SeriesBook mNextBook;
    /**
     * Stays null until initializeSpreadToc runs, and is rebuilt on some orientation changes, so
     * indexes into it are only valid for the current build.
     */
    protected List<PageSpread> spreadsToc;
    /**
     * Index into spreadsToc; every bookmark, page reference and "two pages" query reads it.
     */
    protected int currentSpreadNum;
    /**
     * Holds the next-book request so onDestroy can dispose it.
     */
    private final SerialDisposable mSeriesProviderDisposable = new SerialDisposable();
    /**
     * Holds the connectivity wait started when the next-book request comes back empty; onDestroy
     * disposes it.
     */
    private final SerialDisposable mConnectivityDisposable = new SerialDisposable();
    /**
     * Last orientation seen, so zoom is reset only when the orientation really changes and not on
     * other configuration changes.
     */
    private int orientation;
    /**
     * Latest intent received before loading finished; a newer one replaces it, and onLoaded
     * replays it once.
     */
    protected Intent pendingIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the injected fields are set before any
        // base-class setup that might reach them.
        Application.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        retrieveNextBookIfNeeded();
        orientation = getResources().getConfiguration().orientation;
        // A null saved state means a fresh open rather than a restore, so the opened event is
        // fired once per real open.
        if (savedInstanceState == null) {
            EventEngineHelper.INSTANCE.fireFlepubOpenedEvent(content);
        }
        getScrubber().adjustPaddingForNav();
    }

    @Override
    protected void doOnCreateTasks() {
        mEPubUtil.updateRenditionSpreadType((Volume) content);
    }

    @Override
    protected void doPostOnCreateTasks() {
        // The spread list must exist before the chapter-to-spread conversion below, which scans
        // it.
        initializeSpreadToc();
        currentSpreadNum = convertChapterNumberToSpreadNumber(getInitialChapterNum(getIntent()));
        getScrubber().setFLEPubMode();
    }

    @Override
    protected void onDestroy() {
        RxHelper.unsubscribe(mSeriesProviderDisposable.get());
        RxHelper.unsubscribe(mConnectivityDisposable.get());
        super.onDestroy();
    }

    @Override
    protected Pair getInitialChapter(Intent intent) {
        // Starts from the spread that holds the requested chapter and moves forward until that
        // spread's first chapter is unlocked or does not exist, or until the spreads run out.
        Pair initialChapterContainer = super.getInitialChapter(intent);
        int spreadNumber = convertChapterNumberToSpreadNumber((Integer) initialChapterContainer.first);
        int firstChapter = getFirstChapterNumber(spreadNumber);
        EPubInfo epubInfo = ((Volume) getContent()).getEPubInfo();
        ChapterState state = mEPubUtil.getChapterState(epubInfo, getDataManager().getLibraryItem(), firstChapter);
        // The pre-increment stops the loop once spreadNumber reaches spreadsToc.size(); if every
        // later spread is locked, state stays locked and the original pair is returned.
        while (state != ChapterState.unlocked && state != ChapterState.doesNotExist && ++spreadNumber < spreadsToc.size()) {
            firstChapter = getFirstChapterNumber(spreadNumber);
            state = mEPubUtil.getChapterState(epubInfo, getDataManager().getLibraryItem(), firstChapter);
        }
        // For example, if chapter 5 is requested and sits in a spread whose first chapter 4 is
        // unlocked, the result is (4, false); if the first unlocked chapter is the requested one,
        // the base result is kept unchanged.
        return state == ChapterState.unlocked && firstChapter != ((Integer) initialChapterContainer.first)
                ? new Pair(firstChapter, false) : initialChapterContainer;
    }

    protected int getInitialChapterNum(Intent intent) {
        Pair initialChapter = getInitialChapter(intent);
        int chapterNum = (Integer) initialChapter.first;
        // Negative chapter numbers from the base lookup are clamped to 0.
        return chapterNum < 0 ? 0 : chapterNum;
    }

    /**
     * Linear scan returning the first spread that contains the chapter's item; an unmatched
     * chapter maps to spread 0.
     */
    protected int convertChapterNumberToSpreadNumber(int chapterNum) {
        EPubItem epubItem = toc.getEPubItem(chapterNum);
        for (int i = 0; i < spreadsToc.size(); i++) {
            PageSpread spread = (PageSpread) spreadsToc.get(i);
            if (spread.hasEPubItem(epubItem)) {
                return i;
            }
        }
        return 0;
    }

    private void initializeSpreadToc() {
        spreadsToc = FLEPubUtil.getInstance().initializeSpreadToc((Volume) content, toc);
    }

    public int getFirstChapterNumber(int spreadNum) {
        return FLEPubUtil.getInstance().getFirstChapterNumber(spreadsToc, toc, spreadNum, getPageProgression());
    }

    public int convertSpreadNumberToChapterNumber(int spreadNum, boolean bDiscardMedia) {
        return FLEPubUtil.getInstance().convertSpreadNumberToChapterNumber(spreadsToc, toc, spreadNum, bDiscardMedia);
    }

    public boolean isValidSpreadNumber(int spreadNum) {
        return spreadNum >= 0 && spreadNum < spreadsToc.size();
    }

    /**
     * Out-of-range chapter numbers keep the empty-frame URL as the path; the spine id and the
     * progress of 1.0 are fixed.
     */
    public Dogear createDogearForCurrentPage(int chapterNumber) {
        String path = ContentManager.INSTANCE.getEmptyFrameURL();
        String spineId = "kobo.1.1";
        if (chapterNumber >= 0 && chapterNumber < toc.size()) {
            path = ((Volume) content).getChapterRelativePath(chapterNumber);
        }
        long timestamp = DateUtil.getStandardDate();
        return new Dogear(((Volume) content).getId(),
                path,
                spineId,
                1.0D,
                chapterNumber,
                timestamp);
    }

    public boolean isTwoPages() {
        return isTwoPages(currentSpreadNum);
    }

    /**
     * spreadNumber must be within 0 to getSpreadCount() - 1, since List.get throws otherwise.
     */
    public boolean isTwoPages(int spreadNumber) {
        return ((PageSpread) spreadsToc.get(spreadNumber)).hasTwoPages();
    }

    public boolean isDoublePageSkeleton() {
        return isDoublePageSkeleton(currentSpreadNum);
    }

    public boolean isDoublePageSkeleton(int spreadNumber) {
        // Indexes past the end are answered false, but a negative index still reaches List.get and
        // throws.
        if (spreadNumber >= spreadsToc.size()) {
            return false;
        }
        return !((PageSpread) spreadsToc.get(spreadNumber)).isCenter();
    }

    public int getSpreadCount() {
        // Returns 0 before the spread list is built.
        return spreadsToc != null ? spreadsToc.size() : 0;
    }

    public PageSpread getCurrentSpread() {
        return (PageSpread) spreadsToc.get(currentSpreadNum);
    }

    public int getCurrentSpreadNumber() {
        return currentSpreadNum;
    }

    @Override
    public PageReference getPageReference() {
        // Position and total are counted in spreads, not chapters.
        return new PageReference(currentSpreadNum, getSpreadCount(), 0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        int newOrientation = newConfig.orientation;
        if (newOrientation != orientation) {
            orientation = newOrientation;
            resetZoom();
        }
        // Spreads are only rebuilt after loading finishes and only when FLEPubUtil reports that
        // the pairing depends on orientation.
        if (hasLoaded()) {
            handleConfigurationChanged(FLEPubUtil.getInstance().needToReloadSpreadsOnOrientationChange((Volume) content));
        }
        super.onConfigurationChanged(newConfig);
        getScrubber().adjustPaddingForNav();
    }

    @Override
    public void setPulseVisible(boolean visible) {
    }

    protected void handleConfigurationChanged(boolean needToReloadSpreads) {
        if (needToReloadSpreads) {
            // The spread's first chapter is taken before rebuilding so the reader stays on the
            // same content: if chapter 6 lands in spread 6 after re-pairing, currentSpreadNum
            // becomes 6.
            int firstChapter = getFirstChapterNumber(currentSpreadNum);
            initializeSpreadToc();
            currentSpreadNum = convertChapterNumberToSpreadNumber(firstChapter);
            lifecycleDispatcher.onChapterLoaded(this);
        }
    }

    /**
     * Counts chapters in the table of contents, unlike getSpreadCount.
     */
    public int getPageCount() {
        return toc.size();
    }

    protected SettingView setupSettings() {
        SettingView settingView = super.setupSettings();
        // Night mode is always turned on in the settings view for fixed-layout books.
        settingView.setNightMode(true);
        return settingView;
    }

    @Override
    protected SettingsManager createSettingsManager() {
        return new FLEPubSettingsManager(this);
    }

    @Override
    protected AbstractEPubViewerOverlayDelegate createOverlayDelegate() {
        return new FLEPubOverlayDelegate(this);
    }

    @Override
    protected CurrentChapterLocationDelegate createLocationDelegate() {
        return new FLEPubLocationDelegate(this);
    }

    @Override
    public void showOverlay(final InteractionType type) {
        super.showOverlay(type);
        // Overlay settings are only told about the interaction when neither the settings panel nor
        // the scrubber is open.
        if (!isSettingsActive() && !isScrubberActive()) {
            getSettings().onShowOverlay(type);
        }
        // Page-history view changes are posted to the UI thread because the overlay calls may
        // arrive from elsewhere.
        runOnUiThread(() -> getPageHistoryView().show());
    }

    @Override
    public void hideOverlay() {
        super.hideOverlay();
        runOnUiThread(() -> {
            getPageHistoryView().hide();
            getPageHistoryView().moveToPrimaryPosition();
        });
        // The bookmark is skipped before spreads exist and while a library sync is running.
        if (spreadsToc != null && !mLibrarySyncManager.isSyncInProgress()) {
            updateBookmark();
        }
    }

    public void updateBookmark() {
        int leftPage = getFirstChapterNumber(currentSpreadNum);
        // A first chapter of -1 means the spread has no chapter to bookmark.
        if (leftPage != -1 && needToBookmark(leftPage)) {
            saveBookmark();
        }
    }

    @Override
    protected void saveBookmark() {
        mBookmarkingSubscription.set(
                mBookmarkSyncer.await().subscribe(() -> {
                    int leftPage = getFirstChapterNumber(currentSpreadNum);
                    if (leftPage == -1) {
                        return;
                    }

                    String relativePath = ((Volume) content).getChapterRelativePath(leftPage);
                    String spineItemId = "kobo.1.1";

                    // The first spread is recorded with direction -1.0 and every later spread with
                    // 1.0.
                    double chapterDirection = currentSpreadNum == 0 ? -1.0 : 1.0;

                    // Progress comes from the location delegate, not from the spread index.
                    double totalBookProgress = getCurrentChapterLocationDelegate().getBookProgress();

                    String highlightId = "";

                    mBookmarkHelper.updateLocalBookmark(getDataManager().getLibraryItem(),
                            relativePath, spineItemId,
                            totalBookProgress,
                            chapterDirection,
                            leftPage,
                            highlightId);
                }, RxHelper.errorAction(getClass().getSimpleName(), "Error while updating local bookmark"))
        );
    }

    private boolean needToBookmark(int leftPage) {
        // No bookmark while the scrubber is being dragged or when the left page's chapter is
        // locked.
        return !isScrubberActive() && !mEPubUtil.isChapterLocked(toc.getEPubItem(leftPage).getFullPath());
    }

    /**
     * bGetRightHandSide picks which page of the spread to load; an out-of-range spread or a
     * missing side both give the empty-frame URL.
     */
    String getChapterPath(int spreadNum, boolean bGetRightHandSide) {
        String chapterPath = ContentManager.INSTANCE.getEmptyFrameURL();

        if (spreadNum >= 0 && spreadNum < spreadsToc.size()) {
            PageSpread spread = (PageSpread) spreadsToc.get(spreadNum);
            EPubItem chapter = spread.getPage(bGetRightHandSide);
            if (chapter == null) {
                // skeleton spread: no page on this side
                chapterPath = ContentManager.INSTANCE.getEmptyFrameURL();
            } else {
                // Normal spread
                chapterPath = chapter.getFullPath();
            }
        } else {
            chapterPath = ContentManager.INSTANCE.getEmptyFrameURL();
        }
        return chapterPath;
    }

    protected OptionsMenuDelegate initOptionsMenuDelegate() {
        return new FLEPubViewerOptionsMenuDelegate(this, mAnalytics, mNavigation, mDeviceFactory, mDebugPrefs, ga4Analytics);
    }

    @Override
    public void handleDisplayAnnotationsIcon() {
    }

    @Override
    protected void handleNewIntent(Intent intent) {
        super.handleNewIntent(intent);
        // Before loading finishes, only the newest intent is kept; handling it now would act on an
        // unloaded viewer.
        if (hasLoaded()) {
            pendingIntent = null;
            doHandleNewIntent(intent);
        } else {
            pendingIntent = intent;
        }
    }

    @Override
    protected void onLoaded() {
        if (pendingIntent != null) {
            // Replays the intent that arrived during loading, then clears it so it is handled only
            // once.
            doHandleNewIntent(pendingIntent);
            pendingIntent = null;
        }
    }

    abstract protected void doHandleNewIntent(Intent intent);

    @Override
    protected void handleEndOfBook() {
        // The series page is used only when a next book is known and series reading is enabled in
        // the debug preferences; otherwise the base end-of-book handling runs.
        if (mNextBook != null && mDebugPrefs.isSeriesReadingEnabled()) {
            mNavigation.openSeriesReadingPage(((Volume) content).getId(), mNextBook, this, getPageProgression());
            mAnalytics.trackGoToNextSeriesItemPageEvent(((Volume) content).getId(), Origin.SERIES_READING_END_OF_BOOK, mNextBook.getSeriesId());
            ga4Analytics.trackGoToNextSeriesItemPageEvent(((Volume) content).getId(),
                    Origin.SERIES_READING_END_OF_BOOK,
                    mNextBook.getSeriesId());
            mBookHelper.markAsFinished(this, getDataManager().getLibraryItem(), false)
                    .filter(success -> success)
                    .subscribe(hideResultForReview -> showMarkAsFinishedToast(), RxHelper.errorAction(getClass().getSimpleName(), "Error marking book as finished"));
        } else {
            super.handleEndOfBook();
        }
    }

    private void showMarkAsFinishedToast() {
        LayoutInflater inflater = getLayoutInflater();
        // Inflates the custom toast layout and fills in the book's display title.
        View layout = inflater.inflate(R.layout.mark_as_finished_toast_layout, (ViewGroup) findViewById(R.id.mark_as_finished_toast_container));
        TextView text = (TextView) layout.findViewById(R.id.current_title_label);
        text.setText(((Volume) content).getDisplayTitle());

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    private void retrieveNextBookWhenOnline() {
        mConnectivityDisposable.set(
                mConnectivityReceiver.listen()
                        .subscribeOn(Schedulers.io())
                        .filter(status -> status.isAtLeast(ConnectivityChange.Connectivity.DATA))
                        .take(1)
                        .subscribe(status -> retrieveNextBookIfNeeded(),
                                RxHelper.errorAction(getClass().getSimpleName(), "Error listening to connectivity change in RX"))
        );
    }

    private void retrieveNextBookIfNeeded() {
        // Previews never look up the next book, and a book already found is not fetched again.
        if (!getDataManager().getLibraryItem().isPreview() && mNextBook == null) {
            mSeriesProviderDisposable.set(
                    mSeriesBookProviderFactory.create((Book) content).nextSeriesBook()
                            .compose(RxHelper.asyncToUiMaybe())
                            .subscribe(this::setNextBook,
                                    RxHelper.errorAction(getClass().getSimpleName(), "Error retrieving next book"),
                                    this::retrieveNextBookWhenOnline)
            );
        }
    }

    private void setNextBook(SeriesBook nextBook) {
        mNextBook = nextBook;
        // Only the fixed-layout options menu is told about the next book; other delegate types are
        // left untouched.
        if (optionsMenuDelegate instanceof FLEPubViewerOptionsMenuDelegate) {
            FLEPubViewerOptionsMenuDelegate flepubViewerOptionsMenuDelegate = (FLEPubViewerOptionsMenuDelegate) optionsMenuDelegate;
            flepubViewerOptionsMenuDelegate.setNextBook(nextBook);
        }
    }

    @Override
    protected int getTocSize() {
        // The table of contents is sized and positioned by spread, so chapter counts do not drive
        // navigation here.
        return getSpreadCount();
    }

    @Override
    public int getCurrentTocPosition() {
        return currentSpreadNum;
    }

    /**
     * Called from onConfigurationChanged whenever the orientation actually changes.
     */
    public abstract void resetZoom();

}
