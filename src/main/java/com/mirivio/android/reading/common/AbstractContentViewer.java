/*
 * Base activity for reading one item of content. On creation it loads the content named by the
 * intent's "ContentID" extra and builds a ReadingDataManager for its library item. It also wires a
 * ContentViewerLifecycleDispatcher that passes activity, page-turn and chapter-load events on to
 * the listeners registered in addLifecycleListeners. onResume and onPause bracket a reading
 * session: its duration and page turns go to analytics and are added to a daily reading total.
 * Subclasses supply the rendering-specific parts through abstract factory methods, each created
 * lazily on first access. The class also leaves the viewer when the item is removed, access drops,
 * a borrowed book expires or a subscription check fails, and it switches the system bars and the
 * action-bar overlay between immersive and visible states.
 */
package com.mirivio.android.reading.common;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.analytics.constants.events.AnalyticsEvent;
import com.mirivio.android.analytics.constants.events.AnalyticsGA4Event;
import com.mirivio.android.analytics.constants.events.BigDataAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.ReadingExperienceAnalyticsEventFactory;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.EPubInfo;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.enums.ReadableEntitlementAccessibility;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.ReadableEntitlementHoldingEvent;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogBuilder;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContextFactory;
import com.mirivio.android.rakuten.delegates.IRakutenRewardDelegate;
import com.mirivio.android.reading.OrientationType;
import com.mirivio.android.reading.callbacks.BaseContentViewerBroadcastReceiver;
import com.mirivio.android.reading.callbacks.BaseContentViewerListener;
import com.mirivio.android.reading.callbacks.ContentViewerLifecycleDispatcher;
import com.mirivio.android.reading.callbacks.ContentViewerListener;
import com.mirivio.android.reading.callbacks.NavigationViewerListener;
import com.mirivio.android.reading.callbacks.ReadingLifeViewerListener;
import com.mirivio.android.reading.callbacks.ReadingSessionTracker;
import com.mirivio.android.reading.callbacks.ReadingSessionViewerListener;
import com.mirivio.android.reading.data.CommentPageMap;
import com.mirivio.android.reading.data.ReadingDataManager;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.screens.nav.ActionBarController;
import com.mirivio.android.screens.nav.ContentViewerActionBarController;
import com.mirivio.android.settings.SettingView;
import com.mirivio.android.settings.SettingsManager;
import com.mirivio.android.ui.AnchoredViewSource;
import com.mirivio.android.ui.InteractionType;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.FontCategory;
import com.mirivio.android.util.LangUtil;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.ProgressIndicatorBar;
import com.mirivio.android.views.ReadingTopNavViewActionListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.SerialDisposable;

import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public abstract class AbstractContentViewer<T extends Content> extends KoboActivity implements ReadingTopNavViewActionListener, AnchoredViewSource, PageHistoryListener {

    /**
     * Captures, in group 1, everything up to and including an opening head tag, with attributes
     * allowed and case ignored; without DOTALL the leading ".*" cannot cross a line break, so the
     * captured prefix starts on the tag's own line.
     */
    static final Pattern HEAD_OPENING = Pattern.compile("(.*<\\s*head[^>]*>)", Pattern.CASE_INSENSITIVE);
    /**
     * Matches a closing head tag, allowing whitespace around the slash and before the closing
     * bracket, in any letter case.
     */
    public static final Pattern HEAD_CLOSING = Pattern.compile("<\\s*/\\s*head\\s*\\>", Pattern.CASE_INSENSITIVE);
    /**
     * Matches a closing html tag with the same whitespace and case tolerance as HEAD_CLOSING.
     */
    static final Pattern HTML_END = Pattern.compile("<\\s*/\\s*html\\s*\\>", Pattern.CASE_INSENSITIVE);
    /** Intent extra (boolean) set when a viewer is opened right after the book was bought (quick buy's Read). */
    public static final String AFTER_PURCHASE_INTENT_PARAM = "AFTER_PURCHASE_INTENT_PARAM";
    /**
     * Created on first call to getActionBarController, never directly, so subclasses can
     * substitute their own controller through createViewerActionBarController.
     */
    private ContentViewerActionBarController actionBarController;
    /**
     * Set in onCreate from the intent's content ID; onNewIntent compares its ID with incoming
     * intents to decide between handleNewIntent and a full restart.
     */
    protected Content content;
    protected ViewGroup mainLayout;
    protected ReadingDataManager dataManager;
    protected ContentViewerLifecycleDispatcher lifecycleDispatcher;


    /**
     * None of these providers is assigned in this class; registerEventListeners and the
     * BookmarkSyncer constructor read mLibrarySyncManager during onCreate, so they have to be
     * populated before that point.
     */
    EntitlementsProvider mEntitlementsProvider;
    SubscriptionProvider mSubscriptionProvider;
    SubscriptionDialogContextFactory mSubscriptionDialogContextFactory;
    LibrarySyncManager mLibrarySyncManager;
    ActivitiesManager mActivitiesManager;
    DeviceUtil mDeviceUtil;
    protected BookmarkSyncer mBookmarkSyncer;
    UserProvider mUserProvider;
    DeviceFactory mDeviceFactory;
    Navigation mNavigation;
    IRakutenRewardDelegate mRakutenRewardDelegate;

    protected BigDataAnalyticsEventFactory mBigDataAnalyticsEventFactory;
    protected ReadingExperienceAnalyticsEventFactory mReadingExperienceAnalyticsEventFactory;
    /**
     * Holds at most one bookmarking operation at a time, since setting a new one disposes the
     * previous; it is disposed in onDestroy.
     */
    protected SerialDisposable mBookmarkingSubscription = new SerialDisposable();

    private ProgressIndicatorBar bookProgressIndicatorBar;
    private BaseContentViewerBroadcastReceiver broadcastReceiver;
    /**
     * While true, runFTEs does nothing; onPrepareDialog sets it while a first-time dialog is on
     * screen so the next one waits for its dismissal.
     */
    private boolean areFTEsLocked;

    private CurrentChapterLocationDelegate chapterLocationDelegate;
    private ContentViewerListener contentViewerListener;

    /**
     * Toggled by onStartChapterLoading and onStopChapterLoading; doBackPressedAction reads it to
     * stop the load instead of saving a bookmark.
     */
    private boolean chapterLoadingInProgress = false;
    /**
     * One-shot flag read and cleared by onPageLoaded, which then returns to the reading list.
     */
    private boolean goToLibraryOnNextLoad;
    /**
     * Set by restart after it tears the dispatcher down itself, so that onPause and onDestroy do
     * not dispatch to an emptied dispatcher a second time.
     */
    private boolean haveCleanedupLifeCycleDispatcher;

    /**
     * Created in addLifecycleListeners and registered for page turns; trackSessionStop reads its
     * page count and last turn time and then resets it.
     */
    private ReadingSessionTracker readingSessionTracker;
    private SettingView settingView;
    private PageHistoryViewController pageHistoryView;
    private AbstractContentViewerOverlayDelegate overlayDelegate;
    private Scrubber scrubber;
    private ContentViewerKeyListener keyListener;
    /**
     * The content-removed subscription from registerEventListeners; unsubscribed before
     * re-subscribing and in unregisterEventListeners.
     */
    private Disposable mSubscription;
    private boolean suppressExitImmersiveModeResponse = false;
    private long sessionStartTime;
    /**
     * True when the user left on purpose, through one of the startActivity overrides or the
     * default back press; trackSessionStop then ends the session at the current time rather than
     * at the last page turn.
     */
    private boolean isExplicitSessionStop = false;

    /**
     * Layout resource that loadLayout passes to setContentView.
     */
    protected abstract int getLayoutID();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set on the window, which is why it
        // comes ahead of super.onCreate and setContentView.
        loadFeatures();

        UIFactory.setHasLaunchedReadingExperience();

        super.onCreate(savedInstanceState);

        addWindowFlags(getWindow());

        content = mContentProvider.getLocalContent(getVolumeIDFromIntent(), true);

        LibraryItem libraryItem = mContentProvider.getLibraryItem(content, true);
        // A removed or locked item still finishes setting up the viewer; the dialog shown here is
        // what takes the user back to the library.
        if ((libraryItem != null) && (libraryItem.isRemoved() || libraryItem.isLocked())) {
            showRemovedContentDialog();
        }

        // A failure building the data manager is recorded to Crashlytics instead of aborting
        // onCreate.
        try {
            dataManager = new ReadingDataManager(libraryItem);
        } catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        lifecycleDispatcher = new ContentViewerLifecycleDispatcher();
        // The receiver has to exist before registerEventListeners, which calls registerForActions
        // on it.
        broadcastReceiver = createBroadcastReceiver();
        registerEventListeners();
        onContentLinked();
        setCustomOrientation(content);
        // Clears the shared comment-page map so that data from a previously opened book does not
        // carry over.
        CommentPageMap.INSTANCE.reset();
        keyListener = new ContentViewerKeyListener(this);

        // Listeners are added before lifecycleDispatcher.onCreate so that they receive that event;
        // addLifecycleListeners also reads the library item's bookmark date, so it depends on
        // dataManager.
        addLifecycleListeners();
        lifecycleDispatcher.onCreate(this);
        // The layout must be set before the two setup calls below, because
        // getBookProgressIndicatorBar searches mainLayout for the progress bar.
        mainLayout = loadLayout();
        setupActionBar();
        setupBookProgressIndicatorBar();

        // onOpenBook is only called when the activity is created for the first time
        // (savedInstanceState == null), not when it is recreated.
        if (savedInstanceState == null) {
            lifecycleDispatcher.onOpenBook(this);
        }

        // Built last, with the subclass's confirmation listener; syncLocalAndRemoteBookmarks uses
        // it.
        mBookmarkSyncer = new BookmarkSyncer(this, getRemoteBookmarkConfirmationListener(), mLibrarySyncManager);
    }

    /**
     * When true, leaving immersive mode no longer pops up the overlay in onImmersiveMode.
     */
    public void setSuppressExitImmersiveModeResponse(boolean suppressExitImmersiveModeResponse) {
        this.suppressExitImmersiveModeResponse = suppressExitImmersiveModeResponse;
    }

    /**
     * Called from onResume. It stores the current time as the session start and compares it with
     * the start time saved by the previous session. If the two fall on different days, for example
     * a previous start at 23:50 and a new one at 00:10 the next day, the daily reading time and
     * the daily reward are reset before the new time is saved. It then sends the start events to
     * both analytics trackers.
     */
    private void trackSessionStart() {
        isExplicitSessionStop = false;
        sessionStartTime = System.currentTimeMillis();
        final GregorianCalendar startCal = new GregorianCalendar();
        startCal.setTimeInMillis(SettingsProvider.LongPrefs.SETTINGS_READING_START_TIME.get());
        // Are we on a new day from the previous reading session?
        if(DateUtil.isDifferentDay(sessionStartTime, startCal)) {
            mSettingsHelper.resetTotalDailyReadingTime();         // reset daily reading time
            mSettingsHelper.enableDailyReadingReward();           // reset daily reading reward
        }
        SettingsProvider.LongPrefs.SETTINGS_READING_START_TIME.put(sessionStartTime);

        mAnalytics.trackReadingSessionStart(getAnalyticStartEvent(), getDataManager().getLibraryItem());
        ga4Analytics.trackReadingExperienceEvents(getAnalyticGA4StartEvent(getDataManager().getLibraryItem(), mDeviceUtil.isLandscape()));
    }

    private void trackSessionStop() {
        // An explicit leave ends the session now; otherwise it ends at the last page turn, and a
        // value of -1 from the tracker leaves the duration at 0. For example, a start at 10:00:00
        // with the last turn at 10:05:30 gives 330 seconds.
        long endSessionTime = isExplicitSessionStop ? System.currentTimeMillis() : readingSessionTracker.getLastPageTurnTime();
        long sessionDuration = 0L;
        if (endSessionTime != -1) {
            sessionDuration = TimeUnit.MILLISECONDS.toSeconds(endSessionTime - sessionStartTime);
        }

        // Only signed-in readers of non-preview items have time added to their daily reading
        // total.
        if (!mUserProvider.isAnonymousUser() && !getDataManager().getLibraryItem().isPreview()) {
            mSettingsHelper.incrementDailyReadingTime(sessionDuration);  // increment daily reading time
        }

        mAnalytics.trackReadingSessionStop(
                getAnalyticsStopEvent(),
                sessionDuration,
                readingSessionTracker.getPageTurns(),
                getDataManager().getLibraryItem(),
                isExplicitSessionStop);
        ga4Analytics.trackReadingExperienceEvents(getAnalyticsGA4SStopEvent(getDataManager().getLibraryItem(), readingSessionTracker.getPageTurns(), mDeviceUtil.isLandscape()));
        // The flag and the tracker are reset so that the next session, begun in onResume, starts
        // from zero page turns and an implicit stop.
        isExplicitSessionStop = false;

        readingSessionTracker.reset();
    }

    /**
     * Each of the four startActivity overrides marks the coming pause as an explicit leave, so the
     * session is timed to the moment of navigation.
     */
    public void startActivity(Intent intent) {
        setIsSessionLeaveExplicit(true);
        super.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        setIsSessionLeaveExplicit(true);
        super.startActivityForResult(intent, requestCode);
    }

    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        setIsSessionLeaveExplicit(true);
        super.startActivityForResult(intent, requestCode, options);
    }

    public void startActivity(Intent intent, Bundle options) {
        setIsSessionLeaveExplicit(true);
        super.startActivity(intent, options);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        // On regaining focus, the system-bar and action-bar state is applied again to match the
        // overlay, unless the settings panel is open; showOverlay also reveals the status bar and
        // hideOverlay hides it.
        if(hasFocus){
            if(!getSettings().isShowingPanel()) {
                if (isActionBarShowing()) {
                    showOverlay(InteractionType.TAP);
                } else {
                    hideOverlay();
                }
            }
        }
    }

    private ViewGroup loadLayout() {
        setContentView(getLayoutID());
        // Returns the window's content frame, which holds the inflated layout, rather than the
        // layout's own root view.
        return (ViewGroup) findViewById(android.R.id.content);
    }

    private void loadFeatures() {
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
    }

    private void addWindowFlags(Window window) {
        window.setWindowAnimations(-1);
        // The window counts as immersive whenever the navigation bar is hidden; any other system
        // UI change is reported as leaving immersive mode.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
                onImmersiveMode((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
            }
        );
        hideStatusBar();
    }

    protected void onImmersiveMode(boolean isImmersiveMode) {
        getSettings().onImmersiveMode(isImmersiveMode);
        // Passing EXIT_IMMERSIVE_MODE lets showOverlay leave the system bar flags as they are
        // while the action bar appears.
        if(!isImmersiveMode && !suppressExitImmersiveModeResponse) {
            showOverlay(InteractionType.EXIT_IMMERSIVE_MODE);
        }
    }

    @Override
    protected final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(content.getId().equals(intent.getStringExtra("ContentID"))) {
            handleNewIntent(intent);
        } else {
            restart(intent);
        }
    }

    protected void handleNewIntent(Intent intent) {
    }

    protected void onContentLinked() {
    }

    /**
     * Tears the dispatcher down first, including a pause, then finishes and relaunches with the
     * given intent. Because finish() comes after the teardown, isFinishing() is false there unless
     * the activity was already finishing, so onCloseBook is not dispatched. REORDER_TO_FRONT is
     * cleared so that the launch is not satisfied by bringing an existing instance forward.
     */
    private void restart(Intent intent) {
        cleanupLifecycleDispatcher(true);
        haveCleanedupLifeCycleDispatcher = true;
        finish();
        intent.setFlags(getIntent().getFlags() & ~Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    private void setCustomOrientation(Content content) {
        // Landscape is forced only for content in the fixed ID set; all other content keeps the
        // orientation from settings.
        if (isCustomOrientation(content)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * The set of content IDs that are always shown in landscape is built again on each call;
     * onOrientationSettingChange also checks it, so these items ignore the orientation preference.
     */
    private boolean isCustomOrientation(Content content) {
        Set<String> customOrientation = new HashSet<String>();
        customOrientation.add("012ac11f-d4a5-4e5a-a0ec-9a4ba92af3a7");
        customOrientation.add("1a317b2f-1a88-4818-b85f-3b9b5ffc7584");
        customOrientation.add("b58754c3-9bdc-458a-9261-db1b5e0d8354");
        customOrientation.add("763961c5-cb47-4222-b8fe-7a937c5346a3");
        customOrientation.add("1c72f820-b438-4d8f-86b6-bbcbf59f7bad");
        customOrientation.add("54abac28-1497-4a4a-96e2-0399b5945866");

        if ( customOrientation.contains(content.getId())) {
            return true;
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getActionBarController().onConfigurationChanged(newConfig);
        // When the settings panel is open, only the panel is told about immersive mode; otherwise
        // onImmersiveMode runs and can show the overlay.
        boolean settingsPanelOpen = false;
        if (getSettings() != null) {
            getSettings().onConfigurationChanged();
            settingsPanelOpen = getSettings().isShowingPanel();
        }

        if (settingsPanelOpen) {
            getSettings().onImmersiveMode(mDeviceUtil.isImmersiveMode(this));
        } else {
            onImmersiveMode(mDeviceUtil.isImmersiveMode(this));
        }
    }

    public void onOrientationSettingChange() {
        if (!isCustomOrientation(content)) {
            // Turns the stored integer preference into an OrientationType and requests its
            // platform orientation value.
            OrientationType orientation = OrientationType.valueOf(SettingsProvider.IntPrefs.SETTINGS_ORIENTATION_TYPE.get().intValue());
            setRequestedOrientation(orientation.getType());
        }
    }

    private void setIsSessionLeaveExplicit(boolean explicitLeave) {
        this.isExplicitSessionStop = explicitLeave;
    }

    /**
     * Supplied by subclasses to BookmarkSyncer in onCreate.
     */
    protected abstract BookmarkSyncer.BookmarkConfirmationListener getRemoteBookmarkConfirmationListener();

    protected void syncLocalAndRemoteBookmarks() {
        // Content that is not in the user's library has no remote bookmarks to reconcile.
        if (!mEntitlementsProvider.isInLibrary(content.getId())) {
            return;
        }
        mBookmarkSyncer.sync();
    }

    private void registerEventListeners() {
        // Clearing the old subscription first keeps repeated calls from stacking duplicate
        // listeners.
        RxHelper.unsubscribe(mSubscription);
        //Content Removed
        mSubscription = mLibrarySyncManager.subscribeToEvents()
                .observeOn(AndroidSchedulers.mainThread())
                .filter(this::trackContentRemoved)
                .take(1)
                .subscribe(entitlementUpdateEvent -> showRemovedContentDialog(),
                           RxHelper.errorAction(AbstractContentViewer.class.getSimpleName(), "Error while tracking contentRemoved"));
        //Broadcast
        broadcastReceiver.registerForActions();
    }

    /**
     * Matches only entitlement holding events for this content's revision ID whose entitlement is
     * no longer in the library, taking the subscription provider into account.
     */
    private boolean trackContentRemoved(LibrarySyncEvent event) {
        if (event instanceof ReadableEntitlementHoldingEvent) {
            final ReadableEntitlementHoldingEvent updateEvent = (ReadableEntitlementHoldingEvent) event;
            if (!updateEvent.getEntitlement().isInLibrary(mSubscriptionProvider)
                    && content.getId().equals(updateEvent.getEntitlement().mRevisionId)) {
                return true;
            }
        }
        return false;
    }

    private void showRemovedContentDialog() {
        // The dialog's action is finishReadingExperience, so dismissing it leaves the viewer for
        // the library.
        DialogFactory.getMessageDialog(this,
                                       getString(R.string.unavailable_item_dialog_title),
                                       getString(R.string.unavailable_item_dialog_body),
                                       this::finishReadingExperience,
                                       false).show(this);
    }

    /**
     * Opens the library filtered to volumes, then finishes the reading and item-details
     * activities.
     */
    private void finishReadingExperience() {
        mNavigation.goToLibrary(this, ContentType.Volume);
        mActivitiesManager.finishReadingExperienceAndItemDetails();
    }

    private void addLifecycleListeners() {
        lifecycleDispatcher.addContentViewerListener(getContentViewerListener());
        // The reading-life listener receives the bookmark's date at creation, so it sees the
        // item's last-read state from before this session's page turns.
        lifecycleDispatcher.addOnPageTurnListener(new ReadingLifeViewerListener(getDataManager().getLibraryItem().getBookmark().getDate()));
        lifecycleDispatcher.addOnViewerListener(new ReadingSessionViewerListener());
        // A single navigation listener is registered for both page turns and chapter loads.
        NavigationViewerListener navigationViewerListener = createNavigationViewerListener();
        lifecycleDispatcher.addOnPageTurnListener(navigationViewerListener);
        lifecycleDispatcher.addOnChapterLoadListener(navigationViewerListener);
        // The tracker is created here, during onCreate, so it exists before onResume and onPause
        // call trackSessionStart and trackSessionStop.
        readingSessionTracker = new ReadingSessionTracker();
        lifecycleDispatcher.addOnPageTurnListener(readingSessionTracker);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Broadcast receivers, the settings receivers and the content-removed subscription are
        // released before the dispatcher is torn down.
        unregisterEventListeners();
        mBookmarkingSubscription.dispose();

        // The dispatcher may already have been cleaned up by restart(); don't clean it up twice.
        if (!haveCleanedupLifeCycleDispatcher) {
            cleanupLifecycleDispatcher(false);
        }
    }
    /**
     * When restart calls this, the pause is dispatched here because onPause will skip the
     * dispatcher once the flag is set. onCloseBook fires only while finishing. All listeners are
     * removed at the end, so no event reaches them after teardown.
     */
    private void cleanupLifecycleDispatcher(boolean calledExternally) {
        if (calledExternally) {
            lifecycleDispatcher.onPause(this);
        }
        // Only close the book when the activity is actually finishing.
        if (isFinishing()) {
            lifecycleDispatcher.onCloseBook(this);
        }
        lifecycleDispatcher.onDestroy(this);
        lifecycleDispatcher.removeAllListeners();
    }

    private void unregisterEventListeners() {
        unregisterBroadcastReceivers(broadcastReceiver);
        getSettings().unregisterBroadcastReceivers();
        RxHelper.unsubscribe(mSubscription);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dispatcher is resumed first, then the system bars are matched to the overlay state.
        lifecycleDispatcher.onResume(this);
        if (isAnyOverlayActive()) {
            showStatusBar();
        } else {
            hideStatusBar();
        }

        // The session starts before the access checks, any of which may finish or restart the
        // viewer.
        trackSessionStart();
        handleAccessibilityChange();
        finishIfBorrowedBookHasExpired();
        finishIfSubscriptionHasExpiredOrOfflineLimitEnded();
    }

    /**
     * Compares the access level cached in the data manager with a freshly loaded library item. A
     * missing item finishes the activity. Going from full or equivalent access to anything less
     * leaves for the library. Any other change of access, for instance gaining full access,
     * restarts the viewer with the same intent so that it reloads under the new access. An
     * unchanged level does nothing.
     */
    void handleAccessibilityChange() {
        if (isFinishing()) {
            return;
        }

        final ReadableEntitlementAccessibility oldAccess = getDataManager().getLibraryItem().getAccessibility();
        final LibraryItem updatedItem = mContentProvider.getLibraryItem(content.getId(), true);

        if (updatedItem == null) {
            this.finish();
            return;
        }

        final ReadableEntitlementAccessibility newAccess = updatedItem.getAccessibility();
        final boolean wasFullAccess = oldAccess != null && oldAccess.isFullOrEquivalent();
        final boolean isFullAccess = newAccess != null && newAccess.isFullOrEquivalent();

        if (wasFullAccess && !isFullAccess) {
            finishReadingExperience();
            return;
        }
        if (oldAccess != newAccess) {
            restart(getIntent());
        }
    }

    private void finishIfBorrowedBookHasExpired() {
        // A borrowed book whose loan has expired sends the user back to the library.
        if (dataManager.getLibraryItem().isBorrowedBookExpired()) {
            finishReadingExperience();
        }
    }

    private void finishIfSubscriptionHasExpiredOrOfflineLimitEnded() {
        // Only subscription-sourced books are checked; the builder decides whether a dialog
        // applies, and its error path leaves the viewer.
        if (mSubscriptionProvider.areSubsAvailable() && mSubscriptionProvider.isBookInLibraryFromSubscription(content.getId())) {
            new SubscriptionDialogBuilder(mSubscriptionDialogContextFactory.create(content.getId()), this)
                    .errorRunnable(this::finishReadingExperience)
                    .showDialogIfApplicable();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        lifecycleDispatcher.onPostResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LibraryItem currLibraryItem = getDataManager().getLibraryItem();
        // The bookmark is pushed only for items in the library whose content supports cloud
        // bookmarking.
        if (currLibraryItem.isInLibrary() && currLibraryItem.getContent().supportsCloudBookmarking()) {
            // Sync the bookmark to the cloud before the app goes to the background
            mContentProvider.sendBookmark(currLibraryItem.getBookmark());
        }
        // When finishing without an explicit leave, the back-press path runs so that the bookmark
        // is saved; the default back press also marks the stop as explicit.
        if(isFinishing() && !isExplicitSessionStop) {
            onBackPressed();
        }
        // Skipped after restart, which has already dispatched the pause itself.
        if (!haveCleanedupLifeCycleDispatcher) {
            lifecycleDispatcher.onPause(this);
        }
        // Runs after the back-press path, so an explicit stop set there times the session to now.
        trackSessionStop();
    }

    private String getVolumeIDFromIntent() {
        String intentVolumeID = getIntent().getStringExtra("ContentID");
        // The requested ID is logged to Crashlytics, so it appears with any later crash report.
        FirebaseCrashlytics.getInstance().log("AbstractContentViewer: Content Id to open: " + intentVolumeID);

        return intentVolumeID;
    }

    public Content getContent() {
        return content;
    }

    public ReadingDataManager getDataManager() {
        return dataManager;
    }

    /**
     * When shouldCheckPrefs is true, the user's social reading preference must be on; in every
     * case allowsSocialReadingMode must also hold. With shouldCheckPrefs false, only
     * allowsSocialReadingMode decides.
     */
    public boolean isSocialReadingActive(boolean shouldCheckPrefs) {
        boolean isSocialReadingActive = true;
        if (shouldCheckPrefs && !SettingsProvider.BooleanPrefs.SETTINGS_SHOW_BTB.get()) {
            isSocialReadingActive = false;
        }

        if (isSocialReadingActive) {
            isSocialReadingActive = allowsSocialReadingMode();
        }

        return isSocialReadingActive;
    }

    /**
     * Same rule as isSocialReadingActive, but gated on the comment-display preference.
     */
    boolean shouldDisplayCommentIndicator(boolean shouldCheckPrefs) {
        boolean shouldDisplayCommentIndicator = true;
        if (shouldCheckPrefs && !SettingsProvider.BooleanPrefs.SETTINGS_DISPLAY_COMMENTS.get()) {
            shouldDisplayCommentIndicator = false;
        }

        if (shouldDisplayCommentIndicator) {
            shouldDisplayCommentIndicator = allowsSocialReadingMode();
        }

        return shouldDisplayCommentIndicator;
    }

    /**
     * Opens the comments slider; viewers without comments do nothing.
     */
    public void showCommentsSlider() {
    }

    /**
     * Requires a signed-in user, content that supports social reading, and demo mode turned off.
     */
    public boolean allowsSocialReadingMode() {
        return !mUserProvider.isAnonymousUser() && content.isSocialReadingSupported() && !mDeviceFactory.isDemoModeEnabled();
    }

    private void goToLibrary() {
        // Passes the viewer's own launch intent so navigation can return to the reading list it
        // came from.
        mNavigation.goBackToReadingList(this, getIntent());
    }

    /**
     * Opens the item's information page with the current chapter number from the location
     * delegate, tagged as a reading-experience page reached from the menu.
     */
    protected void goToLibraryInformationPage() {
        mNavigation.goToLibraryInfoPageFromBook(this, content.getId(), content.getType(),
                content.getCrossRevisionId(), AnalyticsPageView.READING_EXPERIENCE.getUrl(),
                Origin.MENU, getCurrentChapterLocationDelegate().getChapterNumber());
    }

    @Override public String getTrackingPageName() {
        return "/Reading";
    }

    abstract public EPubInfo.PageProgression getPageProgression();
    abstract public PageReference getPageReference();

    abstract public void goToPage(PageReference pageReference);

    abstract public void goForward();
    abstract public void goBack();
    /**
     * Default for viewers with no page transitions; subclasses report true while a transition is
     * running.
     */
    public boolean isPageTransitionControllerBusy() {
        return false;
    }

    /**
     * Called from doBackPressedAction to stop a chapter that is still loading.
     */
    abstract protected void stopChapterLoading();

    abstract protected int getChapterNumberFromBookmark(Bookmark b);

    /**
     * Gates the search key in onKeyUp; false by default.
     */
    public boolean allowsSearch() {
        return false;
    }

    @Override
    public boolean onSearchRequested() {
        return false;
    }

    /**
     * Overlay MUST at least hide/show the action bar, and might hide/show more
     */
    public void showOverlay(InteractionType interactionType) {
        // Coming out of immersive mode leaves the system bar flags as they are; every other
        // interaction reveals the status bar.
        if (interactionType != InteractionType.EXIT_IMMERSIVE_MODE) {
            showStatusBar();
        }
        if (!isActionBarShowing()) {
            setActionBarAndAttachedViewsVisible(true);
        }
        // Opening the overlay always dismisses any selection overlay.
        removeSelectionOverlaysIfShowing();
    }

    public void hideOverlay() {
        hideOverlay(true);
    }

    /**
     * hideOverlay(false) hides the action bar and progress bar but leaves the system bars visible.
     */
    public void hideOverlay(boolean hidesStatusBar) {
        if (isActionBarShowing()) {
            setActionBarAndAttachedViewsVisible(false);
        }
        if(hidesStatusBar) {
            hideStatusBar();
        }
    }

    /**
     * The progress bar always shows and hides together with the action bar.
     */
    protected void setActionBarAndAttachedViewsVisible(boolean visible) {
        if (visible) {
            getActionBarController().show();
            getBookProgressIndicatorBar().show();
        } else {
            getActionBarController().hide();
            getBookProgressIndicatorBar().hide();
        }
    }

    public void toggleOverlay(InteractionType interactionType) {
        if (isAnyOverlayActive()) {
            hideOverlay();
        } else {
            showOverlay(interactionType);
        }
    }

    /**
     * Returns whether anything was removed; the base class has no selection overlays, so it
     * returns false.
     */
    public boolean removeSelectionOverlaysIfShowing() {
        //Must be overridden to remove lookup and highlight overlays
        return false;
    }

    public boolean isPageProgressionRightToLeft() {
        return this.getPageProgression() == EPubInfo.PageProgression.RIGHT_TO_LEFT;
    }

    public boolean isJapanese() {
        return LangUtil.isJapanese(content.getLanguage());
    }

    protected boolean isChinese() {
        return LangUtil.isChinese(content.getLanguage());
    }

    public FontCategory getFontCategory() {
        return FontCategory.find(content);
    }

    /**
     * An explicit chapter in the intent wins, with -1 meaning none. Otherwise a bookmarked item
     * opens at its bookmark's chapter and reports true, and an item with no bookmark opens at
     * chapter 0. For example, no extra and a bookmark in chapter 4 gives (4, true).
     */
    protected Pair<Integer, Boolean> getInitialChapter(Intent contentToShowIntent) {
        int chapterNumber = contentToShowIntent.getIntExtra("CURRENT_CHAPTER_INTENT_PARAM", -1);
        boolean usingBookmark = false;
        if (chapterNumber == -1) {
            LibraryItem libraryItem = getDataManager().getLibraryItem();
            if (libraryItem.isBookmarked()) {
                chapterNumber = getChapterNumberFromBookmark(libraryItem.getBookmark());
                usingBookmark = true;
            } else {
                chapterNumber = 0;
            }
        }

        return new Pair<>(chapterNumber, usingBookmark);

    }

    /**
     * Anchor order: an explicit chapter anchor, then the first span of a requested highlight, then
     * a tag ID; the result may be null if none is present.
     */
    protected String getInitialAnchor(Intent contentToShowIntent) {
        String chapterAnchorID = contentToShowIntent.getStringExtra("CHAPTER_ANCHOR_INTENT_PARAM");

        if (TextUtils.isEmpty(chapterAnchorID)) {
            //highlight
            String highlightIdParam = contentToShowIntent.getStringExtra("HighlightID");
            if (!TextUtils.isEmpty(highlightIdParam)) {
                // Make sure to grab the first span id trying to be shown
                chapterAnchorID = Highlight.getFirstSpanIdForHighlight(highlightIdParam);
            } else {
                chapterAnchorID = contentToShowIntent.getStringExtra("TAG_ID_INTENT_PARAM");
            }
        }
        return chapterAnchorID;
    }

    @Override
    protected Dialog onCreateDialog(final int id) {
        Dialog dialog;

        // Three dialog IDs are built by UIHelper; any other ID falls through to the default
        // activity handling.
        switch (id) {
            case R.id.fte_message_reading_menu_help: {
                dialog = UIHelper.INSTANCE.getFTEReadingMenuHelp(this);
                break;
            }
            case R.id.fte_comments_pulse_dialog: {
                dialog = UIHelper.INSTANCE.getFTEForCommentsPulse(this, this);
                break;
            }
            case R.id.disable_hardware_acceleration_dialog: {
                dialog = UIHelper.INSTANCE.getDisableHardwareAccelerationDialog(this);
                break;
            }
            default:
                dialog = super.onCreateDialog(id);
                break;
        }

        return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);

        // When more first-time dialogs should follow this one, the queue is locked while it is
        // shown; dismissing it unlocks and shows the next, so they appear one at a time.
        if (getContentViewerListener().shouldShowMoreFTEs(id)) {
            lockFTEs(true);
            dialog.setOnDismissListener(dialogInterface -> {
                lockFTEs(false);
                runFTEs();
            });
        }
    }

    protected void lockFTEs(boolean locked) {
        areFTEsLocked = locked;
    }

    public void runFTEs() {
        // Does nothing while a first-time dialog is still on screen; the dismiss listener calls it
        // again later.
        if (!areFTEsLocked) {
            getContentViewerListener().showFTEs(this);
        }
    }

    protected abstract SettingsManager createSettingsManager();

    /**
     * Created once and cached; synchronized so that concurrent first calls cannot create two
     * listeners.
     */
    protected synchronized ContentViewerListener getContentViewerListener() {
        if (contentViewerListener == null) {
            contentViewerListener = createContentViewerListener();
        }
        return contentViewerListener;
    }

    /**
     * Factory method for instantiating a new ContentViewerListener class for use with this Activity.
     * @return A new ContentViewerListener
     */
    protected ContentViewerListener createContentViewerListener() {
        return new BaseContentViewerListener();
    }

    /**
     * @return a new NavigationViewerListener class for use with this Activity.
     */
    protected NavigationViewerListener createNavigationViewerListener() {
        return new NavigationViewerListener();
    }

    private void setupActionBar() {
        // Registers this activity for the top navigation actions and aligns the given view under
        // the action bar, by default the progress bar.
        ContentViewerActionBarController abctrl = getActionBarController();
        abctrl.setReadingTopNavViewActionListener(this);
        abctrl.setViewToAlignToBottom(getViewToAlignToActionBarBottom());
    }

    /**
     * Sub-classes may align the action bar to a different view.
     *
     * @return The view to align to the bottom of the action bar.
     */
    protected View getViewToAlignToActionBarBottom() {
        return getBookProgressIndicatorBar();
    }

    /**
     * Mechanism for creating the ContentViewerActionBarController on demand.
     */
    protected ContentViewerActionBarController createViewerActionBarController() {
        return new ContentViewerActionBarController(this);
    }

    /**
     * @return The action bar controller for this activity, created on first access.
     */
    @Override
    public synchronized ContentViewerActionBarController getActionBarController() {
        if (actionBarController == null) {
            actionBarController = createViewerActionBarController();
        }
        return actionBarController;
    }

    @Override
    public void onBackPressed() {
        doBackPressedAction(false);
    }

    protected void doBackPressedAction(boolean override) {
        // The settings panel consumes the back press first, unless override is set. A chapter
        // still loading is stopped without saving a bookmark; otherwise the bookmark is saved when
        // the item is still being read. Either way the default back handling follows.
        if (!getSettings().handleBackPressed() || override) {
            if (isChapterLoadingInProgress()) {
                stopChapterLoading();
                onDefaultBackPress();
            } else {
                saveBookmarkIfNotClosed();
                onDefaultBackPress();
            }
        }
    }

    private void saveBookmarkIfNotClosed() {
        // A bookmark is saved only while the item's reading status is still reading.
        if (getDataManager().getLibraryItem().getReadingStatus().isReading()) {
            saveBookmark();
        }
    }

    protected void saveBookmark() {
        //don't save any bookmark by default
    }
    private void onDefaultBackPress() {
        // Marked explicit before finishing, so onPause does not run the back-press path again and
        // the session ends at the current time.
        isExplicitSessionStop = true;
        super.onBackPressed();
    }

    private BaseContentViewerBroadcastReceiver createBroadcastReceiver() {
        return new BaseContentViewerBroadcastReceiver(this);
    }

    public void hideStatusBar() {
        // Hides both bars in non-sticky immersive mode while the layout flags keep the content
        // laid out as if the bars were absent; a swipe that brings the bars back clears the hide
        // flags, and the listener in addWindowFlags then reports leaving immersive mode.
        int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    public void showStatusBar() {
        // Drops the hide flags so the bars show, but keeps the same layout flags so the content
        // does not shift, with sticky immersive set.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    public abstract void setPulseVisible(boolean visible);

    public abstract void handleDisplayAnnotationsIcon();

    protected abstract CurrentChapterLocationDelegate createLocationDelegate();

    /**
     * Created lazily through the subclass factory; goToLibraryInformationPage reads the chapter
     * number from it.
     */
    public synchronized CurrentChapterLocationDelegate getCurrentChapterLocationDelegate() {
        if (chapterLocationDelegate == null) {
            chapterLocationDelegate = createLocationDelegate();
        }
        return chapterLocationDelegate;
    }

    public boolean isSettingsShowingPanel() {
        return getSettings().isShowingPanel();
    }

    public boolean isAnyOverlayActive() {
        // Either the open settings panel or a visible action bar counts as an active overlay; this
        // drives toggleOverlay and the status bar in onResume.
        return isSettingsShowingPanel() || isActionBarShowing();
    }

    protected abstract AbstractContentViewerOverlayDelegate createOverlayDelegate();

    /**
     * Lazily created; setupSettings needs it when building the settings view.
     */
    public synchronized AbstractContentViewerOverlayDelegate getOverlayDelegate() {
        if (overlayDelegate == null) {
            overlayDelegate = createOverlayDelegate();
        }
        return overlayDelegate;
    }

    protected abstract Scrubber setupScrubber();

    public synchronized Scrubber getScrubber() {
        if (scrubber == null) {
            scrubber = setupScrubber();
        }
        return scrubber;
    }

    /**
     * Lazily set up on first use, which needs the layout to be loaded because setupSettings looks
     * the view up by ID.
     */
    public synchronized SettingView getSettings() {
        if (settingView == null) {
            settingView = setupSettings();
        }
        return settingView;
    }

    protected SettingView setupSettings() {
        // Pairs the settings view from the layout with the overlay delegate and a new settings
        // manager from the subclass.
        SettingView settings = (SettingView) findViewById(R.id.setting_main_root_container);
        settings.setup(getOverlayDelegate(), createSettingsManager());
        return settings;
    }

    protected abstract PageHistoryViewController setupPageHistoryView();

    /**
     * Handles a general error. Does nothing by default.
     */
    public void handleGeneralError() {
    }

    @Override
    public void onTocButtonClicked(View v) {
        goToLibraryInformationPage();
        mAnalytics.trackEvent(mReadingExperienceAnalyticsEventFactory.createOpenReadingSettingMenuTocEvent());
        ga4Analytics.trackReadingExperienceEvents(mReadingExperienceAnalyticsEventFactory.createOpenReadingSettingMenuTocEventGA4());
    }

    boolean isActionBarShowing() {
        return getActionBarController().isShowing();
    }

    public boolean isChapterLoadingInProgress() {
        return chapterLoadingInProgress;
    }

    protected void onStartChapterLoading() {
        chapterLoadingInProgress = true;
    }

    /**
     * Clearing the flag before dispatching means listeners see loading as finished.
     */
    public void onStopChapterLoading() {
        chapterLoadingInProgress = false;
        lifecycleDispatcher.onChapterLoaded(this);
    }

    protected void onPageLoaded() {
        // Listeners are notified first; a pending one-shot return to the reading list happens
        // after.
        lifecycleDispatcher.onPageLoaded(this);

        if (goToLibraryOnNextLoad) {
            goToLibraryOnNextLoad = false;
            goToLibrary();
        }
    }

    /**
     * Looked up in mainLayout only once, so it must not be called before loadLayout; the result
     * may be null if the layout has no progress bar.
     */
    public synchronized ProgressIndicatorBar getBookProgressIndicatorBar() {
        if (bookProgressIndicatorBar == null) {
            bookProgressIndicatorBar = (ProgressIndicatorBar) mainLayout.findViewById(R.id.reading_progress_bar);
        }
        return bookProgressIndicatorBar;
    }

    private void setupBookProgressIndicatorBar() {
        ProgressIndicatorBar pib = getBookProgressIndicatorBar();
        if (pib != null) {
            // The bar fills in reverse for right-to-left books, starts at the item's saved
            // progress, and is hidden unless the action bar is showing.
            pib.setReverse(isPageProgressionRightToLeft());
            pib.setProgress((float) getDataManager().getLibraryItem().getProgress());
            if (!isActionBarShowing()) {
                pib.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The viewer's key listener gets first refusal; unhandled keys fall back to the default
        // activity handling.
        boolean handled = keyListener.onKey(keyCode, event);
        if(!handled) {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key-up order: the key listener, then the search key when search is allowed, then the
        // default handling.
        boolean handled = keyListener.onKey(keyCode, event);
        if(!handled){
            if (keyCode == KeyEvent.KEYCODE_SEARCH && allowsSearch()) {
                onSearchButtonClicked();
                handled = true;
            }
        }
        if(!handled) {
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    public boolean canShowBannerView() {
        return false;
    }

    public boolean allowVolumeKeyPaging() {
        return true;
    }

    protected boolean allowTrackballEvents() {
        return true;
    }

    public void addPageToHistory(final PageReference pageRef) {
        // Posted to the UI thread so it can be called from other threads.
        runOnUiThread(() -> getPageHistoryView().addToHistory(pageRef));
    }

    public void addCurrentPageToHistory() {
        addPageToHistory(getPageReference());
    }

    /**
     * Created lazily through setupPageHistoryView; addPageToHistory uses it on the UI thread.
     */
    public synchronized PageHistoryViewController getPageHistoryView() {
        if (pageHistoryView == null) {
            pageHistoryView = setupPageHistoryView();
        }
        return pageHistoryView;
    }

    @Override
    public void onSearchButtonClicked() {
        mAnalytics.trackEvent(mReadingExperienceAnalyticsEventFactory.createOpenReadingSettingsMenuSearchEvent());
        ga4Analytics.trackReadingExperienceEvents(mReadingExperienceAnalyticsEventFactory.createOpenReadingSettingsMenuSearchEventGA4());
    }

    /** Not supported **/
    @Override
    public int[] getAnchorPoint(int pos) {
        return null;
    }

    /** Not supported **/
    @Override
    public View getAnchorView(int pos) {
        return null;
    }

    /** Not supported **/
    @Override
    protected ActionBarController initActionBarController(ActionBar actionBar) {
        return null;
    }

    @Override
    protected boolean needToCustomTimeoutScreen() {
        return true;
    }

    /**
     * These four events are supplied by subclasses and sent by trackSessionStart and
     * trackSessionStop.
     */
    protected abstract AnalyticsEvent getAnalyticStartEvent();
    protected abstract AnalyticsEvent getAnalyticsStopEvent();
    protected abstract AnalyticsGA4Event getAnalyticGA4StartEvent(LibraryItem libraryItem, Boolean isLandscape);
    protected abstract AnalyticsGA4Event getAnalyticsGA4SStopEvent(LibraryItem libraryItem, Integer pageTurns, Boolean isLandscape);

}
