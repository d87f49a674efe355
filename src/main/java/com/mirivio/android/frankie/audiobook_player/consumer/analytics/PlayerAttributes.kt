/*
 * Builds the attribute lists sent with audiobook player analytics events. Player state is held in
 * one immutable data class, and each setter returns an updated copy. Each create method turns the
 * current state into string key-value pairs for one kind of event. Most of the legacy builders
 * start from a shared base list of seven pairs and append event-specific entries. The GA4 builders
 * instead return short lists whose keys come from FirebaseParams.
 */
package com.mirivio.android.frankie.audiobook_player.consumer.analytics

import androidx.core.util.Pair
import androidx.core.util.Pair.create
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.analytics.ga4analytics.FirebaseParams

/**
 * Flag-like properties are stored as the strings "Yes" and "No", and orientation as "Portrait" or
 * "Landscape", so they can be sent unchanged as attribute values. The defaults describe a
 * portrait, non-tablet, non-playing state with empty text fields.
 */
data class PlayerAttributes(
    val origin: Origin = Origin.NOT_APPLICABLE,
    val progressPercent: Float = 0.0f,
    val progressTime: String = "",
    val isPlaying: String = "No",
    val volumeId: String = "",
    val monetization: String = "",
    val startSeekTime: String = "",
    val endSeekTime: String = "",
    val secondsListened: Long = 0L,
    val orientation: String = "Portrait",
    val isTablet: String = "No",
    val isManual: String = "No",
    val isSleepTimerSet: String = "No",
    val sleepTimerSetting: String = "",
    val playbackSpeed: String = "",
    val originalSpeed: String = "",
    val resultSpeed: String = ""
) {
    /**
     * Every setter returns a new instance through copy and leaves this one unchanged, so callers
     * must keep the returned value or the change is lost.
     */
    fun setOrigin(origin: Origin) = copy(origin = origin)
    fun setProgressPercent(progressPercent: Float) = copy(progressPercent = progressPercent)
    fun setProgressTime(progressTime: String) = copy(progressTime = progressTime)
    fun setPlaying(isPlaying: Boolean): PlayerAttributes =
        copy(isPlaying = if (isPlaying) "Yes" else "No")

    fun setVolumeId(volumeId: String) = copy(volumeId = volumeId)
    /**
     * Does not use the base list, and sends contenttype and Screen as fixed values.
     * progressPercent is converted with Float.toString, so 0.0f becomes "0.0".
     */
    fun createMarkAsFinishedAttributes() =
        mutableListOf(
            create("volumeid", this.volumeId),
            create("contenttype", "audiobook"),
            create("Screen", "PlayerScreen"),
            create("Origin", this.origin.toString()),
            create("progress", this.progressPercent.toString())
        ).toTypedArray()

    /**
     * The result has the seven base pairs followed by Orientation, IsTablet and IsPlaying, ten
     * pairs in all.
     */
    fun createNavigationAttributes(): Array<Pair<String, String>> {
        val attributesList: MutableList<Pair<String, String>> =
            createBaseAttributes().toMutableList()
        attributesList.add(create("Orientation", this.orientation))
        attributesList.add(create("IsTablet", this.isTablet))
        attributesList.add(create("IsPlaying", this.isPlaying))

        return attributesList.toTypedArray()
    }

    /**
     * secondsListened is sent as a decimal string, so 90L becomes "90".
     */
    fun createPauseAttributes(): Array<Pair<String, String>> {
        val attributesList: MutableList<Pair<String, String>> =
            createBaseAttributes().toMutableList()
        attributesList.add(create("IsManual", this.isManual))
        attributesList.add(create("SecondsListened", this.secondsListened.toString()))

        return attributesList.toTypedArray()
    }

    /**
     * Does not use the base list, so only these three pairs are sent, and the key volumeid is
     * lowercase here as well.
     */
    fun createPlaybackSpeedChangedAttributes(): Array<Pair<String, String>> =
        mutableListOf(
            create("OriginalSpeed", this.originalSpeed),
            create("ResultSpeed", this.resultSpeed),
            create("volumeid", this.volumeId)
        ).toTypedArray()

    /**
     * The seek times are sent exactly as set, and they are empty strings when no setter was
     * called.
     */
    fun createSeekingAttributes(): Array<Pair<String, String>> {
        val attributesList: MutableList<Pair<String, String>> =
            createBaseAttributes().toMutableList()
        attributesList.add(create("StartSeekTime", this.startSeekTime))
        attributesList.add(create("EndSeekTime", this.endSeekTime))
        attributesList.add(create("IsPlaying", this.isPlaying))

        return attributesList.toTypedArray()
    }

    fun createSleepTimerSetAttributes(): Array<Pair<String, String>> {
        val attributesList: MutableList<Pair<String, String>> =
            createBaseAttributes().toMutableList()
        attributesList.add(create("SleepTimerSetting", this.sleepTimerSetting))

        return attributesList.toTypedArray()
    }

    /**
     * The result is the seven base pairs followed by IsManual.
     */
    fun createStartAttributes(): Array<Pair<String, String>> {
        val attributesList = createBaseAttributes().toMutableList()
        attributesList.add(create("IsManual", this.isManual))

        return attributesList.toTypedArray()
    }

    fun setMonetization(monetization: String) = copy(monetization = monetization)
    fun setStartSeekTime(startSeekTime: String) = copy(startSeekTime = startSeekTime)
    fun setEndSeekTime(endSeekTime: String) = copy(endSeekTime = endSeekTime)
    fun setSecondsListened(secondsListened: Long) = copy(secondsListened = secondsListened)
    /**
     * A Boolean is mapped to the stored label: true gives "Landscape" and false gives "Portrait".
     */
    fun setOrientation(isLandscape: Boolean) =
        copy(orientation = if (isLandscape) "Landscape" else "Portrait")

    fun setTablet(isTablet: Boolean) = copy(isTablet = if (isTablet) "Yes" else "No")
    fun setManual(isManual: Boolean) = copy(isManual = if (isManual) "Yes" else "No")
    fun setSleepTimerSet(isSleepTimerSet: Boolean) =
        copy(isSleepTimerSet = if (isSleepTimerSet) "Yes" else "No")

    fun setSleepTimerSetting(sleepTimerSetting: String) =
        copy(sleepTimerSetting = sleepTimerSetting)

    fun setPlaybackSpeed(playbackSpeed: String) = copy(playbackSpeed = playbackSpeed)
    fun setOriginalSpeed(originalSpeed: String) = copy(originalSpeed = originalSpeed)
    fun setResultSpeed(resultSpeed: String) = copy(resultSpeed = resultSpeed)
    /**
     * Shared by the navigation, pause, seeking, sleep timer and start builders, so any change here
     * alters all five events. The trailing comma after the last pair has no effect on the result.
     */
    private fun createBaseAttributes(): List<Pair<String, String>> = listOf(
        create("ProgressPercent", this.progressPercent.toString()),
        create("ProgressTime", this.progressTime),
        create("volumeid", this.volumeId),
        create("Origin", this.origin.toString()),
        create("Monetization", this.monetization),
        create("IsSleepTimerSet", this.isSleepTimerSet),
        create("PlaybackSpeed", this.playbackSpeed),
    )

    /**
     * Unlike the legacy builders, the GA4 builders return a List rather than an Array.
     * Monetization is sent under the BOOK_TYPE key.
     */
    fun createAttributesGA4() = listOf(
        create(FirebaseParams.PROGRESS.value, this.progressPercent.toString()),
        create(FirebaseParams.BOOK_ID.value, this.volumeId),
        create(FirebaseParams.ORIGIN.value, this.origin.toString()),
        create(FirebaseParams.BOOK_TYPE.value, this.monetization)
    )

    fun createNavigationAttributesGA4() = listOf(
        create(FirebaseParams.ORIGIN.value, this.origin.toString()),
        create(FirebaseParams.BOOK_ID.value, this.volumeId),
        create(FirebaseParams.ORIENTATION.value, this.orientation)
    )

    /**
     * sleepTimerSetting is sent under the METHOD key, and the isSleepTimerSet flag is not
     * included.
     */
    fun createBasicSleepTimerSetDataGA4() = listOf(
        create(FirebaseParams.BOOK_ID.value, this.volumeId),
        create(FirebaseParams.METHOD.value, this.sleepTimerSetting)
    )

    /**
     * The speeds are sent as the strings given to setOriginalSpeed and setResultSpeed, and are
     * empty when those were never called.
     */
    fun createPlaybackSpeedDataGA4() = listOf(
        create(FirebaseParams.BOOK_ID.value, this.volumeId),
        create(FirebaseParams.ORIGINAL.value, this.originalSpeed),
        create(FirebaseParams.NEW.value, this.resultSpeed)
    )
}
