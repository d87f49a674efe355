/*
 * Supplies an always-visible popup option titled from the add-to-collection dialog string. When
 * chosen, it reports the event to both analytics trackers and then opens the collection selection
 * screen for the card's content id. The screen name set at construction, which may be null, goes
 * into each tracking call.
 */
package com.mirivio.android.views.cards.popupmenu

import android.app.Activity
import com.mirivio.android.R
import com.mirivio.android.analytics.Analytics
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.analytics.ga4analytics.GA4Analytics
import com.mirivio.android.content.ContentHolderInterface
import com.mirivio.android.helpers.navigation.Navigation

class AddToCollectionOptionBuilder: CardViewOptionBuilder {
    private val screen: String?
    private val navigation: Navigation
    private val gA4Analytics: GA4Analytics
    private val analytics: Analytics

    constructor(screen: String?, navigation: Navigation, analytics: Analytics, gA4Analytics: GA4Analytics) {
        this.screen = screen
        this.navigation = navigation
        this.analytics = analytics
        this.gA4Analytics = gA4Analytics
    }

    override fun build(activity: Activity, contentHolder: ContentHolderInterface): CardViewOption {
        val dialog = activity.getString(R.string.add_to_collection_dialog_title)
        return CardViewOption(true, dialog)
    }

    /**
     * Both trackers get the same id, origin, screen and content type. Tracking runs before
     * navigation, so the event is recorded even if the launch then fails.
     */
    override fun onClick(activity: Activity, contentHolder: ContentHolderInterface) {
        val origin = Origin.NOT_APPLICABLE
        analytics.trackAddToCollection(contentHolder.id, origin, screen, contentHolder.content.type)
        gA4Analytics.trackAddToCollection(contentHolder.id, origin, screen, contentHolder.content.type)
        navigation.launchCollectionSelectionActivity(activity, contentHolder.id)
    }
}
