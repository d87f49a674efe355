package com.mirivio.android.providers;

import com.mirivio.android.config.Tab;
import com.mirivio.android.screens.ContentSource;
import com.mirivio.android.tasks.IProgressReporter;

/**
 * A {@link PopulateTabContext} holds the options and context for populating a
 * given {@link Tab} and can be used to specify the page size and number to
 * load. Use {@link #isCancelled()} to check if the populating operation should
 * stop or not
 * 
 */
public class PopulateTabContext {

	public final int pageNumber;

	/** 
	 * Optional size of the page, may not be obeyed.
	 */
	public int pageSize;
	
	/**
	 * The raw source request for this context. This may not be literally obeyed
	 * by services but allows us to distinguish cases where local and / or
	 * network data be be prioritized or used for fall backs.
	 */
	public final ContentSource requestedSource;

	/**
	 * Tab being used
	 */
	public Tab tab;

	/**
	 * Whether or not to save Volumes
	 */
	public boolean saveVolumes;
	
	/**
	 * Whether or not to save mappings between the tab being populated and the volumes
	 */
	public boolean saveTabMapping;

	/**
	 * Leaves tab and reporter null and both save flags false.
	 */
	protected PopulateTabContext(int pageNumber, int pageSize, ContentSource requestedSource) {
		this.pageNumber = pageNumber;
		this.pageSize = pageSize;
		this.requestedSource = requestedSource;
	}
	
	public PopulateTabContext(Tab tab, int pageNumber, int pageSize, ContentSource requestedSource, boolean saveVolumes) {
		// Tab mappings are not saved unless requested.
		this(tab, pageNumber, pageSize, requestedSource, saveVolumes, false);
	}

	public PopulateTabContext(Tab tab, int pageNumber, int pageSize, ContentSource requestedSource,
			boolean saveVolumes, boolean saveTabMapping) {
		this(pageNumber, pageSize, requestedSource);
		this.tab = tab;
		this.saveVolumes = saveVolumes;
		this.saveTabMapping = saveTabMapping;
	}
	
	public PopulateTabContext() {
		// Defaults are page 1, 24 items per page and the remote source, with no tab and nothing
		// saved.
		this(1, 24, ContentSource.FROM_REMOTE);
	}

	public IProgressReporter<Object> reporter;

	/**
	 * Check if the populating operation should stop or not
	 * 
	 * @return {@code true} if the operation should stop or {@code false} if it
	 *         should continue
	 */
	public boolean isCancelled() {
		// Without a reporter the operation can never be cancelled.
		return this.reporter != null && this.reporter.isCancelled();
	}
	
	/**
	 * Check if the context is for i'mreading stuff.
	 */
	public boolean isPopulateImReadingContext(){
		// False when there is no tab or the tab has no id. Otherwise it matches one fixed tab id
		// by exact, case-sensitive comparison.
		return tab != null && tab.getId() != null && tab.getId().equals("abcdefff-ffff-ffff-ffff-fffffffffffd");
	}
}
