/*
 * Creates analytics events for adding, removing and acting on a widget. Each comes as a legacy
 * event with a null widgettype pair and as a GA4 event whose Bundle holds the type under
 * FirebaseParams.TYPE. The factory holds no state.
 */
package com.mirivio.android.analytics.constants.events

import android.os.Bundle

import androidx.core.util.Pair

import com.mirivio.android.analytics.ga4analytics.FirebaseEvents
import com.mirivio.android.analytics.ga4analytics.FirebaseParams

class WidgetAnalyticsEventFactory {
    /**
     * The three legacy events share the single widgettype key and differ only in event name.
     */
    fun createWidgetAddEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "AddWidget",
            Pair("widgettype", null)
        )
    }

    fun createWidgetRemoveEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "RemoveWidget",
            Pair("widgettype", null)
        )
    }

    fun createWidgetActionEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "WidgetAction",
            Pair("widgettype", null)
        )
    }

    /**
     * Add and remove require a non-null type. createWidgetActionEventGA4 accepts null and then
     * stores TYPE with a null value.
     */
    fun createWidgetAddEventGA4(type: String): AnalyticsGA4Event{
        return AnalyticsGA4Event(FirebaseEvents.ADD_WIDGET.value, Bundle().apply {
            putString(FirebaseParams.TYPE.value, type)
        })
    }
    fun createWidgetRemoveEventGA4(type: String): AnalyticsGA4Event{
        return AnalyticsGA4Event(FirebaseEvents.REMOVE_WIDGET.value, Bundle().apply {
            putString(FirebaseParams.TYPE.value, type)
        })

    }
    fun createWidgetActionEventGA4(type: String?): AnalyticsGA4Event{
        return AnalyticsGA4Event(FirebaseEvents.WIDGET_ACTION.value, Bundle().apply {
            putString(FirebaseParams.TYPE.value, type)
        })
    }
}
