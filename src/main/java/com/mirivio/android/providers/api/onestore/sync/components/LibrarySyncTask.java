/*
 * Starts one library sync per instance: startSync builds the sync component, injects the bridge,
 * starts it and returns its event stream, and cancelSync stops it with a canceled status. The
 * injector is a static shared by every instance, and other classes in this package, such as the
 * post-tasks handler, read it through injector().
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import com.mirivio.android.Application;
import com.mirivio.android.providers.api.onestore.sync.LibrarySyncStatus;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;

import io.reactivex.Flowable;

import javax.inject.Inject;

public final class LibrarySyncTask {

	/**
	 * Replaced by each startSync and cleared by cancelSync, so it holds the component of the most
	 * recently started task that has not been canceled.
	 */
	private static LibrarySyncComponentsInjector mInjector;

	private final boolean mAllowNotifications;
	private final boolean mIgnorePreviousSyncTime;

	/**
	 * volatile so that isSyncInProgress, called from another thread, sees the flag set by
	 * startSync.
	 */
	private volatile boolean mSyncStarted;

	@Inject
	LibrarySyncBridge mBridge;

	public LibrarySyncTask(final boolean allowNotifications, final boolean ignorePreviousSyncTime) {
		mAllowNotifications = allowNotifications;
		mIgnorePreviousSyncTime = ignorePreviousSyncTime;
	}

	static LibrarySyncComponentsInjector injector() {
		return mInjector;
	}

	public Flowable<LibrarySyncEvent<?>> startSync() {
		if (mSyncStarted) {
			throw new IllegalStateException(
			        "startSync() cannot be called twice on the same object. Please create a new LibrarySyncTask to start library sync");
		}

		// Injection runs before the flag is set, so whenever mSyncStarted is true, mBridge is
		// non-null for isSyncInProgress and cancelSync.
		createComponentAndInject();
		mSyncStarted = true;
		mBridge.startSync();
		return mBridge.getEventsQueue();
	}

	public void cancelSync() {
		// Does nothing if startSync was never called.
		if (mSyncStarted) {
			mBridge.stopSync(LibrarySyncStatus.SYNC_FINISHED_CANCELED);
			mInjector = null;
		}
	}

	public boolean isSyncInProgress() {
		return mSyncStarted && !mBridge.isFinished();
	}

	private void createComponentAndInject() {
		mInjector = Application.getAppComponent().plus(
		        new LibrarySyncModule(mIgnorePreviousSyncTime, mAllowNotifications));

		mInjector.inject(this);
	}
}
