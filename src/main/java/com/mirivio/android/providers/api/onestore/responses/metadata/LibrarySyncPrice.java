package com.mirivio.android.providers.api.onestore.responses.metadata;

import com.google.gson.annotations.SerializedName;

/**
 * A display price in the library sync metadata: currency and amount, as the server sends them.
 */
class LibrarySyncPrice {
    @SerializedName("CurrencyCode")
    String mCurrencyCode;
    @SerializedName("TotalAmount")
    String mTotalAmount;
}
