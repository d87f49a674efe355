/*
 * Builds the intro presenter around the view. It passes SETTINGS_SHOW_AUDIOBOOKS_FTE as the
 * preference the presenter clears, plus a subscribe event tagged with the intro page origin.
 */
package com.mirivio.android.audio.fte;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.audio.token.TokenSubscription;
import com.mirivio.android.itemdetails.buttonscontroller.token.SubscribeForAudiobookCreditsEventFactory;
import com.mirivio.android.providers.settings.SettingsProvider;

public class AudiobookFteModule {

    AudiobookFtePresenter audiobookFtePresenter(
            AudiobookFteView audiobookFteView,
            Analytics analytics,
            SubscribeForAudiobookCreditsEventFactory eventFactory,
            TokenSubscription mTokenSubscription,
            AudiobooksAnalyticsEventFactory audiobooksAnalyticsEventFactory,
            GA4Analytics ga4Analytics) {

        return new AudiobookFtePresenter(
                audiobookFteView,
                analytics,
                SettingsProvider.BooleanPrefs.SETTINGS_SHOW_AUDIOBOOKS_FTE,
                eventFactory.create(null, Origin.AUDIOBOOKS_FTE_PAGE),
                mTokenSubscription,
                audiobooksAnalyticsEventFactory,
                ga4Analytics);
    }

}
