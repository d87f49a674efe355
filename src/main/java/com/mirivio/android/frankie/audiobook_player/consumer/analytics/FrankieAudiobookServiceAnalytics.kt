/*
 * Turns audiobook player and library actions into analytics events sent to two sinks: the legacy
 * AnalyticsService and GA4Analytics. Every public track method first checks the privacy policy
 * flag and sends nothing when it is off. Each one builds a PlayerAttributes object through the
 * shared private builders. It then asks the event factories for the event and converts the same
 * attributes into the payload each sink expects. The class holds no mutable state, so calls may
 * come in any order; only the device orientation and tablet flags are read live from DeviceUtil at
 * the moment an event is built.
 */
package com.mirivio.android.frankie.audiobook_player.consumer.analytics

import com.mirivio.android.analytics.AnalyticsService
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory
import com.mirivio.android.analytics.ga4analytics.GA4Analytics
import com.mirivio.android.flavored.privacyPolicy.PrivacyPolicy
import com.mirivio.android.util.DeviceUtil

import java.util.concurrent.TimeUnit

/**
 * Class handling analytics tracking calls. Calls [AnalyticsService.trackEvent] & [GA4Analytics].
 */
class FrankieAudiobookServiceAnalytics(private val mAnalytics: AnalyticsService,
                                       private val mPrivacyPolicy: PrivacyPolicy,
                                       private val mGa4Analytics: GA4Analytics,
                                       private val mDeviceUtil: DeviceUtil,
                                       private val mAudiobookPlayerEventFactory: AudiobooksAnalyticsEventFactory,
                                       private val mLibraryAnalyticsEventFactory: LibraryAnalyticsEventFactory) {

    /**
     * Fired when start button is clicked.
     */
    fun trackStartClicked(origin: Origin, volumeId: String, monetization: String,
                          progressTime: String, progressPercent: Float, manual: Boolean,
                          sleepTimerSet: Boolean, playbackSpeed: String) {
        // When the privacy policy is disabled the method returns without building attributes or
        // touching either analytics sink.
        if (mPrivacyPolicy.isPrivacyPolicyEnabled) {
            // Playing is forced to true here, because a start click always leaves the player
            // playing, whatever the caller's current state.
            val playerAttributes = createBasicPlayerNavigationData(origin, volumeId, progressPercent, progressTime,
                    monetization, sleepTimerSet, playbackSpeed, manual, true)
            // The attribute builder returns an array, and the spread operator expands it into the
            // trackEvent vararg, one attribute per argument.
            mAnalytics.trackEvent(mAudiobookPlayerEventFactory.createStartEvent(), *playerAttributes.createStartAttributes())
            // The GA4 payload comes from the same PlayerAttributes instance, so both sinks report
            // identical values for this start.
            mGa4Analytics.trackAudiobookEvents(mAudiobookPlayerEventFactory.createStartEventGA4(playerAttributes.createAttributesGA4()))
        }
    }

    /**
     * Fired when playback starts as the player is opened.
     */
    fun trackStartOnPlayerOpened(origin: Origin, volumeId: String, monetization: String,
                                 progressTime: String, progressPercent: Float,
                                 sleepTimerSet: Boolean, playbackSpeed: String) {
        if (mPrivacyPolicy.isPrivacyPolicyEnabled) {
            // Unlike the click variant, manual is hard-coded to false and playing to true, since
            // the start came from opening the player rather than a user tap; both variants share
            // the same start event.
            val playerAttributes = createBasicPlayerNavigationData(origin, volumeId, progressPercent, progressTime,
                    monetization, sleepTimerSet, playbackSpeed, false, true)
            mAnalytics.trackEvent(mAudiobookPlayerEventFactory.createStartEvent(), *playerAttributes.createStartAttributes())
            mGa4Analytics.trackAudiobookEvents(mAudiobookPlayerEventFactory.createStartEventGA4(playerAttributes.createAttributesGA4()))
        }
    }

    /**
     * Fired when pause button is clicked.
     */
    fun trackPauseClicked(origin: Origin, volumeId: String, progressPercent: Float, progressTime: String,
                          monetization: String, sleepTimerSet: Boolean, playbackSpeed: String, manual: Boolean,
                          secondsListened: Long) {
        if (mPrivacyPolicy.isPrivacyPolicyEnabled) {
            // Pause uses the plain playback builder, so it carries no orientation, tablet or
            // playing fields; it adds only the listened duration reported by the caller.
            val pauseAttributes = createBasicPlaybackData(origin, volumeId, progressPercent, progressTime,
                    monetization, sleepTimerSet, playbackSpeed, manual).setSecondsListened(secondsListened)
            // The pause attribute set differs from the start set, even though both are drawn from
            // the same kind of PlayerAttributes object.
            mAnalytics.trackEvent(mAudiobookPlayerEventFactory.createPauseEvent(), *pauseAttributes.createPauseAttributes())
            mGa4Analytics.trackAudiobookEvents(mAudiobookPlayerEventFactory.createPauseEventGA4(pauseAttributes.createAttributesGA4()))
        }
    }

    /**
     * Fired when seek forward button is clicked and audio moves forward.
     */
    fun trackSeekForward(origin: Origin, volumeId: String, progressPercent: Float, progressTime: String,
                         monetization: String, sleepTimerSet: Boolean, playbackSpeed: String, manual: Boolean,
                         fromTime: String, toTime: String, playing: Boolean) {
        if (mPrivacyPolicy.isPrivacyPolicyEnabled) {
            // The from and to times are passed through as the caller's strings, with no unit
            // conversion, unlike trackPlayerSeek, which converts milliseconds to seconds itself.
            val seekFwdAttributes = createBasicPlaybackData(origin, volumeId, progressPercent, progressTime,
                    monetization, sleepTimerSet, playbackSpeed, manual).setStartSeekTime(fromTime).setEndSeekTime(toTime)
                    .setPlaying(playing)
            mAnalytics.trackEvent(mAudiobookPlayerEventFactory.createSeekForwardEvent(), *seekFwdAttributes.createSeekingAttributes())
            mGa4Analytics.trackAudiobookEvents(mAudiobookPlayerEventFactory.createSeekForwardEventGA4(seekFwdAttributes.createAttributesGA4()))
        }
    }

    /**
     * Fired when seek backward button is clicked and audio moves backward.
     */
    fun trackSeekBackward(origin: Origin, volumeId: String, progressPercent: Float, progressTime: String,
                          monetization: String, sleepTimerSet: Boolean, playbackSpeed: String, manual: Boolean,
                          fromTime: String, toTime: String, playing: Boolean) {
        if (mPrivacyPolicy.isPrivacyPolicyEnabled) {
            // The builder chain mirrors trackSeekForward; only the event factory methods below
            // tell the two directions apart.
            val seekBackwardAttributes = createBasicPlaybackData(origin, volumeId, progressPercent, progressTime,
                    monetization, sleepTimerSet, playbackSpeed, manual).setStartSeekTime(fromTime).setEndSeekTime(toTime)
                    .setPlaying(playing)
            mAnalytics.trackEvent(mAudiobookPlayerEventFactory.createSeekBackwardEvent(), *seekBackwardAttributes.createSeekingAttributes())
            mGa4Analytics.trackAudiobookEvents(mAudiobookPlayerEventFactory.createSeekBackwardEventGA4(seekBackwardAttributes.createAttributesGA4()))
        }
    }

    /**
     * Fired when player screen is closed.
     */
    fun trackPlayerScreenClosed(volumeId: String, progressPercent: Float, progressTime: String,
                                monetization: String, sleepTimerSet: Boolean, playbackSpeed: String,
                                manual: Boolean, playing: Boolean) {
        if (mPrivacyPolicy.isPrivacyPolicyEnabled) {
            // The origin is always Origin.NOT_APPLICABLE for a close, so callers cannot supply
            // one.
            val closePlayerAttributes = createBasicPlayerNavigationData(Origin.NOT_APPLICABLE, volumeId,
                    progressPercent, progressTime, monetization, sleepTimerSet, playbackSpeed, manual, playing)
            mAnalytics.trackEvent(mAudiobookPlayerEventFactory.createPlayerClosedEvent(), *closePlayerAttributes.createNavigationAttributes())
            // Navigation events use the navigation-specific GA4 payload rather than
            // createAttributesGA4, so they include the device fields added by the navigation
            // builder.
            mGa4Analytics.trackAudiobookEvents(mAudiobookPlayerEventFactory.createPlayerClosedEventGA4(closePlayerAttributes.createNavigationAttributesGA4()))
        }
    }

    /**
     * Fired when table of contents is opened.
     */
    fun trackTocOpened(origin: Origin, volumeId: String, progressPercent: Float, progressTime: String,
                       monetization: String, sleepTimerSet: Boolean, playbackSpeed: String,
                       manual: Boolean, playing: Boolean) {
        if (mPrivacyPolicy.isPrivacyPolicyEnabled) {
            // The same navigation builder as the close event is used, but here the caller's origin
            // is kept.
            val openTocAttr = createBasicPlayerNavigationData(origin, volumeId, progressPercent, progressTime,
                    monetization, sleepTimerSet, playbackSpeed, manual, playing)
            mAnalytics.trackEvent(mAudiobookPlayerEventFactory.createOpenTocEvent(), *openTocAttr.createNavigationAttributes())
            mGa4Analytics.trackAudiobookEvents(mAudiobookPlayerEventFactory.createOpenTocEventGA4(openTocAttr.createNavigationAttributesGA4()))
        }
    }

    /**
     * Fired when content problem is reported.
     */
    fun trackContentProblemReported(origin: Origin, volumeId: String, progressPercent: Float, progressTime: String,
                                    monetization: String, sleepTimerSet: Boolean, playbackSpeed: String,
                                    manual: Boolean, playing: Boolean) {
        if (mPrivacyPolicy.isPrivacyPolicyEnabled) {
            val navigationAttributes = createBasicPlayerNavigationData(origin, volumeId, progressPercent, progressTime,
                    monetization, sleepTimerSet, playbackSpeed, manual, playing)
            // Only the legacy sink receives a problem report; no GA4 event is sent for it.
            mAnalytics.trackEvent(mAudiobookPlayerEventFactory.createReportProblemEvent(), *navigationAttributes.createNavigationAttributes())
        }
    }

    /**
     * Fired when seek bar is used and audio moves forward or backward.
     */
    fun trackPlayerSeek(origin: Origin, volumeId: String, progressPercent: Float, progressTime: String,
                        monetization: String, sleepTimerSet: Boolean, playbackSpeed: String, manual: Boolean,
                        endPositionMillis: Long, playing: Boolean, startPositionMillis: Long) {
        if (mPrivacyPolicy.isPrivacyPolicyEnabled) {
            // TimeUnit conversion truncates, so an end position of 125,999 ms is reported as
            // "125".
            val endTime = TimeUnit.MILLISECONDS.toSeconds(endPositionMillis).toString()
            // The start position uses integer division by 1000, which truncates the same way for
            // non-negative values: 65,400 ms becomes "65".
            val seekData = createBasicPlaybackData(origin, volumeId, progressPercent, progressTime,
                    monetization, sleepTimerSet, playbackSpeed, manual).setStartSeekTime((startPositionMillis / 1000L).toString())
                    .setEndSeekTime(endTime).setPlaying(playing)

            // Direction is decided on the raw milliseconds, not the truncated seconds. A seek from
            // 10,200 to 10,700 ms is reported as forward even though both times read "10". Equal
            // positions also count as forward.
            val eventToTrack = if (endPositionMillis >= startPositionMillis) {
                mAudiobookPlayerEventFactory.createSeekBarForwardEvent()
            } else {
                mAudiobookPlayerEventFactory.createSeekBarBackwardEvent()
            }
            // This repeats the same comparison as the legacy event choice, so both sinks always
            // agree on the direction.
            val eventToTrackGA4 = if (endPositionMillis >= startPositionMillis) {
                mAudiobookPlayerEventFactory.createSeekBarForwardEventGA4(seekData.createAttributesGA4())
            } else {
                mAudiobookPlayerEventFactory.createSeekBarBackwardEventGA4(seekData.createAttributesGA4())
            }
            // Both events are sent only after both have been chosen; the legacy sink goes first,
            // then GA4.
            mAnalytics.trackEvent(eventToTrack, *seekData.createSeekingAttributes())
            mGa4Analytics.trackAudiobookEvents(eventToTrackGA4)
        }
    }

    /**
     * Fired when sleep timer is set.
     */
    fun trackSleepTimerSet(origin: Origin, volumeId: String, progressPercent: Float, progressTime: String,
                           monetization: String, sleepTimerSet: Boolean, playbackSpeed: String,
                           manual: Boolean, sleepTimerSetting: String) {
        if (mPrivacyPolicy.isPrivacyPolicyEnabled) {
            // The new timer setting is stored alongside the sleepTimerSet flag the caller passes;
            // the two are separate fields and are not checked against each other.
            val sleepTimerSetAttrData = createBasicPlaybackData(origin, volumeId, progressPercent, progressTime,
                    monetization, sleepTimerSet, playbackSpeed, manual).setSleepTimerSetting(sleepTimerSetting)
            mAnalytics.trackEvent(mAudiobookPlayerEventFactory.createSleepTimerSetEvent(), *sleepTimerSetAttrData.createSleepTimerSetAttributes())
            // The sleep timer has its own GA4 payload builder rather than the generic
            // createAttributesGA4 used by the other playback events.
            mGa4Analytics.trackAudiobookEvents(mAudiobookPlayerEventFactory.createSleepTimerSetEventGA4(sleepTimerSetAttrData.createBasicSleepTimerSetDataGA4()))
        }
    }

    /**
     * Fired when playback speed is changed.
     */
    fun trackPlaybackSpeedChanged(volumeId: String, originalSpeed: String, newSpeed: String) {
        if (mPrivacyPolicy.isPrivacyPolicyEnabled) {
            // The no-argument constructor leaves origin unset. Only the volume and the two speed
            // values are filled, so no progress or device data is attached.
            val playbackSpeedChangedData = PlayerAttributes()
                    .setVolumeId(volumeId)
                    .setOriginalSpeed(originalSpeed)
                    .setResultSpeed(newSpeed)
            mAnalytics.trackEvent(mAudiobookPlayerEventFactory.createPlaybackSpeedChangeEvent(), *playbackSpeedChangedData.createPlaybackSpeedChangedAttributes())
            mGa4Analytics.trackAudiobookEvents(
                    mAudiobookPlayerEventFactory.createPlaybackSpeedChangeEventGA4(playbackSpeedChangedData.createPlaybackSpeedDataGA4())
            )
        }
    }

    /**
     * Fired when an audiobook is marked as finished.
     */
    fun trackAudiobookMarkAsFinished(origin: Origin, volumeId: String, progressPercent: Float) {
        if (mPrivacyPolicy.isPrivacyPolicyEnabled) {
            // Only origin, volume and progress are set, and the event comes from the library
            // factory rather than the audiobook one.
            val mAttr = PlayerAttributes()
                    .setOrigin(origin)
                    .setVolumeId(volumeId)
                    .setProgressPercent(progressPercent)
            // A finished mark goes only to the legacy sink; there is no GA4 counterpart here.
            mAnalytics.trackEvent(
                    mLibraryAnalyticsEventFactory.createMarkAsFinishedEvent(),
                    *mAttr.createMarkAsFinishedAttributes()
            )
        }
    }

    /**
     * Builds the common playback fields shared by every player event, with the origin passed to
     * the constructor. Volume, time, monetization and speed are declared nullable, so this builder
     * accepts null even though the public track methods pass non-null strings.
     */
    private fun createBasicPlaybackData(origin: Origin, volumeId: String?, progressPercent: Float,
                                        progressTime: String?, monetization: String?, sleepTimerSet: Boolean,
                                        playbackSpeed: String?, manual: Boolean): PlayerAttributes {
        return PlayerAttributes(origin)
                .setVolumeId(volumeId!!)
                .setProgressPercent(progressPercent)
                .setProgressTime(progressTime!!)
                .setMonetization(monetization!!)
                .setSleepTimerSet(sleepTimerSet)
                .setPlaybackSpeed(playbackSpeed!!)
                .setManual(manual)

    }

    /**
     * Adds device and playback-state fields on top of the basic playback data; it is used for
     * start, close, table-of-contents and problem-report events.
     */
    private fun createBasicPlayerNavigationData(origin: Origin, volumeId: String?, progressPercent: Float,
                                                progressTime: String?, monetization: String?,
                                                sleepTimerSet: Boolean, playbackSpeed: String?,
                                                manual: Boolean, playing: Boolean): PlayerAttributes {
        // isLandscape and isTabletDevice are read each time this runs, so the recorded orientation
        // is the one at the moment of tracking.
        return createBasicPlaybackData(origin, volumeId, progressPercent, progressTime, monetization,
                sleepTimerSet, playbackSpeed, manual)
                .setOrientation(mDeviceUtil.isLandscape)
                .setTablet(mDeviceUtil.isTabletDevice)
                .setPlaying(playing)
    }

}
