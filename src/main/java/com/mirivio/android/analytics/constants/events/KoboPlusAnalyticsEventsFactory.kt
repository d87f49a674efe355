/*
 * Builds stateless analytics events for subscription catalogue browsing in two forms: named
 * AnalyticsEvent objects, most with no parameters, and AnalyticsGA4Event objects whose Bundle
 * carries the category, language, sort, filter or list name passed in. Subscription state becomes
 * text in both forms, as YES or NO in one and ActiveSubscriber or NonSubscriber in the other, and
 * for the full-list events it chooses the event name itself.
 */
package com.mirivio.android.analytics.constants.events

import android.os.Bundle

import androidx.core.util.Pair

import com.mirivio.android.analytics.ga4analytics.FirebaseEvents
import com.mirivio.android.analytics.ga4analytics.FirebaseParams

class KoboPlusAnalyticsEventsFactory {

    fun createBrowseCategoryEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("KPClickOnCategory")
    }

    fun createFAQClickedEven(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("KoboPlusFAQ")
    }

    fun createLanguageFilterEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("KPLanguageFilter")
    }

    fun createSortByEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("KPSortBy")
    }

    fun createContentTypeFilterEvent(hasSubscription: Boolean): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "KPFormatFilter",
            Pair.create("HasSubscription",if (hasSubscription)  ANALYTICS_VALUE_YES  else ANALYTICS_VALUE_NO
            )
        )
    }

    fun createViewListItemsAndRecommendedEvent(isSubscribed: Boolean): AnalyticsEvent {
        // Subscription picks the event name instead of a parameter: true gives
        // SubscribedKPSeeFullList and false gives UnsubscribedKPSeeFullList.
        return AnalyticsEvent.createBigDataEvent(if (isSubscribed){ "SubscribedKPSeeFullList"}else{"UnsubscribedKPSeeFullList"})
    }


    //Ga4
    fun createBrowseCategoryEventGA4(category: String?): AnalyticsGA4Event {
        // A null category is still put into the Bundle, as a null value under CATEGORY.
        val bundle: Bundle = Bundle()
        bundle.putString(FirebaseParams.CATEGORY.value, category)
        return AnalyticsGA4Event((FirebaseEvents.KP_CLICK_ON_CATEGORY.value), bundle)
    }

    fun createFAQClickedEventGA4(): AnalyticsGA4Event {
        return AnalyticsGA4Event((FirebaseEvents.KOBO_PLUS_FAQ.value), Bundle())
    }

    fun createLanguageFilterEventGA4(language: String?): AnalyticsGA4Event {
        val bundle: Bundle = Bundle()
        bundle.putString(FirebaseParams.LANGUAGE.value, language)
        return AnalyticsGA4Event((FirebaseEvents.KP_LANGUAGE_FILTER.value), bundle)
    }

    fun createSortByEvenGA4(sortBy: String?): AnalyticsGA4Event {
        val bundle: Bundle = Bundle()
        bundle.putString(FirebaseParams.SORT_BY.value, sortBy)
        return AnalyticsGA4Event((FirebaseEvents.KP_SORT_BY.value), bundle)
    }

    fun createContentTypeFilterEventGA4(filterType: String?,isActiveSubcriber:Boolean): AnalyticsGA4Event {
        val bundle: Bundle = Bundle()
        // The GA4 form words subscription differently from the YES/NO pair: true becomes
        // ActiveSubscriber and false NonSubscriber, stored under SUBSCRIBER_TYPE next to the
        // filter type.
        val subscriberType= if (isActiveSubcriber){ "ActiveSubscriber"}else{"NonSubscriber"}
        bundle.putString(FirebaseParams.SUBSCRIBER_TYPE.value, subscriberType)
        bundle.putString(FirebaseParams.FILTER_TYPE.value, filterType)
        return AnalyticsGA4Event((FirebaseEvents.KP_FORMAT_FILTER.value), bundle)
    }

    fun createViewListItemsAndRecommendedEventGA4(listName: String?,isSubscribed: Boolean): AnalyticsGA4Event {
        // As in the non-GA4 twin, subscription selects one of two FirebaseEvents entries and
        // .value is read from the chosen one; the list name then goes into the Bundle.
        val eventName=(if (isSubscribed){ FirebaseEvents.SUBSCRIBED_KP_SEE_FULL_LIST}else{FirebaseEvents.UNSUBSCRIBED_KP_SEE_FULL_LIST}).value
        val bundle: Bundle = Bundle()
        bundle.putString(FirebaseParams.LIST_NAME.value, listName)
        return AnalyticsGA4Event(eventName, bundle)
    }

    private companion object {
        /**
         * These are the values written for HasSubscription by createContentTypeFilterEvent; being
         * private, no other factory can use them.
         */
        private const val ANALYTICS_VALUE_YES = "YES"
        private const val ANALYTICS_VALUE_NO = "NO"
    }
}
