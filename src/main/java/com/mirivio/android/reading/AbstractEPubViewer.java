/*
 * Opens EPub volumes and controls which chapters a reader may reach. In onCreate a
 * StatelessAsyncTask loads the reading-order chapter list into toc and checks whether any chapter
 * is readable. Its doTask calls the subclass hook doOnCreateTasks, and its onPostExecute calls
 * doPostOnCreateTasks or shows a no-preview or loading-error dialog. Chapter moves go through
 * isChapterAvailable and getUnlockedChapter, which read each chapter's lock state from EPubUtil
 * and route locked targets to a skip, purchase or end-of-book prompt. Lifecycle methods pair
 * subscriptions and connections: decryption-failure events from onStart to onStop, the
 * ContentManager link from content linking to onDestroy, and DB-corruption events until onDestroy.
 */
package com.mirivio.android.reading;

import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.content.ChapterState;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.EPubInfo;
import com.mirivio.android.content.Price;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.adder.AddContentContextBuilder;
import com.mirivio.android.helpers.adder.AddContentToLibraryContext;
import com.mirivio.android.helpers.adder.BookAdder;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.books.ContentOpener;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.dbmigration.OnDbCorruptionPublisher;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.reading.callbacks.ContentViewerListener;
import com.mirivio.android.reading.callbacks.EPubContentViewerListener;
import com.mirivio.android.reading.callbacks.EPubNavigationViewerListener;
import com.mirivio.android.reading.callbacks.NavigationViewerListener;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.common.ArchiveContentUseCase;
import com.mirivio.android.reading.common.DecryptionFailedEmitter;
import com.mirivio.android.reading.common.DefaultScrubberModel;
import com.mirivio.android.reading.common.EPubPageHistoryViewController;
import com.mirivio.android.reading.common.PageHistoryViewController;
import com.mirivio.android.reading.fixedlayout.AbstractFLEPubViewer;
import com.mirivio.android.reading.server.ContentManager;
import com.mirivio.android.screens.SignInPurchaseDelegate;
import com.mirivio.android.screens.nav.ContentViewerActionBarController;
import com.mirivio.android.ui.InteractionType;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.cards.populators.click.library.LibraryContentAnalyticsHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.SerialDisposable;

/**
 * Base class for EPub viewers.
 *
 * all tasks should be implemented in doOnCreateTasks or doPostOnCreateTasks
 *
 */
public abstract class AbstractEPubViewer extends AbstractContentViewer<Volume> {

    /**
     * Holds the current decryption-failure subscription. subscribeToDecryptionFailure sets a new
     * one on each onStart, and SerialDisposable.set disposes whichever one it replaces.
     */
    private final SerialDisposable mDisposable = new SerialDisposable();
    DeviceUtil mDeviceUtil;
    protected BookHelper mBookHelper;
    PurchaseHelper mPurchaseHelper;
    PriceProvider mPriceProvider;
    Navigation mNavigation;
    UserProvider mUserProvider;
    EPubUtil mEPubUtil;
    DeviceFactory mDeviceFactory;
    LibraryContentAnalyticsHandler mLibraryContentAnalyticsHandler;
    DecryptionFailedEmitter mDecryptionFailedEmitter;
    ArchiveContentUseCase mArchiveContentUseCase;
    DebugPrefs mDebugPrefs;
    OnDbCorruptionPublisher mOnDbCorruptionPublisher;
    private io.reactivex.disposables.Disposable mDbCorruptionEventsSubscription;
    ContentOpener mContentOpener;
    /**
     * Assigned only by the load task's doTask, so getChapterNumberFromBookmark and
     * hasUnlockedChapter depend on that task having run first.
     */
    protected TOCItemList toc;
    /**
     * Turned on only in onPostExecute, for an anonymous user with a readable chapter. It is turned
     * off after a purchase prompt or the back-out dialog, and nothing shown here turns it on
     * again, so the back-out dialog appears at most once per load.
     */
    protected boolean shouldShowBackOutPrompt;
    /**
     * Kept so hasLoaded can read the task's status.
     */
    private StatelessAsyncTask loadEPubViewerTask;

    /**
     * Runs inside the load task's doTask, and only when toc is non-empty and holds a readable
     * chapter.
     */
    protected abstract void doOnCreateTasks();

    /**
     * Runs in onPostExecute under the same two conditions as doOnCreateTasks, after it.
     */
    protected abstract void doPostOnCreateTasks();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadEPubViewerTask = new StatelessAsyncTask() {
            // These two flags carry doTask's findings to onPostExecute, which picks one of three
            // outcomes from them.
            private boolean isTOCLoaded;
            private boolean tocHasUnlockedChapter;

            @Override
            protected void doTask() {
                // First tries the default chapter list, then falls back to getEPubItems(true) only
                // when that list comes back empty.
                toc = ((Volume) content).getEPubInfo().getEPubItems().getChaptersInReadingOrder();
                if (toc.isEmpty()) {
                    toc = ((Volume) content).getEPubInfo().getEPubItems(true).getChaptersInReadingOrder();
                }

                // An empty list after both attempts leads to the book-loading error dialog in
                // onPostExecute.
                isTOCLoaded = !toc.isEmpty();
                if (isTOCLoaded) {
                    // doOnCreateTasks is reached only when this returns true, so a preview with no
                    // unlocked chapter skips the subclass setup entirely.
                    tocHasUnlockedChapter = hasUnlockedChapter();
                    if (tocHasUnlockedChapter) {
                        doOnCreateTasks();
                    }
                }
            }

            @Override
            protected void onPostExecute() {
                if (isTOCLoaded && tocHasUnlockedChapter) {
                    // Only anonymous users get the back-out prompt armed.
                    shouldShowBackOutPrompt = mUserProvider.isAnonymousUser();
                    doPostOnCreateTasks();
                } else if (isTOCLoaded) {
                    // Both dialog branches set exit-immersive-mode suppression before showing
                    // their dialog.
                    setSuppressExitImmersiveModeResponse(true);
                    String message = AbstractEPubViewer.this.getString(R.string.no_preview_chapters_available_dialog_message);
                    DialogFactory.getMessageDialog(AbstractEPubViewer.this, null, message, null, true).show(AbstractEPubViewer.this);
                } else {
                    setSuppressExitImmersiveModeResponse(true);
                    DialogFactory.getBookLoadingError(AbstractEPubViewer.this, ((Volume) content).getId(), true)
                            .show(AbstractEPubViewer.this);
                }

                // Called after every outcome, including both error dialogs, so overrides of
                // onLoaded cannot assume the book is readable.
                onLoaded();
            }
        };
        loadEPubViewerTask.submit();
    }

    @Override
    protected void onStart() {
        // Subscribed before super.onStart. The matching disposal happens in onStop.
        subscribeToDecryptionFailure();
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Disposes only the inner subscription. The SerialDisposable itself stays usable, so the
        // next onStart can set a fresh one.
        RxHelper.unsubscribe(mDisposable.get());
        super.onStop();
    }

    /**
     * called when the loading task has finished, indicating that the Viewer is ready to be used.
     */
    protected void onLoaded() {
    }

    /**
     * False before onCreate has created the task and while the task is still running.
     */
    protected boolean hasLoaded() {
        return (loadEPubViewerTask != null) && (loadEPubViewerTask.getStatus() == AsyncTask.Status.FINISHED);
    }

    @Override
    protected void onContentLinked() {
        super.onContentLinked();
        // Connects the library item to the shared ContentManager. onDestroy disconnects the same
        // item.
        ContentManager.INSTANCE.connect(getDataManager().getLibraryItem());
    }

    @Override
    protected void onDestroy() {
        ContentManager.INSTANCE.disconnect(getDataManager().getLibraryItem());
        // The DB-corruption subscription is created in autoRepairCorruptDb and is released here
        // rather than in onStop.
        RxHelper.unsubscribe(mDbCorruptionEventsSubscription);
        super.onDestroy();
    }

    @Override
    protected ContentViewerListener createContentViewerListener() {
        return new EPubContentViewerListener();
    }

    @Override
    protected NavigationViewerListener createNavigationViewerListener() {
        return new EPubNavigationViewerListener();
    }

    @Override
    protected int getChapterNumberFromBookmark(Bookmark bookmark) {
        // Resolves the bookmark's chapter against toc, so it needs the list that the load task
        // filled in.
        int chapterPosition = Helper.getChapterNumberFromBookmark(bookmark, toc);
        // The log tag always says onCreate, whichever caller reached this method.
        Log.d(getClass().getSimpleName() + ".onCreate", "path: " + bookmark.getChapterPath() + " chapter: " + chapterPosition);
        return chapterPosition;
    }

    @Override
    public EPubScrubber getScrubber() {
        // The cast holds because setupScrubber installs an EPubScrubber.
        return (EPubScrubber) super.getScrubber();
    }

    public void linkScrubberToSettings() {
        getSettings().linkScrubber();
    }

    public View getSettingsToast() {
        int viewId = R.id.setting_buttons_container;
        return findViewById(viewId);
    }

    @Override
    public EPubInfo.PageProgression getPageProgression() {
        return ((Volume) content).getEPubInfo().getPageProgression();
    }

    @Override
    public void showOverlay(InteractionType interactionType) {
        super.showOverlay(interactionType);
        // The page-history control moves aside whenever the overlay opens.
        getPageHistoryView().moveToSecondaryPosition();
    }

    @Override
    public void hideOverlay() {
        super.hideOverlay();

        // Hiding the overlay also closes the scrubber and the settings panel, but only those that
        // are currently active.
        if (isScrubberActive()) {
            getScrubber().deactivate();
        }

        if (isSettingsActive()) {
            getSettings().onHide();
        }
    }

    public void showScrubber() {
        // Returns early when already active, so a repeated call does not re-anchor the scrubber at
        // a new page reference.
        if (isScrubberActive()) {
            return;
        }

        getScrubber().activate(getPageReference());

        // Outside immersive mode the page-history control is moved aside for the scrubber.
        if (!mDeviceUtil.isImmersiveMode(this)) {
            getPageHistoryView().moveToSecondaryPosition();
        }
    }

    public void hideScrubber() {
        if (isScrubberActive()) {
            getScrubber().deactivate();
        }
    }

    public boolean isScrubberActive() {
        return getScrubber().isActive();
    }

    public boolean isSettingsActive() {
        return getSettings().isActive();
    }

    @Override
    public boolean isAnyOverlayActive() {
        // True when any one of the scrubber, the settings panel or a base-class overlay is open.
        return isScrubberActive() || isSettingsActive() || super.isAnyOverlayActive();
    }

    @Override
    protected ContentViewerActionBarController createViewerActionBarController() {
        return new ContentViewerActionBarController(this);
    }

    @Override
    protected EPubScrubber setupScrubber() {
        final EPubScrubber scrubber = (EPubScrubber) findViewById(R.id.scrubber);
        scrubber.setDelegate(getOverlayDelegate());

        // The model reads positions through the current-chapter location delegate and is told
        // whether pages run right to left.
        DefaultScrubberModel scrubberModel = new DefaultScrubberModel(getCurrentChapterLocationDelegate(), isPageProgressionRightToLeft());
        scrubber.setModel(scrubberModel);
        return scrubber;
    }

    /**
     * @return The page history view of this viewer.
     */
    @Override
    public synchronized EPubPageHistoryViewController getPageHistoryView() {
        // The cast holds because setupPageHistoryView returns an EPubPageHistoryViewController.
        return (EPubPageHistoryViewController) super.getPageHistoryView();
    }

    @Override
    protected PageHistoryViewController setupPageHistoryView() {
        ImageView view = (ImageView) findViewById(R.id.epub_page_history_view_back);
        return new EPubPageHistoryViewController(this, view);
    }

    @Override
    protected Pair getInitialChapter(Intent intent) {
        // Takes the base class's starting chapter and moves it forward past chapters that cannot
        // be read. For example, if the base picks chapter 2 and chapters 2 and 3 are locked while
        // 4 is unlocked, the result is (4, FALSE).
        Pair pair = super.getInitialChapter(intent);
        int chapter = (int) pair.first;
        ChapterState state = mEPubUtil.getChapterState(((Volume) content).getEPubInfo(), getDataManager().getLibraryItem(), chapter);

        // Make sure the initial chapter is an unlocked one
        while ((state != ChapterState.unlocked) && (state != ChapterState.doesNotExist)) {
            chapter += 1;
            state = mEPubUtil.getChapterState(((Volume) content).getEPubInfo(), getDataManager().getLibraryItem(), chapter);
        }

        // If the walk runs past the last chapter, the base pair is returned unchanged.
        if ((state == ChapterState.unlocked) && (chapter != (int) pair.first)) {
            pair = new Pair<>(chapter, Boolean.FALSE);
        }

        return pair;
    }

    private void showPurchasePreviewPromptForChapter(int chapterPosition) {
        // A target before the current position opens the locked-chapter screen. Any other target
        // opens the end-of-preview screen with immersive-exit suppression on, which
        // onActivityResult later switches off.
        if (chapterPosition < getCurrentTocPosition()) {
            mNavigation.launchLockedChapterActivity(this, content);
        } else {
            setSuppressExitImmersiveModeResponse(true);
            mNavigation.launchEndOfPreviewActivity(this, (Volume) content);
        }
        shouldShowBackOutPrompt = false;
    }

    private void showGoToNextUnlockedChapterPrompt(int chapterPosition, int nextUnlockedChapter) {
        // With current chapter 5 and next unlocked chapter 8, goingForward is true, so the
        // next-chapter message and continue label are used and Continue calls goToChapter(8,
        // false). Going backward passes true instead.
        final int index = nextUnlockedChapter;
        final int currentIndex = chapterPosition;

        boolean goingForward = currentIndex < index;

        String locked_chapter_title = getString(R.string.locked_chapter_title);
        String locked_chapter_message = getString(goingForward ? R.string.locked_chapter_message_next
                                                               : R.string.locked_chapter_message_prev);

        String locked_chapter_cancel = getString(R.string.locked_chapter_cancel);
        String locked_chapter_continue = getString(goingForward ? R.string.locked_chapter_continue : R.string.locked_chapter_back);

        // Without a known price the buy button uses the generic label instead of one showing the
        // amount.
        Price price = mPriceProvider.getPriceByContentId(((Volume) getContent()).getId());
        String locked_chapter_buy;
        if (price != null) {
            locked_chapter_buy = getString(R.string.locked_chapter_buy_x, price.getDefaultDisplayString());
        } else {
            locked_chapter_buy = getString(R.string.locked_chapter_buy);
        }

        // The cancel button has no action. Buy starts the purchase flow, and continue jumps to the
        // unlocked chapter found by getUnlockedChapter.
        DialogFactory.getThreeButtonDialog(this,
                                           locked_chapter_title,
                                           locked_chapter_message,
                                           locked_chapter_cancel,
                                           locked_chapter_buy,
                                           locked_chapter_continue,
                                           null,
                                           () -> mPurchaseHelper.startPurchase(this,
                                                                               null,
                                                                               (((Volume) getContent()).getId())),
                                           () -> goToChapter(index, !goingForward),
                                           true,
                                           null).show(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        SignInPurchaseDelegate signInPurchaseDelegate = new SignInPurchaseDelegate(this,
                                                                                   null,
                                                                                   new SignInPurchaseDelegate.SignInPurchaseDelegateAdapter(this),
                                                                                   true);
        // The sign-in and purchase delegate gets the first chance at the result. If it consumes
        // it, nothing else runs.
        if (signInPurchaseDelegate.handlesRequestCode(requestCode)) {
            if (signInPurchaseDelegate.onActivityResult(requestCode, resultCode, data)) {
                return;
            }
        }

        // Returning from the end of preview screen
        if (requestCode == 269) {
            // Clears the suppression that showPurchasePreviewPromptForChapter set, and skips super
            // for this request code.
            setSuppressExitImmersiveModeResponse(false);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void autoRepairCorruptDb() {
        // Only true values pass the filter. Each one finishes the activity on the main thread, and
        // errors are only logged through RxHelper.
        mDbCorruptionEventsSubscription = mOnDbCorruptionPublisher.isDbCorruptedEvents()
                .filter(Boolean::booleanValue)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(((bool) -> finish()),
                           RxHelper.errorAction(getClass().getSimpleName(), "Error closing RX onDbCorruption"));
    }

    /**
     * Each call keeps the screen on for another CUSTOM_SCREEN_TIMEOUT_MS while the reader is
     * used; afterwards the system screen timeout applies again.
     */
    private static final long CUSTOM_SCREEN_TIMEOUT_MS = 10 * 60 * 1000;
    /**
     * Kept as a single instance so removeCallbacks can cancel a clear that is already pending.
     */
    private final Runnable mClearKeepScreenOn = () -> getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    /**
     * Each call pushes the clearing back by 10 × 60 × 1000 = 600,000 ms. Calls at minute 0 and
     * minute 4 leave the screen held on until minute 14.
     */
    public void startCustomScreenTimeout() {
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        View decorView = getWindow().getDecorView();
        decorView.removeCallbacks(mClearKeepScreenOn);
        decorView.postDelayed(mClearKeepScreenOn, CUSTOM_SCREEN_TIMEOUT_MS);
    }

    /**
     * @return Returns the number of entries in the TOC
     */
    protected abstract int getTocSize();

    protected abstract void goToChapter(int index, boolean showAnimation);

    public abstract int getCurrentTocPosition();

    public abstract boolean goToLink(String name);

    /**
     * Returns true only when the requested index is itself unlocked or expired. Every other case
     * returns false and may show a prompt as a side effect.
     */
    public boolean isChapterAvailable(int index) {
        if (index < 0) {
            return false;
        }

        if (index < getTocSize()) {
            int currentPosition = getCurrentTocPosition();
            // getUnlockedChapter searches from index, moving away from the current position. With
            // current 2 and requested 5, if 5 is locked and 6 unlocked it returns 6, and the skip
            // prompt is shown instead of navigating.
            int nextUnlockedChapter = getUnlockedChapter(currentPosition, index);
            if (nextUnlockedChapter == index) {
                return true;
            } else if ((nextUnlockedChapter >= 0) && (nextUnlockedChapter < getTocSize())) {
                showGoToNextUnlockedChapterPrompt(currentPosition, nextUnlockedChapter);
                return false;
            } else {
                showPurchasePreviewPromptForChapter(index);
                return false;
            }
        } else if (getDataManager().getLibraryItem().isPreview() && (!mPriceProvider.isFree(((Volume) content).getId())
                || ((Volume) content).getEPubInfo().isFLEPubOrComic())) {
            showPurchasePreviewPromptForChapter(index);
        } else if (getDataManager().getLibraryItem().isPreview()) {
            DialogFactory.getDownloadFreeContentDialog(this, dataManager.getLibraryItem()).show(this);
        } else if (!mUserProvider.isAnonymousUser() && !mDeviceFactory.isDemoModeEnabled()) {
            handleEndOfBook();
        }

        return false;
    }

    @Override
    public void onBackPressed() {
        // The back-out dialog takes over the back press only while it is armed and demo mode is
        // off.
        if (shouldShowBackOutPrompt && !mDeviceFactory.isDemoModeEnabled()) {
            showFTEBackingOutDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean doHomeButtonAction() {
        // Anonymous users follow the back-out rules, or the base back action if the prompt is not
        // armed. Signed-in users run the base back press and then the base home action. Every path
        // returns true.
        if (mUserProvider.isAnonymousUser()) {
            if (shouldShowBackOutPrompt && !mDeviceFactory.isDemoModeEnabled()) {
                showFTEBackingOutDialog();
            } else {
                doBackPressedAction(true);
            }
        } else {
            super.onBackPressed();
            super.doHomeButtonAction();
        }

        return true;
    }

    private int getUnlockedChapter(int currentPosition, int chapterPosition) {
        int maxIndex = getTocSize();
        // If currentPosition equals chapterPosition the search steps backward (-1).
        int step = currentPosition < chapterPosition ? 1 : -1;
        int index = chapterPosition;

        while ((index < maxIndex) && (index >= 0)) {
            // Fixed-layout viewers translate the TOC index into that entry's first chapter number
            // before checking its state. Other viewers use the index directly.
            int chapter = this instanceof AbstractFLEPubViewer ? ((AbstractFLEPubViewer) this).getFirstChapterNumber(index) : index;
            ChapterState chapterState = mEPubUtil.getChapterState(((Volume) content).getEPubInfo(), getDataManager().getLibraryItem(), chapter);
            // Unlike getInitialChapter, this search treats expired as reachable as well as
            // unlocked.
            switch (chapterState) {
                case unlocked:
                case expired:
                    return index;
                default:
                    index += step;
            }
        }

        // When nothing qualifies, the loop leaves index at getTocSize() going forward or -1 going
        // backward. isChapterAvailable treats both values as not found.
        return index;
    }

    private boolean hasUnlockedChapter() {
        // A full, non-preview copy always counts as having a readable chapter.
        if (!getDataManager().getLibraryItem().isPreview()) {
            return true;
        }

        int tocLen = toc.size();
        for (int itocLen = 0; itocLen < tocLen; ++itocLen) {
            // For previews, the first unlocked chapter index in 0 to toc.size()−1 is enough.
            // Expired chapters do not count here.
            if (mEPubUtil.getChapterState(((Volume) content).getEPubInfo(), getDataManager().getLibraryItem(), itocLen) == ChapterState.unlocked) {
                return true;
            }
        }

        return false;
    }

    protected void handleEndOfBook() {
        // Confirming the dialog marks the item finished. Only a true result leads on to the
        // write-a-review step, and errors are only logged.
        DialogFactory.getMarkAsClosedDialog(this, () -> mBookHelper.markAsFinished(this, getDataManager().getLibraryItem(), false)
                .filter(Boolean::booleanValue)
                .subscribe((b -> mNavigation.tryWriteReviewAfterBookClosed(this, content)),
                           RxHelper.errorAction(getClass().getSimpleName(), "Error while marking content as finished")))
                .show(this);
    }

    /**
     * Picks one of four dialog layouts. A free book gets add or dismiss. A paid book with the
     * wishlist on and the tax-rules flag off gets buy, wishlist or dismiss. With the wishlist on
     * and the tax-rules flag on, it gets wishlist or dismiss with no buy button. In all other
     * cases it gets buy, add or dismiss.
     */
    private void showFTEBackingOutDialog() {
        Resources resources = getResources();
        // This local variable shadows the content field. The wishlist callback reads this.content
        // instead.
        Volume content = ((Volume) getContent());
        boolean isFreeBook = mPriceProvider.isFree(content.getId());
        String buyNowText;

        Price price = mPriceProvider.getPriceByContentId(content.getId());
        if (price != null) {
            buyNowText = getString(R.string.buy_now_x, price.getDefaultDisplayString());
        } else {
            buyNowText = getString(R.string.buy_now);
        }

        String title = resources.getString(R.string.fte_backing_out_prompt_title);
        String savePreview = resources.getString(R.string.add);
        // The tax-rules flag switches the dismiss label to the "maybe later" wording.
        String noThanks = mDeviceFactory.shouldEnableGoogleTaxRules() ?
                resources.getString(R.string.fte_backing_out_prompt_maybe_later) :
                resources.getString(R.string.fte_backing_out_prompt_no_thanks);
        Runnable buyCallback = () -> {
            mPurchaseHelper.startPurchase(this, null, content.getId());

            // Analytics for buying from the back-out dialog are recorded only for anonymous users.
            if (mUserProvider.isAnonymousUser()) {
                mAnalytics.trackFteExitPreviewBuy(content.getId(), content.getTitle());
                ga4Analytics.trackFteExitPreviewBuy(content.getId(), content.getTitle(), content.getType());
                mAnalytics.trackPageView(AnalyticsPageView.FTE_Buy);
                ga4Analytics.trackPageView(AnalyticsPageView.FTE_Buy);
            }
        };
        Runnable middleCallback = () -> {
            // The add mode passed to the builder depends on whether the price provider reports the
            // book as free.
            int addMode = mPriceProvider.isFree(content.getId()) ? 3 : 2;
            AddContentToLibraryContext context = new AddContentContextBuilder(this, content, addMode).shouldDownload(true).build();
            BookAdder.INSTANCE.addBookWith3gConfirmationDialog(context);

            if (mUserProvider.isAnonymousUser()) {
                mAnalytics.trackFteExitPreviewSavePreview(content.getId(), content.getTitle());
                ga4Analytics.trackFteExitPreviewSavePreview(content.getId(), content.getTitle());
                mAnalytics.trackPageView(AnalyticsPageView.FTE_SavePreview);
                ga4Analytics.trackPageView(AnalyticsPageView.FTE_SavePreview);
            }
        };
        Runnable wishlistCallBack = () -> {
            DialogFactory.showWishlistSignInDialog(AbstractEPubViewer.this, ((Volume) this.content).getCrossRevisionId(),
                    ((Volume) this.content).getId(), ((Volume) this.content).getType());
            mAnalytics.trackWishlistFromAnonRx(content.getId());
            ga4Analytics.trackWishlistFromAnonRx(content);
        };
        Runnable noThanksCallback = () -> {
            mAnalytics.trackFteExitPreviewDismiss(content.getId(), content.getTitle());
            ga4Analytics.trackFteExitPreviewDismiss(content.getId(), content.getTitle(), "book");
            // Dismissing records analytics and then runs the normal back action.
            doBackPressedAction(true);
        };

        boolean showWishListDialog = mDeviceFactory.isWishlistEnabled() && !mDeviceFactory.shouldEnableGoogleTaxRules();
        boolean isWishListDisabledWithGoogleRules = mDeviceFactory.isWishlistEnabled() && mDeviceFactory.shouldEnableGoogleTaxRules();

        if (isFreeBook) {
            String content_msg = resources.getString(R.string.fte_backing_out_prompt_free_message_reading_list);
            DialogFactory.getTwoButtonDialog(title, content_msg, noThanks, savePreview,
                    noThanksCallback, middleCallback, true).build().show(this);
        } else if (showWishListDialog) {
            String content_msg = resources.getString(R.string.fte_backing_out_prompt_message_wishlist_list);
            DialogFactory.getThreeButtonDialog(this, title, content_msg, buyNowText,
                    getString(R.string.wishlist_add_to_wishlist), noThanks, buyCallback, wishlistCallBack,
                    noThanksCallback, true, null).show(this);
        } else if (isWishListDisabledWithGoogleRules) {
            String title_msg = resources.getString(R.string.fte_backing_out_prompt_google_tax_title);
            String content_msg = resources.getString(R.string.fte_backing_out_prompt_message_no_buy_wishlist_list);
            DialogFactory.getTwoButtonDialog(title_msg, content_msg,
                    getString(R.string.wishlist_add_to_wishlist), noThanks,
                    wishlistCallBack, noThanksCallback, true, null).show(this);
        } else {
            String content_msg = resources.getString(R.string.fte_backing_out_prompt_message_reading_list);
            DialogFactory.getThreeButtonDialog(this, title, content_msg, buyNowText, savePreview, noThanks,
                    buyCallback, middleCallback, noThanksCallback, true, null).show(this);
        }
        // Disarmed as soon as the dialog is shown, so the next back press follows the normal path
        // even if the dialog was only dismissed.
        shouldShowBackOutPrompt = false;

        mAnalytics.trackPageView(AnalyticsPageView.FTE_ExitPreview);
        ga4Analytics.trackPageView(AnalyticsPageView.FTE_ExitPreview);
    }

    private void subscribeToDecryptionFailure() {
        // Delivers events on the UI thread, and each event shows the corrupted-file dialog.
        mDisposable.set(mDecryptionFailedEmitter.getDecryptionFailedEvents()
                .compose(RxHelper.asyncToUiObservable())
                .subscribe(this::showRemoveCorruptedFileDialog,
                           RxHelper.errorAction(getClass().getSimpleName(), "Error subscribing to decryption failed events")));
    }

    private void showRemoveCorruptedFileDialog(ContentHolderInterface chi) {
        // The dialog's action passes the affected content holder to the archive use case.
        DialogFactory.createContentDownloadErrorDialog(this, () -> mArchiveContentUseCase.invoke(chi), Boolean.TRUE);
    }
}
