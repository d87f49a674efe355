/*
 * Records user actions and screens for analytics by turning each app-level call into an event from
 * an injected factory plus a set of key–value attributes, then forwarding both to
 * AnalyticsService. Most public methods build their event first, assemble attributes either as
 * Pair objects or as attribute objects rendered with print(), and resolve the service through the
 * Provider and dagger Lazy chain at the moment of sending. Some methods also report to
 * UserTracking, to a second tracker or to mAnalyticsRat, and a few compute the event or page view
 * from their inputs before sending. Every field is final and set once in the constructor, so the
 * class keeps no state of its own beyond those references.
 */
package com.mirivio.android.analytics;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.attrs.AnalyticsAttributes;
import com.mirivio.android.analytics.attrs.ContentTypeAttr;
import com.mirivio.android.analytics.attrs.IsOnlineAttr;
import com.mirivio.android.analytics.attrs.MonetizationAttr;
import com.mirivio.android.analytics.attrs.OriginAttr;
import com.mirivio.android.analytics.attrs.ScreenAttr;
import com.mirivio.android.analytics.attrs.ViewTypeAttr;
import com.mirivio.android.analytics.attrs.VolumeIdAttr;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.FailedToOpenBookCause;
import com.mirivio.android.analytics.constants.enums.ItemClickedOrigin;
import com.mirivio.android.analytics.constants.enums.LoginType;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.analytics.constants.enums.SignOutOrigin;
import com.mirivio.android.analytics.constants.events.AnalyticsEvent;
import com.mirivio.android.analytics.constants.events.AndroidAutoAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.AnnotationsSortAndFilterAnalyticsEventsFactory;
import com.mirivio.android.analytics.constants.events.AppFeedbackAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.AppRateAndReviewDialogEventFactory;
import com.mirivio.android.analytics.constants.events.AppRatingAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.AppStartAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.BigDataAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.ContentRatingAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.DeleteAccountEventsFactory;
import com.mirivio.android.analytics.constants.events.EPDShopifyAnalyticsEventsFactory;
import com.mirivio.android.analytics.constants.events.EcommerceEventsFactory;
import com.mirivio.android.analytics.constants.events.FteAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.HomeAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.ItemDetailsAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.KoboPlusAnalyticsEventsFactory;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.LocalNotificationEventFactory;
import com.mirivio.android.analytics.constants.events.PushNotificationEvevntFactory;
import com.mirivio.android.analytics.constants.events.ReadingExperienceAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.RecommendationsAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.RxAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.SearchAnalyticsEventsFactory;
import com.mirivio.android.analytics.constants.events.SettingsAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.SharingAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.StoreAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.SubscriptionAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.SuperPointsAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.SyncAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.WidgetAnalyticsEventFactory;
import com.mirivio.android.analytics.rat.AnalyticsRat;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.fcm.notificationsResponsys.UserTrackingResponsys;
import com.mirivio.android.reading.epub3.transitions.PageTransitionType;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.UserTracking;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.web.URIParser;
import com.mirivio.android.widget.WidgetType;

import dagger.Lazy;

import javax.inject.Provider;

/**
 * Entry point for tracking analytics events and page views. Events are created by the
 * XXXAnalyticsEventFactory classes and their optional attributes are collected through
 * {@link AnalyticsAttributes}, e.g. .accept(new SomeAttribute("hello")).print()
 */
public class Analytics {

    /**
     * Raw Provider whose get() result is cast to dagger Lazy and then to AnalyticsService inside
     * every send; the service is never kept in a field, so it is resolved at send time rather than
     * at construction, and a provider that hands back another type fails with ClassCastException
     * only when the first event is sent.
     */
    private final Provider mAnalyticsService;
    /**
     * Supplies the derived values used below: current file and span of a reading position,
     * progress, ISBN, ownership, subscription membership, sort-type strings, human-readable
     * booleans and the opt-out selection text.
     */
    private final AnalyticsHelper mAnalyticsHelper;
    /**
     * Separate tracker called alongside the service for free-content previews and downloads, book
     * purchases, audiobook acquisitions and opt-in changes, and called instead of the service by
     * the two add-ebook and add-audiobook methods.
     */
    private final UserTracking mUserTracking;
    private final SubscriptionAnalyticsEventFactory mSubscriptionAnalyticsEventFactory;
    private final AppRatingAnalyticsEventFactory mAppRatingAnalyticsEventFactory;
    private final SettingsAnalyticsEventFactory mSettingsAnalyticsEventFactory;
    private final ContentRatingAnalyticsEventFactory mContentRatingAnalyticsEventFactory;
    private final FteAnalyticsEventFactory mFteAnalyticsEventFactory;
    private final LibraryAnalyticsEventFactory mLibraryAnalyticsEventFactory;
    private final ReadingExperienceAnalyticsEventFactory mReadingExperienceAnalyticsEventFactory;
    private final StoreAnalyticsEventFactory mStoreAnalyticsEventFactory;
    private final HomeAnalyticsEventFactory mHomeAnalyticsEventFactory;
    private final AppFeedbackAnalyticsEventFactory mAppFeedbackAnalyticsEventFactory;
    private final AppStartAnalyticsEventFactory mAppStartAnalyticsEventFactory;
    private final ItemDetailsAnalyticsEventFactory mItemDetailsAnalyticsEventFactory;
    private final SuperPointsAnalyticsEventFactory mSuperPointsAnalyticsEventFactory;
    private final BigDataAnalyticsEventFactory mBigDataAnalyticsEventFactory;
    private final WidgetAnalyticsEventFactory mWidgetAnalyticsEventFactory;
    private final RxAnalyticsEventFactory mRxAnalyticsEventFactory;
    private final SharingAnalyticsEventFactory mSharingAnalyticsEventFactory;
    private final RecommendationsAnalyticsEventFactory mRecommendationsAnalyticsEventFactory;
    private final SyncAnalyticsEventFactory mSyncAnalyticsEventFactory;
    private final LocalNotificationEventFactory mLocalNotificationEventFactory;
    private final PushNotificationEvevntFactory mPushNotificationEvevntFactory;
    /**
     * Second user tracker; trackPurchaseEvent uses it to record a revenue conversion for book and
     * audiobook purchases only.
     */
    private final UserTrackingResponsys mUserTrackingResponsys;
    private final EPDShopifyAnalyticsEventsFactory mEPDShopifyEventsFactory;
    private final AndroidAutoAnalyticsEventFactory mAndroidAutoAnalyticsEventFactory;
    private final KoboPlusAnalyticsEventsFactory mKoboPlusAnalyticsEventsFactory;
    /**
     * Read only when building IsOnlineAttr, together with mAnalyticsHelper, to fill the
     * online-state attribute.
     */
    private final ConnectionUtil mConnectionUtil;
    private final SearchAnalyticsEventsFactory mSearchAnalyticsEventFactory;
    /**
     * Receives item-detail views in addition to the LIBRARY_DETAIL page view, and is the sole
     * target of the search, search-scroll and add-to-library calls near the end of the class.
     */
    private final AnalyticsRat mAnalyticsRat;
    private final DeleteAccountEventsFactory mDeleteAccountEventsFactory;
    /**
     * Created here with new instead of being injected, so each Analytics instance owns its own
     * cart factory and the constructor offers no way to supply another one.
     */
    private final com.mirivio.android.analytics.constants.events.CartAnalyticsEventFactory mCartAnalyticsEventFactory = new com.mirivio.android.analytics.constants.events.CartAnalyticsEventFactory();
    private final AnnotationsSortAndFilterAnalyticsEventsFactory mAnnotationsSortAndFilterAnalyticsEventsFactory;
    private final EcommerceEventsFactory mEcommerceEventsFactory;

    /**
     * Package-private, so instances are built by code in this package; it only copies each
     * argument into its field, checks none of them for null and sends nothing, so a null
     * dependency shows up as a NullPointerException in the first method that uses it.
     */
    Analytics(final Provider analyticsService,
              final AnalyticsHelper analyticsHelper,
              final UserTracking userTracking,
              final SettingsAnalyticsEventFactory settingsAnalyticsEventFactory,
              final AppRatingAnalyticsEventFactory appRatingAnalyticsEventFactory,
              final SubscriptionAnalyticsEventFactory subscriptionAnalyticsEventFactory,
              final AppFeedbackAnalyticsEventFactory appFeedbackAnalyticsEventFactory,
              final AppStartAnalyticsEventFactory appStartAnalyticsEventFactory,
              final ItemDetailsAnalyticsEventFactory itemDetailsAnalyticsEventFactory,
              final SuperPointsAnalyticsEventFactory superPointsAnalyticsEventFactory,
              final ContentRatingAnalyticsEventFactory contentRatingAnalyticsEventFactory,
              final HomeAnalyticsEventFactory homeAnalyticsEventFactory,
              final StoreAnalyticsEventFactory storeAnalyticsEventFactory,
              final FteAnalyticsEventFactory fteAnalyticsEventFactory,
              final LibraryAnalyticsEventFactory libraryAnalyticsEventFactory,
              final ReadingExperienceAnalyticsEventFactory readingExperienceAnalyticsEventFactory,
              final BigDataAnalyticsEventFactory bigDataAnalyticsEventFactory,
              final WidgetAnalyticsEventFactory widgetAnalyticsEventFactory,
              final RxAnalyticsEventFactory rxAnalyticsEventFactory,
              final SharingAnalyticsEventFactory sharingAnalyticsEventFactory,
              final RecommendationsAnalyticsEventFactory recommendationsAnalyticsEventFactory,
              final SyncAnalyticsEventFactory syncAnalyticsEventFactory,
              final LocalNotificationEventFactory localNotificationEventFactory,
              final PushNotificationEvevntFactory pushNotificationEvevntFactory,
              final ConnectionUtil connectionUtil,
              final UserTrackingResponsys userTrackingResponsys,
              final EPDShopifyAnalyticsEventsFactory EPDShopifyEventsFactory,
              final AndroidAutoAnalyticsEventFactory androidAutoAnalyticsEventFactory,
              final KoboPlusAnalyticsEventsFactory koboPlusAnalyticsEventsFactory,
              final SearchAnalyticsEventsFactory searchAnalyticsEventsFactory,
              final AnalyticsRat analyticsRat,
              final DeleteAccountEventsFactory deleteAccountEventsFactory,
              final AnnotationsSortAndFilterAnalyticsEventsFactory annotationsSortAndFilterAnalyticsEventsFactory,
              final EcommerceEventsFactory ecommerceEventsFactory) {
        mAnalyticsService = analyticsService;
        mAnalyticsHelper = analyticsHelper;
        mUserTracking = userTracking;
        mSubscriptionAnalyticsEventFactory = subscriptionAnalyticsEventFactory;
        mAppRatingAnalyticsEventFactory = appRatingAnalyticsEventFactory;
        mSettingsAnalyticsEventFactory = settingsAnalyticsEventFactory;
        mContentRatingAnalyticsEventFactory = contentRatingAnalyticsEventFactory;
        mFteAnalyticsEventFactory = fteAnalyticsEventFactory;
        mLibraryAnalyticsEventFactory = libraryAnalyticsEventFactory;
        mReadingExperienceAnalyticsEventFactory = readingExperienceAnalyticsEventFactory;
        mStoreAnalyticsEventFactory = storeAnalyticsEventFactory;
        mHomeAnalyticsEventFactory = homeAnalyticsEventFactory;
        mAppFeedbackAnalyticsEventFactory = appFeedbackAnalyticsEventFactory;
        mAppStartAnalyticsEventFactory = appStartAnalyticsEventFactory;
        mItemDetailsAnalyticsEventFactory = itemDetailsAnalyticsEventFactory;
        mSuperPointsAnalyticsEventFactory = superPointsAnalyticsEventFactory;
        mBigDataAnalyticsEventFactory = bigDataAnalyticsEventFactory;
        mWidgetAnalyticsEventFactory = widgetAnalyticsEventFactory;
        mRxAnalyticsEventFactory = rxAnalyticsEventFactory;
        mSharingAnalyticsEventFactory = sharingAnalyticsEventFactory;
        mRecommendationsAnalyticsEventFactory = recommendationsAnalyticsEventFactory;
        mSyncAnalyticsEventFactory = syncAnalyticsEventFactory;
        mLocalNotificationEventFactory = localNotificationEventFactory;
        mPushNotificationEvevntFactory = pushNotificationEvevntFactory;
        mConnectionUtil = connectionUtil;
        mUserTrackingResponsys = userTrackingResponsys;
        mEPDShopifyEventsFactory = EPDShopifyEventsFactory;
        mAndroidAutoAnalyticsEventFactory = androidAutoAnalyticsEventFactory;
        mKoboPlusAnalyticsEventsFactory = koboPlusAnalyticsEventsFactory;
        mSearchAnalyticsEventFactory = searchAnalyticsEventsFactory;
        mAnalyticsRat = analyticsRat;
        mDeleteAccountEventsFactory = deleteAccountEventsFactory;
        mAnnotationsSortAndFilterAnalyticsEventsFactory = annotationsSortAndFilterAnalyticsEventsFactory;
        mEcommerceEventsFactory = ecommerceEventsFactory;
    }

    /**
     * Resolves the service and asks it to start; nothing in this class enforces calling it before
     * the track methods.
     */
    public void startTracking() {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).startTracking();
    }

    /**
     * A null page is dropped here without reaching the service; trackAppStart goes through this
     * method, but the other page-view methods call the service directly and have no such guard.
     */
    public void trackPageView(final AnalyticsPageView page) {
        if (page != null) {
            ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackPageView(page);
        }
    }

    /**
     * Tracks an event created by one of the analytics event factories.
     *
     * @param event - the Analytics that will be emitted
     */
    public void trackEvent(final AnalyticsEvent event) {
        // A null event is dropped without reaching the service; methods that call the service
        // themselves, such as trackRateAppDialog, pass factory results on without this check.
        if (event != null) {
            ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(event);
        }
    }

    /**
     * Track the user sign in.
     *
     * @param screen parameter describes how the user signed into the app
     */
    public void trackSignedIn(final String screen) {

        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mFteAnalyticsEventFactory.createSignedInEvent(), new Pair<>("LoginType", screen));
    }

    /**
     * Track the user create account.
     *
     * @param p parameter describes how the user created the account
     */
    public void trackCreatedAccount(final LoginType p) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mFteAnalyticsEventFactory.createCreatedAccountEvent(), new Pair<>("LoginType", p.toString()));
    }

    /**
     * Like the other no-argument methods in this class, sends the factory's event with no
     * attributes.
     */
    public void trackRateAppDialog() {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mAppRatingAnalyticsEventFactory.createRateAppDialogEvent());
    }

    public void trackSendFeedbackDialog() {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mAppFeedbackAnalyticsEventFactory.createSendFeedbackDialogEvent());
    }

    /**
     * A fresh AppRateAndReviewDialogEventFactory is created on each call because no instance of it
     * is held in a field; the three methods that follow do the same.
     */
    public void trackAppRateAndReviewDialogDisplayed() {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(new AppRateAndReviewDialogEventFactory().createDialogDisplayedEvent());
    }

    public void trackAppRateAndReviewGiveRating() {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(new AppRateAndReviewDialogEventFactory().createGiveRatingClickedEvent());
    }

    public void trackAppRateAndReviewSuggestImprovements() {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(new AppRateAndReviewDialogEventFactory().createSuggestImprovementsClickedEvent());
    }

    public void trackAppRateAndReviewDialogClosed() {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(new AppRateAndReviewDialogEventFactory().createDialogClosedEvent());
    }

    /**
     * Sends the start-reading event with volume id, a content type that carries the item's preview
     * flag, and the StartFile and StartSpan values that mAnalyticsHelper derives from the current
     * reading position; libraryItem and its content must be non-null, since both are dereferenced
     * before anything is sent.
     */
    public void trackStartedReadingBook(final LibraryItem libraryItem) {
        final Content item = libraryItem.getContent();

        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mBigDataAnalyticsEventFactory.createStartReadingBookEvent(),
                new VolumeIdAttr(item.getId()).print(),
                new ContentTypeAttr(libraryItem.getContent().getType(), libraryItem.isPreview()).print(),
                new Pair<>("StartFile", mAnalyticsHelper.getCurrentFile(libraryItem)),
                new Pair<>("StartSpan", mAnalyticsHelper.getCurrentSpan(libraryItem)));
    }

    /**
     * action and percentage are handed to the factory, which builds them into the event; no
     * attributes are added at this level, as in the other scrubber and settings-menu methods
     * below.
     */
    public void trackOpenReadingSettingsMenuScrubber(final String action, final String percentage) {

        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mReadingExperienceAnalyticsEventFactory.createOpenReadingSettingMenuScrubberEvent(action, percentage));
    }

    public void trackOpenReadingSettingsMenuScrubberUsed() {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mReadingExperienceAnalyticsEventFactory.createOpenReadingSettingMenuScrubberUsedEvent());
    }

    public void trackOpenReadingSettingsMenuScrubberArrows() {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mReadingExperienceAnalyticsEventFactory.createOpenReadingSettingMenuScrubberArrowsEvent());
    }

    public void trackOpenReadingSettingsMenuScrubberBreadcrumbs() {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mReadingExperienceAnalyticsEventFactory.createOpenReadingSettingMenuScrubberBreadcrumbsEvent());
    }

    public void trackOpenReadingSettingsMenuReading() {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mReadingExperienceAnalyticsEventFactory.createOpenReadingSettingsMenuReadingEvent());
    }

    public void trackOpenReadingSettingsMenuAppearance() {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mReadingExperienceAnalyticsEventFactory.createOpenReadingSettingMenuAppearanceEvent());
    }

    public void trackOpenReadingSettingsMenuAdvanced() {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mReadingExperienceAnalyticsEventFactory.createOpenReadingSettingMenuAdvancedEvent());
    }

    /**
     * Goes through trackEvent rather than the service directly, so a null event from the factory
     * is dropped instead of forwarded.
     */
    public void trackCardRedemptionCLicked() {
        trackEvent(mSettingsAnalyticsEventFactory.createCardRedemptionEvent());
    }

    /**
     * Only the volume id and the online state depend on input; the other attributes are fixed
     * whatever the caller's state: the reading-experience screen, the exit-preview origin,
     * instant-preview monetization and IsSignedIn set to no.
     */
    public void trackWishlistFromAnonRx(final String volumeId) {

        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mLibraryAnalyticsEventFactory.createAddToWishlistEvent(),
                new Pair<>("volumeid", volumeId),
                new Pair<>("Screen", "ReadingExperience"),
                new Pair<>("Origin", Origin.FTE_EXIT_PREVIEW.toString()),
                new Pair<>("Monetization", "InstantPreview"),
                new Pair<>("IsSignedIn", "no"),
                new IsOnlineAttr(mConnectionUtil, mAnalyticsHelper).print());
    }

    /**
     * event comes from the caller, so one attribute layout is attached to whichever stop event is
     * passed in. secondsRead and pagesTurned are sent as decimal strings, for example 95 and 12
     * become "95" and "12"; reading position, monetization, the user-invoked flag and progress are
     * included for every item.
     */
    public void trackReadingSessionStop(final AnalyticsEvent event,
                                        final long secondsRead,
                                        final int pagesTurned,
                                        final LibraryItem libraryItem,
                                        final boolean userInvoked) {
        final Content item = libraryItem.getContent();
        // Title, author and ISBN are filled only for sideloaded items; for other content those
        // three pairs carry null values and the item is identified by its volume id.
        final boolean sideloaded = item.isSideloaded();

        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(event,
                new VolumeIdAttr(item.getId()).print(),
                new Pair<>("SecondsRead", Long.toString(secondsRead)),
                new Pair<>("PagesTurned", Integer.toString(pagesTurned)),
                new Pair<>("StartFile", mAnalyticsHelper.getCurrentFile(libraryItem)),
                new Pair<>("StartSpan", mAnalyticsHelper.getCurrentSpan(libraryItem)),
                new MonetizationAttr(libraryItem).print(),
                new Pair<>("UserInvoked", Boolean.toString(userInvoked)),
                new Pair<>("title", sideloaded ? item.getTitle() : null),
                new Pair<>("author", sideloaded ? item.getAuthor() : null),
                new Pair<>("isbn", sideloaded ? mAnalyticsHelper.getISBN(item) : null),
                new Pair<>("progress", mAnalyticsHelper.getContentProgressForAnalytics(libraryItem)));
    }

    /**
     * Carries the same position, monetization and volume id data as the stop method but no counts
     * or user-invoked flag; here progress, like title, author and ISBN, is computed only for
     * sideloaded items and is null otherwise.
     */
    public void trackReadingSessionStart(final AnalyticsEvent event, final LibraryItem libraryItem) {
        final Content item = libraryItem.getContent();
        final boolean sideloaded = item.isSideloaded();

        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(event,
                new MonetizationAttr(libraryItem).print(),
                new Pair<>("StartFile", mAnalyticsHelper.getCurrentFile(libraryItem)),
                new Pair<>("StartSpan", mAnalyticsHelper.getCurrentSpan(libraryItem)),
                new VolumeIdAttr(item.getId()).print(),
                new Pair<>("title", sideloaded ? item.getTitle() : null),
                new Pair<>("author", sideloaded ? item.getAuthor() : null),
                new Pair<>("isbn", sideloaded ? mAnalyticsHelper.getISBN(item) : null),
                new Pair<>("progress", sideloaded ? mAnalyticsHelper.getContentProgressForAnalytics(libraryItem) : null));
    }

    /**
     * Sends the LIBRARY_DETAIL page view and then reports the same content to mAnalyticsRat, so
     * both receive every detail view. Ownership is read as getContentOwnership(content).getType()
     * and subscription membership by content id; the raw Pair constructor lets isInSubscription
     * hold whatever type the helper returns rather than a String. The content type is always
     * reported as non-preview.
     */
    public void trackLibraryItemDetail(final ContentHolderInterface content, final String origin, final String screen) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackPageView(AnalyticsPageView.LIBRARY_DETAIL,
                new OriginAttr(origin).print(),
                new ScreenAttr(screen).print(),
                new VolumeIdAttr(content.getId()).print(),
                new ContentTypeAttr(content.getContent().getType(), false).print(),
                new Pair("Ownership", mAnalyticsHelper.getContentOwnership(content).getType()),
                new Pair("isInSubscription", mAnalyticsHelper.isBookInLibraryFromSubscription(content.getId())),
                new IsOnlineAttr(mConnectionUtil, mAnalyticsHelper).print());

        mAnalyticsRat.trackRatItemDetails(content);
    }

    /**
     * Store counterpart of trackLibraryItemDetail: the same page-view shape under STORE_DETAIL,
     * without the ownership attribute and without the call to mAnalyticsRat.
     */
    public void trackStoreItemDetail(final Content content, final String origin, final String screen) {

        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackPageView(AnalyticsPageView.STORE_DETAIL,
                new OriginAttr(origin).print(),
                new ScreenAttr(screen).print(),
                new VolumeIdAttr(content.getId()).print(),
                new ContentTypeAttr(content.getType(), false).print(),
                new Pair("isInSubscription", mAnalyticsHelper.isBookInLibraryFromSubscription(content.getId())),
                new IsOnlineAttr(mConnectionUtil, mAnalyticsHelper).print());
    }

    /**
     * progress is converted as given, for example 37 becomes "37"; no range check or sideload
     * filter is applied, unlike the session methods above.
     */
    public void trackReadingProgress(final LibraryItem libraryItem, final int progress) {
        final String progressString = Integer.toString(progress);

        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mBigDataAnalyticsEventFactory.createBookProgressEvent(),
                new MonetizationAttr(libraryItem).print(),
                new VolumeIdAttr(libraryItem.getContent().getId()).print(),
                new Pair<>("progress", progressString));
    }

    /**
     * dictionaryType is lower-cased before sending, for example "EN" becomes "en", so it must be
     * non-null or toLowerCase() throws; the looked-up word is sent unchanged under Word.
     */
    public void trackDictionaryLookup(final String volumeId, final String dictionaryType, final String   word) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mReadingExperienceAnalyticsEventFactory.createDictionaryLookupEvent(),
                new VolumeIdAttr(volumeId).print(),
                new Pair<>("dictionary", dictionaryType.toLowerCase()),
                new Pair<>("Word", word));
    }

    /**
     * The five values are forwarded as strings without checks, in the order title, isbn, author,
     * filetype, with segments reported under the chapterfiles key.
     */
    public void trackSideloadedContent(final String isbn, final String title, final String author,
                                       final String fileType, final String segments) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mLibraryAnalyticsEventFactory.createSideloadEvent(),
                new Pair<>("title", title),
                new Pair<>("isbn", isbn),
                new Pair<>("author", author),
                new Pair<>("filetype", fileType),
                new Pair<>("chapterfiles", segments));
    }

    /**
     * Maps the requested product type to both a page view and a content type, then sends a
     * purchase event through trackPurchaseEvent before the page view, both with the same volume
     * id. For example, issue maps to STORE_PURCHASE_MAGAZINE and ContentType.Magazine, which makes
     * trackPurchaseEvent pick the magazine purchase event with no extra tracker calls.
     */
    public void trackWebStorePurchasePageView(final String volumeId, final URIParser.OneStoreProductType requestedProductType) {
        final AnalyticsPageView pageView;
        final ContentType contentType;
        // An empty or null volume id becomes "unknown" before it reaches either event, so the same
        // replacement inside trackPurchaseEvent never changes the id on this path.
        final String sanitisedVolumeId = TextUtils.isEmpty(volumeId) ? "unknown" : volumeId;

        // Handled before the switch because switching on a null enum throws NullPointerException;
        // the outcome matches the default branch.
        if (requestedProductType == null) {
            pageView = AnalyticsPageView.STORE_PURCHASE_UNKNOWN;
            contentType = null;
        } else {
            switch (requestedProductType) {
                case book:
                    pageView = AnalyticsPageView.STORE_PURCHASE_BOOK;
                    contentType = ContentType.Volume;
                    break;
                // subscription and issue share one branch, so both are reported as magazine
                // purchases.
                case subscription:
                case issue:
                    pageView = AnalyticsPageView.STORE_PURCHASE_MAGAZINE;
                    contentType = ContentType.Magazine;
                    break;
                case audiobook:
                    pageView = AnalyticsPageView.STORE_PURCHASE_AUDIOBOOK;
                    contentType = ContentType.Audiobook;
                    break;
                // Any other product type reports an unknown purchase page with a null content
                // type, which leaves trackPurchaseEvent on its unknown purchase event.
                default:
                    pageView = AnalyticsPageView.STORE_PURCHASE_UNKNOWN;
                    contentType = null;
                    break;
            }
        }

        // Sent before the page view; for books and audiobooks this also triggers the UserTracking
        // and revenue-conversion calls inside trackPurchaseEvent.
        trackPurchaseEvent(sanitisedVolumeId, contentType);

        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackPageView(pageView, new VolumeIdAttr(sanitisedVolumeId).print());
    }

    /**
     * Preview takes precedence over content type: a preview audiobook gets the preview event,
     * while a non-preview audiobook falls to the unknown event because only Volume and Magazine
     * have their own branches.
     */
    public void trackAddFreeContent(final String volumeId, final boolean isPreview, ContentType contentType) {
        final AnalyticsEvent event;
        if (isPreview) {
            event = mStoreAnalyticsEventFactory.createAddFreeContentPreviewEvent();
        } else if (contentType == ContentType.Volume) {
            event = mStoreAnalyticsEventFactory.createAddFreeContentBookEvent();
        } else if (contentType == ContentType.Magazine) {
            event = mStoreAnalyticsEventFactory.createAddFreeContentMagazineEvent();
        } else {
            event = mStoreAnalyticsEventFactory.createAddFreeContentUnknownEvent();
        }

        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(event, new VolumeIdAttr(volumeId).print());

        // After the service event, UserTracking receives a preview or a download call chosen by
        // the same isPreview flag; contentType plays no part in this second step.
        if (isPreview) {
            mUserTracking.trackOverviewButtonPreview(volumeId);
        } else {
            mUserTracking.trackOverviewButtonDownload(volumeId);
        }
    }

    /**
     * Goes only to UserTracking; no event is sent through the analytics service, unlike the two
     * library-add methods further down. The audiobook method below works the same way.
     */
    public void trackAddKoboPlusEbook(final String volumeId) {
        mUserTracking.trackAddKoboPlusEbook(volumeId);
    }

    public void trackAddKoboPlusAudiobook(final String volumeId) {
        mUserTracking.trackAddKoboPlusAudiobook(volumeId);
    }

    /**
     * A null widget type is reported as "unknown" instead of failing on getAnalyticsName();
     * removal below applies the same rule.
     */
    public void trackWidgetAdded(final WidgetType widgetType) {
        final String analyticWidgetType = widgetType == null ? "unknown" : widgetType.getAnalyticsName();
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mWidgetAnalyticsEventFactory.createWidgetAddEvent(), new Pair<>("widgettype", analyticWidgetType));
    }

    public void trackWidgetRemoved(final WidgetType widgetType) {
        final String analyticWidgetType = widgetType == null ? "unknown" : widgetType.getAnalyticsName();
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mWidgetAnalyticsEventFactory.createWidgetRemoveEvent(), new Pair<>("widgettype", analyticWidgetType));
    }

    public void trackWidgetAction(final String action) {
        // An empty or null action becomes "unknown"; the value is sent under the same widgettype
        // key that the add and remove events use.
        final String analyticAction = TextUtils.isEmpty(action) ? "unknown" : action;
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mWidgetAnalyticsEventFactory.createWidgetActionEvent(), new Pair<>("widgettype", analyticAction));
    }

    /**
     * A flow tile opened on the device's home screen; tileType is the tile's tracking name.
     */
    public void trackTileClick(final String tileType) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(AnalyticsEvent.Companion.createBigDataEvent("TileSelected",
                new Pair<>("TileType", null)), new Pair<>("TileType", tileType));
    }

    /**
     * Sends nothing when the sort type's analytics id is 0 or below; a positive id is treated as a
     * string resource and resolved through the application context, so the reported name is the
     * resource text rather than a value from the caller.
     */
    public void trackLibrarySortOrder(final SortType sortType, final String libraryType) {
        final Context context = Application.getContext();
        final int analyticsSortTypeId = sortType.getAnalyticsSortTypeId();
        if (analyticsSortTypeId > 0) {
            final String sortTypeString = context.getString(analyticsSortTypeId);
            ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mLibraryAnalyticsEventFactory.createLibrarySortEvent(),
                    Pair.create("SortType", sortTypeString),
                    new ViewTypeAttr(libraryType).print());
        }
    }

    public void trackDownloadAll() {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mLibraryAnalyticsEventFactory.createDownloadAllEvent());
    }

    public void trackMarkAsUnread(final String volumeId, final double progressPercentage, final Origin itemClickOrigin, final String screen, final ContentType contentType) {
        // progressPercentage is treated as a fraction and scaled to a whole percentage with
        // Math.round, which rounds half up: 0.456 gives 45.6 and is sent as "46", 0.4549 gives
        // "45", and 1.0 gives "100".
        final long progressRounded = Math.round(progressPercentage * 100);
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mLibraryAnalyticsEventFactory.createMarkAsUnreadEvent(),
                Pair.create("Screen", screen),
                new OriginAttr(itemClickOrigin).print(),
                new VolumeIdAttr(volumeId).print(),
                Pair.create("progress", String.valueOf(progressRounded)),
                new ContentTypeAttr(contentType, false).print());
    }

    /**
     * index is sent as a decimal string, for example 3 becomes "3", with the bundled item's name
     * and the screen through ScreenAttr.
     */
    public void trackBundledItemClick(final String bundledItemName, final long index, final String screen) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mLibraryAnalyticsEventFactory.createAllItemsBundledItemEvent(),
                new Pair<>("BundledItemName", bundledItemName),
                new Pair<>("index", Long.toString(index)),
                new ScreenAttr(screen).print()
        );
    }

    /**
     * The font name is built into the event by the factory; no attributes are added.
     */
    public void trackFontChange(final String fontName) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mReadingExperienceAnalyticsEventFactory.createChangeFontEvent(fontName));
    }

    public void trackFontSettingChangeWithValue(final String setting, final int value) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mReadingExperienceAnalyticsEventFactory.createFontSettingEvent(setting));
    }

    /**
     * pageNumber is sent under index and the volume id as a plain volumeid pair, not through
     * VolumeIdAttr, as in the other frictionless methods below.
     */
    public void trackFrictionlessCardShown(final int pageNumber, final String volumeId) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mReadingExperienceAnalyticsEventFactory.createFrictionlessReadingShowEvent(),
                new Pair<>("index", Integer.toString(pageNumber)),
                new Pair<>("volumeid", volumeId));
    }

    /**
     * The pageNumber argument is reported under the count key.
     */
    public void trackOpenFrictionlessContent(final int pageNumber) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mReadingExperienceAnalyticsEventFactory.createOpenContentRelatedPreviewsEvent(),
                new Pair<>("count", Integer.toString(pageNumber)));
    }

    public void trackFrictionlessAddToLibrary(final String volumeId) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mReadingExperienceAnalyticsEventFactory.createFrictionlessActionQueueEvent(),
                new Pair<>("volumeid", volumeId));
    }

    public void trackFrictionlessInfo(final String volumeId) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mReadingExperienceAnalyticsEventFactory.createFrictionlessActionInfoEvent(),
                new Pair<>("volumeid", volumeId));
    }

    public void trackFrictionlessRead(final String volumeId) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mReadingExperienceAnalyticsEventFactory.createFrictionlessActionReadEvent(),
                new Pair<>("volumeid", volumeId));
    }

    /**
     * length is sent as a decimal string under count; the too-many-characters method below uses
     * the same key with a different event.
     */
    public void trackReviewContentValidationTooFewChars(final int length) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mContentRatingAnalyticsEventFactory.createReviewContentValidationTooFewCharsEvent(),
                new Pair<>("count", Integer.toString(length)));
    }

    public void trackReviewContentValidationTooManyChars(final int length) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mContentRatingAnalyticsEventFactory.createReviewContentValidationTooManyCharsEvent(),
                new Pair<>("count", Integer.toString(length)));
    }

    /**
     * Sends volume id and title with the standard successful-submission event; the method below
     * differs only in the factory method that builds the event.
     */
    public void trackReviewSubmitSuccessful(final String volumeId, final String title) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mContentRatingAnalyticsEventFactory.createReviewContentSuccessfulSubmissionEvent(),
                new VolumeIdAttr(volumeId).print(),
                new Pair<>("title", title));
    }

    public void trackReviewFBSubmitSuccessful(final String volumeId, final String title) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mContentRatingAnalyticsEventFactory.createReviewContentFbSuccessfulSubmissionEvent(),
                new VolumeIdAttr(volumeId).print(),
                new Pair<>("title", title));
    }

    /**
     * Each of the three thank-you methods sends a single count attribute, for example 5 becomes
     * "5", and differs only in the event.
     */
    public void trackReviewThankYouRelatedBooks(final int count) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mContentRatingAnalyticsEventFactory.createReviewThankYouRelatedBooks(), new Pair<>("count", Integer.toString(count)));
    }

    public void trackReviewThankYouReviewBooks(final int count) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mContentRatingAnalyticsEventFactory.createReviewThankYouLibraryBooksToReviewEvent(), new Pair<>("count", Integer.toString(count)));
    }

    public void trackReviewThankYouNextReads(final int count) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mContentRatingAnalyticsEventFactory.createReviewThankYouNextReadsEvent(),
                new Pair<>("count", Integer.toString(count)));
    }

    /**
     * event comes from the caller, so one layout of volume id, title, star count, non-preview
     * content type and screen serves several rating events; stars is sent as written, for example
     * 4 becomes "4".
     */
    public void trackRateBook(final AnalyticsEvent event, final String volumeId, final String title, final int stars,
                              final ContentType contentType, final String screen) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(event, new VolumeIdAttr(volumeId).print(),
                new Pair<>("title", title),
                new Pair<>("stars", Integer.toString(stars)),
                new ContentTypeAttr(contentType, false).print(),
                new ScreenAttr(screen).print());
    }

    /**
     * listName is sent unchanged under ListName.
     */
    public void trackFteSwitchList(final String listName) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mFteAnalyticsEventFactory.createFteSwitchListEvent(),
                new Pair<>("ListName", listName));
    }

    public void trackFteRxFteSkip() {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mFteAnalyticsEventFactory.createFteReadingExperienceFteSkip());
    }

    public void trackFteRxFteFinished() {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mFteAnalyticsEventFactory.createFteReadingExperienceFteFinished());
    }

    /**
     * This and the four following preview-menu methods send volume id and title with a different
     * event from the same factory; only the event changes.
     */
    public void trackFteReadingMenuBuy(final String volumeId, final String title) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mFteAnalyticsEventFactory.createFteReadingMenuBuyEvent(),
                new VolumeIdAttr(volumeId).print(),
                new Pair<>("title", title));
    }

    public void trackFteReadingMenuSavePreview(final String volumeId, final String title) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mFteAnalyticsEventFactory.createFteReadingMenuSavePreviewEvent(),
                new VolumeIdAttr(volumeId).print(),
                new Pair<>("title", title));
    }

    public void trackFteExitPreviewBuy(final String volumeId, final String title) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mFteAnalyticsEventFactory.createFteExitPreviewBuyEvent(),
                new VolumeIdAttr(volumeId).print(),
                new Pair<>("title", title));
    }

    public void trackFteExitPreviewSavePreview(final String volumeId, final String title) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mFteAnalyticsEventFactory.createFteExitPreviewSavePreviewEvent(),
                new VolumeIdAttr(volumeId).print(),
                new Pair<>("title", title));
    }

    public void trackFteExitPreviewDismiss(final String volumeId, final String title) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mFteAnalyticsEventFactory.createFteExitPreviewDismissEvent(),
                new VolumeIdAttr(volumeId).print(),
                new Pair<>("title", title));
    }

    /**
     * Same volume id and title layout as the preview-menu events above, but the event comes from
     * mRxAnalyticsEventFactory.
     */
    public void trackRxEndOfPreviewBuy(final String volumeId, final String title) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mRxAnalyticsEventFactory.createEndOfPreviewBuyEvent(),
                new VolumeIdAttr(volumeId).print(),
                new Pair<>("title", title));
    }

    public void trackSocialAccountLinked() {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mSharingAnalyticsEventFactory.createSocialAccountLinkedEvent());
    }

    public void trackShareBook(final boolean isSharedWithFacebook, final String volumeId, final String title) {
        // The flag only chooses between two sharing events; the volume id and title attributes are
        // the same in both cases.
        final AnalyticsEvent event = isSharedWithFacebook ?
                mSharingAnalyticsEventFactory.createShareBookFacebookEvent() :
                mSharingAnalyticsEventFactory.createShareBookEvent();

        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(event,
                new VolumeIdAttr(volumeId).print(),
                new Pair<>("title", title));
    }

    /**
     * Sends two events in a row: a general text-quote share with no attributes, then a
     * book-specific one carrying the content's id and title, so content must be non-null.
     */
    public void trackTextQuoteShare(final Content content, final String screen) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mReadingExperienceAnalyticsEventFactory.createTextQuoteShareEvent());
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mReadingExperienceAnalyticsEventFactory.createTextQuoteShareBookEvent(),
                new VolumeIdAttr(content.getId()).print(),
                new Pair<>("title", content.getTitle()));
    }

    /**
     * Sends three events in a row: the general photo-quote share, the book-specific share with id
     * and title, and a theme event carrying only ThemeName, so one share is counted in three
     * places.
     */
    public void trackPhotoQuoteShare(final Content content, final String screen, final String theme) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mReadingExperienceAnalyticsEventFactory.createPhotoQuoteShareEvent());
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mReadingExperienceAnalyticsEventFactory.createPhotoQuoteShareBookEvent(),
                new VolumeIdAttr(content.getId()).print(),
                new Pair<>("title", content.getTitle()));
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mReadingExperienceAnalyticsEventFactory.createPhotoQuoteShareThemeEvent(),
                new Pair<>("ThemeName", theme));
    }

    public void trackGoToRecommendations(final Origin origin, final String tab) {
        // Routes through trackEventWithSessionAndOrigin, with tab used as the screen attribute.
        trackEventWithSessionAndOrigin(mRecommendationsAnalyticsEventFactory.createGoToRecommendationsEvent(), origin, tab);
    }

    /**
     * Tracks the event with the screen and origin attributes.
     *
     * @param event
     * @param origin
     * @param screen
     */
    public void trackEventWithSessionAndOrigin(final AnalyticsEvent event, final Origin origin, final String screen) {

        // Attributes are gathered with accept and turned into the service's argument by a single
        // print() call, unlike most methods here, which print each attribute object separately.
        final AnalyticsAttributes attributes = new AnalyticsAttributes()
                .accept(new ScreenAttr(screen), new OriginAttr(origin));

        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(event, attributes.print());
    }

    /**
     * Tracks the event with the screen, origin, volumeid and ContentType attributes.
     *
     * @param event         the AnalyticsEvent Entry that will be populated with attributes at the end of capture.
     * @param whereWeCameFrom - the Origin of the user
     * @param breadCrumb    - Screen or Breadcrumb (any String entry)
     * @param fileName - the volume ID of the content we are working with in the library
     * @param type          - the Type of content we are working with in the library
     */
    public void trackMenuClicked(final AnalyticsEvent event,
                                 final Origin whereWeCameFrom,
                                 final String breadCrumb,
                                 final String fileName,
                                 final ContentType type) {

        // ContentTypeAttr is built with the preview flag false, so a menu click is always reported
        // as non-preview content.
        final AnalyticsAttributes attributes = new AnalyticsAttributes()
                .accept(new ScreenAttr(breadCrumb),
                        new OriginAttr(whereWeCameFrom),
                        new VolumeIdAttr(fileName),
                        new ContentTypeAttr(type, false));

        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(event, attributes.print());
    }

    /**
     * progress is sent as given, for example 100 becomes "100", unlike trackMarkAsUnread, which
     * scales a fraction.
     */
    public void trackMarkAsFinished(
            final Origin whereWeCameFrom,
            final String breadCrumb,
            final String volumeId,
            final long progress, final ContentType type) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mLibraryAnalyticsEventFactory.createMarkAsFinishedEvent(),
                new ScreenAttr(breadCrumb).print(),
                new OriginAttr(whereWeCameFrom).print(),
                new VolumeIdAttr(volumeId).print(),
                new Pair<>("progress", Long.toString(progress)),
                new ContentTypeAttr(type, false).print());
    }

    public void trackManualSync(final Origin whereWeCameFrom, final String breadCrumb, final boolean isFullSync) {
        // The time since the previous sync is read from the sync manager fetched through the
        // application component and divided by 1000 with integer division, so 5999 becomes 5 and
        // anything under 1000 becomes 0.
        long SecondsSincePreviousSync = Application.getAppComponent().librarySyncManager().getTimeSincePrevSync() / 1000L;

        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mSyncAnalyticsEventFactory.createManualSyncEvent(),
                new ScreenAttr(breadCrumb).print(),
                new OriginAttr(whereWeCameFrom).print(),
                new Pair<>("SecondsSinceLastSync", String.valueOf(SecondsSincePreviousSync)),
                new Pair<>("IsFullSync", mAnalyticsHelper.booleanToHumanString(isFullSync)));
    }

    /*
     * Track Google account collision
     */
    public void trackFTEGoogleSignInAccountCollision(final String collisionIdentityProvider) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mFteAnalyticsEventFactory.createFteGoogleSignInAccountCollisionEvent(),
                new Pair<>("CollisionIdentityProvider", collisionIdentityProvider));
    }

    /*
     * Track Google SignIn Error
     */
    public void trackGoogleSignInError() {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mFteAnalyticsEventFactory.createFteGoogleSignInErrorEvent());
    }

    /*
     * Track Facebook account collision
     */
    public void trackFTEFacebookSignInAccountCollision(final String collisionIdentityProvider) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mFteAnalyticsEventFactory.createFteFacebookSignInAccountCollisionEvent(),
                new Pair<>("CollisionIdentityProvider", collisionIdentityProvider));
    }

    /*
     * Track Facebook SignIn Error
     */
    public void trackFteFacebookSignInError() {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mFteAnalyticsEventFactory.createFteFacebookSignInErrorEvent());
    }


    /**
     * Reports screen, origin, volume id and a content type that reflects isPreview; the redeem
     * method below adds a points-sufficiency attribute to the same layout.
     */
    public void trackKoboSuperPointsUpgradeToVip(final String screen,
                                                 final Origin origin,
                                                 final String volumeId,
                                                 final ContentType contentType,
                                                 final boolean isPreview) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mSuperPointsAnalyticsEventFactory.createKoboSuperPointsUpgradeToVipEvent(),
                new ScreenAttr(screen).print(),
                new OriginAttr(origin).print(),
                new VolumeIdAttr(volumeId).print(),
                new ContentTypeAttr(contentType, isPreview).print());
    }

    public void trackKoboSuperPointsRedeem(final String screen,
                                           final Origin origin,
                                           final String volumeId,
                                           final ContentType contentType,
                                           final boolean isPreview,
                                           final boolean haveEnoughPoints) {

        // Written as "Yes" or "No" directly, not through mAnalyticsHelper.booleanToHumanString,
        // which the sync and scroll methods use.
        final String haveEnoughPointsString = haveEnoughPoints ? "Yes" : "No";
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mSuperPointsAnalyticsEventFactory.createSuperPointsRedeemEvent(),
                new ScreenAttr(screen).print(), new OriginAttr(origin).print(),
                new VolumeIdAttr(volumeId).print(),
                new ContentTypeAttr(contentType, isPreview).print(),
                new Pair<>("HaveEnoughPoints", haveEnoughPointsString));
    }

    public void trackKoboSuperPointsGoToDashboard(final String screen, final Origin origin) {
        // Sent as a page view rather than an event, with screen and origin collected through
        // AnalyticsAttributes and printed once.
        final AnalyticsAttributes attributes = new AnalyticsAttributes().accept(new ScreenAttr(screen), new OriginAttr(origin));

        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackPageView(AnalyticsPageView.KOBO_SUPER_POINTS_GO_TO_DASHBOARD, attributes.print());
    }

    /**
     * type goes under the Type key unchanged, next to the screen.
     */
    public void trackFilterSelected(final String type, final String screen) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mLibraryAnalyticsEventFactory.createFilterSelectedEvent(),
                new ScreenAttr(screen).print(),
                new Pair<>("Type", type));
    }

    /**
     * The content type is always reported as non-preview, whatever the viewed volume is.
     */
    public void trackInstantPreviewViewed(final String volume, final ContentType contentType) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mReadingExperienceAnalyticsEventFactory.createInstantPreviewViewedEvent(),
                new VolumeIdAttr(volume).print(),
                new ContentTypeAttr(contentType, false).print());
    }

    /**
     * imageType must be non-null, since its tracking string is read with getImageTypeString().
     */
    public void trackFullScreenCoverOpened(final String volume, final ImageType imageType) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mItemDetailsAnalyticsEventFactory.createFullScreenCoverOpenedEvent(),
                new VolumeIdAttr(volume).print(),
                new Pair<>("imagetype", imageType.getImageTypeString()));
    }

    /**
     * Sends the APP_START page view first and then the start-time event, as two separate sends.
     */
    public void trackAppStartEvents(final long time) {
        trackAppStart();
        trackAppStartTime(time);
    }

    private void trackAppStartTime(final long time) {
        final String timeAsString = String.valueOf(time);
        // A one-element Pair array is passed as the varargs of trackEvent, so time 1250 is sent as
        // Time "1250".
        final Pair<String, String>[] attributes = new Pair[] { Pair.create("Time", timeAsString) };
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mAppStartAnalyticsEventFactory.createAppStartTimeEvent(), attributes);
    }

    private void trackAppStart() {
        // Goes through trackPageView, so this constant page passes through the null check there.
        trackPageView(AnalyticsPageView.APP_START);
    }

    /**
     * type must be non-null, because its toString() value becomes the PageTransitionType
     * attribute.
     */
    public void trackPageTransitionChanged(final PageTransitionType type) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mReadingExperienceAnalyticsEventFactory.createPageTransitionChangedEvent(),
                Pair.create("PageTransitionType", type.toString()));
    }

    /**
     * The attributes are produced by the ItemClickedEvent itself through createAnalyticsParams(),
     * so this method supplies only the event.
     */
    public void trackItemClicked(final ItemClickedEvent event) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mLibraryAnalyticsEventFactory.createItemClickedEvent(), event.createAnalyticsParams());
    }

    /**
     * The origin's toString() value is wrapped in OriginAttr as a string, so signOutOrigin must be
     * non-null.
     */
    public void trackSignedOut(final SignOutOrigin signOutOrigin) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mSettingsAnalyticsEventFactory.createSignedOutEvent(), new OriginAttr(signOutOrigin.toString()).print());
    }

    /**
     * cause must be non-null; its getAnalyticsValue() string becomes the Cause attribute.
     */
    public void trackFailedToOpenBookEvent(final FailedToOpenBookCause cause) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(
                mReadingExperienceAnalyticsEventFactory.createFailedToOpenBookEvent(),
                new Pair<>("Cause", cause.getAnalyticsValue()));
    }

    public void trackAddExpiredBorrowedBookAsPreview(final String volumeId) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mLibraryAnalyticsEventFactory.createAddExpiredBorrowedBookAsPreviewEvent(),
                new VolumeIdAttr(volumeId).print());
    }

    /**
     * The same factory method builds the popup event here and in the two following methods; only
     * the action and Type pairs tell the cases apart, for example RemindMeLater with
     * ActiveSubscriber.
     */
    public void trackNonSubscriberPopupDismissEvent() {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mSubscriptionAnalyticsEventFactory.createNonSubscriberPopupDismissEvent(),
                new Pair<>("action", "Dismiss"),
                new Pair<>("Type", "NonSubscriber"));
    }

    /**
     * The same popup action event as the non-subscriber one, with the active-subscriber type.
     */
    public void trackActiveSubscriberPopupDismissEvent() {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mSubscriptionAnalyticsEventFactory.createNonSubscriberPopupDismissEvent(),
                new Pair<>("action", "Dismiss"),
                new Pair<>("Type", "ActiveSubscriber"));
    }

    public void trackSubscriptionPopupRemindMeLaterEvent() {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mSubscriptionAnalyticsEventFactory.createNonSubscriberPopupDismissEvent(),
                new Pair<>("action", "RemindMeLater"),
                new Pair<>("Type", "ActiveSubscriber"));
    }

    /**
     * Both landing-page and plan-page methods go through trackEventWithSessionAndOrigin, so they
     * report only screen and origin.
     */
    public void trackGoToSubscriptionLandingPageEvent(final Origin origin, final String screen) {
        trackEventWithSessionAndOrigin(mSubscriptionAnalyticsEventFactory.createGoToSubscriptionLandingPageEvent(), origin, screen);
    }

    public void trackGoToSubscriptionsPlanPageEvent(final Origin origin, final String screen) {
        trackEventWithSessionAndOrigin(mSubscriptionAnalyticsEventFactory.createGoToSubscriptionsPlanPageEvent(), origin, screen);
    }

    public void trackAnalyticsOptIn(final boolean optIn) {
        // The helper turns the flag into the selection text for the event.
        final String isOptedInSelection = mAnalyticsHelper.getTrackingOptOutSelection(optIn);

        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mSettingsAnalyticsEventFactory.createTrackingOptOutEvent(), Pair.create("selection",
                                                                                                                                   isOptedInSelection));
        // Runs after the analytics event has been sent, so UserTracking learns the new choice only
        // once the event has gone out.
        mUserTracking.trackOptIn(optIn);
    }

    /**
     * Attributes are printed once after collection, as in trackEventWithSessionAndOrigin.
     */
    public void trackAddToCollection(final String volumeId, final Origin origin, final String screen, final ContentType type) {
        // The id is placed in the volume id attribute as given.
        final AnalyticsAttributes attributes = new AnalyticsAttributes()
                .accept(new VolumeIdAttr(volumeId),
                        new ScreenAttr(screen),
                        new OriginAttr(origin),
                        new ContentTypeAttr(type, false));

        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mLibraryAnalyticsEventFactory.createAddToCollectionEvent(), attributes.print());
    }

    /**
     * The two overloads differ only in where the view type comes from: getViewType() here,
     * getAnalyticsValue() below. A null source sends nothing, while sortType is passed to the
     * helper without a check.
     */
    public void trackQuickScrollDrag(final AnalyticsPageView pageViewForGrid, final SortType sortType) {
        if (pageViewForGrid != null) {
            ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mLibraryAnalyticsEventFactory.createQuickScrollDragEvent()
                    , new ViewTypeAttr(pageViewForGrid.getViewType()).print()
                    , new Pair<>("SortType", mAnalyticsHelper.getAnalyticsSortTypeString(sortType))

            );
        }
    }

    public void trackQuickScrollDrag(final ItemClickedOrigin pageViewForGrid, final SortType sortType) {
        if (pageViewForGrid != null) {
            ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mLibraryAnalyticsEventFactory.createQuickScrollDragEvent()
                    , new ViewTypeAttr(pageViewForGrid.getAnalyticsValue()).print()
                    , new Pair<>("SortType", mAnalyticsHelper.getAnalyticsSortTypeString(sortType))

            );
        }
    }

    public void trackGoToTop(final AnalyticBigData pageViewForGrid, final SortType sortType) {
        // The Tab value is read from the source's big-data attribute map and cast to String, so a
        // non-String value throws ClassCastException and a missing one is sent as null;
        // IsTopLevelPage is always the helper's text for true.
        if (pageViewForGrid != null) {
            ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mLibraryAnalyticsEventFactory.createGoToTopEvent(),
                    new Pair<>("Tab", (String) pageViewForGrid.getBigDataAttributes().get("Tab")),
                    new Pair<>("IsTopLevelPage", mAnalyticsHelper.booleanToHumanString(true)),
                    new Pair<>("SortType", mAnalyticsHelper.getAnalyticsSortTypeString(sortType))
            );
        }
    }

    /**
     * value is sent under option unchanged.
     */
    public void trackMainNavOption(final String value) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mHomeAnalyticsEventFactory.createMainNavOptionEvent(),
                new Pair<>("option", value));
    }

    /**
     * The four fresh-installation methods share one Type attribute from
     * getFreshInstallationTypeValue and differ only in the event; anonymousUser true gives
     * OneHourAnonymous, false gives OneHourNewAccount.
     */
    public void trackFreshInstallationNotificationSent(final boolean anonymousUser) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mLocalNotificationEventFactory.createUserAuthenticationNotificationSentEvent(),
                new Pair<>("Type", getFreshInstallationTypeValue(anonymousUser)));
    }

    public void trackFreshInstallationNotificationDismissed(final boolean anonymousUser) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mLocalNotificationEventFactory.createUserAuthenticationNotificationDismissedEvent(),
                new Pair<>("Type", getFreshInstallationTypeValue(anonymousUser)));
    }

    public void trackFreshInstallationNotificationOpened(final boolean anonymousUser) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mLocalNotificationEventFactory.createUserAuthenticationNotificationOpenedEvent(),
                new Pair<>("Type", getFreshInstallationTypeValue(anonymousUser)));
    }

    public void trackFreshInstallationNotificationQualified(final boolean anonymousUser) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mLocalNotificationEventFactory.createNotificationQualifiedEvent(),
                new Pair<>("Type", getFreshInstallationTypeValue(anonymousUser)));
    }

    /**
     * tabName is sent under the seriesid key, and the volume id as a plain pair rather than
     * through VolumeIdAttr.
     */
    public void trackGoToNextSeriesItemPageEvent(final String volumeId, final Origin origin, final String tabName) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mReadingExperienceAnalyticsEventFactory.createGoToNextSeriesItemPageEvent(),
                new Pair<>("volumeid", volumeId),
                new OriginAttr(origin).print(),
                new Pair<>("seriesid", tabName));
    }

    /**
     * The three push-notification methods map the raw type through getPushNotificationType, so
     * only the credited-account type is reported by name and every other value as None.
     */
    public void trackPushNotificationSent(final String type) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mPushNotificationEvevntFactory.createNotificationSentEvent(),
                new Pair<>("Type", getPushNotificationType(type)));
    }

    public void trackPushNotificationDismissed(final String type) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mPushNotificationEvevntFactory.createNotificationDismissedEvent(),
                new Pair<>("Type", getPushNotificationType(type)));
    }

    public void trackPushNotificationOpened(final String type) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mPushNotificationEvevntFactory.createNotificationOpenedEvent(),
                new Pair<>("Type", getPushNotificationType(type)));
    }

    /**
     * Chooses a purchase event by content type, starting from the unknown event so a null type
     * keeps it. Books and audiobooks also notify UserTracking, as a purchase or an acquisition,
     * and record a revenue conversion on the second tracker; magazines do neither. The service
     * event is sent last, after those tracker calls.
     */
    private void trackPurchaseEvent(final String volumeId, final ContentType contentType) {
        // Only the service event uses the replaced id; the tracker calls below receive volumeId as
        // passed, which on the path from trackWebStorePurchasePageView is already non-empty.
        final String sanitizedVolumeId = TextUtils.isEmpty(volumeId) ? "unknown" : volumeId;
        AnalyticsEvent event = mStoreAnalyticsEventFactory.createStorePurchaseUnknownEvent();
        if (contentType != null) {
            // The switch has no default, so any ContentType other than Volume, Magazine or
            // Audiobook keeps the unknown event and makes no tracker calls.
            switch (contentType) {
                case Volume:
                    event = mStoreAnalyticsEventFactory.createStorePurchaseBookEvent();
                    mUserTracking.trackPurchaseBook(volumeId);
                    mUserTrackingResponsys.trackRevenueConversion(volumeId);
                    break;
                case Magazine:
                    event = mStoreAnalyticsEventFactory.createStorePurchaseMagazineEvent();
                    break;
                case Audiobook:
                    event = mStoreAnalyticsEventFactory.createStorePurchaseAudiobookEvent();
                    mUserTracking.trackAcquireAudiobook(volumeId);
                    mUserTrackingResponsys.trackRevenueConversion(volumeId);
                    break;
            }
        }

        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(event, new VolumeIdAttr(sanitizedVolumeId).print());
    }

    /**
     * Maps the flag to one of two fixed strings; the null starting value is overwritten on both
     * branches, so the result is never null.
     */
    private String getFreshInstallationTypeValue(final boolean anonymousUser) {
        String typeValue = null;

        if (anonymousUser) {
            typeValue = "OneHourAnonymous";
        } else {
            typeValue = "OneHourNewAccount";
        }

        return typeValue;
    }

    /**
     * Maps the push notification type to its analytics value.
     */
    private String getPushNotificationType(final String value) {
        // Starts as None; the comparison is made on the literal and ignores case, so a null value
        // returns None without throwing and "ACCOUNTCREDITED" maps to NewCreditReminder.
        String type = "None";

        if ("accountCredited".equalsIgnoreCase(value)) {
            type = "NewCreditReminder";
        }

        return type;
    }

    /**
     * Track Download Speed
     *
     * @param libraryItem
     * @param timeInSeconds
     * @param averageByteSize
     * @param connectionInfo
     * @param bytes
     */
    public void trackAverageDownloadRateBook(final LibraryItem libraryItem, final long timeInSeconds, final long averageByteSize, final String connectionInfo, final long bytes) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mBigDataAnalyticsEventFactory.createAverageDownloadRateEvent(),
                new VolumeIdAttr(libraryItem.getId()).print(),
                new ContentTypeAttr(((Volume) libraryItem.getContent()).getType(), libraryItem.isPreview()).print(),
                new Pair<String, String>("Time", String.valueOf(timeInSeconds)),
                new Pair<String, String>("AverageSizePerSecond", String.valueOf(averageByteSize)),
                new Pair<String, String>("URL", connectionInfo),
                new Pair<String, String>("FileSize", String.valueOf(bytes)),
                new Pair<String, String>("StartPercentage", "0"));
    }

    /**
     * Both library-add methods here report ITEM_DETAILS as screen and as origin whatever the
     * caller is, with monetization derived from the item through MonetizationAttr.
     */
    public void trackKoboPlusBookAddedToLibrary(final LibraryItem libraryItem) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mLibraryAnalyticsEventFactory.createAddKoboPlusEBooks(),
                new VolumeIdAttr(libraryItem.getId()).print(),
                new ScreenAttr(Origin.ITEM_DETAILS.toString()).print(),
                new OriginAttr(Origin.ITEM_DETAILS.toString()).print(),
                new MonetizationAttr(libraryItem).print());
    }

    /**
     * Track a Kobo Plus audiobook added to the library
     *
     * @param libraryItem
     */
    public void trackKoboPlusAudioBookAddedToLibrary(final LibraryItem libraryItem) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mLibraryAnalyticsEventFactory.createAddKoboPlusAudioBooks(),
                new VolumeIdAttr(libraryItem.getId()).print(),
                new ScreenAttr(Origin.ITEM_DETAILS.toString()).print(),
                new OriginAttr(Origin.ITEM_DETAILS.toString()).print(),
                new MonetizationAttr(libraryItem).print());
    }

    /**
     * Track a book added to the wish list
     *
     * @param contentHolderInterface
     */
    public void trackWishListItem(final ContentHolderInterface contentHolderInterface, final int index) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mLibraryAnalyticsEventFactory.createWishListItem(),
                new VolumeIdAttr(contentHolderInterface.getId()).print(),
                new ContentTypeAttr(contentHolderInterface.getContent().getType(), false).print(),
                new Pair<>("index", String.valueOf(index)));
    }

    /**
     * Track the more clicked event of a home carousel
     */
    public void trackClickMoreHomeCarousel(final String listType, final String bookName) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mStoreAnalyticsEventFactory.createMoreClickedHomeEvent(),
                new VolumeIdAttr(bookName).print(),
                new ScreenAttr(Origin.HOME.toString()).print(),
                new Pair<>("ListType", listType));
    }

    /**
     * Sends the dismiss event with no attributes.
     */
    public void trackDismissHelpPurchaseDialog() {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mStoreAnalyticsEventFactory.createDismissPurchaseHelpDialogEvent());
    }

    /**
     * Goes through trackGPBEvent rather than trackEvent, and purchaseStatus chooses the event
     * through createBillingEvent instead of becoming an attribute. hasPurchased is a boxed Boolean
     * converted with toString(), so it must be non-null; the other values are forwarded as given.
     */
    public void trackBillingEvent(final String purchaseStatus, final String billingCountry,
                                  final String purchaseId, final String platformId,
                                  final String affiliateId, final String productId,
                                  final String productType, final Boolean hasPurchased,
                                  final String orderId, final String responseCode) {

        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackGPBEvent(mBigDataAnalyticsEventFactory.createBillingEvent(purchaseStatus),
                new Pair<>("BillingCountry", billingCountry),
                new Pair<>("PurchaseId", purchaseId),
                new Pair<>("PlatformId", platformId),
                new Pair<>("AffiliateId", affiliateId),
                new Pair<>("ProductId", productId),
                new Pair<>("ProductType", productType),
                new Pair<>("HasPurchased", hasPurchased.toString()),
                new Pair<>("OrderId", orderId),
                new Pair<>("BillingResponseCode", responseCode)
        );
    }

    /**
     * Same path as trackBillingEvent with a fixed event, plus Time and the billing country before
     * and after the change; hasPurchased must again be non-null.
     */
    public void trackBillingInfoChangedEvent(final String time, final String billingCountry,
                                             final String oldBillingCountry,
                                             final String newBillingCountry,
                                             final String purchaseId,
                                             final String platformId,
                                             final String affiliateId,
                                             final String productId,
                                             final String productType,
                                             final Boolean hasPurchased,
                                             final String orderId,
                                             final String responseCode) {

        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackGPBEvent(mBigDataAnalyticsEventFactory.createBillingInfoChangeEvent(),
                new Pair<>("Time", time),
                new Pair<>("BillingCountry", billingCountry),
                new Pair<>("OriginalBillingCountry", oldBillingCountry),
                new Pair<>("UpdatedBillingCountry", newBillingCountry),
                new Pair<>("PurchaseId", purchaseId),
                new Pair<>("PlatformId", platformId),
                new Pair<>("AffiliateId", affiliateId),
                new Pair<>("ProductId", productId),
                new Pair<>("ProductType", productType),
                new Pair<>("HasPurchased", hasPurchased.toString()),
                new Pair<>("OrderId", orderId),
                new Pair<>("BillingResponseCode", responseCode)
        );
    }

    /**
     * Start KPD Analytic events
     */
    public void trackKPDBrowseCategoryEvent() {
      ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(
          mKoboPlusAnalyticsEventsFactory.createBrowseCategoryEvent());
    }

    /**
     * This and the next two methods send factory events with no attributes.
     */
    public void trackKPDFAQClickedEvent() {
      ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(
          mKoboPlusAnalyticsEventsFactory.createFAQClickedEven());
    }

    public void trackKPDLanguageFilterEvent() {
      ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(
          mKoboPlusAnalyticsEventsFactory.createLanguageFilterEvent());
    }

    public void trackKPDSortByEvent() {
      ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(
          mKoboPlusAnalyticsEventsFactory.createSortByEvent());
    }

    /**
     * The subscription flag is handed to the factory, which builds the event from it.
     */
    public void trackKPDContentTypeFilterEvent(final boolean hasSubscription) {
      ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(
          mKoboPlusAnalyticsEventsFactory.createContentTypeFilterEvent(hasSubscription));
    }

    /**
     * The subscription flag is handed to the factory, which builds the event from it.
     */
    public void trackViewListItemsAndRecommendedEvent(final boolean isSubscribed) {
      ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(
          mKoboPlusAnalyticsEventsFactory.createViewListItemsAndRecommendedEvent(isSubscribed));
    }

    /**
     * Track when audio playback start from Auto
     *
     */
    public void trackAutoPlaybackStarted() {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(
                mAndroidAutoAnalyticsEventFactory.createStartItemEvent(),
                new Pair<>("Origin", "AndroidAuto"));
    }

    /**
     * Track when voice command successful
     *
     */
    public void trackAutoVoiceCommandSuccess() {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(
                mAndroidAutoAnalyticsEventFactory.createVoiceCommandSuccessEvent(),
                new Pair<>("Origin", "AndroidAuto"));
    }

    /**
     * Track when voice command is failed
     *
     */
    public void trackAutoVoiceCommandFail() {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(
                mAndroidAutoAnalyticsEventFactory.createVoiceCommandFailedEvent(),
                new Pair<>("Origin", "AndroidAuto"));
    }

    // Search analytics
    public void trackSearchExecutedEvent() {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mSearchAnalyticsEventFactory.createSearchExecutedEvent());
    }

    /**
     * The search events carry no attributes; anything that tells them apart is built into the
     * event by the factory.
     */
    public void trackSearchInitiatedEvent() {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mSearchAnalyticsEventFactory.createSearchInitiatedEvent());
    }

    public void trackSuggestionTappedEvent() {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mSearchAnalyticsEventFactory.createSuggestionTappedEvent());
    }

    public void trackSearchResultTappedEvent() {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mSearchAnalyticsEventFactory.createSearchResultTappedEvent());
    }

    public void trackAdvancedSearchTappedEvent() {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mSearchAnalyticsEventFactory.createAdvancedSearchTappedEvent());
    }

    public void trackViewMyBooksEventEvent() {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mSearchAnalyticsEventFactory.createViewMyBooksEvent());
    }

    public void trackEnterSearchEvent() {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mSearchAnalyticsEventFactory.createEnterSearchEvent());
    }

    /**
     * This and the next two methods forward straight to mAnalyticsRat and never reach
     * AnalyticsService.
     */
    public void trackRatSearch(final String result) {
        mAnalyticsRat.trackRatSearch(result);
    }

    public void trackRatSearchScroll(final String result) {
        mAnalyticsRat.trackRatSearchScroll(result);
    }

    /**
     * vipRank is a boxed Double handed over without unboxing, so a null rank reaches mAnalyticsRat
     * unchanged.
     */
    public void trackRatAddToLibrary(final String volumeId, final Double vipRank, final String preSearchResult, final String screenName) {
        mAnalyticsRat.trackRatAddToLibrary(volumeId, vipRank, preSearchResult, screenName);
    }

    /**
     *
     * @param filter -  search result - apply filter event
     */
    public void trackSearchApplyFilter(final String filter){
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mSearchAnalyticsEventFactory.createSearchApplyFilterEvent(filter));
    }

    /**
     *
     * @param language - search result language
     */
    public void trackSearchLanguage(final String language){
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mSearchAnalyticsEventFactory.createSearchLanguageEvent(language));
    }

    /**
     * search result type filter
     */
    public void trackSearchTypeFilter(final String type){
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mSearchAnalyticsEventFactory.createSearchTypeFilterEvent(type));
    }

    /**
     * search format filter
     */
    public void trackSearchFormatFilter(final String format){
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mSearchAnalyticsEventFactory.createSearchFormatFilterEvent(format));
    }

    /**
     * search kobo plus filter
     */
    public void trackSearchKoboPlusFilter(final String filter){
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mSearchAnalyticsEventFactory.createSearchKoboPlusFilterEvent(filter));
    }

    /**
     * Sort by filter
     */
    public void trackSearchSortByFilter(final String sortBy){
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mSearchAnalyticsEventFactory.createSearchSortByFilterEvent(sortBy));
    }

    /**
     *  Track when the user hit delete icon on Settings
     */
    public void trackDeleteAccountPage(){
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mDeleteAccountEventsFactory.createDeleteAccountPageEvent());
    }

    /**
     * Track when the user taps the continue button
     */
    public void trackDeleteAccountContinueTap(final int stepNumber) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mDeleteAccountEventsFactory.createDeleteAccountContinueTapEvent(stepNumber));
    }

    /**
     * Track if the users choose to confirm delete or not
     */
    public void trackDeleteAccountConfirm(final boolean isConfirmed){
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mDeleteAccountEventsFactory.createDeleteAccountConfirmEvent(isConfirmed));
    }

    /**
     * Track when user tap on delete button
     */
    public void trackDeleteAccountCTA(){
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mDeleteAccountEventsFactory.createDeleteAccountCTAEvent());
    }

    /**
     * Cart events are built by the class-owned cart factory and sent with no attributes.
     */
    public void trackCreateGOToCartEvent(final Origin origin) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mCartAnalyticsEventFactory.createGOToCartEvent());
    }

    public void trackCreateAddToCartEvent(final Origin origin) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mCartAnalyticsEventFactory.createAddToCartEvent());
    }

    public void trackCreateAddSeriesToCartEvent(final Origin origin) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mCartAnalyticsEventFactory.createAddSeriesToCartEvent());
    }

    public void trackCreateCartCheckoutEvent() {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mCartAnalyticsEventFactory.createCartCheckoutEvent());
    }

    public void trackCreateCartRemoveAllEvent() {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mCartAnalyticsEventFactory.createCartRemoveAllEvent());
    }

    public void trackCreateCartRemoveItemEvent() {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mCartAnalyticsEventFactory.createCartRemoveItemEvent());
    }

    /*
     * START BUSINESS DEVELOPMENT  GUARD RAILS
     */
    /**
     * TRACK A USERS ABILITY TO CREATE A HIGHLIGHT
     */
    public void trackCreateHighlightEvent(final String color, final String length) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(
                mReadingExperienceAnalyticsEventFactory.createCreateHighlightEvent(color, length)
        );
    }

    /**
     * TRACK A USERS ABILITY TO REMOVE A HIGHLIGHT
     */
    public void trackRemoveHighlightEvent(final String color, final String length) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(
                mReadingExperienceAnalyticsEventFactory.createRemoveHighlightEvent(color, length)
        );
    }

    /**
     * TRACK A USERS ABILITY TO CREATE A NOTE
     */
    public void trackCreateNoteEvent(final String color, final String length) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(
                mReadingExperienceAnalyticsEventFactory.createCreateNoteEvent(color, length)
        );
    }

    /**
     * TRACK A USERS ABILITY TO REMOVE A NOTE
     */
    public void trackRemoveNoteEvent() {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(
                mReadingExperienceAnalyticsEventFactory.createRemoveNoteEvent()
        );
    }

    /**
     * TRACK A USERS ABILITY TO EDIT A NOTE
     */
    public void trackEditNoteEvent() {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(
                mReadingExperienceAnalyticsEventFactory.createEditNoteEvent()
        );
    }

    /**
     * TRACK A USER REACHING THE END OF A PREVIEW
     */
    public void trackEndOfPreviewReached() {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(
                mReadingExperienceAnalyticsEventFactory.createEndOfPreviewReachedEvent()
        );
    }

    /**
     * TRACK A USERS ABILITY TO CHANGE A READING THEME
     */
    public void trackReadingThemeChanged(final String themeName) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(
                mReadingExperienceAnalyticsEventFactory.createReadingThemeChangeEvent(themeName)
        );
    }

    /**
     * TRACK A USERS ABILITY TO UTILIZE A COPY FUNCTION ON A BOOK
     */
    public void trackCopyText(final String label) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(
                mReadingExperienceAnalyticsEventFactory.createCopyTextEvent(label)
        );
    }

    /**
     * TRACK A USERS ABILITY TO VIEW AN ANNOTATIONS LIST
     */
    public void trackAnnotationsListTapped(final String label) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(
                mReadingExperienceAnalyticsEventFactory.createAnnotationsListTappedEvent(label)
        );
    }

    /**
     * TRACK A USERS ABILITY TO INVOKE THE MULTI COLUMN VIEW
     */
    public void trackMultiColumnView(final String label) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(
                mReadingExperienceAnalyticsEventFactory.createMultiColumnViewEvent(label)
        );
    }

    /**
     * TRACK A USERS ABILITY TO MANIPULATE DEVICE BRIGHTNESS
     */
    public void trackBrightnessChange(final String label, final String value) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(
                mReadingExperienceAnalyticsEventFactory.createBrightnessChangeEvent(label, value)
        );
    }

    /**
     * TRACK A USERS ABILITY TO EXPECT SPECIFIC BEHAVIOR FROM ORIENTATION LOCKS
     */
    public void trackOrientationLock(final String label, final String value) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(
                mReadingExperienceAnalyticsEventFactory.createOrientationLockEvent(label, value)
        );
    }

    /**
     * TRACK A USERS ABILITY TO TRIGGER DICTIONARY LOOKUP
     */
    public void trackDictionaryLookupEvent(final String locale) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(
                mReadingExperienceAnalyticsEventFactory.createDictionaryLookupEvent(locale)
        );
    }

    /**
     * TRACK A USERS ABILITY TO TRIGGER DOWNLOAD DICTIONARY
     */
    public void trackDictionaryDownloadEvent(final String locale) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(
                mReadingExperienceAnalyticsEventFactory.createDictionaryDownloadEvent(locale)
        );
    }

    /*
      END BUSINESS DEVELOPMENT GUARD RAILS
     */

    public void trackAnnotationColorBDEvent(final String color) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(
                mAnnotationsSortAndFilterAnalyticsEventsFactory.createAnnotationColorFilterEvent(color)
        );
    }

    /**
     * The annotation filter methods pass their single value to the factory, which builds it into
     * the event.
     */
    public void trackAnnotationTypeBDEvent(final String type) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(
                mAnnotationsSortAndFilterAnalyticsEventsFactory.createAnnotationTypeFilterEvent(type)
        );
    }

    public void trackAnnotationShownBDEvent(final String result) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(
                mAnnotationsSortAndFilterAnalyticsEventsFactory.createAnnotationShownResultEvent(result)
        );
    }

    /**
     * Clearing all filters sends its event with no value.
     */
    public void trackAnnotationClearAllBDEvent() {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(
                mAnnotationsSortAndFilterAnalyticsEventsFactory.createAnnotationClearAllEvent()
        );
    }

    public void trackAnnotationSortByBDEvent(final String type) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(
                mAnnotationsSortAndFilterAnalyticsEventsFactory.createAnnotationSortByEvent(type)
        );
    }

    /**
     * The origin's declared constant name is sent through name(), not its toString() as in
     * trackSignedOut, and navigationOrigin must be non-null.
     */
    public void trackEnterStoreBDEvent(final Origin navigationOrigin) {
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(
                mEcommerceEventsFactory.createEnterStoreEvent(),
                new Pair<>("Origin", navigationOrigin.name())
        );
    }
    /**
     * direction is passed to the factory, which builds it into the event; no attributes are added.
     */
    public void trackVolumeKeyPaging(String direction){
        ((AnalyticsService) ((Lazy) mAnalyticsService.get()).get()).trackEvent(mReadingExperienceAnalyticsEventFactory.createVolumeKeyPagingEvent(direction));
    }
}
