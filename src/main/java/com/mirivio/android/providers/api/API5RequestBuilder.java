/*
 * Builds the JSON body of an add-review request from a Review and a share flag, through one lazily
 * created shared instance. Each value goes under a fixed key. If JSONObject throws, the error is
 * logged and the fields put so far are still returned as a string.
 */
package com.mirivio.android.providers.api;

import android.text.TextUtils;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.Review;

import org.json.JSONException;
import org.json.JSONObject;

public class API5RequestBuilder {

	private static final String HEADER = "Header";
	private static final String CONTENT = "Content";

	private static final String VOLUME_ID = "VolumeId";
	
	private static final String AUTHOR_DISPLAY_NAME = "AuthorDisplayName";
	
	private static final String SHARE_TO_FACEBOOK = "ShareToFaceBook";
	
	private static API5RequestBuilder instance;
	
	/**
	 * The method is synchronized, so the null check and the creation run as one step, and
	 * concurrent first calls share a single instance.
	 */
	public synchronized static API5RequestBuilder getInstance() {
		if (instance == null) {
			instance = new API5RequestBuilder();
		}
		return instance;
	}
	
	private API5RequestBuilder() {
		
	}
	
	public String buildAddReviewRequest(Review review, boolean shareToFacebook) {
		JSONObject o = new JSONObject();
		
		try {
			o.put(HEADER, review.getHeader());
			
			// TextUtils.isEmpty is true for both null and "", so a review with no content at all
			// also takes the single-space branch.
			if (!TextUtils.isEmpty(review.getContent())) {
				o.put(CONTENT, review.getContent());
			} else {
				// Empty content is sent as a single space
				o.put(CONTENT, " ");
			}
			
			o.put(VOLUME_ID, review.getContentId());
			o.put(AUTHOR_DISPLAY_NAME, review.getDisplayName());
			
			// Stored as a JSON boolean (true/false), not as a string.
			o.put(SHARE_TO_FACEBOOK, shareToFacebook);
		
		} catch (JSONException e) {
			Log.e(this.getClass().getName(), "Can't build JSON object.", e);
		}
		
		return o.toString();
	}
}
