/*
 * Records analytics events and keeps A/B test configurations current. trackEvent stores an event
 * through AnalyticsProvider on a background task, then queues a sync that, when the device is
 * connected, sends stored events in batches of at most 25 and deletes every one the service
 * accepts or rejects. Test configurations are read from local storage and, when missing or
 * expired, refetched from the service using the stored test key; a successful fetch replaces the
 * stored key and all stored configurations.
 */
package com.garridex.readerlibrary.analytics;

import android.content.Context;

import com.garridex.readerlibrary.api.AnalyticsService;
import com.garridex.readerlibrary.api.IServiceConfiguration;
import com.garridex.readerlibrary.api.analytics.GetTestsResponse;
import com.garridex.readerlibrary.api.analytics.SubmitEventsResponse;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AnalyticsManager {

	private static final int MAX_EVENTS_TO_SYNC = 25;
	private static final String TAG = "AnalyticsManager";
	/**
	 * Static and single-threaded, so event syncs from every manager run one at a time in
	 * submission order and never send the same stored events concurrently.
	 */
	private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor();

	private AnalyticsProvider mProvider;
	private AnalyticsService mService;

	public AnalyticsManager(Context context, IServiceConfiguration config) {
		mProvider = new AnalyticsProvider(context);
		mService = new AnalyticsService(config);
	}

	/**
	 * Saving before scheduling lets the queued sync find this event in storage.
	 */
	public void trackEvent(AnalyticsServiceEvent event) {
		new StatelessAsyncTask() {
			@Override
			protected void doTask() {
				mProvider.saveAnalyticsEvent(event);
				scheduleEventSync();
			}
		}.submit();
	}

    /**
     * The event is never saved through mProvider, so SyncEventsRunnable never resends it; it is
     * submitted once as a one-element list.
     */
    public void trackGPBEvent(AnalyticsServiceEvent event) {
        final AnalyticsServiceEvent eventParam = event;
        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                List<AnalyticsServiceEvent> events = new ArrayList<>();
                events.add(eventParam);
                mService.submitGPBAnalyticsEvents(events);
            }
        }.submit();
    }

	/**
	 * Makes its network request on the calling thread. Returns null when the fetch fails, or when
	 * the fetched set lacks this name or holds an expired entry for it.
	 */
	public TestConfiguration getTestConfiguration(String name) {
		TestConfiguration ret = mProvider.getTestConfiguration(name);
		if (ret == null || !ret.isValid()) {
			final String testKey = mProvider.getTestKey();
			//If this fails, the ret will be null. If the ret is null then just return
			//the control
			GetTestsResponse response = mService.getTests(testKey);
			if (response != null && response.getResult() == GetTestsResponse.GetTestsRequestResult.Success) {
				mProvider.setTestKey(response.getTestKey());
				mProvider.setTestConfigurations(response.getTests().values());
				ret = (TestConfiguration) response.getTests().get(name);
				if (ret == null || !ret.isValid()) {
                    ret = null;
                }
			} else {
                ret = null;
            }
		}
		return ret;
	}

	public void scheduleTestSync() {
		new StatelessAsyncTask() {
			@Override
			protected void doTask() {
				syncTests();
			}
		}.submit();
	}

	/**
	 * A failed or null response leaves the stored key and configurations unchanged.
	 */
	public void syncTests() {
		final String testKey = mProvider.getTestKey();
		GetTestsResponse response = mService.getTests(testKey);
		if (response != null && response.getResult() == GetTestsResponse.GetTestsRequestResult.Success) {
			mProvider.setTestKey(response.getTestKey());
			mProvider.setTestConfigurations(response.getTests().values());
		}
	}

	public void scheduleEventSync() {
		QUEUE.submit(new SyncEventsRunnable());
	}

	private class SyncEventsRunnable implements Runnable {

		@Override
		public void run() {
			// When offline nothing is read or sent; stored events wait for the next scheduled
			// sync.
			if (!Application.getAppComponent().connectionUtil().isConnected()) {
				return;
			}
			try {
				List<AnalyticsServiceEvent> events = mProvider.getUnsentEvents();
				final List<AnalyticsServiceEvent> eventsToSend = new ArrayList<AnalyticsServiceEvent>(MAX_EVENTS_TO_SYNC);
				// With 60 stored events the batches hold 25, 25 and 10; removeAll drops the same
				// instances just sent, so the loop always ends.
				while (events.size() > 0) {
					eventsToSend.clear();
					eventsToSend.addAll(events.subList(0, Math.min(events.size(), MAX_EVENTS_TO_SYNC)));
					final SubmitEventsResponse response = mService.submitAnalyticsEvents(eventsToSend);

					if (response != null) {
						// Rejected events are deleted like accepted ones; a null response deletes
						// nothing, so that batch stays stored and is retried on a later sync.
						mProvider.removeEvents(response.getAcceptedEvents());
						//Add the rejected events to allow them to drop off
						List<String> rejectedEvents = new ArrayList<String>(response.getRejectedEvents().keySet());
						mProvider.removeEvents(rejectedEvents);
					}
					events.removeAll(eventsToSend);
				}
			} catch (Exception e) {
				Log.e(TAG, "Error in Sending Events", e);
			}
		}
	}
}
