/*
 * Runs the reading screen for EPUB3 volumes: chapters render in an EPub3WebViewController, and
 * this activity routes page turns, chapter loads, links, bookmarks, appearance and text selection
 * through it. doPostOnCreateTasks builds the helper controllers and registers them with two
 * dispatchers: the inherited lifecycleDispatcher, which hears every navigation, and
 * pageTurnDispatcher, which hears animated turns and page-loaded events. Navigation ends in
 * goToPage and loadChapter; loading blocks input until the controller calls onChapterLoaded, and
 * onPageChanged then refreshes the header, footer and bookmark. Finger-driven turns go through
 * TempPageTurn, which later commits or reverts them. currentChapterNumber starts at -1 and decides
 * whether a move stays in the loaded chapter or loads another.
 */
package com.mirivio.android.reading.epub3;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.OptionsMenuDelegate;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.analytics.constants.events.AnalyticsEvent;
import com.mirivio.android.analytics.constants.events.AnalyticsGA4Event;
import com.mirivio.android.billing.utils.VolumeExtPurchasePreOrderKt;
import com.mirivio.android.content.Anchor;
import com.mirivio.android.content.Comment;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.content.library.item.ProgressEstimator;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.dictionary.DictionaryPopup;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.BookmarkHelper;
import com.mirivio.android.helpers.PerformanceMetricsHelper;
import com.mirivio.android.helpers.PerformanceMetricsType;
import com.mirivio.android.helpers.books.ContentOpener;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.reading.AbstractEPubViewer;
import com.mirivio.android.reading.EpubAppearance;
import com.mirivio.android.reading.callbacks.BaseContentViewerListener;
import com.mirivio.android.reading.callbacks.ContentViewerLifecycleDispatcher;
import com.mirivio.android.reading.callbacks.PageTransitionViewerListener;
import com.mirivio.android.reading.common.AbstractEPubViewerOverlayDelegate;
import com.mirivio.android.reading.common.BookmarkSyncer;
import com.mirivio.android.reading.common.CommentsIndicatorController;
import com.mirivio.android.reading.common.CurrentChapterLocationDelegate;
import com.mirivio.android.reading.common.PageReference;
import com.mirivio.android.reading.common.PulseAnimatedIndicatorController;
import com.mirivio.android.reading.common.WritingMode;
import com.mirivio.android.reading.data.CommentPageMap;
import com.mirivio.android.reading.dogear.DogEarController;
import com.mirivio.android.reading.epub3.header.EPub3PageInformationViewController;
import com.mirivio.android.reading.epub3.header.PageInformationView;
import com.mirivio.android.reading.epub3.menuDelegate.EpubMenuModule;
import com.mirivio.android.reading.epub3.textselection.AnnotationsController;
import com.mirivio.android.reading.epub3.textselection.TextSelectionActionController;
import com.mirivio.android.reading.epub3.textselection.TextSelectionPopupController;
import com.mirivio.android.reading.epub3.textselection.ui.TextSelectionPopup;
import com.mirivio.android.reading.epub3.transitions.PageTransitionType;
import com.mirivio.android.reading.server.ContentManager;
import com.mirivio.android.relatedreading.FrictionlessReadingController;
import com.mirivio.android.screens.SignInPurchaseDelegate;
import com.mirivio.android.settings.EPub3SettingsManager;
import com.mirivio.android.settings.SettingsManager;
import com.mirivio.android.share.ShareableQuote;
import com.mirivio.android.ui.InteractionType;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.JavaScriptHelper;
import com.mirivio.android.util.PageNumber;
import com.mirivio.android.util.ReportProblemHelper;
import com.mirivio.android.util.issue.BookmarkIssueLoggerKt;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.SeekbarIndicator;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

import javax.inject.Inject;

/**
 * This activity displays epub3 content, and provides an interface for the content navigation through its
 * overlay delegate.
 */
public class EPub3Viewer extends AbstractEPubViewer implements DeviceFactory.OnGetDisplayCutoutSizeListener {

    /**
     * Set by createOverlayDelegate and used by setAppearance to pass on theme changes, so the base
     * class must have created it before the first setAppearance call.
     */
    private EPub3OverlayDelegate overlayDelegate;
    private EPub3Overlay overlay;
    private DogEarController dogEarController;
    private EPub3PageInformationViewController pageInformationViewController;
    private ViewGroup ePubContainer;
    private View screenshotContainer;
    private EPub3WebViewController webviewController;
    /**
     * Kept apart from the inherited lifecycleDispatcher: goForward and goBack notify it only for
     * animated turns, and onPageChanged notifies it after every page change. The listeners
     * registered on it therefore follow visible page changes rather than every navigation request.
     */
    private ContentViewerLifecycleDispatcher pageTurnDispatcher;
    /**
     * Despite the name, holds the appearance most recently applied by
     * setAppearance(EpubAppearance); getAppearance returns it and isAppearanceReloadRequired
     * compares a new appearance against it.
     */
    private EpubAppearance previousAppearance;
    private View sepiaOverlay;
    private TextView headerTextView;
    /**
     * Found lazily through getBlankPage; TempPageTurn shows it to cover the content while a
     * chapter turn is pending and hides it once the turn is finished or aborted.
     */
    private View blankPage;
    /**
     * Created in doPostOnCreateTasks and used both for delayed link navigation and for posting a
     * deferred reload from onPageChanged.
     */
    private Handler handler;
    private TextSelectionPopupController textSelectionPopupController;
    private TextSelectionActionController textSelectionActionController;
    private CommentsIndicatorController commentsIndicatorController;
    private PulseAnimatedIndicatorController pulseAnimatedIndicatorController;
    /**
     * Set by loadChapter when a load starts, not when it completes, so during loading it already
     * describes the chapter being loaded.
     */
    private EPubItem currentChapterEPubItem;
    /**
     * Starts at -1 (set in doPostOnCreateTasks), which no real chapter index matches, so the first
     * goToPage always goes through loadChapter.
     */
    private int currentChapterNumber;
    /**
     * Set by reloadCurrentContent when a chapter load is still in progress; onPageChanged sees it
     * and posts the reload instead of reporting the page as loaded.
     */
    private boolean pendingChapterReload;
    private AnnotationsController annotationsController;
    private PageTransitionViewerListener pageTransitionController;
    /**
     * Non-null only between tempGoForward or tempGoBack and finishTempPageTurn; while it is set,
     * onPageChanged holds back onPageLoaded.
     */
    private TempPageTurn tempPageTurn;
    private SeekbarIndicator brightnessIndicator;
    private SearchBarController searchBarController;
    /**
     * Decided once in doOnCreateTasks; demo mode always turns it off, otherwise the content
     * provider decides per volume id.
     */
    private boolean isFrictionlessReadingEnabled;
    /**
     * Stays null when neither the preview nor the frictionless-reading condition holds, so every
     * use checks for null first.
     */
    private BannerController bannerController;

    @Inject NewDownloadManager mDownloadManager;
    @Inject BookmarkHelper mBookmarkHelper;
    @Inject ContentOpener mContentOpener;
    @Inject DeviceFactory mDeviceFactory;
    @Inject Navigation mNavigation;
    @Inject DeviceUtil mDeviceUtil;
    @Inject ReportProblemHelper mReportProblemHelper;
    @Inject PriceProvider mPriceProvider;
    @Inject SettingsHelper mSettingsHelper;
    @Inject PerformanceMetricsHelper mPerformanceMetricsHelper;

    /**
     * Both stay null for Japanese content, because setupHeaderFooter then only looks up the title
     * text view.
     */
    protected PageInformationView header;
    protected PageInformationView footer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injecting before super.onCreate means the injected fields are already set for any
        // overridden hook that the base creation reaches; the cast of content below relies on
        // super having set it.
        Application.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        mDeviceFactory.disableNotch(this);
        // Metrics are keyed by the volume id and this class's simple name; the BOOK_LOAD timer
        // starts here, and onDestroy clears all timers.
        mPerformanceMetricsHelper.initWithContentId(((Volume)content).getId(), this.getClass().getSimpleName());
        mPerformanceMetricsHelper.startTimer(PerformanceMetricsType.BOOK_LOAD);
        // Registers this activity as the cutout listener, so onGetDisplayCutoutSize gets the
        // cutout rectangle; onConfigurationChanged registers again after each change.
        mDeviceFactory.listenToAdjustPadding(this, mainLayout, this);
    }

    @Override
    protected AnalyticsEvent getAnalyticStartEvent() {
        return mReadingExperienceAnalyticsEventFactory.createOpenContentEpub3Event();
    }

    @Override
    protected AnalyticsEvent getAnalyticsStopEvent(){
        return mBigDataAnalyticsEventFactory.createLeaveContentEpub3Event();
    }

    @Override
    protected AnalyticsGA4Event getAnalyticGA4StartEvent(LibraryItem libraryItem, Boolean isLandscape)
    {
        return mReadingExperienceAnalyticsEventFactory.createOpenContentEpub3EventGA4(libraryItem, isLandscape);
    };

    @Override
    protected AnalyticsGA4Event getAnalyticsGA4SStopEvent(LibraryItem libraryItem,Integer pageTurns,Boolean isLandscape){
        return mBigDataAnalyticsEventFactory.createLeaveContentEpub3EventGA4(libraryItem, pageTurns, isLandscape);
    }

    @Override
    protected void doOnCreateTasks() {
            // Demo mode always disables frictionless reading; otherwise the content provider's
            // per-volume flag decides.
            isFrictionlessReadingEnabled = !mDeviceFactory.isDemoModeEnabled() && mContentProvider.isFrictionlessReadingEnabled(((Volume)content).getId());
    }

    @Override
    protected void doPostOnCreateTasks() {
        // Order matters here: the header and footer are looked up before
        // EPub3PageInformationViewController receives them, the web view controller exists before
        // the popup controller and load handler are taken from it, and setAppearance runs only
        // after screenshotContainer, pageInformationViewController and
        // textSelectionPopupController are set, because it touches all of them.
        handler = new Handler();
        setupHeaderFooter();
        webviewController = new EPub3WebViewController(this, mainLayout, mDeviceFactory.isDemoModeEnabled(), mContentProvider);
        webviewController.getInputListener().setConsumeInput(true);// wait until pages are loaded to set responsive touch
        mDeviceFactory.adjustPaddingIfNotchExist(this, this);
        textSelectionPopupController = webviewController.createTextSelectionPopupController();
        // The load handler supplies highlights, the writing mode and anchors for each chapter
        // setup, and starts the dog-ear page mapping after each load.
        webviewController.setLoadHandler(new EPub3ChapterDataLoadHandler());

        textSelectionActionController = new TextSelectionActionController(this);

        pageTurnDispatcher = new ContentViewerLifecycleDispatcher();
        annotationsController = new AnnotationsController(this);
        // Annotations listen to both dispatchers: lifecycle events for every navigation and
        // page-turn events for visible page changes.
        lifecycleDispatcher.addOnViewerListener(annotationsController);
        pageTurnDispatcher.addOnPageTurnListener(annotationsController);

        // The search controller hears viewer lifecycle and chapter-load events but is not
        // registered for page turns, unlike the search bar controller below.
        Epub3SearchController searchController = Epub3SearchController.INSTANCE.connect(this);
        lifecycleDispatcher.addOnViewerListener(searchController);
        lifecycleDispatcher.addOnChapterLoadListener(searchController);

        ePubContainer = (ViewGroup)mainLayout.findViewById(R.id.ePub3Container);
        screenshotContainer = ePubContainer.findViewById(R.id.epub3_viewer_screenshot_container);
        overlay = (EPub3Overlay) mainLayout.findViewById(R.id.epub3_overlay);
        overlay.setViewer(this, (Volume) content);
        sepiaOverlay = findViewById(R.id.sepia_overlay);

        pageInformationViewController = new EPub3PageInformationViewController(header, footer, this);
        pulseAnimatedIndicatorController = new PulseAnimatedIndicatorController(this, getCurrentChapterLocationDelegate());

        commentsIndicatorController = new CommentsIndicatorController(this, getCurrentChapterLocationDelegate());
        lifecycleDispatcher.addOnViewerListener(commentsIndicatorController);
        pageTurnDispatcher.addOnPageTurnListener(commentsIndicatorController);

        searchBarController = new SearchBarController(this);
        lifecycleDispatcher.addOnChapterLoadListener(searchBarController);
        pageTurnDispatcher.addOnPageTurnListener(searchBarController);

        dogEarController = new DogEarController(this, new Epub3DogEarDelegate(this, getCurrentChapterLocationDelegate()), mDeviceFactory.isDemoModeEnabled());
        lifecycleDispatcher.addOnViewerListener(dogEarController);
        pageTurnDispatcher.addOnPageTurnListener(dogEarController);

        pageTransitionController = new PageTransitionViewerListener(this);
        lifecycleDispatcher.addOnViewerListener(pageTransitionController);
        pageTurnDispatcher.addOnPageTurnListener(pageTransitionController);

        // -1 marks "no chapter loaded yet"; handleOrientationException treats a reload with this
        // value as a lost position.
        currentChapterNumber = -1;
        setAppearance();

        // initialize defers the first navigation until layout; the bookmark sync that follows may
        // later navigate again through the remote bookmark confirmation listener.
        initialize();
        syncLocalAndRemoteBookmarks();

        // The reading first-time experience launches for anonymous users while the preference says
        // it has not been shown; this method does not set that preference.
        if(Application.getAppComponent().userProvider().isAnonymousUser() && !SettingsProvider.BooleanPrefs.SETTINGS_HAS_SHOWN_ANONYMOUS_FTE.get()) {
            mNavigation.launchReadingExperienceFTE(this);
        }

        // A preview only counts as one here when the tax-rules flag is off.
        boolean isPreview = getDataManager().getLibraryItem().isPreview() && !(Application.getAppComponent().deviceFactory().shouldEnableGoogleTaxRules());
        boolean isAnonymousUser = Application.getAppComponent().userProvider().isAnonymousUser();
        boolean isPreOrder = VolumeExtPurchasePreOrderKt.disablePurchasePreOrder((Volume)content, mDeviceFactory);
        boolean isDisableFlagOn = SettingsProvider.BooleanPrefs.SETTINGS_PRE_ORDER_DISABLE_LIBRARY.get();
        boolean isInLibrary = getDataManager().getLibraryItem().isInLibrary();
        // Example: a pre-order volume that is not in the library, with the disable flag on, gives
        // showPreOrderBanner true, so even an anonymous reader gets no preview banner and only the
        // frictionless check below can assign a controller.
        boolean showPreOrderBanner = isPreOrder && !isInLibrary && isDisableFlagOn;

        // The preview banner wins over frictionless reading; when neither branch applies,
        // bannerController stays null.
        if ((isPreview || isAnonymousUser) && !showPreOrderBanner){
            bannerController = new PreviewBannerController(this);
        } else if (isFrictionlessReadingSupported()) {
            bannerController = new FrictionlessReadingController(this);
        }
    }

    @Override
    public boolean canShowBannerView() {
        // The banner may show only while this viewer is displayed, the settings are active without
        // an open panel, and the scrubber is not active.
        return isCurrentlyDisplayed() && getSettings().isActive() && !getSettings().isShowingPanel() && !getScrubber().isActive();
    }

    private boolean isFrictionlessReadingSupported() {
        // Frictionless reading needs the enabled flag, a user who is not a child, a non-preview
        // item and a volume that was not sideloaded; all four must hold.
        return isFrictionlessReadingEnabled && !Application.getAppComponent().userProvider().isUserChild()
                && !getDataManager().getLibraryItem().isPreview() && !((Volume)content).isSideloaded();
    }

    @Override
    protected View getViewToAlignToActionBarBottom() {
        return mainLayout.findViewById(R.id.actionbar_bottom_container);
    }

    public void onCommentsOptionsChange() {
        // Only volumes that support social reading refresh the comments indicator.
        if (((Volume)content).isSocialReadingSupported()) this.commentsIndicatorController.updateCommentsIndicator();
    }
    
    @Override
    public void showCommentsSlider() {
        commentsIndicatorController.showCommentsSlider();
    }

    public void onShowBTBChange() {
        this.pulseAnimatedIndicatorController.updatePulseIndicatorStatus();
    }

    BannerController getBannerController() {
        return bannerController;
    }

    public TextSelectionPopupController getTextSelectionPopupController() {
        return textSelectionPopupController;
    }

    public TextSelectionActionController getTextSelectionActionController() {
        return textSelectionActionController;
    }

    public AnnotationsController getAnnotationsController() {
        return annotationsController;
    }
    public EPub3WebViewController getWebviewController() {
        return webviewController;
    }

    private void initialize() {
        webviewController.showSpinner();
        // We need to wait until the view is fully created to locate the intent data
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                goToPageFromBookmarkOrIntent(getIntent());
                saveInitialChapterForLogging(getIntent());
            }
        });
        // Applies the current page-transition setting to the transition controller before the
        // first page is shown.
        onPageTransitionChange();
    }

    @Override
    protected SettingsManager createSettingsManager() {
        return new EPub3SettingsManager(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A delegate is built on each result only to test whether it owns the request code;
        // matching results go to the banner, if any, and are still checked against the codes
        // below.
        SignInPurchaseDelegate signInPurchaseDelegate = new SignInPurchaseDelegate(this, null, new SignInPurchaseDelegate.SignInPurchaseDelegateAdapter(this), true);

        if (signInPurchaseDelegate.handlesRequestCode(requestCode)) {
            if (bannerController != null) {
                bannerController.onActivityResult(requestCode, resultCode, data);
            }
        }

        // For 234 with RESULT_OK the returned extra is read as comments: each top-level comment is
        // added to the social reading data and the indicator is refreshed, while replies are
        // skipped. Codes 194 and 199 go to the text selection action controller, and 273 with
        // result code 6 shares the returned quote. Only codes that match none of these reach
        // super.
        if (requestCode == 234) {
            if (resultCode == Activity.RESULT_OK) {
                Iterable<Comment> newComments = (Iterable<Comment>) data.getSerializableExtra("com.mirivio.android.reading.epub3.EPub3Viewer.newComments");
                for (Comment comment : newComments) {
                    if (!comment.isReply()) {
                        dataManager.getSocialReadingData().addTopLevelComment(comment);
                        commentsIndicatorController.updateCommentsIndicator();
                    }
                }
            }
        } else if (requestCode == 194 || requestCode == 199) {
            textSelectionActionController.onAddNoteActivityReturned(requestCode, resultCode, data);
        } else if (requestCode == 273) {
            if (resultCode == 6) {
                ShareableQuote chosenShareableQuote = data.getParcelableExtra("SHAREABLE_QUOTE_EXTRA");
                chosenShareableQuote.share(this);
            }
        }
        else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Resolves the starting chapter progress: the intent extra if present, else the bookmark's
     * progress when the item is bookmarked and isNewDocument is true (null counts as 0), else 0.
     * Example: extra 0.4 gives 0.4; no extra and isNewDocument false gives 0.
     */
    private double getInitialProgress(Intent intent, boolean isNewDocument) {
        double progress = intent.getDoubleExtra("CHAPTER_PROGRESS_INTENT_PARAM", -1);
        if (progress == -1 && getDataManager().getLibraryItem().isBookmarked() && isNewDocument) {
            Bookmark bookmark = getDataManager().getLibraryItem().getBookmark();
            progress = bookmark.getChapterProgress() == null ? 0 : bookmark.getChapterProgress();
        }
        return progress != -1 ? progress : 0;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Before the first load only the base handling runs. Afterwards finger tracking is
        // cancelled and the spinner shown before the base handling, the overlay and web view
        // adapt, and the input rectangle is refreshed only after the next layout, so it uses the
        // new size.
        if (!hasLoaded()) super.onConfigurationChanged(newConfig);
        else {
            if (bannerController != null) {
                bannerController.onConfigurationChanged();
            }

            webviewController.getInputListener().cancelFingerTracking();
            webviewController.showSpinner();
            super.onConfigurationChanged(newConfig);
            overlay.onConfigurationChanged();
            webviewController.onConfigurationChanged();
            updateRecForInputListener();
        }
        // Runs on every configuration change, loaded or not, so cutout padding is worked out again
        // for the new orientation.
        mDeviceFactory.listenToAdjustPadding(this, mainLayout, this);
    }

    @Override
    public void onGetDisplayCutoutSize(Rect rect) {
        // The null check covers a cutout callback that arrives before doPostOnCreateTasks has
        // created the controller.
        if (null != webviewController) {
            webviewController.adjustPaddingForCutout(rect);
        }
    }

    @Override
    protected void onPause() {
        // On pause, scrolling and finger tracking stop and a script is run in the page to stop
        // audio playback; onResume only resumes scrolling.
        if (null != webviewController) {
            webviewController.getInputListener().cancelScroll();
            webviewController.getInputListener().cancelFingerTracking();
            webviewController
                    .getContentView()
                    .loadUrl(JavaScriptHelper.INSTANCE.encode("stopAudioPlayback", "getKoboInternal().stopAudioPlayback()"));
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (null != webviewController) {
            webviewController.getInputListener().resumeScroll();
        }
        super.onResume();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
        // The book-search help dialog id gets a small first-time-experience dialog; other ids go
        // to the base class.
        case R.id.fte_message_book_search_help:
            return UIHelper.INSTANCE.getFTEDialog(this, R.layout.fte_dialog_small_layout, R.string.booksearch_fte_for_tap_on_search);
        }

        return super.onCreateDialog(id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The web view and banner are torn down only if content has loaded, while the metrics
        // timers are cleared in every case.
        if (hasLoaded()) {
            if (null != webviewController) {
                webviewController.destroy();
            }
            if (bannerController != null) {
                bannerController.onDestroy();
            }
        }
        mPerformanceMetricsHelper.clearTimers();
    }

    private void setupHeaderFooter() {
        // Japanese content shows only a title text view, which may be absent from the layout;
        // other content shows both page information views.
        if(isJapanese()) {
            headerTextView = (TextView) findViewById(R.id.epub3_chapter_header_japonese);
            if(headerTextView != null) {
                headerTextView.setVisibility(View.VISIBLE);
                headerTextView.setText(((Volume)content).getTitle());
            }
        } else {
            header = (PageInformationView) findViewById(R.id.epub_chapter_header);
            Helper.setViewVisibility(header, View.VISIBLE);
            footer = (PageInformationView) findViewById(R.id.epub_chapter_footer);
            Helper.setViewVisibility(footer, View.VISIBLE);
        }
    }

    void updateHeaderFooterVisibility(boolean overlayActive) {
        // Has an effect only when isSmallestWidth600dp reports true; on other devices the header
        // and footer visibility is left as it is.
        if(!mDeviceFactory.isSmallestWidth600dp(this)) return;

        // Visible while the overlay is active, otherwise INVISIBLE, which keeps their layout
        // space.
        int headerFooterVisibility = overlayActive ? View.VISIBLE : View.INVISIBLE;

        if(isJapanese()) {
            // Hide Japanese header on first page when UI is visible
            if(overlayActive && currentChapterNumber == 0) headerFooterVisibility = View.INVISIBLE;
            Helper.setViewVisibility(headerTextView, headerFooterVisibility);
        } else {
            Helper.setViewVisibility(header, headerFooterVisibility);
            Helper.setViewVisibility(footer, headerFooterVisibility);
        }
    }

    private void goForward(final boolean animated) {
        // Requests made during a running page transition are dropped, so quick repeated taps
        // cannot stack turns.
        if (pageTransitionController.isBusy()) return;

        hideOverlay();
        // At the chapter's last page, the next chapter loads at its first page. Example: on the
        // last page of chapter 4, chapter 5 loads at PageNumber.FIRST; if isChapterAvailable(5) is
        // false, nothing happens beyond hiding the overlay.
        if (!webviewController.canPageForward()) {
            int nextChapter = currentChapterNumber + 1;
            if (isChapterAvailable(nextChapter)) {
                webviewController.showSpinner();

                // The lifecycle listeners always hear the turn; the page-turn listeners only hear
                // it when it is animated.
                lifecycleDispatcher.onGoForward(this);
                if (animated) pageTurnDispatcher.onGoForward(this);

                mPerformanceMetricsHelper.startTimer(PerformanceMetricsType.TURN_CHAPTER);
                loadChapter(nextChapter, PageNumber.FIRST, null, false);
            }
        }
        else {
            lifecycleDispatcher.onGoForward(this);
            if (animated) pageTurnDispatcher.onGoForward(this);

            // A turn inside the chapter is timed with the configured transition type, while a
            // chapter turn above uses the TURN_CHAPTER timer instead.
            pageTurnStartMetrics();
            webviewController.pageForward();
        }
    }

    private void pageTurnStartMetrics(){
        PageTransitionType transitionType = Application.getAppComponent().settingsHelper().getPageTransition();
        mPerformanceMetricsHelper.startTimerPageTransition(transitionType);
    }

    private void goForwardWithoutAnimation() {
        goForward(false);
    }

    @Override
    public void goForward() {
        goForward(true);
    }

    private void goBack(final boolean animated) {
        if (pageTransitionController.isBusy()) return;

        hideOverlay();
        // Mirror of goForward: at a chapter's first page the previous chapter loads at
        // PageNumber.LAST, so reading continues backwards from that chapter's end.
        if (!webviewController.canPageBackward()) {
            int previousChapterNum = currentChapterNumber - 1;
            if (isChapterAvailable(previousChapterNum)) {
                webviewController.showSpinner();

                lifecycleDispatcher.onGoBackward(this);
                if (animated) pageTurnDispatcher.onGoBackward(this);

                mPerformanceMetricsHelper.startTimer(PerformanceMetricsType.TURN_CHAPTER);
                loadChapter(previousChapterNum, PageNumber.LAST, null, false);
            }
        }
        else {
            lifecycleDispatcher.onGoBackward(this);
            if (animated) pageTurnDispatcher.onGoBackward(this);

            pageTurnStartMetrics();
            webviewController.pageBackward();
        }
    }

    private void goBackWithoutAnimation() {
        goBack(false);
    }

    @Override
    public void goBack() {
        goBack(true);
    }

    /**
     * Starts a finger-driven turn; a new TempPageTurn replaces any earlier one, and go() moves the
     * page at once or prepares a chapter turn.
     */
    void tempGoForward() {
        hideOverlay();
        tempPageTurn = new TempPageTurn(true);
        tempPageTurn.go();
    }

    void tempGoBack() {
        hideOverlay();
        tempPageTurn = new TempPageTurn(false);
        tempPageTurn.go();
    }

    /**
     * Needs a turn in progress, since tempPageTurn is only set between tempGoForward or tempGoBack
     * and finishTempPageTurn.
     */
    void abortTempPageTurnTransition() {
        tempPageTurn.abortTransition();
    }

    /**
     * Clearing the field after finishing lets onPageChanged report loaded pages again.
     */
    void finishTempPageTurn(boolean gotoNewPage, boolean recreateSnaphot, boolean animated) {
        tempPageTurn.finish(gotoNewPage, recreateSnaphot, animated);
        tempPageTurn = null;
    }

    TempPageTurn getTempPageTurn() {
        return tempPageTurn;
    }

    /**
     * Keeps the reader near the same place across a reload by turning the controller's chapter
     * progress into a PageNumber.
     */
    public void reloadCurrentContent() {
        double currentProgress = webviewController.getCurrentProgress();
        PageNumber currentPageNumber = PageNumber.fromProgress(currentProgress);
        reloadCurrentContent(currentPageNumber);
    }

    /**
     * If a chapter is still loading, only the flag is set; onPageChanged later posts the
     * no-argument reload, which takes the position from the progress at that time rather than from
     * this pageNumber.
     */
    void reloadCurrentContent(PageNumber pageNumber) {
        webviewController.showSpinner();
        // The appearance is applied on the UI thread, so this method may be called from other
        // threads.
        runOnUiThread(this::setAppearance);
        if (!isChapterLoadingInProgress()) {
            webviewController.setPageDimensions(false);
            pendingChapterReload = false;
            loadChapter(currentChapterNumber, pageNumber, null, true);
        }
        else pendingChapterReload = true;
    }

    /**
     * Clears selection overlays and hides the page history view, which onChapterLoaded shows again
     * once the chapter is ready.
     */
    private void loadChapter(int chapter, PageNumber pageNumber, String anchor, boolean reload) {
        mPerformanceMetricsHelper.startTimer(PerformanceMetricsType.LOAD_CHAPTER);
        if(textSelectionPopupController != null)
            textSelectionPopupController.removeSelectionOverlays();
        runOnUiThread(() -> getPageHistoryView().hide());

        // Stops here only when the chapter is -1 during a reload; the position is then rebuilt
        // from the intent or the bookmark.
        if (handleOrientationException(chapter, reload)) {
            return;
        }

        // Input is blocked from here until onStopChapterLoading, and the current chapter fields
        // change before the web view has loaded anything.
        onStartChapterLoading();
        this.currentChapterNumber = chapter;
        this.currentChapterEPubItem = toc.getEPubItem(chapter);
        // New loads recompute page dimensions while reloads keep them; reloadCurrentContent has
        // already set them with false.
        webviewController.setPageDimensions(!reload);
        // Only the file name of the chapter path is passed. Example: a full path ending in
        // OEBPS/Text/ch05.xhtml is loaded as ch05.xhtml.
        String path = new File(currentChapterEPubItem.getFullPath()).getName();
        webviewController.loadChapterByRelativePath(path, pageNumber, anchor, reload);
    }

    @Override
    protected void onStartChapterLoading() {
        super.onStartChapterLoading();
        updateSearchBar();
        webviewController.getInputListener().setConsumeInput(true);
    }

    @Override
    public void onStopChapterLoading() {
        webviewController.getInputListener().setConsumeInput(false);
        super.onStopChapterLoading();
    }

    @Override
    protected void handleNewIntent(Intent newIntent) {
        super.handleNewIntent(newIntent);
        int chapterNum = newIntent.getIntExtra("CURRENT_CHAPTER_INTENT_PARAM", -1);
        if (chapterNum != -1) {
            hideOverlay();
            addCurrentPageToHistory();
            goToPageFromIntent(newIntent, chapterNum);
            saveInitialChapterForLogging(newIntent);
        }
        else {
            syncLocalAndRemoteBookmarks();
        }
    }

    @Override
    protected void goToChapter(int chapterNum, boolean atEnd) {
        // Opening a chapter "at end" means its last page; otherwise its first page, both aligned
        // to a column.
        goToPage(chapterNum, atEnd ? PageNumber.LAST : PageNumber.FIRST, null, true);
    }

    private void goToPageFromBookmarkOrIntent(Intent intent) {
        // When the pair's second value is true the saved bookmark decides the start position;
        // otherwise the intent's chapter is used.
        Pair<Integer, Boolean> initialChapter = getInitialChapter(intent);
        if (initialChapter.second) goToPageFromBookmark();
        else goToPageFromIntent(intent, initialChapter.first);
    }

    private void goToPageFromIntent(Intent intent, int chapter) {
        // Passing false means only the intent's progress extra counts here; bookmark progress is
        // never taken as a fallback on this path.
        double progress = getInitialProgress(intent, false);
        String anchor = getInitialAnchor(intent);
        String tagId = intent.getStringExtra("TAG_ID_INTENT_PARAM");
        boolean startAnnotation = intent.getBooleanExtra("FromAnnotation", false);

        // Anchor priority: the explicit anchor, then the tag id extra, then the bookmark's tag
        // when this chapter is the bookmarked one and the jump does not come from an annotation.
        // Example: no anchor, no tag id, bookmarked chapter 3 and chapter 3 requested gives the
        // bookmark's tag id.
        if (anchor == null || anchor.isEmpty()) {
            anchor = (tagId != null && !tagId.isEmpty()) ? tagId : null;
        }
        if ((anchor == null) && !startAnnotation) {
            LibraryItem item = getDataManager().getLibraryItem();
            if (item.isChapterBookmarked(chapter)) {
                anchor = item.getBookmark().getTagId();
            }
        }
        goToPage(chapter, PageNumber.fromProgress(progress), anchor, true);
    }

    private void goToPageFromBookmark() {
        Bookmark bookmark = getDataManager().getLibraryItem().getBookmark();
        // Maps the bookmark's chapter path to its index in the table of contents.
        int chapter = Helper.getChapterNumberFromPath(bookmark.getChapterPath(), toc);

        double progress = bookmark.getChapterProgress() == null ? 0 : bookmark.getChapterProgress();
        // Missing progress counts as 0 and negative values are raised to 0 before being turned
        // into a page.
        progress = Math.max(progress, 0);

        String anchor = bookmark.getTagId();
        PageNumber pageNumber = PageNumber.fromProgress(progress);
        // The controller is given the target page and anchor before goToPage runs, as well as
        // through goToPage itself.
        webviewController.updatePageNumberAndAnchor(pageNumber, anchor);

        goToPage(chapter, pageNumber, anchor, true);
    }

    @Override
    public void goToPage(PageReference pageReference) {
        int pageNumber = pageReference.page;
        // Turns the page index into a fraction of the chapter. Example: page 3 of 12 gives 0.25,
        // which PageNumber.fromProgress converts back into a page.
        double progress = (double)pageNumber / pageReference.pageCount;
        progress = Math.max(progress, 0);
        goToPage(pageReference.chapter, PageNumber.fromProgress(progress), null, true);
    }

    /**
     * Go to a link contained in the page.
     *
     * @param link the link to follow
     * @param delay the delay before following the link
     */
    void goToLinkDelayed(final String link, final long delay) {
        // The link is followed through handler once delay milliseconds have passed, not in the
        // current call.
        handler.postDelayed(() -> goToLink(link), delay);
    }

    @Override
    public boolean goToLink(String link) {
        // Returns true when the link was handled by navigation, a dialog, an external app or a
        // locked-chapter screen, and false when it could not be opened.
        String path;
        String anchor;
        Uri uri = Uri.parse(link);
        // Relative links are used as they are; absolute links become a path only if ContentManager
        // can serve the URL, otherwise path stays null and the link counts as external.
        if (uri.isRelative()) {
            path = link;
        }
        else {
            ContentManager contentManager = ContentManager.INSTANCE;
            if(contentManager.canServeURL(link)) {
                path = contentManager.itemPathFromURL(link);
            } else {
                path = null;
            }
        }
        if (TextUtils.isEmpty(path)) {
            // The close-button link opens the mark-as-finished dialog. Analytics and the review
            // prompt run only when marking reports true; progress is sent as a rounded percentage,
            // for example 0.873 becomes 87.
            if(link.equals("kobo://closeButton")) {
                DialogFactory.getMarkAsClosedDialog(this, () -> {
                    Application.getAppComponent().bookHelper().markAsFinished(this, getDataManager().getLibraryItem(), false)
                            .filter(Boolean::booleanValue)
                            .subscribe(marked -> {
                                        String pageView = AnalyticsPageView.READING_EXPERIENCE.getUrl();
                                        long progress = Math.round(getDataManager().getLibraryItem().getProgress() * 100.0);
                                        mAnalytics.trackMarkAsFinished(Origin.END_OF_BOOK_BUTTON, pageView, ((Volume) getContent()).getId(), progress, ((Volume) getContent()).getType());
                                        ga4Analytics.trackMarkAsFinished(Origin.END_OF_BOOK_BUTTON, ((Volume) getContent()).getId(), progress, ((Volume) getContent()).getType());
                                        mNavigation.tryWriteReviewAfterBookClosed(this, content);
                                    },
                                    RxHelper.errorAction(getClass().getSimpleName(), "Error while marking content as finished"));
                }).show(this);
                return true;
            }
            // Other external links go to any app that handles ACTION_VIEW; any exception, such as
            // no matching app, is logged and reported as false.
            try {
                Intent externalLinkIntent = new Intent(Intent.ACTION_VIEW);
                externalLinkIntent.setData(uri);
                startActivity(externalLinkIntent);
                return true;
            } catch (Exception e) {
                Log.e(getClass().getName(), "Can't open external link: " + link, e);
                return false;
            }
        }
        // Splits the anchor at the last '#'. Example: "ch2.xhtml#sec1" gives path "ch2.xhtml" and
        // anchor "sec1"; "#note3" has the '#' at index 0 and jumps to "note3" in the current
        // chapter.
        int lastPound = path.lastIndexOf('#');
        if (lastPound > 0) {
            anchor = path.substring(lastPound + 1);
            path = path.substring(0, lastPound);
        }
        else if (lastPound == 0) { //Anchor within current chapter
            String anchorpage = path.substring(1);
            addCurrentPageToHistory();
            goToPage(currentChapterNumber, PageNumber.FIRST, anchorpage, true);
            return true;
        }
        else {
            anchor = null;
        }

        // Relative links match a table-of-contents entry whose full path ends with a separator
        // plus the path, raw or decoded; absolute links match when the served path ends with the
        // entry's full path. The first match in table-of-contents order wins.
        for (int i = 0; i < toc.size(); i++) {
            String fullPath = toc.getEPubItem(i).getFullPath();
            if (uri.isRelative() && (fullPath.endsWith(File.separator + path)
                    || fullPath.endsWith(File.separator + Uri.decode(path)))
                    || !uri.isRelative() && (path.endsWith(fullPath)
                    || Uri.decode(path).endsWith(fullPath))) {
                addCurrentPageToHistory();
                goToPage(i, PageNumber.FIRST, anchor, true);
                return true;
            }
        }

        // No match in a preview or for an anonymous user means the chapter is not part of this
        // copy: paid titles open the locked-chapter screen and free ones ask the user to create an
        // account.
        LibraryItem libraryItem = getDataManager().getLibraryItem();
        if(libraryItem.isPreview() || Application.getAppComponent().userProvider().isAnonymousUser()) {

            if(!mPriceProvider.isFree(((Volume)content).getId())){
                mNavigation.launchLockedChapterActivity(this, content);
            }
            else {
                mNavigation.showCreateAccountToKeepReadingDialog(this, dataManager.getLibraryItem());
            }
            return true;
        }
        else {
            Log.e(getClass().getName(), "Could not load \"" + link + "\" as an internal link.");
            return false;
        }
    }

    void goToPage(int chapter, String anchor) {
        goToPage(chapter, PageNumber.FIRST, anchor, true);
    }

    /**
     * Does nothing before the controller exists. In the loaded chapter it moves within the web
     * view; any other chapter, including the first one while the number is still -1, goes through
     * loadChapter, which ignores alignToColumn.
     */
    public void goToPage(int chapter, PageNumber pageNumber, String anchor, boolean alignToColumn) {
        if(webviewController == null) {
            return;
        }
        if (chapter == currentChapterNumber) {
            webviewController.goToPage(pageNumber, anchor, alignToColumn);
        }
        else {
            loadChapter(chapter, pageNumber, anchor, false);
        }
    }

    @Override
    public void showScrubber() {
        // The search bar is closed before the scrubber and overlay show, and the banner is hidden
        // so it does not cover them.
        hideSearchBar();
        super.showScrubber();
        overlay.showOverlay();
        if(mDeviceFactory.isSmallestWidth600dp(this)) getPageHistoryView().moveToPrimaryPosition();
        if (bannerController != null) {
            bannerController.hideView();
        }
    }

    @Override
    public PageReference getPageReference() {
        // Reports page 0 of 0 when the controller does not exist yet; the chapter is always
        // currentChapterNumber, -1 before any load.
        int currentPageNumber =0;
        int currentChapterPageCount = 0;
        if(webviewController != null) {
            currentPageNumber = webviewController.getCurrentPageNumber();
            currentChapterPageCount = webviewController.getCurrentChapterPageCount();
        }

        return new PageReference(currentPageNumber, currentChapterPageCount, currentChapterNumber);
    }

    @Override
    public void hideOverlay() {
        // Besides the base overlay, this closes this viewer's own overlay if it is active, moves
        // the page history view back to its primary position and redraws the web view.
        super.hideOverlay();
        if (overlay != null && overlay.isOverlayActive()) {
            overlay.hideOverlay();
        }
        getPageHistoryView().moveToPrimaryPosition();
        if(webviewController != null) {
            webviewController.invalidate();
        }
    }

    @Override
    protected void setActionBarAndAttachedViewsVisible(boolean isVisible) {
        super.setActionBarAndAttachedViewsVisible(isVisible);
        if(bannerController != null) {
            if(isVisible) bannerController.showView();
            else bannerController.hideView();
        }
    }

    /**
     * **  ***   ***   ***   ***   HANDLERS *********************
     */

    /**
     * Called when a chapter is loaded.
     * @param chapter - chapter number
     */
    public void onChapterLoaded(int chapter) {
        // For social-reading volumes, the chapter's comment page map is rebuilt from all top-level
        // comments.
        if (((Volume)content).isSocialReadingSupported()) {
            Collection<Comment> topLevelComments = dataManager.getSocialReadingData().getTopLevelComments().values();
            CommentPageMap.INSTANCE.buildCommentMap(topLevelComments, chapter);

            // notify listeners that the social reading data changed
            if (SettingsProvider.BooleanPrefs.SETTINGS_SHOW_BTB.get()) {
                //making the Intent explicit
                Intent intent = new Intent("com.mirivio.android.reading.data.ChapterSocialReadingData.socialDataUpdated");
                intent.setPackage(Application.getContext().getPackageName());
                intent.putExtra("IS_READING_MODE_CHANGE_EVENT", true);
                // The broadcast is only sent while the show-BTB setting is on.
                Application.getContext().sendBroadcast(intent);
            }
        }

        if(annotationsController != null) {
            annotationsController.onPageLoaded(this);
        }

        // Shows the page history view that loadChapter hid, on the UI thread.
        runOnUiThread(() -> getPageHistoryView().show());
    }

    /**
     * Update page number, percent, and chapter title in header and footer
     */
    void updatePageInformationView() {
        // The Japanese title shows only on devices where isSmallestWidth600dp reports true and
        // only after the first chapter; other content refreshes both page information views.
        if (isJapanese()) {
            if(headerTextView != null) {
                if (mDeviceFactory.isSmallestWidth600dp(this) && currentChapterNumber > 0) headerTextView.setVisibility(View.VISIBLE);
                else headerTextView.setVisibility(View.INVISIBLE);
            }
        } else {
            pageInformationViewController.setHeaderInformation();
            pageInformationViewController.setFooterInformation();
        }
    }

    void onPageChanged(boolean updateBookmark) {
        // Header and footer are updated first, then the bookmark if asked for, then any text
        // selection overlays are removed.
        updatePageInformationView();
        if (updateBookmark) updateBookmark();
        removeSelectionOverlaysIfShowing();
        // A reload asked for during loading is posted rather than run here, and this page change
        // is not reported as loaded because the reload will produce another one.
        if (pendingChapterReload) handler.post(this::reloadCurrentContent);
        else {
            pageTurnDispatcher.onPageLoaded(this);
            // Page-turn listeners always hear the load, but onPageLoaded waits while a
            // finger-driven turn is still in progress.
            if (tempPageTurn == null) {
                onPageLoaded();
            }
        }
    }

    void onPageChangeTransition() {
        // Sends the page-loaded event on the UI thread, so callers may be on any thread.
        runOnUiThread(() -> pageTurnDispatcher.onPageLoaded(this));
    }

    /**
     * Prefers the title of the table-of-contents anchor on the current page, then the chapter's
     * own title if it is valid; returns null when neither is available.
     */
    public String getCurrentChapterName() {
        String chapterName = null;
        
        // First attempt to find the heading
        if (currentChapterEPubItem.hasAnchors()) {
            String tocIdFromPage = webviewController.getChapterTocAnchorIdFromCurrentPage();
            if (!TextUtils.isEmpty(tocIdFromPage)) {
                Anchor anchor = currentChapterEPubItem.getAnchorByValue(tocIdFromPage);
                if(anchor != null && !TextUtils.isEmpty(anchor.getTitle())){
                    chapterName = anchor.getTitle();
                }            
            }
        }

        // If we didn't find a heading, fall back to using the chapter title
        if(TextUtils.isEmpty(chapterName) && currentChapterEPubItem.hasValidTitle()){
            chapterName = currentChapterEPubItem.getTitle();
        }
            
        return chapterName;
    }

    @Override
    protected int getTocSize() {
        return toc.size();
    }

    public int getCurrentChapterPageCount() {
        return webviewController.getCurrentChapterPageCount();
    }

    @Override
    public int getCurrentTocPosition() {
        return currentChapterNumber;
    }

    public int getCurrentChapterPageNumber() {
        return webviewController.getCurrentPageNumber();
    }

    /**
     * Calculates progress based on the currently selected chapter
     * but the other chapters are based on the file size
     */
    public double getBookProgress(PageReference reference) {
        // Uses content byte sizes as the measure of length across the whole book, and page
        // position only inside the loaded chapter.
        long bookSize = toc.getContentByteSizeSum();
        double progress;

        // The last page of the last chapter always counts as exactly 1, so rounding in the byte
        // sums cannot keep a finished book below 100%.
        if ((reference.chapter == getTocSize() - 1) && (webviewController.getCurrentPageNumber() == getCurrentChapterPageCount() - 1)) {
            // if last chapter and last page, you are for sure done
            progress = 1;
        }
        else if (bookSize > 0) {
            double pre = 0;
            // For a chapter that is not loaded, the byte sum up to that chapter is used with no
            // page share; for the loaded chapter, the previous chapters' bytes plus the page's
            // share of this chapter's size are used.
            if (reference.chapter != currentChapterNumber || webviewController == null) {
                // if it is not loaded, then we have to use the entire file size for progress
                pre = toc.getContentByteSizeSum(reference.chapter);
            }
            else {
                // otherwise get the size of every previous chapter
                int size = toc.getEPubItems().size();

                if (reference.chapter > 0 && reference.chapter < size + 1) {
                    pre = toc.getContentByteSizeSum(reference.chapter - 1);
                }
                // Then add the progress through the current chapter
                if(-1 < reference.chapter && reference.chapter < size) {
                    // current chapter's progress through the book
                    pre += webviewController.getProgress(reference.page) * toc.getEPubItem(reference.chapter).getSize();
                }
            }
            progress = pre / toc.getContentByteSizeSum();
        }
        else {// if no file size is available, use chapter number
            // Without byte sizes, the middle of the chapter is used. Example: chapter 2 of 10
            // gives (2 + 0.5) / 10 = 0.25.
            progress = (reference.chapter + 0.5) / toc.size();
        }
        
        // The result is always clamped to the range 0 to 1.
        return Math.min(Math.max(progress, 0), 1);
    }

    void updateBookmark() {
        // Saving is skipped while the overlay is active or the chapter is locked; needToBookmark
        // logs which of the two applied.
        if (needToBookmark(currentChapterNumber)) saveBookmark();
    }

    void onSaveBookmark(String tagId) {
        // Waits for the bookmark syncer before writing, so chapter progress, book progress and the
        // table-of-contents anchor are read when that wait completes, not when this method is
        // called; failures are only logged.
        mBookmarkingSubscription.set(mBookmarkSyncer.await().subscribe(() -> {
            String chapterTocAnchorIdFromCurrentPage = webviewController.getChapterTocAnchorIdFromCurrentPage();
            double chapterProgress = webviewController.getCurrentProgress();
            double bookProgressAsDouble = getCurrentChapterLocationDelegate().getBookProgress();
            String currentChapterPath = ((Volume)content).getChapterRelativePath(currentChapterNumber);

            LibraryItem item = getDataManager().getLibraryItem();
            mBookmarkHelper.updateLocalBookmark(item, currentChapterPath, tagId, bookProgressAsDouble, chapterProgress,
                    currentChapterNumber, chapterTocAnchorIdFromCurrentPage);
        }, RxHelper.errorAction(getClass().getSimpleName(), "Error while updating local bookmark")));
    }

    void onChapterLoaded(int orientation, int width, int height, int numPages, int currentPage, int columnCount, String anchorId) {
        // The controller takes the new chapter's geometry and page count first; only then does
        // onStopChapterLoading release input.
        webviewController.onChapterLoaded(orientation, width, height, numPages, currentPage, columnCount, anchorId);
        onStopChapterLoading();
    }

    void onSelectionStart() {
        webviewController.onSelectionStart();
    }

    void onSelectionChange(int mStartNode, int mStartLocation, int mEndNode, int mEndLocation, String text,
                           int mSelectionStartX, int mSelectionStartY, int mSelectionEndX, int mSelectionEndY,
                           int orientation, int width, int height, int numPages) {
        webviewController.onSelectionChange(mStartNode, mStartLocation, mEndNode, mEndLocation, text,
                mSelectionStartX, mSelectionStartY, mSelectionEndX, mSelectionEndY,
                orientation, width, height, numPages);
    }

    public void onSelectionDone() {
        webviewController.onSelectionDone();
    }

    private boolean needToBookmark(int currentChapter) {
        // Looks the current chapter up in the table of contents, so it needs a valid
        // currentChapterNumber.
        boolean isChapterLocked = Application.getAppComponent().epubUtil().isChapterLocked(toc.getEPubItem(currentChapter).getFullPath());
        if (overlay.isOverlayActive() || isChapterLocked) {
            BookmarkIssueLoggerKt.logWhenHidingOverlay(EPub3Viewer.class.getSimpleName(), overlay.isOverlayActive(), isChapterLocked);
            return false;
        }
        else return true;
    }

    @Override
    public void showOverlay(InteractionType interactionType) {
        super.showOverlay(interactionType);
        // The settings are told about the overlay only when they are not already active.
        if (!isSettingsActive()) getSettings().onShowOverlay(interactionType);
        if(!Application.getAppComponent().userProvider().isUserChild()) {
            SettingsProvider.BooleanPrefs prefFTE = SettingsProvider.BooleanPrefs.SETTINGS_NEEDS_FTE_FOR_PULSE;
            // For users who are not children, the pulse first-time-experience flag is cleared once
            // at least two pages have been turned.
            if (prefFTE.get() && ((BaseContentViewerListener) getContentViewerListener()).getPageTurnCount() >= 2) {
                prefFTE.put(false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search bar and only otherwise leaves through the base
        // handling.
        if (searchBarController != null && searchBarController.isShown()) hideSearchBar();
        else super.onBackPressed();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // While a settings popup is showing, the options menu is not shown at all.
        if (getSettings().isShowingPopup()) return false;
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected OptionsMenuDelegate initOptionsMenuDelegate() {
        EpubMenuModule epubMenuModule = new EpubMenuModule(this, mDeviceFactory.isDemoModeEnabled());
        return epubMenuModule.provideMenuDelegate(mAnalytics, mNavigation, mDeviceFactory, mReadingExperienceAnalyticsEventFactory, ga4Analytics);
    }

    public void setAppearance() {
        // Takes the current appearance setting, applies it to the views and then passes it to the
        // overlay delegate.
        setAppearance(mSettingsHelper.getAppearance());
        overlayDelegate.onThemeChange(mSettingsHelper.getAppearance());
    }

    public boolean isAppearanceReloadRequired(EpubAppearance appearance) {
        // A reload is needed only when switching into or out of night mode. Example: normal to
        // sepia gives false, sepia to night gives true, and night to night gives false.
        return (appearance != previousAppearance && (appearance == EpubAppearance.NIGHT_MODE || previousAppearance == EpubAppearance.NIGHT_MODE));
    }

    public void setAppearance(EpubAppearance appearance) {
        // Stored first so that getAppearance and later reload checks see the new value; then each
        // component takes the appearance in turn.
        this.previousAppearance = appearance;
        boolean nightMode = (appearance == EpubAppearance.NIGHT_MODE);
        getSettings().setNightMode(nightMode);
        getScrubber().setNightMode(nightMode);

        //Apply selected color for screenshotContainer Background
        screenshotContainer.setBackgroundResource(getBackgroundResourceColorForAppearance(appearance));

        webviewController.setAppearance(appearance);
        pageInformationViewController.setAppearance(appearance);
        if (sepiaOverlay != null) {
            sepiaOverlay.setVisibility(appearance == EpubAppearance.SEPIA_MODE ? View.VISIBLE : View.GONE);
        }
        this.getBlankPage().setBackgroundResource(this.getChapterLoadingResourceColorForAppearance(appearance));
        // The text selection and dictionary popups are refreshed only if they currently exist.
        TextSelectionPopup textSelectionPopup = textSelectionPopupController.getTextSelectionPopup();
        if (textSelectionPopup != null) {
            textSelectionPopup.onReadingModeChange();
        }

        DictionaryPopup dictionaryPopup = textSelectionPopupController.getDictionaryPopup();
        if(null != dictionaryPopup) {
            dictionaryPopup.updateAppearance();
            dictionaryPopup.updateDemoViews(mDeviceFactory.isDemoModeEnabled());
        }
        if(bannerController != null) bannerController.updateViewAppearance();
    }

    private View getBlankPage() {
        if (blankPage == null) {
            blankPage = findViewById(R.id.blank_page);
        }
        return blankPage;
    }

    public EpubAppearance getAppearance() {
        return previousAppearance;
    }

    int getBackgroundResourceColorForAppearance(EpubAppearance appearance) {
        if (appearance == EpubAppearance.NIGHT_MODE) {
            return R.color.reading_background_night;
        }
        return R.color.reading_background;
    }


    /**
     * Color behind a chapter while it loads: sepia gets the solid sepia color, night the night
     * background, and all other appearances the normal background.
     */
    public int getChapterLoadingResourceColorForAppearance(EpubAppearance appearance) {
        int colorResource;
        switch(appearance) {
            case SEPIA_MODE:
                colorResource = R.color.reading_sepia_color_solid;
                break;
            case NIGHT_MODE:
                colorResource = R.color.reading_background_night;
                break;
            default: colorResource = R.color.reading_background;
        }
        return colorResource;
    }

    public EPubItem getCurrentChapterEPubItem() {
        return currentChapterEPubItem;
    }

    public DogEarController getDogEarController() {
        return dogEarController;
    }

    @Override
    protected BookmarkSyncer.BookmarkConfirmationListener getRemoteBookmarkConfirmationListener() {
        // On confirmation the library item's bookmark is replaced, the bookmarked chapter number
        // is worked out again, and the viewer jumps to it before the base handling runs.
        return new BookmarkSyncer.BookmarkConfirmationListener() {
            @Override
            public void onUseRemoteBookmarkConfirmed(boolean useRemoteBookmark) {
                getDataManager().getLibraryItem().setBookmark(bookmark);
                ProgressEstimator.initBookmarkedChapterNumber(getDataManager().getLibraryItem());

                goToPageFromBookmark();
                super.onUseRemoteBookmarkConfirmed(useRemoteBookmark);
            }
        };
    }

    void toggleDogear() {
        dogEarController.toggle();
    }

    @Override
    public boolean removeSelectionOverlaysIfShowing() {
        // True only when the popup controller exists and reports that it removed an overlay.
        return textSelectionPopupController != null && textSelectionPopupController.removeSelectionOverlays();
    }

    @Override 
    public void setPulseVisible(boolean visible) {
        // Showing re-evaluates whether the pulse indicator should appear rather than forcing it
        // on.
        if(visible) {
            this.pulseAnimatedIndicatorController.updatePulseIndicatorStatus();
        } else {
            this.pulseAnimatedIndicatorController.hidePulseIndicatorStatus();
        }
    }

    void showSearchBar() {
        // The overlay is hidden first so the search bar and page history view are not covered.
        hideOverlay();
        searchBarController.show();
        getPageHistoryView().show();
    }

    void updateSearchBar() {
        if(searchBarController != null) searchBarController.update();
    }

    @Override
    public View getAnchorView(int anchorViewId) {
        // The comments pulse first-time-experience dialog anchors to the BTB icon; other ids go to
        // the base class.
        switch (anchorViewId) {
        case R.id.fte_comments_pulse_dialog:
            return findViewById(R.id.btb_icon);
        default:
            return super.getAnchorView(anchorViewId);
        }
    }

    @Override
    protected CurrentChapterLocationDelegate createLocationDelegate() {
        return new Epub3CurrentChapterLocationDelegate(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The text selection popup gets each touch first and consumes it when it returns true.
        if (textSelectionPopupController != null && textSelectionPopupController.dispatchTouchEvent(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected AbstractEPubViewerOverlayDelegate createOverlayDelegate() {
        // Keeps the delegate in a field as well as returning it, so setAppearance can reach it.
        overlayDelegate = new EPub3OverlayDelegate(this);
        return overlayDelegate;
    }

    void loadImageViewer(String source) {
        // An empty source is only logged. A non-http source is resolved against the chapter file's
        // folder and passed through getCustomPath; for example, ../images/a.png from
        // OEBPS/text/ch1.xhtml becomes the canonical OEBPS/images/a.png. A failed path lookup ends
        // without opening the viewer.
        if (TextUtils.isEmpty(source)) {
            Log.e(getClass().getName(), "No image source provided.");
        }
        else {
            removeSelectionOverlaysIfShowing();
            
            Intent imageIntent = new Intent(this, ImageViewer.class);
            // The "http" prefix also covers https sources, which are passed to the image viewer as
            // they are.
            if (!source.startsWith("http")) {
                String chapterFullPath = currentChapterEPubItem.getFullPath();
                File chapterFile = new File(chapterFullPath);
                File imageFile = new File(chapterFile.getParentFile(), source);
                try {
                    imageIntent.setData(Uri.parse(webviewController.getCustomPath(imageFile.getCanonicalPath())));
                }
                catch (IOException e) {
                    Log.e(EPub3Viewer.class.getSimpleName(), "Couldn't find Image path.", e);
                    return;
                }
            }
            else {
                imageIntent.setData(Uri.parse(source));
            }
            startActivity(imageIntent);
        }
    }

    public void onPageTransitionChange() {
        pageTransitionController.onPageTransitionChange();
    }

    /**
     * A finger-driven page turn in two stages: go() moves the page, or for a chapter turn only
     * starts the transition over the blank page, and finish() then commits or reverts it.
     * isChapterTurn records which case go() took.
     */
    class TempPageTurn {
        private final boolean forward;
        private boolean isChapterTurn;

        TempPageTurn(boolean forward) {
            this.forward = forward;
        }

        boolean go() {
            if (forward) return goForward();
            else return goBack();
        }

        boolean goForward() {
            // At the end of a chapter the next chapter is not loaded yet; the transition starts
            // over the blank page, and finish loads it if the user completes the gesture. Returns
            // false when there is no next chapter.
            if (!webviewController.canPageForward()) {
                int nextChapter = currentChapterNumber + 1;
                if (isChapterAvailable(nextChapter)) {
                    isChapterTurn = true;
                    // We need a chapter turn because we are at the end of the chapter
                    pageTransitionController.onGoForward(EPub3Viewer.this);
                    getBlankPage().setVisibility(View.VISIBLE);
                    pageTransitionController.onPageLoaded(EPub3Viewer.this);
                    return true;
                }
                return false;
            }
            // Inside the chapter the page moves at once, so finish only needs to notify the
            // lifecycle listeners or turn the page back.
            pageTurnDispatcher.onGoForward(EPub3Viewer.this);
            webviewController.pageForward();
            return true;
        }

        boolean goBack() {
            // At the start of a chapter this only checks that a previous index exists, not
            // isChapterAvailable; returns false at chapter 0.
            if (!webviewController.canPageBackward()) {
                int previousChapter = currentChapterNumber - 1;

                if (previousChapter >= 0) {
                    isChapterTurn = true;
                    // We need a chapter turn because we are at the beginning of the chapter
                    pageTransitionController.onGoBackward(EPub3Viewer.this);
                    getBlankPage().setVisibility(View.VISIBLE);
                    pageTransitionController.onPageLoaded(EPub3Viewer.this);
                    return true;
                }
            }
            else {
                pageTurnDispatcher.onGoBackward(EPub3Viewer.this);
                webviewController.pageBackward();
                return true;
            }
            return false;
        }

        void abortTransition() {
            // Hides the blank page and ends finger tracking with no page change.
            getBlankPage().setVisibility(View.INVISIBLE);
            pageTransitionController.onFinishFingerTracking(EPub3Viewer.this, false);
        }

        void finish(boolean gotoNewPage, boolean recreateSnapshot, boolean animation) {
            if (forward) {
                // Within a chapter, a completed gesture only informs the lifecycle listeners,
                // because the page has already moved; an abandoned gesture during a busy
                // transition calls this class's own goBack to undo the move.
                if (!isChapterTurn) {
                    if (gotoNewPage) {
                        lifecycleDispatcher.onGoForward(EPub3Viewer.this);
                        lifecycleDispatcher.onPageLoaded(EPub3Viewer.this);
                    }
                    else if (pageTransitionController.isBusy()) goBack();
                }
                else {
                    if (gotoNewPage) {
                        // Once the transition is ready, the real chapter load runs through the
                        // viewer's animated or plain goForward, and the blank page is hidden.
                        pageTransitionController.runWhenReady(() -> {
                            if (animation) {
                                EPub3Viewer.this.goForward();
                            }
                            else {
                                goForwardWithoutAnimation();
                            }
                            getBlankPage().setVisibility(View.INVISIBLE);
                        });
                    }
                    else {
                        getBlankPage().setVisibility(View.INVISIBLE);
                    }
                }
            }
            else {
                // Backward case, the mirror of the forward one: an abandoned in-chapter turn is
                // undone with this class's own goForward.
                if (!isChapterTurn) {
                    if (gotoNewPage) {
                        lifecycleDispatcher.onGoBackward(EPub3Viewer.this);
                        lifecycleDispatcher.onPageLoaded(EPub3Viewer.this);
                    }
                    else if (pageTransitionController.isBusy()) goForward();
                }
                else {
                    if (gotoNewPage) {
                        pageTransitionController.runWhenReady(() -> {
                            if (animation) {
                                EPub3Viewer.this.goBack();
                            }
                            else {
                                goBackWithoutAnimation();
                            }
                            getBlankPage().setVisibility(View.INVISIBLE);
                        });
                    }
                    else {
                        getBlankPage().setVisibility(View.INVISIBLE);
                    }
                }
            }
            // Only when asked does the transition controller end finger tracking, told whether the
            // page changed.
            if (recreateSnapshot) {
                pageTransitionController.onFinishFingerTracking(EPub3Viewer.this, gotoNewPage);
            }
        }

        boolean isChapterTurn() {
            return isChapterTurn;
        }
    }

    public ViewGroup getePubContainer() {
        return ePubContainer;
    }

    public View getScreenshotContainer() {
        return screenshotContainer;
    }

    @Override
    public boolean allowsSearch() {
        // Search is allowed whenever content is set.
        return content != null;
    }

    @Override
    public void onSearchButtonClicked() {
        super.onSearchButtonClicked();
        hideSearchBar();
        // Launches book search for the volume with the current chapter's decoded path, after
        // closing the in-page search bar.
        mNavigation.launchBookSearchActivity(this, null, ((Volume)content).getId(), currentChapterEPubItem.getDecodedFullPath());
    }

    public void hideSearchBar() {
        if(searchBarController != null) searchBarController.close();
    }


    @Override
    public boolean isPageTransitionControllerBusy() {
        return pageTransitionController.isBusy();
    }

    @Override
    protected void stopChapterLoading() {
        webviewController.getContentView().stopLoading();
    }

    /**
     * Data handed to the web view controller for each chapter setup; getDataForChapterSetup fills
     * it freshly on every call.
     */
    static class EPub3ChapterSetupData implements EPub3WebViewController.ExtraLoadHandler.ChapterSetupData {
        WritingMode defaultWritingMode;
        public Collection<com.mirivio.android.content.Highlight> highlights;
        public Collection<Anchor> anchors;
    }

    /**
     * Hooks the web view controller calls around a chapter load: data before the load, setup
     * values for it, and post-load work.
     */
    class EPub3ChapterDataLoadHandler implements EPub3WebViewController.ExtraLoadHandler{

        @Override
        public void loadDataForChapter() {
            // Social reading data is refreshed before the highlights, since both belong to the
            // chapter about to be shown.
            setAndUpdateChapterSocialReadingData();
            annotationsController.updateShownHighlights();
        }

        @Override
        public EPub3WebViewController.ExtraLoadHandler.ChapterSetupData getDataForChapterSetup() {
            EPub3ChapterSetupData chapterSetupData = new EPub3ChapterSetupData();
            chapterSetupData.highlights = annotationsController.getShownHighlights();
            chapterSetupData.defaultWritingMode = webviewController.getWritingMode();
            chapterSetupData.anchors = currentChapterEPubItem.getAnchorsList();
            return chapterSetupData;
        }

        @Override
        public void loadDataOnPostChapterLoad() {
            // The dog-ear page mapping is built only after the chapter has loaded, when its pages
            // exist.
            dogEarController.initializePageMapping();
        }

        private void setAndUpdateChapterSocialReadingData() {
            // Uses the chapter number from the location delegate to build the chapter path, and
            // only when social reading mode is allowed.
            if (allowsSocialReadingMode()) {
                String chapterPath = ((Volume)content).getChapterRelativePath(getCurrentChapterLocationDelegate().getChapterNumber());
                dataManager.setAndUpdateChapterSocialReadingData(chapterPath, null, CommentPageMap.INSTANCE);
            }
        }
    }

    SeekbarIndicator getBrightnessIndicator() {
        // Found lazily on first use and cached afterwards.
        if(brightnessIndicator == null) brightnessIndicator = (SeekbarIndicator)findViewById(R.id.brightness_indicator);
        return brightnessIndicator;
    }

    @Override
    protected void onImmersiveMode(boolean isImmersive) {
        super.onImmersiveMode(isImmersive);
        // Immersive changes before the overlay is found are ignored.
        if(overlay == null) return;
        
        // In immersive mode the right and bottom padding go to zero; otherwise they make room for
        // the vertical navigation bar width and horizontal navigation bar height.
        if(isImmersive) {
            overlay.setPadding(overlay.getPaddingLeft(), overlay.getPaddingTop(), 0, 0);
        } else {
            overlay.setPadding(overlay.getPaddingLeft(), overlay.getPaddingTop(), mDeviceUtil.getVerticalNavigationBarWidth(), mDeviceUtil.getHorizontalNavigationBarHeight());
        }
    }

    public boolean isSearchBarShowing() {
        return searchBarController != null && searchBarController.isShown();
    }

    public boolean allowPictureQuotes() {
        // Picture quotes need horizontal writing, left-to-right page progression and content that
        // is neither Japanese nor Chinese.
        return !webviewController.isVertical() && !isPageProgressionRightToLeft() && !isJapanese() && !isChinese();
    }

    boolean showPictureQuoteFTE(Runnable runnableAfterFTE) {
        // Returns true only when the dialog was shown; then runnableAfterFTE runs after the
        // dialog's button or cancel. When false is returned, this method does not run it.
        if(!((Volume)content).isSocialEnabled() || !allowPictureQuotes()) return false;

        final SettingsProvider.BooleanPrefs prefFtePictureQuote = SettingsProvider.BooleanPrefs.SETTINGS_NEEDS_FTE_FOR_PICTURE_QUOTE;
        if(prefFtePictureQuote.get() && !Application.getAppComponent().userProvider().isAnonymousUser() && !mDeviceFactory.isDemoModeEnabled()) {
            // While the dialog is open, leaving immersive mode is ignored and the orientation is
            // locked; both are undone when the dialog closes.
            setSuppressExitImmersiveModeResponse(true);
            pageTransitionController.lockOrientation();
            View v = this.getLayoutInflater().inflate(R.layout.photo_quote_fte, null);
            Runnable makeUserUnsuppressed = () -> {
                setSuppressExitImmersiveModeResponse(false);
                onOrientationSettingChange();
                runnableAfterFTE.run();
            };
            DialogInterface.OnCancelListener act = dialog -> {
                makeUserUnsuppressed.run();
            };
            DialogFactory.getCustomOneButtonDialog(v, getString(R.string.picture_quote_fte_got_it), makeUserUnsuppressed, act).show(this);
            // The flag is cleared as soon as the dialog is shown, so it appears at most once
            // however it is closed.
            prefFtePictureQuote.put(false);
            return true;
        }
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // On stop the banner is hidden through the overload taking true.
        if(bannerController != null) {
            bannerController.hideView(true);
        }
    }

    @Override
    public void handleDisplayAnnotationsIcon() {
        // don't display annotations icon for epub
    }

    @Override
    protected void saveBookmark() {
        // Only asks the controller for the current page's tag id; this method does not write a
        // bookmark itself.
        if(null != webviewController) {
            webviewController.getTagIdFromCurrentPage();
        }
    }

    /**
     * Built once by updateRecForInputListener and reused on later calls.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;

    private void updateRecForInputListener() {
        // Update the input rect once, after the next layout pass
        if (mOnGlobalLayoutListener == null) {
            // Updates the input rectangle from mainLayout and then removes itself, so each
            // registration gives exactly one update after the next layout.
            mOnGlobalLayoutListener = () -> {
                webviewController.updateRect(mainLayout);
                mainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
            };
        }
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    private void saveInitialChapterForLogging(Intent newIntent) {
        // The intent extras are stored as a string so handleOrientationException can add them to a
        // crash report when no intent is left.
        if(newIntent != null && newIntent.getExtras() != null) {
            SettingsProvider.StringPrefs.SETTING_SAVE_INITIAL_CHAPTER.put(
                    newIntent.getExtras().toString()
            );
        }
    }

    private boolean handleOrientationException(int chapter, boolean isNewDocument) {
        // Only a reload with chapter -1 counts. With intent extras, navigation restarts from the
        // intent or bookmark and true stops loadChapter; without them only a report is recorded
        // and false lets loading go on.
        if (chapter == -1 && isNewDocument) {
            if (getIntent() != null && getIntent().getExtras() != null) {
                goToPageFromBookmarkOrIntent(getIntent());
                FirebaseCrashlytics.getInstance()
                        .recordException(new Exception(
                                "cannot get chapter number when user changed orientation " +
                                        getIntent().getExtras().toString())
                        );
                return true;
            } else {
                FirebaseCrashlytics.getInstance()
                        .recordException(new Exception(
                                "cannot get chapter number and intent when user changed orientation " +
                                        SettingsProvider.StringPrefs.SETTING_SAVE_INITIAL_CHAPTER.get())
                        );
            }
        }
        return false;
    }

    public void showErrorLoadingChapterDialog() {
        // The first button takes a screenshot for a problem report and the second queues a hidden
        // re-download of the volume; both then return home.
        DialogFactory.getTwoButtonDialog(
                getString(R.string.missing_content_dialog_title),
                Html.fromHtml(getString(R.string.missing_content_dialog_text, getString(R.string.missing_content_kobo_help_link)), 0),
                getString(R.string.missing_content_dialog_first_button),
                getString(R.string.missing_content_dialog_second_button),
                () -> {
                    mReportProblemHelper.takeScreenshotAndLaunch(this);
                    mNavigation.goToHome(this);
                },
                () -> {
                    mDownloadManager.queueHidden(((Volume) getContent()).getId());
                    mNavigation.goToHome(this);
                },
                false
        ).show(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.epub3_viewer;
    }

    public boolean isClosing() {
        // Always reports false for this viewer.
        return false;
    }
}
