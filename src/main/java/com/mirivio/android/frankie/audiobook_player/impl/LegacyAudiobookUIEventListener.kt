/*
 * Turns events from the audiobook player UI into the app's analytics calls and screen navigation.
 * Most player events first look up the book's monetization through getMonetization, which reads
 * the content provider synchronously. They then pass the event's fields to the Frankie audiobook
 * analytics with the player-screen origin. Menu actions (add to collection, share, details, report
 * a problem) log where needed and open the matching screen. Sharing and reporting first load the
 * content item through an Rx stream, so their screens open only once that item arrives. Marking as
 * finished is a suspend call that updates the reading status before prompting for a review and
 * logging.
 */
package com.mirivio.android.frankie.audiobook_player.impl

import android.app.Activity
import android.content.Context

import com.mirivio.android.analytics.Analytics
import com.mirivio.android.analytics.attrs.MonetizationAttr
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.analytics.ga4analytics.GA4Analytics
import com.mirivio.android.audio.ui.AudiobookContentLoader
import com.mirivio.android.audio.ui.problem.AudiobookReportData
import com.mirivio.android.content.ContentType
import com.mirivio.android.frankie.audiobook_player.consumer.analytics.FrankieAudiobookServiceAnalytics
import com.mirivio.android.frankie.audiobook_player.usecase.UpdateReadingStatusUseCase
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.providers.ContentProviderException
import com.mirivio.android.providers.api.onestore.responses.metadata.ReadingStatus
import com.mirivio.android.providers.content.SaxLiveContentProvider
import com.mirivio.android.reviews.ReviewHelper
import com.mirivio.android.screens.tracker.PageViewTracker
import com.mirivio.android.social.facebook.FacebookHelper
import com.mirivio.android.ui.UIHelper
import com.mirivio.android.util.rxError
import com.mirivio.audiobook_player.output_event.ui.AudiobookUIEventListener
import com.mirivio.audiobook_player.ui.AudiobookAnalyticsData

/**
 * Legacy adapter which maps the events from [AudiobookUIEventListener] to the system.
 * Mostly used for tracking analytics events.
 */
class LegacyAudiobookUIEventListener(
    private val navigation: Navigation,
    private val pageViewTracker: PageViewTracker,
    private val gA4Analytics: GA4Analytics,
    private val analytics: Analytics,
    private val contentProvider: SaxLiveContentProvider,
    private val frankieAnalytics: FrankieAudiobookServiceAnalytics,
    private val updateReadingStatusUseCase: UpdateReadingStatusUseCase,
) : AudiobookUIEventListener {

    /**
     * Every playback event handler does a content lookup before logging, so each event costs a
     * provider read; a book the provider cannot find is logged with monetization "Unknown" instead
     * of dropping the event.
     */
    override fun onPlayButtonHit(data: AudiobookAnalyticsData) {
        val monetization = getMonetization(data.audiobookId)
        frankieAnalytics.trackStartClicked(
            origin = origin,
            volumeId = data.audiobookId,
            monetization = monetization,
            progressTime = data.progressTimeSeconds,
            progressPercent = data.progressPercent,
            manual = data.isManual,
            sleepTimerSet = data.isSleepTimerSet,
            playbackSpeed = data.playbackSpeed
        )
    }

    override fun onPauseButtonHit(data: AudiobookAnalyticsData) {
        val monetization = getMonetization(data.audiobookId)
        frankieAnalytics.trackPauseClicked(
            origin = origin,
            volumeId = data.audiobookId,
            progressPercent = data.progressPercent,
            progressTime = data.progressTimeSeconds,
            monetization = monetization,
            sleepTimerSet = data.isSleepTimerSet,
            playbackSpeed = data.playbackSpeed,
            manual = data.isManual,
            secondsListened = data.secondsListened
        )
    }

    override fun onNextChapterButtonHit(data: AudiobookAnalyticsData) {
        val monetization = getMonetization(data.audiobookId)
        // Chapter skips are logged as seek events, carrying the fromTime and toTime recorded in
        // the event data along with whether playback was running.
        frankieAnalytics.trackSeekForward(
            origin = origin,
            volumeId = data.audiobookId,
            progressPercent = data.progressPercent,
            progressTime = data.progressTimeSeconds,
            monetization = monetization,
            sleepTimerSet = data.isSleepTimerSet,
            playbackSpeed = data.playbackSpeed,
            manual = data.isManual,
            fromTime = data.fromTime,
            toTime = data.toTime,
            playing = data.wasPlaying
        )
    }

    override fun onPreviousChapterButtonHit(data: AudiobookAnalyticsData) {
        val monetization = getMonetization(data.audiobookId)
        frankieAnalytics.trackSeekBackward(
            origin = origin,
            volumeId = data.audiobookId,
            progressPercent = data.progressPercent,
            progressTime = data.progressTimeSeconds,
            monetization = monetization,
            sleepTimerSet = data.isSleepTimerSet,
            playbackSpeed = data.playbackSpeed,
            manual = data.isManual,
            fromTime = data.fromTime,
            toTime = data.toTime,
            playing = data.wasPlaying
        )
    }

    override fun onStartOnPlayerOpened(data: AudiobookAnalyticsData) {
        val monetization = getMonetization(data.audiobookId)
        frankieAnalytics.trackStartOnPlayerOpened(
            origin = origin,
            volumeId = data.audiobookId,
            monetization = monetization,
            progressTime = data.progressTimeSeconds,
            progressPercent = data.progressPercent,
            sleepTimerSet = data.isSleepTimerSet,
            playbackSpeed = data.playbackSpeed
        )
    }

    /**
     * Unlike the other player events, this one passes no origin to the tracker.
     */
    override fun onPlayerScreenClosed(data: AudiobookAnalyticsData) {
        val monetization = getMonetization(data.audiobookId)
        frankieAnalytics.trackPlayerScreenClosed(
            volumeId = data.audiobookId,
            progressPercent = data.progressPercent,
            progressTime = data.progressTimeSeconds,
            monetization = monetization,
            sleepTimerSet = data.isSleepTimerSet,
            playbackSpeed = data.playbackSpeed,
            manual = data.isManual,
            playing = data.isPlaying
        )
    }

    override fun onTocOpened(data: AudiobookAnalyticsData) {
        val monetization = getMonetization(data.audiobookId)
        frankieAnalytics.trackTocOpened(
            origin = origin,
            volumeId = data.audiobookId,
            progressPercent = data.progressPercent,
            progressTime = data.progressTimeSeconds,
            monetization = monetization,
            sleepTimerSet = data.isSleepTimerSet,
            playbackSpeed = data.playbackSpeed,
            manual = data.isManual,
            playing = data.isPlaying
        )
    }

    /**
     * The seek range comes from seekStartTime and seekEndTime rather than the fromTime and toTime
     * used by chapter skips, and wasPlaying is always sent as false.
     */
    override fun onPlayerSeek(data: AudiobookAnalyticsData) {
        val monetization = getMonetization(data.audiobookId)
        frankieAnalytics.trackPlayerSeek(
            origin = origin,
            volumeId = data.audiobookId,
            progressPercent = data.progressPercent,
            progressTime = data.progressTimeSeconds,
            monetization = monetization,
            sleepTimerSet = data.isSleepTimerSet,
            playbackSpeed = data.playbackSpeed,
            manual = data.isManual,
            endPositionMillis = data.seekEndTime,
            playing = false,
            startPositionMillis = data.seekStartTime
        )
    }

    override fun onSleepTimerSet(data: AudiobookAnalyticsData) {
        val monetization = getMonetization(data.audiobookId)
        frankieAnalytics.trackSleepTimerSet(
            origin = origin,
            volumeId = data.audiobookId,
            progressPercent = data.progressPercent,
            progressTime = data.progressTimeSeconds,
            monetization = monetization,
            sleepTimerSet = data.isSleepTimerSet,
            playbackSpeed = data.playbackSpeed,
            manual = data.isManual,
            sleepTimerSetting = data.sleepTimerSetting
        )
    }

    /**
     * No monetization is attached to speed changes, so this handler does no content lookup; both
     * speeds arrive already formatted as strings.
     */
    override fun onPlaybackSpeedChanged(audiobookId: String, originalSpeed: String, newSpeed: String) {
        frankieAnalytics.trackPlaybackSpeedChanged(
            volumeId = audiobookId,
            originalSpeed = originalSpeed,
            newSpeed = newSpeed
        )
    }

    /**
     * The event goes to both the general and GA4 analytics with the same menu origin and player
     * screen name, and both calls run before navigation, so the event is recorded even if the
     * collection screen never opens.
     */
    override fun addToCollection(audiobookId: String, activity: Activity) {
        analytics.trackAddToCollection(
            audiobookId,
            Origin.MENU,
            "audiobook_player",
            contentType
        )
        gA4Analytics.trackAddToCollection(
            audiobookId,
            Origin.MENU,
            "audiobook_player",
            contentType
        )
        navigation.launchCollectionSelectionActivity(activity, audiobookId)
    }

    override fun shareAudiobook(audiobookId: String, activity: Activity) {
        // A new loader is made for each share and started with the id before its content stream is
        // subscribed. The loaded item's content goes to FacebookHelper, and load errors are passed
        // to rxError with the given message.
        val loader = AudiobookContentLoader(contentProvider)
        loader.start(audiobookId)
        loader.loadContent()
            .subscribe { item -> FacebookHelper.postBookToWall(activity, item.content) }
            .rxError("Error loading content for sharing")
    }

    override fun itemDetails(audiobookId: String, activity: Activity) {
        // The information page opens only from the success callback of the latest-page lookup, so
        // if that lookup errors, rxError logs it and no page is shown.
        pageViewTracker.getLatestPageUrlIfScreenEmpty("audiobook_player")
            .subscribe({
                navigation.goToInformationPage(
                    activity,
                    null,
                    audiobookId,
                    true,
                    contentType,
                    audiobookId,
                    "audiobook_player",
                    Origin.MENU
                )
            }, rxError("Error getting latest screen"))
    }

    override suspend fun markAsFinished(
        data: AudiobookAnalyticsData,
        context: Context?
    ) {
        // Because this is a suspend call, the reading status update completes before the review
        // screen opens and before the event is logged.
        updateReadingStatusUseCase.invoke(data.audiobookId, ReadingStatus.Finished)

        // The context is nullable and may not be an Activity; in either case the review prompt is
        // skipped, but the status change and analytics still happen.
        if (context is Activity) {
            ReviewHelper.INSTANCE.startWriteReview(context, data.audiobookId, ContentType.Audiobook, true)
        }

        frankieAnalytics.trackAudiobookMarkAsFinished(
            origin = origin,
            volumeId = data.audiobookId,
            progressPercent = data.progressPercent,
        )
    }

    override fun reportProblem(
        data: AudiobookAnalyticsData,
        chapterTitle: String,
        chapterLength: String,
        chapterCurrentLocation: String,
        activity: Activity
    ) {
        // The problem report is logged before the content loads, so it is recorded even if the
        // dialog never appears.
        val monetization = getMonetization(data.audiobookId)
        frankieAnalytics.trackContentProblemReported(
            origin = origin,
            volumeId = data.audiobookId,
            progressPercent = data.progressPercent,
            progressTime = chapterCurrentLocation,
            monetization = monetization,
            sleepTimerSet = data.isSleepTimerSet,
            playbackSpeed = data.playbackSpeed,
            manual = data.isManual,
            playing = data.isPlaying
        )

        // The dialog data combines the loaded content with the chapter strings given to this
        // method, so the dialog shows only if the content load succeeds; otherwise rxError logs
        // the failure.
        val loader = AudiobookContentLoader(contentProvider)
        loader.start(data.audiobookId)
        loader.loadContent()
            .subscribe { item ->
                UIHelper.INSTANCE.showAudiobookReportProblemDialog(
                    activity,
                    AudiobookReportData(
                        item.content,
                        chapterTitle,
                        chapterLength,
                        chapterCurrentLocation
                    )
                )
            }
            .rxError("Error loading content for reporting a problem")
    }

    /**
     * Reads the book synchronously from the content provider and builds its monetization
     * attribute. If the provider throws ContentProviderException, the string "Unknown" is returned
     * so the calling handler still sends its analytics event.
     */
    private fun getMonetization(audiobookId: String): String {
        return try {
            val content = contentProvider.getContent(audiobookId, ContentType.Audiobook)
            MonetizationAttr(content).monetization!!
        } catch (e: ContentProviderException) {
            "Unknown"
        }
    }

    /**
     * These are fixed values shared by all handlers: collection and details events are tagged as
     * audiobook content, and player events carry the player-screen origin.
     */
    companion object {
        private val contentType = ContentType.Audiobook
        private val origin = Origin.PLAYER_SCREEN
    }
}
