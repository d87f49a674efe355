/*
 * Stores Price objects as rows of the Prices table keyed by ContentID and rebuilds them from
 * cursors. getPriceContentValues and populatePrice must stay in step: each column one writes, the
 * other reads back, with amounts kept as strings.
 */
package com.mirivio.android.providers;

import android.content.ContentValues;
import android.content.Context;

import com.mirivio.android.content.Price;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class PriceDbProvider extends DbProviderImpl {
    PriceDbProvider(Context context) {
        super(context);
    }

    /**
     * Writes all valid prices inside one transaction and returns them keyed by content id. Invalid
     * prices are skipped and left out of the map. For a repeated content id, the later Price
     * replaces both the row and the map entry.
     */
    Map savePrices(final Iterable prices) {
        return (Map)new Querier().tryQueryInTransaction(cc -> {
            final Map keyedList = new HashMap();

            for (Price price : (Iterable<Price>)prices) {
                if (!price.isValid()) {
                    continue;
                }
                // replaceOrThrow uses SQLite's INSERT OR REPLACE, so a row that clashes on a
                // unique key is overwritten.
                getDb().replaceOrThrow("Prices", null, getPriceContentValues(price));
                keyedList.put(price.getContentId(), price);
            }

            return keyedList;
        });
    }

    /**
     * Writes one price without a transaction and without the isValid check that savePrices
     * applies.
     */
    void savePrice(final Price price) {
        new Querier().tryQuery(cc -> {
            getDb().replaceOrThrow("Prices", null, getPriceContentValues(price));
            return null;
        });
    }

    private ContentValues getPriceContentValues(Price price) {
        final ContentValues v = new ContentValues();
        v.put("ContentID", price.getContentId());
        v.put("Amount", price.getDefaultAmount().toString());
        v.put("Currency", price.getDefaultCurrency());
        v.put("LoveAmount", price.getLoveAmount().toString());
        v.put("LoveCurrency", price.getLoveCurrency());
        v.put("LovePoints", price.getLovePoints());
        v.put("IsEligibleForLoveDiscount", price.isEligibleForLoveDiscount());
        v.put("CreditPrice", price.getCreditPrice());
        return v;
    }

    Map getAllPrices() {
        // The table name is fixed, so the formatting here only joins constant text.
        final String sql = String.format(Locale.ENGLISH, "SELECT * FROM %s", "Prices");
        return (Map)new Querier().tryQuery(cc -> {
            cc.cursor = getDb().rawQuery(sql, null);
            Map keyedList = new HashMap();
            while (cc.cursor.moveToNext()) {
                Price price = populatePrice(cc);
                keyedList.put(price.getContentId(), price);
            }
            return keyedList;
        });
    }

    /**
     * The content id is bound as a query argument; the first matching row is returned, or null
     * when none match.
     */
    public Price getPriceByContentId(String contentId) {
        final String sql = String.format(Locale.ENGLISH, "SELECT * FROM %s WHERE %s = ?", "Prices", "ContentID");
        return (Price)new Querier().tryQuery(cc -> {
            cc.cursor = getDb().rawQuery(sql, new String[] { contentId });

            if (cc.cursor.moveToFirst()) {
                return populatePrice(cc);
            }

            return null;
        });
    }

    private Price populatePrice(CursorContainer cc) {
        Price p = new Price(cc.getString("ContentID"));
        p.setValues(Price.Type.DEFAULT, cc.getString("Currency"), cc.getString("Amount"));
        p.setValues(Price.Type.LOVE, cc.getString("LoveCurrency"), cc.getString("LoveAmount"));
        p.setLovePoints(cc.getInt("LovePoints"));
        p.setCreditPrice(cc.getInt("CreditPrice"));
        p.setIsEligibleForLoveDiscount(cc.getBoolean("IsEligibleForLoveDiscount"));
        return p;
    }

}
