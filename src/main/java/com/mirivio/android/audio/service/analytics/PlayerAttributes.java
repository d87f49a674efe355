/*
 * Collects the state of one audiobook player event as display strings and turns it into key/value
 * attribute sets for two analytics formats. A caller creates an instance with the event's origin,
 * chains the setters, then calls the one create method that matches the event being logged. Each
 * setter stores a string form and returns the same object. The array builders produce the older
 * attribute sets, most of them built on the seven shared pairs from createAttributes. The GA4
 * builders return lists keyed by FirebaseParams values. A field that was never set stays null and
 * is still emitted as that key's value.
 */
package com.mirivio.android.audio.service.analytics;

import androidx.core.util.Pair;

import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.analytics.ga4analytics.FirebaseParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Every create method reads the fields at the moment it runs, so setters must be called before the
 * create method whose output should contain them. Setter calls made afterwards do not change
 * arrays or lists that were already returned.
 */
final class PlayerAttributes {

    private final String mOrigin;

    private String mProgressPercent;
    private String mProgressTime;
    private String mVolumeId;
    private String mMonetization;
    private String mStartSeekTime;
    private String mEndSeekTime;
    private String mIsPlaying;
    private String mSecondsListened;
    private String mOrientation;
    private String mIsTablet;
    private String mIsManual;
    private String mIsSleepTimerSet;
    private String mSleepTimerSetting;
    private String mPlaybackSpeed;
    private String mOriginalSpeed;
    private String mResultSpeed;

    /**
     * A null origin is recorded as the string form of Origin.NOT_APPLICABLE, so a missing origin
     * never leaves the Origin attribute null.
     */
    PlayerAttributes(Origin origin) {
        mOrigin = origin == null ? Origin.NOT_APPLICABLE.toString() : origin.toString();
    }

    /**
     * The value is stored through Float.toString, so 42.5f becomes "42.5" and 100f becomes
     * "100.0". It is written as given, with no rounding or range check.
     */
    PlayerAttributes setProgressPercent(float progressPercent) {
        mProgressPercent = Float.toString(progressPercent);
        return this;
    }

    PlayerAttributes setProgressTime(String progressTime) {
        mProgressTime = progressTime;
        return this;
    }

    /**
     * Booleans become the words "Yes" or "No" rather than true/false. setTablet, setManual and
     * setSleepTimerSet use the same mapping.
     */
    PlayerAttributes setPlaying(boolean playing) {
        mIsPlaying = playing ? "Yes" : "No";
        return this;
    }

    PlayerAttributes setVolumeId(String volumeId) {
        mVolumeId = volumeId;
        return this;
    }

    PlayerAttributes setMonetization(String monetization) {
        mMonetization = monetization;
        return this;
    }

    PlayerAttributes setStartSeekTime(String startSeekTime) {
        mStartSeekTime = startSeekTime;
        return this;
    }

    PlayerAttributes setEndSeekTime(String endSeekTime) {
        mEndSeekTime = endSeekTime;
        return this;
    }

    PlayerAttributes setSecondsListened(long secondsListened) {
        mSecondsListened = Long.toString(secondsListened);
        return this;
    }

    /**
     * true maps to "Landscape" and false to "Portrait". The value feeds both
     * createNavigationAttributes and createNavigationAttributesGA4.
     */
    PlayerAttributes setOrientation(boolean isLandscape) {
        mOrientation = isLandscape ? "Landscape" : "Portrait";
        return this;
    }

    PlayerAttributes setTablet(boolean tablet) {
        mIsTablet = tablet ? "Yes" : "No";
        return this;
    }

    PlayerAttributes setManual(boolean manual) {
        mIsManual = manual ? "Yes" : "No";
        return this;
    }

    PlayerAttributes setSleepTimerSet(boolean isSet) {
        mIsSleepTimerSet = isSet ? "Yes" : "No";
        return this;
    }

    PlayerAttributes setSleepTimerSetting(String sleepTimerSetting) {
        mSleepTimerSetting = sleepTimerSetting;
        return this;
    }

    PlayerAttributes setPlaybackSpeed(String playbackSpeed) {
        mPlaybackSpeed = playbackSpeed;
        return this;
    }

    PlayerAttributes setOriginalSpeed(String speed) {
        mOriginalSpeed = speed;
        return this;
    }

    PlayerAttributes setResultSpeed(String speed) {
        mResultSpeed = speed;
        return this;
    }

    /**
     * This builder creates its five pairs from scratch instead of using the shared base. The pairs
     * are the volume id, the fixed content type "audiobook", the fixed screen "PlayerScreen", the
     * origin, and the progress percentage under the lowercase key "progress".
     */
    Pair<String, String>[] createMarkAsFinishedAttributes() {
        final List<Pair<String, String>> result = new ArrayList<>();
        result.add(Pair.create("volumeid", mVolumeId));
        result.add(Pair.create("contenttype", "audiobook"));
        result.add(Pair.create("Screen", "PlayerScreen"));
        result.add(Pair.create("Origin", mOrigin));
        result.add(Pair.create("progress", mProgressPercent));

        //noinspection unchecked
        return result.toArray(new Pair[result.size()]);
    }

    Pair<String, String>[] createSleepTimerSetAttributes() {
        // The seven base pairs plus one gives eight pairs. createStartAttributes does the same,
        // adding IsManual.
        List<Pair<String, String>> result = createAttributes();

        result.add(Pair.create("SleepTimerSetting", mSleepTimerSetting));

        //noinspection unchecked
        return result.toArray(new Pair[result.size()]);
    }

    Pair<String, String>[] createStartAttributes() {
        List<Pair<String, String>> result = createAttributes();

        result.add(Pair.create("IsManual", mIsManual));

        //noinspection unchecked
        return result.toArray(new Pair[result.size()]);
    }

    /**
     * The seven base pairs plus IsManual and SecondsListened gives nine pairs. For example, after
     * setManual(true) and setSecondsListened(90), the last two are IsManual=Yes and
     * SecondsListened=90.
     */
    Pair<String, String>[] createPauseAttributes() {
        List<Pair<String, String>> result = createAttributes();

        result.add(Pair.create("IsManual", mIsManual));
        result.add(Pair.create("SecondsListened", mSecondsListened));

        //noinspection unchecked
        return result.toArray(new Pair[result.size()]);
    }

    Pair<String, String>[] createSeekingAttributes() {
        List<Pair<String, String>> result = createAttributes();

        result.add(Pair.create("StartSeekTime", mStartSeekTime));
        result.add(Pair.create("EndSeekTime", mEndSeekTime));
        result.add(Pair.create("IsPlaying", mIsPlaying));

        //noinspection unchecked
        return result.toArray(new Pair[result.size()]);
    }

    /**
     * Like the seeking set, this gives ten pairs ending with IsPlaying. setPlaying has to run
     * before either call, or IsPlaying is sent as null.
     */
    Pair<String, String>[] createNavigationAttributes() {
        List<Pair<String, String>> result = createAttributes();

        result.add(Pair.create("Orientation", mOrientation));
        result.add(Pair.create("IsTablet", mIsTablet));
        result.add(Pair.create("IsPlaying", mIsPlaying));

        //noinspection unchecked
        return result.toArray(new Pair[result.size()]);
    }

    /**
     * Like the mark-as-finished set, this skips the base pairs. It holds only the two speed
     * strings and the volume id, in that order.
     */
    Pair<String, String>[] createPlaybackSpeedChangedAttributes() {
        final List<Pair<String, String>> result = new ArrayList<>();
        result.add(Pair.create("OriginalSpeed", mOriginalSpeed));
        result.add(Pair.create("ResultSpeed", mResultSpeed));
        result.add(Pair.create("volumeid", mVolumeId));

        //noinspection unchecked
        return result.toArray(new Pair[result.size()]);
    }

    /**
     * This is the shared prefix for the array builders, always in the same key order. It returns a
     * new modifiable ArrayList each time, so each caller can append its own pairs without touching
     * another call's result.
     */
    private List<Pair<String, String>> createAttributes() {
        List<Pair<String, String>> result = new ArrayList<>();

        result.add(Pair.create("ProgressPercent", mProgressPercent));
        result.add(Pair.create("ProgressTime", mProgressTime));
        result.add(Pair.create("volumeid", mVolumeId));
        result.add(Pair.create("Origin", mOrigin));
        result.add(Pair.create("Monetization", mMonetization));
        result.add(Pair.create("IsSleepTimerSet", mIsSleepTimerSet));
        result.add(Pair.create("PlaybackSpeed", mPlaybackSpeed));

        return result;
    }

    /**
     * The GA4 builders return the list itself instead of an array, so callers can append more
     * pairs. Here the monetization value is reported under FirebaseParams.BOOK_TYPE and the
     * progress percentage under PROGRESS.
     */
    public List<Pair<String, String>> createAttributesGA4() {
        List<Pair<String, String>> result = new ArrayList<>();

        result.add(Pair.create(FirebaseParams.PROGRESS.getValue(), mProgressPercent));
        result.add(Pair.create(FirebaseParams.BOOK_ID.getValue(), mVolumeId));
        result.add(Pair.create(FirebaseParams.ORIGIN.getValue(), mOrigin));
        result.add(Pair.create(FirebaseParams.BOOK_TYPE.getValue(), mMonetization));
        return result;
    }

    public List<Pair<String, String>> createNavigationAttributesGA4() {
        List<Pair<String, String>> result = new ArrayList<>();

        result.add(Pair.create(FirebaseParams.ORIGIN.getValue(), mOrigin));
        result.add(Pair.create(FirebaseParams.BOOK_ID.getValue(), mVolumeId));
        result.add(Pair.create(FirebaseParams.ORIENTATION.getValue(), mOrientation));
        return result;
    }

    /**
     * The sleep timer setting string is sent under FirebaseParams.METHOD.
     */
    public List<Pair<String, String>> createBasicSleepTimerSetDataGA4() {
        List<Pair<String, String>> result = new ArrayList<>();

        result.add(Pair.create(FirebaseParams.BOOK_ID.getValue(), mVolumeId));
        result.add(Pair.create(FirebaseParams.METHOD.getValue(), mSleepTimerSetting));
        return result;
    }

    public List<Pair<String, String>> createPlaybackSpeedDataGA4() {
        List<Pair<String, String>> result = new ArrayList<>();

        result.add(Pair.create(FirebaseParams.BOOK_ID.getValue(), mVolumeId));
        result.add(Pair.create(FirebaseParams.ORIGINAL.getValue(), mOriginalSpeed));
        result.add(Pair.create(FirebaseParams.NEW.getValue(), mResultSpeed));

        return result;
    }
}
