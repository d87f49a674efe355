/*
 * Dagger factory that resolves the context provider on every get and returns a new
 * ProgressTextProvider built from it. newInstance does the same construction from a context that
 * is already resolved.
 */
package com.mirivio.android.views.strings;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgressTextProvider_Factory implements Factory {

	private final Provider contextProvider;

	public ProgressTextProvider_Factory(Provider contextProvider) {
		
		this.contextProvider = contextProvider;
		
	}

	public ProgressTextProvider get() {
		return newInstance((Context) contextProvider.get());
	}

	public static ProgressTextProvider_Factory create(Provider contextProvider) {
		return new ProgressTextProvider_Factory(contextProvider);
	}

	public static ProgressTextProvider newInstance(Context context) {
		return new ProgressTextProvider(context);
	}
}
