/*
 * Looks up profiles for a list of user ids through the user service and returns them as a map of
 * strings. setUserIds must be called before the request runs, because the body is built from that
 * list. getResult stays null until onRequestSuccess stores the handler's map. Unlike the other
 * requests here, its constructor also takes an HMACGenerator, which is passed straight to
 * SocialRequest.
 */
package com.mirivio.android.readinglife.synching;

import com.mirivio.android.content.User;
import com.mirivio.android.providers.reponsehandlers.IResponseHandler;
import com.mirivio.android.providers.reponsehandlers.UserProfilesResponseHandler;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;

class UserProfilesRequest extends SocialRequest<Map<String,String>, SimpleBatchData>
{
	private Map<String,String> result;
	/**
	 * Passed as-is to buildUserProfilesRequestBody. A list that was never set reaches the builder
	 * as null.
	 */
	private List<String> userIds;

	UserProfilesRequest(final SocialRequestBuilder builder,
			final SocialRequestBuilder.HMACGenerator hmacGenerator, final SocialRequestHelper requestHelper,
			ExecutorService threadExecutor)
	{
		super(builder, hmacGenerator, requestHelper, threadExecutor);
	}

	public void setUserIds(List<String> userIds)
	{
		this.userIds  = userIds;
	}

	@Override
	SimpleBatchData getRequestData(User user)
	{
		return new SimpleBatchData();
	}

	@Override
	String getRequestBody(User user, SimpleBatchData requestData) throws IOException
	{
		return builder.buildUserProfilesRequestBody(user, userIds);
	}

	@Override
	IResponseHandler<Map<String,String>> getResponseHandler()
	{
		return new UserProfilesResponseHandler();
	}

	@Override
	void onRequestSuccess(User user, IResponseHandler<Map<String,String>> responseHandler,
			SimpleBatchData requestData)
	{
		result =  responseHandler.getResult();
	}

	@Override
	String getRequestURL()
	{
		return String.format(Locale.US, "%s/UserService/v2.0/userprofiles", socialRequestHelper.getSocialURLBase());
	}

	public Map<String,String> getResult()
	{
		return result;
	}

	/**
	 * Returns true, marking this lookup as permitted for anonymous users.
	 */
	@Override
	protected boolean allowAnonymous()
	{
		return true;
	}
}
