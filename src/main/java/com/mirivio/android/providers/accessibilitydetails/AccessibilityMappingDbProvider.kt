/*
 * Stores and reads accessibility type/value pairs for each content item in the
 * AccessibilityMapping table. The save method writes two groups of rows, the general accessibility
 * list and the hazard warning list, told apart by the IsHazardWarningTypes flag. The read method
 * returns one group for one content id, chosen by that flag. Reads go through Querier.tryQuery and
 * writes through updateOrInsert on the DbProviderImpl base. Both directions use the same table and
 * column names, which must stay in step.
 */
package com.mirivio.android.providers.accessibilitydetails

import android.content.ContentValues
import com.mirivio.android.Application
import com.mirivio.android.helpers.db.WhereBuilder
import com.mirivio.android.providers.CursorContainer
import com.mirivio.android.providers.DbProviderImpl
import com.mirivio.android.providers.api.onestore.responses.AccessibilityDetails
import com.mirivio.android.providers.api.onestore.responses.AccessibilityModel
import com.mirivio.android.util.ContentValuesHelper

class AccessibilityMappingDbProvider : DbProviderImpl(Application.getContext()) {

    /**
     * Get a List of AccessibilityModel items matching the content ID and isHazardWarning
     */
    fun getAccessibilityMappingFromCursor(
        contentId: String,
        isHazardWarningTypes: Boolean
    ): List<AccessibilityModel?> {
        val query = StringBuilder()
        query.append("select * from ")
            .append("AccessibilityMapping")
            .append(" where ")
            .append("ContentID")
            .append(" = ?")
            .append(" AND ")
            .append("IsHazardWarningTypes")
            .append(" = ?")
        // The flag is bound as the text "1" or "0", the same literals save uses in its where
        // clauses. True selects the hazard warning rows and false the general ones.
        val selectionArgs = arrayOf(contentId, (if (isHazardWarningTypes) 1 else 0).toString())
        // The block walks every row of the cursor in order and maps each one. If tryQuery gives
        // back null, the caller receives an empty list instead, so it never gets null.
        return Querier<List<AccessibilityModel?>>().tryQuery {
            val listAccessibilityMapping = ArrayList<AccessibilityModel?>()
            it.cursor = db.rawQuery(query.toString(), selectionArgs)
            while (it.cursor.moveToNext()) {
                val accessibilityModel = populateMapping(it)
                listAccessibilityMapping.add(accessibilityModel)
            }
            listAccessibilityMapping
        } ?: emptyList()
    }

    /**
     * A row maps to null when the result has no ContentID column, and such nulls stay in the
     * returned list. Otherwise the type and value are read by column name, and either may be null.
     */
    private fun populateMapping(cursor: CursorContainer): AccessibilityModel? {
        if(cursor.cursor.getColumnIndex("ContentID") != -1) {
            val type: String? =  cursor.getString("Type")
            val value: String?  = cursor.getString("Value")
            return AccessibilityModel(type, value)
        }
        return null
    }

    /**
     * save AccessibilityDetails to the database
     */
    fun save(contentId:String, accessibilityDetails: AccessibilityDetails) {
        // Entries with a null type are skipped entirely. A null value is stored as an empty
        // string, and the same string is used in the where clause, so the stored row and the
        // lookup agree.
        accessibilityDetails.ePubAccessibilities?.let { listEPubAccessibilities: List<AccessibilityModel> ->
            listEPubAccessibilities.forEach { ePubAccessibilities: AccessibilityModel ->
                ePubAccessibilities.type?.let {
                    val cv = ContentValues()
                    val value: String = ePubAccessibilities.value ?: ""
                    cv.put("ContentID", contentId)
                    ContentValuesHelper.putNotNull(cv, "Type", ePubAccessibilities.type)
                    cv.put("Value", value)
                    ContentValuesHelper.putNotNull(cv, "IsHazardWarningTypes", false)
                    // The where clause matches on content id, type, value and flag together. An
                    // existing row therefore counts as a match only when all four agree. The same
                    // type with a different value does not match it.
                    updateOrInsert(
                        "AccessibilityMapping",
                        WhereBuilder.create()
                            .equalsArg("ContentID", contentId)
                            .and()
                            .equalsArg("Type", ePubAccessibilities.type.toString())
                            .and()
                            .equalsArg("Value", value)
                            .and()
                            .equalsArg("IsHazardWarningTypes", "0")
                            .build(), cv
                    )
                }

            }
        }

        // These are the same steps as the loop above, applied to hazard warnings. The flag is true
        // and the where clause uses "1", so the two groups never match each other's rows.
        accessibilityDetails.hazardWarningTypes?.let { listHazardWarningTypes: List<AccessibilityModel> ->
            listHazardWarningTypes.forEach { hazardWarningTypes ->
                hazardWarningTypes.type?.let {
                    val cv = ContentValues()
                    val value: String = hazardWarningTypes.value ?: ""
                    cv.put("ContentID", contentId)
                    ContentValuesHelper.putNotNull(cv, "Type", hazardWarningTypes.type)
                    cv.put("Value", value)
                    ContentValuesHelper.putNotNull(cv, "IsHazardWarningTypes", true)
                    updateOrInsert(
                        "AccessibilityMapping",
                        WhereBuilder.create()
                            .equalsArg("ContentID", contentId)
                            .and()
                            .equalsArg("Type", hazardWarningTypes.type.toString())
                            .and()
                            .equalsArg("Value", value)
                            .and()
                            .equalsArg("IsHazardWarningTypes", "1")
                            .build(), cv
                    )
                }

            }
        }
    }
}
