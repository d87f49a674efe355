package com.mirivio.android.model;

import java.text.NumberFormat;
import java.util.Currency;

/**
 * A book's price as the taste profile's activation offer shows it: an amount in a currency.
 */
public class PriceInfo {

    private double amount;
    private String currencyCode;

    public PriceInfo() {
    }

    public PriceInfo(double amount, String currencyCode) {
        this.amount = amount;
        this.currencyCode = currencyCode;
    }

    /** Takes the amount and currency of the other price; a null price leaves this one as it is. */
    public void copyFrom(PriceInfo other) {
        if (other != null) {
            amount = other.amount;
            currencyCode = other.currencyCode;
        }
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /** The amount in its currency's format; without a known currency, the plain amount to two decimals. */
    public String getFormattedPrice() {
        try {
            NumberFormat format = NumberFormat.getCurrencyInstance();
            format.setCurrency(Currency.getInstance(currencyCode));
            return format.format(amount);
        } catch (RuntimeException e) {
            return String.format("%.2f", amount);
        }
    }
}
