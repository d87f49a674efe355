/*
 * Keeps one ListHolder per shelf, keyed by shelf id, and drives all of them together for a
 * TabPage: finding or inflating views, binding adapters, view type, page counters and end-of-list
 * flags. A BOOKS entry is added when no given shelf uses that id; isEmpty, the two-argument
 * checkForEndOfList and the page's current adapter all read it. TabPage calls findListView,
 * clearListViewAdapter, setListViewAdapter and setListViewOnScrollListener in that order, and the
 * scroll listener needs listView already set. Scrolling near a list's end asks the page for the
 * next page, and the task result feeds checkForEndOfList, whose flag stops further paging.
 */
package com.mirivio.android.screens;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.GridView;
import android.widget.ListView;

import com.garridex.readerlibrary.util.DownloadListenerManager;
import com.garridex.readerlibrary.util.DownloadStatusListener;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.library.LibraryListType;
import com.mirivio.android.providers.PopulateTabContext;
import com.mirivio.android.views.list.ListDropShadowTopNavHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class TabListController 
{
    /**
     * Per-shelf state: the adapter, the view it is bound to, and paging counters; currentPage
     * starts at 1 and hasLoadedEntireList starts false.
     */
    protected static final class ListHolder
    {
    	public ListHolder(Shelf shelf, BaseContentListAdapter listAdapter) {
            this.shelf = shelf;
            this.listType = shelf.getType();
            this.listAdapter = listAdapter;
            // A shelf with no type gets 0, which findListView treats as having no layout view, so
            // a grid is inflated for it.
            this.listViewId = shelf.getType() != null ? shelf.getType().getListViewId() : 0;
            // The shelf id is the map key, so a later shelf with the same id replaces the earlier
            // holder.
            this.listId = shelf.getId();
            this.currentPage = 1;
        }
    	
    	public String listId;
    	public int listViewId;
    	public LibraryListType listType;
    	public BaseContentListAdapter listAdapter;
        public AbsListView listView;
        public ViewGroup listViewContainer;
		public int currentPage;
		public boolean hasLoadedEntireList;
        public boolean isDirty = false;
        public Shelf shelf;
    }
    
    /**
     * A HashMap, so the bulk methods visit lists in no fixed order.
     */
    protected HashMap<String, ListHolder> lists = new HashMap<String, ListHolder>();
	protected TabPage tabPage;
    protected boolean findLists;
    
    /**
     * findLists decides whether findListView takes typed lists from the page layout by id instead
     * of inflating a grid container.
     */
    public TabListController(TabPage activity, boolean findLists, Shelf... shelves) {
        this.tabPage = activity;
        this.findLists = findLists;
    	for (Shelf shelf : shelves) {
            add(shelf);
        }
    	
    	// Without a BOOKS entry, isEmpty and the BOOKS-based lookups would throw from
    	// getListHolder.
    	if (!lists.containsKey(LibraryListType.BOOKS.name())) {
            add(new Shelf(LibraryListType.BOOKS.name(), R.string.title_BOOKS, LibraryListType.BOOKS));
    	}
    	
    }
    
    public void add(Shelf shelf) {
    	ListHolder list = new ListHolder(shelf, tabPage.createListAdapter(shelf));
		lists.put(list.listId, list);
    }
    
    /**
     * An unknown id throws IllegalArgumentException instead of returning null.
     */
    protected ListHolder getListHolder(String id) {
    	ListHolder list = lists.get(id);
    	if (list == null) {
    		throw new IllegalArgumentException("No list for id: " + id);
    	} else {
    		return list;
    	}
    }
    
    public AbsListView getListView(String id) {
    	return getListHolder(id).listView;
    }
    
    public ViewGroup getListViewContainer(String id) {
    	return getListHolder(id).listViewContainer;
    }
    
    public BaseContentListAdapter getListAdapter(String id) {
		return getListHolder(id).listAdapter;
    }
    
    public String[] getListIds() {
    	// Returns a copy of the keys, so callers may iterate it while lists changes.
    	return lists.keySet().toArray(new String[]{});
    }
    
    /**
     * Unbinds every list; a holder whose listView is null or neither a GridView nor a ListView is
     * skipped.
     */
    public void clearListViewAdapter() {    	
    	for (ListHolder list : lists.values()) {    		
    		if (list.listView instanceof GridView) {            	
            	((GridView) list.listView).setAdapter(null);
            } else if (list.listView instanceof ListView) {            	
            	((ListView) list.listView).setAdapter(null);
            }
    	}
    }
    
    /**
     * The layout branch casts to ListView, so that view id must name a ListView, and
     * listViewContainer stays null there.
     */
    public void findListView() {
    	for (ListHolder list : lists.values()) {
    		if (findLists && (list.listViewId != 0)) {
        		list.listView = (ListView) tabPage.findViewById(list.listViewId);
    		} else {
    			// Inflated with no parent, so this method does not attach the container to any
    			// layout.
    			list.listViewContainer = (ViewGroup) tabPage.getLayoutInflater().inflate(R.layout.grid_view_container, null);    		
                list.listView = (GridView) list.listViewContainer.findViewById(R.id.grid_view);

    		}
    	}
    }
        
    public void setListViewAdapter() {    	
    	for (ListHolder list : lists.values()) {    		
    		if (list.listView instanceof GridView) {            	
            	((GridView) list.listView).setAdapter(list.listAdapter);
            } else if (list.listView instanceof ListView) {            	
            	((ListView) list.listView).setAdapter(list.listAdapter);
            }
    	}
    }
    
    public void setListViewOnScrollListener() {    	
    	for (ListHolder list : lists.values()) {
    		setupListViewOnScrollListener(list);
    	}
    }
    
    /**
     * Each list gets one combined listener holding the optional drop-shadow helper and the paging
     * listener; holder.listView must already be set.
     */
    protected void setupListViewOnScrollListener(final ListHolder holder) {
    	MultipleOnScrollListener onScrollListener = new MultipleOnScrollListener();    	
        ListDropShadowTopNavHelper listDropShadowTopNavHelper = createListDropShadowTopNavHelper(holder);
        if (listDropShadowTopNavHelper != null) {
        	onScrollListener.add(listDropShadowTopNavHelper);
        }
        TabPageOnScrollListener tabPageOnScrollListener = new TabPageOnScrollListener() {

			@Override
			protected boolean hasLoadeadList() {
				// Paging stops once checkForEndOfList marks this list fully loaded.
				return holder.hasLoadedEntireList;
			}

			@Override
			protected void onNeedToLoadNextPage() {
				// loadNextPage raises this list's page number before requesting.
				tabPage.loadNextPage(holder.listId);				
			}
        	
        };
        onScrollListener.add(tabPageOnScrollListener);
        holder.listView.setOnScrollListener(onScrollListener);
	}
    
    /**
     * Both shadow views are looked for in the list's own container when it has one, otherwise in
     * the activity layout; if either is missing no helper is attached.
     */
    protected ListDropShadowTopNavHelper createListDropShadowTopNavHelper(ListHolder list) {
    	boolean viewsAreMissing;
    	if (list.listViewContainer != null) {
    		viewsAreMissing = 
    				(list.listViewContainer.findViewById(R.id.list_drop_shadow) == null ||
        			 list.listViewContainer.findViewById(R.id.list_drop_shadow_anchor) == null);
    	} else {
    		View view = tabPage.findViewById(R.id.list_drop_shadow);
    		viewsAreMissing = (view == null || (tabPage.findViewById(R.id.list_drop_shadow_anchor) == null));
    	}
		if (viewsAreMissing) {
			return null;
		} else {
			ListDropShadowTopNavHelper listDropShadowTopNavHelper = new ListDropShadowTopNavHelper(tabPage, list.listViewContainer, list.listView, R.id.list_drop_shadow, R.id.list_drop_shadow_anchor);
	        listDropShadowTopNavHelper.setSmoothScrollToTop(false);
			return listDropShadowTopNavHelper;
		}
    }
    
    /**
     * Only the BOOKS adapter counts; other lists are ignored.
     */
    public boolean isEmpty() {    	
    	return getListHolder(LibraryListType.BOOKS.name()).listAdapter.isEmpty();
    }
	
	public void clearListAdapter() {
    	for (ListHolder list : lists.values()) {            
			list.listAdapter.clear();
		}
	}
	
	/**
	 * Every item goes into every adapter, so all lists receive the same content.
	 */
	public void addToAllListAdapters(ListItem contentItem) {
    	for (ListHolder list : lists.values()) {        	
            list.listAdapter.add(contentItem);
        }
	}
	
	public void addToAllListAdapters(Content content) {
		addToAllListAdapters((ListItem) content);
    }
	
	/**
	 * RECOMMENDATIONS lists keep their view type; for grids, GridView mode uses grid_view_width
	 * columns and any other mode grid_view_list_view_width.
	 */
	public void setListAdapterViewType(TabViewType viewType) {
    	for (ListHolder list : lists.values()) {
    		if (list.listType != LibraryListType.RECOMMENDATIONS) {
                list.listAdapter.setViewType(viewType);
                if (list.listView instanceof GridView) {
                    GridView gridView = (GridView) list.listView;
                    if (viewType == TabViewType.GridView) {
                        gridView.setColumnWidth(tabPage.getResources().getDimensionPixelSize(R.dimen.grid_view_width));
                    } else {
                        gridView.setColumnWidth(tabPage.getResources().getDimensionPixelSize(R.dimen.grid_view_list_view_width));
                    }	                
                }
			}
		}
    }
	
	public void notifyListAdapterDataSetChanged() {
    	for (ListHolder list : lists.values()) {
    		list.listAdapter.notifyDataSetChanged();
    	}
    }
	
	public void resetListCurrentPageNumber() {
		for (ListHolder list : lists.values()) {
			list.currentPage = 1;
		}
    }
	
	/**
	 * No bounds are checked here; only checkForEndOfList guards the decrement.
	 */
	public void incrementCurrentPageNumber(String id) {		
		getListHolder(id).currentPage++;
    }
    
	public void decrementCurrentPageNumber(String id) {
        getListHolder(id).currentPage--;
    }
	
	public int getCurrentPageNumber(String id) {
        return getListHolder(id).currentPage;
    }
	
	public void setHasLoadedEntireListForAllLists(boolean hasLoadedEntireList) {
        for (String id : lists.keySet()) {
        	setHasLoadedEntireList(hasLoadedEntireList, id);
        }
    }
	
	public void setHasLoadedEntireList(boolean hasLoadedEntireList, String id) {
		getListHolder(id).hasLoadedEntireList = hasLoadedEntireList;
    }
	
	public void checkForEndOfList(PopulateTabContext task, int contentSize) {
		checkForEndOfList(task, contentSize, LibraryListType.BOOKS.name());    		
	}
    
    /**
     * A list stays open when a task returned a full page for the current page number, or the
     * result is for a different page than the list now holds. Example with pageSize 24 on page 3:
     * 24 items keep paging on; 10 items mark the end; 0 items also end it and move the page back
     * to 2. A null task ends the list.
     */
    public void checkForEndOfList(PopulateTabContext task, int contentSize, String id) {
    	int currentPageNumber = getCurrentPageNumber(id);
    	if (task != null && (currentPageNumber != task.pageNumber || contentSize >= task.pageSize)) {
			setHasLoadedEntireList(false, id);
		} else {
			if (contentSize == 0 && currentPageNumber > 1) { // no new items edge case. keep the page number the same.
				decrementCurrentPageNumber(id);
			}
			setHasLoadedEntireList(true, id);
		}    	
    }
		
	/**
	 * Adapters that implement DownloadStatusListener are registered for batch download status;
	 * TabPage removes them again in onDestroy.
	 */
	public void registerListeners() {
    	for (ListHolder list : lists.values()) {
    		if (list.listAdapter instanceof DownloadStatusListener){
    			DownloadListenerManager.getInstance().addBatchDownloadStatusListener((DownloadStatusListener)list.listAdapter);
    		}
    	}
	}

	public void unregisterListeners()  {
    	for (ListHolder list : lists.values()) {
    		if (list.listAdapter instanceof DownloadStatusListener){
    			DownloadListenerManager.getInstance().removeDownloadStatusListener((DownloadStatusListener) list.listAdapter);
    		}
    	}
	}

	/**
	 * Asks for a new page when fewer than 5 items lie below the visible window. Example: first 10,
	 * visible 8, total 22 gives barrier 18 and 4 free items, so it loads. Zero visible items, a
	 * running update, a fully loaded list or canShowMore false each block the request.
	 */
	public abstract class TabPageOnScrollListener implements OnScrollListener {

		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			int visibleBarrier = firstVisibleItem + visibleItemCount;
        	int freeItems = totalItemCount - visibleBarrier;
        	if (freeItems < 5 && visibleItemCount > 0 && !tabPage.isUpdating() && !hasLoadeadList() && tabPage.canShowMore()) {
        		onNeedToLoadNextPage();
    		}
		}
		
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Do nothing
		}
		
		protected abstract boolean hasLoadeadList();
		protected abstract void onNeedToLoadNextPage();
		
	}
	
	/**
	 * AbsListView holds one scroll listener, so this forwards every callback to each added
	 * listener in the order added.
	 */
	public class MultipleOnScrollListener implements OnScrollListener {
		ArrayList<OnScrollListener> listeners = new ArrayList<AbsListView.OnScrollListener>();
		
		public boolean add(OnScrollListener object) {
			return listeners.add(object);
		}

		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			for (OnScrollListener onScrollListener : listeners) {
				onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		}

		public void onScrollStateChanged(AbsListView view, int scrollState) {
			for (OnScrollListener onScrollListener : listeners) {
				onScrollListener.onScrollStateChanged(view, scrollState);
			}
		}
		
	}
}
