/*
 * Fills one Review from flat JSON callbacks: handleString copies each recognised string key into
 * the matching setter, and converts Sentiment and CreationDate through helpers first, while
 * handleNumber does the same for the three counters. Keys not listed are ignored, and getResult
 * returns the same Review instance that was filled.
 */
package com.mirivio.android.providers.reponsehandlers;

import com.mirivio.android.providers.responsehandlers.DefaultJsonResponseHandler;

import android.text.TextUtils;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.content.Review;
import com.mirivio.android.content.ReviewSentiment;

public class ReviewFiller extends DefaultJsonResponseHandler {

	private Review review = new Review ();
	
	/**
	 * Left empty, so starting an object never replaces or resets the Review being filled.
	 */
	@Override
	public void beginObject(String key) {
	}

	public Review getResult() {
		return review;
	}

	@Override
	public void handleString(String key, String value)
	{
		if (TextUtils.equals (key, "Id"))
		{
			review.setId(value);
		} else if (TextUtils.equals (key, "Header"))
		{
			review.setHeader (value);
		} else if (TextUtils.equals (key, "Content"))
		{
			review.setContent (value);
		} else if (TextUtils.equals (key, "VolumeId"))
		{
			// The response's VolumeId is stored as the review's content id.
			review.setContentId (value);
		} else if (TextUtils.equals (key, "AuthorDisplayName"))
		{
			review.setDisplayName (value);
		} else if (TextUtils.equals (key, "Sentiment"))
		{
			review.setSentiment(ReviewSentiment.getForResponseString(value));
		} else if (TextUtils.equals (key, "UserId"))
		{
			review.setUserId (value);
		} else if (TextUtils.equals (key, "CreationDate"))
		{
			review.setCreationDate (DateUtil.parseJsonDateString(value));
		}
	}

	@Override
	public void handleNumber(String key, double value)
	{
		// The cast truncates toward zero, so a Rating of 4.7 becomes 4 and -1.5 becomes -1; values
		// beyond int range clamp to Integer.MAX_VALUE or Integer.MIN_VALUE.
		int intValue = (int) value;

		if (TextUtils.equals (key, "Likes"))
		{
			review.setLikes (intValue);
		}
		else if (TextUtils.equals (key, "Dislikes"))
		{
			review.setDislikes (intValue);
		}
		else if (TextUtils.equals (key, "Rating"))
		{
			review.setRating (intValue);
		}
	}
}
