/*
 * Dagger factory that gets a ConsumptionMeterCallback from ConsumptionMeterModule and passes it an
 * AudiobookReadingSessionHandler. create() wires in the module and the handler provider once. Each
 * get() then asks the provider for a handler and calls the module's provides method, so nothing is
 * cached here.
 */
package com.mirivio.android.audio.di;

import com.mirivio.android.audio.service.session.ConsumptionMeterCallback;
import com.mirivio.android.providers.api.onestore.readingSessions.AudiobookReadingSessionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ConsumptionMeterModule_ProvideConsumptionMeterCallbackFactory implements Factory<ConsumptionMeterCallback> {
  private final ConsumptionMeterModule module;

  private final Provider<AudiobookReadingSessionHandler> audiobookReadingSessionHandlerProvider;

  public ConsumptionMeterModule_ProvideConsumptionMeterCallbackFactory(
      ConsumptionMeterModule module,
      Provider<AudiobookReadingSessionHandler> audiobookReadingSessionHandlerProvider) {
    this.module = module;
    this.audiobookReadingSessionHandlerProvider = audiobookReadingSessionHandlerProvider;
  }

  @Override
  public ConsumptionMeterCallback get() {
    // The handler provider is asked again on every call, so whether handlers are shared depends on
    // how that provider is scoped.
    return provideConsumptionMeterCallback(module, audiobookReadingSessionHandlerProvider.get());
  }

  public static ConsumptionMeterModule_ProvideConsumptionMeterCallbackFactory create(
      ConsumptionMeterModule module,
      Provider<AudiobookReadingSessionHandler> audiobookReadingSessionHandlerProvider) {
    return new ConsumptionMeterModule_ProvideConsumptionMeterCallbackFactory(module, audiobookReadingSessionHandlerProvider);
  }

  public static ConsumptionMeterCallback provideConsumptionMeterCallback(
      ConsumptionMeterModule instance,
      AudiobookReadingSessionHandler audiobookReadingSessionHandler) {
    // If the module returns null, this fails at once with an exception instead of passing null on
    // to consumers.
    return Preconditions.checkNotNullFromProvides(instance.provideConsumptionMeterCallback(audiobookReadingSessionHandler));
  }
}
