/*
 * Stores asset groups and asset items in two local tables through the inherited Querier helper.
 * Saves upsert each group by its key and each item by group key, item key, type and language. Both
 * save paths are wrapped in tryQueryInTransaction. Reads run parameterized raw queries and turn
 * each row into an AssetItem through populateAsset, which rejects rows missing a required column.
 * List reads fall back to an empty list when tryQuery yields null, while single-value reads pass
 * that null through.
 */
package com.mirivio.android.providers.api.onestore.assets

import android.content.ContentValues
import android.content.Context
import com.mirivio.android.helpers.db.WhereBuilder
import com.mirivio.android.providers.CursorContainer
import com.mirivio.android.providers.DbProviderImpl
import com.mirivio.android.providers.api.onestore.assets.models.local.AssetGroup
import com.mirivio.android.providers.api.onestore.assets.models.local.AssetItem
import com.mirivio.android.providers.api.onestore.assets.models.local.Assets
import com.mirivio.android.util.ContentValuesHelper
import javax.inject.Inject

class AssetDbProvider @Inject constructor(
    private val context: Context
) : DbProviderImpl(context) {

    /**
     * Table and column names used both in the SQL below and as ContentValues keys, so a rename
     * must change both together.
     */
    companion object {
        const val ASSET_GROUP_TABLE = "AssetGroup"
        const val ASSET_TABLE = "Asset"
        const val COLUMN_KEY = "Key"
        const val COLUMN_ETAG = "Etag"
        const val COLUMN_ITEM_KEY = "ItemKey"
        const val COLUMN_ITEM_TYPE = "ItemType"
        const val COLUMN_LANGUAGE = "Language"
        const val COLUMN_VALUE = "Value"
        const val COLUMN_ASSET_GROUP_KEY = "AssetGroupKey"
        const val COLUMN_CACHED_VALUE = "CachedValue"
    }

    /**
     * Each group row is written before its items. Items are matched by their own groupKey field,
     * not by the enclosing group's key, so an item whose groupKey differs lands under that other
     * key.
     */
    fun saveAssets(assets: Assets) {
        Querier<Any?>().tryQueryInTransaction {
            for (assetGroup in assets.assetGroup) {
                updateOrInsert(
                    ASSET_GROUP_TABLE,
                    WhereBuilder.create().equalsArg(COLUMN_KEY, assetGroup.key).build(),
                    saveAssetGroupContentValues(assetGroup)
                )
                for (item in assetGroup.assetItems) {
                    saveAssetItem(item)
                }
            }
        }
    }

    /**
     * Upserts items only and never touches the AssetGroup table, so the stored ETag for their
     * group stays as it was.
     */
    fun saveAssetItemList(assetItem: List<AssetItem>){
        Querier<Any?>().tryQueryInTransaction {
            for (item in assetItem) {
                saveAssetItem(item)
            }
        }
    }

    /**
     * Matches on the four-part composite of group key, item key, type and language. An item that
     * differs in any one of them, such as language EN versus EN-GB, gets a row of its own.
     */
    private fun saveAssetItem(item: AssetItem) {
        updateOrInsert(
            ASSET_TABLE,
            WhereBuilder.create()
                .equalsArg(COLUMN_ASSET_GROUP_KEY, item.groupKey).and()
                .equalsArg(COLUMN_ITEM_KEY, item.itemKey).and()
                .equalsArg(COLUMN_ITEM_TYPE, item.itemType).and()
                .equalsArg(COLUMN_LANGUAGE, item.language)
                .build(),
            saveAssetContentValues(item)
        )
    }

    private fun saveAssetGroupContentValues(group: AssetGroup): ContentValues {
        val cv = ContentValues()
        ContentValuesHelper.putNotNull(cv, COLUMN_KEY, group.key)
        ContentValuesHelper.putNotNull(cv, COLUMN_ETAG, group.eTag)
        return cv
    }

    /**
     * The row repeats every column used in saveAssetItem's where clause, so an inserted row is
     * found by that same clause on the next save.
     */
    private fun saveAssetContentValues(item: AssetItem): ContentValues {
        val cv = ContentValues()
        ContentValuesHelper.putNotNull(cv, COLUMN_ITEM_KEY, item.itemKey)
        ContentValuesHelper.putNotNull(cv, COLUMN_ITEM_TYPE, item.itemType)
        ContentValuesHelper.putNotNull(cv, COLUMN_LANGUAGE, item.language)
        ContentValuesHelper.putNotNull(cv, COLUMN_VALUE, item.value)
        ContentValuesHelper.putNotNull(cv, COLUMN_ASSET_GROUP_KEY, item.groupKey)
        ContentValuesHelper.putNotNull(cv, COLUMN_CACHED_VALUE, item.cachedValue)
        return cv
    }

    /**
     * Requires an exact language match with no fallback; AssetProvider.getLanguageAssets adds the
     * fallback. Rows that populateAsset rejects stay in the list as null entries, whereas
     * getAssetsByGroupKey and getAssetsByType skip them.
     */
    fun getAssets(assetGroupKey: String?, language: String): List<AssetItem?> {
        val query = StringBuilder()
            .append("select * from ")
            .append(ASSET_TABLE)
            .append(" where ")
            .append(COLUMN_ASSET_GROUP_KEY)
            .append(" = ")
            .append("?")
            .append(" AND ")
            .append(COLUMN_LANGUAGE)
            .append(" = ")
            .append("?")
        return Querier<List<AssetItem?>>().tryQuery {
            val items = arrayListOf<AssetItem?>()
            // a null group key is bound as the text "null"
            it.cursor = db.rawQuery(query.toString(), arrayOf(assetGroupKey.toString(), language))
            while (it.cursor.moveToNext()) {
                items.add(populateAsset(it))
            }
            return@tryQuery items
        } ?: emptyList()
    }

    /**
     * The query has LIMIT 1, so the loop body runs at most once, and the result is that row or
     * null. There is no empty default here, so a null from tryQuery is returned as is.
     */
    fun getAsset(assetGroupKey: String, itemKey: String, language: String): AssetItem? {
        val query = StringBuilder()
            .append("SELECT * FROM ").append(ASSET_TABLE).append(" WHERE")
            .append(" ${COLUMN_ASSET_GROUP_KEY} = ?")
            .append(" AND ${COLUMN_ITEM_KEY} = ?")
            .append(" AND ${COLUMN_LANGUAGE} = ?")
            .append(" LIMIT 1")
        return Querier<AssetItem?>().tryQuery {
            var item: AssetItem? = null
            it.cursor = db.rawQuery(query.toString(), arrayOf(assetGroupKey, itemKey, language))
            while (it.cursor.moveToNext()) {
                item = populateAsset(it)
            }
            return@tryQuery item
        }
    }

    /**
     * Returns every language and type within the group, skipping rows that populateAsset rejects.
     */
    fun getAssetsByGroupKey(assetGroupKey: String): List<AssetItem> {
        val query = StringBuilder()
            .append("SELECT * FROM ")
            .append(ASSET_TABLE)
            .append(" WHERE ")
            .append(COLUMN_ASSET_GROUP_KEY)
            .append(" = ")
            .append("?")
        return Querier<List<AssetItem>>().tryQuery {
            val items = arrayListOf<AssetItem>()
            it.cursor = db.rawQuery(query.toString(), arrayOf(assetGroupKey))
            while (it.cursor.moveToNext()) {
                populateAsset(it)?.let { asset: AssetItem -> items.add(asset) }
            }
            return@tryQuery items
        } ?: emptyList()
    }

    /**
     * Filters on item type alone, so the result spans all groups and languages.
     */
    fun getAssetsByType(itemType: String): List<AssetItem> {
        val query = StringBuilder()
            .append("SELECT * FROM ")
            .append(ASSET_TABLE)
            .append(" WHERE ")
            .append(COLUMN_ITEM_TYPE)
            .append(" = ")
            .append("?")
        return Querier<List<AssetItem>>().tryQuery {
            val items = arrayListOf<AssetItem>()
            it.cursor = db.rawQuery(query.toString(), arrayOf(itemType))
            while (it.cursor.moveToNext()) {
                populateAsset(it)?.let { item -> items.add(item) }
            }
            return@tryQuery items
        } ?: emptyList()
    }

    /**
     * Returns null when the result has no group key column, or when the group key, type, key,
     * value or language is null. Only the cached value may be null in a returned item.
     */
    private fun populateAsset(container: CursorContainer): AssetItem? {
        // getColumnIndex returns -1 for a column absent from the result set, so a row without the
        // group key column yields null here.
        if (container.cursor.getColumnIndex(COLUMN_ASSET_GROUP_KEY) != -1) {
            val assetGroupKey = container.getString(COLUMN_ASSET_GROUP_KEY)
            val groupKey = container.getString(COLUMN_ASSET_GROUP_KEY)
            val type = container.getString(COLUMN_ITEM_TYPE)
            val key = container.getString(COLUMN_ITEM_KEY)
            val value = container.getString(COLUMN_VALUE)
            val lang = container.getString(COLUMN_LANGUAGE)
            val cachedValue = container.getString(COLUMN_CACHED_VALUE)
            if (assetGroupKey != null && groupKey != null && type != null && key != null && value != null && lang != null) {
                return AssetItem(
                    itemKey = key,
                    itemType = type,
                    language = lang,
                    value = value,
                    groupKey = assetGroupKey,
                    cachedValue = cachedValue
                )
            }
        }
        return null
    }

    /**
     * If several rows match, the last one read wins, and if none match the result is null.
     */
    fun getETag(key: String?): String? {
        val query = StringBuilder()
            .append("select ")
            .append(COLUMN_ETAG)
            .append(" from ")
            .append(ASSET_GROUP_TABLE)
            .append(" where ")
            .append(COLUMN_KEY)
            .append(" = ")
            .append("?")
        return Querier<String?>().tryQuery {
            var etag: String? = null;
            // a null key is bound as the text "null"
            it.cursor = db.rawQuery(query.toString(), arrayOf(key.toString()))
            while (it.cursor.moveToNext()) {
                etag = it.getString(COLUMN_ETAG)
            }
            return@tryQuery etag;
        }
    }

    /**
     * Removes only the group's item rows, so its AssetGroup row and that row's ETag remain and
     * getETag still returns the ETag afterwards.
     */
    fun deleteAllAssets(groupKey: String) {
        Querier<Any?>().tryQuery {
            db.delete(ASSET_TABLE, "$COLUMN_ASSET_GROUP_KEY = ?", arrayOf(groupKey))
        }
    }
}
