/*
 * Builds a Koin module that registers the audiobook player's domain use cases, the sleep timer and
 * the analytics side effects, and fills each constructor argument by type with get(), drawing on
 * this or other loaded modules. Most entries are singletons, created lazily on first request. The
 * download controller is registered only when the caller passes one.
 */
package com.mirivio.audiobook_player.di

import com.mirivio.audiobook_player.data.sideeffect.AnalyticsSideEffect
import com.mirivio.audiobook_player.data.sideeffect.AnalyticsSideEffectLifecycle
import com.mirivio.audiobook_player.data.sleep_timer.GlobalSleepTimerManager
import com.mirivio.audiobook_player.domain.EnsurePlayerConnected
import com.mirivio.audiobook_player.domain.GetAudiobookUseCase
import com.mirivio.audiobook_player.domain.GetPlayerPlaybackEventStreamUseCase
import com.mirivio.audiobook_player.domain.InitAudiobookPlaybackUseCase
import com.mirivio.audiobook_player.domain.ResumeAudiobookUseCase
import com.mirivio.audiobook_player.domain.StopPlaybackUserCase
import com.mirivio.audiobook_player.domain.download.DownloadController
import com.mirivio.audiobook_player.domain.download.InitDownloadStateUseCase
import com.mirivio.audiobook_player.domain.sleep_timer.GlobalSleepTimerInterface
import com.mirivio.audiobook_player.domain.use_case.CancelTimerUseCase
import com.mirivio.audiobook_player.domain.use_case.SetPlaybackSpeedUseCase
import com.mirivio.audiobook_player.domain.use_case.StartTimerUseCase
import com.mirivio.audiobook_player.domain.use_case.StopAudiobookIfPlayingUseCase
import com.mirivio.audiobook_player.log.AudiobookPlayerLogger
import org.koin.dsl.module

fun domainModule(
    logger: AudiobookPlayerLogger,
    controller: DownloadController? = null
) =
    module {

        single { GetAudiobookUseCase(get()) }

        single { GetPlayerPlaybackEventStreamUseCase(get()) }

        single { InitAudiobookPlaybackUseCase(get(), get(), get()) }

        single { InitDownloadStateUseCase(get()) }

        single { EnsurePlayerConnected(get()) }

        single { ResumeAudiobookUseCase(get(), get()) }

        single { StopPlaybackUserCase(get(), get()) }

        single { StopAudiobookIfPlayingUseCase(get(), get()) }

        single { SetPlaybackSpeedUseCase(get(), get()) }

        // GlobalSleepTimerManager is referenced without a constructor call, so every lookup of the
        // interface returns that one shared instance.
        single<GlobalSleepTimerInterface> { GlobalSleepTimerManager }

        // When controller is null, no DownloadController is declared here, so any lookup of it
        // must be met by another loaded module or Koin fails at resolution.
        if(controller != null) {
            single<DownloadController> {
                controller
            }
        }

        single { AnalyticsSideEffect(get(), get()) }

        single { AnalyticsSideEffectLifecycle(get(), get(), get()) }

        // A factory, so each injection gets a new instance instead of a shared one.
        factory { StartTimerUseCase(get()) }

        factory { CancelTimerUseCase(get()) }

        // Exposes the caller's logger so other definitions can resolve it with get().
        single { logger }
    }
