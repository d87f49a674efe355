/*
 * Declares the app-wide set of navigation entry points, covering sign-in, the main tabs, and the
 * store, reading, review and purchase screens. Methods named create or get return an Intent, or an
 * Intent array, that the caller still has to start, while methods named go or launch return void.
 * Three methods carry default bodies: goToCart starts the cart screen, launchPurchasePreviewDialog
 * shows a bottom sheet on the UI thread, and launchPurchasePreviewActivityFromCart hands its
 * arguments to PurchasePreviewActivity. Many signatures put several Strings side by side, so the
 * compiler cannot catch a swapped argument.
 */
package com.mirivio.android.helpers.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.ItemClickedOrigin;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.billing.network.models.PointsEarned;
import com.mirivio.android.billing.purchasepreview.PurchasePreviewActivity;
import com.mirivio.android.billing.purchasepreview.PurchasePreviewBottomSheet;
import com.mirivio.android.billing.purchasepreview.PurchasePreviewListener;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.EPubInfo;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.content.Review;
import com.mirivio.android.content.SpotlightItem;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.providers.api.onestore.enums.ProductType;
import com.mirivio.android.reading.contentview.ContentSelection;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.screens.nav.MainNavType;
import com.mirivio.android.seriesreading.SeriesBook;
import com.mirivio.android.share.ShareableQuote;
import com.mirivio.android.social.signin.SocialSignInActivity;
import com.mirivio.android.web.URIFactory;
import com.mirivio.android.widget.WidgetType;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Common place for navigation stuff not specific to a given context (e.g. Home activity)
 */
public interface Navigation {
    // Generic navigation methods
    boolean isHomeActivityClass(Class activityClass);

    // App Loading
    Intent createAppLoadingIntent(Activity activity);
    /**
     * Only returns an Intent; nothing starts until the caller passes it on, as with every create
     * method here.
     */
    Intent createMainLaunchIntent(Activity activity);
    /**
     * Returns several intents at once and takes a Context, though the parameter is named activity.
     */
    Intent[] createCreateAccountThenFTEActivityIntents(Context activity);
    /**
     * productId comes last both here and in the login-page variant below, so the two are called
     * the same way.
     */
    Intent createLaunchCreateAccountIntent(Activity mainActivity, String productId);
    Intent createLaunchLoginPageIntent(Activity activity, String productId);
    Intent createFTEIntent(Context context);
    Intent createMainNavIntent(Context context, MainNavType mainNavType);

    /**
     * Takes no Context and works from intents the caller already holds, whereas
     * wrapIntentForPostSetup below needs a Context.
     */
    Intent fillIntentForPostSetup(Intent newIntent, Intent originalIntent);

    Intent wrapIntentForPostSetup(Context context, Intent originalIntent);
    void launchLoginActivity(Activity activity);
    /**
     * Overload without returnUrl; the next one adds a String returnUrl.
     */
    void launchSocialSignInActivity(Activity activity, SocialSignInActivity.SignInProvider signInProvider, int requestCode);
    /**
     * returnUrl follows requestCode, so a call without it resolves to the three-argument overload
     * above.
     */
    void launchSocialSignInActivity(Activity activity, SocialSignInActivity.SignInProvider signInProvider, int requestCode, String returnUrl);

    /**
     * contentId sits before signInProvider here, unlike in the launch methods, and extra is an
     * Intent rather than a Bundle.
     */
    Intent createSocialSignInActivityIntent(Activity activity, String contentId, SocialSignInActivity.SignInProvider signInProvider, Intent extra);

    // Main tabs
    void goToHome(Activity activity);
    void goToHomeSearch(Activity activity);
    void launchLiveSearchPage(Activity activity);
    void goToHomeLibrary(Activity activity);
    void goToHomeWishlist(Activity activity);
    void goToHomeMultiPlatformSearch(Activity activity);
    /**
     * Unlike the other main-tab methods, this one takes the ContentType of the library to show.
     */
    void goToLibrary(Activity activity, ContentType contentType);
    void goToSearchResults(Context context, String query, boolean fromSearchMenuItem);
    /**
     * query and seriesId are both Strings with queryFilter between them, so swapping them still
     * compiles.
     */
    void goToWebSlideOutSearchPage(Context context, String query, URIFactory.QueryFilter queryFilter, String seriesId);
    /**
     * The suggestions screen is started for a result with the fixed request code 6063.
     */
    void launchSearchSuggestionsPage(Activity activity, int searchHint, boolean allowSearchSuggestions);

    //Debug Settings
    void goToDebugOptionsPage(Activity activity);
    void goToReadingLifeDebugOptionsPage(Activity activity);

    // Store
    void goToStore(Activity activity);
    /**
     * This takes a Context and a requestCode. The WithoutIntent variant below needs an Activity
     * and has no requestCode, so the arguments are not interchangeable by position.
     */
    void goToStoreInformationPage(Context context, ListItem listItem, String contentId, ContentType type, String crossRevisionId, int requestCode, String origin, Origin sessionOrigin);
    void goToStoreInformationPageWithoutIntent(Activity activity, ListItem listItem, String contentId, ContentType type, String crossRevisionId, String origin, Origin sessionOrigin);
    /**
     * The order here is contentId, crossRevisionId, type, whereas goToStoreInformationPage takes
     * contentId, type, crossRevisionId. addToWishList is a boxed Boolean and can therefore hold
     * null.
     */
    Intent createSlideoutWebStoreInformationPageIntent(Context context, String contentId, String crossRevisionId, ContentType type, String slug, String itemTitle, String screen, Origin origin, Boolean addToWishList);
    Intent createLaunchWebStoreIntent(Context context, ProductType productType);
    void goToStoreFromEngage(Activity activity, Content content, String contentId, ContentType contentType);
    void goToKoboPlusRecommendations(Activity activity);
    void goToKoboPlusAudiobookRecommendations(Activity activity);
    /**
     * Takes origin before screen, the reverse of goToInformationPage, which has screen then
     * origin.
     */
    void goToKoboPlusDiscovery(Activity activity, Origin origin, String screen);
    void goToSubscriptionBooksWebStorePage(Activity activity, Origin origin, String screen);

    // Other screens
    void goToCommentsActivity(Activity activity, String cloudID, String localID);
    void goToWebPage(Activity activity, String url); // TODO: Return Intent instead launch internally
    void goToApplicationDetailsDeviceSettingsPage(Activity activity, int requestCode);
    /**
     * Both this method and launchBookSearchActivity end with contentId and currentChapterPath.
     */
    void launchLookupActivity(Context context, String dictionary, String word, String definition, String contentId, String currentChapterPath);
    void launchBookSearchActivity(Context context, String searchTerm, String contentId, String currentChapterPath);
    /**
     * The Wikipedia variant needs an Activity and calls its chapter parameter path.
     */
    void launchWikipediaActivity(Activity activity, String word, String contentId, String path);
    /**
     * Needs an Activity even though the parameter is named context; everything else arrives in
     * extras.
     */
    void launchWebStoreSlideOut(Activity context, Bundle extras);
    /**
     * The page codes here and in the other WebStore methods are plain ints, so a wrong code still
     * compiles. contentId comes first here but last in the subscription and deals variants.
     */
    void launchWebStorePurchasePage(Activity activity, String contentId, int connStorePage, String title);

    /**
     * title, subscriptionId, tierId and contentId are four Strings in a row whose order the
     * compiler cannot check.
     */
    void launchWebStorePurchaseSubscriptionPage(Activity activity, int webStorePage, String title, String subscriptionId, String tierId, String contentId);
    void launchWebStoreSubscriptionLandingPage(Activity activity, int webStorePage, String title, String contentId);
    void launchWebStoreSubscriptionPlanPage(Activity activity, int webStorePage, String title, String contentId);
    void launchWebStoreDealsPage(Activity activity, int connStorePage, String title, String contentId);
    void launchInAppWebActivity(Activity activity, String urlToLoad, String headerTitle);
    /**
     * Takes a Context, though the parameter is named activity.
     */
    void launchSettingsPage(Context activity);
    /** Opens the help slide-out page of the action; messageId names a help notification or is null. */
    void launchHelpPage(Context context, com.mirivio.android.help.HelpSlideOutActivity.Action action, String messageId);
    /**
     * Same parameters as launchHelpPage, but returns the Intent for the caller to start.
     */
    Intent getLaunchHelpPageIntent(Context context, com.mirivio.android.help.HelpSlideOutActivity.Action action, String messageId);
    void launchStorageManagement(Activity activity);
    void launchAppFeedback(Activity activity, String subject, String feedbackFooter);
    void launchCustomizeCustomShelfActivity(Activity activity, String shelfId);
    void goToWebStoreHome(Activity activity);
    void launchCollectionSelectionActivity(Activity activity, String contentID);
    void launchCreatePhotoQuoteActivity(Activity activity, ShareableQuote shareableQuote);
    /**
     * Overload without a ContentSelection; the next one puts the selection before highlight.
     */
    void launchTextAnnotation(Activity activity, Highlight highlight, boolean refreshUponSaving);
    void launchTextAnnotation(Activity activity, ContentSelection contentSelection, Highlight highlight, boolean refreshUponSaving);
    /**
     * Overload pair: one passes an Intent along, the other takes only the Activity.
     */
    void goBackToReadingList(Activity activity, Intent intent);
    void goBackToReadingList(Activity activity);
    /**
     * currentChapter is an int at the end, after screen and origin.
     */
    void goToLibraryInfoPageFromBook(Activity activity, String contentId, ContentType type, String crossRevisionId, String screen, Origin origin, int currentChapter);
    void goToAudiobookRecommendations(Activity activity);
    void goToFTUXLogin(Activity activity);
    /**
     * Takes origin as a String and sessionOrigin as an Origin, in the same way the store
     * information methods do.
     */
    void goToInformationPageForNewFTE(Activity activity, String contentID, ContentType type, String crossRevisionId, String origin, Origin sessionOrigin);
    /**
     * Of the three information-page methods, only this one takes a ListItem. The other two share
     * an identical parameter list, so only the method name chooses between them.
     */
    void goToInformationPage(final Context context, final ListItem item,
                             final String contentId,
                             final boolean fromLibrary,
                             final ContentType type,
                             final String crossRevisionId,
                             final String screen,
                             final Origin origin);
    void goToInformationPageAndAddToWishlist(final Context context, final String contentId,
                                             final boolean fromLibrary,
                                             final ContentType type,
                                             final String crossRevisionId,
                                             final String screen,
                                             final Origin origin);
    void goToNativeInformationPage(final Context context, final String contentId,
                                   final boolean fromLibrary,
                                   final ContentType type,
                                   final String crossRevisionId,
                                   final String screen,
                                   final Origin origin);
    void requestSearchFromWidget(Context context, WidgetType widgetType);
    /**
     * Takes a Context named activity together with the Intent to hand on.
     */
    void launchSpotlight(Context activity, Intent intent);
    Intent createSearchPageIntent(Context context, String searchTerm);
    void launchLockedChapterActivity(Activity activity, Content content);

    Intent createSpotlightTemplateIntent(Context context);
    Intent createSpotlightIntent(Context context, SpotlightItem spotlightItem);
    /**
     * Unlike the two spotlight methods above, this one needs no Context, only the SpotlightItem.
     */
    Intent createSpotlightFillIntent(SpotlightItem spotlightItem);

    /**
     * averageReview is an int rather than a double, and fetchTotal comes last, after requestCode.
     */
    void launchReviewListActivity(Activity activity, String contentId,  ContentType type,  Review myReview, int totalReviews,  int averageReview, int requestCode,  boolean fetchTotal);
    void launchWriteReviewActivity(Activity activity, String contentId,  ContentType type, Review myReview);
    /**
     * Overload with an isCloseBook flag added to the one above.
     */
    void launchWriteReviewActivity(Activity activity, String contentId,  ContentType type, Review myReview,  boolean isCloseBook);
    void launchRecommendations(Activity activity, String contentId, ContentType type, String crossRevisionId);
    /**
     * Needs a KoboActivity, followed by seven Strings and a PointsEarned. Mixing up orderId,
     * emailId or contentId compiles without complaint.
     */
    void launchPostPurchase(KoboActivity activity, String userName, String orderId, String emailId, PointsEarned rewardPoints, String contentType, String contentId, String billingCountry, String purchaseId);
    /**
     * Identifies the preview by productId, whereas launchPurchasePreviewDialog below works from an
     * orderId.
     */
    void launchPurchasePreview(KoboActivity activity, String productId, PurchasePreviewListener resultListener);
    void launchEndOfPreviewActivity(Activity activity, Volume volume);

    /**
     * chapterPercentageEnd and chapterPercentageStart are doubles, while pageNumber and
     * chapterNumber are ints.
     */
    void goToChapterBTBActivity(Activity activity, Content content, int pageNumber, int chapterNumber, double chapterPercentageEnd, double chapterPercentageStart);

    void launchLoveDashboardPage(Activity activity);
    void goToDeleteAccountPage(Activity activity);

    void goToSideLoadingPage(Activity activity);
    void launchPublisherCompensationPage(Activity activity, String title, int webStorePage);

    /**
     * isCloseBook comes first here, while launchWriteReviewActivity puts it last.
     */
    void goToThankYouActivity(Activity activity, boolean isCloseBook, Review review, ContentType type);
    /**
     * The parameter is named readingListActivity, but any Activity fits the type.
     */
    void tryWriteReviewAfterBookClosed(Activity readingListActivity, Content content);

    // Annotations / notes
    Intent createOpenAnnotationIntent(String bookID, int chapterIndex, double progress, String anchorId, String tagId, String highlightId, String chapterPath);

    void goToRecommendationsFromNotifications(Activity activity, boolean isAudiobook);
    /**
     * contentIds is a raw ArrayList, so its element type is not checked; requestCode and
     * itemClickedOrigin follow the sort type.
     */
    void launchPileSlideOutActivity(Activity activity, ArrayList contentIds, String title, SortType sortType, int requestCode, ItemClickedOrigin itemClickedOrigin);

    // Show dialog
    void showCreateAccountToKeepReadingDialog(Activity activity, LibraryItem item);

    /**
     * Needs a KoboActivity; everything else travels in one Bundle.
     */
    void launchPurchaseErrorActivity(KoboActivity activity, Bundle bundle);

    void goToWebStoreCategory(Activity activity, ProductType productType);

    void launchReadingExperienceFTE(Activity activity);

    /**
     * The Intent-returning twin is getNativeStoreTabActivityIntent below, which takes a Context
     * instead of an Activity.
     */
    void goToNativeStoreTabActivity(Activity host, String categoryResourceId, String tabDisplayName, AnalyticsPageView trackingPageView);

    /**
     * The Activity is the third argument here rather than the first, as it is elsewhere.
     */
    void openSeriesReadingPage(String currentBookID, SeriesBook nextBookInSeries, Activity activity, EPubInfo.PageProgression pageProgression);

    Intent getNativeStoreTabActivityIntent(Context context, String categoryResourceId, String tabDisplayName, AnalyticsPageView trackingPageView);

    void goToWebStorePage(Activity activity, Uri uri);

    void goToFileTransferProgressScreen(Context context);

    void goToRelatedReadingActivity(Activity activity, String contentID, String crossRevisionId, String itemTitle);

    /**
     * Takes the same url and title as launchInAppWebActivity plus a loadingWikipedia flag, and
     * returns the Intent instead of starting it.
     */
    Intent getLookupWebActivityIntent(Context context, String urlToLoad, String headerTitle, final boolean loadingWikipedia);

    void launchInBrowser(Context context, String url);

    void goToRecommendations(Activity activity);

    void goToRedemptionWebView(Context context);

    /**
     * Default body: starts CartActivity from the given activity with no extras, unless an
     * implementation overrides it.
     */
    default void goToCart(Activity activity) {
        activity.startActivity(new Intent(activity, com.mirivio.cart.ui.CartActivity.class));
    }

    /**
     * The purchase preview for an order already placed from the cart, shown once: a preview still
     * showing under the same tag keeps a second one away.
     */
    default void launchPurchasePreviewDialog(KoboActivity activity, String orderId, String shoppingCartId, PurchasePreviewListener resultListener) {
        // The block runs on the UI thread, where the fragment manager and show() are used. If the
        // caller is already on that thread, runOnUiThread runs the block at once.
        activity.runOnUiThread(() -> {
            String tag = PurchasePreviewBottomSheet.Companion.getTAG();
            // The lookup and show() use the same tag from the sheet's companion, so the check
            // finds exactly the sheet this method adds.
            if (activity.getSupportFragmentManager().findFragmentByTag(tag) == null) {
                PurchasePreviewBottomSheet bottomSheet = PurchasePreviewBottomSheet.Companion.newInstanceForOrder(orderId);
                // The listener is set before show(), so it is in place as soon as the sheet is on
                // screen.
                bottomSheet.setListener(resultListener);
                bottomSheet.show(activity.getSupportFragmentManager(), tag);
            }
        });
    }

    /**
     * Opens the purchase preview screen for the cart's order; the callback runs when the user goes
     * on to payment.
     */
    default void launchPurchasePreviewActivityFromCart(FragmentActivity activity, String orderId, String shoppingCartId, Function0<Unit> onErrorCallback) {
        // All four arguments pass through unchanged. This default needs only a FragmentActivity,
        // not a KoboActivity.
        PurchasePreviewActivity.Companion.startActivity(activity, orderId, shoppingCartId, onErrorCallback);
    }
}
