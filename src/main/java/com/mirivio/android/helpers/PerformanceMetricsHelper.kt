/*
 * Times stretches of work for one book as Firebase Performance traces, each tagged with the
 * current content id and viewer type. A caller sets those tags with initWithContentId, which also
 * stops and drops every open trace, then pairs startTimer with endTimer for each metric type. The
 * page-transition variants map a transition kind to its turn-page metric before delegating to
 * them. The map is the state shared between start and end, and it holds at most one trace per
 * type.
 */
package com.mirivio.android.helpers

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.mirivio.android.reading.epub3.transitions.PageTransitionType

class PerformanceMetricsHelper {

    /**
     * A second start for the same type overwrites the stored entry, so endTimer can then reach
     * only the newest trace.
     */
    private val mTimerMapSingleBook = hashMapOf<PerformanceMetricsType, Trace>()
    private var mContentId = ""
    private var viewerType = ""


    fun clearTimers() {
        for (timer in mTimerMapSingleBook) {
            timer.value.stop()
        }
        mTimerMapSingleBook.clear()
    }

    fun initWithContentId(contentId: String, type: String) {
        clearTimers()
        mContentId = contentId
        viewerType = type
    }

    fun startTimer(type: PerformanceMetricsType) {
        // The trace name is the enum constant's name, so renaming a PerformanceMetricsType
        // constant changes the reported metric name.
        val trace = FirebasePerformance.getInstance().newTrace(type.toString())
        trace.putAttribute("contentId", mContentId)
        trace.putAttribute("viewerType", viewerType)
        trace.start()
        mTimerMapSingleBook[type] = trace
    }

    fun endTimer(type: PerformanceMetricsType) {
        // we're tracking it so we can stop it
        if (mTimerMapSingleBook.containsKey(type)) {
            val trace = mTimerMapSingleBook[type]
            trace?.stop()
            mTimerMapSingleBook.remove(type)
        }
    }

    fun startTimerPageTransition(pageTransitionType: PageTransitionType) {
        startTimer(convertToPageTurnMetricType(pageTransitionType))
    }

    fun endTimerPageTransition(pageTransitionType: PageTransitionType) {
        endTimer(convertToPageTurnMetricType(pageTransitionType))
    }

    private fun convertToPageTurnMetricType(pageTransitionType: PageTransitionType): PerformanceMetricsType {
        return when (pageTransitionType) {
            PageTransitionType.FADE -> PerformanceMetricsType.TURN_PAGE_FADE
            PageTransitionType.NONE -> PerformanceMetricsType.TURN_PAGE_NONE
            PageTransitionType.SLIDE -> PerformanceMetricsType.TURN_PAGE_SLIDE
            PageTransitionType.CURL -> PerformanceMetricsType.TURN_PAGE_CURL
        }
    }
}
