/*
 * Gson model of one publisher price entry in a subscription. It has no constructor or setters, so
 * values come only from deserialization, and each getter returns its field unchanged. Keys missing
 * from the JSON leave Strings null, the float 0 and the booleans false.
 */
package com.mirivio.android.providers.api.onestore.responses;

import com.google.gson.annotations.SerializedName;

public class PublisherProvidedPrices {
    /**
     * The amount stays as text. Parsing it and applying the currency is left to the caller.
     */
    @SerializedName("Amount") String amount;
    /**
     * Kept as a float, so a value such as 12.5 reads back as 12.5f.
     */
    @SerializedName("COGSPercentage") float cogsPercentage;
    @SerializedName("Currency") String currency;
    @SerializedName("From") String from;
    @SerializedName("Geo") String geo;
    @SerializedName("Id") String id;
    /**
     * Two separate flags, one for the list price override and one for the sell price override.
     * Both can be true together.
     */
    @SerializedName("IsListPriceOverride") boolean isListPriceOverride;
    @SerializedName("IsSellPriceOverride") boolean isSellPriceOverride;
    @SerializedName("OverrideType") String overrideType;
    @SerializedName("PriceType") String priceType;
    /**
     * Marks whether the amount already includes tax, and so whether tax still needs adding when
     * the price is shown.
     */
    @SerializedName("TaxIncluded") boolean taxIncluded;

    public String getAmount() {
        return amount;
    }
    public float getCogsPercentage() {
        return cogsPercentage;
    }
    public String getCurrency() {
        return currency;
    }
    public String getFrom() {
        return from;
    }
    public String getGeo() {
        return geo;
    }
    public String getId() {
        return id;
    }
    public boolean isListPriceOverride() {
        return isListPriceOverride;
    }
    public boolean isSellPriceOverride() {
        return isSellPriceOverride;
    }
    public String getOverrideType() {
        return overrideType;
    }
    public String getPriceType() {
        return priceType;
    }
    public boolean isTaxIncluded() {
        return taxIncluded;
    }

    /**
     * Writes all eleven fields in declaration order, without quoting the string values.
     */
    @Override
    public String toString() {
        return "PublisherProvidedPrices ["
                + "amount=" + amount + ", "
                + "cogsPercentage=" + cogsPercentage + ", "
                + "currency=" + currency + ", "
                + "from=" + from + ", "
                + "geo=" + geo + ", "
                + "id=" + id + ", "
                + "isListPriceOverride=" + isListPriceOverride + ", "
                + "isSellPriceOverride=" + isSellPriceOverride + ", "
                + "overrideType=" + overrideType + ", "
                + "priceType=" + priceType + ", "
                + "taxIncluded=" + taxIncluded
                + "]";
    }
}
