/*
 * Downloads the user's countable stats from the stat service and passes them to statsProvider for
 * syncing. No client data is sent beyond the user, so the request data is an empty
 * SimpleBatchData. SocialGetCountableStatsResponseHandler parses the reply into a list of IStat
 * values, and onRequestSuccess reads that list.
 */
package com.mirivio.android.readinglife.synching;

import com.mirivio.android.content.User;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;
import com.mirivio.android.providers.responsehandlers.SocialGetCountableStatsResponseHandler;
import com.mirivio.android.readinglife.statsengine.IStat;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

/**
 * Sync stats from the server
 */
class GetCountableStatsRequest extends SocialRequest<List<? extends IStat>, SimpleBatchData> {

	GetCountableStatsRequest(SocialRequestBuilder builder, SocialRequestHelper socialRequestHelper, ExecutorService socialRequestThread) {
		super(builder, socialRequestHelper, socialRequestThread);
	}

	@Override
	SimpleBatchData getRequestData(final User user) {
		return new SimpleBatchData();
	}

	@Override
	String getRequestBody(final User user, final SimpleBatchData requestData) throws IOException {
		return builder.buildGetCountableStatsRequestBody(user);
	}

	@Override
	IResponseHandler<List<? extends IStat>> getResponseHandler() {
		return new SocialGetCountableStatsResponseHandler();
	}

	@Override
	void onRequestSuccess(final User user, final IResponseHandler<List<? extends IStat>> responseHandler, final SimpleBatchData requestData) {
		List<? extends IStat> result = responseHandler.getResult();
		// Passes the parsed list on unchanged; any merging with local stats happens inside
		// statsProvider.
		statsProvider.syncStatsFromServer(user, result);
	}

	@Override
	String getRequestURL() {
		final String baseURL = socialRequestHelper.getSocialURLBase();
		return String.format(Locale.US, "%s/StatService/stats/count/1.0", baseURL);
	}
}
