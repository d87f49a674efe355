/*
 * Chooses the options-menu delegate for an EPub3 viewer: demo content gets an EmptyMenuDelegate
 * built only from the viewer, and any other content gets an EPub3ViewerOptionsMenuDelegate that
 * also receives the analytics, navigation and device dependencies. The demo flag is fixed at
 * construction, so every call on one instance returns the same kind of delegate.
 */
package com.mirivio.android.reading.epub3.menuDelegate

import com.mirivio.android.OptionsMenuDelegate
import com.mirivio.android.analytics.Analytics
import com.mirivio.android.analytics.constants.events.ReadingExperienceAnalyticsEventFactory
import com.mirivio.android.analytics.ga4analytics.GA4Analytics
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.menu.EmptyMenuDelegate
import com.mirivio.android.reading.epub3.EPub3Viewer

/**
 * Provides the EPub3 menu delegate based on whether the content is a demo or not.
 */
class EpubMenuModule(
    private val contentViewer: EPub3Viewer,
    private val isDemo: Boolean
) {

    fun provideMenuDelegate(
        analytics: Analytics,
        navigation: Navigation,
        deviceFactory: DeviceFactory,
        readingExperienceAnalyticsEventFactory: ReadingExperienceAnalyticsEventFactory,
        gA4Analytics: GA4Analytics
    ): OptionsMenuDelegate {
        // On the demo branch the analytics, navigation, device and event-factory arguments are
        // ignored, so they are only needed for non-demo content.
        return if (isDemo) {
            EmptyMenuDelegate(contentViewer)
        } else {
            EPub3ViewerOptionsMenuDelegate(
                contentViewer,
                analytics,
                navigation,
                deviceFactory,
                readingExperienceAnalyticsEventFactory,
                gA4Analytics
            )
        }
    }
}
