package com.mirivio.android.providers.api.onestore.responses;

import com.google.gson.annotations.SerializedName;

/**
 * A product price as the store sends it: the amount (kept as its text) and the currency code.
 */
public class Price {
    @SerializedName("Currency")
    String currency;

    @SerializedName("Price")
    String price;

    public String getCurrency() {
        return currency;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return "Price [Value=" + price + ", Currency=" + currency + "]";
    }
}
