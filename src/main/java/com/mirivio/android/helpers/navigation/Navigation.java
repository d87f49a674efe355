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
     * Methods that return an Intent leave starting it to the caller; void methods do the
     * navigation themselves.
     */
    Intent createMainLaunchIntent(Activity activity);
    /**
     * This returns several Intents rather than one. It takes a Context, so it can be called
     * without an Activity.
     */
    Intent[] createCreateAccountThenFTEActivityIntents(Context activity);
    Intent createLaunchCreateAccountIntent(Activity mainActivity, String productId);
    Intent createLaunchLoginPageIntent(Activity activity, String productId);
    Intent createFTEIntent(Context context);
    Intent createMainNavIntent(Context context, MainNavType mainNavType);

    /**
     * This takes both the new and the original Intent and returns an Intent.
     * wrapIntentForPostSetup below also needs a Context.
     */
    Intent fillIntentForPostSetup(Intent newIntent, Intent originalIntent);

    Intent wrapIntentForPostSetup(Context context, Intent originalIntent);
    void launchLoginActivity(Activity activity);
    /**
     * Overload without source; the next one adds a String source.
     */
    void launchSocialSignInActivity(Activity activity, SocialSignInActivity.SignInProvider signInProvider, int requestCode);
    void launchSocialSignInActivity(Activity activity, SocialSignInActivity.SignInProvider signInProvider, int requestCode, String source);

    Intent createSocialSignInActivityIntent(Activity activity, String originalClassName, SocialSignInActivity.SignInProvider signInProvider, Intent originalIntent);

    // Main tabs
    void goToHome(Activity activity);
    void goToHomeSearch(Activity activity);
    void launchLiveSearchPage(Activity activity);
    void goToHomeLibrary(Activity activity);
    void goToHomeWishlist(Activity activity);
    void goToHomeMultiPlatformSearch(Activity activity);
    void goToLibrary(Activity activity, ContentType contentType);
    void goToSearchResults(Context context, String searchQuery, boolean isFtueFlow);
    void goToWebSlideOutSearchPage(Context context, String searchQuery, URIFactory.QueryFilter filter, String clickedItemTitle);
    /**
     * The requestCode is passed by the caller, so the caller is the one who tells the result
     * apart.
     */
    void launchSearchSuggestionsPage(Activity activity, int requestCode, boolean isFtueFlow);

    //Debug Settings
    void goToDebugOptionsPage(Activity activity);
    void goToReadingLifeDebugOptionsPage(Activity activity);

    // Store
    void goToStore(Activity activity);
    /**
     * This takes a Context and an authorsCount. The WithoutIntent variant below needs an Activity
     * and has no authorsCount, so the arguments are not interchangeable by position.
     */
    void goToStoreInformationPage(Context context, ListItem listItem, String productId, ContentType contentType, String isbn13, int authorsCount, String authorName, Origin itemClickedOrigin);
    void goToStoreInformationPageWithoutIntent(Activity activity, ListItem listItem, String productId, ContentType contentType, String isbn13, String authorName, Origin itemClickedOrigin);
    Intent createSlideoutWebStoreInformationPageIntent(Context context, String productId, String isbn13, ContentType contentType, String imageUrl, String title, String clickedItemTitle, Origin itemClickedOrigin, Boolean animate);
    Intent createLaunchWebStoreIntent(Context context, ProductType productType);
    void goToStoreFromEngage(Activity activity, Content content, String isbn13, ContentType contentType);
    void goToKoboPlusRecommendations(Activity activity);
    void goToKoboPlusAudiobookRecommendations(Activity activity);
    void goToKoboPlusDiscovery(Activity activity, Origin itemClickedOrigin, String isbn13);
    void goToSubscriptionBooksWebStorePage(Activity activity, Origin itemClickedOrigin, String isbn13);

    // Other screens
    void goToCommentsActivity(Activity activity, String title, String productId);
    /**
     * This one takes a raw url string; goToWebStorePage further down takes a Uri.
     */
    void goToWebPage(Activity activity, String url); // TODO: Return Intent instead launch internally
    void goToApplicationDetailsDeviceSettingsPage(Activity activity, int requestCode);
    void launchLookupActivity(Context context, String query, String origin, String productId, String imageUrl, String title);
    void launchBookSearchActivity(Context context, String query, String origin, String imageUrl);
    void launchWikipediaActivity(Activity activity, String query, String origin, String productId);
    void launchWebStoreSlideOut(Activity context, Bundle extras);
    void launchWebStorePurchasePage(Activity activity, String productId, int requestCode, String clickedItemTitle);

    void launchWebStorePurchaseSubscriptionPage(Activity activity, int requestCode, String productId, String contentType, String title, String clickedItemTitle);
    void launchWebStoreSubscriptionLandingPage(Activity activity, int requestCode, String source, String clickedItemTitle);
    void launchWebStoreSubscriptionPlanPage(Activity activity, int requestCode, String source, String clickedItemTitle);
    void launchWebStoreDealsPage(Activity activity, int requestCode, String source, String clickedItemTitle);
    void launchInAppWebActivity(Activity activity, String isbn13, String title);
    void launchSettingsPage(Context activity);
    /** Opens the help slide-out page of the action; messageId names a help notification or is null. */
    void launchHelpPage(Context context, com.mirivio.android.help.HelpSlideOutActivity.Action action, String messageId);
    Intent getLaunchHelpPageIntent(Context context, com.mirivio.android.help.HelpSlideOutActivity.Action action, String messageId);
    void launchStorageManagement(Activity activity);
    void launchAppFeedback(Activity activity, String source, String isbn13);
    void launchCustomizeCustomShelfActivity(Activity activity, String shelfId);
    void goToWebStoreHome(Activity activity);
    void launchCollectionSelectionActivity(Activity activity, String title);
    void launchCreatePhotoQuoteActivity(Activity activity, ShareableQuote shareableQuote);
    void launchTextAnnotation(Activity activity, Highlight highlight, boolean isEdit);
    /**
     * The overloads differ by the ContentSelection parameter and have the same boolean count.
     * Check the types before reordering arguments.
     */
    void launchTextAnnotation(Activity activity, ContentSelection contentSelection, Highlight highlight, boolean newHighlight);
    void goBackToReadingList(Activity activity, Intent intent);
    /**
     * Overload without the Intent argument of the one above.
     */
    void goBackToReadingList(Activity activity);
    void goToLibraryInfoPageFromBook(Activity activity, String productId, ContentType contentType, String author, String imageUrl, Origin origin, int selectedTabOrdinal);
    void goToAudiobookRecommendations(Activity activity);
    void goToFTUXLogin(Activity activity);
    /**
     * The third parameter is a ContentType and the fourth a String, whatever their names say.
     */
    void goToInformationPageForNewFTE(Activity activity, String productId, ContentType isbn13, String contentType, String title, Origin page);
    /**
     * The last parameter is an Origin, despite its name.
     */
    void goToInformationPage(final Context context, final ListItem listItem,
                             final String productId,
                             final boolean animate,
                             final ContentType contentType,
                             final String imageUrl,
                             final String sortType,
                             final Origin clickedItemTitle);
    void goToInformationPageAndAddToWishlist(final Context context, final String productId,
                                             final boolean animate,
                                             final ContentType contentType,
                                             final String imageUrl,
                                             final String sortType,
                                             final Origin clickedItemTitle);
    void goToNativeInformationPage(final Context context, final String isbn13,
                                   final boolean animate,
                                   final ContentType contentType,
                                   final String imageUrl,
                                   final String sortType,
                                   final Origin clickedItemTitle);
    void requestSearchFromWidget(Context context, WidgetType shortcut);
    void launchSpotlight(Context activity, Intent intent);
    Intent createSearchPageIntent(Context context, String isbn13);
    void launchLockedChapterActivity(Activity activity, Content content);

    Intent createSpotlightTemplateIntent(Context context);
    Intent createSpotlightIntent(Context context, SpotlightItem spotlightItem);
    /**
     * Unlike the two above, this needs no Context.
     */
    Intent createSpotlightFillIntent(SpotlightItem spotlightItem);

    void launchReviewListActivity(Activity activity, String productId,  ContentType contentType,  Review review, int maxReviews,  int totalsNumberOfReviews, int position,  boolean isEbook);
    void launchWriteReviewActivity(Activity activity, String productId,  ContentType contentType, Review review);
    /**
     * Overload with an isWriteToEdit flag added to the one above.
     */
    void launchWriteReviewActivity(Activity activity, String productId,  ContentType contentType, Review review,  boolean isWriteToEdit);
    void launchRecommendations(Activity activity, String isbn13, ContentType contentType, String origin);
    /**
     * launchPostPurchase and launchPurchasePreview need a KoboActivity, not just any Activity.
     */
    void launchPostPurchase(KoboActivity activity, String productId, String sort, String imageUrl, PointsEarned pointsEarned, String clickedItemTitle, String source, String clickedFrom, String origin);
    void launchPurchasePreview(KoboActivity activity, String productId, PurchasePreviewListener resultListener);
    void launchEndOfPreviewActivity(Activity activity, Volume volume);

    /**
     * pgReset and rPercent are doubles, while page and pageCount are ints.
     */
    void goToChapterBTBActivity(Activity activity, Content contentBookmark, int page, int pageCount, double pgReset, double rPercent);

    void launchLoveDashboardPage(Activity activity);
    void goToDeleteAccountPage(Activity activity);

    void goToSideLoadingPage(Activity activity);
    void launchPublisherCompensationPage(Activity activity, String href, int selectedTabOrdinal);

    void goToThankYouActivity(Activity activity, boolean animated, Review review, ContentType contentType);
    void tryWriteReviewAfterBookClosed(Activity readingListActivity, Content content);

    // Annotations / notes
    Intent createOpenAnnotationIntent(String productId, int chapterIndex, double progress, String endPath, String noteContent, String color, String highlightTextAsNote);

    void goToRecommendationsFromNotifications(Activity activity, boolean isTablet);
    void launchPileSlideOutActivity(Activity activity, ArrayList list, String clickedItemTitle, SortType sortType, int start, ItemClickedOrigin itemClickedOrigin);

    // Show dialog
    void showCreateAccountToKeepReadingDialog(Activity activity, LibraryItem item);

    void launchPurchaseErrorActivity(KoboActivity activity, Bundle bundle);

    void goToWebStoreCategory(Activity activity, ProductType productType);

    void launchReadingExperienceFTE(Activity activity);

    void goToNativeStoreTabActivity(Activity host, String clickedItemUrlActionValue, String category, AnalyticsPageView pageView);

    /**
     * Unlike the other methods, the Activity comes last here.
     */
    void openSeriesReadingPage(String seriesId, SeriesBook book, Activity activity, EPubInfo.PageProgression pageProgression);

    Intent getNativeStoreTabActivityIntent(Context context, String clickedItemUrlActionValue, String category, AnalyticsPageView pageView);

    void goToWebStorePage(Activity activity, Uri uri);

    void goToFileTransferProgressScreen(Context context);

    void goToRelatedReadingActivity(Activity activity, String products, String impressionData, String origin);

    /**
     * The only method here whose parameter is marked final in the signature besides the
     * information-page methods.
     */
    Intent getLookupWebActivityIntent(Context context, String referrer, String source, final boolean searchSuggestion);

    void launchInBrowser(Context context, String url);

    void goToRecommendations(Activity activity);

    void goToRedemptionWebView(Context context);

    default void goToCart(Activity activity) {
        activity.startActivity(new Intent(activity, com.mirivio.cart.ui.CartActivity.class));
    }

    /**
     * The purchase preview for an order already placed from the cart, shown once: a preview still
     * showing under the same tag keeps a second one away.
     */
    default void launchPurchasePreviewDialog(KoboActivity activity, String orderId, String shoppingCartId, PurchasePreviewListener resultListener) {
        activity.runOnUiThread(() -> {
            String tag = PurchasePreviewBottomSheet.Companion.getTAG();
            if (activity.getSupportFragmentManager().findFragmentByTag(tag) == null) {
                PurchasePreviewBottomSheet bottomSheet = PurchasePreviewBottomSheet.Companion.newInstanceForOrder(orderId);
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
        PurchasePreviewActivity.Companion.startActivity(activity, orderId, shoppingCartId, onErrorCallback);
    }
}
