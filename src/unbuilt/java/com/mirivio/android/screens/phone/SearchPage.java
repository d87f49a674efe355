package com.mirivio.android.screens.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.mirivio.android.R;
import com.mirivio.android.RecyclerHolder;
import com.mirivio.android.providers.NetworkStatus;
import com.mirivio.android.providers.SearchRequest;
import com.mirivio.android.screens.PageAdapter;
import com.mirivio.android.screens.TabCategory;
import com.mirivio.android.screens.TabLoadResult;
import com.mirivio.android.screens.TabPage;
import com.mirivio.android.screens.actionbar.ActionBarHelper;
import com.mirivio.android.ui.DialogFactory;
import com.mirivio.android.util.Analytics;
import com.mirivio.android.util.ProgressHelper;

public class SearchPage extends TabPage {
	private String query;

	// Uses the tab background for the result list, or the plain page colour
	static void setListBackground(SearchPage page, boolean useTabBackground) {
		page.tabList.getList(TabCategory.ALL).setBackgroundResource(useTabBackground ? page.getBackgroundResource() : R.color.home_page_bg_color);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.handleSearchIntent(getIntent());
	}

	@Override
	public final boolean hasTabChanged() {
		// Always true, so every load is treated as a changed tab.
		return true;
	}

	@Override
	protected final void addResultsHeader() {
		super.addResultsHeader();
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View header = layoutInflater.inflate(R.layout.search_results_header, null);
		tabList.getList(TabCategory.ALL).addHeaderView(header);
	}

	@Override
	protected final void setUpDividers() {
		super.setUpDividers();
		tabList.getList(TabCategory.ALL).setDivider(getResources().getDrawable(R.drawable.home_page_bg_color_rect));
	}

	private void handleSearchIntent(Intent searchIntent) {
		String action = searchIntent.getAction();
		// Only a SEARCH intent runs a query. Any other intent opens the search prompt instead.
		if ("android.intent.action.SEARCH".equals(action)) {
			Analytics.instance.trackPageView(getTrackingUrl());
			String str = searchIntent.getStringExtra("query");
			showQuery(str);
		} else {
			onSearchRequested();
		}
	}

	@Override
	protected final void restoreState(Bundle savedInstanceState) {
		super.restoreState(savedInstanceState);

		String displayedQuery = savedInstanceState.getString("Displayed Query");
		// A saved null query leaves the current query as it is.
		if (displayedQuery != null) {
			this.query = displayedQuery;
		}
	}

	@Override
	protected final void loadContent(TabLoadResult loadResult) {
		// With no query, only the loading indicator is hidden.
		if (this.query != null && this.query.length() > 0) {
			showQuery(this.query);
		} else {
			setLoadingVisibility(View.GONE);
		}
		
		actionBarHelper.setTitle(getString(R.string.search));

		ActionBar actionBar = getSupportActionBar();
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
		// chars and the whole text 13, so the italic span (style 2) covers 9 to 12, just the
		// query.
		String displayedQuery = new StringBuilder(text).append(queryText).append("\"").toString();
		searchHeader.setText(displayedQuery, TextView.BufferType.SPANNABLE);

		Spannable spannable = (Spannable) searchHeader.getText();
		spannable.setSpan(new StyleSpan(2), text.length(), displayedQuery.length() - "\"".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		boolean isOnline = NetworkStatus.getInstance().isOnline();
		// The query is stored only when online. Offline, a message is shown and the previous query
		// and results stay.
		if (isOnline) {
			this.query = queryText;
			// The list is cleared and loading shown before the search starts, so stale results are
			// not displayed.
			tabList.clearItems();
			setLoadingVisibility(View.VISIBLE);
			tabList.notifyChanged();
			tabList.setEmptyState(false);
			runSearch();
		} else {
			DialogFactory factory = DialogFactory.instance;
			DialogFactory.showMessage(R.string.no_connection);
		}
	}

	@Override
	protected final boolean isBackEnabled() {
		// Back is enabled only once there is a query.
		return super.isBackEnabled() && !TextUtils.isEmpty(this.query);
	}

	@Override
	protected final void loadPage(TabCategory category) {
		// A page request made while a search is loading is dropped.
		if (!isLoading()) {
			tabList.setSelected(category);
			runSearch();
		}
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.tab;
	}

	@Override
	protected final PageAdapter createPageAdapter() {
		return new DynamicPageAdapter(this, getTabSource());
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The key must match the one read in restoreState.
		outState.putString("Displayed Query", this.query);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected final String getServerName() {
		return getString(R.string.search);
	}

	@Override
	protected final void showEmptyState() {
		ProgressHelper.setVisibility(this, R.id.progress_large, View.GONE);
		Toast toast = Toast.makeText(this, R.string.no_search_results, Toast.LENGTH_LONG);
		// Gravity 17 centres the toast both horizontally and vertically.
		toast.setGravity(17, 0, 0);
		toast.show();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleSearchIntent(intent);
	}

	private void runSearch() {
		// The items already listed are sent along with the query.
		SearchRequest request = new SearchRequest(this.query, tabList.getItems(TabCategory.ALL));
		new SearchTask(this, request).startTask(new Void[0]);
	}

	@Override
	public final String getTrackingUrl() {
		String tabUrl = null;
		Intent intent = getIntent();
		// The prefix comes from the search "app_data" bundle. For example, "/Home" gives
		// "/Home/Search", and no prefix gives "/Search".
		Bundle appData = intent.getBundleExtra("app_data");
		if (appData != null) {
			tabUrl = appData.getString("TrackingURL");
		}
		if (tabUrl == null) tabUrl = "";
		tabUrl += "/Search";
		return tabUrl;
	}

	@Override
	protected final ActionBarHelper createActionBar(ActionBar actionBar) {
		ActionBarHelper helper = new ActionBarHelper(this, actionBar);
		helper.setUpEnabled(true);
		return helper;
	}

	@Override
	public final void onUpPressed() {
		this.finish();
	}

	@Override
	protected final RecyclerHolder createRecycler()
	{
		return new SearchResultHolder(this);
	}
}
