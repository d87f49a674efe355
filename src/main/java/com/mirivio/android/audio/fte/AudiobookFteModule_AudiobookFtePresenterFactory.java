/*
 * Dagger factory for AudiobookFtePresenter. Each get resolves the view, both analytics services,
 * the subscribe-event factory, the token subscription and the audiobook event factory from
 * providers. It then has AudiobookFteModule build a new presenter. The static entry point runs the
 * module method with resolved values and passes the result through checkNotNullFromProvides, which
 * throws instead of letting a null presenter be injected. create and the constructor only store
 * the module and providers; nothing is resolved until get.
 */
package com.mirivio.android.audio.fte;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.audio.token.TokenSubscription;
import com.mirivio.android.itemdetails.buttonscontroller.token.SubscribeForAudiobookCreditsEventFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AudiobookFteModule_AudiobookFtePresenterFactory implements Factory<AudiobookFtePresenter> {
  /**
   * Module instance whose method builds the presenter; it is kept so that every get can call it.
   */
  private final AudiobookFteModule module;

  /**
   * Supplies the AudiobookFteView that the activity passes to the component builder's view method.
   */
  private final Provider<AudiobookFteView> viewProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<SubscribeForAudiobookCreditsEventFactory> eventFactoryProvider;

  private final Provider<TokenSubscription> tokenSubscriptionProvider;

  private final Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider;

  private final Provider<GA4Analytics> ga4AnalyticsProvider;

  public AudiobookFteModule_AudiobookFtePresenterFactory(AudiobookFteModule module,
      Provider<AudiobookFteView> viewProvider, Provider<Analytics> analyticsProvider,
      Provider<SubscribeForAudiobookCreditsEventFactory> eventFactoryProvider,
      Provider<TokenSubscription> tokenSubscriptionProvider,
      Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider,
      Provider<GA4Analytics> ga4AnalyticsProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
    this.analyticsProvider = analyticsProvider;
    this.eventFactoryProvider = eventFactoryProvider;
    this.tokenSubscriptionProvider = tokenSubscriptionProvider;
    this.audiobooksAnalyticsEventFactoryProvider = audiobooksAnalyticsEventFactoryProvider;
    this.ga4AnalyticsProvider = ga4AnalyticsProvider;
  }

  @Override
  public AudiobookFtePresenter get() {
    // Every call resolves all six providers again and returns a distinct presenter with its own
    // CompositeDisposable.
    return audiobookFtePresenter(module, viewProvider.get(), analyticsProvider.get(), eventFactoryProvider.get(), tokenSubscriptionProvider.get(), audiobooksAnalyticsEventFactoryProvider.get(), ga4AnalyticsProvider.get());
  }

  /**
   * Static wiring entry equivalent to the constructor; it stores the providers without resolving
   * any of them.
   */
  public static AudiobookFteModule_AudiobookFtePresenterFactory create(AudiobookFteModule module,
      Provider<AudiobookFteView> viewProvider, Provider<Analytics> analyticsProvider,
      Provider<SubscribeForAudiobookCreditsEventFactory> eventFactoryProvider,
      Provider<TokenSubscription> tokenSubscriptionProvider,
      Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider,
      Provider<GA4Analytics> ga4AnalyticsProvider) {
    return new AudiobookFteModule_AudiobookFtePresenterFactory(module, viewProvider, analyticsProvider, eventFactoryProvider, tokenSubscriptionProvider, audiobooksAnalyticsEventFactoryProvider, ga4AnalyticsProvider);
  }

  public static AudiobookFtePresenter audiobookFtePresenter(AudiobookFteModule instance,
      AudiobookFteView audiobookFteView, Analytics analytics,
      SubscribeForAudiobookCreditsEventFactory eventFactory, TokenSubscription tokenSubscription,
      AudiobooksAnalyticsEventFactory audiobooksAnalyticsEventFactory, GA4Analytics ga4Analytics) {
    return Preconditions.checkNotNullFromProvides(instance.audiobookFtePresenter(audiobookFteView, analytics, eventFactory, tokenSubscription, audiobooksAnalyticsEventFactory, ga4Analytics));
  }
}
