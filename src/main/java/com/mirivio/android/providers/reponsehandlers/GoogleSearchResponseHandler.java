/*
 * Collects the first entry of a JSON "results" array into an APISearchResult, driven by streaming
 * callbacks from a JSON reader. beginArray raises a flag for "results", beginObject inside that
 * array creates the result, and the first endObject after that stops capture, so later entries are
 * ignored.
 */
package com.mirivio.android.providers.reponsehandlers;

import com.mirivio.android.providers.responsehandlers.DefaultJsonResponseHandler;

import android.text.TextUtils;

import com.mirivio.android.content.APISearchResult;

public class GoogleSearchResponseHandler extends DefaultJsonResponseHandler  {
	
	private APISearchResult result = null;
	private boolean inResults = false;
	private boolean isResultFound = false;
	
	@Override
	public APISearchResult getResult() {
		return result;
	}
	
	@Override
	public void beginArray(String name) {
		if(TextUtils.equals(name, "results")){
			inResults = true;
		}
	}
	
	@Override
	public void endArray() {
		inResults = false;
	}
	
	@Override
	public void beginObject(String name) {
		if(inResults && !isResultFound){
			result = new APISearchResult();
		}
	}
	
	@Override
	public void endObject() {
		// Any object that closes once a result exists, even a nested one, ends capture, and string
		// fields after that point are dropped.
		if(result != null){
			isResultFound = true;
		}
	}
	
	@Override
	public void handleString(String name, String value) {
		if(!isResultFound){
			if(TextUtils.equals(name, "titleNoFormatting")){
				result.setTitle(value);
			} else if(TextUtils.equals(name, "content")){
				result.setContent(value);
			} else if(TextUtils.equals(name, "url")){
				result.setURL(value);
			}
		}
	}
}
