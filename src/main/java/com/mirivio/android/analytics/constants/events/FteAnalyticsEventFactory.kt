/*
 * Builds first-time-experience analytics events in two parallel forms: AnalyticsEvent objects made
 * by AnalyticsEvent.createBigDataEvent from a fixed name plus keys paired with null, and
 * AnalyticsGA4Event objects made from a FirebaseEvents name and a Bundle of caller-supplied
 * values. The class holds no state, so each method returns a fresh event and calls may come in any
 * order. The non-GA4 methods take no arguments, so keys such as LoginType, volumeid and title get
 * no value from this class. The GA4 methods are where a login method, list type, book id, book
 * name or content type reach the event.
 */
package com.mirivio.android.analytics.constants.events

import android.os.Bundle

import androidx.core.util.Pair

import com.mirivio.android.analytics.ContentTypeText
import com.mirivio.android.analytics.constants.enums.LoginType
import com.mirivio.android.analytics.ga4analytics.FirebaseEvents
import com.mirivio.android.analytics.ga4analytics.FirebaseParams
import com.mirivio.android.content.ContentType

/*
This is a class for creating analytics events. For FTE events (first time experience)
 */
class FteAnalyticsEventFactory {

    /**
     * The LoginType key is paired with null because this method takes no login type;
     * createCreatedAccountEventGA4 is the variant that receives one.
     */
    fun createCreatedAccountEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "CreatedAccount",
            Pair.create("LoginType", null)
        )
    }

    fun createSignedInEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "SignedIn",
            Pair.create("LoginType", null)
        )
    }

    fun createFteSwitchListEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "FteSwitchList",
            Pair.create("ListName", null)
        )
    }

    fun createFteReadingExperienceFteSkip(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("FTERXFTESkip")
    }

    fun createFteReadingExperienceFteFinished(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("FTERXFTEFinished")
    }

    /**
     * This and the next four preview events share the volumeid and title keys, each paired with
     * null, and differ only in event name.
     */
    fun createFteReadingMenuBuyEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "FTEReadingMenuBuy",
            Pair.create("volumeid", null),
            Pair.create("title", null))
    }

    fun createFteReadingMenuSavePreviewEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "FTEReadingMenuSavePreview",
            Pair.create("volumeid", null),
            Pair.create("title", null))
    }

    fun createFteExitPreviewBuyEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "FTEExitPreviewBuy",
            Pair.create("volumeid", null),
            Pair.create("title", null))
     }

    fun createFteExitPreviewSavePreviewEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "FTEExitPreviewSavePreview",
            Pair.create("volumeid", null),
            Pair.create("title", null))
    }

    fun createFteExitPreviewDismissEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "FTEExitPreviewDismiss",
            Pair.create("volumeid", null),
            Pair.create("title", null))
    }

    fun createFteGoogleSignInAccountCollisionEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "FTEGoogleSignInAccountCollision",
            Pair.create("CollisionIdentityProvider", null))
    }

    fun createFteGoogleSignInErrorEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("FTEGoogleSignInError")
    }

    fun createFteFacebookSignInAccountCollisionEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "FTEFacebookSignInAccountCollision",
            Pair.create("CollisionIdentityProvider", null))
    }

    fun createFteFacebookSignInErrorEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent("FTEFacebookSignInError")
    }

    //Ga4
    fun createCreatedAccountEventGA4(loginType:LoginType): AnalyticsGA4Event {
        // The login method is stored under METHOD as loginType.toString(), so the recorded text is
        // whatever LoginType's toString returns; createSignedInEventGA4 instead takes that text
        // already as a String.
        val bundle: Bundle = Bundle()
        bundle.putString(FirebaseParams.METHOD.value, loginType.toString())
        return AnalyticsGA4Event(FirebaseEvents.SIGN_UP.value, bundle)
    }

    fun createSignedInEventGA4(loginType:String): AnalyticsGA4Event {
        // The caller's string goes in unchanged, with no conversion from LoginType as in the
        // sign-up event above.
        val bundle: Bundle = Bundle()
        bundle.putString(FirebaseParams.METHOD.value, loginType)
        return AnalyticsGA4Event(FirebaseEvents.LOGIN.value, bundle)
    }

    fun createFteSwitchListEventGA4(listType:String?): AnalyticsGA4Event {
        val bundle: Bundle = Bundle()
        // Bundle.putString accepts a null value, so a null listType is stored as a null entry
        // under LIST_TYPE rather than being left out.
        bundle.putString(FirebaseParams.LIST_TYPE.value, listType)
        return AnalyticsGA4Event(FirebaseEvents.FTE_SWITCH_LIST.value, bundle)
    }

    fun createFteReadingExperienceFteSkipGA4(): AnalyticsGA4Event {
        // The skip and finished events carry an empty Bundle, so only the event name is recorded.
        return AnalyticsGA4Event(FirebaseEvents.FTE_SKIP.value, Bundle())
    }

    fun createFteReadingExperienceFteFinishedGA4(): AnalyticsGA4Event {
        return AnalyticsGA4Event(FirebaseEvents.FTE_FINISHED.value, Bundle())
    }

    fun createFteReadingMenuBuyEventGA4(bookId: String?,bookName: String?): AnalyticsGA4Event {
        val bundle: Bundle = Bundle()
        // GA4 uses the FirebaseParams BOOK_ID and BOOK_NAME keys rather than the volumeid and
        // title strings of the non-GA4 version, and either argument may be null.
        bundle.putString(FirebaseParams.BOOK_ID.value, bookId)
        bundle.putString(FirebaseParams.BOOK_NAME.value, bookName)
        return AnalyticsGA4Event(FirebaseEvents.FTE_BUY_MENU.value, bundle)
    }

    fun createFteReadingMenuSavePreviewEventGA4(bookId: String?, bookName: String?): AnalyticsGA4Event {
        val bundle: Bundle = Bundle()
        bundle.putString(FirebaseParams.BOOK_ID.value, bookId)
        bundle.putString(FirebaseParams.BOOK_NAME.value, bookName)
        return AnalyticsGA4Event(FirebaseEvents.FTE_SAVE.value, bundle)
    }

    fun createFteExitPreviewBuyEventGA4(bookId: String?,bookName: String?, type: ContentType?): AnalyticsGA4Event {
        // The content type text is derived by ContentTypeText from the nullable ContentType, with
        // false as its second argument, whereas createFteExitPreviewDismissEventGA4 expects the
        // caller to pass that text already as a non-null String.
        val contentType=ContentTypeText(type, false).contentType
        val bundle: Bundle = Bundle()
        bundle.putString(FirebaseParams.BOOK_ID.value, bookId)
        bundle.putString(FirebaseParams.BOOK_NAME.value, bookName)
        bundle.putString(FirebaseParams.CONTENT_TYPE.value, contentType)
        return AnalyticsGA4Event(FirebaseEvents.FTE_EXIT.value, bundle)
    }

    fun createFteExitPreviewSavePreviewEventGA4(bookId: String?,bookName: String?): AnalyticsGA4Event {
        val bundle: Bundle = Bundle()
        bundle.putString(FirebaseParams.BOOK_ID.value, bookId)
        bundle.putString(FirebaseParams.BOOK_NAME.value, bookName)
        return AnalyticsGA4Event(FirebaseEvents.FTE_EXIT_SAVE.value, bundle)
    }

    fun createFteExitPreviewDismissEventGA4(bookId: String?,bookName: String?,contentType:String): AnalyticsGA4Event {
        val bundle: Bundle = Bundle()
        bundle.putString(FirebaseParams.BOOK_ID.value, bookId)
        bundle.putString(FirebaseParams.BOOK_NAME.value, bookName)
        // contentType arrives as a finished String, so the conversion done in
        // createFteExitPreviewBuyEventGA4 must happen before this call.
        bundle.putString(FirebaseParams.CONTENT_TYPE.value, contentType)
        return AnalyticsGA4Event(FirebaseEvents.FTE_DISMISS.value, bundle)
    }

    fun createFteGoogleSignInAccountCollisionEventGA4(provider:String): AnalyticsGA4Event {

        val bundle: Bundle = Bundle()
        // The provider text goes under METHOD, the same key the sign-up and login events use for
        // the login method.
        bundle.putString(FirebaseParams.METHOD.value, provider)
        return AnalyticsGA4Event(FirebaseEvents.FTE_COLLISION_GOOGLE.value, bundle)
    }

    fun createFteGoogleSignInErrorEventGA4(): AnalyticsGA4Event {
        // No parameters are attached; this Google error uses the FTE_LOGIN_ERROR name while the
        // Facebook error below uses FTE_FACEBOOK_SIGN_IN_ERROR, so the two are told apart by event
        // name alone.
        return AnalyticsGA4Event(FirebaseEvents.FTE_LOGIN_ERROR.value, Bundle())
    }

    fun createFteFacebookSignInAccountCollisionEventGA4(provider:String): AnalyticsGA4Event {
        val bundle: Bundle = Bundle()
        // Same shape as the Google collision event, differing only in the event name
        // FTE_COLLISION_FACEBOOK.
        bundle.putString(FirebaseParams.METHOD.value, provider)
        return AnalyticsGA4Event(FirebaseEvents.FTE_COLLISION_FACEBOOK.value, bundle)
    }

    fun createFteFacebookSignInErrorEventGA4(): AnalyticsGA4Event {
        return AnalyticsGA4Event(FirebaseEvents.FTE_FACEBOOK_SIGN_IN_ERROR.value, Bundle())
    }

}
