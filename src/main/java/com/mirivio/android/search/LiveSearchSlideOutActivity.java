/*
 * Runs a debounced live search over the device library and the store as the user types, showing
 * both result sets in one list. Each text change cancels the running tasks and posts a delayed
 * library search. When it finishes it clears the list, adds library matches under a header, then
 * starts the store search, whose results exclude anything already in the library. Scrolling near
 * the end loads further store pages one at a time. Broadcasts, download completions and the search
 * box's clear button feed back into the same search-or-reset path.
 */
package com.mirivio.android.search;

import com.mirivio.android.Application;
import android.app.ActionBar;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garridex.readerlibrary.content.DownloadProgress;
import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.tasks.BaseAsyncTask;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.DownloadListenerManager;
import com.garridex.readerlibrary.util.DownloadStatusListener;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.content.Volume;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.api.onestore.enums.ProductSearchType;
import com.mirivio.android.providers.api.onestore.responses.PagedCollection;
import com.mirivio.android.screens.BaseListAdapter;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.screens.SlideOutActivity;
import com.mirivio.android.screens.nav.ActionBarController;
import com.mirivio.android.screens.nav.ActionBarListNavController;
import com.mirivio.android.screens.nav.SlideOutActionBarController;
import com.mirivio.android.ui.CoverItemType;
import com.mirivio.android.ui.LibraryBookCoverItemView;
import com.mirivio.android.ui.ListItemViewClickListener;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.analytics.constants.enums.Origin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Acts as its own text watcher, scroll listener and download listener, so all search state lives
 * in the fields below and is only touched on the main thread, apart from the background bodies of
 * the tasks.
 */
public class LiveSearchSlideOutActivity extends SlideOutActivity 
                             implements TextWatcher, MenuItem.OnActionExpandListener, AbsListView.OnScrollListener, DownloadStatusListener {

	private ListView listView;
	private TextView listViewEmptyState;
	private EditText searchBoxEditText;
	private LiveSearchAdapter adapter;
	private SearchProgressBarItem progressBar;
	/**
	 * Holds whichever task is current in the chain: the library task while it waits or runs, then
	 * the store task once its onPreExecute replaces it. Cancelling it stops the later step.
	 */
	private BaseAsyncTask<String, Void, Collection<Content>> currentSearchTask;
	private BaseAsyncTask<Integer, Void, Collection<Content>> currentPageTask;
	/**
	 * Last store page received; null means there is nothing to page from, which blocks onScroll
	 * from loading more.
	 */
	private PagedCollection<Content> storeSearchResults;
	
	private View background;
	
	/**
	 * Guard so only one page load runs at a time; set while a page task is running and reset by
	 * cancellation.
	 */
	private boolean isLoadingMoreResults;
	private String currentSearchTerm;
	/**
	 * One-shot flag: when true the next doLiveSearch runs with no delay, and the delayed runnable
	 * clears it again.
	 */
	private boolean shouldOverrideSearchDelay;
	/**
	 * Ensures the intent's query extra is read only on the first menu preparation; later
	 * preparations fall back to the saved previous term.
	 */
	private boolean hasLoadedSearchExtra;
	private static final String VOLUME_REMOVED_FROM_LIBRARY_ACTION = "com.mirivio.android.providers.SaxLiveContentProvider.volumeRemovedFromLibraryAction";
	private static final String VOLUME_ARCHIVED_ACTION = "com.mirivio.android.providers.SaxLiveContentProvider.volumeArchivedAction";
	/** What the store search looks for, as the current store search (SearchResultsProvider) does. */
	private static final ProductSearchType[] LIVE_SEARCH_TYPES = {ProductSearchType.ISSUE, ProductSearchType.AUDIOBOOK, ProductSearchType.BOOK};

	/**
	 * IDs of items in the library, loaded in onResume; starts as an empty set so filtering and
	 * cover typing work before the load ends.
	 */
	private Set<String> libraryContents;//To check if are in the library
    /**
     * Results of the last library search, read by the store task to decide whether the "no result"
     * empty state applies.
     */
    private HashMap<String, Content> libraryContentsResult;//To check if should show library header 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		adapter = new LiveSearchAdapter(this);
		
		isLoadingMoreResults = false;
		shouldOverrideSearchDelay = false;
		hasLoadedSearchExtra = false;
		currentSearchTerm = "";
		// Empty until onResume's background load replaces it, so early store results are shown
		// unfiltered.
		libraryContents = new HashSet<>();
		
		background = findViewById(R.id.background);
		listView = (ListView) findViewById(R.id.list_view);
		listViewEmptyState = (TextView)findViewById(R.id.list_view_empty_text);
		DownloadListenerManager.getInstance().addDownloadStatusListener(this);
		updateBackgroundColor();
		// The adapter runs these when it becomes empty or non-empty: white or grey when empty,
		// khaki tan once it has rows.
		adapter.setOnEmptyAction(new Runnable(){
			@Override
			public void run() {
				updateBackgroundColor();
			}
		});
		
		adapter.setOnNonEmptyAction(new Runnable(){
			@Override
			public void run() {
	        	background.setBackgroundColor(getResources().getColor(R.color.khaki_tan));
			}
		});
		
		// On narrower screens, tapping the empty area while nothing is typed closes the search.
		if(!DeviceFactory.INSTANCE.isSmallestWidth600dp(this)) {
		    listViewEmptyState.setOnClickListener(new View.OnClickListener(){
		        @Override
		        public void onClick(View v) {
		            if (isSearchBoxEmpty())
		                finish();
		        }
		    });
			// disable window animations on phones
			getWindow().setWindowAnimations(0);
		}
		updateEmptyState();
		listView.setEmptyView(listViewEmptyState);
		listView.setOnScrollListener(this);
		listView.setAdapter(adapter);
		
		// Both actions go to one receiver; onDestroy unregisters it along with the download
		// listener added above.
		registerBroadcastReciever(receiver, new IntentFilter(VOLUME_REMOVED_FROM_LIBRARY_ACTION),
                new IntentFilter(VOLUME_ARCHIVED_ACTION));
	}
	
	/**
	 * White means no search term, medium grey means a term with no rows yet.
	 */
	private void updateBackgroundColor(){
		if(isSearchBoxEmpty())
			background.setBackgroundColor(getResources().getColor(R.color.white));
		else
			background.setBackgroundColor(getResources().getColor(R.color.medium_grey));
	}
	
	
	@Override
	protected ActionBarController initActionBarController(ActionBar actionBar) {
		return DeviceFactory.INSTANCE.isSmallestWidth600dp(this) ? new SlideOutActionBarController(this, actionBar)
				: new ActionBarListNavController(this, actionBar, null);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Refreshes library IDs off the main thread, then reruns any active search at once so
		// store results are filtered against the fresh set.
		new StatelessAsyncTask(){
			@Override
			protected void doTask() {
				libraryContents = contentProvider.getLibraryContentIDs();
			}

			@Override
			protected void onPostExecute() {
				if(currentSearchTerm.length() >= 1) {
				    shouldOverrideSearchDelay = true;
				    doLiveSearch(currentSearchTerm);
				}
			}
		}.submit();
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.generic_list_activity;
	}
	
	@Override
	public String getTrackingPageName() {
		return "/LiveSearch";
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
    	// Japanese locale has no search box: the query comes only from the intent, a missing extra
    	// becomes "", and the search runs immediately.
    	if(DeviceFactory.INSTANCE.isDeviceLanguageJapanese()){
    		setupTitle(getString(R.string.title_search));
    		// No search bar for Japanese language
    		currentSearchTerm = getIntent().getStringExtra("query");
    		if(currentSearchTerm == null)
    			currentSearchTerm = "";
    		shouldOverrideSearchDelay = true;
    		doLiveSearch(currentSearchTerm);
    		UIHelper.INSTANCE.hideKeyboard(listView);
    	} else {
    		getMenuInflater().inflate(R.menu.menu_search_live, menu);
    	}
        return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if(!DeviceFactory.INSTANCE.isDeviceLanguageJapanese()){
			MenuItem searchBox = menu.findItem(R.id.menu_search_box);
			searchBox.expandActionView();
			View actionView  = searchBox.getActionView();
			EditText editText = ((EditText)actionView.findViewById(R.id.search_edit_text));
			if(editText == searchBoxEditText)
				return true;
			searchBoxEditText = editText;
			searchBoxEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
			searchBoxEditText.addTextChangedListener(this);
			searchBox.setOnActionExpandListener(this);
			searchBoxEditText.setFocusable(true);
			searchBoxEditText.requestFocus();

			// clears the text, or closes the search when it is already empty
			actionView.findViewById(R.id.clear_search_text).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!TextUtils.isEmpty(searchBoxEditText.getText())) {
						searchBoxEditText.setText("");
						resetLiveSearch();
					} else {
			            cancelCurrentSearchTasks();
						finish();
					}
				}
			});
			
			String previousSearchTerm = null;
			// Example: the screen opens with the extra "cat"; the box shows "cat". On later calls
			// the extra is ignored and the saved previous term is used instead.
			if(!hasLoadedSearchExtra){
				previousSearchTerm = getIntent().getStringExtra("query");
				hasLoadedSearchExtra = true;
			}
			
			if(TextUtils.isEmpty(previousSearchTerm))
				previousSearchTerm = settingsProvider.getPreviousSearchTerm();
			
			// Setting the text fires afterTextChanged, which starts the search or resets it.
			searchBoxEditText.setText(previousSearchTerm);
			searchBoxEditText.setSelection(previousSearchTerm.length());
		}
		return true;
	}
	
    /**
     * An empty box shows a prompt on wide screens and nothing on phones. A non-empty box with no
     * rows shows the no-result text and image.
     */
    private void updateEmptyState(){
		if(isSearchBoxEmpty()){
			if(DeviceFactory.INSTANCE.isSmallestWidth600dp(this)){
				listViewEmptyState.setText(R.string.live_search_empty_state_default);
			} else{
				listViewEmptyState.setText("");
			}
			listViewEmptyState.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0); // no drawable
		} else{
			listViewEmptyState.setText(R.string.live_search_empty_state_no_result);
			listViewEmptyState.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.use_another_search_term, 0, 0);
		}
	}
	
	/**
	 * Cancels only unfinished tasks. A still-pending library task is marked cancelled, which the
	 * delayed runnable in doLiveSearch checks before submitting it.
	 */
	private void cancelCurrentSearchTasks(){
        if(currentSearchTask != null && currentSearchTask.getStatus() != AsyncTask.Status.FINISHED)
            currentSearchTask.cancel(true);
        if(currentPageTask != null && currentPageTask.getStatus() != AsyncTask.Status.FINISHED)
            currentPageTask.cancel(true);
        // Cleared so paging can start again for the new search, and storeSearchResults is nulled
        // so onScroll cannot page from old results.
        isLoadingMoreResults = false;
		
		storeSearchResults = null;
	}
	
	private void resetLiveSearch(){
		// Clears the stored term so reopening the screen does not restore a search the user
		// cleared.
		settingsProvider.setPreviousSearchTerm("");
            
        cancelCurrentSearchTasks();
        updateEmptyState();
        adapter.clear();
		
	}
	
	/**
	 * Fetches one more store page of 25, appends a shared progress row while it runs, and swaps it
	 * for the filtered results.
	 */
	private void loadPage(final int pageNumber){
        BaseAsyncTask<Integer, Void, Collection<Content>> storeSearchTask = new BaseAsyncTask<Integer, Void, Collection<Content>>(){
            
            private PagedCollection<Content> searchResults;
            
            @Override
            protected void onPreExecute(){
                isLoadingMoreResults = true; // no further page loads until this one is done
                
                if(progressBar == null)
                    progressBar = new SearchProgressBarItem(LiveSearchSlideOutActivity.this);
                
                adapter.add(progressBar);
            }
            
            @Override
            protected List<Content> doInBackground(Integer... pageNumber){
                // Uses the live currentSearchTerm, not a captured value, and drops items whose IDs
                // are in the library.
                searchResults = Application.getAppComponent().oneStore().search(currentSearchTerm, LIVE_SEARCH_TYPES, 25, pageNumber[0]);

                List<Content> searchContents = null;
                if(searchResults != null){
                    searchContents = new ArrayList<>();
    
                    for(Content content : searchResults.getItems()){
                        if(!libraryContents.contains(content.getId())){
                            searchContents.add(content);
                        }
                    }
                }
    
                return searchContents;
            }
            
            @Override
            protected void onPostExecute(Collection<Content> result){
                // Replacing the stored page advances getCurrentPageIndex for the next onScroll
                // check; a null response leaves it null and stops paging.
                storeSearchResults = searchResults;
                
                adapter.removeItem(progressBar);
                
                isLoadingMoreResults = false;
                
                if(result != null)
                    adapter.addAll(new ArrayList<>(result));
            }
        };
        
        currentPageTask = storeSearchTask;
        storeSearchTask.submit(pageNumber);
	}
	
	/**
	 * Chains two tasks: a delayed library search, then the store search submitted from the library
	 * task's onPostExecute with the same query. Cancelling first means a new keystroke stops both
	 * earlier steps.
	 */
	private void doLiveSearch(final String query){
		cancelCurrentSearchTasks();

        final BaseAsyncTask<String, Void, Collection<Content>> storeSearchTask = new BaseAsyncTask<String, Void, Collection<Content>>(){
            
            private SearchHeaderItem headerView;
            private PagedCollection<Content> searchResults;
                    
            @Override
            protected void onPreExecute(){
                // Becomes the task cancelCurrentSearchTasks targets from now on, since the library
                // step has finished.
                currentSearchTask = this;
                
                // The store header starts with its loading indicator on; onPostExecute turns it
                // off.
                headerView = new SearchHeaderItem(SearchHeaderItem.SearchHeaderType.STORE_SEARCH_HEADER, true);
                adapter.add(headerView);
            }
            
            @Override
            protected List<Content> doInBackground(String... query){
                
                List<Content> searchContents = null;
                
                // Always page 0; later pages come through loadPage driven by scrolling.
                searchResults = Application.getAppComponent().oneStore().search(query[0], LIVE_SEARCH_TYPES, 25, 0);
                
                // A cancelled task returns null, which onPostExecute treats the same as no
                // results.
                if(!isCancelled()){
                    if(searchResults != null){
                        searchContents = new ArrayList<>();
        
                        for(Content content : searchResults.getItems()){
                            if(!libraryContents.contains(content.getId())){
                                searchContents.add(content);
                            }
                        }
                    }
                }
                
                return searchContents;
            }
            
            @Override
            protected void onPostExecute(Collection<Content> result){
                headerView.setIsLoading(false);
                storeSearchResults = searchResults;
                
                // With no store results the store header is removed. The no-result text is set
                // only if the library search also found nothing.
                if(result == null || result.isEmpty()){
                    if(libraryContentsResult == null || libraryContentsResult.isEmpty()){
                        updateEmptyState();
                    }
                    adapter.removeItem(headerView);
                } else {
                    adapter.addAll(new ArrayList<>(result));
                }
            }
        };
        
        final BaseAsyncTask<String, Void, Collection<Content>> librarySearchTask = new BaseAsyncTask<String, Void, Collection<Content>>(){
            
            private HashMap<String, Content> searchResults;
            
            @Override
            protected Collection<Content> doInBackground(String... query){
                // The local name shadows the activity's libraryContents set; this one holds only
                // this search's matches.
                Collection<Content> libraryContents = null;
                if(!isCancelled()){
                    searchResults = new HashMap<>();
                    // Keyed by item ID, so duplicate IDs keep only the last content.
                    for (LibraryItem item : contentProvider.getLibrarySearchResults(query[0])) {
                        searchResults.put(item.getId(), item.getContent());
                    }
                     
                    if(!isCancelled() && searchResults != null){
                        libraryContents = searchResults.values();
                    }
                }
                return libraryContents;
            }
            
            @Override
            protected void onPostExecute(Collection<Content> result){
                // Clears the previous search's rows only now, so the old list stays visible during
                // the debounce delay and the library query.
                adapter.clear();
                libraryContentsResult = searchResults;
                background.setBackgroundColor(getResources().getColor(R.color.khaki_tan));
                if(result != null && !result.isEmpty()){
                    adapter.add(new SearchHeaderItem(SearchHeaderItem.SearchHeaderType.LIBRARY_SEARCH_HEADER, false));
                    adapter.addAll(new ArrayList<>(result));
                }                 
                // Starts the store step only after library rows are in place, so the store header
                // and results always follow them.
                storeSearchTask.submit(query);
            }
        };
        
        // Registered before the delay so a newer search can cancel it while it still waits.
        currentSearchTask = librarySearchTask;
        
        new Handler().postDelayed(new Runnable(){
            
            @Override
            public void run(){
                // Resets the one-shot flag even when this request was cancelled.
                shouldOverrideSearchDelay = false;
                // skip if a newer search request cancelled this one before the end of the delay
                if(!librarySearchTask.isCancelled()){
                    Application.getAppComponent().analytics().trackSearchExecutedEvent();
                    settingsProvider.setPreviousSearchTerm(query);
                    librarySearchTask.submit(query);
                }
            }
        }, shouldOverrideSearchDelay ? 0L : 1000L);
	}
	
	
	/**
	 * Based on the trimmed term, not the raw box text, so whitespace-only input counts as empty.
	 */
	private boolean isSearchBoxEmpty(){
		return TextUtils.isEmpty(currentSearchTerm);
	}
	
	/****************
	 * Broadcast Receiver
	 ****************/
    private BroadcastReceiver receiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent){
            String action = intent.getAction();
            // A removal reruns the current search at once; an archive only redraws the existing
            // rows.
            if(VOLUME_REMOVED_FROM_LIBRARY_ACTION.equals(action)){
                if(currentSearchTerm.length() >= 1) {
                    shouldOverrideSearchDelay = true;
                    doLiveSearch(currentSearchTerm);
                }
            } else if(VOLUME_ARCHIVED_ACTION.equals(action)){
                adapter.notifyDataSetChanged();
            }
        }
    };
    
    @Override
	protected void onDestroy(){
		unregisterBroadcastReceivers(receiver);
		DownloadListenerManager.getInstance().removeDownloadStatusListener(this);
		super.onDestroy();
	}

	/**********************
	 * Download Status Listener - refreshes the list when a download completes.
	 **********************/
	@Override
	public void onOpenableChanged(String volumeID, boolean openable) {
	}

	@Override
	public void onStatusChanged(String volumeID, DownloadStatus status, DownloadProgress progress) {
		// Only completion triggers a redraw, so cover rows refresh once a download ends rather
		// than on every progress update.
		if(status == DownloadStatus.COMPLETE){
			adapter.notifyDataSetChanged();
		}
	}
	
	/**********************
	 * Action Expand Listener
	 **********************/
	@Override
	public boolean onMenuItemActionExpand(MenuItem item) {
		return false;
	}

	@Override
	public boolean onMenuItemActionCollapse(MenuItem item) {
		// Collapsing the search action view closes the whole screen.
		finish();
		return false;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public void afterTextChanged(Editable s) {
		// Trimming means "  a " searches for "a" and "   " resets the search.
		if(s != null)
			currentSearchTerm = s.toString().trim();
		else
			currentSearchTerm = "";
		
        if(currentSearchTerm.length() >= 1)
            doLiveSearch(currentSearchTerm);
        else
            resetLiveSearch();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Example: with 25 rows loaded and the first visible row at 11, 11 + 15 = 26 > 25, so if
		// the total page count exceeds the current index 0, page 1 is requested.
		if(!isSearchBoxEmpty() // there is text in the box
				&& !isLoadingMoreResults // an async task isn't already adding more items
				&& firstVisibleItem + 15 > totalItemCount // close to end
				&& storeSearchResults != null // store search is initialized
				&& storeSearchResults.getTotalPageCount() > storeSearchResults.getCurrentPageIndex()){ // there are more results
			loadPage(storeSearchResults.getCurrentPageIndex() + 1);
		}
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Any scroll state change hides the keyboard so it does not cover the results.
		UIHelper.INSTANCE.hideKeyboard(view);
	}
	
	/**********************
	 * List Adapter
	 **********************/
	private class LiveSearchAdapter extends BaseListAdapter{
		private ListItemViewClickListener listItemClickListener;
        private KoboActivity activity;
		private View.OnClickListener clickListener;
		private int coverItemSidePadding;

		public LiveSearchAdapter(KoboActivity hostActivity){
			super(hostActivity);
			activity = hostActivity;
			listItemClickListener = new ListItemViewClickListener(hostActivity);
			clickListener = new View.OnClickListener(){
				
				@Override
				public void onClick(View v){
					// Every cover row gets this listener, so the cast holds. Library covers are
					// tracked for analytics before navigation.
					LibraryBookCoverItemView coverView = (LibraryBookCoverItemView)v;
					CoverItemType coverType = coverView.getCoverItemType();
					Content content = coverView.getContent();
					if(coverType == CoverItemType.LIBRARY){
						// report that a library item was touched
						Application.getAppComponent().analytics().trackSearchResultTappedEvent();
					}
					// preview volumes always go to the information page
					if(content.getType() == ContentType.Volume
							&& Application.getAppComponent().entitlementsProvider().isPreview(content.getId())){
		                Application.getAppComponent().navigationHelper().goToInformationPage(LiveSearchSlideOutActivity.this, content, content.getId(), false,
								content.getType(), content.getCrossRevisionId(), LiveSearchSlideOutActivity.this.getTrackingURL(), Origin.NOT_APPLICABLE);
					}
					else{
						// Non-preview content falls through to the shared list click handling.
						listItemClickListener.onClick(v);
					}
				}
			};
			// Side padding is read once here and applied to every cover row in getView.
			coverItemSidePadding = LiveSearchSlideOutActivity.this.getResources().getDimensionPixelSize(R.dimen.generic_list_item_view_padding_left_and_right);
		}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
			View view;
			ListItem listItem =getItem(position);
			
			// The cover type is chosen per row from library membership, so it updates once
			// libraryContents is reloaded.
			if(listItem instanceof Content){
				Content content = (Content)getItem(position);
				LibraryBookCoverItemView coverView = (LibraryBookCoverItemView) reuseIfPossible(
								convertView,
								libraryContents.contains(content.getId()) ? CoverItemType.LIBRARY : CoverItemType.STORE,
								R.layout.list_item_view_book_covers,
								parent);
				
				//add the padding to the view
				coverView.setPadding(coverItemSidePadding, 0, coverItemSidePadding, 0);
				
				coverView.unregisterListener();
				coverView.populateListView(content);
				coverView.setOnClickListener(clickListener);
				coverView.registerForContextMenu(activity);
				view = coverView;
			} else if (listItem instanceof SearchProgressBarItem){
				view = ((SearchProgressBarItem) listItem).getProgressBar();
			} else {
				// Any item that is neither content nor a progress row is assumed to be a header.
				SearchHeaderItem headerView = (SearchHeaderItem) getItem(position);
				view = headerView.createHeaderView(activity, parent);
			}
			return view;
			
		}
		
		/**
		 * A recycled header or progress view fails the cover-view check and is replaced by a new
		 * inflation. The cover type is set every time because a recycled cover may have had the
		 * other type.
		 */
		private View reuseIfPossible(View possiblyReusableView, CoverItemType coverType, int layoutId, ViewGroup parent) {
			if(possiblyReusableView == null || !(possiblyReusableView instanceof LibraryBookCoverItemView)) {
				possiblyReusableView = activity.getLayoutInflater().inflate(layoutId, parent, false);
			}
			((LibraryBookCoverItemView)possiblyReusableView).setCoverItemType(coverType);
			return possiblyReusableView;
		}
	}
	
	/**********************
	 * Search Progress Bar Item
	 **********************/
	public static class SearchProgressBarItem implements ListItem{
		
		private ProgressBar progressBar;

		public SearchProgressBarItem(Activity activity){
			progressBar = (ProgressBar) activity.getLayoutInflater().inflate(R.layout.search_list_progress_bar, null);
		}

		public ProgressBar getProgressBar(){
			return progressBar;
		}

		@Override
		public String getParentId(){
			return null;
		}

		@Override
		public String getId(){
			// Derived from the progress bar view's ID, so every instance made from the same layout
			// shares this ID.
			return Integer.toString(progressBar.getId());
		}
	}
	
	/**********************
	 * Search Header Item
	 **********************/
	public static class SearchHeaderItem implements ListItem{
		
        public enum SearchHeaderType {
            LIBRARY_SEARCH_HEADER, STORE_SEARCH_HEADER
        };
        
		private TextView headerTitle;
		private View headerView;
		private SearchHeaderType headerType;
		private boolean isLoading;
		private ImageView loadingIndicator;
		private AnimationDrawable animationDrawable;

		public SearchHeaderItem(SearchHeaderType headerType, boolean isLoading){
			this.headerType = headerType;
			this.isLoading = isLoading;
		}

		public View createHeaderView(Activity activity, ViewGroup parent){
		    if(headerView == null){
		        // Inflated once; later calls only reconfigure the cached view.
		        headerView = activity.getLayoutInflater().inflate(R.layout.search_list_header, parent, false);
		    }
		    if(loadingIndicator == null){
		        loadingIndicator = (ImageView)headerView.findViewById(R.id.loading_indicator);
		        animationDrawable = (AnimationDrawable)loadingIndicator.getDrawable();
		    }
		    if(headerTitle == null){
		        headerTitle = (TextView)headerView.findViewById(R.id.header_title);
		    }
             
            // Library headers never show the loading indicator, whatever isLoading says.
            if(headerType == SearchHeaderType.LIBRARY_SEARCH_HEADER){
                //Hide the loading indicator
                loadingIndicator.setVisibility(View.GONE);
                headerTitle.setText(R.string.header_on_device);
            } else {
                
                headerTitle.setText(R.string.search_list_header);
            }
            
            //handle the loading indicator
            if(isLoading){
                // Skips restarting an animation already running. The start is posted to the view's
                // queue so it runs after the current layout pass.
                if(!animationDrawable.isRunning()){
                    loadingIndicator.setVisibility(View.VISIBLE);
                    loadingIndicator.post(new Runnable(){
                        @Override
                        public void run(){
                            animationDrawable.start();
                        }
                    });
                }
            } else {
                loadingIndicator.setVisibility(View.GONE);
                animationDrawable.stop();
                
            }
            return headerView;
		}
		
		/**
		 * Changes only the flag; the indicator updates the next time createHeaderView runs for
		 * this row.
		 */
		public void setIsLoading(boolean isLoading){
			this.isLoading = isLoading;
		}

		@Override
		public String getParentId(){
			return null;
		}

		@Override
		public String getId(){
			// The type name is the ID, so the two header kinds never share one and every header of
			// the same kind does.
			return headerType.toString();
		}
	}
}
