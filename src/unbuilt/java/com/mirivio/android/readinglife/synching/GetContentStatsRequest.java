/*
 * Downloads the user's content stats from the stat service and passes the resulting reading days
 * to statsProvider to merge locally. The request carries no client data: getRequestData returns an
 * empty SimpleBatchData, and the body is built from the user alone.
 * SocialGetContentStatsResponseHandler parses the reply, and onRequestSuccess reads its result.
 */
package com.mirivio.android.readinglife.synching;

import com.mirivio.android.content.User;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;
import com.mirivio.android.providers.responsehandlers.SocialGetContentStatsResponseHandler;
import com.mirivio.android.readinglife.statsengine.ReadingDays;

import java.io.IOException;
import java.util.Collection;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

/**
 * Sync reading days (based on content stats) from the server
 */
class GetContentStatsRequest extends SocialRequest<Collection<ReadingDays>, SimpleBatchData> {

	GetContentStatsRequest(SocialRequestBuilder builder, SocialRequestHelper socialRequestHelper, ExecutorService socialRequestThread) {
		super(builder, socialRequestHelper, socialRequestThread);
	}

	@Override
	SimpleBatchData getRequestData(final User user) {
		return new SimpleBatchData();
	}

	@Override
	String getRequestBody(final User user, final SimpleBatchData requestData) throws IOException {
		return builder.buildGetContentStatsRequestBody(user);
	}

	@Override
	IResponseHandler<Collection<ReadingDays>> getResponseHandler() {
		return new SocialGetContentStatsResponseHandler();
	}

	@Override
	void onRequestSuccess(final User user, final IResponseHandler<Collection<ReadingDays>> responseHandler, final SimpleBatchData requestData) {
		// The handler is the one created by getResponseHandler, so its result is the parsed
		// collection of reading days.
		Collection<ReadingDays> result = responseHandler.getResult();
		statsProvider.syncReadingDaysFromServer(user, result);
	}

	@Override
	String getRequestURL() {
		final String baseURL = socialRequestHelper.getSocialURLBase();
		return String.format(Locale.US, "%s/StatService/stats/content/1.0", baseURL);
	}
}
