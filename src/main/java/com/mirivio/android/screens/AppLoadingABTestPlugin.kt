/*
 * Loads A/B test configuration off the main thread and announces when it is done through a hot
 * subject. shouldIntercept() only reports the privacy-policy A/B test flag. fetchConfig() runs
 * loadABTests on the io scheduler and emits true on the main thread when it finishes. Because a
 * PublishSubject replays nothing, callers must subscribe through listenToFetchEvent() before the
 * fetch completes, or they miss the event.
 */
package com.mirivio.android.screens

import android.text.TextUtils
import com.garridex.readerlibrary.analytics.AnalyticsManager
import com.garridex.readerlibrary.analytics.AnalyticsProvider
import com.mirivio.android.Application
import com.mirivio.android.flavored.privacyPolicy.PrivacyPolicy
import com.mirivio.android.providers.api.shortcovers.ServiceConfiguration
import com.mirivio.android.usertesting.abtesting.LatestPurchasedCarouselAB
import com.mirivio.android.util.loge
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class AppLoadingABTestPlugin (
    private val privacyPolicy: PrivacyPolicy
){
    private val fetchedConfigEvent: PublishSubject<Boolean> = PublishSubject.create()

    fun listenToFetchEvent(): Observable<Boolean> {
        return fetchedConfigEvent
    }

    fun shouldIntercept() : Boolean {
        return privacyPolicy.isPrivacyPolicyABTestEnabled
    }

    fun fetchConfig() {
        Completable.fromAction(this::loadABTests)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                fetchedConfigEvent.onNext(true)
            }
    }

    private fun loadABTests() {
        // Tests are synced only when the analytics provider reports an empty test key. A failed
        // sync is logged and swallowed, so the defaults below still load and the completion event
        // still fires.
        if (TextUtils.isEmpty(
                AnalyticsProvider(
                    Application.getContext()).testKey)) {
            try {
                AnalyticsManager(
                    Application.getContext(),
                    ServiceConfiguration()).syncTests()
            } catch (ex: Exception) {
                loge(this,"error with AB testing", ex)
            }
        }

        LatestPurchasedCarouselAB.loadDefaults()
    }
}
