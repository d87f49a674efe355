/*
 * Stores remote asset groups and their assets in two SQLite tables and reads them back by group,
 * language and item key. Saving walks an AssetGroupResponse, writing one row per group and one row
 * per asset inside a single transactional query. Reads build parameterized select statements, run
 * them through Querier with a CursorContainer, and map each row with populateAsset. Asset rows
 * point to their group through the group's key, and the group's stored etag is read back
 * separately by getETag.
 */
package com.mirivio.android.providers.api.onestore.remoteAssets

import android.content.ContentValues
import android.content.Context
import com.mirivio.android.helpers.db.WhereBuilder
import com.mirivio.android.providers.CursorContainer
import com.mirivio.android.providers.DbProviderImpl
import com.mirivio.android.providers.api.onestore.remoteAssets.models.AssetGroup
import com.mirivio.android.providers.api.onestore.remoteAssets.models.AssetGroupResponse
import com.mirivio.android.providers.api.onestore.remoteAssets.models.AssetsFromRemote
import com.mirivio.android.util.ContentValuesHelper

class AssetDbProvider(val ctx: Context?) : DbProviderImpl(ctx) {

    /**
     * The response's group list and each group's key and asset list must be non-null, and so must
     * each asset's item key, type and language, because they are force-unwrapped.
     */
    fun saveAssetsResponse(assetGroupResponse: AssetGroupResponse) {
        val assetGroups = assetGroupResponse.assetGroups
        // All group and asset writes run in one transactional query, so the rows of a whole
        // response are written together.
        Querier<Void?>().tryQueryInTransaction { _ ->
            for (assetGroup in assetGroups!!) {
                // A group row is matched on its key and the row's values are passed to
                // updateOrInsert.
                updateOrInsert(
                        ASSET_GROUP_TABLE,
                        WhereBuilder.create().equalsArg(COLUMN_KEY,
                                assetGroup.key!!).build(),
                        saveAssetGroupContentValues(assetGroup))
                // An asset row is matched on group key, item key, item type and language together,
                // so the same item in two languages gives two rows.
                for (assetsFromRemote in assetGroup.assets!!) {
                    updateOrInsert(
                            ASSET_TABLE,
                            WhereBuilder.create().equalsArg(COLUMN_ASSET_GROUP_KEY,
                                    assetGroup.key!!).and().equalsArg(COLUMN_ITEM_KEY,
                                    assetsFromRemote.itemKey!!).and().equalsArg(COLUMN_ITEM_TYPE,
                                    assetsFromRemote.itemType!!).and().equalsArg(COLUMN_LANGUAGE,
                                    assetsFromRemote.language!!).build(),
                            saveAssetContentValues(assetsFromRemote,
                                    assetGroup.key))
                }
            }
            // The transaction block has type Void?, so it returns null once the writes are done.
            null
        }
    }

    /**
     * putNotNull is used for every column, so a null key or etag is left out of the values rather
     * than written.
     */
    private fun saveAssetGroupContentValues(assetGroup: AssetGroup): ContentValues {
        return ContentValues().apply {
            ContentValuesHelper.putNotNull(this, COLUMN_KEY, assetGroup.key)
            ContentValuesHelper.putNotNull(this, COLUMN_ETAG, assetGroup.eTag)
        }
    }

    /**
     * The group key is passed in separately because the asset model has no group field, and it
     * links the row to its AssetGroup row.
     */
    private fun saveAssetContentValues(assetsFromRemote: AssetsFromRemote, groupKey: String?): ContentValues {
        return ContentValues().apply {
            ContentValuesHelper.putNotNull(this, COLUMN_ITEM_KEY, assetsFromRemote.itemKey)
            ContentValuesHelper.putNotNull(this, COLUMN_ITEM_TYPE, assetsFromRemote.itemType)
            ContentValuesHelper.putNotNull(this, COLUMN_LANGUAGE, assetsFromRemote.language)
            ContentValuesHelper.putNotNull(this, COLUMN_VALUE, assetsFromRemote.value)
            ContentValuesHelper.putNotNull(this, COLUMN_ASSET_GROUP_KEY, groupKey)
        }
    }

    /**
     * Returns every asset of one group in one exact language, in whatever order the select gives.
     */
    fun getAssets(groupKey: String?, language: String): List<AssetsFromRemote?> {
        val assets =
                StringBuilder("select * from $ASSET_TABLE where $COLUMN_ASSET_GROUP_KEY = ").append(
                        "?").append(
                        " AND $COLUMN_LANGUAGE = ").append("?")
        // If the querier yields null, the caller gets an empty list instead.
        return Querier<List<AssetsFromRemote?>>().tryQuery { cursor: CursorContainer ->
            val assetsFromRemotes: MutableList<AssetsFromRemote?> = ArrayList()
            cursor.cursor = db.rawQuery(assets.toString(), arrayOf(groupKey.toString(), language))
            while (cursor.cursor.moveToNext()) {
                assetsFromRemotes.add(populateAsset(cursor))
            }
            assetsFromRemotes
        } ?: listOf()
    }

    /**
     * Matches group, language and item key but not item type, and returns the first matching row
     * or null.
     */
    fun getAsset(groupKey: String,
                 itemKey: String,
                 languageKey: String): AssetsFromRemote? {
        val assets = StringBuilder("select * from " + ASSET_TABLE + " where " + COLUMN_ASSET_GROUP_KEY + " = ").append(
                "?").append(" AND $COLUMN_LANGUAGE = ").append("?").append(" AND $COLUMN_ITEM_KEY = ").append(
                "?")
        val assetsFromRemotes = Querier<List<AssetsFromRemote?>>().tryQuery { cursor: CursorContainer ->
            val assetsFromRemotes = ArrayList<AssetsFromRemote?>()
            // Arguments follow the order of the placeholders (group, language, item), not the
            // parameter order.
            cursor.cursor = db.rawQuery(assets.toString(), arrayOf(groupKey, languageKey, itemKey))
            while (cursor.cursor.moveToNext()) {
                assetsFromRemotes.add(populateAsset(cursor))
            }
            assetsFromRemotes
        }
        return if (assetsFromRemotes != null && !assetsFromRemotes.isEmpty()) {
            assetsFromRemotes[0]
        } else null
    }

    /**
     * Returns null for a row whose group key column is missing or null, so result lists can hold
     * null entries.
     */
    private fun populateAsset(cursor: CursorContainer): AssetsFromRemote? {
        var assetsFromRemote: AssetsFromRemote? = null
        if (cursor.cursor.getColumnIndex(COLUMN_ASSET_GROUP_KEY) != -1 && cursor.getString(
                        COLUMN_ASSET_GROUP_KEY) != null) {
            val itemType = cursor.getString(COLUMN_ITEM_TYPE)
            val itemKey = cursor.getString(COLUMN_ITEM_KEY)
            val value = cursor.getString(COLUMN_VALUE)
            val language = cursor.getString(COLUMN_LANGUAGE)
            assetsFromRemote = AssetsFromRemote(itemKey,
                    itemType,
                    language,
                    value)
        }
        return assetsFromRemote
    }

    /**
     * Returns the stored etag of one group, or null when the group has no row.
     */
    fun getETag(groupKey: String?): String? {
        val assets = StringBuilder("select " + COLUMN_ETAG + " from " + ASSET_GROUP_TABLE + " where " + COLUMN_KEY + " = ").append(
                "?")
        val oldTag = Querier<String?>().tryQuery { cursor: CursorContainer ->
            var etag: String? = null
            cursor.cursor = db.rawQuery(assets.toString(), arrayOf(groupKey.toString()))
            // Each row overwrites the last, so if several rows match, the last one's etag is
            // returned.
            while (cursor.cursor.moveToNext()) {
                etag = cursor.getString(
                        COLUMN_ETAG)
            }
            etag
        }
        return oldTag
    }

    /**
     * Column and table names shared by the writes and the select statements above.
     */
    companion object {
        const val COLUMN_KEY = "Key"
        const val COLUMN_ETAG = "Etag"

        const val COLUMN_ITEM_KEY = "ItemKey"
        const val COLUMN_ITEM_TYPE = "ItemType"
        const val COLUMN_VALUE = "Value"

        const val COLUMN_ASSET_GROUP_KEY = "AssetGroupKey"

        const val COLUMN_LANGUAGE = "Language"

        const val ASSET_TABLE = "Asset"
        const val ASSET_GROUP_TABLE = "AssetGroup"
    }
}
