/*
 * Assembles the bulleted accessibility "features" section for an item. Each model's type is looked
 * up in both the feature table and the navigation table of AccessibilityMappingUseCase. Mapped
 * features become one bullet each. Navigation items are joined into a single sentence, added after
 * the features. The content-type strings are joined into one more sentence, added last.
 */
package com.mirivio.android.itemdetails.accesibilitydetails

import android.app.Activity
import com.mirivio.android.R
import com.mirivio.android.itemdetails.accesibilitydetails.uimodel.AccessibilityHeading
import com.mirivio.android.itemdetails.accesibilitydetails.uimodel.AccessibilitySubSection
import com.mirivio.android.itemdetails.accesibilitydetails.uimodel.AccessibilityTextType
import com.mirivio.android.itemdetails.accesibilitydetails.uimodel.AccessibilityUIModel
import com.mirivio.android.providers.api.onestore.responses.AccessibilityModel

class FeatureSectionProvider(
    private val activity: Activity,
    private val accessibilityMapping: AccessibilityMappingUseCase
) {

    fun getFeatureSection(
        accessibilityModels: Set<AccessibilityModel>?,
        contentTypes: Set<String>?
    ): AccessibilityUIModel {
        // Final bullet order is: mapped features in set iteration order, then at most one
        // navigation sentence, then at most one media sentence.
        var features = ArrayList<String>()
        var navigation = ArrayList<CharSequence>()

        if (accessibilityModels != null) {
            for (f in accessibilityModels) {
                // Models with a null or empty type are skipped. A type with no mapping in either
                // table contributes nothing.
                if (f != null && !f.type.isNullOrEmpty()) {
                    val feature = accessibilityMapping.getFeatureTypeToText(f.type)
                    val navigationItem = accessibilityMapping.getNavigationTypeToText(f.type)
                    if (!feature.isNullOrEmpty()) {
                        features.add(feature)
                    }
                    if (!navigationItem.isNullOrEmpty()) {
                        navigation.add(navigationItem)
                    }
                }
            }
        }

        // For example, navigation items [A, B, C] become "A, B and C", inserted into the
        // a11y_features_navigation template.
        if (navigation.isNotEmpty()) {
            val navigationString: String = getNavigationToFeatureList(navigation)
            features.add(navigationString)
        }

        // When the content-type set is null or empty, no media bullet is added.
        if (!contentTypes.isNullOrEmpty() &&
            contentTypes.any { accessibilityMapping.getContentTypesTypeToText(it) != null }
        ) {
            val contentTypesString: String = addContentToFeaturesList(contentTypes)
            features.add(contentTypesString)
        }

        return AccessibilityUIModel(
            AccessibilityHeading.FEATURE,
            AccessibilityTextType.BULLET,
            AccessibilitySubSection.NONE, features
        )
    }

    private fun getNavigationToFeatureList(navigation: List<CharSequence>): String {
        return activity.getString(
            R.string.a11y_features_navigation,
            getCommaStringFromList(navigation)
        )
    }

    private fun addContentToFeaturesList(set: Set<String>): String {
        // mapNotNull drops content types that have no registered text, so only mapped ones reach
        // the sentence.
        var contentTypesString = set.mapNotNull { s ->
            accessibilityMapping.getContentTypesTypeToText(s)
        }
        return activity.getString(
            R.string.a11y_features_media,
            getCommaStringFromList(contentTypesString)
        )
    }

    /**
     * Examples: ["X"] gives "X"; ["X", "Y"] gives "X and Y" using the localized "and"; ["X", "Y",
     * "Z"] gives "X, Y and Z", with no comma before "and".
     */
    private fun getCommaStringFromList(list: List<CharSequence>): String =
        if (list.size == 1) {
            list[0] as String
        } else {
            java.lang.String.join(
                ", ",
                list.subList(0, list.size - 1)
            ) +
                    " " + activity.getString(R.string.and) + " " + list[list.size - 1]
        }
}
