/*
 * Base activity for a tab that fills a TabListController's lists from a content provider in
 * background tasks, one page at a time. onCreate builds the controller, sets the layout and wires
 * the lists through setupView and setupTabs, chooses the view type, then starts the first load;
 * onDestroy cancels the running task and unregisters download listeners. Each load goes through
 * populateTab, which builds a context with the BOOKS page number and passes a new task to
 * cancelCurrentTask; a task started while another runs is submitted from that one's onCancelled.
 * Progress adds items to all adapters, and the finished result sets the end-of-list flag that
 * gates paging on scroll.
 */
package com.mirivio.android.screens;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import com.mirivio.android.Application;
import com.mirivio.android.ContextMenuDelegate;
import com.mirivio.android.OptionsMenuDelegate;
import com.mirivio.android.R;
import com.mirivio.android.config.Tab;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.library.LibraryListType;
import com.mirivio.android.providers.PopulateTabContext;
import com.mirivio.android.reviews.SignInReviewDelegate;
import com.mirivio.android.tasks.IProgressReporter;
import com.mirivio.android.tasks.KoboAsyncTask;

public abstract class TabPage extends KoboActivity implements View.OnLongClickListener {

    public static final String PREVIOUS_PAGE = TabPage.class.getName() + ".previousPage";

	/**
	 * Set in onPreExecute and cleared when the current task ends or is cancelled; isUpdating reads
	 * it so scrolling does not request another page meanwhile.
	 */
	private boolean contentLoading;

    private Bundle session;
    /**
     * The task now loading, or the one queued behind a task being cancelled.
     */
    protected PopulateTabListTask<?> currentTask;
    protected View progressLarge;
    protected View errorLayout;
    protected TabListController listController; 
    
    protected void setContentLoading(boolean isContentLoading) {
    	contentLoading = isContentLoading;
    }

	public boolean isContentLoading() {
		return contentLoading;
	}
		
	public boolean isUpdating() {
		return isContentLoading();
	}
	
	public class PopulateTabPageTask extends PopulateTabListTask<Tab> {
		
		public PopulateTabPageTask(PopulateTabContext context) {
    		super(context);
    	}

		@Override
		protected Tab doBackgroundTask(Void... params) {
			// The context carries this task as its reporter, so progress reported through it
			// reaches onProgressUpdate via publishProgress.
			return contentProvider.populateTab((PopulateTabContext) taskContext);
		}
		
		@Override
		protected void onPostExecute(Tab tab) {
			// A null tab skips the check, leaving the end-of-list flag unchanged.
			if (tab != null) {
				// Runs before super.onPostExecute so the end-of-list flag is set before
				// currentTask is cleared. Only the BOOKS page is checked. A tab the store answered with no
				// items has no content list: an empty page, the end of the list.
				listController.checkForEndOfList((PopulateTabContext) taskContext, tab.getContent() == null ? 0 : tab.getContent().size());
			}
			super.onPostExecute(tab);
		}
	}

    public abstract class PopulateTabListTask<Result> extends KoboAsyncTask<Void, Object, Result> implements IProgressReporter<Object> {

    	protected boolean startedLoading = false;
    	private PopulateTabListTask<?> nextTask;
		
    	public PopulateTabListTask(PopulateTabContext task) {
    		super(task);
            if (task != null) {
            	// Makes this task the context's reporter, so reportProgress publishes to the UI
            	// thread.
            	task.reporter = this;
            } else {
            	new PopulateTabContext();
            }
    	}
    	
		@Override
		protected void onPreExecute() { // UI
            setContentLoading(true);
		}

		@Override
		protected final void onProgressUpdate(Object... result) { // UI
			if (!isCancelled()) {
				// When the subclass refuses anonymous updates and the user is anonymous, the task
				// cancels itself without interrupting, and onCancelled clears the lists.
				if (!receiveUpdatesWhileAnonymous() && Application.getAppComponent().userProvider().isAnonymousUser()) {
					cancel(false);
				} else {
					// Runs once per task on the first progress batch; for page 1 this clears the
					// adapters, so old items stay visible until new data arrives.
					if (!startedLoading) {
						startedLoading = true;
						onStartLoadingContent();
					}
					// Only Tab and Content objects are handled; anything else in a batch is
					// ignored.
					for(Object object : result) {
						if (object instanceof Tab) {                        	
							onTabLoaded((Tab) object);
						} else if (object instanceof Content) {
							onContentLoaded((Content) object);
						}
					}
				}
			}
		}
		
		protected void onStartLoadingContent() {
			onStartLoadingContentItems(((PopulateTabContext) taskContext).pageNumber);
		}
		
		protected void onContentLoaded(Content content) {
			listController.addToAllListAdapters(content);
		}

		protected void onTabLoaded(Tab tab) {
		}

		@Override
		public void reportProgress(Object... values) {
			publishProgress(values);
		}
		
		@Override
		protected void onPostExecute(Result result) { // UI
			setContentLoading(false);
			findViewById(R.id.progress_small).setVisibility(View.GONE);
			// Emptiness is judged by the BOOKS adapter alone.
			if (listController.isEmpty()) {
				displayEmptyState();
			}
			currentTask = null;
		}
		
		/**
		 * Synchronized with onCancelled, so the queued task is set or read under the same lock.
		 */
		public synchronized void setCancellationTask(PopulateTabListTask<?> task) {
			this.nextTask = task;
		}
		
		@Override
		protected synchronized void onCancelled() {
			// Every cancellation clears all adapters, including one made to start a replacement
			// task.
			listController.clearListAdapter();
			// When cancelCurrentTask replaced this task, currentTask already points to the new
			// one, so the loading flag stays set for it.
			if (currentTask == this) {
				setContentLoading(false);
				currentTask = null;
			}
			// The queued task is submitted only if it has not been started.
			if (nextTask != null && nextTask.getStatus() == AsyncTask.Status.PENDING) {
				synchronized (nextTask) {
					nextTask.submit();
				}
			}
        }

    }

	protected int getLayoutId() {
		return R.layout.tab_content;
	}	
    
    protected TabListController createListController() {
    	return new TabListController(this, true);
    }
    
	protected void restoreSavedTabState(Bundle savedInstanceState) {		
	}	
	
	/**
	 * Page numbers go back to 1 before the load, so the request starts from the first page.
	 */
	protected void initTab(ContentSource source) {
    	listController.resetListCurrentPageNumber();
    	populateTab(source);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// No anonymous user is fetched here: in this version a missing user already counts as
    	// anonymous (UserProvider.isAnonymousUser), which onProgressUpdate checks.
    	super.onCreate(savedInstanceState);

        listController = createListController();

        setupView(getLayoutId());
        if (savedInstanceState != null) {
            // A missing saved key falls back to GridView, while a fresh start uses ListView.
            int tabViewType = savedInstanceState.getInt("View Type", TabViewType.toInt(TabViewType.GridView));
            listController.setListAdapterViewType(TabViewType.fromInt(tabViewType));
        } else {
            listController.setListAdapterViewType(TabViewType.ListView);
        }

        // always fetch fresh content if possible
        ContentSource source = ContentSource.FROM_REMOTE; 
        if (savedInstanceState != null) {
            restoreSavedTabState(savedInstanceState);
        }            
        initTab(source);
        
    	// Download listeners are registered after the first load has been started.
    	listController.registerListeners();        
        
    }
    
    /**
     * Taken lazily from the intent extras, or an empty Bundle when there are none.
     */
    protected synchronized Bundle getSession() {
        if (session == null) {
            session = getIntent().getExtras();
            if (session == null) {
            	session = new Bundle();
            }
        }
        return session;
    }
    
    @Override
    protected OptionsMenuDelegate initOptionsMenuDelegate() {
    	return new TabPageOptionsMenuDelegate(TabPage.this);
    }
    
    @Override
    protected ContextMenuDelegate initContextMenuDelegate() {
    	return new TabPageContextMenuDelegate(TabPage.this);
    }

    @Override
    protected void onDestroy() {
        // Passing null cancels any running task and queues nothing behind it.
        cancelCurrentTask(null);
        listController.unregisterListeners();
        super.onDestroy();
    }

    /**
     * Page counters and end-of-list flags are reset before the views are built.
     */
    protected void setupView(int layoutId) {    	
    	listController.resetListCurrentPageNumber();
    	listController.setHasLoadedEntireListForAllLists(false);
    	
        setContentView(layoutId);
        
        setupTabs();
        
        progressLarge = findViewById(R.id.progress_large);

    }

    protected void setupTabs() {
    	listController.findListView();
    	listController.clearListViewAdapter();
        // Header and footer views must be added before GridView adapter is set
        addListHeaders();        
        listController.setListViewAdapter();
        listController.setListViewOnScrollListener();
    }
    
    protected void addListHeaders() {
    }

    protected void setLargeProgressVisibility(int visibility) {
    	if (null != progressLarge) {
    		progressLarge.setVisibility(visibility);
    	}
    }

    protected void onChangedViewType(TabViewType viewType) {
    	setListAdapterViewType(viewType);
    	updateSavedViewType(viewType);
    	notifyListAdapterDataSetChanged();
    }
    
    protected void updateSavedViewType(TabViewType viewType) {
    	settingsProvider.setViewTypePreference(TabViewType.toInt(viewType));
    }
    
    protected void setListAdapterViewType(TabViewType viewType) {
    	listController.setListAdapterViewType(viewType);
    }
    
    protected void notifyListAdapterDataSetChanged() {
    	listController.notifyListAdapterDataSetChanged();
    }
    
    protected boolean allowOfflinePaging() {
    	return false;
    }
    
    /**
     * Paging needs a connection unless a subclass allows offline paging.
     */
    protected boolean canShowMore() {
    	return allowOfflinePaging() || Application.getAppComponent().liveContentRepository().isConnected();
    }
    
    /**
     * The page number is raised before the request is built.
     */
    public void loadNextPage(String id) {
    	listController.incrementCurrentPageNumber(id);
		populateTab(ContentSource.FROM_REMOTE, id);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	// Stores the BOOKS adapter's view type under the key onCreate reads back.
    	outState.putInt("View Type", TabViewType.toInt(getCurrentListAdapter().getViewType()));
    	super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
         super.onPrepareDialog(id, dialog);
    }

	protected boolean receiveUpdatesWhileAnonymous () {
		return true;
	}
	
	protected void displayEmptyState () {
        setLargeProgressVisibility(View.GONE);
        getErrorLayout().setVisibility(View.VISIBLE);
	}
	
	/**
	 * The error layout is inflated from its stub on first use only; its button retries through
	 * loadItems.
	 */
	private View getErrorLayout() {
        if (errorLayout == null) {
        	ViewStub stub = (ViewStub) findViewById(R.id.error_layout_stub);
            errorLayout = stub.inflate();
            View errorLayoutButton = errorLayout.findViewById(R.id.error_button);
            errorLayoutButton.setOnClickListener(new View.OnClickListener() {		
				@Override
				public void onClick(View v) {
					loadItems();
				}
			});
        }
		return errorLayout;
	}	
	
	/**
	 * Hides the error layout, shows the large spinner and reloads from page 1.
	 */
	protected void loadItems() {
		if (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
			errorLayout.setVisibility(View.GONE);
		}
        setLargeProgressVisibility(View.VISIBLE);
    	listController.resetListCurrentPageNumber();
		populateTab(ContentSource.FROM_REMOTE);
	}
    
	@Override
	public void refreshContents(ContentSource source) {
		performRefresh(source);
		super.refreshContents(source);
	}
	
	protected void performRefresh(ContentSource source) {
        setLargeProgressVisibility(View.VISIBLE);
        listController.clearListAdapter();        
        initTab(source);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The purchase delegate gets the result first, then the review delegate; only if neither
		// handles it does the activity's own handling run.
		SignInPurchaseDelegate purchaseDelegate = new SignInPurchaseDelegate(this, null, new SignInPurchaseDelegate.SignInPurchaseDelegateAdapter(this), true);
		boolean retval = purchaseDelegate.onActivityResult(requestCode, resultCode, data);
		if (!retval) {
			SignInReviewDelegate reviewDelegate = new SignInReviewDelegate(this, null);
			retval = reviewDelegate.onActivityResult(requestCode, resultCode, data);
		}
		if (!retval) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
    protected abstract String getTabServerName();
	
	protected Tab makeTabForRequest() {
		Tab tab = new Tab();
		tab.setName(getTabServerName());
		return tab;
	}

	protected PopulateTabContext createPopulateTabContext(ContentSource source) {
		// The page number comes from the BOOKS list and the page size is 24; checkForEndOfList
		// compares the returned item count against it.
		return new PopulateTabContext(makeTabForRequest(), listController.getCurrentPageNumber(LibraryListType.BOOKS.name()), 24, source, false);
	}
	
	protected void onStartLoadingContentItems(int pageNumber) {
		// Page 1 replaces the lists; later pages append to them.
		if (pageNumber == 1) {
			listController.clearListAdapter();
		}
		setLargeProgressVisibility(View.GONE);
		findViewById(R.id.progress_small).setVisibility(View.VISIBLE);
	}

	private void populateTab(ContentSource source) {
		String[] ids = listController.getListIds();
		populateTab(source, ids);
	}
	
	protected void populateTab(ContentSource source, String... tabList) {
		PopulateTabContext task = createPopulateTabContext(source);
		cancelCurrentTask(createPopulateTabListTask(task));
	}

	protected PopulateTabListTask<?> createPopulateTabListTask(PopulateTabContext task) {
    	return new PopulateTabPageTask(task);
    }
    
	
    /**
     * With a task running, the new one is queued on it and the running one cancelled without
     * interrupting; otherwise the new one is submitted at once. Either way currentTask becomes the
     * argument, which may be null.
     */
    public void cancelCurrentTask(PopulateTabListTask<?> task) {
    	if (currentTask != null) {
			currentTask.setCancellationTask(task);
			currentTask.cancel(false);
		} else if (task != null) {
			task.submit();
		}
		currentTask = task;
    }
    
    protected BaseContentListAdapter getCurrentListAdapter() {
    	// The BOOKS adapter stands for the page when saving the view type.
    	return listController.getListAdapter(LibraryListType.BOOKS.name());
    }
    
	protected abstract BaseContentListAdapter createListAdapter(Shelf shelf);
}
