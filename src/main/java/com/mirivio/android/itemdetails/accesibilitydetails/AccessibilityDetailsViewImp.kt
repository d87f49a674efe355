/*
 * Renders accessibility details in a ComposeView. The constructor registers the activity as
 * view-tree owner before any content is set. setAccessibility asks one section provider per
 * heading for UI models and drops sections without text. It then groups what remains by heading,
 * keeping the order in which headings first appear, and composes the result. If every section is
 * empty, no content is set.
 */
package com.mirivio.android.itemdetails.accesibilitydetails

import android.app.Activity
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.mirivio.android.R
import com.mirivio.android.itemdetails.accesibilitydetails.uimodel.AccessibilityHeading
import com.mirivio.android.itemdetails.accesibilitydetails.uimodel.AccessibilityUIModel
import com.mirivio.android.providers.api.onestore.responses.AccessibilityModel
import java.util.HashMap
import java.util.LinkedHashMap

class AccessibilityDetailsViewImp(
    private val activity: Activity,
    view: ViewGroup
) : AccessibilityView {
    private val accessibilityMapping = AccessibilityMappingUseCase(activity)
    private val composeView: ComposeView = view.findViewById<ComposeView>(R.id.accessibility_compose_view)!!

    /**
     * Compose content needs lifecycle, view-model and saved-state owners on the view tree, so they
     * are registered before setAccessibility can call setContent.
     */
    init {
        setViewTreeOwners()
    }

    override fun setAccessibility(masterMap: HashMap<AccessibilityHeading, Set<AccessibilityModel>>, contentTypes: Set<String>?) {
        val sections: List<AccessibilityUIModel> = getAllSections(masterMap, contentTypes).filter { it.texts.isNotEmpty() }
        // The sections set keeps insertion order (status, summary, feature, hazard), so the
        // headings appear in that order. For example, two non-empty status sections become one
        // STATUS entry holding two items.
        val groupedSections = sections.groupByTo(LinkedHashMap()) { it.heading }
        if (groupedSections.isNotEmpty()) {
            composeView.setContent { setAccessibilityComposeView(groupedSections) }
        }
    }

    private fun getAllSections(masterMap: HashMap<AccessibilityHeading, Set<AccessibilityModel>>, contentTypes: Set<String>?): Set<AccessibilityUIModel> {
        val sections = mutableSetOf<AccessibilityUIModel>()
        val statusModels = masterMap[AccessibilityHeading.STATUS]
        val summaryModels = masterMap[AccessibilityHeading.SUMMARY]
        val featureModels = masterMap[AccessibilityHeading.FEATURE]
        val hazardModels = masterMap[AccessibilityHeading.HAZARD]

        // Status can produce several sections, some of them null, and the loop below keeps only
        // the non-null ones.
        val statusSection = StatusSectionProvider(activity, accessibilityMapping).getStatusSection(statusModels)
        val summarySection = SummarySectionProvider().getSummarySection(summaryModels)
        val featureSection = FeatureSectionProvider(activity, accessibilityMapping).getFeatureSection(featureModels, contentTypes)
        val hazardSection = HazardSectionProvider(accessibilityMapping).getHazardSection(hazardModels)

        for (section in statusSection) {
            section?.let { sections.add(it) }
        }
        summarySection?.let { sections.add(it) }
        // Because sections is a set, a feature or hazard section equal to one already added is
        // stored only once.
        sections.add(featureSection)
        sections.add(hazardSection)

        return sections
    }

    private fun setViewTreeOwners() {
        activity.window?.decorView?.let { decorView ->
            decorView.setViewTreeLifecycleOwner(activity as? LifecycleOwner)
            decorView.setViewTreeViewModelStoreOwner(activity as? ViewModelStoreOwner)
            decorView.setViewTreeSavedStateRegistryOwner(activity as? SavedStateRegistryOwner)
        }
    }
}
