/*
 * Shows search results for a query. Each SEARCH intent, from onCreate or onNewIntent, tracks a
 * page view and runs its query; any other intent calls onSearchRequested. The query is kept in a
 * field, saved and restored under "Displayed Query", and run again by initTab.
 * createPopulateTabContext wraps each page request in a SearchRequest carrying the query. When
 * offline, a message dialog is shown instead of searching.
 */
package com.mirivio.android.screens.phone;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.providers.PopulateTabContext;
import com.mirivio.android.providers.SearchRequest;
import com.mirivio.android.screens.BaseContentListAdapter;
import com.mirivio.android.screens.ContentSource;
import com.mirivio.android.screens.TabPage;
import com.mirivio.android.screens.nav.AbstractActionBarController;

public class SearchPage extends TabPage {
	/**
	 * Set only when a search starts while connected, and null before that. It is saved, restored
	 * and sent with each page request.
	 */
	private String query;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.handleSearchIntent(getIntent());
	}

	private void handleSearchIntent(Intent searchIntent) {
		String action = searchIntent.getAction();
		if ("android.intent.action.SEARCH".equals(action)) {
			trackPageView();
			String str = searchIntent.getStringExtra("query");
			showQuery(str);
		} else {
			onSearchRequested();
		}
	}

	/** The page view is tracked for each SEARCH intent instead. */
	@Override
	protected final boolean trackPageViewOnCreate() {
		return false;
	}

	@Override
	protected final void restoreSavedTabState(Bundle savedInstanceState) {
		super.restoreSavedTabState(savedInstanceState);

		// A missing or null saved query leaves the field unchanged.
		String displayedQuery = savedInstanceState.getString("Displayed Query");
		if (displayedQuery != null) {
			this.query = displayedQuery;
		}
	}

	@Override
	protected final void initTab(ContentSource source) {
		// A null or empty query hides the large progress and loads nothing.
		if (this.query != null && this.query.length() > 0) {
			showQuery(this.query);
		} else {
			setLargeProgressVisibility(View.GONE);
		}
		
		setTitle(getString(R.string.search));

		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setLogo(R.drawable.reading_top_nav_app_logo);
			actionBar.setDisplayUseLogoEnabled(true);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId())
		{
			// Up finishes the screen.
			case android.R.id.home:
				this.finish();
				break;

			default:
				result = super.onOptionsItemSelected(item);
		}

		return result;
	}

	private void showQuery(String queryText) {
		TextView searchHeader = (TextView)findViewById(R.id.search_query);
		String text = getResources().getString(R.string.search_results) + " \"";
		// If search_results were "Results", the query "cat" gives Results "cat". The prefix is 9
		// chars and the whole text 13, so the italic span covers 9 to 12, just the
		// query.
		String displayedQuery = new StringBuilder(text).append(queryText).append("\"").toString();
		searchHeader.setText(displayedQuery, TextView.BufferType.SPANNABLE);

		Spannable spannable = (Spannable) searchHeader.getText();
		spannable.setSpan(new StyleSpan(Typeface.ITALIC), text.length(), displayedQuery.length() - "\"".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// The header is updated even offline, but the query is stored and the search run only when
		// connected.
		boolean isOnline = Application.getAppComponent().liveContentRepository().isConnected();
		if (isOnline) {
			this.query = queryText;
			// The list is cleared before the search starts, so stale results are not displayed.
			listController.clearListAdapter();
			notifyListAdapterDataSetChanged();
			runSearch();
		} else {
			DialogFactory.getMessageDialog(this, null, getString(R.string.no_connection)).show(this);
		}
	}

	@Override
	public final void loadNextPage(String id) {
		// A request is skipped while content is loading, so repeated triggers do not start
		// overlapping page loads.
		if (!isContentLoading()) {
			super.loadNextPage(id);
		}
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.tab;
	}

	@Override
	protected final BaseContentListAdapter createListAdapter(Shelf shelf) {
		return new DynamicPageAdapter(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The key must match the one read in restoreSavedTabState.
		outState.putString("Displayed Query", this.query);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected final String getTabServerName() {
		return getString(R.string.search);
	}

	/**
	 * Hides progress and shows a centred long toast saying there are no results.
	 */
	@Override
	protected final void displayEmptyState() {
		setLargeProgressVisibility(View.GONE);
		Toast toast = Toast.makeText(this, R.string.no_search_results, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleSearchIntent(intent);
	}

	private void runSearch() {
		// The query is sent along with the tab's page (createPopulateTabContext). loadItems hides the
		// empty state, shows loading and requests the first page.
		loadItems();
	}

	@Override
	protected final PopulateTabContext createPopulateTabContext(ContentSource source) {
		PopulateTabContext context = super.createPopulateTabContext(source);
		// The query is read when each request is built, so this.query must be set before loadItems
		// runs, as showQuery does.
		return new SearchRequest(this.query, context.tab, context.pageNumber, context.pageSize, source);
	}

	@Override
	public final String getTrackingURL() {
		// An "app_data" bundle whose TrackingURL is "/Browse" gives "/Browse/Search"; with no
		// bundle or value, the result is "/Search". The URL is read from getIntent().
		String tabUrl = null;
		Intent intent = getIntent();
		Bundle appData = intent.getBundleExtra("app_data");
		if (appData != null) {
			tabUrl = appData.getString("TrackingURL");
		}
		if (tabUrl == null) tabUrl = "";
		tabUrl += "/Search";
		return tabUrl;
	}

	@Override
	protected final AbstractActionBarController initActionBarController(ActionBar actionBar) {
		AbstractActionBarController helper = super.initActionBarController(actionBar);
		actionBar.setDisplayHomeAsUpEnabled(true);
		return helper;
	}

	@Override
	public final boolean doHomeButtonAction() {
		this.finish();
		return true;
	}
}
