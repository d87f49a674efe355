/*
 * Shows one library shelf, default or custom, as a grid of library items, and keeps that grid
 * current as sync results and app broadcasts arrive. setShelf resolves a shelf id through the tags
 * provider and stores it in the arguments and the settings preference. When a reload is asked for,
 * it binds the lazily built adapter, the fast scroller and the filter footer, then submits the
 * subclass's LoadShelfTask. Incremental changes from the broadcast receiver and the sync handler
 * pass through addContent and handleSync, which remove items with matching ids before inserting by
 * the shelf's sort type. Empty states, menu items and renew prompts are chosen from the shelf type
 * and the subscription provider's flags.
 */
package com.mirivio.android.library;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.tasks.BaseAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.ItemClickedOrigin;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.content.filters.FilterType;
import com.mirivio.android.content.filters.FiltersHandler;
import com.mirivio.android.content.filters.FiltersHandlerFactory;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.dialog.context.ContextMenuHelper;
import com.mirivio.android.download.DownloadOptionsMenuDelegate;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.LocalDataHelper;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationsManager;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdateEvent;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.api.onestore.enums.ProductType;
import com.mirivio.android.providers.api.onestore.enums.SubscriptionCrossRevisionId;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.storecategories.Category;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.tags.DefaultTagIds;
import com.mirivio.android.providers.tags.TagActionIds;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.screens.FragmentChangeObserver;
import com.mirivio.android.screens.MainNavFragment;
import com.mirivio.android.screens.ShelfPagingFragment;
import com.mirivio.android.screens.SlideOutFragmentInterface;
import com.mirivio.android.screens.home.RenewSubscriptionHandler;
import com.mirivio.android.screens.nav.NavOptionsMenuDelegate;
import com.mirivio.android.ui.FilterFooter;
import com.mirivio.android.ui.PullToRefreshLayout;
import com.mirivio.android.ui.Sortable;
import com.mirivio.android.ui.fastscroller.FastScroller;
import com.mirivio.android.util.Broadcasts;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.coverview.LibraryViewTypeChangedObserver;
import com.mirivio.android.views.coverview.LibraryViewTypeOptionsMenuDelegate;
import com.mirivio.android.views.recycler.AutoSpanGridView;
import com.mirivio.android.views.recycler.PaddingItemDecoration;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.FlowableProcessor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Abstract base for shelf screens. Sortable is served by delegating to the current shelf,
 * pull-to-refresh by canScrollUp, and the slide-out interface by returning this fragment as the
 * support fragment. Subclasses supply the item width, the padding, the adapter and the loading
 * task.
 */
public abstract class ShelfFragment extends MainNavFragment implements Sortable, PullToRefreshLayout.PullToRefreshable, SlideOutFragmentInterface {

    /**
     * Shelf types that get the view-type menu item and the view-type change listener.
     * isLibraryListTypeSupported checks membership here, and isCoverViewSupported also requires
     * the debug preference.
     */
    private static final List COVER_VIEW_SUPPORTED_LIST_TYPE = Arrays.asList(LibraryListType.BOOKS_TAB, LibraryListType.AUDIOBOOKS_TAB, LibraryListType.CUSTOM);

    @Inject
    UserProvider mUserProvider;

    /**
     * Current shelf, null until setShelf first runs from onActivityCreated. When the id lookup
     * returns null, setShelf falls back to the ALL default shelf. Sorting, menu preparation and
     * the receiver read it directly, so they assume onActivityCreated has run.
     */
    protected Shelf shelf;

    @Inject
    LibrarySyncManager mLibrarySyncManager;

    @Inject
    SettingsHelper mSettingsHelper;

    @Inject
    ConnectionUtil mConnectionUtil;

    @Inject
    SubscriptionProvider mSubscriptionProvider;

    @Inject
    DeviceFactory mDeviceFactory;

    @Inject
    FiltersHandlerFactory mFiltersHandlerFactory;

    @Inject
    EntitlementsProvider mEntitlementsProvider;

    @Inject
    ShelfLibrarySyncHandlerFactory mShelfLibrarySyncHandlerFactory;

    @Inject
    TagsProvider mTagsProvider;

    @Inject
    BookHelper mBookHelper;

    @Inject
    ConfigurationUpdater mConfigProvider;

    @Inject
    DeviceUtil mDeviceUtil;

    @Inject
    AnnotationsManager annotationsManager;

    @Inject
    LibraryViewTypeChangedObserver mLibraryViewTypeChangedObserver;

    @Inject
    DebugPrefs mDebugPrefs;

    @Inject
    LibraryViewTypeOptionsMenuDelegate mLibraryViewTypeOptionsMenuDelegate;

    @Inject
    Navigation mNavigation;

    @Inject
    GA4Analytics ga4Analytics;

    @Inject
    AudiobooksFeature mAudiobooksFeature;

    /**
     * Root view, inflated only on the first onCreateView and returned again on later calls, so the
     * grid, the spinner and the padding decoration are set up once.
     */
    private ViewGroup layout;
    private View loadingSpinner;
    /**
     * Null until onCreateView inflates the layout, which is why setShelf, scrollToTop and
     * isScrolledToTop check it.
     */
    AutoSpanGridView gridView;
    /**
     * Built lazily by getLibraryAdapter together with mFiltersHandler. It stays null until the
     * first reload or until the download delegate is created in onActivityCreated.
     */
    LibraryGridViewAdapter libraryAdapter;
    private FilterFooter mFilterFooter;
    /**
     * A BehaviorProcessor replays the latest loading state to each new subscriber of isLoading().
     * LoadShelfTask emits true only when it shows a spinner, and emits false when it finishes or
     * is cancelled.
     */
    private final FlowableProcessor<Boolean> mIsShelfLoading = BehaviorProcessor.create();
    /**
     * Setting a new value disposes the previous config subscription, so only one
     * subscription-config listener is active at a time.
     */
    private final SerialDisposable mConfigSubscription = new SerialDisposable();
    /**
     * Holds the content-add queries and the shelf-changed listener. All of them are disposed in
     * onDestroy, not when the view is paused.
     */
    private final CompositeDisposable mDisposeOnViewDestroyed = new CompositeDisposable();
    /**
     * Holds the view-type change subscription. It is set in onResume and its current value is
     * disposed in onPause.
     */
    private final SerialDisposable mDisposeOnViewHidden = new SerialDisposable();
    /**
     * Created together with the adapter. Its data supplier returns the adapter's data including
     * hidden items, or an empty list before the adapter exists.
     */
    FiltersHandler mFiltersHandler;
    /**
     * Looked up on each reload in setupFilterFooterIfNeeded. The filter footer and the
     * renew-subscription handler are attached to it.
     */
    private FrameLayout gridViewContainer;
    private NavOptionsMenuDelegate downloadOptionsMenuDelegate;
    private RenewSubscriptionHandler mRenewSubscriptionHandler;
    /**
     * Created in the constructor from the injected factory, initialised in subscribeToLibrarySync
     * and stopped in onDestroy.
     */
    private final ShelfLibrarySyncHandler mLibrarySyncHandler;
    /**
     * Orientation at the first inflation. It stays -1 until then, and onConfigurationChanged
     * compares new orientations against it.
     */
    private int previousOrientation = -1;
    private FastScroller mFastScroller;
    private final SerialDisposable mFastScrollerOnScrollDoneSubscription = new SerialDisposable();
    private final SerialDisposable mFastScrollerOnScrollStateChangedSubscription = new SerialDisposable();
    /**
     * True while the fast scroller is being dragged. canScrollUp then reports true, so the
     * pull-to-refresh layout does not treat the grid as being at the top during the drag.
     */
    private boolean mFastScrollActive;

    /**
     * When set, connection and sync error dialogs are handed to this parent instead of being shown
     * by this fragment.
     */
    private MainNavFragment mParentFragment;

    /**
     * Injection must run first, because the sync handler factory used at the end is an injected
     * field. When no arguments exist, SHELF_ID defaults to the last shelf stored in settings,
     * which setShelf updates each time it runs.
     */
    protected ShelfFragment() {
        Application.getAppComponent().inject(this);
        if (getArguments() == null) {
            Bundle args = new Bundle();
            args.putString("SHELF_ID", SettingsProvider.StringPrefs.SETTINGS_LIBRARY_SHELF.get());
            setArguments(args);
        }
        mLibrarySyncHandler = mShelfLibrarySyncHandlerFactory.create(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates once. The padding decoration uses the subclass's item padding, and a null item
        // animator turns off RecyclerView change animations for adapter updates.
        if (layout == null) {
            layout = (ViewGroup) inflater.inflate(R.layout.shelf_grid_view, container, false);
            loadingSpinner = layout.findViewById(R.id.loading_spinner);
            gridView = layout.findViewById(R.id.grid_view);
            final int itemPadding = getItemPadding();
            gridView.addItemDecoration(new PaddingItemDecoration(itemPadding));
            gridView.setItemAnimator(null);
            // Recorded here so the first orientation change can be detected against the
            // orientation the layout was built for.
            previousOrientation = getResources().getConfiguration().orientation;
        }
        return layout;
    }

    /**
     * Builds the renew-subscription handler on the first call for a Books or Audiobooks shelf.
     * Books pairs it with the ebook-only and combined subscriptions, and Audiobooks with the
     * audiobook-only and combined ones. Other shelf types leave it null. The method returns early
     * when the fragment is detached or has no activity.
     */
    public void setupRenewSubscription() {
        FragmentActivity activity = getActivity();
        if (activity == null || !isAdded()) {
            return;
        }
        LibraryListType shelfType = getShelfType();
        List<SubscriptionCrossRevisionId> subsAssociatedWithListType = null;
        ItemClickedOrigin itemClickedOrigin = null;
        if (mRenewSubscriptionHandler == null) {
            switch (shelfType) {
                case BOOKS_TAB:
                    subsAssociatedWithListType = Arrays.asList(SubscriptionCrossRevisionId.SUBSCRIPTION_ID_EBOOK_ONLY,
                            SubscriptionCrossRevisionId.SUBSCRIPTION_ID_EBOOK_AUDIOBOOK_COMBINED);
                    itemClickedOrigin = ItemClickedOrigin.BOOKS_TAB;
                    break;
                case AUDIOBOOKS_TAB:
                    subsAssociatedWithListType = Arrays.asList(SubscriptionCrossRevisionId.SUBSCRIPTION_ID_AUDIOBOOK_ONLY,
                            SubscriptionCrossRevisionId.SUBSCRIPTION_ID_EBOOK_AUDIOBOOK_COMBINED);
                    itemClickedOrigin = ItemClickedOrigin.AUDIOBOOKS_TAB;
                    break;
                default:
                    break;
            }
            // A null origin means the shelf type matched no case above, so no handler is created.
            if (itemClickedOrigin != null) {
                mRenewSubscriptionHandler = new RenewSubscriptionHandler(activity, gridViewContainer, gridView,
                        subsAssociatedWithListType, itemClickedOrigin.getAnalyticsValue());
            }
        }
        // For these two types the switch above created the handler, so it is non-null. The old
        // prompt is released before handleRenew shows the current one on every shelf change.
        if (shelfType == LibraryListType.BOOKS_TAB || shelfType == LibraryListType.AUDIOBOOKS_TAB) {
            mRenewSubscriptionHandler.release();
            mRenewSubscriptionHandler.handleRenew();
        }
    }

    /**
     * Tells the adapter about the change, moves the footer only when the orientation really
     * differs, then reapplies footer visibility and padding. For example, a change from portrait
     * to landscape reattaches the footer, while a later change that stays landscape does not.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (libraryAdapter != null) {
            libraryAdapter.onConfigurationChanged();
        }
        if (mFilterFooter != null && gridViewContainer != null && previousOrientation != newConfig.orientation) {
            // Orientation changed, so the layout has changed maybe we should place the footer in a
            // different position.
            mFilterFooter.reattachToContainer(gridViewContainer);
            // Stored so the next change is compared against the orientation just applied.
            previousOrientation = newConfig.orientation;
        }
        if (mFiltersHandler != null) {
            // Reattaching can reset the footer, so its shown or hidden state is set again from the
            // applied filter.
            handleFilterFooter(mFiltersHandler.getAppliedFilter());
        }
        // Padding is set again after the configuration change, keeping the bottom inset equal to
        // the footer height.
        reapplyGridViewPadding();
    }

    /**
     * Stops the sync handler, disposes the long-lived subscriptions, unregisters the broadcast
     * receiver and releases any renew prompt. The view-hidden subscription is not handled here
     * because onPause has already disposed it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mLibrarySyncHandler.stop();
        RxHelper.unsubscribe(mDisposeOnViewDestroyed);
        RxHelper.unsubscribe(mConfigSubscription);
        RxHelper.unsubscribe(mFastScrollerOnScrollDoneSubscription);
        RxHelper.unsubscribe(mFastScrollerOnScrollStateChangedSubscription);
        Broadcasts.unregisterBroadcastReceivers(getActivity(), libraryReceiver);
        if (mRenewSubscriptionHandler != null) {
            mRenewSubscriptionHandler.release();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.library_page_menu, menu);
    }

    /**
     * Also reports true while a fast-scroll drag is active. Before the grid exists,
     * isScrolledToTop is false, so this returns true.
     */
    @Override
    public boolean canScrollUp() {
        return !isScrolledToTop() || mFastScrollActive;
    }

    /**
     * Scrolls the grid to the first item and moves the fast scroller thumb back to the start,
     * keeping the two in step.
     */
    public void scrollToTop() {
        if (gridView != null) {
            gridView.scrollToPosition(0);
            mFastScroller.reposition(0.0f);
        }
    }

    /**
     * Public overload that always shows the spinner when it reloads.
     */
    public void setShelf(String sid, boolean doReload) {
        setShelf(sid, doReload, true);
    }

    /**
     * Stores the paging parent so that showConnectionErrorDialog and showLibrarySyncErrorDialog
     * delegate to it.
     */
    public void setParentFragment(ShelfPagingFragment fragment) {
        mParentFragment = fragment;
    }

    @Override
    public String getTitle() {
        // Returns an empty title before any shelf is resolved.
        return shelf != null ? shelf.getName() : "";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Bundle args = getArguments();
        // Custom-shelf tag actions are received by default. They are turned off only when the
        // arguments explicitly set RECEIVE_CUSTOM_SHELF_ACTIONS to false.
        boolean supportCustomShelf = args == null || args.getBoolean("RECEIVE_CUSTOM_SHELF_ACTIONS", true);
        // The download delegate is created once. Calling getLibraryAdapter here builds the adapter
        // and the filters handler before the first setShelf.
        if (downloadOptionsMenuDelegate == null) {
            this.downloadOptionsMenuDelegate = new DownloadOptionsMenuDelegate(mAnalytics, getActivity(),
                    getLibraryAdapter(), mConnectionUtil, ga4Analytics);
        }
        // The sync handler and the config listener are started before the first shelf load is
        // submitted.
        subscribeToLibrarySync();
        setShelf(args.getString("SHELF_ID"), true);
        // Each action string here must equal a literal that libraryReceiver compares against.
        // Otherwise the intent is delivered but falls through every branch and nothing happens.
        Broadcasts.registerBroadcastReceiver(getActivity(), libraryReceiver, false,
                new IntentFilter("com.mirivio.android.providers.SaxLiveContentProvider.volumeRemovedFromLibraryAction"),
                new IntentFilter("com.mirivio.android.BookProgressChanged"),
                new IntentFilter("com.mirivio.android.DateLastReadChanged"),
                new IntentFilter("com.mirivio.android.BookOpened"),
                new IntentFilter("com.mirivio.android.BookClosed"),
                new IntentFilter("com.mirivio.android.BooksClosed"),
                new IntentFilter("com.mirivio.android.providers.SaxLiveContentProvider.volumeArchivedAction"),
                new IntentFilter("com.mirivio.android.BookAddedToLibrary"),
                new IntentFilter("com.mirivio.android.LibrarySyncFinishedAction"),
                new IntentFilter("com.mirivio.android.volumesImportedAction"),
                new IntentFilter("com.mirivio.android.LOADED_USER_PROFILE"),
                LocalDataHelper.CLEAR_LOCAL_DATA_ACTION_FILTER);
        if (supportCustomShelf) {
            // The tag sync and shelf-id filters are added to the same receiver, only for fragments
            // that support custom shelves.
            Broadcasts.registerBroadcastReceiver(getActivity(), libraryReceiver, false,
                    TagActionIds.SYNC_FINISHED_FILTER,
                    TagActionIds.CONTENT_SYNC_FINISHED_FILTER,
                    TagActionIds.SHELF_ID_CHANGE_FILTER);
        }
    }

    @Override
    public void onResume() {
        // Subscribes to view-type changes again, since onPause disposed that subscription, and
        // recomputes the item width each time the screen is shown.
        super.onResume();
        setupCoverView();
        updateGridViewLayout();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mFastScroller != null) {
            mFastScroller.hideScrollbarOrDismissFte();
        }
        // Only the inner disposable is disposed. Disposing the SerialDisposable itself would also
        // dispose every later value, so the set call in the next onResume would have no effect.
        RxHelper.unsubscribe(mDisposeOnViewHidden.get());
    }

    /**
     * Anonymous users get no refresh, sort, side-loading or remove-items entries, and refresh is
     * disabled while a library sync runs. Magazine shelves return before the download and
     * view-type items are prepared.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        final boolean isAnonymous = mUserProvider.isAnonymousUser();
        menu.findItem(R.id.edit_custom_shelf_menu_item)
                .setVisible(shelf != null && shelf.getType() == LibraryListType.CUSTOM);
        menu.findItem(R.id.refresh_library_menu_item)
                .setVisible(!isAnonymous);
        menu.findItem(R.id.refresh_library_menu_item)
                .setEnabled(!mLibrarySyncManager.isSyncInProgress());
        menu.findItem(R.id.library_sort_menu_item)
                .setVisible(!isAnonymous);
        menu.findItem(R.id.side_loading_menu_item)
                .setVisible(!isAnonymous);
        menu.findItem(R.id.remove_items_item)
                .setVisible(!isAnonymous);
        if (shelf.getType() == LibraryListType.MAGAZINES_TAB) {
            return;
        }
        if (this.downloadOptionsMenuDelegate != null) {
            this.downloadOptionsMenuDelegate.onPrepareOptionsMenu(menu);
        }
        if (isCoverViewSupported()) {
            mLibraryViewTypeOptionsMenuDelegate.onPrepareOptionsMenu(menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The base class handles the shared items first. Only items it does not consume reach the
        // shelf-specific cases.
        if (super.onOptionsItemSelected(item)) {
            return true;
        }
        switch (item.getItemId()) {
            case R.id.edit_custom_shelf_menu_item:
                mNavigation.launchCustomizeCustomShelfActivity(getActivity(), shelf.getId());
                return true;
            case R.id.library_sort_menu_item:
                // The shelf's supported sort types are copied into a list for the dialog, which
                // reports the choice back through changeSortType.
                ArrayList<SortType> options = new ArrayList<>(shelf.getSupportedSortTypes());
                ContextMenuHelper.showSortingDialog(getActivity(), this, options);
                return true;
            case R.id.refresh_library_menu_item:
                // A manual refresh is tracked by both analytics trackers, starts a library sync
                // and asks the annotations manager to check for server changes.
                mAnalytics.trackManualSync(Origin.MENU, getScreenName().getUrl(), false);
                ga4Analytics.trackManualSync(Origin.MENU);
                mLibrarySyncHandler.doLibrarySync();
                annotationsManager.checkAnnotationsServerChanges();
                return true;
            case R.id.remove_items_item:
                mNavigation.launchStorageManagement(getActivity());
                return true;
            case R.id.toggle_library_view_type_menu_item:
                return mLibraryViewTypeOptionsMenuDelegate.onOptionsItemSelected(item);
            default:
                // Remaining items go to the download options delegate. The result is false when no
                // delegate exists.
                return downloadOptionsMenuDelegate != null && this.downloadOptionsMenuDelegate.onOptionsItemSelected(item);
        }
    }

    /**
     * Delegates to the paging parent when one is set, so the dialog is shown by that fragment
     * rather than by this page.
     */
    @Override
    public synchronized void showConnectionErrorDialog() {
        if (mParentFragment == null) {
            super.showConnectionErrorDialog();
        } else {
            mParentFragment.showConnectionErrorDialog();
        }
    }

    @Override
    public synchronized void showLibrarySyncErrorDialog(final Consumer error) {
        if (mParentFragment == null) {
            super.showLibrarySyncErrorDialog(error);
        } else {
            mParentFragment.showLibrarySyncErrorDialog(error);
        }
    }

    /**
     * Returns NO_TRACKING when there is no shelf or the shelf type has no analytics, so callers
     * can track page views without checking.
     */
    @Override
    public final AnalyticsPageView getScreenName() {
        return isAnalyticsAvailable()
                ? shelf.getType().getAnalyticsPageView()
                : AnalyticsPageView.NO_TRACKING;
    }

    @Override
    public SortType getSortType() {
        return shelf.getSortType();
    }

    @Override
    public Set getSupportedSortTypes() {
        return shelf.getSupportedSortTypes();
    }

    /**
     * The shelf stores the new sort type first, then the adapter re-sorts its items with it.
     */
    @Override
    public void changeSortType(SortType type) {
        shelf.changeSortType(type);
        libraryAdapter.changeSorting(type);
    }

    /**
     * Exposes the loading state fed by LoadShelfTask. Because it is a BehaviorProcessor, a late
     * subscriber gets the latest value at once.
     */
    public Flowable<Boolean> isLoading() {
        return mIsShelfLoading;
    }

    /**
     * The adapter re-filters only when a filters handler exists, but the footer and filter
     * tracking run in both cases. The footer's remove button calls this with NONE, which hides the
     * footer.
     */
    public void applyFilter(FilterType filterType) {
        if (mFiltersHandler != null) {
            mFiltersHandler.setFilterType(filterType);
            libraryAdapter.applyFilterChange(mFiltersHandler.getContentHolderFilter());
        }
        handleFilterFooter(filterType);
        trackFilterSelected(filterType);
    }

    public LibraryListType getShelfType() {
        return shelf != null ? shelf.getType() : null;
    }

    /**
     * True only when a shelf is resolved and its type declares analytics. getScreenName and
     * trackFilterSelected rely on it.
     */
    boolean isAnalyticsAvailable() {
        return shelf != null && shelf.getType().hasAnalytics();
    }

    /**
     * Loads the items for the given ids through the content provider, then replaces them in the
     * adapter. Existing copies are removed first, and only items that still belong are added back,
     * so an item that no longer qualifies ends up removed. For example, a BookClosed intent for an
     * item that left the shelf removes it without adding it again.
     */
    void addContent(final Collection contentIds) {
        mDisposeOnViewDestroyed.add(
                Single.fromCallable(() -> mContentProvider.getLibraryItemsById(contentIds))
                        .compose(RxHelper.asyncToUiSingle())
                        .subscribe(data -> {
                            // removing exact item copies
                            final Collection idsToRemove = new HashSet<>(Helper.map(data, item -> ((LibraryItem) item).getId()));
                            libraryAdapter.removeItem((item) -> idsToRemove.contains(((ContentHolderInterface) item).getId()));
                            // A custom shelf keeps the items whose ids the tags provider lists for
                            // this shelf. Other shelves keep the items the shelf type accepts,
                            // given whether audiobooks are shown in the library.
                            Collection<LibraryItem> itemsToAdd = shelf.getType() == LibraryListType.CUSTOM ? Helper.filter(data, (item) -> mTagsProvider.getCustomShelfContentIds(shelf.getId()).contains(((LibraryItem) item).getId()))
                                    : Helper.filter(data, (item) -> shelf.getType().shouldAddToListAdapter((LibraryItem) item, mAudiobooksFeature.shouldShowAudioBooksInLibrary()));
                            // Items are inserted at positions given by the shelf's current sort
                            // type rather than appended.
                            libraryAdapter.addBySortType(itemsToAdd, shelf.getSortType());
                            // Footer visibility is set again for the current filter after the
                            // change.
                            handleFilterFooter(mFiltersHandler.getAppliedFilter());
                        }, RxHelper.errorAction(ShelfFragment.class.getSimpleName(), "Error while adding content to adapter"))
        );

    }

    /**
     * Applies one sync result. In the background, the revision ids of updated entitlements are
     * added to newContentIds, and items the shelf type rejects are added to deletedContentIds, so
     * both collections must be mutable. For example, an updated entitlement whose item no longer
     * fits the shelf has its content id moved into the deleted set, and the item is removed from
     * the grid.
     */
    void handleSync(final Collection newContentIds,
                           final Collection deletedContentIds,
                           final Collection updatedEntitlementIds,
                           final Collection removedEntitlementIds) {
        new AsyncResultTask<Collection>() {
            @Override
            protected Collection createResult() {
                // Updated entitlements are turned into content ids here, so they reload the same
                // way as new content.
                final Collection<ReadableEntitlement> entitlements = mEntitlementsProvider.getEntitlementsByEntitlementIds(updatedEntitlementIds);
                newContentIds.addAll(Helper.map(entitlements, entitlement -> ((ReadableEntitlement) entitlement).mRevisionId));
                final List<LibraryItem> data = mContentProvider.getLibraryItemsById(newContentIds);
                final HashSet<LibraryItem> itemsToAdd = new HashSet<>();
                final LibraryListType shelfType = shelf.getType();
                for (LibraryItem item : data) {
                    if (shelfType.shouldAddToListAdapter(item, mAudiobooksFeature.shouldShowAudioBooksInLibrary())) {
                        itemsToAdd.add(item);
                    } else {
                        deletedContentIds.add(item.getContent().getId());
                    }
                }
                // A HashSet is returned, so an item listed both as new and as updated is added
                // only once.
                return itemsToAdd;
            }

            protected void onPostExecute(final Collection result) {
                // Returns without change when no shelf has been loaded yet, because there is no
                // adapter to update.
                if (libraryAdapter == null) return;
                if (!deletedContentIds.isEmpty()) {
                    libraryAdapter.removeItem((item) -> deletedContentIds.contains(((ContentHolderInterface) item).getId()));
                }
                if (!removedEntitlementIds.isEmpty()) {
                    // Only LibraryItem entries carry an entitlement id, so other list entries are
                    // never removed by this check.
                    libraryAdapter.removeItem((item) -> ((item instanceof LibraryItem) &&
                            removedEntitlementIds.contains(((LibraryItem) item).getEntitlementId())));
                }
                // A sync result ends the loading state, so a spinner left visible by LoadShelfTask
                // is hidden.
                if (loadingSpinner.getVisibility() == View.VISIBLE) {
                    loadingSpinner.setVisibility(View.GONE);
                }
                if (!result.isEmpty()) {
                    // removing exact item copies
                    final Collection opusIds = Helper.map(result, item -> ((LibraryItem) item).getId());
                    // Existing copies are removed before the sorted insert, so updated items
                    // replace their old rows instead of being duplicated.
                    libraryAdapter.removeItem((item) -> opusIds.contains(((ContentHolderInterface) item).getId()));
                    SortType sortType = shelf.getSortType();
                    libraryAdapter.addBySortType(result, sortType);
                }
            }
        }.submit();
    }

    /**
     * Rebinds every row. It is called when the subscription configuration changes, because row
     * content can depend on subscription state.
     */
    void handleSubscriptionStatusChange() {
        libraryAdapter.notifyDataSetChanged();
    }

    @Override
    public Fragment getFragment() {
        return null;
    }

    /**
     * Subclass item width in pixels. A value of zero or less leaves the grid's item width
     * unchanged in updateGridViewLayout.
     */
    protected abstract int getItemListViewWidth();

    /**
     * Padding used both for the item decoration and, doubled, for the item width passed to the
     * grid.
     */
    protected abstract int getItemPadding();

    /**
     * Returns the task that setShelf submits with the new shelf. previousShelf decides whether a
     * page view is tracked after loading.
     */
    protected abstract LoadShelfTask getShelfLoadingTask(Shelf shelf, Shelf previousShelf, boolean showSpinner);

    @Override
    public androidx.fragment.app.Fragment getSupportFragment() {
        return this;
    }

    /**
     * The sort and filter popup handler passed in is wired to this fragment, so its sort and
     * filter choices come back through changeSortType and applyFilter.
     */
    protected abstract LibraryGridViewAdapter initAdapter(SortFilterPopupHandler sortFilterPopupHandler);

    @Override
    public boolean shouldExpandSearchItem() {
        return false;
    }

    /**
     * Hides the footer while a fast-scroll drag runs and shows it again afterwards, but only when
     * a footer exists and a filter is applied. The end of every drag is tracked.
     */
    private void adjustFooterOnScrollStateChanged(boolean scrollStarted) {
        mFastScrollActive = scrollStarted;
        if (mFilterFooter != null && mFiltersHandler.getAppliedFilter() != FilterType.NONE) {
            if (mFastScrollActive) {
                // Hide the footer while fast scrolling.
                mFilterFooter.hide();
            } else {
                mFilterFooter.show(mFiltersHandler.getAppliedFilter());
            }
        }
        if (!mFastScrollActive) {
            // Fast scroll has ended - track it in analytics
            mAnalytics.trackQuickScrollDrag(getScreenName(), getSortType());
        }
    }

    /**
     * The container is looked up on every reload. The footer is created at most once, on the first
     * reload whose filters handler reports supported filters, and it then follows the grid's
     * changes.
     */
    private void setupFilterFooterIfNeeded() {
        gridViewContainer = layout.findViewById(R.id.grid_view_container);
        if (mFilterFooter == null && !mFiltersHandler.getSupportedFilters().isEmpty()) {
            // Tapping the footer's remove control clears the filter through applyFilter(NONE),
            // which also hides the footer.
            View.OnClickListener removeFilterClickListener = view -> applyFilter(FilterType.NONE);
            mFilterFooter = new FilterFooter(getContext(), removeFilterClickListener, mFiltersHandler.getAppliedFilter());
            mFilterFooter.attachToContainer(gridViewContainer);
            mFilterFooter.observeChangesOf(gridView);
        }
    }

    /**
     * Uses the same side padding on the left, top and right. The bottom always reserves the footer
     * height, whether or not the footer is shown.
     */
    private void reapplyGridViewPadding() {
        if (gridView != null) {
            final int recommendationPadding = getResources().getDimensionPixelOffset(R.dimen.recommendations_side_padding);
            final int filterFooterHeight = getResources().getDimensionPixelOffset(R.dimen.filter_footer_height);
            gridView.setPadding(recommendationPadding, recommendationPadding, recommendationPadding, filterFooterHeight);
        }
    }

    private boolean isScrolledToTop() {
        // canScrollVertically(-1) is false only at the top, so a missing grid counts as not
        // scrolled to the top.
        return (gridView != null && !gridView.canScrollVertically(-1));
    }

    private void subscribeToLibrarySync() {
        final String className = ShelfFragment.class.getSimpleName();
        // The sync handler starts before the config stream subscription. Only events whose
        // subscription configuration changed trigger a row rebind.
        mLibrarySyncHandler.init();
        mConfigSubscription.set(
                mConfigProvider.observeEvents()
                        .filter(ConfigurationUpdateEvent::didSubscriptionConfigurationChange)
                        .subscribe(event -> handleSubscriptionStatusChange(),
                                RxHelper.errorAction(className, "Error updating config")));
    }

    /**
     * Example: a subclass width of 100 with padding 8 gives an item width of 116, since the
     * padding is added on both sides.
     */
    private void updateGridViewLayout() {
        int width = getItemListViewWidth();
        if (width > 0) {
            final int screenPadding = getItemPadding();
            int itemOffsets = 2 * screenPadding;
            gridView.setItemWidth(width + itemOffsets);
        }
    }

    /**
     * Sends a page view to both trackers for the current screen name, which is NO_TRACKING when
     * the shelf type has no analytics.
     */
    private void onContentsChanged() {
        mAnalytics.trackPageView(getScreenName());
        ga4Analytics.trackPageView(getScreenName());
    }

    /**
     * Resolves the shelf and stores its id in the arguments and the settings preference, which the
     * constructor reads for new instances. The view is touched only when the fragment is added and
     * inflated. Otherwise only the id is stored.
     */
    private void setShelf(String shelfId, boolean reload, boolean showSpinner) {
        Shelf oldShelf = shelf;
        shelf = mTagsProvider.getDefaultOrCustomShelf(shelfId);
        // An unknown or deleted shelf id falls back to the ALL default shelf.
        if (shelf == null) {
            shelf = mTagsProvider.getDefaultShelf(DefaultTagIds.ALL);
        }
        getArguments().putString("SHELF_ID", shelf.getId());
        SettingsProvider.StringPrefs.SETTINGS_LIBRARY_SHELF.put(shelf.getId());
        if (isAdded() && gridView != null) {
            getActivity().invalidateOptionsMenu();
            if (reload) {
                // The adapter must be set first, because setupFastScroller checks the grid's
                // adapter type and setupFilterFooterIfNeeded uses the filters handler that
                // getLibraryAdapter creates.
                gridView.setAdapter(getLibraryAdapter());
                setupFastScroller();
                setupFilterFooterIfNeeded();
                // The old shelf is passed so the task can tell a real shelf switch from a reload
                // of the same shelf.
                getShelfLoadingTask(shelf, oldShelf, showSpinner).submit(shelf);
            }
            // Runs even without a reload, so a shelf-id change still refreshes the renew prompt.
            setupRenewSubscription();
        }
    }

    /**
     * Each view-type change event makes the grid lay itself out again. The subscription replaces
     * the previous one and lasts until onPause.
     */
    private void setupCoverView() {
        if (isCoverViewSupported()) {
            mDisposeOnViewHidden.set(mLibraryViewTypeChangedObserver.libraryViewTypeChangedEvents()
                    .subscribe(type -> gridView.requestLayout(), RxHelper.errorAction(getClass().getSimpleName(), "Error updating layout due to library view type changes")));
        }
    }

    private boolean isCoverViewSupported() {
        // Requires both the debug preference and a supported shelf type.
        return mDebugPrefs.isCoverViewEnabled() && isLibraryListTypeSupported();
    }

    private boolean isLibraryListTypeSupported() {
        return shelf != null && shelf.getType() != null && COVER_VIEW_SUPPORTED_LIST_TYPE.contains(shelf.getType());
    }

    /**
     * Set up at most once, and only when the adapter implements the fast scroller interface. Later
     * reloads reuse the same scroller and subscriptions.
     */
    private void setupFastScroller() {
        if (mFastScroller == null && gridView.getAdapter() instanceof FastScroller.AdapterInterface) {
            mFastScroller = layout.findViewById(R.id.fast_scroller);
            // The end of each drag is tracked by both analytics trackers, with the sort type sent
            // to the first one.
            mFastScrollerOnScrollDoneSubscription.set(mFastScroller.onScrollDoneEvents()
                    .subscribe(scrollDone -> {
                                mAnalytics.trackQuickScrollDrag(getScreenName(), getSortType());
                                ga4Analytics.trackQuickScrollDrag(getScreenName());
                            },
                            RxHelper.errorAction(getClass().getSimpleName(), "Error tracking quick scroll in library")));
            // Drag start and end toggle mFastScrollActive and the footer through
            // adjustFooterOnScrollStateChanged.
            mFastScrollerOnScrollStateChangedSubscription.set(mFastScroller.onScrollStateChangedEvents()
                    .subscribe(this::adjustFooterOnScrollStateChanged,
                            RxHelper.errorAction(getClass().getSimpleName(), "Error adjusting footer when quick scroll state changed")));
            ((FastScroller.AdapterInterface) gridView.getAdapter()).setFastScroller(mFastScroller);
            // The scrollbar or its first-time hint is hidden whenever the shelf changes. This
            // subscription is disposed in onDestroy.
            mDisposeOnViewDestroyed.add(FragmentChangeObserver.INSTANCE.shelfChanged()
                    .subscribe(type -> mFastScroller.hideScrollbarOrDismissFte(),
                            RxHelper.errorAction(getClass().getSimpleName(), "Error hiding scrollbar on shelf changed")));
        }
    }

    private LibraryGridViewAdapter getLibraryAdapter() {
        // The filters handler must exist first, because the popup handler given to initAdapter
        // takes it. Its supplier reads libraryAdapter when called, not when created, so it yields
        // an empty list until the adapter is assigned.
        if (libraryAdapter == null) {
            //create filters handler
            mFiltersHandler = mFiltersHandlerFactory.create(() -> libraryAdapter != null ? libraryAdapter.getDataWithHidden() : Collections.emptyList(), this::getShelfType);

            //create adapter
            libraryAdapter = initAdapter(new SortFilterPopupHandler(getActivity(), this, this, mFiltersHandler, mAnalytics, ga4Analytics));
        }
        return libraryAdapter;
    }

    /**
     * Fills the empty-state view for a shelf type from the subscription provider's flags and the
     * shouldEnableGoogleTaxRules flag. Shelf types with no case hide the empty-state container.
     */
    private void createEmptyState(LinearLayout container, LibraryListType shelfType) {
        boolean areSubsAvailable = mSubscriptionProvider.areSubsAvailable();
        boolean areMultiSubsAvailable = mSubscriptionProvider.areMultiSubsAvailable();
        boolean hasInactiveSubscription = mSubscriptionProvider.hasInactiveSubscriptionOnly();
        boolean isSubscribed = mSubscriptionProvider.isUserSubscribed();
        boolean isSubscribedEbookOnly = mSubscriptionProvider.isUserSubscribedEbookOnly();
        boolean isSubscribedAudiobookOnly = mSubscriptionProvider.isUserSubscribedAudiobookOnly();
        boolean isGoogleTaxFlow = mDeviceFactory.shouldEnableGoogleTaxRules();
        mSubscriptionProvider.isUserSubscribedEbookAudiobookCombined();
        CurrentReadsEmptyStateView emptyStateView = new CurrentReadsEmptyStateView(container);
        View.OnClickListener buttonClickListener;
        // Button text defaults to learn more. A bottom link text of 0 and a null listener mean no
        // bottom link unless a case sets them.
        int emptyButtonTextId = R.string.empty_state_learn_more;
        int bottomLinkTextId = 0;
        View.OnClickListener bottomLinkClickListener = null;
        switch (shelfType) {
            case AUTHORS_TAB:
                final int authorEmptyStateTitle = isGoogleTaxFlow ? R.string.authors_tab_empty_state_google_tax_title : R.string.authors_tab_empty_state_title;
                emptyStateView.setTitleText(authorEmptyStateTitle)
                        .hideEmptyButton(isGoogleTaxFlow);
                if (isGoogleTaxFlow) {
                    emptyStateView.setEmptyStateImage(R.drawable.empty_state_google_tax_author);
                    emptyStateView.setTipText(getString(R.string.authors_tab_empty_state_subtitle_google_tax,
                            getString(R.string.noshop_partner_link_description)));
                } else {
                    emptyStateView.setEmptyStateImage(R.drawable.empty_state_book);
                    emptyStateView.setTitleText(authorEmptyStateTitle, Typeface.DEFAULT);
                    buttonClickListener = action -> goToBrowseCategory(ProductType.books);
                    emptyStateView.setEmptyButtonClickListener(buttonClickListener);
                }
                break;
            case SERIES_TAB:
                if (isGoogleTaxFlow) {
                    emptyStateView.setEmptyStateImage(R.drawable.empty_state_google_tax_series);
                    emptyStateView.setTitleText(R.string.series_tab_empty_state_google_tax_title);
                    emptyStateView.setTipText(getString(R.string.series_tab_empty_state_subtitle_google_tax,
                            getString(R.string.noshop_partner_link_description)));
                    emptyStateView.hideEmptyButton(true);
                } else {
                    emptyStateView.setEmptyStateImage(R.drawable.empty_state_book);
                    emptyStateView.setTitleText(R.string.series_tab_empty_state_title, Typeface.DEFAULT)
                            .hideEmptyButton(false);
                    buttonClickListener = action -> goToBrowseCategory(ProductType.books);
                    emptyStateView.setEmptyButtonClickListener(buttonClickListener);
                }
                break;
            case MAGAZINES_TAB:
                emptyStateView.setEmptyStateImage(R.drawable.empty_state_book);
                emptyStateView.setTitleText(R.string.magazines_tab_empty_state_title, Typeface.DEFAULT);
                break;
            case PREVIEWS:
                buttonClickListener = action -> mNavigation.goToWebStoreHome(getActivity());
                emptyStateView.setEmptyStateImage(R.drawable.empty_state_book);
                emptyStateView.setTitleText(R.string.wishlist_empty_state_title)
                        .setTipText(StringUtil.INSTANCE.getStringWithAppName(R.string.wishlist_empty_state_subtitle))
                        .setEmptyButton(R.string.ftux_browse_store, buttonClickListener);
                break;
            case CUSTOM:
                emptyStateView.setEmptyStateImage(R.drawable.empty_state_book);
                emptyStateView.setTitleText(R.string.empty_collection_text, Typeface.DEFAULT);
                break;
            case BOOKS_TAB:
                // With a filter applied, the empty state explains the filter and offers to remove
                // it. All subscription-based content below is skipped.
                if (mFiltersHandler != null && mFiltersHandler.getAppliedFilter() != FilterType.NONE) {
                    setupFilterEmptyState(emptyStateView);
                    return;
                }
                emptyStateView.setEmptyStateImage(R.drawable.empty_state_book);
                final int booksTabEmptyStateTitle = isGoogleTaxFlow ? R.string.books_tab_empty_state_google_tax_title : R.string.books_tab_empty_state_title;
                String title;
                // Tip text: the isGoogleTaxFlow checks come first, then whether subscriptions
                // exist, then subscription status. An audiobook-only subscriber gets the tip about
                // subscribing for ebooks.
                if (isGoogleTaxFlow && !areSubsAvailable) {
                    title = getString(R.string.books_tab_empty_state_google_tax_no_sub_subtitle, getString(R.string.noshop_partner_link_description));
                } else if (isGoogleTaxFlow) {
                    title = getString(R.string.books_tab_empty_state_google_tax_subtitle, getString(R.string.noshop_partner_link_description));
                } else if (!areSubsAvailable) {
                    title = getString(R.string.books_tab_empty_state_token_subs_tip);
                } else if (!isSubscribed) {
                    title = getString(R.string.books_tab_empty_state_token_subs_tip_no_subscription);
                } else if (isSubscribedAudiobookOnly) {
                    title = getString(R.string.books_tab_empty_state_token_subs_tip_subscribe_audiobook_only);
                } else {
                    title = getString(R.string.books_tab_empty_state_token_subs_tip);
                }

                // Button order differs from the tip order because an inactive subscription is
                // checked before not subscribed. For example, with subscriptions available and
                // only an audiobook subscription, the button opens the plan page with the default
                // learn-more text.
                if (isGoogleTaxFlow) {
                    emptyButtonTextId = R.string.books_tab_empty_state_button_google_tax;
                    buttonClickListener = action -> goToPopularEbooksList();
                } else if (!areSubsAvailable) {
                    buttonClickListener = action -> goToBrowseCategory(ProductType.books);
                    emptyButtonTextId = R.string.empty_state_browse_now;
                } else if (hasInactiveSubscription) {
                    buttonClickListener = action -> goToSubscriptionPlan("Books");
                    emptyButtonTextId = R.string.empty_state_renew_subscription;
                } else if (!isSubscribed) {
                    buttonClickListener = action -> goToSubscriptionLanding("Books");
                    emptyButtonTextId = R.string.empty_state_start_a_free_trial;
                } else if (isSubscribedAudiobookOnly) {
                    buttonClickListener = action -> goToSubscriptionPlan("Books");
                } else {
                    buttonClickListener = action -> goToBrowseCategory(ProductType.books);
                    emptyButtonTextId = R.string.empty_state_browse_now;
                }

                // The catalogue link text is used only outside the isGoogleTaxFlow case. The
                // listener below does not check that flag, so in that flow it can be set while the
                // text id stays 0.
                if (!isGoogleTaxFlow && areSubsAvailable && (!isSubscribed || isSubscribedAudiobookOnly)) {
                    bottomLinkTextId = R.string.empty_state_browse_catalogue;
                }
                if (areSubsAvailable && (!isSubscribed || isSubscribedAudiobookOnly)) {
                    bottomLinkClickListener = action -> goToBrowseCategory(ProductType.books);
                }

                emptyStateView.setTitleText(booksTabEmptyStateTitle)
                        .setTipText(title)
                        .setEmptyButton(emptyButtonTextId, buttonClickListener)
                        .setViewRecommendations(bottomLinkTextId, bottomLinkClickListener);
                break;
            case AUDIOBOOKS_TAB:
                // Same filter shortcut as the Books tab: an applied filter replaces the whole
                // audiobook empty state.
                if (mFiltersHandler != null && mFiltersHandler.getAppliedFilter() != FilterType.NONE) {
                    setupFilterEmptyState(emptyStateView);
                    return;
                }
                emptyStateView.setEmptyStateImage(R.drawable.empty_state_headphones);
                final int emptyAudioStateTitle = isGoogleTaxFlow ? R.string.audiobooks_tab_empty_state_google_tax_title : R.string.audiobooks_tab_empty_state_title;
                emptyStateView.setTitleText(emptyAudioStateTitle);

                // Subscription-based texts apply only when audiobook purchases are enabled.
                // Otherwise the else branch keeps the title and image and only wires the button to
                // browse audiobooks.
                if (mAudiobooksFeature.areAudiobookPurchasesEnabled()) {
                    title = getString(R.string.audiobooks_tab_empty_state_token_subs_tip);

                    if (isGoogleTaxFlow && !areSubsAvailable) {
                        title = getString(R.string.audiobooks_tab_empty_state_google_tax_no_sub_subtitle,
                                getString(R.string.noshop_partner_link_description));
                    } else if (isGoogleTaxFlow) {
                        title = getString(R.string.audiobooks_tab_empty_state_google_tax_subtitle,
                                getString(R.string.noshop_partner_link_description));
                    } else if (areSubsAvailable && areMultiSubsAvailable) {
                        if (!isSubscribed) {
                            title = getString(R.string.audiobooks_tab_empty_state_token_subs_tip_no_subscription);
                        } else if (isSubscribedEbookOnly) {
                            title = getString(R.string.audiobooks_tab_empty_state_token_subs_tip_subscribe_ebook_only);
                        } else {
                            title = getString(R.string.audiobooks_tab_empty_state_token_subs_tip);
                        }
                    }

                    if (isGoogleTaxFlow) {
                        emptyButtonTextId = R.string.audiobooks_tab_empty_state_google_tax_button_text;
                        buttonClickListener = action -> goToPopularAudiobookList();
                    } else if (!areSubsAvailable || !areMultiSubsAvailable) {
                        buttonClickListener = action -> goToBrowseCategory(ProductType.audiobooks);
                        emptyButtonTextId = R.string.empty_state_browse_now;
                    } else if (hasInactiveSubscription) {
                        buttonClickListener = action -> goToSubscriptionPlan("Books");
                        emptyButtonTextId = R.string.empty_state_renew_subscription;
                    } else if (!isSubscribed) {
                        buttonClickListener = action -> goToSubscriptionLanding("Audiobooks");
                        emptyButtonTextId = R.string.empty_state_start_a_free_trial;
                    } else if (isSubscribedEbookOnly) {
                        buttonClickListener = action -> goToSubscriptionPlan("Audiobooks");
                    } else {
                        buttonClickListener = action -> goToBrowseCategory(ProductType.audiobooks);
                        emptyButtonTextId = R.string.empty_state_browse_now;
                    }

                    // Mirrors the Books tab rule, with an ebook-only subscription taking the place
                    // of audiobook-only.
                    if (!isGoogleTaxFlow && areSubsAvailable && (!isSubscribed || isSubscribedEbookOnly)) {
                        bottomLinkTextId = R.string.empty_state_browse_catalogue;
                    }
                    if (areSubsAvailable && (!isSubscribed || isSubscribedEbookOnly)) {
                        bottomLinkClickListener = action -> goToBrowseCategory(ProductType.audiobooks);
                    }
                    emptyStateView.setTipText(title)
                            .setEmptyButton(emptyButtonTextId, buttonClickListener)
                            .setViewRecommendations(bottomLinkTextId, bottomLinkClickListener);
                } else {
                    buttonClickListener = action -> goToBrowseCategory(ProductType.audiobooks);
                    emptyStateView.setEmptyButtonClickListener(buttonClickListener);
                }
                break;
            default:
                emptyStateView.setEmptyStateImage(R.drawable.empty_state_book);
                // Hides the empty-state container for shelf types with no case, so no empty
                // message appears.
                container.findViewById(R.id.library_shelf_empty_state).setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Shows the applied filter's title in the tip and a remove-filter button that calls
     * applyFilter(NONE). It passes 0 and null to setViewRecommendations and -1 as the title id,
     * and also passes -1 for the image on screens whose smallest width is under 350dp.
     */
    private void setupFilterEmptyState(CurrentReadsEmptyStateView emptyStateView) {
        emptyStateView.setTitleText(-1)
                .setTipText(getString(R.string.filter_empty_state_text, getString(mFiltersHandler.getAppliedFilter().getDisplayTitleId())))
                .setEmptyButton(R.string.remove_filter, v -> applyFilter(FilterType.NONE))
                .setViewRecommendations(0, null);
        if (mDeviceUtil.isSmallestWidthLessThan350dp()) {
            emptyStateView.setEmptyStateImage(-1);
        }
    }

    /**
     * Opens the store's top-50 category tab with its title and its own page-view value.
     */
    private void goToPopularEbooksList() {
        mNavigation.goToNativeStoreTabActivity(getActivity(), Category.TOP_50.getCategoryId(),
                getString(R.string.recommended_top_50), AnalyticsPageView.HOME_TOP50);
    }

    /**
     * Opens the store's popular audiobooks category tab with its title and its own page-view
     * value.
     */
    private void goToPopularAudiobookList() {
        mNavigation.goToNativeStoreTabActivity(getActivity(), Category.POPULAR_AUDIOBOOKS.getCategoryId(),
                getString(R.string.recommended_popular_audiobooks), AnalyticsPageView.HOME_POPULAR_AUDIOBOOKS);
    }

    /**
     * Opens the web store category only when connected. Otherwise it shows the connection error
     * dialog, which may be delegated to the paging parent.
     */
    private void goToBrowseCategory(ProductType productType) {
        if (mConnectionUtil.isConnected()) {
            mNavigation.goToWebStoreCategory(getActivity(), productType);
        } else {
            showConnectionErrorDialog();
        }
    }

    /**
     * Launches the plan page and tracks the event only when connected. The numeric argument and
     * the purchase event string are passed to navigation as they stand.
     */
    private void goToSubscriptionPlan(String analyticsShelf) {
        if (mConnectionUtil.isConnected()) {
            mNavigation.launchWebStoreSubscriptionPlanPage(getActivity(),
                    31,
                    Application.getContext().getString(R.string.purchase_event), null);
            Application.getAppComponent().analytics().trackGoToSubscriptionsPlanPageEvent(Origin.EMPTY_STATE_BUTTON, analyticsShelf);
            Application.getAppComponent().ga4analytics().trackGoToSubscriptionsPlanPageEvent(Origin.EMPTY_STATE_BUTTON);
        } else {
            showConnectionErrorDialog();
        }
    }

    /**
     * Same flow as goToSubscriptionPlan, but for the landing page and its own tracking events.
     */
    private void goToSubscriptionLanding(String analyticsShelf) {
        if (mConnectionUtil.isConnected()) {
            mNavigation.launchWebStoreSubscriptionLandingPage(getActivity(),
                    32,
                    Application.getContext().getString(R.string.purchase_event), null);
            Application.getAppComponent().analytics().trackGoToSubscriptionLandingPageEvent(Origin.EMPTY_STATE_BUTTON, analyticsShelf);
            Application.getAppComponent().ga4analytics().trackGoToSubscriptionLandingPageEvent(Origin.EMPTY_STATE_BUTTON);
        } else {
            showConnectionErrorDialog();
        }
    }

    /**
     * True during the first library sync while it runs with a connection. LoadShelfTask then
     * suppresses the empty state so an empty grid is not shown as empty while content is still
     * arriving.
     */
    private boolean isFirstTimeSyncHappening() {
        return !mSettingsHelper.hasCompletedFirstLibrarySync() && mLibrarySyncManager.isSyncInProgress() && mConnectionUtil.isConnected();
    }

    /**
     * The filter name sent to both trackers comes from the filter type's analytics string
     * resource, and only shelves with analytics send it.
     */
    private void trackFilterSelected(FilterType filterType) {
        if (isAnalyticsAvailable()) {
            mAnalytics.trackFilterSelected(getString(filterType.getAnalyticsFilterTypeId()), getScreenName().getUrl());
            ga4Analytics.trackFilterSelected(getString(filterType.getAnalyticsFilterTypeId()), getScreenName().getUrl());
        }
    }

    /**
     * Does nothing until a footer exists. NONE hides it, and any other filter shows it with that
     * filter's label.
     */
    private void handleFilterFooter(FilterType filterType) {
        if (mFilterFooter != null) {
            if (filterType == FilterType.NONE) {
                mFilterFooter.hide(FilterType.NONE);
            } else {
                mFilterFooter.show(filterType);
            }
        }
    }

    /**
     * Dispatches app broadcasts by action, matching each one against a literal action string. Most
     * branches read shelf or libraryAdapter directly, so they assume a shelf has been loaded.
     */
    private final BroadcastReceiver libraryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("com.mirivio.android.ShelfContentSyncFinished".equals(action)) {
                // Only the intent for the shelf on screen is applied. Items whose ids are missing
                // from the new content set are removed, and ids not already in the adapter are
                // added. For example, adapter {a, b} and intent {b, c} remove a, add c and leave b
                // untouched.
                if (TextUtils.equals(intent.getStringExtra("SHELF_ID_EXTRA"), shelf.getId())) {
                    final Collection newContentIds = new HashSet<String>((Collection) intent.getSerializableExtra("SHELF_CONTENT_IDS_EXTRA"));
                    // Ids are taken before any removal, so the removeAll below subtracts every id
                    // the adapter held when the intent arrived.
                    final Collection allContentIds = Helper.map(libraryAdapter.getData(), item -> ((ListItem) item).getId());
                    for (final String oldId : (Collection<String>) allContentIds) {
                        if (!newContentIds.contains(oldId)) {
                            libraryAdapter.removeItem(item -> TextUtils.equals(((ContentHolderInterface) item).getId(), oldId));
                        }
                    }
                    newContentIds.removeAll(allContentIds);
                    addContent(newContentIds);
                }
            } else if ("com.mirivio.android.ShelfIdChangedAction".equals(action)) {
                final String oldShelfId = intent.getStringExtra("OLD_SHELF_ID_EXTRA");
                final String newShelfId = intent.getStringExtra("SHELF_ID_EXTRA");
                // When the shelf on screen changes id, it switches to the new id without a reload.
                // The items stay, while the arguments, the preference, the menu and the renew
                // prompt update.
                if (TextUtils.equals(shelf.getId(), oldShelfId)) {
                    setShelf(newShelfId, false);
                }
            } else if ("com.mirivio.android.ShelfSyncFinishedAction".equals(action)) {
                String shelfId = intent.getStringExtra("SHELF_ID_EXTRA");
                // An intent without a shelf id applies to the shelf stored in settings.
                if (TextUtils.isEmpty(shelfId)) {
                    shelfId = SettingsProvider.StringPrefs.SETTINGS_LIBRARY_SHELF.get();
                }
                if (shelf == null || TextUtils.equals(shelfId, shelf.getId())) {
                    // Reloads when no shelf exists yet or the synced shelf is the one on screen.
                    // The spinner is shown only when there was no shelf before.
                    setShelf(shelfId, true, shelf == null);
                }
                getActivity().invalidateOptionsMenu();
            } else if ("com.mirivio.android.BookProgressChanged".equals(action) ||
                    "com.mirivio.android.DateLastReadChanged".equals(action) ||
                    "com.mirivio.android.BookClosed".equals(action) ||
                    "com.mirivio.android.BookOpened".equals(action)) {
                // Reading events re-add the single item through addContent, which removes the old
                // copy and inserts the fresh one by sort order. Intents without an id are ignored.
                final String contentId = intent.getStringExtra("ContentID");
                if (!TextUtils.isEmpty(contentId)) {
                    addContent(Collections.singleton(contentId));
                }
            } else if ("com.mirivio.android.BooksClosed".equals(action)) {
                ArrayList<String> contentIds = intent.getStringArrayListExtra("ContentID");
                // Closing several books changes only the FINISHED shelf, so other shelves ignore
                // this action.
                if (shelf.getType() != LibraryListType.FINISHED) {
                    return;
                }
                addContent(contentIds);
            } else if ("com.mirivio.android.providers.SaxLiveContentProvider.volumeArchivedAction".equals(action)) {
                String contentId = intent.getStringExtra("ContentID");
                // Goes through addContent, so the archived item is removed and added back only if
                // the shelf type still accepts it.
                addContent(Collections.singleton(contentId));
            } else if ("com.mirivio.android.providers.SaxLiveContentProvider.volumeRemovedFromLibraryAction".equals(action)) {
                String contentId = intent.getStringExtra("ContentID");
                // Removes the item from the grid directly, without loading anything.
                libraryAdapter.removeItem((item) -> TextUtils.equals(((ContentHolderInterface) item).getId(), contentId));
            } else if ("com.mirivio.android.BookAddedToLibrary".equals(action)) {
                String opusId = intent.getStringExtra("ContentID");
                addContent(Collections.singleton(opusId));
            } else if ("com.mirivio.android.volumesImportedAction".equals(action)) {
                Collection importedVolumes = (Collection) intent.getSerializableExtra("ContentIDs");
                addContent(importedVolumes);
            } else if ("com.mirivio.android.helpers.LocalDataHelper.ClearLocalData".equals(action)) {
                // Local data was cleared, so every item in the grid is dropped.
                libraryAdapter.clear();
            } else if ("com.mirivio.android.LOADED_USER_PROFILE".equals(action)) {
                // Rows are rebound only when the loaded profile reports a membership status
                // change.
                if (intent.getBooleanExtra("MEMBERSHIP_STATUS_CHANGED_INTENT_PARAM", false)) {
                    libraryAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Loads the whole content of one shelf in the background and replaces the adapter's items on
     * completion. Results for a shelf that is no longer current are discarded.
     */
    class LoadShelfTask extends BaseAsyncTask<Shelf, Void, List> {

        /**
         * Not final: doInBackground replaces it with the shelf passed to submit, and setShelf
         * passes the same shelf to the constructor and to submit.
         */
        private Shelf shelf;
        private final boolean showSpinner;
        private final Shelf previousShelf;
        private final boolean isPullToRefresh;

        LoadShelfTask(Shelf shelf, Shelf previousShelf, boolean showSpinner, boolean isPullToRefresh) {
            this.shelf = shelf;
            this.showSpinner = showSpinner;
            this.previousShelf = previousShelf;
            this.isPullToRefresh = isPullToRefresh;
        }

        @Override
        protected List doInBackground(Shelf... shelf) {
            this.shelf = shelf[0];
            // Fetches the shelf's content ids by type and id, then loads the library items for
            // those ids.
            List contentIds = mContentProvider.getShelfContents(this.shelf.getType(), this.shelf.getId());
            return mContentProvider.getLibraryItems(contentIds);
        }

        @Override
        protected void onPreExecute() {
            if (showSpinner) {
                // A pull-to-refresh load keeps the center spinner hidden but still emits loading
                // true.
                if (isPullToRefresh) {
                    loadingSpinner.setVisibility(View.GONE);
                } else {
                    loadingSpinner.setVisibility(View.VISIBLE);
                }
                // Loading true is emitted only with showSpinner, so silent reloads never report
                // loading. Both end paths emit false.
                mIsShelfLoading.onNext(true);
            }
        }

        @Override
        protected void onPostExecute(List data) {
            mIsShelfLoading.onNext(false);
            // Uses a reference comparison. If setShelf resolved another shelf while this task ran,
            // the stale items are dropped after loading false is emitted.
            if (shelf != ShelfFragment.this.shelf) {
                return;
            }

            // Each item count change decides the empty state. The isAdded check skips the work
            // once the fragment is detached.
            gridView.setCountChangeListener((itemCount) -> {
                if (!isAdded()) {
                    return;
                }

                // The empty-state view is rebuilt each time the count reaches zero, except during
                // the first library sync.
                if (itemCount == 0 && !isFirstTimeSyncHappening()) {
                    final LinearLayout emptyStateView = layout.findViewById(R.id.library_shelf_empty_state);
                    createEmptyState(emptyStateView, shelf.getType());
                    gridView.setEmptyStateView(emptyStateView);
                } else {
                    gridView.setEmptyStateView(null);
                }
            });

            // The adapter is cleared before the new items are set, so the previous shelf's items
            // never mix with this shelf's. The shelf's sort type is applied after the items are
            // in.
            getLibraryAdapter().clear();
            getLibraryAdapter().setShelf(shelf);
            getLibraryAdapter().setItems(data, false);
            getLibraryAdapter().changeSorting(shelf.getSortType());
            // A page view is tracked only for a switch to a shelf with a different id. The first
            // load has no previous shelf, and a reload of the same shelf is not counted.
            if (previousShelf != null && !previousShelf.getId().equals(shelf.getId())) {
                onContentsChanged();
            }
        }

        @Override
        protected void onCancelled() {
            // A cancelled task still emits loading false, so isLoading subscribers do not stay
            // stuck on true.
            mIsShelfLoading.onNext(false);
        }
    }
}
