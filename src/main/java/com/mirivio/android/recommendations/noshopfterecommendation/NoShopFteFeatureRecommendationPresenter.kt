package com.mirivio.android.recommendations.noshopfterecommendation

import android.view.View
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.providers.settings.SettingsProvider
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import io.reactivex.disposables.CompositeDisposable

class NoShopFteFeatureRecommendationPresenter(
    val view: NoShopFteViewActions,
    val deviceFactory: DeviceFactory
) {
    private val subscriptions: CompositeDisposable = CompositeDisposable()
    private val notifyIfRecommendationsEmpty: Subject<Boolean> = PublishSubject.create()
    private val notifyFTEViewClosed: Subject<Boolean> = PublishSubject.create()


    /**
     * The view starts hidden and is shown only in response to notify(). The subjects are
     * PublishSubjects, so values emitted before onStart, or after onStop, are lost.
     */
    fun onStart() {
        view.setViewVisibility(View.GONE)

        // Dismissal is saved to preferences, so later emissions from notify() keep the card
        // hidden.
        subscriptions.add(view.dismissEvents().subscribe {
            view.setViewVisibility(View.GONE)
            // user dismiss the card for all times
            SettingsProvider.BooleanPrefs.SETTINGS_HAS_DISMISSED_RECOMMENDATION_NO_SHOP_FTE.put(true)
        })


        subscriptions.add(notifyIfRecommendationsEmpty.subscribe { isRecommendationListEmpty ->
            //we only show the NoshopPartnerLinkFTE view when there are no recommendations to show
            val userHasNotDismissedNoShopFTE =
                !SettingsProvider.BooleanPrefs.SETTINGS_HAS_DISMISSED_RECOMMENDATION_NO_SHOP_FTE.get()
            // Both the preference and the tax rule are read on every emission, not cached at
            // onStart.
            val shouldVisibleStore = deviceFactory.shouldEnableGoogleTaxRules()

            // if user does not dismiss the NoShopFTE for all times and
            // the Google tax rules apply and there are no recommendation list to show.
            if (userHasNotDismissedNoShopFTE && shouldVisibleStore && isRecommendationListEmpty) {
                view.setViewVisibility(View.VISIBLE)
            } else {
                view.setViewVisibility(View.GONE)
            }
        })

        // An emitted false changes nothing; this subscription can only hide the view, never show
        // it.
        subscriptions.add(notifyFTEViewClosed.subscribe { isFTEviewClosed ->
            // if FTE is closed, then close only the FTE view
            if (isFTEviewClosed) {
                view.setViewVisibility(View.GONE)
            }
        })
    }

    fun onStop() {
        // clear() rather than dispose(), so the same container can take new subscriptions on the
        // next onStart.
        subscriptions.clear()
    }

    fun notifyRecommendationsEmpty(): Subject<Boolean> {
        return notifyIfRecommendationsEmpty
    }

    fun notifyFTEViewClosed(): Subject<Boolean> {
        return notifyFTEViewClosed
    }
}
