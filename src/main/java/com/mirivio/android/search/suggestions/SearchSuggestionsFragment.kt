/*
 * The fragment puts a search box in the host activity's toolbar and shows a suggestion list below
 * an optional sub-layout. Each keystroke trims the text into mQuery and reloads suggestions: up to
 * five history matches first, then server autocomplete entries that are not already in history.
 * Submitting a query hides the list and stores the query as the activity's result. Extras on the
 * activity intent decide whether suggestions are allowed and which hint is shown. Two serial
 * disposables, grouped in one composite, keep at most one suggestion load and one history clear
 * running, and onDestroy cancels both.
 */
package com.mirivio.android.search.suggestions

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.garridex.readerlibrary.util.Log
import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView
import com.mirivio.android.databinding.SearchSuggestionsLayoutBinding
import com.mirivio.android.factories.UIFactory
import com.mirivio.android.providers.LiveContentRepository
import com.mirivio.android.providers.SearchHistoryProvider
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.screens.MainNavActivity
import com.mirivio.android.screens.MainNavFragment
import com.mirivio.android.ui.UIHelper
import com.mirivio.android.util.Broadcasts
import com.mirivio.android.util.ConnectionUtil
import com.mirivio.android.util.rx.RxHelper
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * This fragment hosts the template layout for search suggestions
 * It displays a search view along with the list of search suggestions
 *
 * It accepts a child layout via [getSubContentLayoutId] which gets
 * inflated into the container above the list of search suggestions
 */
open class SearchSuggestionsFragment : MainNavFragment(), SearchView.OnQueryTextListener {

    @Inject
    lateinit var layout: LinearLayout
    @Inject
    lateinit var mUserProvider: UserProvider
    @Inject
    lateinit var mSearchSuggestionsProvider: SearchSuggestionsProvider
    @Inject
    lateinit var mConnectionUtil: ConnectionUtil
    @Inject
    lateinit var mContentRepository: LiveContentRepository

    /**
     * Found inside the search menu item's action view in onCreateOptionsMenu. It stays null if
     * that view lacks the id, so every later use of it is null-safe.
     */
    private var mSearchView: SearchView? = null
    private var mSearchTextView: AutoCompleteTextView? = null
    private var mainToolbar: Toolbar? = null

    private lateinit var mSearchSuggestionsAdapter: SearchSuggestionsAdapter

    private val mLoadSuggestionsDisposable = SerialDisposable()
    private val mClearHistoryDisposable = SerialDisposable()
    private val mContainerDisposable: Disposable = CompositeDisposable(
        mLoadSuggestionsDisposable,
        mClearHistoryDisposable
    )

    lateinit var layoutBinding: SearchSuggestionsLayoutBinding

    /**
     * Connectivity as seen by the last server lookup. The receiver compares it with the current
     * state so it reloads only on a change from disconnected to connected.
     */
    private var mWasConnected = false

    /**
     * Current trimmed query. getSuggestions and handleResults read it when they run, not when a
     * load starts, so a load always works with the newest text.
     */
    var mQuery: String = ""

    override fun onQueryTextChange(newText: String): Boolean {
        return if (shouldAllowSearchSuggestions()) {
            // The predicate removes leading and trailing characters at or below a space, including
            // control characters, so "  cat\n" becomes "cat".
            mQuery = newText.trim { it <= ' ' }
            layoutBinding.suggestionsRecyclerView.visibility = View.VISIBLE
            startSearchSuggestionsTask()
            // Returning false leaves the SearchView's own text-change handling in place, in both
            // branches.
            false
        } else {
            false
        }
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        doSearch(query.trim { it <= ' ' })
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen here, before onCreateView and the menu callbacks use the injected
        // providers.
        Application.getAppComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        layoutBinding = SearchSuggestionsLayoutBinding.inflate(inflater, container, false)
        // Replaces the injected layout with the root of the binding that was just inflated.
        layout = layoutBinding.root
        layoutBinding.toolbar.visibility = View.GONE
        layoutBinding.shadowLayout.toolbarShadow.visibility = View.GONE
        // Zero means no sub-content. A subclass that overrides getSubContentLayoutId gets its
        // layout added at index 0 of the container, ahead of the other children.
        if (getSubContentLayoutId() != 0) {
            val subContentLayout = layoutInflater.inflate(getSubContentLayoutId(), layoutBinding.container, false)
            layoutBinding.container.addView(subContentLayout, 0)
        }
        layoutBinding.suggestionsRecyclerView.layoutManager = LinearLayoutManager(
            inflater.context,
            LinearLayoutManager.VERTICAL,
            false
        )
        // Tapping a suggestion puts it in the search view and submits it, so it reaches doSearch
        // through onQueryTextSubmit.
        mSearchSuggestionsAdapter = SearchSuggestionsAdapter { query ->
            mSearchView?.setQuery(query, true)
        }
        layoutBinding.suggestionsRecyclerView.adapter = mSearchSuggestionsAdapter
        // A touch-down on empty list space, where no row lies under the finger, dismisses the
        // suggestions and consumes the event. Touches on rows return false and reach the rows
        // normally.
        layoutBinding.suggestionsRecyclerView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN && layoutBinding.suggestionsRecyclerView.findChildViewUnder(
                    event.x,
                    event.y
                ) == null
            ) {
                doEmptySpaceAction()
                true
            } else {
                false
            }
        }
        // The receiver is registered only when suggestions are allowed, and onDestroy unregisters
        // it under the same check.
        if (shouldAllowSearchSuggestions()) {
            Broadcasts.registerBroadcastReceiver(
                requireActivity(),
                mReceiver,
                true,
                IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            )
        } else {
            // Without suggestions the list stays hidden and the window is dimmed instead.
            layoutBinding.suggestionsRecyclerView.visibility = View.GONE
            UIFactory.dimWindow(requireActivity().window)
        }
        (requireActivity() as? MainNavActivity)?.let {
            // Only a MainNavActivity host supplies a toolbar. With any other host the focus
            // listener's collapse-icon changes do nothing.
            mainToolbar = it.toolbar
        }

        return layoutBinding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        requireActivity().menuInflater.inflate(R.menu.search_result, menu)
        val searchMenuItem = menu.findItem(R.id.action_search)
        mSearchView = searchMenuItem.actionView?.findViewById(R.id.auto_complete_search_box)
        initSearchView()
        initSearchMenuItem(searchMenuItem)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The clear-history item is hidden for child users and whenever suggestions are
        // disallowed.
        menu.findItem(R.id.clear_search_history).isVisible = !mUserProvider.isUserChild && shouldAllowSearchSuggestions()
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.clear_search_history) {
            // Clearing runs on the io scheduler. On success the list is reloaded so the removed
            // history entries disappear, and errors go to the RxHelper error action. Setting the
            // serial disposable cancels any earlier clear.
            mClearHistoryDisposable.set(Completable.fromAction {
                SearchHistoryProvider.getInstance().clearSearchSuggestionsHistory()
            }.subscribeOn(Schedulers.io()).subscribe({
                startSearchSuggestionsTask()
            }, RxHelper.errorAction(javaClass.simpleName, "Error clearing history")))
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun getScreenName() = AnalyticsPageView.SEARCH_IN_LIBRARY

    override fun getTitle(): String? {
        return this.activity?.getString(R.string.search)
    }

    private fun initSearchView() {
        // getSearchHintText returns a string resource id, read from the intent or defaulting to
        // R.string.search.
        mSearchView?.queryHint = getString(getSearchHintText())
        (mSearchView?.findViewById<View>(R.id.search_src_text) as? AutoCompleteTextView)?.apply {
            setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL)
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                this@SearchSuggestionsFragment.resources.getDimensionPixelSize(R.dimen.auto_complete_list_item_text_size).toFloat()
            )
            threshold = 0
            // Drops the horizontal padding but keeps the vertical padding.
            setPadding(0, paddingTop, 0, paddingBottom)
            mSearchTextView = this
        }
        // While the text field has focus the toolbar's collapse icon is removed. When focus
        // leaves, the search outline icon is restored.
        mSearchTextView?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                mainToolbar?.collapseIcon = null
            } else {
                mainToolbar?.setCollapseIcon(R.drawable.ic_search_outline)
            }
        }
        mSearchView?.apply {
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            setIconifiedByDefault(false)
            // Zero width and zero margins hide the magnifier icon without removing the view.
            findViewById<View>(R.id.search_mag_icon)?.let {
                it.layoutParams.width = 0
                (it.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 0)
            }
            setOnQueryTextListener(this@SearchSuggestionsFragment)
        }
        // After the menu is recreated, a non-empty query is put back without being submitted, and
        // the suggestions stay hidden.
        if (mQuery.isNotEmpty()) {
            mSearchView?.setQuery(mQuery, false)
            dismissSearchSuggestions()
        }
    }

    private fun initSearchMenuItem(searchMenuItem: MenuItem) {
        searchMenuItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                // Posting runs the block later on the view's message queue, after the expansion
                // has been handled.
                mSearchView?.post {
                    mSearchTextView?.let {
                        // Focus is requested and the keyboard shown only while the fragment is
                        // visible. Otherwise the keyboard is hidden.
                        if (requestSearchViewFocusOnInit()) {
                            mSearchView?.requestFocus()
                            UIHelper.INSTANCE.showKeyboard(mSearchTextView)
                        } else {
                            UIHelper.INSTANCE.hideKeyboard(it)
                        }
                    }
                    if (shouldAllowSearchSuggestions()) {
                        startSearchSuggestionsTask()
                    }
                }
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                UIHelper.INSTANCE.hideKeyboard(mSearchView)
                mSearchView?.clearFocus()
                // Returning false vetoes the collapse, so the action view stays expanded.
                return false //don't allow the search view to close
            }
        })

        // Expanding at once triggers onMenuItemActionExpand above, which starts the first
        // suggestion load.
        searchMenuItem.expandActionView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing the composite cancels any suggestion load or history clear that is still
        // running.
        RxHelper.unsubscribe(mContainerDisposable)
        if (shouldAllowSearchSuggestions()) {
            Broadcasts.unregisterBroadcastReceivers(requireActivity(), mReceiver)
        }
    }

    private fun dismissSearchSuggestions() {
        layoutBinding.suggestionsRecyclerView.visibility = View.GONE
        mSearchView?.let {
            UIHelper.INSTANCE.hideKeyboard(it)
            it.clearFocus()
        }
    }

    private fun doSearch(query: String) {
        dismissSearchSuggestions()
        val intent = Intent()
        intent.putExtra("SEARCH_QUERY_INTENT_PARAM", query)
        // The query is returned under "SEARCH_QUERY_INTENT_PARAM" with RESULT_OK. The activity is
        // not finished here.
        requireActivity().setResult(Activity.RESULT_OK, intent)
    }

    private fun doEmptySpaceAction() {
        dismissSearchSuggestions()
    }

    open fun shouldAllowSearchSuggestions(): Boolean {
        return requireActivity().intent.getBooleanExtra("ALLOW_SEARCH_SUGGESTIONS_INTENT_PARAM", true)
    }

    open fun getSearchHintText(): Int {
        return requireActivity().intent.getIntExtra("SEARCH_HINT_INTENT_PARAM", R.string.search)
    }

    /*
    The search view requests focus on init only while this fragment is visible.
     */
    private fun requestSearchViewFocusOnInit(): Boolean {
        return isVisible
    }

    /*
        Loads suggestions for the current query: matching history searches,
        followed by server suggestions when a query is entered and the device is connected
    */
    private fun startSearchSuggestionsTask() {
        val searchSuggestionsObservable = Single.fromCallable {
            getSuggestions()
        }.compose(RxHelper.asyncToUiSingle())

        // The serial disposable disposes the previous subscription, so with fast typing only the
        // newest load delivers its results.
        mLoadSuggestionsDisposable.set(searchSuggestionsObservable.subscribe(
            { searchSuggestions -> handleResults(searchSuggestions) },
            { e ->
                Log.e(SearchSuggestionsFragment::class.java.simpleName, "Error fetching search autocomplete suggestions", e)
                // On failure the error is logged and the list is cleared, so stale suggestions are
                // not shown.
                mSearchSuggestionsAdapter.clear()
            }
        ))
    }

    private fun handleResults(searchSuggestions: List<SearchSuggestion>) {
        val resultsEmpty: Boolean = searchSuggestions.isEmpty()
        if (resultsEmpty) {
            mSearchSuggestionsAdapter.clear()
        } else {
            // The adapter receives mQuery as it is when the results arrive, along with the list.
            mSearchSuggestionsAdapter.setSuggestions(mQuery, searchSuggestions)
        }
    }

    private fun getSuggestions(): List<SearchSuggestion> {
        // Asks history for matches to the current query with a limit of 5. The matches come first
        // in the combined list and are flagged true.
        val historyResults = SearchHistoryProvider.getInstance().getSearchSuggestionsFromHistory(
            mQuery, 5
        )
        val allSuggestions = ArrayList<SearchSuggestion>()
        for (historyResult in historyResults) {
            allSuggestions.add(SearchSuggestion(historyResult, true))
        }
        allSuggestions.addAll(getServerResults(historyResults))
        return allSuggestions
    }

    private fun getServerResults(historyResults: Collection<String>): List<SearchSuggestion> {
        val isConnected = mContentRepository.isConnected
        var results: MutableList<String> = java.util.ArrayList<String>()
        // An empty query or no connection skips the server call. mWasConnected is still updated
        // either way.
        if (mQuery.isNotEmpty() && isConnected) {
            results.addAll(
                mSearchSuggestionsProvider.getAutoCompleteSuggestions(mQuery, 20)
            )
        }
        mWasConnected = isConnected

        return if (results.isNotEmpty()) {
            getFilteredServerSuggestions(results, historyResults)
        } else {
            ArrayList()
        }
    }

    private fun getFilteredServerSuggestions(results: List<String>, historyResults: Collection<String>): MutableList<SearchSuggestion> {
        val filteredResults: MutableList<SearchSuggestion> = ArrayList()
        // The server entries get 20 minus the number of history entries. With 3 history matches,
        // only the first 17 server entries are checked. Any of them equal to a history string is
        // then dropped, so fewer than 17 may be added. With more than 20 history entries the range
        // is empty.
        val nServerSuggestionsToReturn = 20 - historyResults.size
        for (i in 0 until results.size.coerceAtMost(nServerSuggestionsToReturn)) {
            results[i].let {
                // Uses an exact string comparison, so entries that differ only in case both
                // remain.
                if (!historyResults.contains(it)) {
                    filteredResults.add(SearchSuggestion(it, false))
                }
            }
        }
        return filteredResults
    }

    /**
     * Subclasses return a layout resource to place above the suggestions. Zero means none.
     */
    open fun getSubContentLayoutId(): Int {
        return 0
    }

    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Reloads only when the device is connected now, was not connected at the last lookup,
            // the query is not empty, and the previous load's subscription reports itself
            // disposed. For example, a load that ran offline and then finished leads to a reload
            // once the connection returns.
            val shouldReload = mLoadSuggestionsDisposable.get()?.isDisposed == true
            if (mConnectionUtil.isConnected && !mWasConnected && mQuery.isNotEmpty() && shouldReload) {
                startSearchSuggestionsTask()
            }
        }
    }

    override fun isScreenTrackingEnabled(): Boolean {
        return true
    }

    companion object
}
