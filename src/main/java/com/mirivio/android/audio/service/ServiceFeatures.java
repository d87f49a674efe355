/*
 * Starts and stops the audio service's features as a group. Each feature is held as a Lazy and is
 * obtained, cast to ServiceFeature and initialized only when init reaches it. Every feature whose
 * init finishes is recorded in a shared set, and release walks that set, releases each entry and
 * empties it. init and release are meant to bracket each other, since release only touches what
 * init recorded.
 */
package com.mirivio.android.audio.service;

import dagger.Lazy;

import java.util.HashSet;
import java.util.Set;

public class ServiceFeatures {
    private final Lazy mBookmarkFeature;
    private final Lazy mNotificationFeature;
    private final Lazy mNoisyAudioFeature;
    private final Lazy mNotificationMetadataFeature;
    private final Lazy mChapterPublisherFeature;
    private final Lazy mProgressPublisherFeature;
    private final Lazy mAudioPlayerFeature;
    private final Lazy mAnalyticsFeature;
    private final Lazy mMediaSessionFeature;
    private final Lazy mSleepTimerFeature;
    private final Lazy mPlaybackDataPublisher;
    /**
     * Holds the features whose init returned normally; release reads only this set.
     */
    private final Set mStartedServiceFeatures;

    ServiceFeatures(Lazy  bookmarkFeature,
                    Lazy  notificationFeature,
                    Lazy  noisyAudioFeature,
                    Lazy  notificationMetadataFeature,
                    Lazy  chapterPublisherFeature,
                    Lazy  progressPublisherFeature,
                    Lazy  audioPlayerFeature,
                    Lazy analyticsFeature,
                    Lazy  mediaSessionFeature,
                    Lazy  sleepTimerFeature,
                    Lazy  playbackDataPublisher) {
        mBookmarkFeature = bookmarkFeature;
        mNotificationFeature = notificationFeature;
        mNoisyAudioFeature = noisyAudioFeature;
        mNotificationMetadataFeature = notificationMetadataFeature;
        mChapterPublisherFeature = chapterPublisherFeature;
        mProgressPublisherFeature = progressPublisherFeature;
        mAudioPlayerFeature = audioPlayerFeature;
        mAnalyticsFeature = analyticsFeature;
        mMediaSessionFeature = mediaSessionFeature;
        mSleepTimerFeature = sleepTimerFeature;
        mPlaybackDataPublisher = playbackDataPublisher;
        mStartedServiceFeatures = new HashSet<>();
    }

    void init(boolean isInitialPlaybackStateSuccess, boolean isPurgeInProgress) {
        // Bookmark and notification start only when the initial playback state was not a success,
        // and notification also needs no purge in progress. For example, (false, true) starts
        // bookmark but not notification, while (true, anything) skips both. The other nine
        // features start in every case, in the listed order.
        if (!isInitialPlaybackStateSuccess) {
            initFeature(mBookmarkFeature);
            if (!isPurgeInProgress) {
                initFeature(mNotificationFeature);
            }
        }
        initFeature(mNoisyAudioFeature);
        initFeature(mNotificationMetadataFeature);
        initFeature(mChapterPublisherFeature);
        initFeature(mProgressPublisherFeature);
        initFeature(mAudioPlayerFeature);
        initFeature(mAnalyticsFeature);
        initFeature(mPlaybackDataPublisher);
        initFeature(mMediaSessionFeature);
        initFeature(mSleepTimerFeature);
    }

    void release() {
        // HashSet iteration order is not the init order, so features are released in no fixed
        // sequence.
        for (Object feature : mStartedServiceFeatures) {
            ((ServiceFeature) feature).release();
        }
        // Clearing the set lets a later init start from an empty record.
        mStartedServiceFeatures.clear();
    }

    private void initFeature(Lazy feature) {
        ServiceFeature serviceFeature = (ServiceFeature) feature.get();
        serviceFeature.init();
        // A feature is added only after its init returns, so one whose init throws is never
        // released here.
        mStartedServiceFeatures.add(serviceFeature);
    }
}
