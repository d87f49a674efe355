/*
 * Describes what should happen after a web event: an optional result URL, whether the flow has
 * finished, whether to open an external URL, go home or go back, which library content type to
 * show, and whether the event is generic. Shared preset instances cover the fixed outcomes, and
 * the private fields are read only through getters.
 */
package com.mirivio.android.web;

import com.mirivio.android.content.ContentType;

public class KoboEventResult {
	private String resultEventURL;
	private boolean finished;
	private boolean launchExternalURL;
	private boolean goHome;
	private boolean goBack;
	private ContentType contentType;
	private boolean genericEvent;

	/**
	 * Built with the no-argument constructor, so every flag is false and both references are null
	 * until the static block below marks it generic.
	 */
	static final KoboEventResult GENERIC = new KoboEventResult();
	static final KoboEventResult IGNORE = new KoboEventResult(null, false, false, false, false, null);
	static final KoboEventResult GO_TO_MAIN_NAV = new KoboEventResult(null, true, false, true, true, null);
	static final KoboEventResult GO_TO_AUDIOBOOKS_LIBRARY = new KoboEventResult(null, true, false, true, false,
			ContentType.Audiobook);
	static final KoboEventResult GO_TO_BOOKS_LIBRARY = new KoboEventResult(null, true, false, true, false,
			ContentType.Volume);
	/**
	 * Holds the same values as IGNORE but is a separate instance, so only a reference comparison
	 * tells the two apart.
	 */
	static final KoboEventResult GO_TO_PURCHASE_PREVIEW = new KoboEventResult();

	static {
		// The six-argument constructor has no parameter for this flag, so it is set here, after
		// the constants above have been initialized.
		GENERIC.genericEvent = true;
	}

	private KoboEventResult() {
		super();
	}

	KoboEventResult(String resultEventURL, boolean finished, boolean launchExternalURL, boolean goHome, boolean goBack, ContentType contentType) {
		this.resultEventURL = resultEventURL;
		this.finished = finished;
		this.launchExternalURL = launchExternalURL;
		this.goHome = goHome;
		this.goBack = goBack;
		this.contentType = contentType;
	}

	public boolean getFinished() {
		return finished;
	}

	public String getResultEventURL() {
		return resultEventURL;
	}

	public boolean isGenericEvent() {
		return genericEvent;
	}

	public boolean isLaunchExternalURL() {
		return launchExternalURL;
	}

	public boolean isGoHome() {
		return goHome;
	}

	public boolean isGoBack() {
		return goBack;
	}

	public ContentType getContentType() {
		return contentType;
	}
}
