/*
 * Keeps prices in an in-memory map in front of PriceDbProvider. initAllPrices loads the whole
 * table, saves write to both the map and the database, and a lookup falls back to the database
 * when the map has no entry. Every lookup applies the debug token-price override to the returned
 * Price, which is the cached instance itself.
 */
package com.mirivio.android.providers;

import com.mirivio.android.Application;
import com.mirivio.android.content.Price;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class PriceProvider {
    private final PriceDbProvider mDatabase;
    private final Map mCache;

    @Inject
    PriceProvider() {
        mDatabase = new PriceDbProvider(Application.getContext());
        mCache = new HashMap();
    }

    public void initAllPrices() {
        mCache.clear();
        final Map prices = mDatabase.getAllPrices();
        // A null result from the database leaves the cache empty instead of failing.
        mCache.putAll(prices == null ? new HashMap() : prices);
    }

    public void resetAllPrices() {
        mCache.clear();
        mDatabase.clearTable("Prices");
    }

    public void savePrices(Collection prices) {
        if (prices == null || prices.isEmpty()) {
            return;
        }
        Map keyedList = mDatabase.savePrices(prices);
        if (keyedList == null || keyedList.isEmpty()) {
            return;
        }
        // Only prices the database layer accepted reach the cache, so invalid ones are never
        // cached this way.
        mCache.putAll(keyedList);
    }

    public void savePrice(Price price) {
        if (price == null || !price.isValid()) {
            return;
        }
        mCache.put(price.getContentId(), price);
        mDatabase.savePrice(price);
    }

    public Price getPriceByContentId(String contentId) {
        Price price = (Price)mCache.get(contentId);
        if (price == null) {
            price = mDatabase.getPriceByContentId(contentId);
            mCache.put(contentId, price);
        }
        overrideTokenAmountIfNeeded(price);
        return price;
    }

    /**
     * Having no price for the id counts as free, as does a price that reports itself free.
     */
    public boolean isFree(String contentId) {
        Price price = getPriceByContentId(contentId);
        return price == null || price.isFree();
    }

    private void overrideTokenAmountIfNeeded(Price price) {
        // A negative debug value means no override; 0 or more replaces the credit price.
        final int overridePrice = Application.getAppComponent().debugPrefs().getGlobalTokenPrice();
        if (overridePrice >= 0 && price != null) {
            price.setCreditPrice(overridePrice);
        }
    }
}
