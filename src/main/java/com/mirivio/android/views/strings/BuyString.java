/*
 * Builds the label for one content item's buy button. Each toString call looks up the current
 * price and formats it into the priced buy string, or falls back to the plain buy string when no
 * price is found.
 */
package com.mirivio.android.views.strings;

import android.content.Context;

import com.mirivio.android.R;
import com.mirivio.android.content.Price;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.PriceProvider;

public final class BuyString {
	private final Context mContext;
	private final String mContentId;
	private final PriceProvider mPriceProvider;
	private final DeviceFactory mDeviceFactory;

	BuyString(String contentId, PriceProvider priceProvider, DeviceFactory deviceFactory,
			Context context) {
		mContentId = contentId;
		mPriceProvider = priceProvider;
		mDeviceFactory = deviceFactory;
		mContext = context;
	}

	@Override
	public String toString() {
		Price price = mPriceProvider.getPriceByContentId(mContentId);
		if (price != null) {
			return mContext.getString(R.string.buy_x, getAmount(price));
		}
		return mContext.getString(R.string.buy);
	}

	private String getAmount(Price price) {
		// Kobo Love can affect the price display
		return mDeviceFactory.allowKoboLovePrice(price) ? price.getLoveDisplayString() : price
				.getDefaultDisplayString();
	}
}
