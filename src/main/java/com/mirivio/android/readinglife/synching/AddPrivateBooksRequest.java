/*
 * Uploads the books queued locally as private to the add endpoint of the private-books service.
 * getRequestData takes the pending collection from SocialContentProvider. The inherited
 * getRequestBody turns that collection into an array, and buildRequestBody hands the array to the
 * builder. On success, the same books held in requestData are marked as synced in the provider.
 */
package com.mirivio.android.readinglife.synching;

import com.mirivio.android.content.PrivateBook;
import com.mirivio.android.content.User;
import com.mirivio.android.providers.SocialContentProvider;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

public class AddPrivateBooksRequest extends PrivateBooksRequest
{
	AddPrivateBooksRequest(final SocialRequestBuilder builder, 
			final SocialRequestHelper requestHelper, ExecutorService threadExecutor)
	{
		super(builder, requestHelper, threadExecutor);
	}

	@Override
	String getRequestURL()
	{
		return String.format(Locale.US, "%s/PrivateBooksService/V1.0/add", socialRequestHelper.getSocialURLBase());
	}

	@Override
	AddPrivateBooksData getRequestData(User user)
	{
		final AddPrivateBooksData result = new AddPrivateBooksData();
		// The provider's collection becomes the whole payload. An empty collection gives a data
		// object whose hasNextBatch is false.
		result.books = SocialContentProvider.getInstance().getPrivateBooksToAdd();
		return result;
	}

	@Override
	void onRequestSuccess(User user, IResponseHandler responseHandler, AddPrivateBooksData requestData)
	{
		SocialContentProvider.getInstance().setPrivateBooksSynced(true, requestData.books);
	}

	@Override
	protected String buildRequestBody(User user, PrivateBook[] privateBooks) throws IOException
	{
		return builder.buildAddPrivateBooksRequestBody(user, privateBooks);
	}

}
