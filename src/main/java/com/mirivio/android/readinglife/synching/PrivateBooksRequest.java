/*
 * Shared base for the add and remove private-book requests. Both carry a collection of
 * PrivateBook, send it as an array through the subclass's buildRequestBody, and use an
 * EmptyResponseHandler. AddPrivateBooksData hands over its whole collection as a single batch.
 */
package com.mirivio.android.readinglife.synching;

import com.mirivio.android.content.PrivateBook;
import com.mirivio.android.content.User;
import com.mirivio.android.providers.responsehandlers.EmptyResponseHandler;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ExecutorService;

public abstract class PrivateBooksRequest extends SocialRequest<PrivateBooksRequest.AddPrivateBooksData>
{
	PrivateBooksRequest(final SocialRequestBuilder builder, final SocialRequestHelper requestHelper, ExecutorService threadExecutor)
	{
		super(builder, requestHelper, threadExecutor);
	}

	static class AddPrivateBooksData implements BatchData<AddPrivateBooksData>
	{
		Collection<PrivateBook> books = new ArrayList<PrivateBook>();
		
		public AddPrivateBooksData getNextBatch()
		{
			final AddPrivateBooksData result = new AddPrivateBooksData();
			// The books are copied before the clear below so that the returned batch keeps them.
			// With 3 books, the result holds 3, this object holds 0, and hasNextBatch turns false.
			Collection<PrivateBook> data = new ArrayList<PrivateBook>(books);
			result.books = data;
			books.clear();
			return result;
		}

		public boolean hasNextBatch()
		{
			return books.isEmpty() == false;
		}
		
	}

	@Override
	String getRequestBody(User user, AddPrivateBooksData requestData) throws IOException
	{
		// The array is sized to the collection so toArray fills this array. Empty data gives a
		// zero-length array.
		PrivateBook[] array = new PrivateBook[requestData.books.size()];
		return buildRequestBody(user, requestData.books.toArray(array));
	}

	protected abstract String buildRequestBody(User user, PrivateBook[] privateBooks) throws IOException;

	@Override
	IResponseHandler getResponseHandler()
	{
		return new EmptyResponseHandler();
	}
}
