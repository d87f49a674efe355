/*
 * Creates BuyString objects for a content id, pulling a price provider, device factory and context
 * from injected providers on each create call. Any null is rejected with a NullPointerException
 * that reports the argument's index.
 */
package com.mirivio.android.views.strings;

import android.content.Context;

import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.PriceProvider;

import javax.inject.Provider;

public final class BuyStringFactory {

	private final Provider priceProviderProvider;
	private final Provider deviceFactoryProvider;
	private final Provider contextProvider;

	public BuyStringFactory(Provider priceProviderProvider, Provider deviceFactoryProvider, Provider contextProvider) {
		// Indexes 1 to 3 here refer to the constructor's providers. In create, the content id is
		// index 1 and the provided objects are 2 to 4.
		this.priceProviderProvider = (Provider) checkNotNull(priceProviderProvider, 1);
		this.deviceFactoryProvider = (Provider) checkNotNull(deviceFactoryProvider, 2);
		this.contextProvider = (Provider) checkNotNull(contextProvider, 3);
	}

	public BuyString create(String contentId) {
		// Every provider is asked again on each call, so each BuyString gets whatever instance its
		// provider hands out at that moment.
		return new BuyString((String) checkNotNull(contentId, 1), (PriceProvider) checkNotNull((PriceProvider) this.priceProviderProvider.get(), 2), (DeviceFactory) checkNotNull((DeviceFactory) this.deviceFactoryProvider.get(), 3), (Context) checkNotNull((Context) this.contextProvider.get(), 4));
	}

	private static Object checkNotNull(Object reference, int argumentIndex) {
		if (reference == null) {
			throw new NullPointerException(new StringBuilder().append("@AutoFactory method argument is null but is not marked @Nullable. Argument index: ").append(argumentIndex).toString());
		} else {
			return reference;
		}
	}
}
