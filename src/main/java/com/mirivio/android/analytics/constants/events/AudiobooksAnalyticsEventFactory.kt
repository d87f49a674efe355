/*
 * Builds the analytics events for the audiobook player and audiobook credits, each in two forms.
 * The legacy form is `AnalyticsEvent` records from `AnalyticsEvent.createBigDataEvent`, where each
 * method passes a fixed set of key/value pairs and all values are null except a few constants. The
 * GA4 form is `AnalyticsGA4Event` objects, each holding a `FirebaseEvents` name and a fresh
 * `Bundle` filled from caller values. Nearly every player action has a method of each form, and
 * the GA4 form takes its parameters from the caller. No method reads or writes shared state, so
 * calls may come in any order.
 */
package com.mirivio.android.analytics.constants.events

import android.os.Bundle
import androidx.core.util.Pair
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.analytics.ga4analytics.FirebaseEvents
import com.mirivio.android.analytics.ga4analytics.FirebaseParams

/**
 * The class has no fields, so any instance builds the same events and the methods can be called on
 * one instance or on several.
 */
class AudiobooksAnalyticsEventFactory {
    /**
     * Only Description carries a value. The other nine keys are passed with null values, so this
     * call fixes which keys a Playback start record has without filling them. Pause and the seek
     * events share the "Playback" name and differ from this one only by Description and a few
     * keys.
     */
    fun  createStartEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("Playback",
                Pair("volumeid", null),
                Pair("Description", "Start"),
                Pair("ProgressPercent" , null),
                Pair("ProgressTime", null),
                Pair("Origin", null),
                Pair("Monetization", null),
                Pair("IsSleepTimerSet", null),
                Pair("PlaybackSpeed", null),
                Pair("IsManual", null)
        )
    }

    /**
     * Uses the same keys as Start, listed in another order, plus SecondsListened, which only Pause
     * has among the Playback events.
     */
    fun  createPauseEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("Playback",
                Pair("volumeid", null),
                Pair("Description", "Pause"),
                Pair("ProgressPercent", null),
                Pair("ProgressTime", null),
                Pair("Origin", null),
                Pair("Monetization", null),
                Pair("IsManual", null),
                Pair("IsSleepTimerSet", null),
                Pair("PlaybackSpeed", null),
                Pair("SecondsListened", null)
        )
    }

    /**
     * Compared with Start, this drops IsManual and adds IsPlaying, StartSeekTime and EndSeekTime,
     * giving eleven keys with Description set to "SeekButtonForward".
     */
    fun  createSeekForwardEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("Playback",
                Pair("volumeid", null),
                Pair("Description", "SeekButtonForward"),
                Pair("ProgressPercent", null),
                Pair("ProgressTime", null),
                Pair("Origin",null),
                Pair("Monetization", null),
                Pair("IsPlaying", null),
                Pair("StartSeekTime", null),
                Pair("IsSleepTimerSet", null),
                Pair("PlaybackSpeed", null),
                Pair("EndSeekTime", null)
        )
    }

    /**
     * Matches the forward seek key for key. Only the Description value "SeekButtonBackward" tells
     * the two apart.
     */
    fun  createSeekBackwardEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("Playback",
                Pair("volumeid", null),
                Pair("Description", "SeekButtonBackward"),
                Pair("ProgressPercent", null),
                Pair("ProgressTime", null),
                Pair("Origin",null),
                Pair("Monetization", null),
                Pair("IsPlaying", null),
                Pair("StartSeekTime", null),
                Pair("IsSleepTimerSet", null),
                Pair("PlaybackSpeed", null),
                Pair("EndSeekTime", null)
        )
    }
    /**
     * Uses the same eleven keys as the seek events, in another order, so a breadcrumb record can
     * be told from a seek only by Description.
     */
    fun  createBreakdcrumbEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("Playback",
                Pair("volumeid", null),
                Pair("Description", "Breadcrumb"),
                Pair("ProgressTime", null),
                Pair("Origin",null),
                Pair("Monetization", null),
                Pair("IsPlaying", null),
                Pair("StartSeekTime", null),
                Pair("EndSeekTime", null),
                Pair("IsSleepTimerSet", null),
                Pair("PlaybackSpeed", null),
                Pair("ProgressPercent", null)
        )
    }

    /**
     * Same keys as the breadcrumb. "SeekbarForward" differs from the button seek's
     * "SeekButtonForward", so seek-bar drags and button seeks stay separate values.
     */
    fun  createSeekBarForwardEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("Playback",
                Pair("volumeid", null),
                Pair("Description", "SeekbarForward"),
                Pair("ProgressTime", null),
                Pair("Origin",null),
                Pair("Monetization", null),
                Pair("IsPlaying", null),
                Pair("StartSeekTime", null),
                Pair("EndSeekTime", null),
                Pair("IsSleepTimerSet", null),
                Pair("PlaybackSpeed", null),
                Pair("ProgressPercent", null)
        )
    }

    /**
     * Same as the seek-bar forward event except for the Description "SeekbarBackward".
     */
    fun  createSeekBarBackwardEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("Playback",
                Pair("volumeid", null),
                Pair("Description", "SeekbarBackward"),
                Pair("ProgressTime", null),
                Pair("Origin",null),
                Pair("Monetization", null),
                Pair("IsPlaying", null),
                Pair("StartSeekTime", null),
                Pair("EndSeekTime", null),
                Pair("IsSleepTimerSet", null),
                Pair("PlaybackSpeed", null),
                Pair("ProgressPercent", null)
        )
    }

    /**
     * The screen events carry no Description. Here the event name itself ("OpenPlayerScreen") is
     * the distinction, over ten null-valued keys shared with the leave, orientation and
     * table-of-contents events.
     */
    fun  createPlayerOpenedEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("OpenPlayerScreen",
                Pair("Orientation", null),
                Pair("volumeid", null),
                Pair("IsPlaying", null),
                Pair("IsTablet", null),
                Pair("Origin",null),
                Pair("ProgressPercent", null),
                Pair("Monetization", null),
                Pair("IsSleepTimerSet", null),
                Pair("PlaybackSpeed", null),
                Pair("ProgressTime", null)
        )
    }

    /**
     * Same ten keys as opening the player, under the name "LeavePlayerScreen".
     */
    fun  createPlayerClosedEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("LeavePlayerScreen",
                Pair("Orientation", null),
                Pair("volumeid", null),
                Pair("IsPlaying", null),
                Pair("IsTablet", null),
                Pair("Origin",null),
                Pair("ProgressPercent", null),
                Pair("Monetization", null),
                Pair("IsSleepTimerSet", null),
                Pair("PlaybackSpeed", null),
                Pair("ProgressTime", null)
        )
    }

    /**
     * Same ten keys again. Orientation is among them, but it is null here like the rest.
     */
    fun  createOrientationChangedEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("ChangeOrientation",
                Pair("Orientation", null),
                Pair("volumeid", null),
                Pair("IsPlaying", null),
                Pair("IsTablet", null),
                Pair("Origin",null),
                Pair("ProgressPercent", null),
                Pair("Monetization", null),
                Pair("IsSleepTimerSet", null),
                Pair("PlaybackSpeed", null),
                Pair("ProgressTime", null)
        )
    }

    /**
     * Same ten keys as the other screen events, only listed with volumeid first.
     */
    fun  createOpenTocEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("TableOfContents",
                Pair("volumeid", null),
                Pair("Orientation", null),
                Pair("IsTablet", null),
                Pair("IsPlaying", null),
                Pair("Origin",null),
                Pair("ProgressPercent", null),
                Pair("Monetization", null),
                Pair("IsSleepTimerSet", null),
                Pair("PlaybackSpeed", null),
                Pair("ProgressTime", null)
        )
    }

    /**
     * Adds SleepTimerSetting to the ten screen keys, making eleven, while IsSleepTimerSet stays
     * among them as well.
     */
    fun  createSleepTimerSetEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("SleepTimerSet",
                Pair("SleepTimerSetting", null),
                Pair("volumeid", null),
                Pair("Orientation", null),
                Pair("IsTablet", null),
                Pair("IsPlaying", null),
                Pair("Origin",null),
                Pair("ProgressPercent", null),
                Pair("Monetization", null),
                Pair("IsSleepTimerSet", null),
                Pair("PlaybackSpeed", null),
                Pair("ProgressTime", null)
        )
    }

    /**
     * Has only three keys and none of the shared player context such as Origin or ProgressTime.
     */
    fun  createPlaybackSpeedChangeEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("PlaybackSpeedChange",
                Pair("volumeid", null),
                Pair("OriginalSpeed", null),
                Pair("ResultSpeed", null)
        )

    }

    /**
     * Uses the screen key set without IsSleepTimerSet and PlaybackSpeed, so it has eight keys.
     */
    fun  createReportProblemEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("ReportProblem",
                Pair("volumeid", null),
                Pair("Orientation", null),
                Pair("IsTablet", null),
                Pair("IsPlaying", null),
                Pair("Origin",null),
                Pair("ProgressPercent", null),
                Pair("Monetization", null),
                Pair("ProgressTime", null)
        )
    }

    /**
     * Passes no pairs, so the record is just the event name.
     */
    fun  createAudiobookFtePageDismissedEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("AudiobooksFTEPageDismissed")
    }

    /**
     * Carries a Screen key where the other credit events carry Origin.
     */
    fun createSubscribeForAudiobookCreditsEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("SubscribeForAudiobookCredits",
                Pair("volumeid", null),
                Pair("Screen", null)
        )
    }

    /**
     * Its two flag keys have no counterpart in the GA4 redeem event, which carries only a book id.
     */
    fun createRedeemAudiobookCreditsEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("RedeemAudiobookCredits",
                Pair("volumeid", null),
                Pair("IsSubscriptionExpired", null),
                Pair("HasEnoughCredits", null)
        )
    }

    /**
     * Has two keys, volumeid and Origin, both null.
     */
    fun createGetMoreAudiobookCreditsEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("GetMoreAudiobookCredits",
                Pair("volumeid", null),
                Pair("Origin", null)
        )
    }

    /**
     * Origin is filled with the string form of `Origin.ITEM_DETAILS`. Apart from Description, this
     * is the only fixed non-null value among these legacy events; the GA4 version instead takes
     * origin from the caller.
     */
    fun createRenewAudiobookCreditSubscriptionEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("RenewAudiobookCreditSubscription",
                Pair("volumeid", null),
                Pair("Origin", Origin.ITEM_DETAILS.toString())
        )
    }

    /**
     * Copies each caller pair into a new `Bundle` in list order, so a repeated key keeps its last
     * value: `[("k","1"),("k","2")]` stores "2". A null second element is stored as a null entry.
     * The action is written after the loop, so it replaces any caller pair using the same key.
     */
    fun createStartEventGA4(params: List<Pair<String, String?>>): AnalyticsGA4Event {
        val bundle = Bundle()
        params.forEach { bundle.putString(it.first, it.second) }
        bundle.putString(FirebaseParams.ACTION.value, "Start")
        return AnalyticsGA4Event(FirebaseEvents.PLAYBACK.value, bundle)
    }

    /**
     * Built the same way as the Start GA4 event, with action "Pause" written last over any caller
     * value for that key.
     */
    fun createPauseEventGA4(params: List<Pair<String, String?>>): AnalyticsGA4Event {
        val bundle = Bundle()
        params.forEach { bundle.putString(it.first, it.second) }
        bundle.putString(FirebaseParams.ACTION.value, "Pause")
        return AnalyticsGA4Event(FirebaseEvents.PLAYBACK.value, bundle)
    }

    /**
     * Built like Start, with action "SeekButtonForward".
     */
    fun createSeekForwardEventGA4(params: List<Pair<String, String?>>): AnalyticsGA4Event {
        val bundle = Bundle()
        params.forEach { bundle.putString(it.first, it.second) }
        bundle.putString(FirebaseParams.ACTION.value, "SeekButtonForward")
        return AnalyticsGA4Event(FirebaseEvents.PLAYBACK.value, bundle)
    }

    /**
     * Built like Start, with action "SeekButtonBackward".
     */
    fun createSeekBackwardEventGA4(params: List<Pair<String, String?>>): AnalyticsGA4Event {
        val bundle = Bundle()
        params.forEach { bundle.putString(it.first, it.second) }
        bundle.putString(FirebaseParams.ACTION.value, "SeekButtonBackward")
        return AnalyticsGA4Event(FirebaseEvents.PLAYBACK.value, bundle)
    }

    /**
     * Built like Start, with action "Breadcrumb".
     */
    fun createBreakdcrumbEventGA4(params: List<Pair<String, String?>>): AnalyticsGA4Event {
        val bundle = Bundle()
        params.forEach { bundle.putString(it.first, it.second) }
        bundle.putString(FirebaseParams.ACTION.value, "Breadcrumb")
        return AnalyticsGA4Event(FirebaseEvents.PLAYBACK.value, bundle)
    }

    /**
     * Built like Start, with action "SeekbarForward".
     */
    fun createSeekBarForwardEventGA4(params: List<Pair<String, String?>>): AnalyticsGA4Event {
        val bundle = Bundle()
        params.forEach { bundle.putString(it.first, it.second) }
        bundle.putString(FirebaseParams.ACTION.value, "SeekbarForward")
        return AnalyticsGA4Event(FirebaseEvents.PLAYBACK.value, bundle)
    }

    /**
     * Built like Start, with action "SeekbarBackward".
     */
    fun createSeekBarBackwardEventGA4(params: List<Pair<String, String?>>): AnalyticsGA4Event {
        val bundle = Bundle()
        params.forEach { bundle.putString(it.first, it.second) }
        bundle.putString(FirebaseParams.ACTION.value, "SeekbarBackward")
        return AnalyticsGA4Event(FirebaseEvents.PLAYBACK.value, bundle)
    }

    /**
     * Adds no action key, so the bundle holds exactly the caller's pairs, and the `FirebaseEvents`
     * name alone identifies the event. An empty list gives an empty bundle.
     */
    fun createPlayerOpenedEventGA4(params: List<Pair<String, String?>>): AnalyticsGA4Event {
        val bundle = Bundle()
        params.forEach { bundle.putString(it.first, it.second) }
        return AnalyticsGA4Event(FirebaseEvents.OPEN_PLAYER_SCREEN.value, bundle)
    }

    /**
     * Copies the caller's pairs as they are, with no action key, under the leave-player-screen
     * event name.
     */
    fun createPlayerClosedEventGA4(params: List<Pair<String, String?>>): AnalyticsGA4Event {
        val bundle = Bundle()
        params.forEach { bundle.putString(it.first, it.second) }
        return AnalyticsGA4Event(FirebaseEvents.LEAVE_PLAYER_SCREEN.value, bundle)
    }

    /**
     * Copies the caller's pairs, with no action key, under the change-orientation event name.
     */
    fun createOrientationChangedEventGA4(params: List<Pair<String, String?>>): AnalyticsGA4Event {
        val bundle = Bundle()
        params.forEach { bundle.putString(it.first, it.second) }
        return AnalyticsGA4Event(FirebaseEvents.CHANGE_ORIENTATION.value, bundle)
    }

    /**
     * Copies the caller's pairs, with no action key, under the table-of-contents event name.
     */
    fun createOpenTocEventGA4(params: List<Pair<String, String?>>): AnalyticsGA4Event {
        val bundle = Bundle()
        params.forEach { bundle.putString(it.first, it.second) }
        return AnalyticsGA4Event(FirebaseEvents.TABLE_OF_CONTENTS.value, bundle)
    }

    /**
     * Copies the caller's pairs, with no action key, under the sleep-timer event name.
     */
    fun createSleepTimerSetEventGA4(params: List<Pair<String, String?>>): AnalyticsGA4Event {
        val bundle = Bundle()
        params.forEach { bundle.putString(it.first, it.second) }
        return AnalyticsGA4Event(FirebaseEvents.SLEEP_TIMER_SET.value, bundle)
    }

    /**
     * Copies the caller's pairs as they are. Unlike the legacy form, no speed keys are fixed here,
     * so the caller decides which keys appear.
     */
    fun createPlaybackSpeedChangeEventGA4(params: List<Pair<String, String?>>): AnalyticsGA4Event {
        val bundle = Bundle()
        params.forEach { bundle.putString(it.first, it.second) }
        return AnalyticsGA4Event(FirebaseEvents.PLAYBACK_SPEED_CHANGE.value, bundle)
    }

    /**
     * Sends an empty `Bundle`, mirroring the legacy form, which has no pairs.
     */
    fun createAudiobookFtePageDismissedEventGA4(): AnalyticsGA4Event {
        return AnalyticsGA4Event(FirebaseEvents.AUDIOBOOKS_FTE_PAGE_DISMISSED.value, Bundle())
    }

    /**
     * Both values are put even when null, so the keys are always present in the bundle, possibly
     * with null values.
     */
    fun createSubscribeForAudiobookCreditsEventGA4(origin: String?, bookId: String?): AnalyticsGA4Event {
        val bundle = Bundle()
        bundle.putString(FirebaseParams.ORIGIN.value, origin)
        bundle.putString(FirebaseParams.BOOK_ID.value, bookId)
        return AnalyticsGA4Event(FirebaseEvents.SUBSCRIBE_FOR_AUDIOBOOK_CREDITS.value, bundle)
    }

    /**
     * Carries only the book id, put even when null.
     */
    fun createRedeemAudiobookCreditsEventGA4(bookId: String?): AnalyticsGA4Event {
        val bundle = Bundle()
        bundle.putString(FirebaseParams.BOOK_ID.value, bookId)
        return AnalyticsGA4Event(FirebaseEvents.REDEEM_AUDIOBOOK_CREDITS.value, bundle)
    }

    /**
     * The audiobookId argument is stored under the same `BOOK_ID` key that the other credit events
     * use.
     */
    fun createGetMoreAudiobookCreditsEventGA4(origin: String?, audiobookId: String?): AnalyticsGA4Event {
        val bundle = Bundle()
        bundle.putString(FirebaseParams.ORIGIN.value, origin)
        bundle.putString(FirebaseParams.BOOK_ID.value, audiobookId)
        return AnalyticsGA4Event(FirebaseEvents.GET_MORE_AUDIOBOOK_CREDITS.value, bundle)
    }

    /**
     * Origin comes from the caller here, whereas the legacy renew event fixes it to
     * `ITEM_DETAILS`.
     */
    fun createRenewAudiobookCreditSubscriptionEventGA4(origin: String?, bookId: String?): AnalyticsGA4Event {
        val bundle = Bundle()
        bundle.putString(FirebaseParams.ORIGIN.value, origin)
        bundle.putString(FirebaseParams.BOOK_ID.value, bookId)
        return AnalyticsGA4Event(FirebaseEvents.RENEW_AUDIOBOOK_CREDIT_SUBSCRIPTION.value, bundle)
    }

    /**
     * The duration is stored as text via `toString`, so 1500L becomes "1500" in the bundle rather
     * than a numeric value. The contentId goes under the book id key.
     */
    fun createDownloadTimeEventGa4(contentId: String, downloadTime: Long): AnalyticsGA4Event {
        val bundle = Bundle()
        bundle.putString(FirebaseParams.BOOK_ID.value, contentId)
        bundle.putString(FirebaseParams.VALUE.value, downloadTime.toString())
        return AnalyticsGA4Event(FirebaseEvents.AUDIOBOOK_DOWNLOAD_TIME.value, bundle)
    }
}
