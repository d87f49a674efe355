package com.mirivio.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mirivio.android.AppProcess;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.providers.SearchHistoryProvider;
import com.mirivio.android.search.suggestions.SearchSuggestionsAdapter;
import com.mirivio.android.start.HostRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Store search: the results screen, its history of terms, and the rules of that history. */
@RunWith(HostRunner.class)
public class StoreSearchTest {
    @Before
    public void freshProcess() {
        AppProcess.restart();
    }

    private static SearchResultActivity search(String query) {
        Intent intent = new Intent(Application.getContext(), SearchResultActivity.class)
                .putExtra("SEARCH_QUERY_INTENT_PARAM", query);
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(250);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A query opens the results screen, which lists the store's book and audiobook of that name and keeps the term. */
    @Test
    public void searchListsStoreMatchesAndKeepsTheTerm() throws Exception {
        SearchResultActivity activity = search("lighthouse");
        waitFor(() -> activity.mAdapter.getItemCount() > 0);

        assertEquals(2, activity.mProvider.size());
        for (int i = 0; i < 2; i++) {
            assertEquals("The Lighthouse Keeper's Almanac", ((Content) activity.mProvider.get(i)).getTitle());
        }
        waitFor(() -> SearchHistoryProvider.getInstance().getSearchSuggestionsFromHistory("light", 5).contains("lighthouse"));
    }

    /** Typing shows past terms first, then the store's suggestions without the ones history already gave. */
    @Test
    public void suggestionsShowHistoryThenStoreSuggestions() throws Exception {
        new SearchHistoryDbProvider(Application.getContext()).saveSearch("lighthouse", 1000);
        SearchResultActivity activity = search(null);
        SearchSuggestionsAdapter suggestions = (SearchSuggestionsAdapter)
                ((RecyclerView) activity.findViewById(R.id.suggestions_recycler_view)).getAdapter();
        activity.onQueryTextChange("light");
        waitFor(() -> suggestions.getItemCount() > 1);

        List<String> texts = new ArrayList<>();
        for (int i = 0; i < suggestions.getItemCount(); i++) {
            texts.add(suggestions.get(i).getSuggestionText());
        }
        assertEquals(Arrays.asList("lighthouse", "The Lighthouse Keeper's Almanac"), texts);
        assertTrue(suggestions.get(0).isFromHistory());
    }

    /** A query the store has nothing for shows the screen's no-results view. */
    @Test
    public void searchWithoutMatchesShowsNoResults() throws Exception {
        SearchResultActivity activity = search("zeppelin");
        waitFor(() -> activity.findViewById(R.id.empty_state) != null
                && activity.findViewById(R.id.empty_state).getVisibility() == View.VISIBLE);
        assertEquals(0, activity.mProvider.size());
    }

    /** History matches by prefix, newest first, with one row per term (searching again moves it up). */
    @Test
    public void historyMatchesPrefixNewestFirstOncePerTerm() {
        SearchHistoryDbProvider history = new SearchHistoryDbProvider(Application.getContext());
        history.clearSearchSuggestionsHistory();
        history.saveSearch("bread", 1000);
        history.saveSearch("baking", 2000);
        history.saveSearch("moons", 3000);
        history.saveSearch("bread", 4000);

        assertEquals(Arrays.asList("bread", "baking"), history.getMatchingSearchHistory("b", 10));
        assertEquals(Arrays.asList("bread", "moons"), history.getMatchingSearchHistory("", 2));
    }

    /** A term holding a quote is stored and matched as it was typed. */
    @Test
    public void historyMatchesTermsWithQuotes() {
        SearchHistoryDbProvider history = new SearchHistoryDbProvider(Application.getContext());
        history.clearSearchSuggestionsHistory();
        history.saveSearch("o'brien", 1000);
        history.saveSearch("orbits", 2000);

        assertEquals(List.of("o'brien"), history.getMatchingSearchHistory("o'b", 10));
    }

    /** Clearing the history (the screen's menu item) leaves no terms to suggest. */
    @Test
    public void clearedHistorySuggestsNothing() {
        SearchHistoryDbProvider history = new SearchHistoryDbProvider(Application.getContext());
        history.saveSearch("bread", 1000);
        SearchHistoryProvider.getInstance().clearSearchSuggestionsHistory();

        assertTrue(SearchHistoryProvider.getInstance().getSearchSuggestionsFromHistory("", 5).isEmpty());
    }
}
