/*
 * Runs the follow-up work after a library sync ends, on an IO-scheduler background thread started
 * by doPostExecuteTasks. The constructor pulls its dependencies from the injector of the current
 * LibrarySyncTask, and the bridge supplies the content ids added and removed during the sync.
 * doTasks records the sync time for every outcome. It runs the notification, ratings, social,
 * next-reads and tag work only for SYNC_FINISHED_SUCCESS. It then refreshes current reads,
 * subscriptions, unsynced entitlements, saved reading sessions and delayed stat events, unless an
 * earlier step outside the try block throws. The ignorePreviousSyncTime flag forces both the
 * ratings-and-reviews fetch and the profile load.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import android.annotation.SuppressLint;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.garridex.readerlibrary.util.DateUtil;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.providers.NextReadsProvider;
import com.mirivio.android.providers.RatingProvider;
import com.mirivio.android.providers.RecommendationProvider;
import com.mirivio.android.providers.ReviewsProvider;
import com.mirivio.android.providers.SocialContentProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationsManager;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.api.onestore.readingSessions.ReadingSessionDataSender;
import com.mirivio.android.providers.api.onestore.sync.LibrarySyncStatus;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Completable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import javax.inject.Inject;

public final class LibrarySyncPostTasksHandler {

	@Inject
	BookDataContentChangedNotifier mBookDataContentChangedNotifier;
	@Inject
	ConfigurationUpdater mConfigurationUpdater;

	@Inject
	UserProvider mUserProvider;

	@Inject
	DebugPrefs mDebugPrefs;
	@Inject
	BookHelper mBookHelper;
	@Inject
	SubscriptionProvider mSubscriptionProvider;
	@Inject
	SettingsHelper mSettingsHelper;
	@Inject
	EntitlementsProvider mEntitlementsProvider;
	@Inject
	TagsProvider mTagsProvider;
	@Inject
	CurrentReadHelper mCurrentReadHelper;
	@Inject
	NextReadsProvider mNextReadsProvider;
	@Inject
	DeviceFactory mDeviceFactory;
	@Inject
	AnnotationsManager mAnnotationsManager;
	@Inject
	LibrarySyncBridge mBridge;
	@Inject
    ReadingSessionDataSender readingSessionDataSender;

	/**
	 * When true, ratings and reviews are fetched whatever the stored last-fetch time, and the
	 * profile load is forced even if this sync added no content.
	 */
	private final boolean mIgnorePreviousSyncTime;

	/**
	 * LibrarySyncTask.injector() is set only by startSync and cleared by cancelSync, so a handler
	 * must be built while a task is started and not canceled, or there is no injector to inject
	 * from.
	 */
	LibrarySyncPostTasksHandler(boolean ignorePreviousSyncTime) {
		LibrarySyncTask.injector().inject(this);
		mIgnorePreviousSyncTime = ignorePreviousSyncTime;
	}

	/**
	 * Returns at once; doTasks runs on an IO thread, and any exception it throws goes to the
	 * logging error action rather than to the caller.
	 */
	void doPostExecuteTasks(final LibrarySyncStatus syncResult) {
		Completable.fromAction(() -> doTasks(syncResult))
				   .subscribeOn(Schedulers.io())
				   .subscribe(Functions.EMPTY_ACTION,
							  RxHelper.errorAction(LibrarySyncPostTasksHandler.class.getSimpleName(), "Error executing post-library-sync tasks"));
	}

	// the sync-result specific tasks only run if sync was a success
	private void doTasks(final LibrarySyncStatus syncResult) {

		// One timestamp feeds both the last-sync and last-successful-sync settings, so on success
		// the two stored values are equal.
		final long standardDate = DateUtil.getStandardDate();

		saveSyncTime(standardDate);

		// Failed or canceled runs skip this whole block but still reach the steps after it.
		if (syncResult == LibrarySyncStatus.SYNC_FINISHED_SUCCESS) {
			// Read before saveSuccessfulSyncTime writes this run's time, so it reflects the state
			// from before this sync.
			final boolean isSyncPriorToThisReported =
			        !mSettingsHelper.hasCompletedSuccessfulLibrarySync();
			saveSuccessfulSyncTime(standardDate);

			fireLibrarySyncFinishedEvent();

			// if no successful sync was completed before:
			//    - update configuration
			//    - refresh recommendations
			//    - clean temporary entitlements
			try {
				if (isSyncPriorToThisReported) {
					updateConfigurationIfNeeded();
					RecommendationProvider.getInstance().syncRecommendations(true);
					cleanupTempEntitlements();
				}
				// An exception in any step here is logged and skips the steps after it in this
				// block, but the tasks after the catch still run.
				syncUserProfileIfNeeded();
				RatingProvider.getInstance().sendRatingsForUser();
				fetchRatingsAndReviewsIfNeeded();
				// Receives the content ids added during this sync, as gathered by the bridge.
				SocialContentProvider.getInstance().fetchAllRepliesToCommentsForCurrentUser(mBridge.getAccumulatedContentIdsAdded());
				mNextReadsProvider.fetchAndDownloadRelatedReads();
				// Tags are pushed first, so the shelf-sync-finished notice goes out only after
				// pushChanges returns.
				mTagsProvider.pushChanges();
				notifyTagsSyncFinished();
			}
			catch (final Exception exc) {
				Log.e("Library Sync", "Library Sync complete with errors", exc);
			}
		}
		// From here on the tasks run for every sync outcome, including failures and cancellation.
		updateCurrentReads();
		updateAvailableSubscriptionsIfNeeded();
		mBookHelper.sendUnsyncedEntitlements();
		// The pattern gives month/day/year with 24-hour time, formatted in the device's default
		// locale and time zone; the resulting string is what the reading-session sender receives.
		DateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		Date data = new Date();
		String currentDate = format.format(data);
		readingSessionDataSender.sendSavedReadingSessions(currentDate);
		// Stat events delayed while the sync ran are handled now that it has ended.
		Application.getAppComponent().socialRequestHelper().handleDelayedStatEvents();
	}

	private void cleanupTempEntitlements() {
		// Deletes the short-cover entitlements and gets back their content ids, which are then
		// reported as removed.
		final Collection deletedShortCoverEntitlements =
		        mEntitlementsProvider.deleteShortCoverEntitlementsAndReturnContentIds();
		// No added list is given, only the removed ids, so listeners receive this as a
		// removal-only change.
		mBookDataContentChangedNotifier.notifyLibrarySyncFinished(null, new ArrayList<>(deletedShortCoverEntitlements), TagsProvider.shouldHaveMagazines());
	}

	private void updateConfigurationIfNeeded() {
		mConfigurationUpdater.updateConfiguration(true);
	}

	private void saveSyncTime(final long syncTime) {
		SettingsProvider.LongPrefs.SETTINGS_LAST_LIBRARY_SYNC_TIME.put(syncTime);
	}

	private void saveSuccessfulSyncTime(final long syncTime) {
		SettingsProvider.LongPrefs.SETTINGS_LAST_SUCCESSFUL_SYNC_TIME.put(syncTime);
	}

	private void fetchRatingsAndReviewsIfNeeded() {
		// Fetches when forced or when the time since the stored ratings-and-reviews sync exceeds
		// the debug interval; for example, with now at 10000, last sync at 4000 and interval 5000,
		// 6000 > 5000 so both fetches run, while an interval of 6000 would skip them because the
		// test is strict.
		if (mIgnorePreviousSyncTime || (DateUtil.getStandardDate() - SettingsProvider.LongPrefs.SETTINGS_LAST_USER_RATINGS_AND_REVIEWS_SYNC_TIME.get()) > mDebugPrefs.getUserRatingsAndReviewsInterval()) {
			ReviewsProvider.getInstance().syncReviewsForUser();
			RatingProvider.getInstance().getUserRatings();
		}
	}

	private void syncUserProfileIfNeeded() {
		// Nothing happens unless the device factory allows this feature.
		if (mDeviceFactory.allowKoboLove()) {
			// The load is forced when this sync added any content or the caller asked to ignore
			// the previous sync time; otherwise a non-forced load is requested.
			final boolean userProfileNeedsSync = !mBridge.getAccumulatedContentIdsAdded().isEmpty() || mIgnorePreviousSyncTime;
			Log.d("Library Sync", "Syncing User Profile post library sync - forced: " + userProfileNeedsSync);
			mUserProvider.loadProfileSynchronously(userProfileNeedsSync);
		}
	}

	private void fireLibrarySyncFinishedEvent() {
		// Wraps the accumulated lists in new ArrayLists, so the notifier holds lists separate from
		// the ones the bridge returned.
		mBookDataContentChangedNotifier.notifyLibrarySyncFinished(
		        new ArrayList<>(mBridge.getAccumulatedContentIdsAdded()),
		        new ArrayList<>(mBridge.getAccumulatedContentIdsRemoved()), TagsProvider.shouldHaveMagazines());
	}

	/**
	 * The Disposable returned by subscribe is not kept, hence the suppressed lint check; errors go
	 * to the logging error action.
	 */
	@SuppressLint("RxLeakedSubscription")
	private void updateCurrentReads() {
		mCurrentReadHelper.updateCurrentRead(null)
						  .subscribe(Functions.EMPTY_ACTION,
									 RxHelper.errorAction(LibrarySyncPostTasksHandler.class.getSimpleName(), "Error updating current read"));
	}

	private void updateAvailableSubscriptionsIfNeeded() {
		mSubscriptionProvider.updateAvailableSubscriptionsIfNeeded();
	}

	private void notifyTagsSyncFinished(){
		mBookDataContentChangedNotifier.notifyShelfSyncFinished("");
	}
}
