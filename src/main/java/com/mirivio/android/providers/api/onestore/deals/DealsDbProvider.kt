/*
 * Stores deals in a local database table and reads them back. Writes run through Querier, and rows
 * are matched on Id. Reads run raw SQL, some of it taken from SqlBuilder, and each cursor row is
 * mapped to a Deal by populateDeal. saveDealsContentValues leaves IsShown out, and in this class
 * only updateFlag sets it. A saved deal therefore stays unflagged until marked, and getDealsList
 * filters on that flag.
 */
package com.mirivio.android.providers.api.onestore.deals

import android.content.ContentValues
import android.content.Context
import com.mirivio.android.helpers.db.WhereBuilder
import com.mirivio.android.providers.CursorContainer
import com.mirivio.android.providers.DbProviderImpl
import com.mirivio.android.providers.SqlBuilder
import com.mirivio.android.providers.api.onestore.deals.models.Deal
import com.mirivio.android.providers.api.onestore.deals.models.DealsResponse
import com.mirivio.android.util.ContentValuesHelper
import java.util.ArrayList

class DealsDbProvider(context: Context) : DbProviderImpl(context) {

    companion object {
        const val DEALS_TABLE = "Deals"
        const val COLUMN_ID = "Id"
        const val COLUMN_NAME = "Name"
        const val COLUMN_URL = "Url"
        const val COLUMN_ASSET_GROUP = "AssetGroup"
        const val COLUMN_FROM = "FromDate"
        const val COLUMN_TO = "ToDate"
        const val COLUMN_IS_SHOWN = "IsShown"
    }

    /**
     * All rows of one response are written inside a single tryQueryInTransaction call.
     */
    fun saveDeals(dealsResponse: DealsResponse) {
        val dealsList = dealsResponse.dealList
        Querier<Unit>().tryQueryInTransaction{
            for (deal in dealsList) {
                if (deal.id == null) {
                   return@tryQueryInTransaction
                }
                // Rows are matched on Id. The values carry no IsShown, so this write does not set
                // that flag.
                updateOrInsert(
                    DEALS_TABLE,
                    WhereBuilder.create()
                        .equalsArg(
                            COLUMN_ID,
                            deal.id
                        ).build(),
                    saveDealsContentValues(deal)
                )
            }
        }
    }

    fun updateFlag(id: String?, flag: Boolean) {
        // A null id has no row to match, so nothing is written.
        if (id == null) return
        Querier<Any?>().tryQueryInTransaction {
            val where = WhereBuilder.create()
                .equalsArg(
                    COLUMN_ID,
                    id
                )
                .build()
            val values = ContentValues()
            // The Boolean is stored through ContentValuesHelper.
            // DealsProvider.updateDealShownStatus always passes true here.
            ContentValuesHelper.putNotNull(
                values,
                COLUMN_IS_SHOWN,
                flag
            )
            update(
                DEALS_TABLE,
                where,
                values
            )

        }
    }

    @Suppress("UNCHECKED_CAST")
    fun getDealsList(): List<Deal> {
        // Selects only rows whose IsShown has never been set, which means deals not yet marked by
        // updateFlag.
        val sb = StringBuilder()
        sb.append("select * from ")
            .append(DEALS_TABLE)
            .append(" ")
            .append("where ")
            .append(COLUMN_IS_SHOWN)
            .append(" IS NULL")
        // If tryQuery yields null, the result falls back to an empty list.
        return (Querier<ArrayList<Deal?>>().tryQuery {
            val list = ArrayList<Deal?>()
            // The cursor is stored on the container because populateDeal reads columns through it.
            it.cursor = db.rawQuery(sb.toString(), null)
            while (it.cursor.moveToNext()) {
                list.add(populateDeal(it))
            }
            list
        } ?: emptyList<Deal>()) as List<Deal>
    }

    fun getActiveDeal(): Deal? {
        val sb = SqlBuilder.INSTANCE.activeDealQuery
        return Querier<Deal?>().tryQuery {
            var deal: Deal? = null
            it.cursor = db.rawQuery(sb, null)
            // If the query returns several rows, each one overwrites the previous, so the last row
            // read is returned. No rows gives null.
            while (it.cursor.moveToNext()) {
                deal = populateDeal(it)
            }
            return@tryQuery deal
        }
    }

    fun getExpiredDeals(): List<Deal> {
        val sb = SqlBuilder.INSTANCE.expiredDealQuery
        // Unlike the single-deal getters, this falls back to an empty list when tryQuery yields
        // null.
        return Querier<List<Deal>>().tryQuery {
            val list = ArrayList<Deal>()
            it.cursor = db.rawQuery(sb.toString(), null)
            while (it.cursor.moveToNext()) {
                // Rows that populateDeal cannot map, because they lack an Id, are dropped here.
                val deal = populateDeal(it)
                if (deal != null) {
                    list.add(deal)
                }
            }
            return@tryQuery list
        } ?: emptyList()
    }

    fun getUnshownActiveDeal(): Deal? {
        val sb = SqlBuilder.INSTANCE.unshownActiveDealQuery
        return Querier<Deal?>().tryQuery {
            var deal: Deal? = null
            it.cursor = db.rawQuery(sb, null)
            while (it.cursor.moveToNext()) {
                // As in getActiveDeal, the last matching row wins and an empty result gives null.
                deal = populateDeal(it)
            }
            return@tryQuery deal
        }
    }

    private fun populateDeal(container: CursorContainer): Deal? {
        var deal: Deal? = null
        // The Id column must exist in the result and hold a non-null value. Otherwise the row
        // yields null instead of a Deal without an id.
        if (container.cursor.getColumnIndex(COLUMN_ID) != -1 && container.getString(COLUMN_ID) != null) {
            val id = container.getString(COLUMN_ID)
            val name = container.getString(COLUMN_NAME)
            val url = container.getString(COLUMN_URL)
            val assetGroup = container.getString(COLUMN_ASSET_GROUP)
            val from = container.getString(COLUMN_FROM)
            val to = container.getString(COLUMN_TO)
            deal =
                Deal(
                    id,
                    name,
                    url,
                    assetGroup,
                    from,
                    to
                )
        }
        return deal
    }

    private fun saveDealsContentValues(deal: Deal): ContentValues {
        val values = ContentValues()
        ContentValuesHelper.putNotNull(
            values,
            COLUMN_ID,
            deal.id
        )
        ContentValuesHelper.putNotNull(
            values,
            COLUMN_NAME,
            deal.name
        )
        ContentValuesHelper.putNotNull(
            values,
            COLUMN_URL,
            deal.url
        )
        ContentValuesHelper.putNotNull(
            values,
            COLUMN_ASSET_GROUP,
            deal.assetGroup
        )
        ContentValuesHelper.putNotNull(
            values,
            COLUMN_FROM,
            deal.from
        )
        ContentValuesHelper.putNotNull(
            values,
            COLUMN_TO,
            deal.to
        )
        return values
    }

    fun deleteAllDeals(deals: List<Deal>) {
        // An empty list returns early, which also avoids building an empty "IN ()" clause.
        if (deals.isEmpty()) return

        // one bound placeholder per id
        val ids = deals.map { it.id.toString() }.toTypedArray()
        // For three deals this gives "?, ?, ?", and ids supplies the three values in the same
        // order.
        val placeholders = ids.joinToString(", ") { "?" }
        Querier<Any?>().tryQuery {
            db.delete(DEALS_TABLE, "$COLUMN_ID IN ($placeholders)", ids)
        }
    }
}
