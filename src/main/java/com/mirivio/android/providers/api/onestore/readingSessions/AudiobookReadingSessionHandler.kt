/*
 * Records when an audiobook session began and at what progress, then reports the session to
 * ReadingSessionDataSender when it ends. setStartTimeAndPercentage must be called, and its load
 * must emit, before sendReadingSession has any effect. Both methods load the item afresh and keep
 * their subscriptions in one composite.
 */
package com.mirivio.android.providers.api.onestore.readingSessions

import com.mirivio.android.audio.ui.AudiobookContentLoader

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class AudiobookReadingSessionHandler @Inject constructor(
    private val readingSessionDataSender: ReadingSessionDataSender,
    private var audiobookContentLoader: AudiobookContentLoader
) {
    /**
     * Set only when the load in setStartTimeAndPercentage emits; until then sendReadingSession
     * sends nothing.
     */
    private lateinit var startedUtc: String
    /**
     * Every start load overwrites this value and sending never resets it, so a later session
     * without a new start reuses the last start values.
     */
    private var startPercentage: Float = 0.0f
    private val mSubscriptions = CompositeDisposable()

    fun setStartTimeAndPercentage(startedUtc: String) {
        val audiobookLoadSub = audiobookContentLoader.loadContent()
        mSubscriptions.add(audiobookLoadSub.subscribe { libraryItem ->
            this.startedUtc = startedUtc
            startPercentage = libraryItem.progress.toFloat()
        })
    }

    fun sendReadingSession(readingSessionId: String, endedUtc: String) {
        val audiobookLoadSub = audiobookContentLoader.loadContent()
        // Only subscription items report a session, once its start is set; other items send nothing.
        val filterSub = audiobookLoadSub.filter { libraryItem -> libraryItem.isSubscriptionItem && ::startedUtc.isInitialized }
        mSubscriptions.add(filterSub.subscribe { libraryItem ->
            val endPercentage = libraryItem.progress.toFloat()
            // With a start progress of 0.2 and an end progress of 0.35, the sender gets both
            // values, with the item's id as product id.
            readingSessionDataSender.sessionEnded(
                readingSessionId,
                startPercentage,
                endPercentage,
                startedUtc,
                endedUtc,
                libraryItem.id
            )
        })
    }
}
