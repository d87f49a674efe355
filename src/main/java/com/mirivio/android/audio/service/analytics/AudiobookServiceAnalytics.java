/*
 * Turns audiobook player actions into analytics events and sends them to the internal
 * AnalyticsService and, for most events, also to GA4Analytics. Each public track method builds a
 * PlayerAttributes object asynchronously by zipping RxJava Singles. These read the loaded library
 * item, the first value from the progress publisher, the bookmark position, the sleep timer state
 * and the stored playback speed, and the matching event from the audiobook or library event
 * factory then goes to the trackers. Most playback events first load the content and are dropped
 * unless the privacy policy allows internal analytics or the item is a subscription item. Start
 * tracking and seekStarted set timestamps that later pause and seek-bar events read, and all
 * subscriptions live in one CompositeDisposable that init starts filling and release disposes.
 */
package com.mirivio.android.audio.service.analytics;

import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.attrs.MonetizationAttr;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.analytics.constants.events.AnalyticsEvent;
import com.mirivio.android.analytics.constants.events.AnalyticsGA4Event;
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.audio.player.AudioPlayer;
import com.mirivio.android.audio.service.ServiceFeature;
import com.mirivio.android.audio.ui.AudiobookContentLoader;
import com.mirivio.android.audio.ui.AudiobookPlayerProgressPublisher;
import com.mirivio.android.audio.ui.bookmark.AudiobookPlayerBookmarkHandler;
import com.mirivio.android.audio.ui.overlay.AudiobookSleepTimerFeature;
import com.mirivio.android.audio.ui.overlay.SleepEvent;
import com.mirivio.android.audio.ui.speed.StoredPlaybackSpeed;
import com.mirivio.android.content.Audiobook;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.flavored.privacyPolicy.PrivacyPolicy;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * As a ServiceFeature, init must run before sleep-timer pauses are tracked, and after release any
 * new subscription is disposed as soon as it is added to mDisposable.
 */
@SuppressWarnings({"PMD.GodClass", "PMD.TooManyMethods"})
public class AudiobookServiceAnalytics implements ServiceFeature {
    private final AnalyticsService mAnalytics;
    private final AudioPlayer mPlayer;
    private final AudiobookPlayerProgressPublisher mProgressPublisher;
    private final AudiobookContentLoader mContentLoader;
    private final DeviceUtil mDeviceUtil;
    private final AudiobookPlayerBookmarkHandler mBookmarkHandler;
    private final AudiobookSleepTimerFeature mSleepTimerFeature;
    private final AudiobooksAnalyticsEventFactory mAudiobooksAnalyticsEventFactory;
    private final LibraryAnalyticsEventFactory mLibraryAnalyticsEventFactory;
    private final PrivacyPolicy mPrivacyPolicy;
    private final GA4Analytics mGa4Analytics;

    // Wall-clock time in milliseconds of the last tracked start, from System.currentTimeMillis;
    // pause events report the seconds elapsed since it.
    private long mStartedListening;
    private final StoredPlaybackSpeed mStoredPlaybackSpeed;
    // Position in milliseconds where the current seek-bar drag began, set by seekStarted;
    // trackPlayerSeek compares the released position against it to pick forward or backward.
    private long mStartedSeekingMilli;

    // Holds every analytics subscription, including the inner ones added from inside outer
    // subscribers, so release also cancels work still in flight.
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    // Package-private; it only stores collaborators and resets the listening timestamp, and no
    // subscription starts until init.
    AudiobookServiceAnalytics(AnalyticsService analytics, AudioPlayer player, AudiobookPlayerProgressPublisher progressPublisher,
                              AudiobookContentLoader contentLoader, DeviceUtil deviceUtil, AudiobookPlayerBookmarkHandler bookmarkHandler,
                              AudiobookSleepTimerFeature sleepTimerFeature, AudiobooksAnalyticsEventFactory audiobookEventFactory,
                              LibraryAnalyticsEventFactory libraryEventFactory, PrivacyPolicy privacyPolicy,
                              final StoredPlaybackSpeed storedPlaybackSpeed, GA4Analytics ga4Analytics) {
        mAnalytics = analytics;
        mPlayer = player;
        mProgressPublisher = progressPublisher;
        mContentLoader = contentLoader;
        mDeviceUtil = deviceUtil;
        mBookmarkHandler = bookmarkHandler;
        mSleepTimerFeature = sleepTimerFeature;
        mAudiobooksAnalyticsEventFactory = audiobookEventFactory;
        mLibraryAnalyticsEventFactory = libraryEventFactory;
        mStartedListening = 0L;
        mStoredPlaybackSpeed = storedPlaybackSpeed;
        mPrivacyPolicy = privacyPolicy;
        mGa4Analytics = ga4Analytics;
    }

    @Override
    public void init() {
        // Sleep-timer pauses are only reported once this subscription exists.
        subscribeToSleepEvents();
    }

    @Override
    public void release() {
        // In RxJava 2 a disposed CompositeDisposable disposes anything added afterwards, so
        // tracking calls made after release are cancelled at once.
        mDisposable.dispose();
    }

    public void trackStartClicked(final Origin origin) {
        // The filter turns the content Single into a Maybe; when internal analytics is off and the
        // item is not a subscription item it completes empty and no event is built. The attribute
        // chain is subscribed only after the filter passes, and its disposable joins the same
        // composite.
        mDisposable.add(mContentLoader.loadContent()
                .filter(i -> mPrivacyPolicy.isPrivacyPolicyInternalAnalyticsEnabled()
                        || i.isSubscriptionItem())
                .subscribe(i -> mDisposable.add(createBasicPlayerNavigationData(origin).subscribe(
                playerAttributes -> {
                    mAnalytics.trackEvent(mAudiobooksAnalyticsEventFactory.createStartEvent(), playerAttributes.createStartAttributes());
                    mGa4Analytics.trackAudiobookEvents(mAudiobooksAnalyticsEventFactory.createStartEventGA4(
                            playerAttributes.createAttributesGA4()));
                },
                RxHelper.errorAction(AudiobookServiceAnalytics.class.getSimpleName(), "Error tracking play button")))));
        // The timestamp is taken at call time, not when the asynchronous event is sent, so a later
        // pause measures from the click itself.
        mStartedListening = System.currentTimeMillis();
    }

    public void trackStartOnPlayerOpened(final Origin origin) {
        // Set before the content check, so the listening clock starts even when the event itself
        // is filtered out.
        mStartedListening = System.currentTimeMillis();
        
        // Progress time and percent from createBasicPlaybackData are overwritten by the bookmark
        // position because these zipWith steps run after it, and manual is forced to false.
        // Example: a bookmark at 90000 ms in a book of 600 s gives time 90 and percent 0.15.
        mDisposable.add(mContentLoader.loadContent()
                .filter(i -> mPrivacyPolicy.isPrivacyPolicyInternalAnalyticsEnabled()
                        || i.isSubscriptionItem())
                .subscribe(i -> mDisposable.add(createBasicPlaybackData(origin)
                .zipWith(getBookmarkTime(), PlayerAttributes::setProgressTime)
                .zipWith(getBookmarkPercent(), PlayerAttributes::setProgressPercent)
                .map(attributes -> attributes.setManual(false))
                .subscribe(
                        playerAttributes -> {
                            mAnalytics.trackEvent(mAudiobooksAnalyticsEventFactory.createStartEvent(), playerAttributes.createStartAttributes());
                            mGa4Analytics.trackAudiobookEvents(mAudiobooksAnalyticsEventFactory.createStartEventGA4(
                                    playerAttributes.createAttributesGA4()
                            ));
                        },
                        RxHelper.errorAction(AudiobookServiceAnalytics.class.getSimpleName(), "Error tracking Start on player opened")))));
    }

    public void trackPauseClicked(final Origin origin) {
        // Adds the seconds since mStartedListening; a start at 1000000 ms and a pause at 1125500
        // ms give 125.
        mDisposable.add(mContentLoader.loadContent()
                .filter(i -> mPrivacyPolicy.isPrivacyPolicyInternalAnalyticsEnabled()
                        || i.isSubscriptionItem())
                .subscribe(i -> mDisposable.add(createBasicPlaybackData(origin)
                .map(p -> p.setSecondsListened(getSecondsListened()))
                .subscribe(
                        playerAttributes -> {
                            mAnalytics.trackEvent(mAudiobooksAnalyticsEventFactory.createPauseEvent(), playerAttributes.createPauseAttributes());
                            mGa4Analytics.trackAudiobookEvents(mAudiobooksAnalyticsEventFactory.createPauseEventGA4(
                                    playerAttributes.createAttributesGA4()
                            ));
                        },
                        RxHelper.errorAction(AudiobookServiceAnalytics.class.getSimpleName(), "Error tracking pause button")))));
    }

    public void trackSeekForwardButtonClicked(final Origin origin) {
        // Player state is read synchronously before any loading, so the event reports whether
        // audio was playing at the moment of the tap.
        final boolean playing = mPlayer.isPlaying();
        // Start time is the current progress and end time is that progress plus 10 s, both as
        // whole seconds in strings; the end is computed from the offset, not read from the player
        // after the jump.
        mDisposable.add(mContentLoader.loadContent()
                .filter(i -> mPrivacyPolicy.isPrivacyPolicyInternalAnalyticsEnabled()
                        || i.isSubscriptionItem())
                .subscribe(i -> mDisposable.add(createBasicPlaybackData(origin)
                .map(p -> p.setPlaying(playing))
                .zipWith(getProgressTime(), PlayerAttributes::setStartSeekTime)
                .zipWith(getSeekForwardEndTime(), PlayerAttributes::setEndSeekTime)
                .subscribe(
                        playerAttributes -> {
                            mAnalytics.trackEvent(mAudiobooksAnalyticsEventFactory.createSeekForwardEvent(), playerAttributes.createSeekingAttributes());
                            mGa4Analytics.trackAudiobookEvents(mAudiobooksAnalyticsEventFactory.createSeekForwardEventGA4(
                                    playerAttributes.createAttributesGA4()
                            ));
                        },
                        RxHelper.errorAction(AudiobookServiceAnalytics.class.getSimpleName(), "Error tracking seek forward button")))));
    }

    public void trackSeekBackwardButtonClicked(final Origin origin) {
        final boolean playing = mPlayer.isPlaying();
        // Same as the forward case, but the end time subtracts 10 s, so near the beginning it can
        // be negative: 4000 ms gives start 4 and end -6.
        mDisposable.add(mContentLoader.loadContent()
                .filter(i -> mPrivacyPolicy.isPrivacyPolicyInternalAnalyticsEnabled()
                        || i.isSubscriptionItem())
                .subscribe(i -> mDisposable.add(createBasicPlaybackData(origin)
                .map(p -> p.setPlaying(playing))
                .zipWith(getProgressTime(), PlayerAttributes::setStartSeekTime)
                .zipWith(getSeekBackwardEndTime(), PlayerAttributes::setEndSeekTime)
                .subscribe(
                        playerAttributes -> {
                            mAnalytics.trackEvent(mAudiobooksAnalyticsEventFactory.createSeekBackwardEvent(), playerAttributes.createSeekingAttributes());
                            mGa4Analytics.trackAudiobookEvents(mAudiobooksAnalyticsEventFactory.createSeekBackwardEventGA4(
                                    playerAttributes.createAttributesGA4()
                            ));
                        },
                        RxHelper.errorAction(AudiobookServiceAnalytics.class.getSimpleName(), "Error tracking seek backward button")))));
    }

    public void trackBreadcrumb(final Origin origin, final long milli) {
        // The target position is converted now and truncated to whole seconds: 125900 ms becomes
        // 125.
        final String endTime = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(milli));
        final boolean playing = mPlayer.isPlaying();
        // Unlike the seek buttons, the end time is the given breadcrumb position rather than a
        // fixed offset from the current progress.
        mDisposable.add(mContentLoader.loadContent()
                .filter(i -> mPrivacyPolicy.isPrivacyPolicyInternalAnalyticsEnabled()
                        || i.isSubscriptionItem())
                .subscribe(i -> mDisposable.add(createBasicPlaybackData(origin)
                .map(p -> p.setPlaying(playing))
                .map(p -> p.setEndSeekTime(endTime))
                .zipWith(getProgressTime(), PlayerAttributes::setStartSeekTime)
                .subscribe(
                        playerAttributes -> {
                            mAnalytics.trackEvent(mAudiobooksAnalyticsEventFactory.createBreakdcrumbEvent(), playerAttributes.createSeekingAttributes());
                            mGa4Analytics.trackAudiobookEvents(mAudiobooksAnalyticsEventFactory.createBreakdcrumbEventGA4(
                                    playerAttributes.createAttributesGA4()
                            ));
                        },
                        RxHelper.errorAction(AudiobookServiceAnalytics.class.getSimpleName(), "Error tracking breadcrumb button")))));
    }

    public void trackPlayerScreenClosed() {
        // No content filter runs here, unlike the playback events, and the origin is passed as
        // null.
        mDisposable.add(createBasicPlayerNavigationData(null)
                .subscribe(playerAttributes -> {
                    mAnalytics.trackEvent(mAudiobooksAnalyticsEventFactory.createPlayerClosedEvent(), playerAttributes.createNavigationAttributes());
                    mGa4Analytics.trackAudiobookEvents(mAudiobooksAnalyticsEventFactory.createPlayerClosedEventGA4(
                            playerAttributes.createNavigationAttributesGA4()));
                },
                RxHelper.errorAction(AudiobookServiceAnalytics.class.getSimpleName(), "Error tracking player closed event")));
    }

    public void trackTocOpened(final Origin origin) {
        // Tracked without the privacy filter, with navigation attributes that add orientation,
        // tablet and playing flags.
        mDisposable.add(createBasicPlayerNavigationData(origin).subscribe(playerAttributes -> {
            mAnalytics.trackEvent(mAudiobooksAnalyticsEventFactory.createOpenTocEvent(), playerAttributes.createNavigationAttributes());
            mGa4Analytics.trackAudiobookEvents(mAudiobooksAnalyticsEventFactory.createOpenTocEventGA4(
                    playerAttributes.createNavigationAttributesGA4()
            ));
        },
        RxHelper.errorAction(AudiobookServiceAnalytics.class.getSimpleName(), "Error tracking toc opened")));
    }

    public void trackContentProblemReported(final Origin origin) {
        // Only the internal tracker receives this event; no GA4 event is sent.
        mDisposable.add(createBasicPlayerNavigationData(origin)
                .subscribe(playerAttributes -> mAnalytics.trackEvent(mAudiobooksAnalyticsEventFactory.createReportProblemEvent(), playerAttributes.createNavigationAttributes()),
                RxHelper.errorAction(AudiobookServiceAnalytics.class.getSimpleName(), "Error tracking problem reported")));
    }

    public void trackPlayerEvent(final Map map) {
        // Orientation wins: a map holding both keys tracks only the orientation change.
        if (map.containsKey("ORIENTATION_KEY")) {
            trackPlayerOrientationChanged();
        } else if (map.containsKey("ORIGIN_KEY") && map.get("ORIGIN_KEY") != Origin.NOT_APPLICABLE) {
            trackPlayerScreenOpened((Origin) map.get("ORIGIN_KEY"));
        }
    }

    // The playing flag comes from the caller rather than the player, and the seek start comes from
    // mStartedSeekingMilli, so seekStarted has to be called when the drag begins.
    public void trackPlayerSeek(final long positionMillis, final boolean isPlaying) {

        mDisposable.add(mContentLoader.loadContent()
                .filter(i -> mPrivacyPolicy.isPrivacyPolicyInternalAnalyticsEnabled()
                        || i.isSubscriptionItem())
                .subscribe(i -> mDisposable.add(createBasicSeekbarData(positionMillis)
                .map(p -> p.setPlaying(isPlaying))
                .subscribe(
                        playerAttributes -> trackPlayerSeek(positionMillis, playerAttributes),
                        RxHelper.errorAction(AudiobookServiceAnalytics.class.getSimpleName(), "Error tracking player seek")))));

    }

    private void trackPlayerSeek(final long positionMillis, PlayerAttributes attributes) {
        AnalyticsEvent event;
        AnalyticsGA4Event ga4Event;

        // Equal positions count as forward: a drag from 30000 ms released at 30000 ms is a forward
        // seek, and one released at 29999 ms is backward.
        if (positionMillis >= mStartedSeekingMilli) {
            event = mAudiobooksAnalyticsEventFactory.createSeekBarForwardEvent();
            ga4Event = mAudiobooksAnalyticsEventFactory.createSeekBarForwardEventGA4(
                    attributes.createAttributesGA4()
            );
        } else {
            event = mAudiobooksAnalyticsEventFactory.createSeekBarBackwardEvent();
            ga4Event = mAudiobooksAnalyticsEventFactory.createSeekBarBackwardEventGA4(
                    attributes.createAttributesGA4()
            );
        }

        // Both trackers get the direction chosen above.
        mAnalytics.trackEvent(event, attributes.createSeekingAttributes());
        mGa4Analytics.trackAudiobookEvents(ga4Event);
    }

    public void trackSleepTimerSet(final String sleepTimerSetting) {
        // No privacy filter; the origin is null and the setting string is passed through
        // unchanged.
        mDisposable.add(createBasicSleepTimerSetData(sleepTimerSetting)
                .subscribe(playerAttributes -> {
                    mAnalytics.trackEvent(mAudiobooksAnalyticsEventFactory.createSleepTimerSetEvent(), playerAttributes.createSleepTimerSetAttributes());
                    mGa4Analytics.trackAudiobookEvents(mAudiobooksAnalyticsEventFactory.createSleepTimerSetEventGA4(playerAttributes.createBasicSleepTimerSetDataGA4()));
                },
                RxHelper.errorAction(AudiobookServiceAnalytics.class.getSimpleName(), "Error tracking sleepTimerSet")));
    }

    public void trackPlaybackSpeedChanged(final float oldSpeed, final float newSpeed) {
        // Speeds are turned into strings with Float.toString, so 1f becomes 1.0 and 1.25f becomes
        // 1.25.
        mDisposable.add(createPlaybackSpeedData(String.valueOf(oldSpeed), String.valueOf(newSpeed))
                .subscribe(playerAttributes -> {
                    mAnalytics.trackEvent(mAudiobooksAnalyticsEventFactory.createPlaybackSpeedChangeEvent(), playerAttributes.createPlaybackSpeedChangedAttributes());
                    mGa4Analytics.trackAudiobookEvents(mAudiobooksAnalyticsEventFactory.createPlaybackSpeedChangeEventGA4(playerAttributes.createPlaybackSpeedDataGA4()));
                },
                RxHelper.errorAction(AudiobookServiceAnalytics.class.getSimpleName(), "Error tracking Playback speed change")));
    }

    public void seekStarted(long milli) {
        // Must be called before trackPlayerSeek so the direction and start time describe the same
        // drag; the value is only read when the seek event is built.
        mStartedSeekingMilli = milli;
    }

    public void trackAudiobookMarkAsFinished() {
        // Sent only to the internal tracker, using the library event factory rather than the
        // audiobook one.
        mDisposable.add(createMarkAsFinishedData()
            .subscribe(playerAttributes ->
                    mAnalytics.trackEvent(mLibraryAnalyticsEventFactory.createMarkAsFinishedEvent(), playerAttributes.createMarkAsFinishedAttributes()),
                RxHelper.errorAction(AudiobookServiceAnalytics.class.getSimpleName(), "Error tracking markAsFinished")));
    }

    private Single<PlayerAttributes> createMarkAsFinishedData() {
        // Carries only origin END_OF_BOOK, the volume id and the progress percent; no other
        // playback field is filled.
        return Single.just(new PlayerAttributes(Origin.END_OF_BOOK))
                .zipWith(getVolumeId(), PlayerAttributes::setVolumeId)
                .zipWith(getProgressPercent(), PlayerAttributes::setProgressPercent);
    }

    private Single<PlayerAttributes> createBasicPlayerNavigationData(final Origin origin) {
        // Read at call time, before the asynchronous chain runs, so later state changes do not
        // alter it.
        final boolean isPlaying = mPlayer.isPlaying();
        return createBasicPlaybackData(origin)
                .map(p -> p.setOrientation(mDeviceUtil.isLandscape()))
                .map(p -> p.setTablet(mDeviceUtil.isTabletDevice()))
                .map(p -> p.setPlaying(isPlaying));
    }

    private Single<PlayerAttributes> createBasicPlaybackData(final Origin origin) {
        // Each zipWith waits for one more source and folds its value in through a setter that
        // returns the attributes, so the chain yields one object once all six sources emit. An
        // error or an empty stream in any of them reaches the caller's error action, and nothing
        // is tracked.
        return Single.just(new PlayerAttributes(origin))
                .zipWith(getVolumeId(), PlayerAttributes::setVolumeId)
                .zipWith(getProgressPercent(), PlayerAttributes::setProgressPercent)
                .zipWith(getProgressTime(), PlayerAttributes::setProgressTime)
                .zipWith(getMonetization(), PlayerAttributes::setMonetization)
                .zipWith(getIsSleepTimerSet(), PlayerAttributes::setSleepTimerSet)
                .zipWith(getPlaybackSpeed(), PlayerAttributes::setPlaybackSpeed)
                .map(data -> data.setManual(getIsManual(origin)));
    }

    private Single<PlayerAttributes> createPlaybackSpeedData(String originalSpeed, String resultSpeed) {
        // Builds a minimal attribute set with no origin: only the volume id and the two speeds.
        return Single.just(new PlayerAttributes(null))
                .zipWith(getVolumeId(), PlayerAttributes::setVolumeId)
                .map(p -> p.setOriginalSpeed(originalSpeed))
                .map(p -> p.setResultSpeed(resultSpeed));
    }

    private void trackPlayerScreenOpened(final Origin origin) {
        // Reached only from trackPlayerEvent, with an origin other than NOT_APPLICABLE.
        mDisposable.add(createBasicPlayerNavigationData(origin)
                .subscribe(playerAttributes -> {
                    mAnalytics.trackEvent(mAudiobooksAnalyticsEventFactory.createPlayerOpenedEvent(), playerAttributes.createNavigationAttributes());
                    mGa4Analytics.trackAudiobookEvents(mAudiobooksAnalyticsEventFactory.createPlayerOpenedEventGA4(
                            playerAttributes.createNavigationAttributesGA4()
                    ));
                },
                RxHelper.errorAction(AudiobookServiceAnalytics.class.getSimpleName(), "Error tracking player screen opened")));
    }

    private void trackPlayerOrientationChanged() {
        // The origin is null, and the landscape value is read from DeviceUtil when the chain runs.
        mDisposable.add(createBasicPlayerNavigationData(null)
                .subscribe(playerAttributes -> {
                    mAnalytics.trackEvent(mAudiobooksAnalyticsEventFactory.createOrientationChangedEvent(), playerAttributes.createNavigationAttributes());
                    mGa4Analytics.trackAudiobookEvents(mAudiobooksAnalyticsEventFactory.createOrientationChangedEventGA4(
                            playerAttributes.createNavigationAttributesGA4()
                    ));
                },
                RxHelper.errorAction(AudiobookServiceAnalytics.class.getSimpleName(), "Error tracking orientation changed")));
    }

    private Single<PlayerAttributes> createBasicSleepTimerSetData(String sleepTimerSetting) {
        // Builds on the full playback attributes, unlike the speed data, so volume, progress,
        // monetization and speed are reported alongside the setting.
        return createBasicPlaybackData(null)
                .map(p -> p.setSleepTimerSetting(sleepTimerSetting));

    }

    private Single<PlayerAttributes> createBasicSeekbarData(final long positionMillis) {
        // Origin PLAYER_SCREEN makes the event manual. Both bounds are truncated to seconds, so a
        // start of 61500 ms and an end of 9800 ms give 61 and 9.
        return createBasicPlaybackData(Origin.PLAYER_SCREEN)
                .map(p -> p.setStartSeekTime(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(mStartedSeekingMilli))))
                .map(p -> p.setEndSeekTime(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(positionMillis))));
    }

    private Single<String> getVolumeId() {
        // Each call subscribes to loadContent again, and the item id becomes the volume id.
        return mContentLoader.loadContent().map(LibraryItem::getId);
    }

    private Single<Float> getProgressPercent() {
        // Only the first progress value is used. The cast to float before dividing avoids integer
        // division, so 30000 over 120000 gives 0.25, and a zero total gives NaN or Infinity
        // instead of an exception.
        return mProgressPublisher.listen()
                .map(p -> (float) p.getCurrentPosition() / p.getTotalDuration())
                .firstOrError();
    }

    private Single<String> getMonetization() {
        // The second element of the printed monetization pair is cast to String and reported.
        return mContentLoader.loadContent()
                .map(i -> (String) new MonetizationAttr(i).print().second);
    }

    private Single<String> getProgressTime() {
        // Current position in whole seconds, truncated: 65400 ms becomes 65.
        return mProgressPublisher.listen()
                .map(p -> String.valueOf(TimeUnit.MILLISECONDS.toSeconds(p.getCurrentPosition())))
                .firstOrError();
    }

    private Single<String> getBookmarkTime() {
        // Bookmark position in whole seconds.
        return mBookmarkHandler.getPositionMillis()
                .map(positionMillis -> String.valueOf(TimeUnit.MILLISECONDS.toSeconds(positionMillis)));
    }

    private Single<Float> getBookmarkPercent() {
        // Both the bookmark and the duration must emit. An unknown duration is -1, which makes the
        // percent negative: 60000 ms over -1 gives -60000.
        return Single.zip(mBookmarkHandler.getPositionMillis(), getTotalDuration(), (positionMillis, durationMillis) -> (float) positionMillis / durationMillis);
    }

    // Seek buttons jump by 10 seconds
    private Single<String> getSeekForwardEndTime() {
        // The offset is added in milliseconds before truncating, so 65400 ms gives 75400 and then
        // 75.
        return mProgressPublisher.listen()
                .map(p -> String.valueOf(TimeUnit.MILLISECONDS.toSeconds(p.getCurrentPosition() + 10000L)))
                .firstOrError();
    }

    private Single<String> getSeekBackwardEndTime() {
        // Can go below zero, and toSeconds truncates toward zero, so 4500 ms gives -5500 and then
        // -5.
        return mProgressPublisher.listen()
                .map(p -> String.valueOf(TimeUnit.MILLISECONDS.toSeconds(p.getCurrentPosition() - 10000L)))
                .firstOrError();
    }

    private SingleSource<Long> getTotalDuration() {
        // The content is cast to Audiobook, so any other type makes the stream error. The duration
        // is multiplied by 1000 to match the millisecond positions, and a null duration maps to
        // -1.
        return mContentLoader.loadContent()
                .map(LibraryItem::getContent)
                .map(c -> (Audiobook) c)
                .map(aB -> aB.getDuration() == null ? -1L : aB.getDuration() * 1000L);
    }

    private SingleSource<Boolean> getIsSleepTimerSet() {
        // Only the first sleep event is read, and any type other than SLEEP counts as a timer
        // being set.
        return mSleepTimerFeature.listen()
                .map(e -> e.getType() != SleepEvent.EventType.SLEEP)
                .firstOrError();
    }

    private Single<String> getPlaybackSpeed() {
        // An empty stored speed defaults to 1f, reported as 1.0.
        return mStoredPlaybackSpeed.get()
                .toSingle(1f)
                .map(String::valueOf);
    }

    private boolean getIsManual(final Origin origin) {
        // Only the player screen and notification origins count as manual.
        return Helper.equalsAny(origin, Origin.PLAYER_SCREEN, Origin.NOTIFICATION);
    }

    private long getSecondsListened() {
        // Whole seconds, truncated, measured against the last start timestamp.
        return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - mStartedListening);
    }

    private void subscribeToSleepEvents() {
        // Each sleep-timer analytics emission is reported as a pause with origin SLEEP_TIMER,
        // reusing the listening clock and privacy filter of trackPauseClicked.
        mDisposable.add(mSleepTimerFeature.analyticsListen()
            .subscribe(e -> trackPauseClicked(Origin.SLEEP_TIMER), RxHelper.errorAction(AudiobookServiceAnalytics.class.getSimpleName(), "Error tracking sleep timer pause")));
    }
}
