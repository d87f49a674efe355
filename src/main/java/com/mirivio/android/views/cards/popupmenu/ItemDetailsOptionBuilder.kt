/*
 * Offers an always-visible details option that opens the information page for the card's content.
 * On click, it first asks the page view tracker for a URL based on the screen given at
 * construction. It navigates only once that URL arrives.
 */
package com.mirivio.android.views.cards.popupmenu

import android.app.Activity
import com.mirivio.android.R
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.content.ContentHolderInterface
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.screens.tracker.PageViewTracker
import com.mirivio.android.util.rxError

class ItemDetailsOptionBuilder: CardViewOptionBuilder {
    private val navigation: Navigation
    private val pageViewTracker: PageViewTracker
    private val screen: String?

    constructor(screen: String?, navigation: Navigation, pageViewTracker: PageViewTracker) {
        this.screen = screen
        this.navigation = navigation
        this.pageViewTracker = pageViewTracker
    }

    override fun build(activity: Activity, contentHolder: ContentHolderInterface): CardViewOption {
        val details = activity.getString(R.string.tab_context_details)
        return CardViewOption(true, details)
    }

    override fun onClick(
        activity: Activity,
        contentHolder: ContentHolderInterface
    ) {
        // Navigation runs in the success callback; on error the failure is reported through
        // rxError and no page opens.
        pageViewTracker.getLatestPageUrlIfScreenEmpty(screen)
            .subscribe(
                { url ->  openItemDetailsPage(activity, url, contentHolder) },
                rxError(this, "Error getting latest screen")
            )
    }

    private fun openItemDetailsPage(
        activity: Activity,
        url: String,
        chi: ContentHolderInterface
    ) {
        // Passes the holder's content, id, type and cross-revision id, plus the fetched URL, with
        // Origin.MENU as the origin.
        navigation.goToInformationPage(activity, chi.content, chi.id, true, chi.content.type, chi.content.crossRevisionId, url, Origin.MENU)
    }
}
