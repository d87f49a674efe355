/*
 * Dagger factory that, on each get, resolves the stats and date-utility providers and builds a new
 * TimeLeftTextProvider from them. The static create wraps the providers in this factory, while
 * newInstance takes objects that are already resolved. Provider values are cast, so a provider of
 * the wrong type fails with a ClassCastException at get.
 */
package com.mirivio.android.views.strings;

import com.mirivio.android.readinglife.statsengine.StatsProvider;
import com.mirivio.android.util.ReaderDateUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimeLeftTextProvider_Factory implements Factory {

	private final Provider statsProvider;
	private final Provider dateUtilProvider;

	public TimeLeftTextProvider_Factory(Provider statsProvider, Provider dateUtilProvider) {
		
		this.statsProvider = statsProvider;
		this.dateUtilProvider = dateUtilProvider;
		
	}

	public TimeLeftTextProvider get() {
		return newInstance((StatsProvider) statsProvider.get(), (ReaderDateUtil) dateUtilProvider.get());
	}

	public static TimeLeftTextProvider_Factory create(Provider statsProvider, Provider dateUtilProvider) {
		return new TimeLeftTextProvider_Factory(statsProvider, dateUtilProvider);
	}

	public static TimeLeftTextProvider newInstance(StatsProvider statsProvider, ReaderDateUtil dateUtil) {
		return new TimeLeftTextProvider(statsProvider, dateUtil);
	}
}
