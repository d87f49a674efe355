/*
 * Supplies a WebViewModule.UriFactoryGetter whose getUriFactory returns a new URIFactory on each
 * call. create is a shortcut for building through the empty Builder.
 */
package com.mirivio.android.web;

public abstract class DaggerWebViewModule_UriFactoryGetter {
	private static final class UriFactoryGetterImpl implements WebViewModule.UriFactoryGetter { 
		private final UriFactoryGetterImpl uriFactoryGetterImpl = this;

		@Override
		public URIFactory getUriFactory() {
			return new URIFactory();
		}
	}

	public static WebViewModule.UriFactoryGetter create() {
		return new Builder().build();
	}

	public static final class Builder {
		private Builder() {
		}

		public WebViewModule.UriFactoryGetter build() {
			return new UriFactoryGetterImpl();
		}
	}
}
