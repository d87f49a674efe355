/*
 * Hosts the item details screen: a view pager with a content tab and, when allowed, a table of
 * contents tab, plus a toolbar and optional bottom navigation. onCreate reads the item's ids and
 * type from the Intent, builds an ItemDetailsSubcomponent, and injects the presenter, controllers
 * and providers. onStart subscribes to the presenter's loaded-content stream and then starts the
 * presenter. Loaded content reaches validateAndLoadContent, which either shows an error dialog or
 * builds the tabs, restores the selected tab and sends analytics. Library sync events about the
 * shown item, and FTE no-shop events, make the presenter update the content. Each subscription is
 * held in a SerialDisposable and released in onStop.
 */
package com.mirivio.android.itemdetails;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.OptionsMenuDelegate;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.databinding.ItemDetailsActivityBinding;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.itemdetails.menu.ItemDetailsMenuDelegateModule;
import com.mirivio.android.itemdetails.pagerSlider.PagerSlidingTabStripController;
import com.mirivio.android.itemdetails.pagerSlider.PagerSlidingTabStripModule;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.api.onestore.sync.components.updates.ReadableEntitlementHoldingEvent;
import com.mirivio.android.screens.ActivityBottomNav;
import com.mirivio.android.screens.AppCompatKoboActivity;
import com.mirivio.android.screens.SignInPurchaseDelegate;
import com.mirivio.android.screens.tracker.PageViewEmitter;
import com.mirivio.android.ui.SimplePagerAdapter;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.GlobalNavBarStateEmitter;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.wishlist.WishlistModule;
import com.mirivio.android.wishlist.ui.ItemDetailWishlistView;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ItemDetailsActivity extends AppCompatKoboActivity implements ItemDetailsView{
    /**
     * Intent extra and bundle key for the selected tab. It is stored as a tab index that counts
     * the item details tab even when it is hidden, and viewPagerIndexFromTabIndex maps it to a
     * pager position.
     */
    private static final String SAVED_TAB_INDEX = "SAVED_TAB_INDEX";
    public static final int TAB_INDEX_ANNOTATIONS = 2;
    private static final String SHOULD_FETCH_EPUB_DATA_KEY = "SHOULD_FETCH_EPUB_DATA";
    private static final String TAG = "ItemDetailsActivity";
    private String origin;
    private String screen;
    private boolean shouldSendAnalytics;
    /**
     * Saved into the bundle and read back from it, so a recreated activity keeps the value chosen
     * on the fresh start.
     */
    private boolean mShouldFetchEPubData;
    GlobalNavBarStateEmitter globalNavBarStateEmitter;
    Navigation mNavigation;
    ItemDetailsPresenter mItemDetailsPresenter;
    DeviceFactory mDeviceFactory;

    PagerSlidingTabStripController mPagerSlidingTabStripController;
    ConnectionUtil mConnectionUtil;
    BookHelper mBookHelper;
    private TableOfContentsController mTocController;

    /**
     * Chapter passed in the Intent, or -1 when absent; exposed through getCurrentChapter.
     */
    private int currentChapter;
    SimplePagerAdapter mViewPagerAdapter;
    ContentTabController mContentTabController;
    UserProvider mUserProvider;

    private ActivityBottomNav mActivityBottomNav;
    /**
     * When true, the item details tab is left out of the pager, so tab index 1 lands on pager
     * position 0.
     */
    protected boolean mHideItemDetailsTab;
    /**
     * Cleared by disableReloadContentOnStart when a sync event triggers an update. While it is
     * false, onStop skips the content tab's stop hook, and the next onStart skips selectTab and
     * sets it back to true.
     */
    private boolean mShouldReloadContentOnStart = true;
    /**
     * Null until onContentLoaded. validateAndLoadContent uses that null to tell a first failed
     * load from a failed reload.
     */
    protected ContentHolderInterface mContent;

    /**
     * SerialDisposable.set disposes the previous subscription it held, so repeated onStart calls
     * replace listeners instead of stacking them.
     */
    private final SerialDisposable mLibrarySyncSubscription = new SerialDisposable();
    private final SerialDisposable mContentLoadingSubscription = new SerialDisposable();
    private final SerialDisposable mDisposeTrackHistory = new SerialDisposable();
    private final SerialDisposable mFTENoShopSubscription = new SerialDisposable();

    OneStore mOneStore;
    LibrarySyncManager mLibrarySyncManager;
    OptionsMenuDelegate mOptionsMenuDelegate;
    PageViewEmitter mPageViewEmitter;

    ItemDetailsActivityBinding layoutBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutBinding = ItemDetailsActivityBinding.inflate(getLayoutInflater());
        setContentView(layoutBinding.getRoot());
        mHideItemDetailsTab = getIntent().getBooleanExtra("HIDE_ITEM_DETAILS_TAB", false);
        String crossRevisionId = getIntent().getStringExtra("CrossRevisionId");
        String contentId = getIntent().getStringExtra("ContentID");
        ContentType contentType = (ContentType) getIntent().getSerializableExtra("ContentType");

        // DO NOT RE-FETCH EPUB DATA ATTRIBUTES IF THIS IS NOT A FRESH STATE !!!
        mShouldFetchEPubData = (savedInstanceState == null)
                || savedInstanceState.getBoolean(SHOULD_FETCH_EPUB_DATA_KEY, true);

        // Built before any injected field is used. ContentType defaults to Volume when the Intent
        // carries none, and injectMembers then fills the presenter, controllers and providers.
        ItemDetailsSubcomponent subcomponent = Application.getAppComponent()
                .itemDetailsSubcomponentBuilder()
                .crossRevisionId(crossRevisionId)
                .contentId(contentId)
                .contentType(contentType == null ? ContentType.Volume : contentType)
                .shouldFetchEpubData(mShouldFetchEPubData)
                .activity(this)
                .itemDetailsView(this)
                .contentTabViewModule(new ContentTabViewModule(this ,layoutBinding.itemDetailsViewPager, crossRevisionId))
                .wishlistModule(new WishlistModule(null, "ItemDetails"))
                .menuModule(new ItemDetailsMenuDelegateModule())
                .isDemo(Application.getAppComponent().deviceFactory().isDemoModeEnabled())
                .pagerSlidingModule(new PagerSlidingTabStripModule(layoutBinding.itemDetailsTabStrip))
                .build();
        subcomponent.injectMembers(this);

        setSupportActionBar(layoutBinding.itemDetailsToolbar);

        mItemDetailsPresenter.setWishlistView(new ItemDetailWishlistView(this, mContentTabController.getView()));
        mContentTabController.setScreen("ItemDetails");

        // Analytics are sent only on a fresh start. On recreation, the saved tab is copied into
        // the Intent, where selectTab reads it, and the content tab restores its own state.
        if (savedInstanceState == null) {
            shouldSendAnalytics = true;
        } else {
            shouldSendAnalytics = false;
            getIntent().putExtra(SAVED_TAB_INDEX, savedInstanceState.getInt(SAVED_TAB_INDEX, defaultTab()));
            mContentTabController.onRestoreInstanceState(savedInstanceState);
        }

        screen = getIntent().getStringExtra("Screen");
        origin = getIntent().getStringExtra("Origin");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Default -1 when the caller passes no chapter.
        currentChapter = getIntent().getIntExtra("CURRENT_CHAPTER_INTENT_PARAM", -1);
        boolean isFromReadingExperience = getIntent().getBooleanExtra("IS_FROM_READING_EXPERIENCE", false);

        // Bottom navigation is created only for signed-in users who did not come from the reading
        // experience. Otherwise mActivityBottomNav stays null, which onDestroy checks.
        if(!mUserProvider.isAnonymousUser() && !isFromReadingExperience) {
            mActivityBottomNav = new ActivityBottomNav(mNavigation, globalNavBarStateEmitter, this, mDeviceFactory,mAnalytics);
            mActivityBottomNav.start();
        }

    }

    /**
     * The table of contents tab is added only when allowAllTabs holds. That check reads mContent,
     * so this must run after the content is assigned, as onContentLoaded does.
     */
    protected SimplePagerAdapter getTabAdapter() {
        if (allowAllTabs()) {
            return new SimplePagerAdapter(mContentTabController.getView(), createTableOfContentsView());
        } else {
            return new SimplePagerAdapter(mContentTabController.getView());
        }
    }

    /**
     * Always returns two titles, whatever views getTabAdapter created.
     */
    protected String[] getTabTitles() {
        return new String[]{
                getString(R.string.item_details),
                getString(R.string.information_page_contents_tab)
        };
    }

    void setupTabPagerAndStrip() {
        layoutBinding.itemDetailsTabStrip.setShouldExpand(true);
        layoutBinding.itemDetailsViewPager.setAdapter(mViewPagerAdapter);
        layoutBinding.itemDetailsTabStrip.setViewPager(layoutBinding.itemDetailsViewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mActivityBottomNav != null) {
            mActivityBottomNav.stop();
        }
        if (mContentTabController != null) {
            // Tells the content tab whether the activity is being recreated for a configuration
            // change rather than finished.
            mContentTabController.onDestroyActivity(isChangingConfigurations());
        }
        if (mTocController != null) {
            mTocController.onDestroyActivity();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Skipped while a sync-triggered reload is pending.
        if (mContentTabController != null && mShouldReloadContentOnStart) {
            mContentTabController.onStopActivity();
        }

        // No longer listening to library updates
        RxHelper.unsubscribe(mContentLoadingSubscription.get());
        RxHelper.unsubscribe(mLibrarySyncSubscription.get());
        RxHelper.unsubscribe(mDisposeTrackHistory.get());
        RxHelper.unsubscribe(mFTENoShopSubscription.get());
        mItemDetailsPresenter.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Delivered on the main thread because validateAndLoadContent touches views. Subscribed before the presenter
        // starts the load, since the loaded content is not replayed to a later listener.
        mContentLoadingSubscription.set(mItemDetailsPresenter.contentLoadedEvents()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<ContentHolderInterface>) this::validateAndLoadContent,
                        error -> validateAndLoadContent(null)));
        mItemDetailsPresenter.onStart();
        // After a sync-triggered reload the pager keeps its current tab and the flag is reset for
        // the next start; otherwise the saved or default tab is selected.
        if (mShouldReloadContentOnStart) {
            selectTab();
        } else {
            mShouldReloadContentOnStart = true;
        }

        if (mTocController != null) {
            mTocController.onStartActivity();
        }

        // Add listener to react to content being removed.
        mLibrarySyncSubscription.set(mLibrarySyncManager.subscribeToEvents()
                .observeOn(Schedulers.io())
                .filter(event -> (event instanceof ReadableEntitlementHoldingEvent))
                .cast(ReadableEntitlementHoldingEvent.class)
                .map(ReadableEntitlementHoldingEvent::getEntitlement)
                .filter(this::trackContentChange)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(readableEntitlement -> {
                    // Reached only for entitlement events about the shown item, as matched by
                    // trackContentChange on the io scheduler. The flag is cleared before the
                    // update, so the coming content load and the next onStart keep the current
                    // tab.
                    disableReloadContentOnStart();
                    mItemDetailsPresenter.updateContent();
                }, RxHelper.errorAction(TAG, "Error while tracking contentRemoved")));

        // Listen for FTE no-shop updates (update no shop information icon)
        mFTENoShopSubscription.set(mItemDetailsPresenter.listenFTENoshop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ignored -> mItemDetailsPresenter.updateContent(), RxHelper.errorAction(TAG, "Error while updating no shop information icon")));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mItemDetailsPresenter.onResume();
        waitAndAddtoWishlistIfNeeded();
    }

    /**
     * Runs 2 seconds after each resume, through a Handler created on the main thread. The extra is
     * removed after the first run whether it was set or not, so a later resume does not add the
     * item again.
     */
    private void waitAndAddtoWishlistIfNeeded() {
        new Handler().postDelayed(() -> {
            boolean wishlistIntention = getIntent().getBooleanExtra("ADD_TO_WISHLIST", false);
            if (wishlistIntention) {
                mItemDetailsPresenter.addToWishlist();
            }
            getIntent().removeExtra("ADD_TO_WISHLIST");
        }, 2000);
    }

    /**
     * Uses the tab index stored in the Intent (the restored one after recreation, else defaultTab)
     * and jumps there without animation.
     */
    private void selectTab() {
        int lastPosition = getIntent().getIntExtra(SAVED_TAB_INDEX, defaultTab());
        layoutBinding.itemDetailsViewPager.setCurrentItem(viewPagerIndexFromTabIndex(lastPosition), false);
    }

    /**
     * Maps a tab index to a pager position. With the details tab hidden, indices shift down by one
     * and are clamped at 0. For example, hidden tab 1 gives 0, hidden tab 0 gives -1 and then 0,
     * and shown tab 2 gives 2.
     */
    private int viewPagerIndexFromTabIndex(int savedTabIndex) {
        if(mHideItemDetailsTab){
            savedTabIndex--;
        }
        if (savedTabIndex < 0) {
            return 0;
        }
        return savedTabIndex;
    }

    /**
     * Inverse of viewPagerIndexFromTabIndex: shifts up by one when the details tab is hidden and
     * clamps to the adapter's last position. For example, hidden with position 0 and a one-view
     * adapter gives 1, clamped to 0. Before any content load the adapter is null, so it logs and
     * returns 0.
     */
    private int tabIndexFromViewPagerIndex(int viewPagerIndex) {

        if (mViewPagerAdapter == null) {
            FirebaseCrashlytics.getInstance().log(TAG + "ViewPager is becoming null when app is background.");
            return 0;
        }
        if(mHideItemDetailsTab){
            viewPagerIndex++;
        }
        if (viewPagerIndex >= mViewPagerAdapter.getCount()) {
            return mViewPagerAdapter.getCount() - 1;
        }
        return viewPagerIndex;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SAVED_TAB_INDEX, tabIndexFromViewPagerIndex(layoutBinding.itemDetailsViewPager.getCurrentItem()));
        outState.putBoolean(SHOULD_FETCH_EPUB_DATA_KEY,mShouldFetchEPubData);
        mContentTabController.onSaveInstanceState(outState);
    }

    /**
     * Hides the spinner, then treats null content, or a magazine while the details tab is hidden,
     * as a failed load. A dialog appears only when no content was shown before: a connection error
     * when offline, otherwise a generic error. With content already on screen, the failure is
     * ignored. The error path of the onStart subscription also arrives here with null.
     */
    private void validateAndLoadContent(ContentHolderInterface content) {
        layoutBinding.itemDetailsLoadingSpinner.setVisibility(View.GONE);
        if (content == null || (mHideItemDetailsTab && content.getContent().getType() == ContentType.Magazine)) {
            if (mContent == null && !mConnectionUtil.isConnected()) {
                DialogFactory.getConnectionErrorDialog(ItemDetailsActivity.this, null, true)
                        .show(ItemDetailsActivity.this);
            } else if (mContent == null) {
                DialogFactory.getMessageDialog(ItemDetailsActivity.this, null,
                        getString(R.string.item_details_error_message),
                        getString(R.string.close_upper), null, true)
                        .show(ItemDetailsActivity.this);
            }
        } else {
            onContentLoaded(content);
        }
    }

    /**
     * True for any type except Audiobook when the item is a LibraryItem and the user is signed in,
     * or when BookHelper reports the content openable. mContent must not be null.
     */
    boolean allowAllTabs() {
        return mContent.getContent().getType() != ContentType.Audiobook
                && (mContent instanceof LibraryItem && !mUserProvider.isAnonymousUser() || mBookHelper.isOpenable(mContent.getContent()));
    }

    /**
     * mContent is set before getTabAdapter because allowAllTabs reads it, and the adapter is
     * attached before selectTab moves the pager.
     */
    protected void onContentLoaded(ContentHolderInterface content) {
        mItemDetailsPresenter.onContentLoaded(content);

        mContent = content;
        mViewPagerAdapter = getTabAdapter();
        mViewPagerAdapter.setViewTitles(getTabTitles());
        setupTabPagerAndStrip();
        selectTab();

        // Turns the open animation off when the pager did not land on the default tab, or when the
        // item is a magazine.
        if (layoutBinding.itemDetailsViewPager.getCurrentItem() != viewPagerIndexFromTabIndex(defaultTab()) || content.getContent().getType() == ContentType.Magazine) {
            mContentTabController.setShouldPlayAnimationOnOpen(false);
        }

        // Only library items feed the table of contents controller, under the same allowAllTabs
        // check that made getTabAdapter create it.
        if (mContent instanceof LibraryItem) {
            LibraryItem libraryItem = (LibraryItem) mContent;
            mContentTabController.onContentLoaded(libraryItem, mShouldReloadContentOnStart);
            if (allowAllTabs()) {
                mTocController.onContentLoaded(libraryItem);
                mPagerSlidingTabStripController.updateVisibility();
            }
        } else {
            mContentTabController.onContentLoaded(mContent, mShouldReloadContentOnStart);
        }

        // Whether the item is in the library picks library or store tracking and page view; the
        // browser history call runs on the io scheduler and only logs errors.
        if(shouldSendAnalytics) {
            if (mContent != null) {
                // track where the user opened this item
                if (mContent instanceof LibraryItem && ((LibraryItem) mContent).isInLibrary()) {
                    mAnalytics.trackLibraryItemDetail(mContent, origin, screen);
                    mPageViewEmitter.onContentLoaded(() -> AnalyticsPageView.LIBRARY_DETAIL);
                } else {
                    mAnalytics.trackStoreItemDetail(mContent.getContent(), origin, screen);
                    mPageViewEmitter.onContentLoaded(() -> AnalyticsPageView.STORE_DETAIL);
                }

                // track in the background the browser history
                mDisposeTrackHistory.set(Completable.fromAction(() -> mOneStore.trackItemDetailsForBrowserHistory(mContent.getId(), mContent.getContent().getType()))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(() -> {
                                }, e -> Log.d(TAG, e.toString()))
                );


                //GA4 analytics
                ga4Analytics.trackItemDetails(mContent);

            }
        }
    }

    /**
     * Creates the controller once and reuses it, so repeated content loads share one table of
     * contents view.
     */
    View createTableOfContentsView() {
        if (mTocController == null) {
            mTocController = new TableOfContentsController(this);
        }
        return mTocController.getView();
    }

    int getCurrentChapter() {
        return currentChapter;
    }

    @Override
    public void updateToolbarTitle(ContentHolderInterface content) {
        // Magazines show the publication name and other types their title; null content leaves the
        // title unchanged.
        if (content != null) {
            Content contentObj = content.getContent();
            setTitle(contentObj.getType() == ContentType.Magazine
                    ? ((Magazine) contentObj).getPublicationName()
                    : contentObj.getTitle());
        }
    }

    @Override
    protected OptionsMenuDelegate initOptionsMenuDelegate() {
        return mOptionsMenuDelegate;
    }

    Observable<ContentHolderInterface> contentLoadedEvents() {
        return mItemDetailsPresenter.contentLoadedEvents();
    }


    @Override
    public String getTrackingPageName() {
        // Always the library detail page, even for store items.
        return AnalyticsPageView.LIBRARY_DETAIL.getUrl();
    }

    public ContentHolderInterface getContent() {
        return this.mContent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that SignInPurchaseDelegate handles stop here; all others go to the superclass.
        SignInPurchaseDelegate signInPurchaseDelegate = new SignInPurchaseDelegate(
                this, null,
                new SignInPurchaseDelegate.SignInPurchaseDelegateAdapter(this),
                true);
        boolean requestHandled = signInPurchaseDelegate.onActivityResult(requestCode, resultCode, data);

        if (!requestHandled) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Tab index 1 when the details tab is hidden and 0 otherwise; viewPagerIndexFromTabIndex turns
     * both into pager position 0.
     */
    protected int defaultTab() {
        return mHideItemDetailsTab ? 1 : 0;
    }

    void disableReloadContentOnStart() {
        this.mShouldReloadContentOnStart = false;
    }

    /**
     * Called on the io scheduler and reads mContent once into a local. A null entitlement, or no
     * loaded content, gives false; otherwise the item id must equal the entitlement's revision id.
     */
    boolean trackContentChange(ReadableEntitlement entitlement) {
        ContentHolderInterface content = mContent;
        return entitlement != null && content != null && content.getId().equals(entitlement.mRevisionId);
    }
}
