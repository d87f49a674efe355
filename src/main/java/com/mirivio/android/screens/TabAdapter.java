package com.mirivio.android.screens;

import android.view.View;
import android.widget.ListView;

import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.model.BookSummary;
import com.mirivio.android.providers.LibraryQuery;
import com.mirivio.android.ui.TabItemListView;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import uk.co.jasonfry.android.tools.ui.PageControl;

/**
 * The tabs of the library screen: for each, its list view, its state (the items and the list's
 * adapter), the last query loaded into it and the filter typed for it.
 */
public class TabAdapter {
    private final LibraryBase library;
    private final LibraryTab[] tabs;
    private final Map<LibraryTab, ListView> listViews = new EnumMap<>(LibraryTab.class);
    private final Map<LibraryTab, TabState> states = new EnumMap<>(LibraryTab.class);
    private final Map<LibraryTab, LibraryQuery> queries = new EnumMap<>(LibraryTab.class);
    private String filter;
    private PageControl pageControl;

    public TabAdapter(LibraryBase library, boolean fixedTabs, LibraryTab... tabs) {
        this.library = library;
        this.tabs = tabs;
        for (LibraryTab tab : tabs) {
            states.put(tab, library.createPageState());
        }
    }

    public void createListViews() {
        for (LibraryTab tab : tabs) {
            listViews.put(tab, new TabItemListView(library));
        }
    }

    /** Called once the headers are added: a list's adapter goes on after its headers. */
    public void setupListViews() {
        for (LibraryTab tab : tabs) {
            listViews.get(tab).setAdapter(states.get(tab));
        }
    }

    public ListView getListView(LibraryTab tab) {
        return listViews.get(tab);
    }

    public TabState getTabState(LibraryTab tab) {
        return states.get(tab);
    }

    public void setQuery(LibraryQuery query, int itemCount, LibraryTab tab) {
        queries.put(tab, query);
    }

    public String getFilter(LibraryTab tab) {
        return filter;
    }

    /**
     * Keeps, in each tab, the items whose title holds the filter at once; the library is then
     * loaded again under the new filter.
     */
    public void applyFilter(String filter) {
        this.filter = filter;
        for (LibraryTab tab : tabs) {
            TabState state = states.get(tab);
            List shown = new ArrayList();
            for (Object item : state.getItems()) {
                if (LibraryQuery.matches((LibraryItem) item, filter)) {
                    shown.add(item);
                }
            }
            state.setItems(shown);
        }
        library.reloadFrom(ContentSource.FROM_LOCAL);
    }

    public boolean isEmpty() {
        for (TabState state : states.values()) {
            if (!state.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    public void clearTab(LibraryTab tab) {
        states.get(tab).clear();
    }

    public void updateVolume(BookSummary volume) {
        refreshLayout();
    }

    public void refreshVolume(Volume volume) {
        refreshLayout();
    }

    public void refreshLayout() {
        for (TabState state : states.values()) {
            state.notifyDataSetChanged();
        }
    }

    public void setViewType(TabViewType viewType) {
        for (TabState state : states.values()) {
            state.setViewType(viewType);
        }
    }

    public void setHidden(boolean hidden) {
        for (ListView list : listViews.values()) {
            list.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        }
        if (pageControl != null) {
            pageControl.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /** While the first sync runs, the lists are emptied and the loading list shows. */
    public void showLoading() {
        for (TabState state : states.values()) {
            state.clear();
        }
        library.setListVisibility(View.VISIBLE);
    }

    public void setPageControl(PageControl pageControl) {
        this.pageControl = pageControl;
    }
}
