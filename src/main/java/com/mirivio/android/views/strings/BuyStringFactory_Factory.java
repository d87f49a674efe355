/*
 * Dagger factory that holds three providers and builds a new BuyStringFactory from them on each
 * get. The providers are passed through unresolved, so BuyStringFactory resolves them later, once
 * per create call.
 */
package com.mirivio.android.views.strings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuyStringFactory_Factory implements Factory {

	private final Provider priceProvider;
	private final Provider deviceFactoryProvider;
	private final Provider contextProvider;

	/**
	 * No null check happens here; nulls surface only when BuyStringFactory's constructor runs
	 * inside get or newInstance.
	 */
	public BuyStringFactory_Factory(Provider priceProvider, Provider deviceFactoryProvider, Provider contextProvider) {
		
		this.priceProvider = priceProvider;
		this.deviceFactoryProvider = deviceFactoryProvider;
		this.contextProvider = contextProvider;
		
	}

	public BuyStringFactory get() {
		return newInstance(priceProvider, deviceFactoryProvider, contextProvider);
	}

	public static BuyStringFactory_Factory create(Provider priceProvider, Provider deviceFactoryProvider, Provider contextProvider) {
		return new BuyStringFactory_Factory(priceProvider, deviceFactoryProvider, contextProvider);
	}

	public static BuyStringFactory newInstance(Provider priceProvider, Provider deviceFactoryProvider, Provider contextProvider) {
		return new BuyStringFactory(priceProvider, deviceFactoryProvider, contextProvider);
	}
}
