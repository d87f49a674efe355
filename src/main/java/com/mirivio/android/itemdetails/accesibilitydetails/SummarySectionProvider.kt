/*
 * Picks the accessibility summary out of the item's type/value pairs. The first pair whose type is
 * one of two summary codes and whose value is present becomes a single plain-text summary model
 * with no subsection.
 */
package com.mirivio.android.itemdetails.accesibilitydetails

import com.mirivio.android.itemdetails.accesibilitydetails.uimodel.AccessibilityHeading
import com.mirivio.android.itemdetails.accesibilitydetails.uimodel.AccessibilitySubSection
import com.mirivio.android.itemdetails.accesibilitydetails.uimodel.AccessibilityTextType
import com.mirivio.android.itemdetails.accesibilitydetails.uimodel.AccessibilityUIModel
import com.mirivio.android.providers.api.onestore.responses.AccessibilityModel

class SummarySectionProvider {

    /**
     * Returns on the first match, so with several summary pairs the set's iteration order decides
     * which one is shown. The result is null for a null set, an empty set or a set with no match.
     */
    fun getSummarySection(models: Set<AccessibilityModel?>?): AccessibilityUIModel? {
        val summaryTypes: Set<String> = setOf("00", "92")
        models?.forEach {
            if (!it?.type.isNullOrEmpty() && it?.value != null && summaryTypes.contains(it.type)) {
                return AccessibilityUIModel(
                    AccessibilityHeading.SUMMARY, AccessibilityTextType.PLAIN, AccessibilitySubSection.NONE, listOf(it.value)
                )
            }
        }
        return null
    }

    companion object
}
