/*
 * Searches the user's library as the query is typed and shows the matching LibraryItems in a grid,
 * with an empty-state message and a button that passes the query to the store search. Query text
 * goes from onQueryTextChange, and from onResume, into doLiveSearch. doLiveSearch cancels the
 * running search, stores the term as the previous search preference, loads results from the
 * content provider and refills the adapter. A broadcast receiver and a download status stream keep
 * the shown results current: a removal reruns the search, a progress change replaces one item in
 * place, and a close, archive or completed download redraws the grid. onCreateView must run before
 * the other methods, because it injects dependencies, builds the adapter and looks up the views
 * they use, and onDestroy unregisters the receiver and disposes the subscriptions.
 */
package com.mirivio.android.search

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.util.Pair
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.garridex.readerlibrary.content.DownloadStatus
import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView
import com.mirivio.android.analytics.constants.enums.ItemClickedOrigin
import com.mirivio.android.analytics.ga4analytics.GA4Analytics
import com.mirivio.android.content.ContentHolderInterface
import com.mirivio.android.content.library.item.LibraryItem
import com.mirivio.android.dialog.DialogFactory
import com.mirivio.android.download.status.DownloadStatusPublisher
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.library.LibraryGridViewAdapter
import com.mirivio.android.providers.settings.SettingsProvider
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate
import com.mirivio.android.rakuten.delegates.IRakutenNavigationDelegate
import com.mirivio.android.screens.AppCompatKoboActivity
import com.mirivio.android.screens.tracker.PageViewEmitter
import com.mirivio.android.screens.tracker.ScreenProvider
import com.mirivio.android.search.suggestions.SearchSuggestionsFragment
import com.mirivio.android.ui.fastscroller.FastScroller
import com.mirivio.android.util.Broadcasts
import com.mirivio.android.util.Helper
import com.mirivio.android.util.StringUtil
import com.mirivio.android.util.rx.RxHelper
import com.mirivio.android.views.cards.populators.BooksCardViewPopulatorFactory
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandlerFactory
import com.mirivio.android.views.recycler.AutoSpanGridView
import com.mirivio.android.views.recycler.PaddingItemDecoration

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.SerialDisposable

import javax.inject.Inject

@StabilityInferred(parameters = 0)
class LiveSearchFragment : SearchSuggestionsFragment(), ScreenProvider {
    @Inject
    lateinit var mDeviceFactory: DeviceFactory

    @Inject
    lateinit var mNavigation: Navigation

    @Inject
    lateinit var mRakutenNavigationDelegate: IRakutenNavigationDelegate

    @Inject
    lateinit var mRakutenMiscDelegate: IRakutenMiscDelegate

    @Inject
    lateinit var mDownloadStatusPublisher: DownloadStatusPublisher

    @Inject
    lateinit var mLibraryItemHandlerFactory: LibraryItemClickHandlerFactory

    @Inject
    lateinit var mPageViewEmitter: PageViewEmitter

    @Inject
    lateinit var mBooksCardViewPopulatorFactory: BooksCardViewPopulatorFactory

    @Inject
    lateinit var gA4Analytics: GA4Analytics

    private lateinit var gridView: AutoSpanGridView

    private var adapter: LibraryGridViewAdapter? = null

    /**
     * Stops connection error dialogs from stacking: it is set when a dialog opens and cleared only
     * by that dialog's dismiss listener.
     */
    private var isDialogShowing = false

    /**
     * Holds the one search in flight. doLiveSearch and resetLiveSearch dispose it first, so a slow
     * result for an older query cannot replace a newer one in the adapter.
     */
    private var currentSearchTask: Disposable? = null
    private lateinit var listViewEmptyStateText: TextView
    private lateinit var listViewEmptyStateButton: View
    private lateinit var progressBar: ProgressBar
    /**
     * Holds the fast scroller's scroll-done subscription, which onDestroy releases through
     * RxHelper.unsubscribe.
     */
    private val mFastScrollerOnScrollDoneSubscription = SerialDisposable()
    /**
     * Collects the download status stream and each per-item refresh, and is disposed only in
     * onDestroy.
     */
    private val mOnDestroyDisposable = CompositeDisposable()
    /**
     * Registered in onCreateView for the four actions handled below and unregistered in onDestroy.
     */
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            when {
                "com.mirivio.android.providers.SaxLiveContentProvider.volumeRemovedFromLibraryAction" == action -> {
                    // The search is rerun only when there is a query; with an empty query the grid
                    // has already been cleared, so a removed volume cannot be on screen.
                    if (mQuery.isNotEmpty()) {
                        doLiveSearch(mQuery)
                    }
                }
                // A closed or archived book changes only how existing cards look, so the grid is
                // redrawn without a new search.
                Helper.equalsAny(action, "com.mirivio.android.BookClosed",
                    "com.mirivio.android.providers.SaxLiveContentProvider.volumeArchivedAction") -> {
                    adapter?.notifyDataSetChanged()
                }
                "com.mirivio.android.BookProgressChanged" == action -> {
                    val contentId = intent.getStringExtra("ContentID")
                    // A progress change replaces only the matching card, and a missing or empty
                    // ContentID is ignored.
                    if (!contentId.isNullOrEmpty()) {
                        updateContent(contentId)
                    }
                }
            }
        }
    }
    /**
     * Assigned only in setupFastScroller, and only when the grid's adapter implements
     * FastScroller.AdapterInterface; onPause reads it.
     */
    private lateinit var mFastScroller: FastScroller

    // region SearchSuggestionsFragment
    override fun getSubContentLayoutId(): Int = R.layout.live_search_page

    /**
     * Turns off the parent's suggestions, because results on this screen come from doLiveSearch.
     */
    override fun shouldAllowSearchSuggestions(): Boolean = false

    override fun getSearchHintText(): Int = R.string.search

    override fun onQueryTextChange(newText: String): Boolean {
        // Trims every character up to and including the space character, so "  dune " becomes
        // "dune" and "   " becomes empty and resets the screen instead of searching.
        mQuery = newText.trim { it <= ' ' }
        if (mQuery.length >= 1) {
            doLiveSearch(mQuery)
        } else {
            resetLiveSearch()
        }
        // The parent still receives the untrimmed text.
        return super.onQueryTextChange(newText)
    }

    // endregion

    // region ScreenProvider
    override fun getScreenName(): AnalyticsPageView = AnalyticsPageView.SEARCH_IN_LIBRARY

    // endregion

    override fun onConfigurationChanged(newConfig: Configuration) {
        // The paddings are read again after a configuration change so that dimensions specific to
        // the new configuration apply. The text gets the outer padding on top, and the button gets
        // the inner padding on top and the outer padding at the bottom.
        super.onConfigurationChanged(newConfig)
        val newInnerPadding = resources.getDimensionPixelSize(R.dimen.live_search_empty_state_inner_padding)
        val newOuterPadding = resources.getDimensionPixelSize(R.dimen.live_search_empty_state_outer_padding)
        listViewEmptyStateText!!.compoundDrawablePadding = newInnerPadding
        listViewEmptyStateText!!.setPadding(
            listViewEmptyStateText!!.paddingLeft,
            newOuterPadding,
            listViewEmptyStateText!!.paddingRight,
            listViewEmptyStateText!!.paddingBottom)
        listViewEmptyStateButton!!.setPadding(
            listViewEmptyStateButton!!.paddingLeft,
            newInnerPadding,
            listViewEmptyStateButton!!.paddingRight,
            newOuterPadding)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The parent's return value is not used: views are looked up in layout, and layout is
        // returned.
        super.onCreateView(inflater, container, savedInstanceState)
        // Injection must come before the adapter is built, since the adapter uses
        // mLibraryItemHandlerFactory and mBooksCardViewPopulatorFactory.
        Application.getAppComponent().inject(this)
        // A click creates a fresh click handler for the current activity and casts the clicked
        // holder to LibraryItem.
        adapter = LibraryGridViewAdapter(
            requireActivity(),
            null,
            { item: ContentHolderInterface? ->
                mLibraryItemHandlerFactory
                    .create(false, null, requireActivity())
                    .onClick(item as LibraryItem?)
            },
            mBooksCardViewPopulatorFactory
                .create(requireActivity(), ItemClickedOrigin.SEARCH.analyticsValue))
        subscribeToDownloadStatusUpdates()

        // Set up the grid view
        gridView = layout.findViewById(R.id.live_search_list_view)!!
        gridView.adapter = adapter
        // Must follow the adapter assignment, because setupFastScroller checks the type of the
        // grid's adapter.
        setupFastScroller()
        val paddingSize = resources.getDimensionPixelSize(R.dimen.library_card_view_item_padding)
        val itemDecoration = PaddingItemDecoration(paddingSize)
        // The same size pads both the grid and each item through the decoration.
        gridView.setPadding(paddingSize, paddingSize, paddingSize, paddingSize)
        gridView.addItemDecoration(itemDecoration)
        // Needs gridView assigned, because it registers the grid's empty-state listener.
        setupSearchHeader()
        listViewEmptyStateText = (layout.findViewById<View>(R.id.live_search_empty_state_text) as TextView?)!!
        listViewEmptyStateButton = layout.findViewById(R.id.live_search_empty_state_button)!!
        progressBar = layout.findViewById(R.id.search_progress_bar)!!
        // Looks up search_in_store_button inside the empty-state button view and wires it to the
        // store search.
        initSearchButton(listViewEmptyStateButton)
        val searchBooksIntentFilter = IntentFilter(
            "com.mirivio.android.providers.SaxLiveContentProvider.volumeRemovedFromLibraryAction")
        val closeBookFilter = IntentFilter("com.mirivio.android.BookClosed")
        val intentFilterArchive = IntentFilter("com.mirivio.android.providers.SaxLiveContentProvider.volumeArchivedAction")
        val progressChangeFilter = IntentFilter("com.mirivio.android.BookProgressChanged")
        // One receiver handles all four filters, so a single unregister call in onDestroy covers
        // them.
        Broadcasts.registerBroadcastReceiver(
            requireActivity(),
            mReceiver,
            false,
            searchBooksIntentFilter,
            closeBookFilter,
            intentFilterArchive,
            progressChangeFilter)
        // Widget launches are tracked only on first creation and not when the fragment is restored
        // from saved state, so each widget launch counts once.
        if (savedInstanceState == null) {
            // if we are being called from the widget, track the widget action
            val i = requireActivity().intent
            if (i.getBooleanExtra("FROM_WIDGET", false)) {
                mAnalytics.trackWidgetAction(i.getStringExtra("WIDGET_TYPE"))
                gA4Analytics.trackWidgetAction(i.getStringExtra("WIDGET_TYPE"))
            }
        }
        // Starts in the blank state: no text, no icon and no store button until a search finds
        // nothing.
        updateEmptyState(true)
        return layout
    }

    override fun onDestroy() {
        // The receiver is unregistered before the disposables, so a late broadcast cannot start a
        // new search during teardown.
        Broadcasts.unregisterBroadcastReceivers(requireActivity(), mReceiver)
        mOnDestroyDisposable.dispose()
        cancelCurrentSearchTasks()
        RxHelper.unsubscribe(mFastScrollerOnScrollDoneSubscription)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Hides the scrollbar so it is not left showing while the fragment is in the background.
        mFastScroller.hideScrollbarOrDismissFte()
    }

    override fun onResume() {
        super.onResume()
        mPageViewEmitter.onResume(this)
        // Refreshes the results for the current query, so library changes made while paused are
        // shown.
        if (mQuery.length >= 1) {
            doLiveSearch(mQuery)
        }
    }

    private fun doLiveSearch(query: String) {
        cancelCurrentSearchTasks()
        // The term is stored before the blank check, so a blank term also overwrites the previous
        // one.
        SettingsProvider.StringPrefs.SETTINGS_PREVIOUS_SEARCH_TERM.put(query)
        if (StringUtil.INSTANCE.isEmptyOrWhitespace(query)) {
            return
        }
        // fromCallable delays the provider query until subscription, and threading comes from
        // RxHelper.asyncToUiSingle. The progress bar appears on subscribe and is hidden on error
        // or after results arrive.
        currentSearchTask = Single
            .fromCallable { mContentProvider.getLibrarySearchResults(query) }
            .compose(RxHelper.asyncToUiSingle())
            .doOnSubscribe { progressBar!!.visibility = View.VISIBLE }
            .doOnError { progressBar!!.visibility = View.GONE }
            .subscribe(
                { result: Collection<LibraryItem>? ->
                    adapter?.clear()
                    // The query is non-blank here, so this passes false and shows the "no results"
                    // state. For example, "xyzzy" with no match gets the message, the optional
                    // icon and the store button.
                    if (result == null || result.isEmpty()) {
                        updateEmptyState(query.isEmpty())
                    } else {
                        // Items are added one at a time into the adapter cleared just above.
                        for (item in result) {
                            adapter?.add(item)
                        }
                    }
                    progressBar!!.visibility = View.GONE
                },
                RxHelper.errorAction(LiveSearchFragment::class.java.simpleName,
                    "Error getting search results"))
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Hides every menu item each time the menu is prepared, including items the parent adds.
        for (i in 0 until menu.size()) {
            menu.getItem(i).isVisible = false
        }
    }

    /**
     * Refreshes one card in place. It finds the card's position, loads a fresh LibraryItem and
     * puts it back at that position. For example, a card at index 3 is removed and then added
     * again at 3, so the order holds. If the id is not shown (index -1) or the provider returns
     * null, the filters end the chain and nothing changes.
     */
    private fun updateContent(contentId: String) {
        val currentAdapter = adapter ?: return
        // Added to mOnDestroyDisposable so that a pending refresh is disposed in onDestroy.
        mOnDestroyDisposable.add(
            Single
                .fromCallable { currentAdapter.getItemPositionById(contentId) }
                .filter { index -> index > -1 }
                .map { index ->
                    Pair.create(index, mContentProvider.getLibraryItem(contentId))
                }
                .filter { p -> p.second != null }
                .compose<Pair<Int, LibraryItem>>(RxHelper.asyncToUiMaybe())
                .subscribe(
                    { p ->
                        val index = p.first
                        val libraryItem = p.second
                        // Removes the card by matching id rather than by position, because the
                        // grid may have changed while the item was loading.
                        currentAdapter.removeItem { item: Any? ->
                            libraryItem != null && libraryItem.id == (item as ContentHolderInterface).id
                        }
                        currentAdapter.add(index, libraryItem)
                    },
                    RxHelper.errorAction(LiveSearchFragment::class.java.simpleName,
                        "Error while adding content to adapter")))
    }

    private fun setupSearchHeader() {
        val header = layout.findViewById<View>(R.id.live_search_header)!!
        val checkingLabel = header.findViewById<View>(R.id.found_in_library_heading)!!
        // The "found in library" heading is hidden only when the screen is narrower than 600dp and
        // the locale is not English.
        if (!mDeviceFactory.isSmallestWidth600dp(requireContext()) && !mDeviceFactory.isLocaleEnglish()) {
            checkingLabel.visibility = View.GONE
        }
        header.findViewById<View>(R.id.search_in_store_button)!!.setOnClickListener { performSearchInStore() }

        // keep track of the "empty" state of the grid view and show/hide header
        gridView.setEmptyStateListener { empty ->
            header.visibility = if (empty) View.GONE else View.VISIBLE
            // Adjust the ToolBar elevation (borders) depending on whether the header is shown or not.
            (requireActivity() as AppCompatKoboActivity).supportActionBar!!.setElevation((if (empty) 0 else resources.getDimensionPixelSize(R.dimen.toolbar_elevation)).toFloat())
        }
    }

    private fun setupFastScroller() {
        // The scroller is wired only to an adapter that implements FastScroller.AdapterInterface.
        if (gridView.getAdapter() is FastScroller.AdapterInterface) {
            mFastScroller = layout.findViewById(R.id.fast_scroller)!!
            val fastScrollerTracker: Observable<*> = mFastScroller.onScrollDoneEvents()
            // Each scroll-done event is reported to both analytics trackers under SEARCH_LIBRARY.
            mFastScrollerOnScrollDoneSubscription.set(
                fastScrollerTracker
                    .subscribe(
                        {
                            mAnalytics.trackQuickScrollDrag(AnalyticsPageView.SEARCH_LIBRARY, null)
                            gA4Analytics.trackQuickScrollDrag(AnalyticsPageView.SEARCH_LIBRARY)
                        },
                        RxHelper.errorAction(LiveSearchFragment::class.java.simpleName,
                            "Error tracking quick scroll in search")))
            (gridView.getAdapter() as FastScroller.AdapterInterface?)?.setFastScroller(mFastScroller)
        }
    }

    // Shows a connection error dialog for failed downloads and refreshes the list on completed ones
    private fun subscribeToDownloadStatusUpdates() {
        mOnDestroyDisposable.add(
            mDownloadStatusPublisher.observe()
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { status ->
                        if (status.getQueueStatus() == DownloadStatus.FAILED && !isDialogShowing) {
                            isDialogShowing = true
                            val onDismissListener = Runnable { isDialogShowing = false }
                            DialogFactory.getConnectionErrorDialog(requireActivity(), onDismissListener, false)
                                .show(requireActivity())
                        }
                        // A finished download redraws the cards so that they show the new download
                        // state.
                        if (status.getQueueStatus() == DownloadStatus.COMPLETE) {
                            adapter?.notifyDataSetChanged()
                        }
                    },
                    RxHelper.errorAction(LiveSearchFragment::class.java.simpleName,
                        "Error listening to download status updates")))
    }

    /**
     * Switches the empty-state view between blank (emptyQuery true) and "no results" (false). On
     * the first call it also attaches the empty-state view to the grid and makes the text visible.
     */
    private fun updateEmptyState(emptyQuery: Boolean) {
        if (gridView.emptyStateView == null) {
            gridView.emptyStateView = layout.findViewById(R.id.live_search_empty_state)
            listViewEmptyStateText!!.visibility = View.VISIBLE
        }
        //update text, button visibility, and icon
        if (emptyQuery) {
            listViewEmptyStateText!!.text = ""
            listViewEmptyStateText!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            listViewEmptyStateText!!.compoundDrawablePadding = 0
            listViewEmptyStateButton!!.visibility = View.GONE
        } else {
            // The search icon is set as the top drawable only when the boolean resource allows it.
            val showSearchIcon = resources.getBoolean(R.bool.live_search_show_search_icon)
            val icon = VectorDrawableCompat.create(resources, R.drawable.empty_state_search, null)
            listViewEmptyStateText!!.setCompoundDrawablesWithIntrinsicBounds(null,
                if (showSearchIcon) icon else null, null, null)
            listViewEmptyStateText!!.setText(R.string.live_search_no_results)
            listViewEmptyStateText!!.compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.live_search_empty_state_inner_padding)
            listViewEmptyStateButton!!.visibility = View.VISIBLE
        }
        // The progress bar is hidden in either state, because this method also ends a search that
        // found nothing.
        progressBar!!.visibility = View.GONE
    }

    private fun cancelCurrentSearchTasks() {
        // Stops the search stored in currentSearchTask through RxHelper.unsubscribe.
        RxHelper.unsubscribe(currentSearchTask)
    }

    /**
     * Clears the stored term, stops any search, shows the blank state and empties the grid. The
     * empty grid then makes the empty-state listener hide the header.
     */
    private fun resetLiveSearch() {
        SettingsProvider.StringPrefs.SETTINGS_PREVIOUS_SEARCH_TERM.put("")
        cancelCurrentSearchTasks()
        updateEmptyState(true)
        adapter?.clear()
    }

    private fun initSearchButton(view: View) {
        val searchButton = view.findViewById<TextView>(R.id.search_in_store_button)!!
        // The button label is built from a string resource that includes the app name.
        searchButton.text = StringUtil.INSTANCE.getStringWithAppName(R.string.search_in_store)
        searchButton.setOnClickListener { performSearchInStore() }
    }

    private fun performSearchInStore() {
        // Opens one of two store searches, both with the trimmed mQuery. If
        // shouldEnableGoogleTaxRules is true, it opens SearchResultActivity with the query and
        // IS_CLOSE_BOOK set to 1; otherwise it uses the search page intent from Navigation.
        if (mDeviceFactory.shouldEnableGoogleTaxRules()) {
            val intent = Intent(requireActivity(), SearchResultActivity::class.java)
            intent.putExtra("SEARCH_QUERY_INTENT_PARAM", mQuery)
            intent.putExtra("IS_CLOSE_BOOK", 1)
            startActivity(intent)
        } else {
            startActivity(mNavigation.createSearchPageIntent(requireContext(), mQuery))
        }
    }

    companion object
}
