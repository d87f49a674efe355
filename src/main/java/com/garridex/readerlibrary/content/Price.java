/*
 * Holds a price amount with its currency, taxes, discount and after-tax amount, and formats the
 * amount as money in that currency. setCurrencyCode rebuilds the DecimalFormat held in mMoney
 * through createFormat. formatPriceAsString and isSameAmount both read through that format, so the
 * currency must be set before either follows it. Until then the format is the US dollar pattern
 * and the currency code is null. Taxes build up in a list that getTaxes hands out directly, so
 * changes a caller makes to that list show up in the price.
 */
package com.garridex.readerlibrary.content;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Currency;

public class Price implements Serializable {
    private static final long serialVersionUID = 6293325132196027306L;
    public static final String CURRENCY_CODE = "CurrencyCode";
    public static final String PRICE_BEFORE_TAX = "PriceBeforeTax";

    public static final String DISCOUNT_APPLIED = "DiscountApplied";
    public static final String TOTAL_PRICE = "TotalPrice";
    private double mAmount;
    private String mCurrencyCode;
    private ArrayList<Tax> mTaxes = new ArrayList<Tax>();
    private double mDiscountApplied;
    private double mAmountAfterTax;

    private static final String CURRENCY_CODE_USD = "USD";
    private static final String CURRENCY_CODE_CDN = "CAD";
    private static final String CURRENCY_CODE_EURO = "EUR";
    private static final String EURO_SYMBOL = "\u20ac";
    /**
     * Starts as the USD pattern "$0.00", so a price whose currency is never set still formats in
     * dollars.
     */
    private DecimalFormat mMoney = new DecimalFormat(createFormat(CURRENCY_CODE_USD));
   
    /**
     * Copies only the amount and the currency code. Taxes, discount and the after-tax amount keep
     * their current values. A null or empty code in the source leaves this price's currency
     * unchanged.
     */
    public void set(Price price) {
        setAmount(price.getAmount());
        setCurrencyCode(price.getCurrencyCode());
    }
    
    public double getAmount() {
        return mAmount;
    }
    
    public void setAmount(double amount) {
        mAmount = amount;
    }
    
    public String getCurrencyCode() {
    	return mCurrencyCode;
    }
    
    public void setCurrencyCode(String currencyCode) {
        // A null or empty code is ignored, so the previous code and format stay in place.
        if (TextUtils.isEmpty(currencyCode) == true)
            return;
        // Currency.getInstance accepts only upper-case ISO codes, so upper-casing here lets "usd"
        // pass and reach the dollar branch in createFormat.
        mCurrencyCode = currencyCode.toUpperCase();
        // The code is stored before the format is built. If createFormat throws for an unknown
        // code, the new code is kept while the old format remains.
        mMoney = new DecimalFormat(createFormat(mCurrencyCode));
    }
    
    public String formatPriceAsString() {
        return mMoney.format(mAmount);
    }
    
    public void setDiscountApplied(double discountApplied) {
        mDiscountApplied = discountApplied;
    }

    public double getDiscountApplied() {
        return mDiscountApplied;
    }
    
    public void addTax(Tax tax) {
        mTaxes.add(tax);
    }
    
    public ArrayList<Tax> getTaxes() {
        return mTaxes;
    }

    public void setAmountAfterTax(double amountAfterTax) {
        mAmountAfterTax = amountAfterTax;
    }
    
    public double getAmountAfterTax() {
        return mAmountAfterTax;
    }
    
    /**
     * Check if the amount is the same amount as mAmount at the our currency precision
     * for example if our precision is two digits after the decimal separator
     * mAmount = 12.55231441 would be the same amount as 12.55 but if amount is 12.56
     * then it is different 
     * @param amount amount to check
     * @return boolean true if amount amount == mAmount otherwise false
     */
    public boolean isSameAmount(double amount) {
        // Exact equality skips formatting. Otherwise both values are rounded through the current
        // format and the two strings are compared.
        if (mAmount == amount)
            return true;

        return mMoney.format(mAmount).equals(mMoney.format(amount));
    }
    
    public static String createFormat(String currencyCode) {
        // Throws IllegalArgumentException for a code that is not an ISO 4217 currency, and
        // NullPointerException for null.
        Currency currency = Currency.getInstance(currencyCode);
        String currencySymbol = null;
        // USD and CAD both get a bare "$", so prices in the two currencies format identically.
        if (currencyCode.equals(CURRENCY_CODE_USD) == true || currencyCode.equals(CURRENCY_CODE_CDN) == true) {
            currencySymbol = "$";
        } else if (currencyCode.equals(CURRENCY_CODE_EURO) == true) {
            currencySymbol = EURO_SYMBOL;
        } else {
            // Quote dots in the symbol so the pattern treats them as literal text
            currencySymbol = currency.getSymbol().replace(".", "'.'");
        }

        // The number of decimals comes from the currency: USD gives 2 and builds "$0.00", while a
        // currency with 0 digits gets no decimal point. For pseudo-currencies the value is -1,
        // which both the max below and the check treat as none.
        int decimalCount = currency.getDefaultFractionDigits();
        // The capacity counts the symbol, the leading '0', the '.' and one '0' per decimal. For
        // USD that is 1 + 2 + 2 = 5 characters.
        StringBuilder builder = new StringBuilder(2 + currencySymbol.length() + Math.max(decimalCount, 0));
        builder.append(currencySymbol);
        builder.append('0');
        if (decimalCount > 0) {
            builder.append('.');
            for (int i = 0; i < decimalCount; i++) {
                builder.append('0');
            }
        }

        return builder.toString();
    }
}
