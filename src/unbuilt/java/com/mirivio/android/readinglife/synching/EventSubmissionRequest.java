/*
 * Uploads locally recorded stats and per-content reading days to the event service in batches,
 * then marks what was sent as synched. getRequestData collects both collections from
 * statsProvider. EventSubmissionData splits them into chunks of at most ten, taking stats first
 * and reading days only after every stat is gone. onRequestSuccess marks the stats and dates
 * carried in its request data as synched, and an empty handler ignores the reply.
 */
package com.mirivio.android.readinglife.synching;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.User;
import com.mirivio.android.providers.responsehandlers.EmptyResponseHandler;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;
import com.mirivio.android.readinglife.statsengine.ReadingDays;
import com.mirivio.android.readinglife.statsengine.Stat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

/**
 * Submit stats and reading days to the server
 */
class EventSubmissionRequest extends SocialRequest<Void, EventSubmissionRequest.EventSubmissionData> {

	EventSubmissionRequest(SocialRequestBuilder builder, SocialRequestHelper socialRequestHelper, ExecutorService socialRequestThread) {
		super(builder, socialRequestHelper, socialRequestThread);
	}

	@Override
	EventSubmissionData getRequestData(final User user) {
		EventSubmissionData stats_and_dates = new EventSubmissionData();
		stats_and_dates.stats = statsProvider.getStatsForSynching(user);
		stats_and_dates.datesByContentId = statsProvider.getReadingDayDatesByContentId(user);
		return stats_and_dates;
	}

	@Override
	String getRequestBody(final User user, final EventSubmissionData requestData) throws IOException {
		return builder.buildEventSubmissionRequestBody(user, requestData.stats, requestData.datesByContentId);
	}

	@Override
	IResponseHandler<Void> getResponseHandler() {
		return new EmptyResponseHandler();
	}

	@Override
	void onRequestSuccess(final User user, final IResponseHandler<Void> responseHandler, final EventSubmissionData requestData) {
				// Skips marking when either collection is null, because the mark calls receive
				// them directly.
				if (requestData.isGood()) {
					Log.d(EventSubmissionRequest.class.getName(), "SUCCESS - " + requestData.toString());
					Log.d(EventSubmissionRequest.class.getName(), "extra data is good - marking as synched");
					statsProvider.markStatsAsSynched(user, requestData.stats);
					statsProvider.markDatesAsSynched(user, requestData.datesByContentId);
				}
	}

	@Override
	String getRequestURL() {
		final String baseURL = socialRequestHelper.getSocialURLBase();
		return String.format(Locale.US, "%s/EventService/events/submit/1.0", baseURL);
	}

	static class EventSubmissionData implements BatchData<EventSubmissionData> {
		private List<Stat> stats = new ArrayList<Stat>();
		private Collection<ReadingDays> datesByContentId = new HashSet<ReadingDays>();

		private boolean isGood() {
			return stats != null && datesByContentId != null;
		}

		@Override
		public String toString() {
			return stats.toString() + " & " + datesByContentId.toString();
		}

		@Override
		public EventSubmissionData getNextBatch() {
			EventSubmissionData toReturn = new EventSubmissionData();

			// Stats, then dates
			toReturn.stats = new ArrayList<Stat>();
			toReturn.datesByContentId = new HashSet<ReadingDays>();

			// Moves up to ten stats from the front of the list into the batch. For example, 23
			// stats give batches of 10, 10 and 3, and only the fourth call starts on reading days.
			if (!stats.isEmpty()) {
				int i = Math.min(10, stats.size());
				while (i > 0) {
					toReturn.stats.add(stats.remove(0));
					i--;
				}
			} else if (!datesByContentId.isEmpty()) {
				// The source is a HashSet, so the order of the ten chosen days is undefined. They
				// are removed with removeAll after the loop, because removing them while iterating
				// would throw ConcurrentModificationException.
				int i = 0;
				for (ReadingDays dates : datesByContentId) {
					toReturn.datesByContentId.add(dates);
					i++;

					if (i >= 10) {
						break;
					}
				}
				datesByContentId.removeAll(toReturn.datesByContentId);
			}

			return toReturn;
		}

		@Override
		public boolean hasNextBatch() {
			// Stays true while either collection holds items, so batching continues through the
			// stats and then the reading days.
			return ! stats.isEmpty() || ! datesByContentId.isEmpty();
		}
	}
}
