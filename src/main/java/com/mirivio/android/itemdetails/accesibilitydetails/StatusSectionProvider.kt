/*
 * Builds the status part of an item's accessibility details from raw type/value pairs. One pass
 * sorts each pair into one of five kinds: a certifier name, a certifier URL candidate, a WCAG
 * level, a WCAG status or a conformance text. The last three are found through the mapping use
 * case. The pieces then go into a fixed three-slot list of UI models, and a slot is null when
 * nothing matched it. The display text comes from the activity's string resources.
 */
package com.mirivio.android.itemdetails.accesibilitydetails

import android.app.Activity
import com.mirivio.android.R
import com.mirivio.android.itemdetails.accesibilitydetails.uimodel.AccessibilityHeading
import com.mirivio.android.itemdetails.accesibilitydetails.uimodel.AccessibilitySubSection
import com.mirivio.android.itemdetails.accesibilitydetails.uimodel.AccessibilityTextType
import com.mirivio.android.itemdetails.accesibilitydetails.uimodel.AccessibilityUIModel
import com.mirivio.android.providers.api.onestore.responses.AccessibilityModel

class StatusSectionProvider(
    private val activity: Activity,
    private val  accessibilityMapping: AccessibilityMappingUseCase) {

    /**
     * The returned list always has exactly three entries, in the order conformance, certifier,
     * certifier URL, and any of them may be null. When a set holds several pairs of the same kind,
     * each later pair overwrites the earlier one. URLs differ because they are keyed by their
     * type.
     */
    fun getStatusSection(models: Set<AccessibilityModel?>?): List<AccessibilityUIModel?> {
        val statusSection: MutableList<AccessibilityUIModel?> = mutableListOf()
        val certifierTypes: Set<String> = setOf("1", "93")
        val certifierUrlTypes: Set<String> = setOf("94", "95", "96")
        var certifier: AccessibilityUIModel? = null
        var wcagLevelType: String? = null
        var wcagStatusType: String? = null
        var conferenceLevel: AccessibilityUIModel? = null
        val certifierURLs = HashMap<String, String>()
        models?.forEach {
            // In this else-if chain a pair lands only in the first kind it matches. The certifier
            // and URL code sets are checked before any mapping lookup. Pairs with a null value
            // skip the first two branches but can still match a mapping branch.
            if (!it?.type.isNullOrEmpty()) {
                if(it?.value != null && certifierTypes.contains(it.type)) {
                    certifier = getCertifier(it.value)
                } else if (it?.value != null && certifierUrlTypes.contains(it.type)) {
                    certifierURLs[it.type] = it.value
                } else if (accessibilityMapping.getStatusWCAGTypeToText(it.type)?.isNotBlank() == true) {
                    wcagLevelType = accessibilityMapping.getStatusWCAGTypeToText(it.type)
                } else if (accessibilityMapping.getStatusLevelTypeToText(it.type)?.isNotBlank() == true) {
                    wcagStatusType = accessibilityMapping.getStatusLevelTypeToText(it.type)
                } else if (accessibilityMapping.getStatusTypeToText(it.type)?.isNotBlank() == true) {
                    conferenceLevel = getConferenceLevel(accessibilityMapping.getStatusTypeToText(it.type)!!)
                }
            }
        }
        // The merged WCAG text is used only when a level, a status and a conformance entry were
        // all seen. Otherwise the conformance entry is used alone. For example, a level and a
        // status with no conformance type leave the first slot null.
        val wcagAndLevel: AccessibilityUIModel? = if (wcagLevelType != null && wcagStatusType != null && conferenceLevel != null) {
            getWCGAAndLevel(wcagLevelType, wcagStatusType)
        } else {
            conferenceLevel
        }
        statusSection.add(wcagAndLevel)
        statusSection.add(certifier)

        statusSection.add(getOneCertifierUrl(certifierURLs))

        return statusSection
    }

    /**
     * URLs are chosen by a fixed priority of 94, then 95, then 96, whatever order they arrived in.
     * If both 95 and 96 are present, the 95 URL is shown. The else branch returns null from the
     * whole function, so no model is built.
     */
    private fun getOneCertifierUrl(certifierURLs: HashMap<String, String>): AccessibilityUIModel? {
        val url = when {
            certifierURLs["94"] != null -> {
                certifierURLs["94"]!!
            }
            certifierURLs["95"] != null -> {
                certifierURLs["95"]!!
            }
            certifierURLs["96"] != null -> {
                certifierURLs["96"]!!
            }
            else -> {
                return null
            }
        }
        return AccessibilityUIModel(AccessibilityHeading.STATUS, AccessibilityTextType.URL, AccessibilitySubSection.CERTIFIER_URL, listOf(url))
    }

    private fun getWCGAAndLevel(wcagLevelType: String, wcagStatusType:String): AccessibilityUIModel {
        // The level and the status are joined with one space and passed as a single format
        // argument to the conformance-level string.
        val mergeWcgaLevel = activity.getString(R.string.a11y_conformance_level, "$wcagLevelType $wcagStatusType")
        return AccessibilityUIModel(AccessibilityHeading.STATUS, AccessibilityTextType.PLAIN, AccessibilitySubSection.STATUS_CONFERENCE, listOf(mergeWcgaLevel))
    }

    private fun getCertifier(certifierName: String?): AccessibilityUIModel {
        // The caller passes only non-null values, so the text is the certified-by string, a space,
        // then the certifier name.
        val completeString = "${activity.getString(R.string.a11y_certified_by)} $certifierName"
        return AccessibilityUIModel(AccessibilityHeading.STATUS, AccessibilityTextType.PLAIN, AccessibilitySubSection.CERTIFIER, listOf(completeString))
    }

    private fun getConferenceLevel(conferenceLevel: String) = AccessibilityUIModel(AccessibilityHeading.STATUS, AccessibilityTextType.PLAIN, AccessibilitySubSection.STATUS_CONFERENCE, listOf(conferenceLevel))

    companion object
}
