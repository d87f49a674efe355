/*
 * Turns user actions from across the app (cart, reading, library, store, sign-in, notifications,
 * search, purchases and more) into GA4 event objects and publishes them. Each public method
 * follows the same path: it picks an injected or locally built factory, sometimes maps or looks up
 * its inputs, builds one AnalyticsGA4Event and passes it to onNext on the stream exposed by
 * GAFirebaseAnalytics through the file-private extension at the end. Purchases also report to
 * AnalyticsRat. The class keeps no mutable state of its own, so calls can come in any order. The
 * two item-detail and wishlist paths do a price lookup on an RxJava io thread and emit later,
 * while every other method emits before it returns.
 */
package com.mirivio.android.analytics.ga4analytics

import androidx.core.util.Pair

import com.mirivio.android.Application
import com.mirivio.android.analytics.AnalyticsHelper
import com.mirivio.android.analytics.ContentTypeText
import com.mirivio.android.analytics.ItemClickedEvent
import com.mirivio.android.analytics.MonetizationText
import com.mirivio.android.analytics.RemoveActionType
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView
import com.mirivio.android.analytics.constants.enums.FailedToOpenBookCause
import com.mirivio.android.analytics.constants.enums.LoginType
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.analytics.constants.events.AnalyticsGA4Event
import com.mirivio.android.analytics.constants.events.AndroidAutoAnalyticsEventFactory
import com.mirivio.android.analytics.constants.events.AnnotationsSortAndFilterAnalyticsEventsFactory
import com.mirivio.android.analytics.constants.events.AppFeedbackAnalyticsEventFactory
import com.mirivio.android.analytics.constants.events.AppRateAndReviewDialogEventFactory
import com.mirivio.android.analytics.constants.events.AppRatingAnalyticsEventFactory
import com.mirivio.android.analytics.constants.events.AppStartAnalyticsEventFactory
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory
import com.mirivio.android.analytics.constants.events.BigDataAnalyticsEventFactory
import com.mirivio.android.analytics.constants.events.ContentRatingAnalyticsEventFactory
import com.mirivio.android.analytics.constants.events.DeleteAccountEventsFactory
import com.mirivio.android.analytics.constants.events.EPDShopifyAnalyticsEventsFactory
import com.mirivio.android.analytics.constants.events.EcommerceEventsFactory
import com.mirivio.android.analytics.constants.events.FteAnalyticsEventFactory
import com.mirivio.android.analytics.constants.events.GooglePlayBillingAnalyticsEventFactory
import com.mirivio.android.analytics.constants.events.HomeBannerAnalyticsEventsFactory
import com.mirivio.android.analytics.constants.events.ItemDetailsAnalyticsEventFactory
import com.mirivio.android.analytics.constants.events.KoboPlusAnalyticsEventsFactory
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory
import com.mirivio.android.analytics.constants.events.LocalNotificationEventFactory
import com.mirivio.android.analytics.constants.events.PageViewEventFactory
import com.mirivio.android.analytics.constants.events.PushNotificationEvevntFactory
import com.mirivio.android.analytics.constants.events.ReadingExperienceAnalyticsEventFactory
import com.mirivio.android.analytics.constants.events.RxAnalyticsEventFactory
import com.mirivio.android.analytics.constants.events.SearchAnalyticsEventsFactory
import com.mirivio.android.analytics.constants.events.SettingsAnalyticsEventFactory
import com.mirivio.android.analytics.constants.events.SharingAnalyticsEventFactory
import com.mirivio.android.analytics.constants.events.StoreAnalyticsEventFactory
import com.mirivio.android.analytics.constants.events.SubscriptionAnalyticsEventFactory
import com.mirivio.android.analytics.constants.events.SuperPointsAnalyticsEventFactory
import com.mirivio.android.analytics.constants.events.SyncAnalyticsEventFactory
import com.mirivio.android.analytics.constants.events.WidgetAnalyticsEventFactory
import com.mirivio.android.analytics.rat.AnalyticsRat
import com.mirivio.android.billing.network.models.OrderSummary
import com.mirivio.android.content.Content
import com.mirivio.android.content.ContentHolderInterface
import com.mirivio.android.content.ContentType
import com.mirivio.android.content.LoyaltyType
import com.mirivio.android.content.Price
import com.mirivio.android.content.library.item.LibraryItem
import com.mirivio.android.content.sort.SortType
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.providers.PriceProvider
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.reading.epub3.transitions.PageTransitionType
import com.mirivio.android.util.rx.RxHelper
import com.mirivio.android.widget.WidgetType

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal
import java.util.ArrayList

/**
 * All collaborators come in through the constructor and are held as read-only vals. No method here
 * reads or writes shared mutable state. Each tracking method is independent: it builds at most one
 * GA4 event, with trackPurchase also making one extra report to analyticsRat, and hands it
 * straight to the stream. What happens to an event after onNext depends on the subscribers of
 * GAFirebaseAnalytics.analyticsGA4Event.
 */
class GA4Analytics(
    private val analytics: GAFirebaseAnalytics,
    private val analyticsHelper: AnalyticsHelper,
    private val libraryAnalyticsEventFactory: LibraryAnalyticsEventFactory,
    private val appFeedbackAnalyticsEventFactory: AppFeedbackAnalyticsEventFactory,
    private val appRatingAnalyticsEventFactory: AppRatingAnalyticsEventFactory,
    private val androidAutoAnalyticsEventFactory: AndroidAutoAnalyticsEventFactory,
    private val appStartAnalyticsEventFactory: AppStartAnalyticsEventFactory,
    private val readingExperienceAnalyticsEventFactory: ReadingExperienceAnalyticsEventFactory,
    private val bigDataAnalyticsEventFactory: BigDataAnalyticsEventFactory,
    private val audiobooksAnalyticsEventFactory: AudiobooksAnalyticsEventFactory,
    private val contentRatingAnalyticsEventFactory: ContentRatingAnalyticsEventFactory,
    private val fteAnalyticsEventFactory: FteAnalyticsEventFactory,
    private val widgetAnalyticsEventFactory: WidgetAnalyticsEventFactory,
    private val syncAnalyticsEventFactory: SyncAnalyticsEventFactory,
    private val superPointsAnalyticsEventFactory: SuperPointsAnalyticsEventFactory,
    private val subscriptionAnalyticsEventFactory: SubscriptionAnalyticsEventFactory,
    private val sharingAnalyticsEventFactory: SharingAnalyticsEventFactory,
    private val settingsAnalyticsEventFactory: SettingsAnalyticsEventFactory,
    private val rxAnalyticsEventFactory: RxAnalyticsEventFactory,
    private val pushNotificationEvevntFactory: PushNotificationEvevntFactory,
    private val localNotificationEventFactory: LocalNotificationEventFactory,
    private val koboPlusAnalyticsEventsFactory: KoboPlusAnalyticsEventsFactory,
    private val storeAnalyticsEventFactory: StoreAnalyticsEventFactory,
    private val pageViewEventFactory: PageViewEventFactory,
    private val itemDetailsAnalyticsEventFactory: ItemDetailsAnalyticsEventFactory,
    private val priceProvider: PriceProvider,
    private val userProvider: UserProvider,
    private val deviceFactory: DeviceFactory,
    private val googlePlayBillingAnalyticsEventFactory: GooglePlayBillingAnalyticsEventFactory,
    private val searchAnalyticsEventsFactory: SearchAnalyticsEventsFactory,
    private val analyticsRat: AnalyticsRat,
    private val homeBannerAnalyticsEventsFactory: HomeBannerAnalyticsEventsFactory,
    private val deleteAccountEventsFactory: DeleteAccountEventsFactory,
    private val epdShopifyAnalyticsEventsFactory: EPDShopifyAnalyticsEventsFactory,
    private val annotationsSortAndFilterAnalyticsEventsFactory: AnnotationsSortAndFilterAnalyticsEventsFactory,
    private val ecommerceEventsFactory: EcommerceEventsFactory
) {
    // This factory is built here with a no-arg constructor rather than passed into the
    // constructor, so a test cannot swap it through injection. All six cart methods below share
    // this one instance.
    private val cartAnalyticsEventFactory = com.mirivio.android.analytics.constants.events.CartAnalyticsEventFactory()

    // The origin is turned into text with toString() before it reaches the factory, so the event
    // carries whatever string the Origin value produces, not the enum itself.
    fun trackCreateGOToCartEvent(origin: Origin) {
        analytics.getAnalyticsGA4Event().onNext(cartAnalyticsEventFactory.createGOToCartEventGA4(origin.toString()))
    }

    fun trackCreateAddToCartEvent(origin: Origin) {
        analytics.getAnalyticsGA4Event().onNext(cartAnalyticsEventFactory.createAddToCartEventGA4(origin.toString()))
    }

    // Same path as the add-to-cart event, with the origin converted to a string the same way, but
    // it uses the series-specific factory method.
    fun trackCreateAddSeriesToCartEvent(origin: Origin) {
        analytics.getAnalyticsGA4Event().onNext(cartAnalyticsEventFactory.createAddSeriesToCartEventGA4(origin.toString()))
    }

    // Checkout and the two remove events that follow take no arguments, so their payload depends
    // only on the factory.
    fun trackCreateCartCheckoutEvent() {
        analytics.getAnalyticsGA4Event().onNext(cartAnalyticsEventFactory.createCartCheckoutEventGA4())
    }

    fun trackCreateCartRemoveAllEvent() {
        analytics.getAnalyticsGA4Event().onNext(cartAnalyticsEventFactory.createCartRemoveAllEventGA4())
    }

    fun trackCreateCartRemoveItemEvent() {
        analytics.getAnalyticsGA4Event().onNext(cartAnalyticsEventFactory.createCartRemoveItemGA4())
    }


    // The item id may be null and is forwarded as is. This method neither checks nor defaults it.
    fun trackAutoPlaybackStarted(itemId: String?) {
        val analyticsGA4Event = androidAutoAnalyticsEventFactory.createStartItemEventGA4(itemId)
        analytics.getAnalyticsGA4Event().onNext(analyticsGA4Event)
    }

    // The voice-command success and failure events are separate factory calls with no parameters,
    // so callers choose the outcome by choosing the method.
    fun trackAutoVoiceCommandSuccess() {
        val analyticsGA4Event = androidAutoAnalyticsEventFactory.createVoiceCommandSuccessEventGA4()
        analytics.getAnalyticsGA4Event().onNext(analyticsGA4Event)
    }

    fun trackAutoVoiceCommandFail() {
        val analyticsGA4Event = androidAutoAnalyticsEventFactory.createVoiceCommandFailedEventGA4()
        analytics.getAnalyticsGA4Event().onNext(analyticsGA4Event)
    }

    // The feedback dialog and help events carry no caller data. Each call builds a fresh event
    // from the injected factory.
    fun trackSendFeedbackDialog() {
        val analyticsGA4Event = appFeedbackAnalyticsEventFactory.createSendFeedbackDialogEventGA4()
        analytics.getAnalyticsGA4Event().onNext(analyticsGA4Event)
    }

    fun trackSendFeedbackHelpEvent() {
        val analyticsGA4Event = appFeedbackAnalyticsEventFactory.createSendFeedbackHelpEventGA4()
        analytics.getAnalyticsGA4Event().onNext(analyticsGA4Event)
    }

    // The six app-rating methods from here down to trackActionNeverEvent all go through the
    // injected appRatingAnalyticsEventFactory and take no arguments.
    fun trackRateAppDialog() {
        val analyticsGA4Event = appRatingAnalyticsEventFactory.createRateAppDialogEventGA4()
        analytics.getAnalyticsGA4Event().onNext(analyticsGA4Event)
    }

    fun trackOverflowRate() {
        val analyticsGA4Event = appRatingAnalyticsEventFactory.createRateAppOverflowEventGA4()
        analytics.getAnalyticsGA4Event().onNext(analyticsGA4Event)
    }

    fun trackAppRatingActionRate() {
        val analyticsGA4Event = appRatingAnalyticsEventFactory.createAppRatingActionRateEventGA4()
        analytics.getAnalyticsGA4Event().onNext(analyticsGA4Event)
    }

    fun trackActionRatingFeedback() {
        val analyticsGA4Event = appRatingAnalyticsEventFactory.createRatingActionFeedbackEventGA4()
        analytics.getAnalyticsGA4Event().onNext(analyticsGA4Event)
    }

    fun trackAppRatingActionRemind() {
        val analyticsGA4Event = appRatingAnalyticsEventFactory.createAppRatingRemindEventGA4()
        analytics.getAnalyticsGA4Event().onNext(analyticsGA4Event)
    }

    fun trackActionNeverEvent() {
        val analyticsGA4Event = appRatingAnalyticsEventFactory.createAppRatingNeverEventGA4()
        analytics.getAnalyticsGA4Event().onNext(analyticsGA4Event)
    }

    // Unlike the rating events above, the rate-and-review dialog events make a new
    // AppRateAndReviewDialogEventFactory on every call. The four methods here share no factory
    // instance.
    fun trackAppRateAndReviewDialogDisplayed() {
        analytics.getAnalyticsGA4Event().onNext(AppRateAndReviewDialogEventFactory().createDialogDisplayedGA4())
    }

    fun trackAppRateAndReviewGiveRating() {
        analytics.getAnalyticsGA4Event().onNext(AppRateAndReviewDialogEventFactory().createGiveRatingClickedGA4())
    }

    fun trackAppRateAndReviewSuggestImprovements() {
        analytics.getAnalyticsGA4Event().onNext(AppRateAndReviewDialogEventFactory().createSuggestImprovementsClickedGA4())
    }

    fun trackAppRateAndReviewDialogClosed() {
        analytics.getAnalyticsGA4Event().onNext(AppRateAndReviewDialogEventFactory().createDialogClosedGA4())
    }

    // The start time is forwarded unchanged. Its unit is whatever the caller measured and the
    // factory expects, since no conversion happens here.
    fun trackAppStartTime(time: Long) {
        val analyticsGA4Event = appStartAnalyticsEventFactory.createAppStartTimeEventGA4(time)
        analytics.getAnalyticsGA4Event().onNext(analyticsGA4Event)
    }

    // The caller builds the event itself, so this method only publishes it. Any validation or
    // parameter choice is the caller's job.
    fun trackAudiobookEvents(event: AnalyticsGA4Event) {
        analytics.getAnalyticsGA4Event().onNext(event)
    }

    // A pass-through like trackAudiobookEvents: the ready-made event reaches the stream untouched.
    fun trackReadingExperienceEvents(event: AnalyticsGA4Event) {
        analytics.getAnalyticsGA4Event().onNext(event)
    }

    // Both the item and the progress may be null. They go to the big-data factory unchanged, so
    // any defaulting happens there.
    fun trackReadingProgressEvent(item: LibraryItem?, progress: Int?) {
        val analyticsGA4Event = bigDataAnalyticsEventFactory.createBookProgressEventGA4(item, progress)
        analytics.getAnalyticsGA4Event().onNext(analyticsGA4Event)
    }

    fun trackStartedReadingBook(item: LibraryItem?) {
        val analyticsGA4Event = bigDataAnalyticsEventFactory.createStartReadingBookEventGA4(item)
        analytics.getAnalyticsGA4Event().onNext(analyticsGA4Event)
    }

    // The event comes from createOpenContentRelatedPreviewsEventGA4, so the name of this method
    // and the factory call differ. Keep both in mind when searching for where this event is built.
    fun trackOpenFrictionlessContent(item: LibraryItem?) {
        val analyticsGA4Event =
            readingExperienceAnalyticsEventFactory.createOpenContentRelatedPreviewsEventGA4(item)
        analytics.getAnalyticsGA4Event().onNext(analyticsGA4Event)
    }

    // Opening content is built by the reading-experience factory, while the matching leave event
    // in trackLeaveContentEvent is built by the big-data factory. The open and leave pair
    // therefore spans two factories.
    fun trackOpenContentEvent(item: LibraryItem?, isEpub3: Boolean) {
        val analyticsGA4Event =
            readingExperienceAnalyticsEventFactory.createOpenContentEpub3EventGA4(item, isEpub3)
        analytics.getAnalyticsGA4Event().onNext(analyticsGA4Event)
    }

    // Unlike trackReadingProgressEvent, progress here is a non-null Int, and the isEpub3 flag
    // travels with it into the event.
    fun trackLeaveContentEvent(item: LibraryItem?, progress: Int, isEpub3: Boolean) {
        val analyticsGA4Event =
            bigDataAnalyticsEventFactory.createLeaveContentEpub3EventGA4(item, progress, isEpub3)
        analytics.getAnalyticsGA4Event().onNext(analyticsGA4Event)
    }

    // Only the scrubber entry takes a source. The reading, appearance and advanced menu events
    // below carry no parameters.
    fun trackOpenReadingSettingsMenuScrubber(source: String?) {
        val analyticsGA4Event =
            readingExperienceAnalyticsEventFactory.createOpenReadingSettingMenuScrubberEventGA4(source)
        analytics.getAnalyticsGA4Event().onNext(analyticsGA4Event)
    }

    fun trackOpenReadingSettingsMenuReading() {
        val analyticsGA4Event =
            readingExperienceAnalyticsEventFactory.createOpenReadingSettingsMenuReadingEventGA4()
        analytics.getAnalyticsGA4Event().onNext(analyticsGA4Event)
    }

    fun trackOpenReadingSettingsMenuAppearance() {
        val analyticsGA4Event =
            readingExperienceAnalyticsEventFactory.createOpenReadingSettingMenuAppearanceEventGA4()
        analytics.getAnalyticsGA4Event().onNext(analyticsGA4Event)
    }

    fun trackOpenReadingSettingsMenuAdvanced() {
        val analyticsGA4Event =
            readingExperienceAnalyticsEventFactory.createOpenReadingSettingMenuAdvancedEventGA4()
        analytics.getAnalyticsGA4Event().onNext(analyticsGA4Event)
    }

    // The looked-up word is sent as given, null included. Compare trackDictionaryLookupEvent
    // further down, which sends a locale and type instead of the word.
    fun trackDictionaryLookup(word: String?) {
        val analyticsGA4Event =
            readingExperienceAnalyticsEventFactory.createDictionaryLookupEventGA4(word)
        analytics.getAnalyticsGA4Event().onNext(analyticsGA4Event)
    }

    // A null font size sends nothing at all. The bound reference
    // analytics.getAnalyticsGA4Event()::onNext reads the stream when the reference is formed, and
    // the built event is then passed to it.
    fun trackFontSizeChange(fontSize: Int?) {
        fontSize?.let {
            readingExperienceAnalyticsEventFactory.createFontSettingEventGA4(it)
                .let(analytics.getAnalyticsGA4Event()::onNext)
        }
    }

    // This overload also requires a non-null size, but the font name may be null and goes to the
    // factory as is. A call with size 14 and a null name still emits, while a null size with any
    // name emits nothing.
    fun trackFontSizeChange(fontSize: Int?, fontName: String?) {
        fontSize?.let {
            readingExperienceAnalyticsEventFactory.createFontSettingEventGA4(it, fontName)
                .let(analytics.getAnalyticsGA4Event()::onNext)
        }
    }

    // Unlike the size overloads, a null font name does not stop the event. It is built and sent
    // with the null value.
    fun trackFontChange(fontName: String?) {
        val analyticsGA4Event =
            readingExperienceAnalyticsEventFactory.createChangeFontEventGA4(fontName)
        analytics.getAnalyticsGA4Event().onNext(analyticsGA4Event)
    }

    // The four frictionless events that follow each take only a content id, forwarded even when
    // null.
    fun trackFrictionlessCardShown(contentId: String?) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                readingExperienceAnalyticsEventFactory
                    .createFrictionlessReadingShowEventGA4(contentId)
            )
    }

    fun trackFrictionlessAddToLibrary(contentId: String?) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                readingExperienceAnalyticsEventFactory
                    .createFrictionlessActionQueueEventGA4(contentId)
            )
    }

    fun trackFrictionlessInfo(contentId: String?) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                readingExperienceAnalyticsEventFactory
                    .createFrictionlessActionInfoEventGA4(contentId)
            )
    }

    fun trackFrictionlessRead(contentId: String?) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                readingExperienceAnalyticsEventFactory.
                createFrictionlessActionReadEventGA4(
                    contentId
                )
            )
    }

    // The text-quote and photo-quote share events differ only in that the photo variant also
    // carries the theme.
    fun trackTextQuoteShare(bookId: String?) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                readingExperienceAnalyticsEventFactory
                    .createTextQuoteShareEventGA4(bookId)
            )
    }

    fun trackPhotoQuoteShare(bookId: String?, theme: String?) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                readingExperienceAnalyticsEventFactory
                    .createPhotoQuoteShareBookEventGA4(bookId, theme)
            )
    }

    // The ContentType enum itself, not a text form of it, goes to the factory, unlike the methods
    // that first run it through ContentTypeText.
    fun trackInstantPreviewViewed(contentId: String?, type: ContentType?) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                readingExperienceAnalyticsEventFactory
                    .createInstantPreviewViewedEventGA4(contentId, type)
            )
    }

    // A null cause does not suppress the event. The safe call turns it into a null analytics
    // value, and the factory gets that null.
    fun trackFailedToOpenBookEvent(cause: FailedToOpenBookCause?) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                readingExperienceAnalyticsEventFactory.createFailedToOpenBookEventGA4(
                    cause?.analyticsValue
                )
            )
    }

    // The page transition type is required here and is passed as the enum.
    fun trackPageTransitionChanged(pageTransitionType: PageTransitionType) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                readingExperienceAnalyticsEventFactory
                    .createPageTransitionChangedEventGA4(pageTransitionType)
            )
    }

    // The next-series-item methods that follow all pass book and series ids straight to the
    // reading-experience factory. This one alone also carries an origin, which may be null.
    fun trackGoToNextSeriesItemPageEvent(bookId: String?, origin: Origin?, seriesId: String?) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                readingExperienceAnalyticsEventFactory
                    .createGoToNextSeriesItemPageEventGA4(bookId, origin, seriesId)
            )
    }

    fun trackNextSeriesItemPageCloseEvent(bookId: String?, seriesId: String?) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                readingExperienceAnalyticsEventFactory
                    .createNextSeriesItemPageCloseEventGA4(bookId, seriesId)
            )
    }

    fun trackNextSeriesItemPageExitRXEvent(bookId: String?, seriesId: String?) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                readingExperienceAnalyticsEventFactory
                    .createNextSeriesItemPageExitRXEventGA4(bookId, seriesId)
            )
    }

    fun trackNextSeriesItemPageGoToSeriesBundleEvent(bookId: String?, seriesId: String?) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                readingExperienceAnalyticsEventFactory
                    .createNextSeriesItemPageGoToSeriesBundleEventGA4(bookId, seriesId)
            )
    }

    // The three ids are forwarded in the order book, next book, series. The factory's argument
    // order must match this signature.
    fun trackNextSeriesItemPageOpenNextItemEvent(
        bookId: String?,
        nextBookId: String?,
        seriesId: String?
    ) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                readingExperienceAnalyticsEventFactory
                    .createNextSeriesItemPageOpenNextItemEventGA4(bookId, nextBookId, seriesId)
            )
    }

    // The order here is series id first, then item and next item, which differs from the
    // neighbouring next-series methods that start with the book id.
    fun trackNextSeriesItemPageSkipToLaterItemEvent(
        seriesId: String?,
        itemId: String?,
        nextItemId: String?
    ) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                readingExperienceAnalyticsEventFactory.
                createNextSeriesItemPageSkipToLaterItemEventGA4(seriesId, itemId, nextItemId)
            )
    }

    fun trackNextSeriesItemPageGoToItemDetails(
        bookId: String?,
        nextBookId: String?,
        seriesId: String?
    ) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                readingExperienceAnalyticsEventFactory
                    .createNextSeriesItemPageGoToItemDetailsGA4(bookId, nextBookId, seriesId)
            )
    }

    // The character count is nullable and forwarded raw. The too-many-chars variant below follows
    // the same rule.
    fun trackReviewContentValidationTooFewChars(charCount: Int?) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                contentRatingAnalyticsEventFactory
                    .createReviewContentValidationTooFewCharsEventGA4(charCount)
            )
    }

    fun trackReviewContentValidationTooManyChars(charCount: Int?) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                contentRatingAnalyticsEventFactory
                    .createReviewContentValidationTooManyCharsEventGA4(charCount)
            )
    }

    // The whole Content object and the rating go to the factory, so which fields reach the event
    // is decided there.
    fun trackReviewSubmitSuccessful(content: Content?, rating: Int?) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                contentRatingAnalyticsEventFactory
                    .createReviewContentSuccessfulSubmissionEventGA4(content, rating)
            )
    }

    // This variant takes an id and a title rather than a Content object, and carries no rating.
    fun trackReviewFBSubmitSuccessful(contentId: String?, bookTitle: String?) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                contentRatingAnalyticsEventFactory
                    .createReviewContentFbSuccessfulSubmissionEventGA4(contentId, bookTitle)
            )
    }

    // The three thank-you page events carry no parameters.
    fun trackReviewThankYouRelatedBooks() {
        analytics.getAnalyticsGA4Event()
            .onNext(
                contentRatingAnalyticsEventFactory
                    .createReviewThankYouRelatedBooksGA4()
            )
    }

    fun trackReviewThankYouReviewBooks() {
        analytics.getAnalyticsGA4Event()
            .onNext(
                contentRatingAnalyticsEventFactory
                    .createReviewThankYouLibraryBooksToReviewEventGA4()
            )
    }

    fun trackReviewThankYouNextReads() {
        analytics.getAnalyticsGA4Event()
            .onNext(
                contentRatingAnalyticsEventFactory
                    .createReviewThankYouNextReadsEventGA4()
            )
    }

    // The rating is a required Int while the id, title and type may be null. The item-details
    // variant below uses the same shape but a different factory method.
    fun trackRateBookWriteReviewPage(
        contentId: String?,
        title: String?,
        type: ContentType?,
        rating: Int
    ) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                contentRatingAnalyticsEventFactory
                    .createRateBookFromWriteReviewPageEventGA4(contentId, title, type, rating)
            )
    }

    fun trackRateBookItemDetails(
        contentId: String?,
        title: String?,
        type: ContentType?,
        rating: Int
    ) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                contentRatingAnalyticsEventFactory
                    .createRateBookFromItemDetailsEventGA4(contentId, title, type, rating)
            )
    }

    // Account creation passes the LoginType enum, while trackSignedIn below takes the login type
    // as a plain String. Callers must convert for the latter.
    fun trackCreatedAccount(loginType: LoginType) {
        analytics.getAnalyticsGA4Event()
            .onNext(fteAnalyticsEventFactory.createCreatedAccountEventGA4(loginType))
    }

    fun trackSignedIn(loginType: String) {
        analytics.getAnalyticsGA4Event()
            .onNext(fteAnalyticsEventFactory.createSignedInEventGA4(loginType))
    }

    fun trackFteSwitchList(listName: String?) {
        analytics.getAnalyticsGA4Event()
            .onNext(fteAnalyticsEventFactory.createFteSwitchListEventGA4(listName))
    }

    // The reading-experience intro skip and finish events carry no data.
    fun trackFteRxFteSkip() {
        analytics.getAnalyticsGA4Event()
            .onNext(fteAnalyticsEventFactory.createFteReadingExperienceFteSkipGA4())
    }

    fun trackFteRxFteFinished() {
        analytics.getAnalyticsGA4Event()
            .onNext(fteAnalyticsEventFactory.createFteReadingExperienceFteFinishedGA4())
    }

    // The content id and title go through unchanged. The save-preview variant that follows has the
    // same shape.
    fun trackFteReadingMenuBuy(contentId: String?, title: String?) {
        analytics.getAnalyticsGA4Event()
            .onNext(fteAnalyticsEventFactory.createFteReadingMenuBuyEventGA4(contentId, title))
    }

    fun trackFteReadingMenuSavePreview(contentId: String?, title: String?) {
        analytics.getAnalyticsGA4Event()
            .onNext(fteAnalyticsEventFactory.createFteReadingMenuSavePreviewEventGA4(contentId, title))
    }

    // Only the buy exit variant also takes a ContentType, nullable and passed as the enum.
    fun trackFteExitPreviewBuy(contentId: String?, title: String?, type: ContentType?) {
        analytics.getAnalyticsGA4Event()
            .onNext(fteAnalyticsEventFactory.createFteExitPreviewBuyEventGA4(contentId, title, type))
    }

    fun trackFteExitPreviewSavePreview(contentId: String?, title: String?) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                fteAnalyticsEventFactory
                    .createFteExitPreviewSavePreviewEventGA4(contentId, title)
            )
    }

    // Unlike trackFteExitPreviewBuy, the content type here is a non-null String, so callers
    // convert it before calling.
    fun trackFteExitPreviewDismiss(contentId: String?, title: String?, contentType: String) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                fteAnalyticsEventFactory
                    .createFteExitPreviewDismissEventGA4(contentId, title, contentType)
            )
    }

    // The provider string is required. The Facebook collision method below mirrors this one
    // through its own factory method.
    fun trackFTEGoogleSignInAccountCollision(provider: String) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                fteAnalyticsEventFactory
                    .createFteGoogleSignInAccountCollisionEventGA4(provider)
            )
    }

    fun trackGoogleSignInError() {
        analytics.getAnalyticsGA4Event()
            .onNext(fteAnalyticsEventFactory.createFteGoogleSignInErrorEventGA4())
    }

    fun trackFTEFacebookSignInAccountCollision(provider: String) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                fteAnalyticsEventFactory
                    .createFteFacebookSignInAccountCollisionEventGA4(provider)
            )
    }

    fun trackFteFacebookSignInError() {
        analytics.getAnalyticsGA4Event()
            .onNext(fteAnalyticsEventFactory.createFteFacebookSignInErrorEventGA4())
    }

    // A null widget type is reported under the name "unknown". Otherwise the type's analyticsName
    // is asserted non-null with !!, so a type whose name is null throws here instead of emitting.
    fun trackWidgetAdded(type: WidgetType?) {
        val widgetName = if (type == null) "unknown" else type.analyticsName!!
        analytics.getAnalyticsGA4Event()
            .onNext(widgetAnalyticsEventFactory.createWidgetAddEventGA4(widgetName))
    }

    // Uses the same name mapping as trackWidgetAdded, but sends a remove event.
    fun trackWidgetRemoved(type: WidgetType?) {
        val widgetName = if (type == null) "unknown" else type.analyticsName!!
        analytics.getAnalyticsGA4Event()
            .onNext(widgetAnalyticsEventFactory.createWidgetRemoveEventGA4(widgetName))
    }

    // The action string is sent as given, null included.
    fun trackWidgetAction(action: String?) {
        analytics.getAnalyticsGA4Event()
            .onNext(widgetAnalyticsEventFactory.createWidgetActionEventGA4(action))
    }

    // The time since the previous sync is read at call time from the application component's
    // librarySyncManager rather than from an injected dependency, so the app component must be
    // available when this runs. The value is divided by 1000 before it is sent with the origin.
    fun trackManualSync(origin: Origin?) {
        val timeSincePrevSync = Application.getAppComponent().librarySyncManager()
            .timeSincePrevSync / 1000
        analytics.getAnalyticsGA4Event()
            .onNext(
                syncAnalyticsEventFactory
                    .createManualSyncEventGA4(origin, timeSincePrevSync)
            )
    }

    // ContentTypeText combines the content type with the isAudiobook flag into the text the event
    // carries, so an audiobook can be labelled differently from its plain ContentType.
    fun trackKoboSuperPointsUpgradeToVip(
        contentId: String?, type: ContentType?, isAudiobook: Boolean
    ) {
        val contentType = ContentTypeText(type, isAudiobook).contentType
        analytics.getAnalyticsGA4Event()
            .onNext(
                superPointsAnalyticsEventFactory.
                createKoboSuperPointsUpgradeToVipEventGA4(contentId, contentType)
            )
    }

    // Builds the content-type text the same way as the VIP upgrade method, then sends a redeem
    // event.
    fun trackKoboSuperPointsRedeem(contentId: String?, type: ContentType?, isAudiobook: Boolean
    ) {
        val contentType = ContentTypeText(type, isAudiobook).contentType
        analytics.getAnalyticsGA4Event()
            .onNext(
                superPointsAnalyticsEventFactory.createSuperPointsRedeemEventGA4(
                contentId, contentType
            )
            )
    }

    // The origin is nullable, and Kotlin's toString() on a null reference gives the text "null",
    // so a missing origin is sent as that word rather than skipped.
    fun trackGoToSubscriptionLandingPageEvent(origin: Origin?) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                subscriptionAnalyticsEventFactory.createGoToSubscriptionLandingPageEventGA4(
                    origin.toString()
                )
            )
    }

    // Both values are fixed here. Callers cannot vary the action or audience text of this event.
    fun trackNonSubscriberPopupDismissEvent() {
        analytics.getAnalyticsGA4Event()
            .onNext(
                subscriptionAnalyticsEventFactory.createNonSubscriberPopupDismissEventGA4(
                    "Dismiss",
                    "NonSubscriber"
                )
            )
    }

    // Unlike the landing-page method, the origin here is non-null, so its text is always that of a
    // real Origin value.
    fun trackGoToSubscriptionsPlanPageEvent(origin: Origin) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                subscriptionAnalyticsEventFactory
                    .createGoToSubscriptionsPlanPageEventGA4(
                        origin.toString()
                    )
            )
    }

    fun trackSocialAccountLinked() {
        analytics.getAnalyticsGA4Event()
            .onNext(sharingAnalyticsEventFactory.createSocialAccountLinkedEventGA4())
    }

    fun trackShareBook(isFacebook: Boolean, contentId: String?) {
        val analyticsGA4Event = if (isFacebook) {
            sharingAnalyticsEventFactory.createShareBookEventGA4(contentId)
        } else {
            sharingAnalyticsEventFactory.createShareBookEventGA4(contentId)
        }
        analytics.getAnalyticsGA4Event().onNext(analyticsGA4Event)
    }

    fun trackSignedOut() {
        analytics.getAnalyticsGA4Event()
            .onNext(settingsAnalyticsEventFactory.createSignedOutEventGA4())
    }

    // The Boolean becomes one of two status strings, for example true gives "OptIn". Both states
    // go through the same factory method.
    fun trackAnalyticsOptIn(isOptedIn: Boolean) {
        val optInStatus = if (isOptedIn) "OptIn" else "OptOut"
        analytics.getAnalyticsGA4Event()
            .onNext(settingsAnalyticsEventFactory.createTrackingOptOutEventGA4(optInStatus))
    }

    // Only the content id is forwarded. The event type is fixed by the factory method.
    fun trackRxEndOfPreviewBuy(contentId: String?) {
        analytics.getAnalyticsGA4Event()
            .onNext(rxAnalyticsEventFactory.createEndOfPreviewBuyEventGA4(contentId))
    }

    // The campaign id itself is not sent. Only the category worked out by getPushNotificationType
    // reaches the event.
    fun trackPushNotificationSent(campaignId: String) {
        val pushNotificationType = getPushNotificationType(campaignId)
        analytics.getAnalyticsGA4Event()
            .onNext(
                pushNotificationEvevntFactory.createNotificationSentEventGA4(
                    pushNotificationType
                )
            )
    }

    fun trackPushNotificationOpened(campaignId: String) {
        val pushNotificationType = getPushNotificationType(campaignId)
        analytics.getAnalyticsGA4Event()
            .onNext(
                pushNotificationEvevntFactory.createNotificationOpenedEventGA4(
                    pushNotificationType
                )
            )
    }

    // Unlike sent and opened, the campaign id may be null here. getPushNotificationType maps null
    // to "None".
    fun trackPushNotificationDismissed(campaignId: String?) {
        val pushNotificationType = getPushNotificationType(campaignId)
        analytics.getAnalyticsGA4Event()
            .onNext(
                pushNotificationEvevntFactory.createNotificationDismissedEventGA4(
                    pushNotificationType
                )
            )
    }

    // Compares the id against "accountCredited" ignoring case, so "AccountCredited" or
    // "ACCOUNTCREDITED" gives "NewCreditReminder". Any other id, including null, gives "None",
    // because equals with a null argument is false.
    private fun getPushNotificationType(campaignId: String?) =
        if ("accountCredited".equals(campaignId, true)) "NewCreditReminder" else "None"


    // The four fresh-installation notification events differ only in factory method. Each maps the
    // anonymous flag through getFreshInstallationTypeValue first.
    fun trackFreshInstallationNotificationSent(isAnonymous: Boolean) {
        val freshInstallationTypeValue = getFreshInstallationTypeValue(isAnonymous)
        analytics.getAnalyticsGA4Event()
            .onNext(
                localNotificationEventFactory.createUserAuthenticationNotificationSentEventGA4(
                    freshInstallationTypeValue
                )
            )
    }

    // Maps true to "OneHourAnonymous" and false to "OneHourNewAccount". No other values are
    // possible.
    private fun getFreshInstallationTypeValue(isAnonymous: Boolean) =
        if (isAnonymous) "OneHourAnonymous" else "OneHourNewAccount"

    fun trackFreshInstallationNotificationOpened(isAnonymous: Boolean) {
        val freshInstallationTypeValue = getFreshInstallationTypeValue(isAnonymous)
        analytics.getAnalyticsGA4Event()
            .onNext(
                localNotificationEventFactory
                    .createUserAuthenticationNotificationOpenedEventGA4(freshInstallationTypeValue)
            )
    }

    fun trackFreshInstallationNotificationDismissed(isAnonymous: Boolean) {
        val freshInstallationTypeValue = getFreshInstallationTypeValue(isAnonymous)
        analytics.getAnalyticsGA4Event()
            .onNext(
                localNotificationEventFactory
                    .createUserAuthenticationNotificationDismissedEventGA4(freshInstallationTypeValue)
            )
    }

    fun trackFreshInstallationNotificationQualified(isAnonymous: Boolean) {
        val freshInstallationTypeValue = getFreshInstallationTypeValue(isAnonymous)
        analytics.getAnalyticsGA4Event()
            .onNext(
                localNotificationEventFactory
                    .createNotificationQualifiedEventGA4(freshInstallationTypeValue)
            )
    }

    // The list arrives untyped and is cast to a list of androidx Pair entries. Because of type
    // erasure only the list type is checked at runtime, so callers must fill it with Pair objects
    // or the factory may fail when it reads the entries.
    fun trackContentRemove(paramsList: ArrayList<*>, actionType: RemoveActionType) {
        when (actionType) {
            // Archive and Delete use separate factory methods but receive the same cast list.
            RemoveActionType.Archive ->
                analytics.getAnalyticsGA4Event()
                    .onNext(
                        libraryAnalyticsEventFactory
                            .createRemoveContentArchiveEventGA4(paramsList as ArrayList<Pair<*, *>>)
                    )
            RemoveActionType.Delete ->
                analytics.getAnalyticsGA4Event()
                    .onNext(
                        libraryAnalyticsEventFactory
                            .createRemoveContentDeleteEventGA4(paramsList as ArrayList<Pair<*, *>>)
                    )
            // FromHome maps to the remove-from-recent event. Any action type not matched above
            // falls to the empty else branch and sends nothing.
            RemoveActionType.FromHome ->
                analytics.getAnalyticsGA4Event()
                    .onNext(
                        libraryAnalyticsEventFactory
                            .createRemoveContentFromRecentGA4(paramsList as ArrayList<Pair<*, *>>)
                    )
            else -> {}
        }
    }

    // Uses the same erased cast as trackContentRemove, so the elements must already be androidx
    // Pair instances.
    fun trackDownloadContent(params: ArrayList<*>) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                libraryAnalyticsEventFactory.createContentDownloadEventGA4(params as ArrayList<Pair<*, *>>)
            )
    }

    // Here the list is cast to List rather than ArrayList. This is the same factory method
    // trackItemClicked uses, so both paths build the same kind of event.
    fun trackLibraryItemClicked(params: ArrayList<*>) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                libraryAnalyticsEventFactory.createItemClickedEventGA4(params as List<Pair<*, *>>)
            )
    }

    // The array of pairs goes to the factory as is, with no cast, because its element type is
    // already declared.
    fun trackCarouselClicked(params: Array<Pair<*, *>>) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                libraryAnalyticsEventFactory
                    .createHomeItemClickedEventGA4(params)
            )
    }

    // The event's own parameters are turned into a list so they match the List parameter of
    // createItemClickedEventGA4, the same method trackLibraryItemClicked calls.
    fun trackItemClicked(itemClickedEvent: ItemClickedEvent) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                libraryAnalyticsEventFactory
                    .createItemClickedEventGA4(itemClickedEvent.createFirebaseAnalyticsParams().toList())
            )
    }

    fun trackDownloadAll() {
        analytics.getAnalyticsGA4Event()
            .onNext(libraryAnalyticsEventFactory.createDownloadAllEventGA4())
    }

    // A sideloaded book is reported by id and name, either of which may be null.
    fun trackSideloadedContent(bookId: String?, bookName: String?) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                libraryAnalyticsEventFactory.createSideloadEventGA4(bookId, bookName)
            )
    }

    // Sort types whose analyticsSortTypeId is zero or negative are skipped entirely, since that id
    // is used as a string resource id on the next line.
    fun trackLibrarySortOrder(type: SortType, viewType: String?) {
        if (type.analyticsSortTypeId <= 0) return
        // The resource is resolved through the application context, so the sort name sent is the
        // string for the device's current locale rather than a fixed key.
        val sortName = Application.getContext().getString(type.analyticsSortTypeId)
        analytics.getAnalyticsGA4Event()
            .onNext(
                libraryAnalyticsEventFactory.createLibrarySortEventGA4(
                    sortName, viewType
                )
            )
    }

    // A pass-through: the caller supplies the complete menu event.
    fun trackMenuClicked(analyticsGA4Event: AnalyticsGA4Event) {
        analytics.getAnalyticsGA4Event().onNext(analyticsGA4Event)
    }

    // Progress here is a nullable Long, while trackMarkAsUnread takes a nullable Double. Each
    // matches its own factory method.
    fun trackMarkAsFinished(
        origin: Origin, itemId: String?, progress: Long?,
        type: ContentType?
    ) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                libraryAnalyticsEventFactory
                    .createMarkAsFinishedEventGA4(origin, itemId, progress, type)
            )
    }

    // Only the position of the bundled item is sent.
    fun trackBundledItemClick(position: Int) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                libraryAnalyticsEventFactory
                    .createAllItemsBundledItemEventGA4(position)
            )
    }

    fun trackFilterSelected(filterType: String, origin: String) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                libraryAnalyticsEventFactory
                    .createFilterSelectedEventGA4(filterType, origin)
            )
    }

    // The origin is required but the screen name, item id, progress and type may all be null, and
    // each is forwarded unchanged.
    fun trackMarkAsUnread(
        itemId: String?, progress: Double?, origin: Origin,
        screenName: String?, type: ContentType?
    ) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                libraryAnalyticsEventFactory
                    .createMarkAsUnreadEventGA4(itemId, progress, origin, screenName, type)
            )
    }

    fun trackAddToCollection(
        itemId: String?, origin: Origin,
        screenName: String?, type: ContentType?
    ) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                libraryAnalyticsEventFactory
                    .createAddToCollectionEventGA4(itemId, origin, screenName, type)
            )
    }

    // The sort type is turned into its analytics string by analyticsHelper, not by the
    // string-resource lookup that trackLibrarySortOrder uses, so the two methods can report
    // different text for the same sort.
    fun trackGoToTop(sortType: SortType) {
        val analyticsSortTypeString = analyticsHelper.getAnalyticsSortTypeString(sortType)
        analytics.getAnalyticsGA4Event()
            .onNext(
                libraryAnalyticsEventFactory
                    .createGoToTopEventGA4(analyticsSortTypeString)
            )
    }

    // A null page view gives a null view type, which is still sent rather than skipped.
    fun trackQuickScrollDrag(view: AnalyticsPageView?) {
        val viewType = view?.viewType
        analytics.getAnalyticsGA4Event()
            .onNext(
                libraryAnalyticsEventFactory
                    .createQuickScrollDragEventGA4(viewType)
            )
    }

    // Uses the same erased list cast as the other list-based library events.
    fun trackFailedDownloadEvent(params: ArrayList<*>) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                libraryAnalyticsEventFactory
                    .createFailedDownloadEventGA4(params as ArrayList<Pair<*, *>>)
            )
    }

    fun trackPauseDownloadEvent(
        origin: String, contentId: String?, bookType: String?, size: String?, onWifi: String?,
        type: ContentType?
    ) {
        // The audiobook flag is fixed at false here, so the content-type text comes from the
        // ContentType alone.
        val contentType = ContentTypeText(type, false).contentType

        analytics.getAnalyticsGA4Event().onNext(
            libraryAnalyticsEventFactory
                .createPauseDownloadEventGA4(origin, contentId, bookType, size, onWifi, contentType)
        )
    }

    // Every field arrives as a String, including the online and signed-in flags, so callers choose
    // their text form.
    fun trackWishlistRemove(
        contentId: String?, origin: String?, bookType: String?, isOnline: String?, isSignedIn: String?
    ) {
        analytics.getAnalyticsGA4Event().onNext(
            libraryAnalyticsEventFactory.createRemoveFromWishlistGA4(contentId, origin, bookType, isOnline, isSignedIn)
        )
    }

    // The display-type change and the display type on app start use separate factory methods with
    // the same single String argument.
    fun trackLibraryDisplayTypeChanged(libraryViewType: String) {
        analytics.getAnalyticsGA4Event().onNext(
            libraryAnalyticsEventFactory.createLibraryDisplayTypeChangedGA4(libraryViewType)
        )
    }

    fun trackLibraryDisplayTypeOnAppStart(libraryViewType: String) {
        analytics.getAnalyticsGA4Event().onNext(
            libraryAnalyticsEventFactory.createLibraryDisplayTypeOnAppStartGA4(libraryViewType)
        )
    }

    // A null item sends nothing. Otherwise the monetization text and the content-type text are
    // built from the item, and the origin is always ITEM_DETAILS.
    fun trackKoboPlusBookAddedToLibrary(item: LibraryItem?) {
        item ?: return
        val monetization = MonetizationText(item).monetization
        val contentType = ContentTypeText(item.content.type, false).contentType

        analytics.getAnalyticsGA4Event().onNext(
            libraryAnalyticsEventFactory.createAddKoboPlusEBooksGA4(
                item.id, item.content.title, monetization, contentType, Origin.ITEM_DETAILS.toString()
            )
        )
    }

    // Follows the same steps as the e-book variant but calls the audiobook factory method. The
    // content-type text still passes false for the audiobook flag.
    fun trackKoboPlusAudioBookAddedToLibrary(item: LibraryItem?) {
        item ?: return
        val monetization = MonetizationText(item).monetization
        val contentType = ContentTypeText(item.content.type, false).contentType

        analytics.getAnalyticsGA4Event().onNext(
            libraryAnalyticsEventFactory.createAddKoboPlusAudioBooksGA4(
                item.id, item.content.title, monetization, contentType, Origin.ITEM_DETAILS.toString()
            )
        )
    }

    // A null holder sends nothing. The id, the content-type text and the list position go to the
    // factory.
    fun trackWishListItem(chi: ContentHolderInterface?, position: Int) {
        chi ?: return
        val contentType = ContentTypeText(chi.content.type, false).contentType

        analytics.getAnalyticsGA4Event().onNext(
            libraryAnalyticsEventFactory.createWishListItemGA4(chi.id, contentType, position)
        )
    }

    // The KoboPlus events from here down to the content-type filter each forward one or two caller
    // values unchanged.
    fun trackKPDBrowseCategoryEvent(category: String?) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                koboPlusAnalyticsEventsFactory.createBrowseCategoryEventGA4(category)
            )
    }

    fun trackViewListItemsAndRecommendedEvent(listName: String?, isSubscribed: Boolean) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                koboPlusAnalyticsEventsFactory
                    .createViewListItemsAndRecommendedEventGA4(listName, isSubscribed)
            )
    }

    fun trackKPDFAQClickedEvent() {
        analytics.getAnalyticsGA4Event()
            .onNext(koboPlusAnalyticsEventsFactory.createFAQClickedEventGA4())
    }

    fun trackKPDLanguageFilterEvent(language: String?) {
        analytics.getAnalyticsGA4Event()
            .onNext(koboPlusAnalyticsEventsFactory.createLanguageFilterEventGA4(language))
    }

    fun trackKPDSortByEvent(sortBy: String?) {
        analytics.getAnalyticsGA4Event()
            .onNext(koboPlusAnalyticsEventsFactory.createSortByEvenGA4(sortBy))
    }

    // Besides the content type, this event records whether the user is an active subscriber, as
    // the caller reports it.
    fun trackKPDContentTypeFilterEvent(contentType: String?, isActiveSubscriber: Boolean) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                koboPlusAnalyticsEventsFactory.createContentTypeFilterEventGA4(
                    contentType,
                    isActiveSubscriber
                )
            )
    }

    fun trackDismissHelpPurchaseDialog() {
        analytics.getAnalyticsGA4Event()
            .onNext(storeAnalyticsEventFactory.createDismissPurchaseHelpDialogEventGA4())
    }

    // The factory receives the fixed HOME origin text, then the list id before the list name, an
    // order that differs from this method's own parameters.
    fun trackClickMoreHomeCarousel(listName: String?, listId: String?) {
        analytics.getAnalyticsGA4Event().onNext(
            storeAnalyticsEventFactory
                .createMoreClickedHomeEventGA4(Origin.HOME.toString(), listId, listName)
        )
    }

    fun trackCrossSellClickedEvent(contentType: String) {
        analytics.getAnalyticsGA4Event()
            .onNext(storeAnalyticsEventFactory.createCrossSellClickedEventGA4(contentType))
    }

    // The preview add is reported from the content id and title alone. trackAddFreeContent handles
    // previews that arrive as library items.
    fun trackAddPreview(contentId: String?, title: String?) {
        analytics.getAnalyticsGA4Event()
            .onNext(storeAnalyticsEventFactory.createAddPreviewEventGA4(contentId, title))
    }

    // A null item sends nothing. The branches are tested in order, so a preview is always reported
    // as a preview even when its type is Volume.
    fun trackAddFreeContent(item: LibraryItem?) {
        item ?: return
        val monetization = MonetizationText(item).monetization
        val event = when {
            item.isPreview -> storeAnalyticsEventFactory.createAddFreeContentPreviewEventGA4(
                item.id,
                item.content.title,
                monetization,
                Origin.NOT_APPLICABLE.toString()
            )
            // Reached only for non-preview items. A Volume becomes a free book event. Every other
            // type, including any non-audio type, falls through to the audiobook event in the else
            // branch.
            item.content.type == ContentType.Volume -> storeAnalyticsEventFactory.createAddFreeContentBookEventGA4(
                item.id,
                item.content.title,
                monetization,
                Origin.NOT_APPLICABLE.toString()
            )
            else -> storeAnalyticsEventFactory.createAddFreeContentAudiobookEventGA4(
                item.id,
                item.content.title,
                monetization,
                Origin.NOT_APPLICABLE.toString()
            )
        }
        analytics.getAnalyticsGA4Event().onNext(event)
    }

    // Same fields as the free-content events, with the origin fixed to NOT_APPLICABLE, but no
    // preview or type branching.
    fun trackKoboPlusBooks(item: LibraryItem?) {
        item ?: return
        val monetization = MonetizationText(item).monetization
        val event = storeAnalyticsEventFactory.createKoboPLusContentBookEventGA4(
                item.id,
                item.content.title,
                monetization,
                Origin.NOT_APPLICABLE.toString()
            )
        analytics.getAnalyticsGA4Event().onNext(event)
    }

    fun trackKoboPlusAudioBooks(item: LibraryItem?) {
        item ?: return
        val monetization = MonetizationText(item).monetization
        val event = storeAnalyticsEventFactory.createKoboPlusContentAudiobookEventGA4(
            item.id,
            item.content.title,
            monetization,
            Origin.NOT_APPLICABLE.toString()
        )
        analytics.getAnalyticsGA4Event().onNext(event)
    }

    fun trackPageView(pageView: AnalyticsPageView) {
        analytics.getAnalyticsGA4Event()
            .onNext(pageViewEventFactory.createPageView(pageView))
    }

    // Returns at once. The event is built and sent later on an io-scheduler thread, so it may
    // reach the stream after events sent synchronously afterwards. Errors go to
    // RxHelper.errorAction tagged with this class's simple name, and success does nothing.
    fun trackItemDetails(chi: ContentHolderInterface?) {
        // Price lookup runs off the main thread
        Completable.fromAction {
            trackItemDetailsView(chi)
        }.subscribeOn(Schedulers.io())
            .subscribe(
                { Unit },
                RxHelper.errorAction(
                    GA4Analytics::class.simpleName!!,
                    "Error in item details GA4 Event"
                )
            )
    }

    // Works even with a null holder: the id, title and type all become null, and the price lookup
    // is still made with a null id.
    private fun trackItemDetailsView(chi: ContentHolderInterface?) {
        val id = chi?.id
        val title = chi?.content?.title
        val type = chi?.content?.type
        val contentType = ContentTypeText(type, false).contentType

        // This is the blocking lookup that trackItemDetails moves off the calling thread.
        val price = priceProvider.getPriceByContentId(id)
        // determinePrice picks the discounted or default amount. When no price is found, dbPrice
        // stays null.
        val dbPrice = price?.let { determinePrice(it) }
        // The currency always comes from defaultCurrency, even when determinePrice returns the
        // discounted amount.
        val currancyCode = price?.defaultCurrency

        // Calling toString() on a null dbPrice gives the text "null", so a missing price still
        // produces an event with that string as its value.
        analytics.getAnalyticsGA4Event().onNext(
            itemDetailsAnalyticsEventFactory.createItemDetailsView(
                id, currancyCode, dbPrice.toString(), title, contentType
            )
        )
    }

    // Uses the same async pattern as trackItemDetails, including the same error message text, but
    // runs trackWishlist instead.
    fun trackWishlistFromAnonRx(chi: ContentHolderInterface?) {
        Completable.fromAction {
            trackWishlist(chi)
        }.subscribeOn(Schedulers.io())
            .subscribe(
                { Unit },
                RxHelper.errorAction(
                    GA4Analytics::class.simpleName!!,
                    "Error in item details GA4 Event"
                )
            )
    }

    // The order summary is required, but every field read from it goes through safe calls, so any
    // missing product or price info becomes null in the event.
    fun trackCheckout(orderSummary: OrderSummary) {
        //ecommerce
        val id = orderSummary.productInfo?.productId
        val title = orderSummary.productInfo?.title
        val type = orderSummary.productInfo?.type
        // Price and currency come from the purchase quote, not from productInfo, so a summary with
        // product info but no quote still emits with a null price.
        val price = orderSummary.purchaseQuote?.productPriceInfo?.totalSellPrice
        val currencyCode = orderSummary.purchaseQuote?.productPriceInfo?.currencyCode

        analytics.getAnalyticsGA4Event().onNext(
            googlePlayBillingAnalyticsEventFactory.createStoreCheckoutEventGA4(
                id,
                title,
                type,
                price,
                currencyCode
            )
        )
    }

    // A null summary sends nothing. A non-null summary always produces the GA4 purchase event,
    // whatever its fields hold.
    fun trackPurchase(summary: OrderSummary?) {
        summary ?: return
        val id = summary.productInfo?.productId
        val title = summary.productInfo?.title
        val type = summary.productInfo?.type
        val price = summary.purchaseQuote?.productPriceInfo?.totalSellPrice
        val currencyCode = summary.purchaseQuote?.productPriceInfo?.currencyCode

        //ecommerce
        analytics.getAnalyticsGA4Event().onNext(
            googlePlayBillingAnalyticsEventFactory.createStorePurchaseEventGA4(
                id,
                title,
                type,
                price,
                currencyCode
            )
        )

        // The AnalyticsRat report is sent only when the id, price, purchase id and currency are
        // all present. For example, a summary with a null currency emits the GA4 event but makes
        // no report to analyticsRat.
        if (id != null && price != null && summary.purchaseId != null && currencyCode != null) {
            analyticsRat.trackRatPurchaseCompleted(
                id, summary.purchaseId!!, price, currencyCode
            )
        }
    }

    // Used by both item-details and wishlist tracking. The discounted loveAmount is chosen only
    // when all three checks pass; otherwise the result is defaultAmount.
    fun determinePrice(contentPrice: Price): BigDecimal {
        val loyaltyType = userProvider.getLoyaltyType()
        // Identity comparison is enough for an enum constant. Any loyalty type other than
        // KOBO_LOVE_VIP, including null, makes this false.
        val hasKoboSuperPoints = loyaltyType === LoyaltyType.KOBO_LOVE_VIP
        // For example, a price eligible for the discount with a VIP user on a device where
        // allowKoboLove() is false still returns defaultAmount.
        return if (contentPrice.isEligibleForLoveDiscount && hasKoboSuperPoints && deviceFactory.allowKoboLove()) {
            contentPrice.loveAmount
        } else {
            contentPrice.defaultAmount
        }
    }

    // Mirrors trackItemDetailsView step by step, including the null handling and the "null" price
    // text, but builds the add-to-wishlist event. It runs only through trackWishlistFromAnonRx.
    private fun trackWishlist(chi: ContentHolderInterface?) {
        val id = chi?.id
        val title = chi?.content?.title
        val type = chi?.content?.type
        val contentType = ContentTypeText(type, false).contentType

        val price = priceProvider.getPriceByContentId(id)
        val dbPrice = price?.let { determinePrice(it) }
        val currancyCode = price?.defaultCurrency

        analytics.getAnalyticsGA4Event().onNext(
            libraryAnalyticsEventFactory.createAddToWishlistEventGA4(
                id, currancyCode, dbPrice.toString(), title, contentType
            )
        )
    }

    // The origin is always HOME here, passed as its string. The filter events below pass the HOME
    // enum itself instead.
    fun trackSearchExecutedEvent() {
        analytics.getAnalyticsGA4Event()
            .onNext(
                searchAnalyticsEventsFactory
                    .createSearchExecutedEventGA4("", Origin.HOME.toString())
            )
    }

    // Every search filter event that follows is tagged with the fixed HOME origin, whatever screen
    // the search ran from.
    fun trackSearchApplyFilterEvent(filter: String?) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                searchAnalyticsEventsFactory
                    .createSearchApplyFilterEventGA4(filter, Origin.HOME)
            )
    }

    fun trackSearchLanguageEvent(code: String) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                searchAnalyticsEventsFactory
                    .createSearchLanguageEventGA4(code, Origin.HOME)
            )
    }

    fun trackSearchTypeFilterEvent(type: String) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                searchAnalyticsEventsFactory
                    .createSearchTypeFilterEventGA4(type, Origin.HOME)
            )
    }

    fun trackSearchFormatFilterEvent(format: String) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                searchAnalyticsEventsFactory
                    .createSearchFormatFilterEventGA4(format, Origin.HOME)
            )
    }

    fun trackSearchKoboPlusFilterEvent(isKoboPlus: String) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                searchAnalyticsEventsFactory
                    .createSearchKoboPlusFilterEventGA4(isKoboPlus, Origin.HOME)
            )
    }

    fun trackSearchSortbyFilterEvent(sortType: String) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                searchAnalyticsEventsFactory
                    .createSearchSortbyFilterEventGA4(sortType, Origin.HOME)
            )
    }

    // The factory takes the content id first and the time second, the reverse of this method's
    // parameters.
    fun trackAudiobookDownloadTime(time: Long, contentId: String) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                audiobooksAnalyticsEventFactory.createDownloadTimeEventGa4(
                    contentId,
                    time
                )
            )
    }

    // The home banner and delete-account events that follow forward at most one value each.
    fun trackHomeBannerLearnMoreEvent() {
        analytics.getAnalyticsGA4Event()
            .onNext(homeBannerAnalyticsEventsFactory.createLearnMoreGA4Event())
    }

    fun trackHomeBannerDismissEvent() {
        analytics.getAnalyticsGA4Event()
            .onNext(homeBannerAnalyticsEventsFactory.createDismissGA4Event())
    }

    fun trackDeleteAccountPage() {
        analytics.getAnalyticsGA4Event()
            .onNext(deleteAccountEventsFactory.createDeleteAccountPageGA4Event())
    }

    // The step number is sent as given. No range is enforced here.
    fun trackDeleteAccountContinueTap(step: Int) {
        analytics.getAnalyticsGA4Event()
            .onNext(deleteAccountEventsFactory.createDeleteAccountContinueTapGA4Event(step))
    }

    // A single event covers both outcomes, told apart by the Boolean.
    fun trackDeleteAccountConfirm(isConfirmed: Boolean) {
        analytics.getAnalyticsGA4Event()
            .onNext(deleteAccountEventsFactory.createDeleteAccountConfirmGA4Event(isConfirmed))
    }

    fun trackDeleteAccountCTA() {
        analytics.getAnalyticsGA4Event()
            .onNext(deleteAccountEventsFactory.createDeleteAccountCTAGA4Event())
    }

    // The highlight and note events take color, origin or length as nullable strings and forward
    // them unchanged.
    fun trackCreateHighlightEvent(color: String?, length: String?) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                readingExperienceAnalyticsEventFactory
                    .createCreateHighlightGA4Event(color, length)
            )
    }

    fun trackRemoveHighlightEvent(color: String?, length: String?) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                readingExperienceAnalyticsEventFactory
                    .createRemoveHighlightGA4Event(color, length)
            )
    }

    fun trackCreateNoteEvent(origin: String?, length: String?) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                readingExperienceAnalyticsEventFactory
                    .createCreateNoteGA4Event(origin, length)
            )
    }

    fun trackRemoveNoteEvent() {
        analytics.getAnalyticsGA4Event()
            .onNext(
                readingExperienceAnalyticsEventFactory
                    .createRemoveNoteGA4Event()
            )
    }

    fun trackEditNoteEvent() {
        analytics.getAnalyticsGA4Event()
            .onNext(
                readingExperienceAnalyticsEventFactory
                    .createEditNoteGA4Event()
            )
    }

    fun trackOpenReadingSettingsMenuScrubberUsed() {
        analytics.getAnalyticsGA4Event()
            .onNext(
                readingExperienceAnalyticsEventFactory
                    .createOpenReadingSettingsMenuScrubberUsedGA4Event()
            )
    }

    fun trackOpenReadingSettingsMenuScrubberArrows(source: String?) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                readingExperienceAnalyticsEventFactory
                    .createOpenReadingSettingsMenuScrubberArrowsGA4Event(source)
            )
    }

    fun trackOpenReadingSettingsMenuScrubberBreadcrumbs() {
        analytics.getAnalyticsGA4Event()
            .onNext(
                readingExperienceAnalyticsEventFactory
                    .createOpenReadingSettingsMenuScrubberBreadcrumbsGA4Event()
            )
    }

    fun trackEndOfPreviewReached() {
        analytics.getAnalyticsGA4Event()
            .onNext(
                readingExperienceAnalyticsEventFactory
                    .createEndOfPreviewReachedGA4Event()
            )
    }

    fun trackReadingThemeChanged(theme: String?) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                readingExperienceAnalyticsEventFactory
                    .createReadingThemeChangeGA4Event(theme)
            )
    }

    // The copied text itself is forwarded to the factory, null included.
    fun trackCopyText(text: String?) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                readingExperienceAnalyticsEventFactory
                    .createCopyTextGA4Event(text)
            )
    }

    fun trackAnnotationsListTapped(source: String?) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                readingExperienceAnalyticsEventFactory
                    .createAnnotationsListTappedGA4Event(source)
            )
    }

    fun trackMultiColumnView(source: String?) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                readingExperienceAnalyticsEventFactory
                    .createMultiColumnViewGA4Event(source)
            )
    }

    fun trackBrightnessChange() {
        analytics.getAnalyticsGA4Event()
            .onNext(readingExperienceAnalyticsEventFactory.createBrightnessChangeGA4Event())
    }

    // The landscape flag and the book format go to the factory together. The format must be a
    // non-null String.
    fun trackOrientationLock(isLandscape: Boolean, bookFormat: String) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                readingExperienceAnalyticsEventFactory
                    .createOrientationLockGA4Event(isLandscape, bookFormat)
            )
    }

    // This is separate from trackDictionaryLookup higher up: it sends a locale and a type rather
    // than the looked-up word.
    fun trackDictionaryLookupEvent(locale: String?, type: String?) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                readingExperienceAnalyticsEventFactory
                    .createDictionaryLookupGA4Event(locale, type)
            )
    }

    fun trackDictionaryDownloadEvent(locale: String?, type: String?) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                readingExperienceAnalyticsEventFactory
                    .createDictionaryDownloadGA4Event(locale, type)
            )
    }

    fun trackEPDShopifyReaderEvent() {
        analytics.getAnalyticsGA4Event()
            .onNext(
                epdShopifyAnalyticsEventsFactory
                    .createShopifyReaderGA4Event()
            )
    }

    fun trackEPDWhyReadingEvent() {
        analytics.getAnalyticsGA4Event()
            .onNext(
                epdShopifyAnalyticsEventsFactory
                    .createShopifyWhyReadingGA4Event()
            )
    }

    // Facebook and non-Facebook annotation shares use different factory methods, so the platform
    // is part of the event type rather than a parameter.
    fun trackShareAnnotation(isFacebook: Boolean) {
        val analyticsGA4Event = if (isFacebook) {
            sharingAnalyticsEventFactory.createShareAnnotationFacebookEvent()
        } else {
            sharingAnalyticsEventFactory.createShareAnnotationEvent()
        }
        analytics.getAnalyticsGA4Event().onNext(analyticsGA4Event)
    }

    // The annotation sort and filter events each forward one nullable string to their own factory
    // method.
    fun trackAnnotationColorFilter(color: String?) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                annotationsSortAndFilterAnalyticsEventsFactory
                    .createAnnotationColorFilterGA4Event(color)
            )
    }

    fun trackAnnotationTypeFilter(type: String?) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                annotationsSortAndFilterAnalyticsEventsFactory
                    .createAnnotationTypeFilterGA4Event(type)
            )
    }

    fun trackAnnotationShowResult(result: String?) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                annotationsSortAndFilterAnalyticsEventsFactory
                    .createAnnotationShowFilterGA4Event(result)
            )
    }

    fun trackAnnotationClearFilters(source: String?) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                annotationsSortAndFilterAnalyticsEventsFactory
                    .createAnnotationClearAllGA4Event(source)
            )
    }

    fun trackAnnotationSortBy(sortBy: String?) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                annotationsSortAndFilterAnalyticsEventsFactory
                    .createAnnotationSortBy4Event(sortBy)
            )
    }

    // Only the origin enum is passed. The enter-store event is fixed by the factory method.
    fun trackEcommerceEvent(origin: Origin) {
        analytics.getAnalyticsGA4Event()
            .onNext(
                ecommerceEventsFactory.createEnterStoreGA4Event(origin)
            )
    }

    // The margin, justification and line-spacing events each forward a single nullable string
    // setting.
    fun trackMarginChangedEvent(margin: String?) {
        analytics.getAnalyticsGA4Event().onNext(
            readingExperienceAnalyticsEventFactory.createMarginChangedGA4Event(margin)
        )
    }

    fun trackJustificationChanged(justification: String?) {
        analytics.getAnalyticsGA4Event().onNext(
            readingExperienceAnalyticsEventFactory.createJustificationChangedGA4Event(justification)
        )
    }

    fun trackLineSpacingChanged(lineSpacing: String?) {
        analytics.getAnalyticsGA4Event().onNext(
            readingExperienceAnalyticsEventFactory.createLineSpacingChangedGA4Event(lineSpacing)
        )
    }

    fun trackReportAProblem() {
        analytics.getAnalyticsGA4Event().onNext(
            readingExperienceAnalyticsEventFactory.createReportAProblemGA4Event()
        )
    }

    // Unlike the other reading settings, the value here is a non-null String.
    fun trackVolumeKeyPaging(value: String) {
        analytics.getAnalyticsGA4Event().onNext(
            readingExperienceAnalyticsEventFactory.createVolumeKeyPagingGA4Event(value)
        )
    }

}

/**
 * Every emission in this class reads the stream through this file-private extension. Changing
 * which stream events go to would only mean changing this line.
 */
private fun GAFirebaseAnalytics.getAnalyticsGA4Event() = analyticsGA4Event
