/*
 * Shows a fixed-layout EPUB one spread at a time, using a web view controller for rendering and a
 * dog-ear controller for page marks. Setup runs in two stages: onCreate starts the book-load
 * timer, and doPostOnCreateTasks builds both controllers, loads the current spread, syncs
 * bookmarks and loads dog-ears in the background. Page turns, links, intents and remote bookmarks
 * all reach loadNewSpread, which stores currentSpreadNum, computes ViewportMetrics with margins
 * that fit the pages to the window's aspect ratio, and asks the controller to load the content.
 * Input is blocked while a chapter loads. An orientation change that arrives mid-load is saved in
 * reloadOnConfigurationChangedAction and replayed once loading stops.
 */
package com.mirivio.android.reading.fixedlayout;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.events.AnalyticsEvent;
import com.mirivio.android.analytics.constants.events.AnalyticsGA4Event;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.PageSpread;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.helpers.PerformanceMetricsType;
import com.mirivio.android.providers.responsehandlers.CoverHandler;
import com.mirivio.android.reading.common.BookmarkSyncer;
import com.mirivio.android.reading.common.PageReference;
import com.mirivio.android.reading.server.ContentManager;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.SideLoadedEncryptedEPubKeysHandler;
import com.mirivio.android.util.XmlHelper;
import com.mirivio.android.views.ReadingTopNavViewActionListener;

import java.io.File;

public class FLEPubViewer extends AbstractFLEPubViewer implements ReadingTopNavViewActionListener {
    /**
     * Pending retry of an orientation change that came while a chapter was loading. It is set in
     * handleConfigurationChanged and cleared right after it runs. It is run either by the web
     * view's size-change callback or by onStopChapterLoading, whichever first finds loading
     * finished.
     */
    private Runnable reloadOnConfigurationChangedAction = null;
    protected FLEPubWebViewController webviewController;
    FLEPubDogEarController dogearController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application.getAppComponent().deviceFactory().disableNotch(this);
        // The metrics helper is keyed by the content id and the runtime class's simple name, so a
        // subclass reports under its own name.
        Application.getAppComponent().performanceMetricsHelper().initWithContentId(content.getId(), this.getClass().getSimpleName());
        Application.getAppComponent().performanceMetricsHelper().startTimer(PerformanceMetricsType.BOOK_LOAD);
    }

    @Override
    protected void doPostOnCreateTasks() {
        super.doPostOnCreateTasks();
        // Runs before loadNewSpread, so the rights file is parsed before any content of the first
        // spread is requested.
        parseSideLoadedEncryptedFLEPubInfo();
        mainLayout = (RelativeLayout) findViewById(R.id.flePubContainer);
        webviewController = getNewWebViewController(this, mainLayout);
        // The dog-ear controller needs the web view controller, so this order is required;
        // registering it with the dispatcher lets it receive viewer lifecycle events.
        dogearController = new FLEPubDogEarController(this, webviewController);
        lifecycleDispatcher.addOnViewerListener(dogearController);
        loadNewSpread(currentSpreadNum);
        syncLocalAndRemoteBookmarks();
        // Dog-ears are read off the UI thread. Afterwards they are drawn only if no chapter is
        // loading at that moment; otherwise this task draws nothing.
        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                dogearController.loadDogears();
            }
            
            @Override
            protected void onPostExecute() {
                if (!isChapterLoadingInProgress()) {
                    updateDogEarsOnChapterLoaded(webviewController.getActiveWebView());
                }
            }
        }.submit();
    }

    public FLEPubWebViewController getWebviewController() {
        return webviewController;
    }

    /**
     * The chapter used for SMIL is the first chapter of the current spread.
     */
    public int getSmilChapterNumber() {
        return getFirstChapterNumber(currentSpreadNum);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.flepub_viewer;
    }

    /**
     * Override point for a different controller; this version builds one bound to this activity
     * and the given layout.
     */
    protected FLEPubWebViewController getNewWebViewController(FLEPubViewer fleepubViewer, ViewGroup layout) {
        return new FLEPubWebViewController(this, layout);
    }

    @Override
    public void resetZoom() {
        // Intentionally empty.
    }

    /**
     * An index outside the spread list, such as -1 or spreadsToc.size(), yields the empty frame
     * URL instead of throwing. Otherwise it returns the full path of that spread's center item.
     */
    String getCenterChapterPath(int spreadNumberRenamed) {
        if (spreadNumberRenamed < 0 || spreadNumberRenamed >= spreadsToc.size()) {
            return ContentManager.INSTANCE.getEmptyFrameURL();
        }
        return spreadsToc.get(spreadNumberRenamed).getCenter().getFullPath();
    }


    @Override
    public void goForward() {
        // An unavailable next spread is a silent no-op: no timer starts and no overlay changes.
        // The dispatcher is told only after loading has begun.
        int nextSpread = currentSpreadNum + 1;
        if (!isChapterAvailable(nextSpread)) {
            return;
        }
        Application.getAppComponent().performanceMetricsHelper().startTimer(PerformanceMetricsType.TURN_PAGE);
        hideOverlay();
        loadNewSpread(nextSpread);
        lifecycleDispatcher.onGoForward(this);
    }

    @Override
    public void goBack() {
        int previousSpread = currentSpreadNum;
        // At spread 0 this logs and returns, so the availability check below never sees a negative
        // index.
        if (previousSpread > 0) {
            previousSpread--;
        } else {
            Log.d(getClass().getName(), "At start of book. Nothing to load.");
            return;
        }
        if (!isChapterAvailable(previousSpread)) {
            return;
        }
        Application.getAppComponent().performanceMetricsHelper().startTimer(PerformanceMetricsType.TURN_PAGE);
        hideOverlay();
        loadNewSpread(previousSpread);
    }

    @Override
    public void goToPage(PageReference pageNumber) {
        int page = pageNumber.page;
        // When the reference's pageCount equals the spread count, page is taken as a spread index.
        // Otherwise it is a chapter number and is converted. For example, with 6 spreads,
        // pageCount 6 and page 3 loads spread 3. No history entry is added.
        if(pageNumber.pageCount == getSpreadCount()) {
            updateCurrentSpread(page, false);
        } else {
            updateCurrentSpread(convertChapterNumberToSpreadNumber(page), false);
        }
    }

    @Override
    protected void goToChapter(int chapterNum, boolean processingPausedAnnotations) {
        // The value goes to updateCurrentSpread unconverted and without a history entry;
        // processingPausedAnnotations is not used.
        updateCurrentSpread(chapterNum, false);
    }

    @Override
    protected void handleConfigurationChanged(final boolean isLandscape) {
        handleConfigurationChanged(isLandscape, true);
    }

    /**
     * initialAttempt true means the new size has not yet been applied, so the reaction waits for
     * the next size change. A retry from the loading path passes false and acts at once.
     */
    private void handleConfigurationChanged(final boolean isLandscape, final boolean initialAttempt) {
        // The web view controller does not exist yet if the configuration changes this early.
        if (webviewController == null) {
            super.handleConfigurationChanged(isLandscape);
            return;
        }

        final FLEPubWebView activeWebView = webviewController.getActiveWebView();
        if (isChapterLoadingInProgress()) {
            // A chapter is still loading: retry once the view is resized or the loading has stopped.
            reloadOnConfigurationChangedAction = () -> handleConfigurationChanged(isLandscape, false);
            // Replaces any earlier size-change action. If loading is still running when the size
            // changes, nothing happens here and onStopChapterLoading performs the retry instead.
            activeWebView.setOnSizeChangedAction(() -> {
                if (reloadOnConfigurationChangedAction != null && !isChapterLoadingInProgress()) {
                    reloadOnConfigurationChangedAction.run();
                    reloadOnConfigurationChangedAction = null;
                }
            });
            return;
        }

        // Read before the controller and superclass react, so the reload targets the chapter that
        // was on screen before the change.
        int chapterNumberOnConfigChange = getChapterNumberOnConfigurationChange();
        webviewController.onConfigurationChanged(isLandscape);
        super.handleConfigurationChanged(isLandscape);
        // Recomputes metrics and the double-page skeleton for currentSpreadNum without loading
        // content.
        final ViewportMetrics metrics = loadNewSpreadHelper();

        // Landscape reloads the spread, converting the saved chapter back to a spread index.
        // Portrait keeps the loaded content and only resizes the view and the dog-ear hit area.
        Runnable configChangeAction = () -> {
            if (isLandscape) {
                handleReloadOnConfigurationChange(chapterNumberOnConfigChange);
            } else {
                activeWebView.updateDimensions(metrics);
                dogearController.updateHitArea();
            }
        };
        if (initialAttempt) {
            activeWebView.setOnSizeChangedAction(configChangeAction);
        } else {
            configChangeAction.run();
        }

        // Portrait loads no new content, so the page-loaded step is signalled here rather than
        // after a load.
        if (!isLandscape) {
            onPageLoaded();
        }
    }

    protected int getChapterNumberOnConfigurationChange() {
        return convertSpreadNumberToChapterNumber(currentSpreadNum, isPageProgressionRightToLeft());
    }

    /**
     * Protected so subclasses can change how a chapter maps back to a spread after rotation.
     */
    protected void handleReloadOnConfigurationChange(int chapterNumberOnConfigChange) {
        loadNewSpread(convertChapterNumberToSpreadNumber(chapterNumberOnConfigChange));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The controller is null if the activity is destroyed before doPostOnCreateTasks has run.
        // Bitmaps are cleaned up before the controller is destroyed.
        if (webviewController != null) {
            webviewController.cleanupBitmaps();
            webviewController.destroy();
        }
    }
    
    private void parseSideLoadedEncryptedFLEPubInfo(){
        // Only side-loaded encrypted fixed-layout books have a rights.xml to parse; all other
        // content skips this. The content is cast to Volume, so it must be one here.
        if(Application.getAppComponent().epubUtil().isSideLoadedEncryptedFLEPub(content.getId())){
            String rightsFilePath = Application.getAppComponent().epubUtil()
                    .getEPubSavePath(content.getId(), 3) + "rights.xml";
            File rightsFile = new File(rightsFilePath);
            SideLoadedEncryptedEPubKeysHandler keysHandler = new SideLoadedEncryptedEPubKeysHandler(
                    ((Volume) content).getEPubInfo().getEPubItems(),
                    rightsFile.getAbsolutePath());

            XmlHelper.INSTANCE.parseFile(rightsFile, keysHandler);
        }
    }

    /**
     * Determines the viewport by reading the chapter content: the width and height of an html or svg chapter,
     * or the bounds of an image. An html or svg chapter without valid dimensions falls back to the real window
     * size. If the values are still invalid, the ViewportWidth and ViewportHeight of the EPubInfo are used.
     * @param volume The Volume the EPubItem belongs to
     * @param chapter the EPubItem of the page we want to display
     * @return a ViewportMetrics object with the frameViewportWidth and frameViewportHeight filled out.
     */
    private ViewportMetrics calculateFrameViewportMetrics(Volume volume, EPubItem chapter) {
        final ViewportMetrics metrics = new ViewportMetrics();
        // Returned as constructed, skipping the EPubInfo fallback at the end, which would need a
        // non-null volume.
        if (volume == null || chapter == null) {
            return metrics;
        }

        try {
            byte[] bytes = Application.getAppComponent().epubUtil().readDataFromEPubItem(volume.getId(), chapter);
            // Using a CoverHandler here because it will read the height and width within the svg tag and set it
            // into the height and width.
            CoverHandler handler = new CoverHandler();
            if (chapter.isChapter() && (chapter.isHTML(false) || chapter.isSVG(false))) {
                XmlHelper.INSTANCE.parse(handler, bytes);
                if (isValidViewportValue(handler.getWidth(), handler.getHeight())) {
                    metrics.frameViewportWidth = handler.getWidth();
                    metrics.frameViewportHeight = handler.getHeight();
                }
                else {
                    android.graphics.Point dimensions = Application.getAppComponent().deviceFactory().getRealWindowSize();
                    // The window size is mapped to portrait: the shorter side becomes the width
                    // and the longer side the height. For example, 2400x1080 gives 1080x2400.
                    metrics.frameViewportWidth = Math.min(dimensions.x, dimensions.y);
                    metrics.frameViewportHeight = Math.max(dimensions.x, dimensions.y);
                }
            } else {
                // Anything that is not an HTML or SVG chapter is treated as an image.
                // inJustDecodeBounds reads only the dimensions without allocating a bitmap, and an
                // undecodable image leaves them at -1, which fails the check below.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                if (isValidViewportValue(options.outWidth, options.outHeight)) {
                    metrics.frameViewportWidth = options.outWidth;
                    metrics.frameViewportHeight = options.outHeight;
                }
                else {
                    Log.w(this.getClass().getSimpleName(), "Unable to determine the viewport based on "
                            + "chapter content. Using the available EPubInfo ViewportWidth/ViewportHeight");
                }
            }
        } catch (Exception e) {
            Log.e(FLEPubViewer.class.getSimpleName(), "Unable to determine the viewport based on "
                    + "chapter content. Using the available EPubInfo ViewportWidth/ViewportHeight", e);

        }
        // A single fallback covers an exception, an image with no usable bounds, and parsed values
        // that are still invalid.
        if (!isValidViewportValue(metrics.frameViewportWidth, metrics.frameViewportHeight)) {
            metrics.frameViewportWidth = volume.getEPubInfo().getViewportWidth();
            metrics.frameViewportHeight = volume.getEPubInfo().getViewportHeight();
        }
        return metrics;
    }

    /**
     * @param isDoublePageMode Whether or not we are currently in double page mode.
     * @param spreadNumber The spread to be displayed.
     * @return A ViewportMetrics object. The following expressions describe the relationships between all of the
     *         values provided (excluding isDoublePageMode):
     *
     *         viewWidth = deviceWidth (assuming horizontalOffsets is zero;)
     *         viewHeight = deviceHeight (assuming verticalOffset is zero;)
     *         viewWidth = horizontalPageCount * frameViewportWidth + horizontalMargin * 2
     *         viewHeight = verticalPageCount * frameViewportHeight + 2 * verticalMargin
     */
    private ViewportMetrics calculateViewportMetrics(boolean isDoublePageMode, int spreadNumber) {
        Point displaySize = Application.getAppComponent().deviceFactory().getRealWindowSize();
        int deviceWidth = displaySize.x;
        int deviceHeight = displaySize.y;
        // A spread number at or past the list size gives no spread, so the EPubInfo viewport is
        // used.
        PageSpread spread = (spreadNumber < spreadsToc.size()) ? spreadsToc.get(spreadNumber) : null;
        // Only the first spread, and only when it has a center page, reads dimensions from the
        // chapter content. Every other spread uses the book-wide EPubInfo viewport.
        ViewportMetrics metrics = (spread != null && spreadNumber == 0 && spread.isCenter()) ? calculateFrameViewportMetrics(
                (Volume)content, spread.getCenter()) : null;

        if (metrics == null) {
            metrics = new ViewportMetrics();
            metrics.frameViewportWidth = ((Volume) content).getEPubInfo().getViewportWidth();
            metrics.frameViewportHeight = ((Volume) content).getEPubInfo().getViewportHeight();
        }
        int horizontalPageCount = isDoublePageMode ? 2 : 1;

        // Height the pages would take at the device's aspect ratio, given their total viewport width.
        int frameViewportWidthScale = horizontalPageCount * metrics.frameViewportWidth * deviceHeight/deviceWidth;
        metrics.verticalMargin = (frameViewportWidthScale - metrics.frameViewportHeight) / 2;

        // In the same example, 800*1080/1920 = 450, so horizontalMargin = (450-600)/2 = -75, which
        // is clamped to 0 below. The pages are letterboxed top and bottom only.
        int frameViewportHeightScale = metrics.frameViewportHeight * deviceWidth / deviceHeight;
        metrics.horizontalMargin = (frameViewportHeightScale - (horizontalPageCount * metrics.frameViewportWidth)) / 2;

        // A negative margin means the pages already overflow that axis, so no padding is added
        // there.
        metrics.verticalMargin = Math.max(0, metrics.verticalMargin);
        metrics.horizontalMargin = Math.max(0, metrics.horizontalMargin);
        metrics.setDoublePageSkeleton(isDoublePageMode);
        return metrics;
    }

    /**
     * Works on currentSpreadNum, so callers must set it first, as loadNewSpread does. Any open
     * options menu is closed.
     */
    protected ViewportMetrics loadNewSpreadHelper() {
        closeOptionsMenu();

        boolean isDoublePageMode = isDoublePageSkeleton(currentSpreadNum);
        ViewportMetrics metrics = calculateViewportMetrics(isDoublePageMode, currentSpreadNum);
        webviewController.setDoublePageSkeleton(isDoublePageMode);
        return metrics;
    }

    protected void loadNewSpread(int spreadNum) {
        // Set before the helper, because the helper and the controller both read the current
        // spread.
        currentSpreadNum = spreadNum;
        ViewportMetrics metrics = loadNewSpreadHelper();
        webviewController.loadChapterContent(currentSpreadNum, metrics);
    }

    @Override
    protected void onStartChapterLoading() {
        super.onStartChapterLoading();
        // Input is blocked until onStopChapterLoading releases it.
        webviewController.setConsumeInput(true);
    }

    @Override
    protected void stopChapterLoading() {
        // Intentionally left empty.
    }

    @Override
    public void onStopChapterLoading() {
        webviewController.setConsumeInput(false);
        super.onStopChapterLoading();

        // This will only ever happen if the screen orientation changed _WHILE_ loading a chapter/page.
        if (reloadOnConfigurationChangedAction != null && !webviewController.getActiveWebView().hasOnSizeChangedAction()) {
            reloadOnConfigurationChangedAction.run();
            reloadOnConfigurationChangedAction = null;
        }
    }

    @Override
    protected AnalyticsEvent getAnalyticStartEvent() {
        return mReadingExperienceAnalyticsEventFactory.createOpenContentFlepubEvent();
    }

    @Override
    protected AnalyticsEvent getAnalyticsStopEvent() {
        return mBigDataAnalyticsEventFactory.createLeaveContentFlePubEvent();
    }

    @Override
    protected AnalyticsGA4Event getAnalyticGA4StartEvent(LibraryItem volume, Boolean isLandscape) {
        return mReadingExperienceAnalyticsEventFactory.createOpenContentFlepubEventGA4(volume, isLandscape);
    }

    @Override
    protected AnalyticsGA4Event getAnalyticsGA4SStopEvent(LibraryItem volume, Integer pageTurns, Boolean isLandscape) {
        return mBigDataAnalyticsEventFactory.createLeaveContentFlePubEventGA4(volume, pageTurns, isLandscape);
    }

    @Override
    protected void doHandleNewIntent(final Intent intent) {
        // Loads the intent's chapter and adds the page being left to history. It reports false
        // when that spread is already shown or is unavailable.
        final boolean isPageUpdated = updateCurrentSpread(convertChapterNumberToSpreadNumber(getInitialChapterNum(intent)), true);
        if (!isPageUpdated) {
            // if bookmark is not updated by user action,
            // check for possible difference between local and remote bookmarks and prompt dialog
            syncLocalAndRemoteBookmarks();
        }
    }

    /**
     * Despite the parameter name, the value is a spread index. It returns true only when a
     * different, available spread was started. History is recorded before loading, so it holds the
     * spread being left.
     */
    private boolean updateCurrentSpread(int chapterNumToLoad, boolean addToHistory) {
        if (chapterNumToLoad != currentSpreadNum) {
            if (!isChapterAvailable(chapterNumToLoad)) {
                return false;
            }
            if (addToHistory) {
                addCurrentPageToHistory();
            }
            loadNewSpread(chapterNumToLoad);
            return true;
        }
        return false;
    }

    public void onChapterLoaded(boolean renderedSuccessfully) {
        // Without an active web view none of the post-load steps run, including
        // onStopChapterLoading.
        if (webviewController.getActiveWebView() == null) {
            return;
        }
 
        updateBookmark();
 
        dogearController.updateHitArea();
 
        // Stopping the load here can trigger a deferred orientation retry before onPageLoaded
        // runs.
        onStopChapterLoading();
        onPageLoaded();
    }

    @Override
    public boolean goToLink(String url) {

        EPubItem linkedPubItem = null;

        Uri theURL = Uri.parse(url);
        String internalPath;
        // There are three cases: a relative link is used as given, a URL the content server can
        // serve is mapped to an item path, and anything else is treated as external.
        if (theURL.isRelative()) {
            internalPath = url;
        } else if (ContentManager.INSTANCE.canServeURL(url)) {
            internalPath = ContentManager.INSTANCE.itemPathFromURL(url);
        } else {    // If it is not a relative URL, and ContentManager does not serve it, then it has to be interpreted as a direct reference.
            internalPath = null;
        }
        // Check if we have a valid internal link.
        if (!TextUtils.isEmpty(internalPath)) {
            String internalPathNoInnerFrag = internalPath;
            // For example, "chap2.xhtml#sec" becomes "chap2.xhtml", so the link goes to the top of
            // that chapter. A fragment-only link such as "#note" returns false.
            int idx = internalPath.lastIndexOf('#');
            if (idx > 0) {
                // reference to an element inside the page... remove it (effectively it navigates to the top of the chapter)
                internalPathNoInnerFrag = internalPath.substring(0, idx);
            } else if (idx == 0) {
                // A link made of a fragment only is left unhandled.
                return false;
            }
            // The first item in the table of contents order that matches wins; navigation is
            // posted to the UI thread.
            for (int i = 0; i < toc.size(); ++i) {
                EPubItem item = toc.getEPubItem(i);
                if (theURL.isRelative()) {
                    // The leading separator stops "a.xhtml" from matching an item path such as
                    // "data.xhtml".
                    final String localPath = File.separator + internalPathNoInnerFrag;
                    if (item.getFullPath().endsWith(localPath)) {
                        linkedPubItem = item;
                        int linkedChapterNum = i;
                        final int linkedSpreadNumber = convertChapterNumberToSpreadNumber(linkedChapterNum);
                        runOnUiThread(() -> updateCurrentSpread(linkedSpreadNumber, true));
                        break;
                    }
                } else if (internalPathNoInnerFrag.endsWith(item.getFullPath())) {

                    linkedPubItem = item;
                    int linkedChapterNum = i;
                    final int linkedSpreadNumber = convertChapterNumberToSpreadNumber(linkedChapterNum);
                    runOnUiThread(() -> updateCurrentSpread(linkedSpreadNumber, true));
                    break;
                }
            }

            // Check for free preview link
            if (linkedPubItem == null) {
                if (getDataManager().getLibraryItem().isPreview() && !Application.getAppComponent().priceProvider().isFree(content.getId())) {
                    Application.getAppComponent().navigationHelper().launchLockedChapterActivity(this, content);

                } else if (getDataManager().getLibraryItem().isPreview()){
                    DialogFactory.getDownloadFreeContentDialog(this, this.dataManager.getLibraryItem()).show(this);

                }
            }
            return true;
        } else {
            // If the anchor url has a valid scheme (tel://, mailto://, etc) then it is considered an
            // external url. We launch an intent to let the system handle it!
            try {
                // An empty mapped path also lands here. If no activity can handle the intent, the
                // exception is logged and false is returned.
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(theURL);
                this.startActivity(intent);
                return true;
            } catch (Exception ex) {
                Log.e(getClass().getName(), "Can't open external link: " + url, ex);
                return false;
            }
        }
    }

    public void updateDogEarsOnChapterLoaded(FLEPubWebView activeWebView) {
        // The dog-ear is shown first and then scaled to the given view.
        dogearController.showDogearIfExists(activeWebView);
        webviewController.updateDogEarScale(activeWebView);
    }

    @Override
    protected BookmarkSyncer.BookmarkConfirmationListener getRemoteBookmarkConfirmationListener() {
        return new BookmarkSyncer.BookmarkConfirmationListener() {
            @Override
            public void onUseRemoteBookmarkConfirmed(boolean confirmRemoteBookmarkUsage) {
                // bookmark is the inherited field holding the remote bookmark. It is stored on the
                // library item and then mapped to a chapter and its spread. If that is the current
                // spread, nothing reloads.
                getDataManager().getLibraryItem().setBookmark(bookmark);
                int remoteChapterNumber = Helper.getChapterNumberFromBookmark(bookmark, toc);
                int remoteSpread = convertChapterNumberToSpreadNumber(remoteChapterNumber);
                updateCurrentSpread(remoteSpread, false);
                super.onUseRemoteBookmarkConfirmed(confirmRemoteBookmarkUsage);
            }
        };
    }

    @Override
    protected void onPause() {
        // Audio stops before the superclass pause runs.
        pauseEmbeddedAudio();
        super.onPause();
    }

    public void pauseEmbeddedAudio() {
        // Does nothing before the book has loaded or when no controller exists.
        if (!hasLoaded()) {
            return;
        }
        if (webviewController != null) {
            webviewController.pauseEmbeddedAudio();
        }
    }

    /**
     * Both sides must be strictly positive; zero or -1 from a failed decode is invalid.
     */
    private boolean isValidViewportValue(int viewportWidth, int viewportHeight) {
        return viewportWidth > 0 && viewportHeight > 0;
    }
}
