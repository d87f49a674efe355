/*
 * Dagger module that supplies ConsumptionMeterCallback as a ConsumptionMeterCallbackImpl built
 * around the injected AudiobookReadingSessionHandler.
 */
package com.mirivio.android.audio.di

import com.mirivio.android.audio.service.session.ConsumptionMeterCallback
import com.mirivio.android.audio.service.session.ConsumptionMeterCallbackImpl
import com.mirivio.android.providers.api.onestore.readingSessions.AudiobookReadingSessionHandler
import dagger.Module
import dagger.Provides

@Module
class ConsumptionMeterModule {

    /**
     * Carries no scope annotation, so each injection point gets a new instance.
     */
    @Provides
    fun provideConsumptionMeterCallback(
            audiobookReadingSessionHandler: AudiobookReadingSessionHandler
    ): ConsumptionMeterCallback =
            ConsumptionMeterCallbackImpl(audiobookReadingSessionHandler)
}
