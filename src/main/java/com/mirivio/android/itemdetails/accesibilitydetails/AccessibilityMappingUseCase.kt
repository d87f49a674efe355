/*
 * Builds seven lookup tables that map accessibility code strings to localized display text. Each
 * string resource is resolved through the Activity once, when the instance is constructed. Callers
 * such as the section providers pass a code taken from a model and get back ready-to-show text, or
 * null when the code is not registered in that category. Each getter reads only its own table, so
 * the same code string can resolve differently, or not at all, depending on which getter is asked.
 * The tables are filled during construction and never changed afterwards, so text reflects the
 * Activity's configuration at that moment.
 */
package com.mirivio.android.itemdetails.accesibilitydetails

import android.app.Activity
import com.mirivio.android.R
import com.mirivio.android.itemdetails.AccessibilityCodeMapping.*

class AccessibilityMappingUseCase(private val activity: Activity) {

    // Keys are the `type` strings of the mapping entries and values are already-resolved text.
    // Looking up an unlisted code returns null rather than failing.
    private val hazardHashMap = HashMap<String, String>()
    // Holds plain status text for some codes and a full conformance-level sentence for others; see
    // the fill step below.
    private val statusHashMap = HashMap<String, String>()
    // Kept separate from the general status table, so a WCAG code is found only through its own
    // getter.
    private val statusWCAGHashMap = HashMap<String, String>()
    private val statusLevelHashMap = HashMap<String, String>()
    private val featureHashMap = HashMap<String, String>()
    private val navigationHashMap = HashMap<String, String>()
    private val contentTypeHashMap = HashMap<String, String>()

    // Kotlin runs property initializers and init blocks in the order they are written. The maps
    // above must stay declared before this block, or they would still be null when it fills them.
    init {
        setAccessibilityHashMap()
    }

    // All getters below follow the same pattern: a plain map read that returns null for any code
    // missing from that category, so callers must handle null.
    fun getHazardTypeToText(type: String): String? {
        return hazardHashMap[type]
    }

    fun getStatusTypeToText(type: String): String? {
        return statusHashMap[type]
    }

    fun getStatusWCAGTypeToText(type: String): String? {
        return statusWCAGHashMap[type]
    }

    fun getStatusLevelTypeToText(type: String): String? {
        return statusLevelHashMap[type]
    }

    fun getFeatureTypeToText(type: String): String? {
        return featureHashMap[type]
    }

    fun getNavigationTypeToText(type: String): String? {
        return navigationHashMap[type]
    }

    // Content-type codes come from a separate set of strings, not from the models' types;
    // FeatureSectionProvider is the caller that uses this lookup.
    fun getContentTypesTypeToText(type: String): String? {
        return contentTypeHashMap[type]
    }

    // Each assignment calls getString immediately. If two entries ever shared the same `type`
    // within one table, the later assignment would silently overwrite the earlier one.
    private fun setAccessibilityHashMap() {
        hazardHashMap[HAZARD_CODE_08_TEXT.type] = activity.getString(HAZARD_CODE_08_TEXT.stringRes)
        hazardHashMap[HAZARD_CODE_13_TEXT.type] = activity.getString(HAZARD_CODE_13_TEXT.stringRes)
        hazardHashMap[HAZARD_CODE_14_TEXT.type] = activity.getString(HAZARD_CODE_14_TEXT.stringRes)
        hazardHashMap[HAZARD_CODE_15_TEXT.type] = activity.getString(HAZARD_CODE_15_TEXT.stringRes)
        hazardHashMap[HAZARD_CODE_16_TEXT.type] = activity.getString(HAZARD_CODE_16_TEXT.stringRes)
        hazardHashMap[HAZARD_CODE_17_TEXT.type] = activity.getString(HAZARD_CODE_17_TEXT.stringRes)
        hazardHashMap[HAZARD_CODE_18_TEXT.type] = activity.getString(HAZARD_CODE_18_TEXT.stringRes)

        statusHashMap[STATUS_CODE_08_TEXT.type] = activity.getString(STATUS_CODE_08_TEXT.stringRes)
        statusHashMap[STATUS_CODE_09_TEXT.type] = activity.getString(STATUS_CODE_09_TEXT.stringRes)
        // For codes 02 to 04, the code's own text is passed as the format argument to
        // a11y_conformance_level. The stored value is therefore the complete templated sentence,
        // whereas codes 08 and 09 store their text unwrapped.
        statusHashMap[STATUS_CODE_02_TEXT.type] = activity.getString(R.string.a11y_conformance_level, activity.getString(STATUS_CODE_02_TEXT.stringRes))
        statusHashMap[STATUS_CODE_03_TEXT.type] = activity.getString(R.string.a11y_conformance_level, activity.getString(STATUS_CODE_03_TEXT.stringRes))
        statusHashMap[STATUS_CODE_04_TEXT.type] = activity.getString(R.string.a11y_conformance_level, activity.getString(STATUS_CODE_04_TEXT.stringRes))

        statusWCAGHashMap[STATUS_CODE_80_TEXT.type] = activity.getString(STATUS_CODE_80_TEXT.stringRes)
        statusWCAGHashMap[STATUS_CODE_81_TEXT.type] = activity.getString(STATUS_CODE_81_TEXT.stringRes)
        statusWCAGHashMap[STATUS_CODE_82_TEXT.type] = activity.getString(STATUS_CODE_82_TEXT.stringRes)

        // Level codes go into their own table, separate from the WCAG and general status tables.
        statusLevelHashMap[STATUS_CODE_84_TEXT.type] = activity.getString(STATUS_CODE_84_TEXT.stringRes)
        statusLevelHashMap[STATUS_CODE_85_TEXT.type] = activity.getString(STATUS_CODE_85_TEXT.stringRes)
        statusLevelHashMap[STATUS_CODE_86_TEXT.type] = activity.getString(STATUS_CODE_86_TEXT.stringRes)

        // The FEATURE_FORMULA entries below share this table with the plain feature codes, so one
        // getter serves both.
        featureHashMap[FEATURES_CODE_14_TEXT.type] = activity.getString(FEATURES_CODE_14_TEXT.stringRes)
        featureHashMap[FEATURES_CODE_15_TEXT.type] = activity.getString(FEATURES_CODE_15_TEXT.stringRes)
        featureHashMap[FEATURES_CODE_52_TEXT.type] = activity.getString(FEATURES_CODE_52_TEXT.stringRes)
        featureHashMap[FEATURES_CODE_36_TEXT.type] = activity.getString(FEATURES_CODE_36_TEXT.stringRes)
        featureHashMap[FEATURES_CODE_16_TEXT.type] = activity.getString(FEATURES_CODE_16_TEXT.stringRes)
        featureHashMap[FEATURES_CODE_28_TEXT.type] = activity.getString(FEATURES_CODE_28_TEXT.stringRes)
        featureHashMap[FEATURES_CODE_51_TEXT.type] = activity.getString(FEATURES_CODE_51_TEXT.stringRes)
        featureHashMap[FEATURES_CODE_39_TEXT.type] = activity.getString(FEATURES_CODE_39_TEXT.stringRes)
        featureHashMap[FEATURES_CODE_20_TEXT.type] = activity.getString(FEATURES_CODE_20_TEXT.stringRes)
        featureHashMap[FEATURE_FORMULA_CODE_17_TEXT.type] = activity.getString(FEATURE_FORMULA_CODE_17_TEXT.stringRes)
        featureHashMap[FEATURE_FORMULA_CODE_18_TEXT.type] = activity.getString(FEATURE_FORMULA_CODE_18_TEXT.stringRes)
        featureHashMap[FEATURE_FORMULA_CODE_34_TEXT.type] = activity.getString(FEATURE_FORMULA_CODE_34_TEXT.stringRes)
        featureHashMap[FEATURE_FORMULA_CODE_35_TEXT.type] = activity.getString(FEATURE_FORMULA_CODE_35_TEXT.stringRes)

        // FeatureSectionProvider looks up every model type in both this table and the feature
        // table, so a code registered in both would be listed twice.
        navigationHashMap[NAVIGATION_CODE_11_TEXT.type] = activity.getString(NAVIGATION_CODE_11_TEXT.stringRes)
        navigationHashMap[NAVIGATION_CODE_12_TEXT.type] = activity.getString(NAVIGATION_CODE_12_TEXT.stringRes)
        navigationHashMap[NAVIGATION_CODE_13_TEXT.type] = activity.getString(NAVIGATION_CODE_13_TEXT.stringRes)
        navigationHashMap[NAVIGATION_CODE_19_TEXT.type] = activity.getString(NAVIGATION_CODE_19_TEXT.stringRes)
        navigationHashMap[NAVIGATION_CODE_29_TEXT.type] = activity.getString(NAVIGATION_CODE_29_TEXT.stringRes)

        // All of these codes are reached only through getContentTypesTypeToText.
        contentTypeHashMap[CONTENT_CODE_06_TEXT.type] = activity.getString(CONTENT_CODE_06_TEXT.stringRes)
        contentTypeHashMap[CONTENT_CODE_07_TEXT.type] = activity.getString(CONTENT_CODE_07_TEXT.stringRes)
        contentTypeHashMap[CONTENT_CODE_12_TEXT.type] = activity.getString(CONTENT_CODE_12_TEXT.stringRes)
        contentTypeHashMap[CONTENT_CODE_18_TEXT.type] = activity.getString(CONTENT_CODE_18_TEXT.stringRes)
        contentTypeHashMap[CONTENT_CODE_19_TEXT.type] = activity.getString(CONTENT_CODE_19_TEXT.stringRes)
        contentTypeHashMap[CONTENT_CODE_20_TEXT.type] = activity.getString(CONTENT_CODE_20_TEXT.stringRes)
        contentTypeHashMap[CONTENT_CODE_21_TEXT.type] = activity.getString(CONTENT_CODE_21_TEXT.stringRes)
        contentTypeHashMap[CONTENT_CODE_22_TEXT.type] = activity.getString(CONTENT_CODE_22_TEXT.stringRes)
        contentTypeHashMap[CONTENT_CODE_25_TEXT.type] = activity.getString(CONTENT_CODE_25_TEXT.stringRes)
        contentTypeHashMap[CONTENT_CODE_26_TEXT.type] = activity.getString(CONTENT_CODE_26_TEXT.stringRes)
        contentTypeHashMap[CONTENT_CODE_27_TEXT.type] = activity.getString(CONTENT_CODE_27_TEXT.stringRes)
        contentTypeHashMap[CONTENT_CODE_28_TEXT.type] = activity.getString(CONTENT_CODE_28_TEXT.stringRes)
        contentTypeHashMap[CONTENT_CODE_29_TEXT.type] = activity.getString(CONTENT_CODE_29_TEXT.stringRes)
        contentTypeHashMap[CONTENT_CODE_30_TEXT.type] = activity.getString(CONTENT_CODE_30_TEXT.stringRes)
        contentTypeHashMap[CONTENT_CODE_49_TEXT.type] = activity.getString(CONTENT_CODE_49_TEXT.stringRes)
        contentTypeHashMap[CONTENT_CODE_10_TEXT.type] = activity.getString(CONTENT_CODE_10_TEXT.stringRes)
    }
}
