/*
 * Asks the social reading service for the books published by a given set of friends, and keeps the
 * parsed list for the caller. setFriendIds and setMaxBooks configure the request. The friends map
 * is used twice: its keys go into the body, and the whole map goes to FriendsBooksResponseHandler.
 * onRequestSuccess stores the handler's output, which getResult then returns.
 */
package com.mirivio.android.readinglife.synching;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.FriendPublishedContent;
import com.mirivio.android.content.User;
import com.mirivio.android.providers.reponsehandlers.FriendsBooksResponseHandler;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;
import com.mirivio.android.social.facebook.FacebookUser;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

public class FriendsBooksRequest extends SocialRequest<SimpleBatchData>
{
	private static final String LOG_TAG = "FriendsBooksRequest";
	
	/**
	 * Null until a request succeeds. A failure only logs, so any earlier value stays in place.
	 */
	private List<FriendPublishedContent> result;
	private HashMap<String, FacebookUser> friends;
	/**
	 * Upper bound on books that is passed to the builder. It stays 1000 unless setMaxBooks changes
	 * it.
	 */
	private int maxBooks = 1000;

	FriendsBooksRequest(final SocialRequestBuilder builder, 
			final SocialRequestHelper requestHelper, ExecutorService threadExecutor)
	{
		super(builder, requestHelper, threadExecutor);
	}

	public List<FriendPublishedContent> getResult()
	{
		return result;
	}

	/**
	 * Must be called before the request runs. getRequestBody sends the map's keys (the friends' ids), so a null map
	 * throws there.
	 */
	public void setFriendIds(HashMap<String, FacebookUser> friends)
	{
		this.friends = friends;
	}

	public void setMaxBooks(int maxBooks)
	{
		this.maxBooks = maxBooks;
	}

	
	@Override
	String getRequestBody(User user, SimpleBatchData requestData) throws IOException
	{
		return builder.buildFriendsBooksRequest(user, friends.keySet(), maxBooks);
	}

	@Override
	SimpleBatchData getRequestData(User user)
	{
		return new SimpleBatchData();
	}

	@Override
	String getRequestURL()
	{
		return String.format(Locale.US, "%s/SocialReadingService/v2.0/FriendsBooks", socialRequestHelper.getSocialURLBase());
	}

	@Override
	IResponseHandler getResponseHandler()
	{
		return new FriendsBooksResponseHandler(friends);
	}

	@Override
	void onRequestFailure(User user)
	{
		Log.e(LOG_TAG, "Request Failed");
	}

	@Override
	void onRequestSuccess(User user, IResponseHandler responseHandler, SimpleBatchData requestData)
	{
		// Unchecked cast that relies on FriendsBooksResponseHandler producing a List of
		// FriendPublishedContent.
		result = (List<FriendPublishedContent>) responseHandler.getResult();
	}

}
