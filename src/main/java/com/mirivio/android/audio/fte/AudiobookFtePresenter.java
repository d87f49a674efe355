/*
 * Runs the audiobook intro screen. On view creation it logs a page view to both analytics services
 * unless restoring, and clears the show-intro preference. It then subscribes to both button
 * streams and hides the Quebec warning when the token subscription says not to show it. "Not now"
 * logs a dismissal to both services and closes; "free trial" sends the subscribe event, opens the
 * purchase path and closes. All subscriptions live in one CompositeDisposable that dispose ends.
 */
package com.mirivio.android.audio.fte;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.audio.token.TokenSubscription;
import com.mirivio.android.itemdetails.buttonscontroller.token.SubscribeForAudiobookCreditsEvent;
import com.mirivio.android.providers.settings.SettingsPref;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.disposables.CompositeDisposable;

public final class AudiobookFtePresenter {
    private final Analytics mAnalytics;
    private final AudiobookFteView mView;
    private final SettingsPref mShowAudiobooksFte;
    private final SubscribeForAudiobookCreditsEvent mSubscribeEvent;
    private final TokenSubscription mTokenSubscription;
    private final AudiobooksAnalyticsEventFactory mAudiobooksAnalyticsEventFactory;
    private final GA4Analytics mGA4Analytics;

    private final CompositeDisposable mDisposeOnDestroy;

    AudiobookFtePresenter(
            AudiobookFteView view,
            Analytics analytics,
            SettingsPref showAudiobooksIntroLogin,
            SubscribeForAudiobookCreditsEvent subscribeEvent,
            TokenSubscription tokenSubscription,
            AudiobooksAnalyticsEventFactory audiobooksAnalyticsEventFactory,
            GA4Analytics ga4Analytics) {
        mAnalytics = analytics;
        mView = view;
        mShowAudiobooksFte = showAudiobooksIntroLogin;
        mSubscribeEvent = subscribeEvent;
        mTokenSubscription = tokenSubscription;
        mAudiobooksAnalyticsEventFactory = audiobooksAnalyticsEventFactory;
        mDisposeOnDestroy = new CompositeDisposable();
        mGA4Analytics = ga4Analytics;
    }

    void onViewCreated(boolean wasRestored) {
        // Skipped on restore so that recreating the activity does not count a second page view.
        if (!wasRestored) {
            mAnalytics.trackPageView(mView.getScreenName());
            mGA4Analytics.trackPageView(mView.getScreenName());
        }

        // Written on every creation, restores included, so the flag is cleared even if the user
        // never taps a button.
        mShowAudiobooksFte.put(false);

        // A stream error is logged through RxHelper and ends only that subscription; the other
        // button keeps working.
        mDisposeOnDestroy.add(mView.freeTrialClicks().subscribe(ignore -> onFreeTrialClicked(), RxHelper.errorAction(AudiobookFtePresenter.class.getSimpleName(), "Error setting FreeTrial button handler")));
        mDisposeOnDestroy.add(mView.notNowButtonClicks().subscribe(ignore -> onNotNowClicked(), RxHelper.errorAction(AudiobookFtePresenter.class.getSimpleName(), "Error setting NotNow button handler")));

        if (!mTokenSubscription.shouldDisplayQuebecWarning()) {
            mView.hideQuebecWarning();
        }
    }

    /**
     * Once disposed, the CompositeDisposable immediately disposes anything added later, so
     * onViewCreated must not run again on this instance.
     */
    void dispose() {
        mDisposeOnDestroy.dispose();
    }

    private void onNotNowClicked() {
        mAnalytics.trackEvent(mAudiobooksAnalyticsEventFactory.createAudiobookFtePageDismissedEvent());
        mGA4Analytics.trackAudiobookEvents(mAudiobooksAnalyticsEventFactory.createAudiobookFtePageDismissedEventGA4());
        mView.close();
    }

    private void onFreeTrialClicked() {
        mSubscribeEvent.send();

        // The purchase page is launched while the activity is still open, and only then is the
        // activity closed.
        mView.goToAudiobookTrialPurchasePath();
        mView.close();
    }

}
