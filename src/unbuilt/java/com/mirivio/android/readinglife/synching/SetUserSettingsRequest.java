/*
 * Sends user settings, built from the user and the facebookID field, to the user service. It keeps
 * the response handler so callers can read the server's errors afterwards. setFacebookID has to be
 * called before getRequestBody, which reads the field when it builds the body. getResponseHandler
 * stores each new EmptyResponseHandler, and getResponseErrors later reads it.
 */
package com.mirivio.android.readinglife.synching;

import com.mirivio.android.content.User;
import com.mirivio.android.providers.responsehandlers.BaseResponseHandler;
import com.mirivio.android.providers.responsehandlers.EmptyResponseHandler;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;
import com.mirivio.android.providers.responsehandlers.ResponseError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

/**
 * Service to set a user settings on Social Server.
 */
class SetUserSettingsRequest extends SocialRequest<Void, SimpleBatchData> {
	private String facebookID;
	/**
	 * The handler most recently returned; it stays null until getResponseHandler has run.
	 */
	private EmptyResponseHandler handler;

	SetUserSettingsRequest(SocialRequestBuilder builder, SocialRequestHelper socialRequestHelper, ExecutorService socialRequestThread) {
		super(builder, socialRequestHelper, socialRequestThread);
	}

	@Override
	String getRequestBody(final User user, final SimpleBatchData requestData) throws IOException {
		return builder.buildSetUserSettingsRequestBody(user, facebookID);
	}

	@Override
	SimpleBatchData getRequestData(final User user) {
		return new SimpleBatchData();
	}

	@Override
	IResponseHandler<Void> getResponseHandler() {
		handler = new EmptyResponseHandler();
		return handler;
	}

	@Override
	String getRequestURL() {
		final String baseURL = socialRequestHelper.getSocialURLBase();
		return String.format(Locale.US, "%s/UserService/v2.0/user/settings", baseURL);
	}

	void setFacebookID(String id) {
		facebookID = id;
	}

	List<ResponseError> getResponseErrors() {
		// Copied into a local so the null check and the call use the same handler, even if
		// getResponseHandler replaces the field in between.
		BaseResponseHandler responseHandler = handler;
		if (responseHandler != null) {
			return responseHandler.getErrors().getResponseErrors();
		} else {
			// Before any handler exists there are no errors to report, so an empty list is
			// returned instead of null.
			return new ArrayList<ResponseError>();
		}
	}
}
