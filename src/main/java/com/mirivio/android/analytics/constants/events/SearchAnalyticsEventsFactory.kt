/*
 * Builds search analytics events in two forms with no shared state. Non-GA4 AnalyticsEvent methods
 * either take nothing and record a fixed name, or, for filter and sort events, reuse the
 * FirebaseEvents name with one FirebaseParams key paired with the caller's value. GA4 methods put
 * the value and an origin into a Bundle; the origin arrives as a String for executed searches and
 * as an Origin turned to text with toString() for filters and sort. Each filter kind thus has a
 * matched pair of methods, one per form, which a caller invokes separately.
 */
package com.mirivio.android.analytics.constants.events

import android.os.Bundle

import androidx.core.util.Pair

import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.analytics.ga4analytics.FirebaseEvents
import com.mirivio.android.analytics.ga4analytics.FirebaseParams

class SearchAnalyticsEventsFactory {

    fun createSearchExecutedEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("SearchExecuted")
    }

    fun createSearchInitiatedEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("SearchInitiated")
    }

    fun createSuggestionTappedEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("SuggestionTapped")
    }

    fun createSearchResultTappedEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("SearchResultTapped")
    }

    fun createAdvancedSearchTappedEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("AdvancedSearchTapped")
    }

    fun createViewMyBooksEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("ViewMyBooksResults")
    }

    fun createEnterSearchEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("EnterSearch")
    }

    fun createSearchExecutedEventGA4(searchTerm:String?,origin:String?): AnalyticsGA4Event {
        val bundle: Bundle = Bundle()
        // Both values are nullable, and Bundle.putString stores a null as a null entry under
        // ORIGIN or SEARCH_TERM.
        bundle.putString(FirebaseParams.ORIGIN.value, origin)
        bundle.putString(FirebaseParams.SEARCH_TERM.value, searchTerm)
        return AnalyticsGA4Event(FirebaseEvents.VIEW_SEARCH_ITEM.value, bundle)
    }

    fun createSearchApplyFilterEventGA4(filterValue:String?,origin:Origin): AnalyticsGA4Event {
        val bundle: Bundle = Bundle()
        // The applied filter goes under VALUE here but under FILTER_TYPE in
        // createSearchApplyFilterEvent, so the two forms key the same input differently.
        bundle.putString(FirebaseParams.VALUE.value, filterValue)
        bundle.putString(FirebaseParams.ORIGIN.value, origin.toString())
        return AnalyticsGA4Event(FirebaseEvents.SEARCH_APPLY_FILTERS.value, bundle)
    }

    fun createSearchLanguageEventGA4(code: String,origin:Origin): AnalyticsGA4Event {
        val bundle: Bundle = Bundle()
        // The language code is stored under VALUE, as in the applied-filter event, not under
        // FILTER_TYPE.
        bundle.putString(FirebaseParams.VALUE.value, code)
        bundle.putString(FirebaseParams.ORIGIN.value, origin.toString())
        return AnalyticsGA4Event(FirebaseEvents.SEARCH_LANGUAGE_FILTER.value, bundle)
    }

    fun createSearchTypeFilterEventGA4(type: String,origin:Origin): AnalyticsGA4Event {
        val bundle: Bundle = Bundle()
        // Type and format filters share the FILTER_TYPE key and differ only in event name.
        bundle.putString(FirebaseParams.FILTER_TYPE.value, type)
        bundle.putString(FirebaseParams.ORIGIN.value, origin.toString())
        return AnalyticsGA4Event((FirebaseEvents.SEARCH_TYPE_FILTER.value), bundle)
    }

    fun createSearchFormatFilterEventGA4(format: String,origin:Origin): AnalyticsGA4Event {
        val bundle: Bundle = Bundle()
        bundle.putString(FirebaseParams.FILTER_TYPE.value, format)
        bundle.putString(FirebaseParams.ORIGIN.value, origin.toString())
        return AnalyticsGA4Event((FirebaseEvents.SEARCH_FORMAT_FILTER.value), bundle)
    }

    fun createSearchKoboPlusFilterEventGA4(isKoboPlus: String,origin:Origin): AnalyticsGA4Event {
        // Only the exact, case-sensitive string True maps to KoboPlus Only; for example true or
        // False both give All.
        val filterType= if(isKoboPlus=="True"){"KoboPlus Only"} else{"All"}
        val bundle: Bundle = Bundle()
        bundle.putString(FirebaseParams.FILTER_TYPE.value, filterType)
        bundle.putString(FirebaseParams.ORIGIN.value, origin.toString())
        return AnalyticsGA4Event((FirebaseEvents.SEARCH_KOBO_PLUS_FILTER.value), bundle)
    }

    fun createSearchSortbyFilterEventGA4(sortType:String,origin:Origin): AnalyticsGA4Event {
        val bundle: Bundle = Bundle()
        // Sort is keyed by SORT_BY rather than FILTER_TYPE, matching
        // createSearchSortByFilterEvent.
        bundle.putString(FirebaseParams.SORT_BY.value, sortType)
        bundle.putString(FirebaseParams.ORIGIN.value, origin.toString())
        return AnalyticsGA4Event((FirebaseEvents.SEARCH_SORT.value), bundle)
    }

    fun createSearchApplyFilterEvent(filterValue:String?): AnalyticsEvent {
        // The event name is the same FirebaseEvents text the GA4 version uses, and the single
        // parameter is keyed by FILTER_TYPE.
        return AnalyticsEvent.createBigDataEvent(FirebaseEvents.SEARCH_APPLY_FILTERS.value,Pair.create(FirebaseParams.FILTER_TYPE.value, filterValue))
    }

    fun createSearchLanguageEvent(code: String): AnalyticsEvent {
        // The language code is keyed as FILTER_TYPE here, whereas the GA4 version stores it under
        // VALUE.
        return AnalyticsEvent.createBigDataEvent(FirebaseEvents.SEARCH_LANGUAGE_FILTER.value,Pair.create(FirebaseParams.FILTER_TYPE.value, code))
    }

    fun createSearchTypeFilterEvent(type: String): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent((FirebaseEvents.SEARCH_TYPE_FILTER.value),Pair.create(FirebaseParams.FILTER_TYPE.value, type))
    }


    fun createSearchFormatFilterEvent(format: String): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent((FirebaseEvents.SEARCH_FORMAT_FILTER.value),Pair.create(FirebaseParams.FILTER_TYPE.value, format))
    }


    fun createSearchKoboPlusFilterEvent(isKoboPlus: String): AnalyticsEvent {
        // Same True check as the GA4 version, so both forms record the same filter text for the
        // same input.
        val filterType= if(isKoboPlus=="True"){"KoboPlus Only"}else{"All"}
        return AnalyticsEvent.createBigDataEvent((FirebaseEvents.SEARCH_KOBO_PLUS_FILTER.value), Pair.create(FirebaseParams.FILTER_TYPE.value, filterType))
    }
    fun createSearchSortByFilterEvent(sortType:String): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent((FirebaseEvents.SEARCH_SORT.value),Pair.create(FirebaseParams.SORT_BY.value, sortType))
    }

    private companion object
}
