/*
 * Builds accessibility details for the item-details screen from each loaded book. onStart
 * subscribes to the content loader. Every emitted holder is cast to a Book, and its ePub
 * accessibility entries and hazard warnings are sorted into a map keyed by heading. That map goes
 * to the view together with the book's content types. Calling onStart again disposes the previous
 * subscription before adding a new one.
 */
package com.mirivio.android.itemdetails.accesibilitydetails

import com.mirivio.android.content.Book
import com.mirivio.android.content.ContentHolderInterface
import com.mirivio.android.itemdetails.ItemDetailsContentLoader
import com.mirivio.android.itemdetails.accesibilitydetails.uimodel.AccessibilityHeading
import com.mirivio.android.providers.api.onestore.responses.AccessibilityModel
import com.mirivio.android.util.rx.RxHelper
import java.util.HashMap
import java.util.LinkedHashSet

class AccessibilityDetailsFeature(
    private var accessibilityView: AccessibilityView,
    private val contentLoader: ItemDetailsContentLoader
) {
    /**
     * A model's type is matched against these code sets as opaque strings, and each set decides
     * which heading the model falls under.
     */
    private val statusListCodes = setOf(
        "08", "09", "02", "03", "04", "80", "81", "82", "84", "85", "86", "01", "93", "94", "95", "96"
    )
    private val summaryListCodes = setOf("00", "92")

    private val featureListCodes = setOf(
        "36", "14", "15", "16", "28", "51", "52", "39", "20", "17", "18", "34", "35", "11", "12", "19", "29", "13"
    )

    private var disposeSubscription: (() -> Unit)? = null

    fun onStart() {
        disposeSubscription?.invoke()
        val subscription = contentLoader.listenToContent()
            .subscribe(
                { contentHolderInterface -> loadAccessibility(contentHolderInterface) },
                RxHelper.errorAction(AccessibilityDetailsFeature::class.simpleName.toString(), "error while loading accessibility details")
            )
        disposeSubscription = { subscription.dispose() }
    }

    /**
     * Runs once per emission, so each new content value rebuilds the whole map and pushes it to
     * the view again.
     */
    private fun loadAccessibility(contentHolderInterface: ContentHolderInterface) {
        val book = contentHolderInterface.content as Book
        val accessibilityModels = HashMap<AccessibilityHeading, Set<AccessibilityModel>>()
        addEPubAccessibilityToMasterMap(accessibilityModels, book.accessibilityDetails?.ePubAccessibilities)
        addHazardWarningTypesToMasterMap(accessibilityModels, book.accessibilityDetails?.hazardWarningTypes)

        // contentTypes is null when the book has no accessibility details, and the view receives
        // it in that form.
        accessibilityView.setAccessibility(accessibilityModels, book.accessibilityDetails?.contentTypes?.toSet())
    }

    private fun addEPubAccessibilityToMasterMap(map: HashMap<AccessibilityHeading, Set<AccessibilityModel>>, ePubAccessibilities: List<AccessibilityModel>?) {
        val statusModels = LinkedHashSet<AccessibilityModel>()
        val summaryModels = LinkedHashSet<AccessibilityModel>()
        val featureModels = LinkedHashSet<AccessibilityModel>()
        // The checks run in the order status, then feature, then summary, and the first match
        // wins. A type found in none of the sets is dropped. With a null list, all three sets stay
        // empty.
        ePubAccessibilities?.forEach { model ->
            if (model.type in statusListCodes) {
                statusModels.add(model)
            } else if (model.type in featureListCodes) {
                featureModels.add(model)
            } else if (model.type in summaryListCodes) {
                summaryModels.add(model)
            }
        }
        // All three headings are always written, even as empty sets, so the view can read any of
        // them from the map.
        map[AccessibilityHeading.STATUS] = statusModels
        map[AccessibilityHeading.SUMMARY] = summaryModels
        map[AccessibilityHeading.FEATURE] = featureModels
    }

    /**
     * Copies the hazard list into an ordered set, which keeps the first-seen order and merges
     * entries that compare equal. A null list yields an empty HAZARD entry.
     */
    private fun addHazardWarningTypesToMasterMap(map: HashMap<AccessibilityHeading, Set<AccessibilityModel>>, hazardWarningTypes: List<AccessibilityModel>?) {
        val hazardModels = LinkedHashSet<AccessibilityModel>()
        hazardWarningTypes?.forEach { hazardModel ->
            hazardModels.add(hazardModel)
        }
        map[AccessibilityHeading.HAZARD] = hazardModels
    }
}
