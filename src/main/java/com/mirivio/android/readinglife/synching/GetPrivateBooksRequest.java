/*
 * Fetches the list the private-books service holds for the user and merges it into
 * SocialContentProvider. The body carries only the user, so the request data is an empty
 * SimpleBatchData. After a successful fetch, it starts the add and remove uploads through the
 * app's social request helper, so local pending changes are sent after the server's list is
 * merged.
 */
package com.mirivio.android.readinglife.synching;

import com.mirivio.android.Application;
import com.mirivio.android.content.User;
import com.mirivio.android.providers.SocialContentProvider;
import com.mirivio.android.providers.reponsehandlers.GetPrivateBooksResponseHandler;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

class GetPrivateBooksRequest extends SocialRequest<SimpleBatchData>
{

	GetPrivateBooksRequest(final SocialRequestBuilder builder, 
			final SocialRequestHelper requestHelper, ExecutorService threadExecutor)
	{
		super(builder, requestHelper, threadExecutor);
	}

	@Override
	SimpleBatchData getRequestData(User user)
	{
		return new SimpleBatchData();
	}

	@Override
	String getRequestBody(User user, SimpleBatchData requestData) throws IOException
	{
		return builder.buildGetPrivateBooksRequestBody(user);
	}

	@Override
	IResponseHandler getResponseHandler()
	{
		return new GetPrivateBooksResponseHandler();
	}

	@Override
	void onRequestSuccess(User user, IResponseHandler responseHandler, SimpleBatchData requestData)
	{
		// The handler's result is cast to a List of String. The merge happens before
		// addAndRemovePrivateBooks is called, so those uploads start only once the provider holds
		// the server's list.
		SocialContentProvider.getInstance().syncPrivateBooks((List<String>) responseHandler.getResult());
		
		Application.getAppComponent().socialRequestHelper().addAndRemovePrivateBooks();
	}

	@Override
	String getRequestURL()
	{
		return String.format(Locale.US, "%s/PrivateBooksService/V1.0/get", socialRequestHelper.getSocialURLBase());
	}

}
