/*
 * Fetches the user's awards from the achievement service incrementally and saves them locally.
 * getRequestBody sends the last award sync time stored in settings. onRequestSuccess saves the
 * returned awards, then stores the server's last-updated time, which the next request sends. No
 * other client data is needed, so the request data is an empty SimpleBatchData.
 */
package com.mirivio.android.readinglife.synching;

import com.mirivio.android.content.User;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;
import com.mirivio.android.providers.responsehandlers.SocialGetUserAchievementsResponseHandler;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.readinglife.awardsengine.awards.Award;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

/**
 * Sync awards from the server
 */
class GetUserAchievementsRequest extends SocialRequest<List<Award>, SimpleBatchData> {

	GetUserAchievementsRequest(SocialRequestBuilder builder, SocialRequestHelper socialRequestHelper, ExecutorService socialRequestThread) {
		super(builder, socialRequestHelper, socialRequestThread);
	}

	@Override
	SimpleBatchData getRequestData(final User user) {
		return new SimpleBatchData();
	}

	@Override
	String getRequestBody(final User user, final SimpleBatchData requestData) throws IOException {
		// Read each time a body is built, so it holds the value written by the last successful
		// sync.
		long lastUpdateTime = SettingsProvider.LongPrefs.SETTINGS_LAST_AWARD_SYNC_TIME.get();
		return builder.buildGetUserAchievementsBody(user, lastUpdateTime);
	}

	@Override
	IResponseHandler<List<Award>> getResponseHandler() {
		return new SocialGetUserAchievementsResponseHandler();
	}

	@Override
	void onRequestSuccess(final User user, final IResponseHandler<List<Award>> responseHandler, final SimpleBatchData requestData) {
		List<Award> result = responseHandler.getResult();
		awardsProvider.saveAwards(user, result);

		// Save the last updated time; it is sent with the next request.
		long lastUpdatedTime = ((SocialGetUserAchievementsResponseHandler) responseHandler).getLastUpdated();
		// A zero or negative value leaves the stored time unchanged, so a reply without a usable
		// timestamp does not reset the sync point.
		if (lastUpdatedTime > 0) {
			SettingsProvider.LongPrefs.SETTINGS_LAST_AWARD_SYNC_TIME.put(lastUpdatedTime);
		}
	}

	@Override
	String getRequestURL() {
		final String baseURL = socialRequestHelper.getSocialURLBase();
		return String.format(Locale.US, "%s/AchievementService/user/achievements/get/1.0", baseURL);
	}
}
