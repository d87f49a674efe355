/*
 * Sends the books the provider has queued for removal to the remove endpoint of the private-books
 * service. getRequestData wraps the provider's pending-removal collection. The inherited
 * getRequestBody passes that collection as an array to buildRequestBody. On success, those same
 * books are marked as synced through the same provider call the add request uses.
 */
package com.mirivio.android.readinglife.synching;

import com.mirivio.android.content.PrivateBook;
import com.mirivio.android.content.User;
import com.mirivio.android.providers.SocialContentProvider;
import com.mirivio.android.providers.responsehandlers.EmptyResponseHandler;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

public class RemovePrivateBooksRequest extends PrivateBooksRequest
{
	RemovePrivateBooksRequest(final SocialRequestBuilder builder, 
			final SocialRequestHelper requestHelper, ExecutorService threadExecutor)
	{
		super(builder, requestHelper, threadExecutor);
	}

	@Override
	String getRequestURL()
	{
		return String.format(Locale.US, "%s/PrivateBooksService/V1.0/remove", socialRequestHelper.getSocialURLBase());
	}

	@Override
	AddPrivateBooksData getRequestData(User user)
	{
		final AddPrivateBooksData result = new AddPrivateBooksData();
		result.books = SocialContentProvider.getInstance().getPrivateBooksToRemove();
		return result;
	}

	@Override
	void onRequestSuccess(User user, IResponseHandler responseHandler, AddPrivateBooksData requestData)
	{
		// The removed books also get the synced flag set to true, exactly as the added books do in
		// the add request.
		SocialContentProvider.getInstance().setPrivateBooksSynced(true, requestData.books);
	}
	
	@Override
	IResponseHandler getResponseHandler()
	{
		return new EmptyResponseHandler();
	}

	@Override
	protected String buildRequestBody(User user, PrivateBook[] privateBooks) throws IOException
	{
		return builder.buildRemovePrivateBooksRequestBody(user, privateBooks);
	}

}
