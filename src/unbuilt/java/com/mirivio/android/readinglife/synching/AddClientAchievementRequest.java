/*
 * Uploads a user's completed awards that have not been synced yet to the achievement service, then
 * marks them as synced once the server accepts them. getRequestData collects the unsynced awards
 * into an AddAchiemeventData, and getRequestBody serialises that list through the shared request
 * builder. onRequestSuccess receives the same data object, so it flags the awards that were sent.
 * The reply has no payload, so an empty response handler is used.
 */
package com.mirivio.android.readinglife.synching;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.User;
import com.mirivio.android.providers.responsehandlers.EmptyResponseHandler;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;
import com.mirivio.android.readinglife.awardsengine.awards.Award;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

/**
 * Add client awards to the server.
 */
public class AddClientAchievementRequest extends SocialRequest<Void, AddClientAchievementRequest.AddAchiemeventData> {

	AddClientAchievementRequest(SocialRequestBuilder builder, SocialRequestHelper socialRequestHelper, ExecutorService socialRequestThread) {
		super(builder, socialRequestHelper, socialRequestThread);
	}

	@Override
	String getRequestBody(final User user, final AddAchiemeventData requestData) throws IOException {
		return builder.buildAddClientAcheivementRequestBody(user, requestData.awards);
	}

	@Override
	AddAchiemeventData getRequestData(final User user) {
		AddAchiemeventData result = new AddAchiemeventData();
		// Only awards that are both complete and not yet synced are collected, and this list is
		// what onRequestSuccess later marks.
		result.awards = awardsProvider.getUnsyncedCompleteAwards(user);
		return result;
	}

	@Override
	IResponseHandler<Void> getResponseHandler() {
		return new EmptyResponseHandler();
	}

	@Override
	public String getRequestURL() {
		final String baseURL = socialRequestHelper.getSocialURLBase();
		return String.format(Locale.US, "%s/AchievementService/user/achievements/add/1.0", baseURL);
	}

	@Override
	void onRequestSuccess(final User user, final IResponseHandler<Void> responseHandler, final AddAchiemeventData requestData) {
		Log.d(AddClientAchievementRequest.class.getName(), "SUCCESS - " + requestData.toString());
		Log.d(AddClientAchievementRequest.class.getName(), "extra data is good - marking as synched");
		// Marks the list carried in the request data rather than querying the provider again.
		awardsProvider.markAwardsAsSynced(user, requestData.awards);
	}

	static class AddAchiemeventData implements BatchData<AddAchiemeventData> {
		private List<Award> awards = new ArrayList<Award>();

		@Override
		public String toString() {
			return awards.toString();
		}

		@Override
		public AddAchiemeventData getNextBatch() {
			AddAchiemeventData to_return = new AddAchiemeventData();

			to_return.awards = new ArrayList<Award>(awards);
			awards.clear();

			return to_return;
		}

		@Override
		public boolean hasNextBatch() {
			return ! awards.isEmpty();
		}
	}
}
