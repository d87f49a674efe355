/*
 * Keeps a content item's prices per Type, each a currency code and a BigDecimal amount, plus love
 * points, a love-discount flag and a credit price. A Type with no stored values yields an empty
 * currency and the sentinel amount -1. getDisplayString turns an amount into a localized free
 * label or into text formatted by createFormat. createFormat builds a DecimalFormat pattern from
 * an ISO currency code by choosing the symbol, its position and the number of decimal places.
 */
package com.mirivio.android.content;

import android.text.TextUtils;

import com.mirivio.android.Application;
import com.mirivio.android.R;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

//Note: this class is not thread safe.
public class Price {
    
    public static enum Type {

        DEFAULT,
        LOVE;
    }
    
    /**
     * Invalid price amount that is returned when no amount is known.
     */
    private static final BigDecimal INVALID_PRICE = new BigDecimal(-1);

    private final String mContentId;
    /**
     * Raw map from Type to Values; each setValues call replaces any earlier entry for its type.
     */
    private final Map mValuesMap;
    private int mLovePoints;
    private boolean mIsEligibleForLoveDiscount;
    private int mCreditPrice;
    
    private static final class Values {
        
        private final String mCurrency;
        private BigDecimal mAmount = INVALID_PRICE;
        
        /**
         * An empty or null amount leaves the sentinel in place. Any other string goes to the
         * BigDecimal constructor, which throws NumberFormatException when it is not a number.
         */
        private Values(String currency, String amount) {
            mCurrency = currency;
            if (!TextUtils.isEmpty(amount)) {
                mAmount = new BigDecimal(amount);
            }
        }
        
        public String getCurrency() {
            return mCurrency;
        }
        
        public BigDecimal getAmount() {
            return mAmount;
        }
    }

    public Price(String contentId) {
        mContentId = contentId;
        mValuesMap = new HashMap();
    }
    
    public String getContentId() {
        return mContentId;
    }
    
    public void setValues(Type type, String currency, String amount) {
        Values values = new Values(currency, amount);
        mValuesMap.put(type, values);
    }
    
    private String getCurrency(Type type) {
        String currency = "";
        Values values = (Values)mValuesMap.get(type);
        if (values != null) {
            currency = values.getCurrency();
        }
        return currency;
    }
    
    private BigDecimal getAmount(Type type) {
        BigDecimal amount = INVALID_PRICE;
        Values values = (Values)mValuesMap.get(type);
        if (values != null) {
            amount = values.getAmount();
        }
        return amount;
    }
    
    private String getDisplayString(Type type) {
        String display = "";
        Values values = (Values)mValuesMap.get(type);
        if (values != null) {
            BigDecimal amount = values.getAmount();
            String currency = values.getCurrency();
            if (amount != null) {
                // Zero in any scale shows the free label even when no currency is set, while a
                // non-zero amount with an empty currency shows nothing.
                if (isFree(amount)) {
                    display = Application.getContext().getString(R.string.free_upper);
                }
                else if (!TextUtils.isEmpty(currency)) {
                    DecimalFormat format = createFormat(currency);
                    display = format.format(amount);
                }
            }
        }
        return display;
    }
    
    public BigDecimal getDefaultAmount() {
        return getAmount(Type.DEFAULT);
    }
    
    public String getDefaultCurrency() {
        return getCurrency(Type.DEFAULT);
    }

    public String getDefaultDisplayString() {
        return getDisplayString(Type.DEFAULT);
    }
    
    public BigDecimal getLoveAmount() {
        return getAmount(Type.LOVE);
    }
    
    public String getLoveCurrency() {
        return getCurrency(Type.LOVE);
    }
    
    public String getLoveDisplayString() {
        return getDisplayString(Type.LOVE);
    }
    
    public int getLovePoints() {
        return mLovePoints;
    }

    public void setLovePoints(int lovePoints) {
        mLovePoints = lovePoints;
    }
    
    public boolean isEligibleForLoveDiscount() {
        return mIsEligibleForLoveDiscount;
    }
    
    public void setIsEligibleForLoveDiscount(boolean isEligible) {
        mIsEligibleForLoveDiscount = isEligible;
    }

    public int getCreditPrice() {
        return mCreditPrice;
    }

    public void setCreditPrice(int creditPrice) {
        mCreditPrice = creditPrice;
    }

    public boolean isFree() {
        return isFree(getDefaultAmount());
    }

    /**
     * The check uses BigDecimal.equals, which also compares scale, so an amount parsed from "-1"
     * counts as invalid while one from "-1.00" does not. A missing DEFAULT entry or an empty
     * amount is invalid.
     */
    public boolean isValid() {
        return !INVALID_PRICE.equals(getAmount(Type.DEFAULT));
    }

    @Override
    public String toString() {
        return "Price [mAmount=" + getDefaultAmount() +
        		", mCurrency=" + getDefaultCurrency() + 
        		", mLoveAmount=" + getLoveAmount() + 
        		", mLoveCurrency=" + getLoveCurrency() + 
        		", mLovePoints=" + mLovePoints + 
        		", mIsEligibleForLoveDiscount=" + mIsEligibleForLoveDiscount + 
        		", mCreditPrice=" + mCreditPrice + 
        		"]";
    }
    
    private static boolean isFree(BigDecimal amount) {
        // Tests the unscaled value rather than calling equals, so "0", "0.0" and "0.00" all count
        // as free whatever their scale; "0.01" has unscaled value 1 and does not.
        return amount != null && BigInteger.ZERO.compareTo(amount.unscaledValue()) == 0;
    }

    public static DecimalFormat createFormat(String currency) {
        return createFormat(currency, false);
    }

    /**
     * Currency.getInstance throws IllegalArgumentException for a code it does not know, before any
     * pattern is built.
     */
    public static DecimalFormat createFormat(String currency, boolean suppressDecimal) {
        //get currency info
        Currency currencyInfo = Currency.getInstance(currency);
        
        //construct a custom decimal format with the correct # of decimal places
        String symbol;
        if (currency.equals("USD") || currency.equals("CAD")) {
            //special case: we want to use $ for CAD otherwise it becomes CA$
            symbol = "$";
        } else if (currency.equals("EUR")) {
            symbol = "\u20AC";
        } else if (currency.equals("TRY")) {
            //Turkish lira is shown as a "TL" suffix
            symbol = "TL";
        } else{
            // Other currencies take the symbol that Currency reports for the default locale.
            symbol = currencyInfo.getSymbol();
            
            //quote dots in the currency symbol so the DecimalFormat pattern
            //does not treat them as the decimal separator
            symbol = symbol.replace(".", "'.'");
        }

        boolean useSymbolSuffix = currency.equals("TRY");

        // Decimal places come from the currency's default fraction digits, such as 2 for USD
        // giving the pattern "$0.00", unless suppressDecimal forces 0, giving "$0".
        int numPlaces = suppressDecimal ? 0 : currencyInfo.getDefaultFractionDigits(); 
        // Capacity covers the symbol, the leading 0, the point and the digits; Math.max stops a
        // negative digit count from shrinking it.
        StringBuilder sb = new StringBuilder(symbol.length() + 1 + 1 + Math.max(numPlaces, 0));
        
        if (!useSymbolSuffix) {
            sb.append(symbol);
        }
        sb.append('0');
        if (numPlaces > 0) {
            sb.append('.');
            for (int i=0; i<numPlaces; ++i) {
                sb.append('0');
            }
        }
        // For TRY the symbol goes last, giving the pattern "0.00TL", so 12.5 formats as "12.50TL".
        if (useSymbolSuffix) {
            sb.append(symbol);
        }

        return new DecimalFormat(sb.toString());
    }

}
