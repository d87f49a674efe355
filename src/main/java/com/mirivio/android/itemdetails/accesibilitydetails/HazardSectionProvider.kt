/*
 * Assembles the bulleted accessibility hazard section from a set of models. Each model with a
 * non-empty type contributes its own value text when that is non-blank. Otherwise it contributes
 * the mapped text for its type. Models with neither are dropped.
 */
package com.mirivio.android.itemdetails.accesibilitydetails

import com.mirivio.android.itemdetails.accesibilitydetails.uimodel.AccessibilityHeading
import com.mirivio.android.itemdetails.accesibilitydetails.uimodel.AccessibilitySubSection
import com.mirivio.android.itemdetails.accesibilitydetails.uimodel.AccessibilityTextType
import com.mirivio.android.itemdetails.accesibilitydetails.uimodel.AccessibilityUIModel
import com.mirivio.android.providers.api.onestore.responses.AccessibilityModel

class HazardSectionProvider(private val accessibilityMapping: AccessibilityMappingUseCase) {

    fun getHazardSection(accessibilityModels: Set<AccessibilityModel>?): AccessibilityUIModel {
        val hazards = ArrayList<String>()

        if (accessibilityModels != null) {
            for (model in accessibilityModels) {
                if (model != null && !model.type.isNullOrEmpty()) {
                    // The model's own value takes precedence: a model whose value is "Flashing"
                    // shows "Flashing" even if its type also has mapped text.
                    if (!model.value.isNullOrBlank()) {
                        hazards.add(model.value!!)
                    } else {
                        val hazardText = accessibilityMapping.getHazardTypeToText(model.type)
                        if (!hazardText.isNullOrBlank()) {
                            hazards.add(accessibilityMapping.getHazardTypeToText(model.type)!!)
                        }
                    }
                }
            }
        }
        // Null or empty input still produces a section, just with an empty bullet list.
        return AccessibilityUIModel(
            AccessibilityHeading.HAZARD,
            AccessibilityTextType.BULLET,
            AccessibilitySubSection.NONE, hazards
        )
    }
}
