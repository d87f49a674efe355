/*
 * Hosts a search box in the toolbar with a list of suggestions beneath it. Each text change stores
 * the trimmed query and starts a background load that puts up to five history matches ahead of
 * server autocomplete results and cancels any load still running. The results go to
 * SearchSuggestionsAdapter, and clicking one resubmits its text through the SearchView. Submitting
 * either returns the query to the caller and finishes, or, when a subclass supplies sub-content,
 * only hides the suggestions. Intent extras can switch suggestions off, set the hint and preload a
 * query, and a connectivity receiver reloads suggestions when the network comes back.
 */
package com.mirivio.android.search.suggestions;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.itemdetails.AbstractContentFadeInActivity;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.SearchHistoryProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.Broadcasts;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

public class SearchSuggestionsActivity extends AbstractContentFadeInActivity implements SearchView.OnQueryTextListener {

    @Inject
    UserProvider mUserProvider;
    @Inject
    ConnectionUtil mConnectionUtil;
    @Inject
    LiveContentRepository mContentRepository;
    @Inject
    SearchSuggestionsProvider mSearchSuggestionsProvider;

    protected AutoCompleteTextView mSearchTextView;
    protected SearchView mSearchView;
    protected RecyclerView mSearchSuggestionsRecyclerView;
    protected View mToolbarShadow;
    private SearchSuggestionsAdapter mSearchSuggestionsAdapter;

    /**
     * SerialDisposable.set disposes the subscription it replaces, so starting a new load cancels
     * one that is still running and stops late results for an older query.
     */
    private final SerialDisposable mLoadSuggestionsDisposable = new SerialDisposable();
    private final SerialDisposable mClearHistoryDisposable = new SerialDisposable();
    /**
     * Groups both serial slots so onDestroy can dispose every pending load and clear-history job
     * in one call.
     */
    private final Disposable mContainerDisposable = new CompositeDisposable(mLoadSuggestionsDisposable, mClearHistoryDisposable);
    ViewGroup mContainer;

    /**
     * Connectivity seen by the last server fetch; the receiver compares against it to react only
     * to an offline-to-online transition.
     */
    private boolean mWasConnected;

    /**
     * Trimmed text of the last query change, read on the background thread by getSuggestions and
     * by the adapter for highlighting; it starts empty, so no server call happens until the user
     * types.
     */
    protected String mQuery = "";

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads only when the network is now up, the last fetch ran offline, a query exists,
            // and no load is still in flight (a finished Single's subscription reports disposed).
            if (mConnectionUtil.isConnected() && !mWasConnected
                    && !TextUtils.isEmpty(mQuery) && mLoadSuggestionsDisposable.get().isDisposed()) {
                startSearchSuggestionsTask();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before the receiver or any provider is used, since the fields it
        // fills are null until then.
        Application.getAppComponent().inject(this);

        mToolbarShadow = findViewById(R.id.toolbar_shadow);
        mSearchSuggestionsRecyclerView = findViewById(R.id.suggestions_recycler_view);
        mContainer = findViewById(R.id.container);

        int subContentLayoutId = getSubContentLayoutId();
        // A zero layout id means no sub-content; otherwise the inflated view goes to index 0 so it
        // sits beneath the suggestion list in the container.
        if (subContentLayoutId != 0) {
            View subContentView = getLayoutInflater().inflate(subContentLayoutId, mContainer, false);
            mContainer.addView(subContentView, 0);
        }

        mSearchSuggestionsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Clicking a suggestion sets it as the query with submit=true, so it runs through
        // onQueryTextSubmit and doSearch like typed input.
        mSearchSuggestionsAdapter = new SearchSuggestionsAdapter(suggestion -> mSearchView.setQuery(suggestion, true));
        mSearchSuggestionsRecyclerView.setAdapter(mSearchSuggestionsAdapter);
        mSearchSuggestionsRecyclerView.setOnTouchListener((view, event) -> {
            // Only a press on empty list area, with no row under the touch point, counts; the
            // event is consumed so it goes no further, while presses on rows return false and
            // reach the row click handlers.
            if (event.getAction() == MotionEvent.ACTION_DOWN && mSearchSuggestionsRecyclerView.findChildViewUnder(event.getX(), event.getY()) == null) {
                doEmptySpaceAction();
                return true;
            }
            return false;
        });

        // The receiver is registered only in this branch, and onDestroy repeats the same check
        // before unregistering.
        if (shouldAllowSearchSuggestions()) {
            Broadcasts.registerBroadcastReceiver(this, mReceiver, true, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } else {
            // Why are we constructing the recyclerview if we don't allow suggestions?!
            UIFactory.dimWindow(getWindow());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_result, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        View searchViewOnInit = searchItem.getActionView();
        // The SearchView is taken from the menu item's action view, so it exists only after this
        // callback; methods that touch it earlier check it for null.
        mSearchView = searchViewOnInit.findViewById(R.id.auto_complete_search_box);
        initSearchView();
        initSearchMenuItem(searchItem);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem clearSearchSuggestionsItem = menu.findItem(R.id.clear_search_history);
        // The clear-history action is hidden for child users and when suggestions are switched
        // off.
        clearSearchSuggestionsItem.setVisible(!mUserProvider.isUserChild() && shouldAllowSearchSuggestions());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.clear_search_history) {
            // Clearing runs on the io scheduler, and on success the suggestions are reloaded so
            // history entries vanish from the list; errors are logged through RxHelper.
            mClearHistoryDisposable.set(Completable.fromAction(SearchHistoryProvider.getInstance()::clearSearchSuggestionsHistory)
                    .subscribeOn(Schedulers.io())
                    .subscribe(this::startSearchSuggestionsTask,
                            RxHelper.errorAction(getClass().getSimpleName(), "Error clearing history")));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    protected void initSearchView() {
        int hintTextId = getSearchHintText();
        mSearchView.setQueryHint(getString(hintTextId));

        View searchSrcTextView = mSearchView.findViewById(R.id.search_src_text);
        if (searchSrcTextView instanceof AutoCompleteTextView) {
            mSearchTextView = (AutoCompleteTextView) searchSrcTextView;
            mSearchTextView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            mSearchTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.auto_complete_list_item_text_size));
            mSearchTextView.setThreshold(0);

            // Zeroes only the horizontal padding so the text lines up with the hidden magnifier
            // icon, keeping the vertical padding.
            mSearchTextView.setPadding(0, mSearchTextView.getPaddingTop(), 0, mSearchTextView.getPaddingBottom());
        }

        mSearchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchView.setIconifiedByDefault(false);
        View searchMagnifierIcon = mSearchView.findViewById(R.id.search_mag_icon);
        if (searchMagnifierIcon != null) {
            // The icon is collapsed to zero width with no margins instead of being removed, so it
            // takes no space.
            searchMagnifierIcon.getLayoutParams().width = 0;
            ((ViewGroup.MarginLayoutParams) searchMagnifierIcon.getLayoutParams()).setMargins(0, 0, 0, 0);
        }
        mSearchView.setOnQueryTextListener(this);

        // A preloaded query is stored and submitted at once, which runs doSearch; the list is then
        // hidden because no suggestions are wanted.
        String query = getIntent().getStringExtra("SEARCH_QUERY_INTENT_PARAM");
        if (!TextUtils.isEmpty(query)) {
            mQuery = query;
            mSearchView.setQuery(query, true);
            // auto search to speed up process, don't bother with suggestions
            dismissSearchSuggestions();
        }
    }

    private void initSearchMenuItem(MenuItem menuItem) {
        menuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Deferred with post so focus and keyboard changes happen once the expanded
                // SearchView is laid out.
                mSearchView.post(() -> {
                    if (mSearchTextView != null) {
                        if (requestSearchViewFocusOnInit()) {
                            mSearchView.requestFocus();
                            // ensure the keyboard is always visible if we've come to the search screen
                            UIHelper.INSTANCE.showKeyboard(mSearchTextView);
                        } else {
                            UIHelper.INSTANCE.hideKeyboard(mSearchTextView);
                        }
                    }

                    if (shouldAllowSearchSuggestions()) {
                        // Loads suggestions for the current query as soon as the box opens, which
                        // with an empty query means history matches only.
                        startSearchSuggestionsTask();
                    }
                });

                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // overriding this method so we don't default to closing this activity on click of the close button since we need this to have a fade out animation
                UIHelper.INSTANCE.hideKeyboard(mSearchView);
                // Returning false blocks the default collapse; the fade-out animation finishes the
                // activity instead.
                animateActivityOutAndFinish();
                return false;
            }
        });
        // Expanding here triggers onMenuItemActionExpand above, so the box opens as soon as the
        // menu is built.
        menuItem.expandActionView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the composite cancels any in-flight suggestion load or history clear so
        // neither touches views after destruction.
        RxHelper.unsubscribe(mContainerDisposable);
        if (shouldAllowSearchSuggestions()) {
            Broadcasts.unregisterBroadcastReceivers(this, mReceiver);
        }
    }

    private void dismissSearchSuggestions() {
        mSearchSuggestionsRecyclerView.setVisibility(View.GONE);
        // The SearchView can still be null if this runs before the options menu is created.
        if (mSearchView != null) {
            UIHelper.INSTANCE.hideKeyboard(mSearchView);
            mSearchView.clearFocus();
        }
    }

    protected void doSearch(String query) {
        dismissSearchSuggestions();
        // With no sub-content, the query goes back to the caller under the same extra key used to
        // preload it, and the activity fades out; with sub-content the activity stays open and
        // subclasses extend this.
        if (getSubContentLayoutId() == 0) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("SEARCH_QUERY_INTENT_PARAM", query);
            setResult(Activity.RESULT_OK, returnIntent);
            animateActivityOutAndFinish();
        }
    }

    /**
     * Tapping empty list space hides suggestions and, when there is no sub-content, closes the
     * screen without setting a result.
     */
    protected void doEmptySpaceAction() {
        dismissSearchSuggestions();
        if (getSubContentLayoutId() == 0) {
            animateActivityOutAndFinish();
        }
    }

    protected boolean shouldAllowSearchSuggestions() {
        // Defaults to true when the caller sets no extra.
        return getIntent().getBooleanExtra("ALLOW_SEARCH_SUGGESTIONS_INTENT_PARAM", true);
    }

    protected int getSearchHintText() {
        return getIntent().getIntExtra("SEARCH_HINT_INTENT_PARAM", R.string.search);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Leading and trailing spaces are trimmed before the query is used or returned.
        doSearch(query.trim());
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (shouldAllowSearchSuggestions()) {
            // Queries are stored and loads started only when suggestions are allowed, so otherwise
            // mQuery keeps its preloaded or empty value.
            mQuery = newText.trim();
            startSearchSuggestionsTask();
        }
        return false;
    }

    private void startSearchSuggestionsTask() {
        // The callable runs off the UI thread through the RxHelper transformer; on error the list
        // is emptied rather than left showing stale rows.
        mLoadSuggestionsDisposable.set(Single.fromCallable(this::getSuggestions)
                .compose(RxHelper.asyncToUiSingle())
                .subscribe(this::handleResults,
                        e -> {
                            Log.e(SearchSuggestionsActivity.class.getSimpleName(), "Error fetching search autocomplete suggestions", e);
                            mSearchSuggestionsAdapter.clear();
                        }));
    }

    private void handleResults(List<SearchSuggestion> results) {
        // if we say suggestions, but it's empty, assume it's bad results.
        boolean hasSuggestions = !results.isEmpty();
        // An empty result clears the list; otherwise the current mQuery is passed along so the
        // adapter can bold its matches.
        if (hasSuggestions) {
            mSearchSuggestionsAdapter.setSuggestions(mQuery, results);
        } else {
            mSearchSuggestionsAdapter.clear();
        }
    }

    private List<SearchSuggestion> getSuggestions() {
        // History matches are capped at five and placed first, marked as history, with server
        // results after them.
        List<String> searchSuggestionFromHistory = SearchHistoryProvider.getInstance().getSearchSuggestionsFromHistory(mQuery, 5);

        List<SearchSuggestion> suggestions = new ArrayList<>();
        for (String suggestion : searchSuggestionFromHistory) {
            suggestions.add(new SearchSuggestion(suggestion, true));
        }
        suggestions.addAll(getServerResults(searchSuggestionFromHistory));
        return suggestions;
    }

    private List<SearchSuggestion> getServerResults(Collection<String> historySuggestions) {
        boolean isConnected = mContentRepository.isConnected();

        List<String> serverSuggestions = new ArrayList<>();
        // The server is queried only for a non-empty query while the repository reports a
        // connection, for at most 20 results.
        if (!TextUtils.isEmpty(mQuery) && isConnected) {
            serverSuggestions.addAll(mSearchSuggestionsProvider.getAutoCompleteSuggestions(mQuery, 20));
        }

        // Recorded on every fetch, including offline ones, so the receiver can tell when
        // connectivity returns.
        mWasConnected = isConnected;

        return !serverSuggestions.isEmpty() ? getFilteredServerSuggestions(serverSuggestions, historySuggestions) : new ArrayList<>();
    }

    private List<SearchSuggestion> getFilteredServerSuggestions(List<String> serverSuggestions, Collection<String> historySuggestions) {
        // filter out server suggestions that were already returned by search history
        List<SearchSuggestion> suggestions = new ArrayList<>();
        int maxItems = 20;
        // The cap of 20 is applied before duplicates are removed. For example, with 5 history
        // items and 20 server results only the first 15 server entries are scanned, and any that
        // match history are dropped, so the total never exceeds 20 and can fall below it.
        int availableSelections = maxItems - historySuggestions.size();
        int endingIndex = Math.min(serverSuggestions.size(), availableSelections);
        for (int i = 0; i < endingIndex; i++) {
            String serverSuggestion = serverSuggestions.get(i);
            // Matching uses exact string equality, so a case-only difference keeps both entries.
            if (!historySuggestions.contains(serverSuggestion)) {
                suggestions.add(new SearchSuggestion(serverSuggestion, false));
            }
        }
        return suggestions;
    }

    @Override
    public void invalidateOptionsMenu() {
        // Hides the keyboard before the menu is rebuilt whenever the SearchView already exists.
        if (mSearchView != null) {
            UIHelper.INSTANCE.hideKeyboard(mSearchView);
        }
        super.invalidateOptionsMenu();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.search_suggestions_layout;
    }

    /**
     * Subclasses return a layout id to show extra content below the search box, which also keeps
     * the activity open after a search.
     */
    protected int getSubContentLayoutId() {
        return 0;
    }

    /**
     * Subclasses return false to open with the keyboard hidden instead of shown.
     */
    protected boolean requestSearchViewFocusOnInit() {
        return true;
    }
}
