package com.mirivio.android.providers.reponsehandlers;

import android.text.TextUtils;

import com.mirivio.android.content.APISearchResult;

public class WikipediaSearchResponseHandler extends DefaultJsonResponseHandler<APISearchResult> {

	private APISearchResult result = null;
	private boolean inPages = false;
	private boolean titleTaken = false;
	private boolean firstPageDone = false;

	@Override
	public APISearchResult getResult() {
		return result;
	}
	
	/**
	 * Only the first page object under "pages" becomes the result. A page keyed "-1" creates none,
	 * leaving getResult null.
	 */
	@Override
	public void beginObject(String name) {
		if (TextUtils.equals(name, "pages")) {
			inPages = true;
		}
		else if (inPages && result == null) {
			if (!TextUtils.equals(name, "-1")) {
				result = new APISearchResult();
			}
		}
	}
	
	@Override
	public void handleString(String name, String value) {
		// Fields are taken only once a result exists and only from the first page; a second
		// title marks the start of a later page, after which nothing more is taken.
		if (result != null && !firstPageDone) {
			if (TextUtils.equals(name, "title")) {
				if (titleTaken) {
					firstPageDone = true;
				}
				else {
					result.setTitle(value);
					titleTaken = true;
				}
			}
			else if (TextUtils.equals(name, "*")) {
				result.setContent(value);
			}
			else if (TextUtils.equals(name, "fullurl")) {
				result.setURL(value);
			}
		}
	}
}
