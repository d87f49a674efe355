/*
 * Builds and starts Android intents for the app's screens: main navigation tabs, store and
 * item-detail pages, reading tools, reviews, search, sign-in, settings and purchase sheets. Each
 * public method either returns a configured Intent or fills one with string-keyed extras and
 * starts it from the given Activity or Context. Several paths share builders: createMainNavIntent
 * hands off to the injected Navigator, createInformationPageIntent picks the item-details screen,
 * and getReviewActivityIntent chooses between reviewing and viewing a review. Routing depends on
 * injected state such as whether the user is anonymous, whether content is in the library, and a
 * device tax-rule flag. The class keeps no mutable state of its own; every field is a final
 * dependency set by the constructor.
 */
package com.mirivio.android.helpers.navigation;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.TaskStackBuilder;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.ItemClickedOrigin;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.analytics.constants.events.SubscriptionAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.billing.errorstates.PurchaseErrorStatesActivity;
import com.mirivio.android.billing.network.models.PointsEarned;
import com.mirivio.android.billing.postpurchase.PostPurchaseBottomSheet;
import com.mirivio.android.billing.purchasepreview.PurchasePreviewBottomSheet;
import com.mirivio.android.billing.purchasepreview.PurchasePreviewListener;
import com.mirivio.android.btb.BeyondBookActivity;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.EPubInfo;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.content.Price;
import com.mirivio.android.content.RecommendationType;
import com.mirivio.android.content.Review;
import com.mirivio.android.content.SpotlightItem;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.debug.screens.DebugOptionsPage;
import com.mirivio.android.debug.screens.ReadingLifeDebugOptionsPage;
import com.mirivio.android.deleteAccount.ui.DeleteAccountActivity;
import com.mirivio.android.help.HelpSlideOutActivity;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.flavored.anonymousFte.FlavoredAnonymousFte;
import com.mirivio.android.itemdetails.ItemDetailsActivity;
import com.mirivio.android.itemdetails.ItemDetailsBookActivity;
import com.mirivio.android.itemdetails.PublisherCompensation;
import com.mirivio.android.login.Login;
import com.mirivio.android.lookup.AbsLookupActivity;
import com.mirivio.android.lookup.BookSearchActivity;
import com.mirivio.android.lookup.FullScreenBookSearchActivity;
import com.mirivio.android.lookup.LookupActivity;
import com.mirivio.android.lookup.LookupWebActivity;
import com.mirivio.android.nativestore.NativeStoreTabActivity;
import com.mirivio.android.providers.LookupProvider;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.ReviewsProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.enums.ProductType;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionFeatureStatusHandler;
import com.mirivio.android.rakuten.delegates.IRakutenNavigationDelegate;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.common.EndOfPreviewActivity;
import com.mirivio.android.reading.contentview.ContentSelection;
import com.mirivio.android.reading.epub3.ReadingExperienceFullScreenFTEActivity;
import com.mirivio.android.reading.epub3.photoquote.CreatePhotoQuoteActivity;
import com.mirivio.android.reading.epub3.textselection.AddNoteActivity;
import com.mirivio.android.relatedreading.RelatedReadsActivity;
import com.mirivio.android.reviews.MyReviewActivity;
import com.mirivio.android.reviews.ReviewHelper;
import com.mirivio.android.reviews.ReviewsListActivity;
import com.mirivio.android.reviews.ThankYouActivity;
import com.mirivio.android.reviews.WriteReviewActivity;
import com.mirivio.android.screens.AppLoading;
import com.mirivio.android.screens.CustomizeCustomShelfActivity;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.screens.KoboPlusDiscoveryActivity;
import com.mirivio.android.screens.SearchController;
import com.mirivio.android.screens.collection.selection.CollectionSelectionActivity;
import com.mirivio.android.screens.home.NewHomeFragment;
import com.mirivio.android.screens.nav.MainNavType;
import com.mirivio.android.screens.nav.Navigator;
import com.mirivio.android.screens.pile.PileActivity;
import com.mirivio.android.search.LiveSearchActivity;
import com.mirivio.android.search.suggestions.SearchSuggestionsActivity;
import com.mirivio.android.seriesreading.NextBookInSeriesActivity;
import com.mirivio.android.seriesreading.SeriesBook;
import com.mirivio.android.settings.preferencesettings.SettingsPrefsActivity;
import com.mirivio.android.share.ShareableQuote;
import com.mirivio.android.sideloading.screens.SideLoadingPage;
import com.mirivio.android.social.CommentsActivity;
import com.mirivio.android.social.signin.SocialSignInActivity;
import com.mirivio.android.storage.filetransfer.progress.FileTransferProgressActivity;
import com.mirivio.android.storagemgmt.StorageManagement;
import com.mirivio.android.util.FeedbackHelper;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.UserTracking;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.web.URIFactory;
import com.mirivio.android.web.WebstoreDefaultSlideout;
import com.mirivio.android.widget.WidgetHelper;
import com.mirivio.android.widget.WidgetType;

import java.util.ArrayList;
import java.util.List;

/**
 * Extras are keyed by plain strings such as "ContentID" and "WebStorePage" that each target screen
 * reads back under the same key; a receiver that reads a renamed key gets its default value rather
 * than an error, so key changes must be made on both sides together.
 */
public class DefaultNavigation implements Navigation {

    /**
     * Finishes groups of open activities: the reading screens and item details when returning to
     * the reading list, or everything before a widget search.
     */
    private final ActivitiesManager mActivitiesManager;
    private final Analytics mAnalytics;
    /**
     * Records dictionary lookups made through launchLookupActivity.
     */
    private final UserTracking mUserTracking;
    /**
     * Answers whether a content ID is in the user's library; this decides native versus web item
     * details and whether the details tab is hidden.
     */
    private final EntitlementsProvider mEntitlementsProvider;
    /**
     * Its anonymous-user check chooses the launch screen, the item-detail route, the sign-in
     * dialog and whether purchase sheets are shown at all.
     */
    private final UserProvider mUserProvider;
    /**
     * Every main-navigation intent comes from this navigator through createMainNavIntent, so tab
     * routing lives in one place.
     */
    private final Navigator mNavigator;
    /**
     * Supplies the tax-rule flag that forces native item details even for content the user does
     * not own.
     */
    private final DeviceFactory mDeviceFactory;
    private final IRakutenNavigationDelegate mRakutenNavigationDelegate;
    /**
     * Returns the activity class used for the first-time experience; it is resolved on each call,
     * not cached here.
     */
    private final FlavoredAnonymousFte mFlavoredAnonymousFte;
    /**
     * Gives the local thumbnail path that the spotlight fill intent sends as IMAGE_PATH.
     */
    private final ImageDirectory mImageDirectory;
    /**
     * Looks up a price for spotlight items; a null price just leaves the price extras out.
     */
    private final PriceProvider mPriceProvider;
    /**
     * Provides the active deal URL sent with the deals page.
     */
    private final SubscriptionFeatureStatusHandler mSubscriptionFeatureStatusHandler;
    /**
     * Creates the landing-page event recorded after both subscription landing routes start.
     */
    private final SubscriptionAnalyticsEventFactory mSubscriptionAnalyticsEventFactory;
    /**
     * Records the settings page view alongside the main analytics tracker.
     */
    private final GA4Analytics mGA4Analytics;

    /**
     * Package-private, so instances are built by code in this package; every collaborator arrives
     * here and none is replaced later.
     */
    DefaultNavigation(EntitlementsProvider entitlementsProvider,
                      UserProvider userProvider,
                      Analytics analytics,
                      UserTracking userTracking,
                      DeviceFactory deviceFactory,
                      ImageDirectory imageDirectory,
                      IRakutenNavigationDelegate rakutenNavigation,
                      ActivitiesManager activitiesManager,
                      PriceProvider priceProvider,
                      Navigator navigator,
                      FlavoredAnonymousFte flavoredAnonymousFte,
                      SubscriptionFeatureStatusHandler subscriptionFeatureStatusHandler,
                      SubscriptionAnalyticsEventFactory subscriptionAnalyticsEventFactory,
                      GA4Analytics ga4Analytics) {
        mEntitlementsProvider = entitlementsProvider;
        mUserProvider = userProvider;
        mAnalytics = analytics;
        mUserTracking = userTracking;
        mDeviceFactory = deviceFactory;
        mImageDirectory = imageDirectory;
        mRakutenNavigationDelegate = rakutenNavigation;
        mActivitiesManager = activitiesManager;
        mPriceProvider = priceProvider;
        mNavigator = navigator;
        mFlavoredAnonymousFte = flavoredAnonymousFte;
        mSubscriptionFeatureStatusHandler = subscriptionFeatureStatusHandler;
        mSubscriptionAnalyticsEventFactory = subscriptionAnalyticsEventFactory;
        mGA4Analytics = ga4Analytics;
    }

    @Override
    public Intent createAppLoadingIntent(Activity activity) {
        // If an AppLoading instance already exists in the task, CLEAR_TOP removes the activities
        // stacked above it instead of starting a second copy.
        Intent appLoadingPage = new Intent(activity, AppLoading.class);
        appLoadingPage.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        appLoadingPage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return appLoadingPage;
    }

    @Override public Intent createMainLaunchIntent(Activity launchingActivity) {
        // Anonymous users start in the first-time experience class chosen by
        // mFlavoredAnonymousFte; signed-in users go straight to the HOME tab of main navigation.
        return mUserProvider.isAnonymousUser()
                ? new Intent(launchingActivity, mFlavoredAnonymousFte.get())
                : createMainNavIntent(launchingActivity, MainNavType.HOME);
    }

    @Override
    public void goToRelatedReadingActivity(Activity launchingActivity, String contentID, String crossRevisionId, String itemTitle) {
        // The receiving screen reads the content ID, cross-revision ID and title under these three
        // keys.
        Intent intent = new Intent(launchingActivity, RelatedReadsActivity.class);
        intent.putExtra("ContentID", contentID);
        intent.putExtra("CrossRevisionId", crossRevisionId);
        intent.putExtra("Title", itemTitle);
        launchingActivity.startActivity(intent);
    }

    @Override
    public void goBackToReadingList(Activity launchingActivity) {
        // The override carries only the scroll-to-top extra and no
        // LAUNCH_AFTER_BOOK_CLOSED_INTENT_PARAM, so goToReadingList takes its plain path and
        // copies this extra onto the home intent.
        Intent intent = new Intent();
        // set the intent parameter that tells the reading list that it should scroll to the top on resume from reading experience
        intent.putExtra("INTENT_EXTRA_SCROLL_TO_TOP", true);
        goBackToReadingList(launchingActivity, intent);
    }
    
    @Override
    public void goBackToReadingList(Activity launchingActivity, Intent intent) {
        // Home is started before anything is finished; the home intent is flagged NEW_TASK and
        // CLEAR_TASK, and the reading and item-details screens are then finished through
        // mActivitiesManager. intent may be null, in which case no extras are added.
        goToReadingList(launchingActivity, intent);
        launchingActivity.setResult(Activity.RESULT_OK);
        mActivitiesManager.finishReadingExperienceAndItemDetails();
    }
    
    @Override
    public void goToSideLoadingPage(Activity launchingActivity) {
        launchingActivity.startActivity(getSideLoadingPageIntent(launchingActivity));
    }

    public Intent getSideLoadingPageIntent(Activity launchingActivity) {
        Intent intent = new Intent(launchingActivity, SideLoadingPage.class);
        // setFlags replaces any flags, leaving only REORDER_TO_FRONT, which brings an existing
        // SideLoadingPage forward instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return intent;
    }

    /** The goToStore method send the user to the Webstore home screen. */
    @Override
    public void goToStore(Activity launchingActivity) {
    	launchingActivity.startActivity(createMainNavIntent(launchingActivity, MainNavType.WEBSTORE));
    }

    @Override
    public Intent getNativeStoreTabActivityIntent(Context context, String categoryResourceId, String tabDisplayName, AnalyticsPageView trackingPageView) {
        // The AnalyticsPageView enum travels as a Serializable extra, which Java enums always are,
        // so the receiver must read it back with getSerializableExtra.
        Intent intent = new Intent(context, NativeStoreTabActivity.class);

        intent.putExtra("TabDisplayName", tabDisplayName);
        intent.putExtra("CategoryId", categoryResourceId);
        intent.putExtra("TrackingPageView", trackingPageView);

        return intent;
    }

    @Override
    public void goToNativeStoreTabActivity(Activity launchingActivity, String categoryResourceId, String tabDisplayName, AnalyticsPageView trackingPageView) {
        launchingActivity.startActivity(getNativeStoreTabActivityIntent(launchingActivity, categoryResourceId, tabDisplayName, trackingPageView));
    }

    @Override
    public void goToWebStorePage(Activity launchingActivity, Uri uri) {
        // With a null uri this is just the webstore tab; otherwise the page code 6 and a
        // host-plus-path string are added.
        Intent intent = createMainNavIntent(launchingActivity, MainNavType.WEBSTORE);
        if (uri != null) {
            // The path is the host followed by the URI path, or by "/" when the path is empty: a
            // URI with host "store" and path "/books" gives "store/books", and one with host
            // "store" and no path gives "store/".
            String path = uri.getHost() + (TextUtils.isEmpty(uri.getPath()) ? "/" : uri.getPath());
            intent.setData(uri);
            intent.putExtra("WebStorePage", 6);
            intent.putExtra("PagePath", path);
        }
        launchingActivity.startActivity(intent);
    }

    /** The goToWebStoreHome method opens the Webstore home page. */
    @Override
    public void goToWebStoreHome(Activity launchingActivity) {
    	// Same main-navigation webstore intent as goToStore, but with page code 5 added.
    	Intent intent = createMainNavIntent(launchingActivity, MainNavType.WEBSTORE);
    	intent.putExtra("WebStorePage", 5);
    	launchingActivity.startActivity(intent);
    }

    @Override
    public void goToWebStoreCategory(Activity launchingActivity, ProductType category) {
        // A null activity makes this a silent no-op rather than a crash.
        if (launchingActivity != null) {
            Intent intent = createMainNavIntent(launchingActivity, MainNavType.WEBSTORE);
            intent.putExtra("WebStorePage", 8);
            // ProductType goes in as a Serializable enum extra next to page code 8.
            intent.putExtra("ProductType", category);
            launchingActivity.startActivity(intent);
        }
    }

    @Override
    public void goToSubscriptionBooksWebStorePage(Activity launchingActivity, Origin origin, String screen) {
        Intent intent = createMainNavIntent(launchingActivity, MainNavType.WEBSTORE);
        intent.putExtra("WebStorePage", 32);
        // The activity starts first, then the landing-page event is recorded with the caller's
        // origin and screen; goToKoboPlusDiscovery records the same event type, so both routes
        // count as landing-page visits.
        launchingActivity.startActivity(intent);
        mAnalytics.trackEventWithSessionAndOrigin(mSubscriptionAnalyticsEventFactory.createGoToSubscriptionLandingPageEvent(), origin, screen);
    }

    @Override
    public void goToKoboPlusDiscovery(Activity launchingActivity, Origin origin, String screen) {
        // Unlike the webstore route this opens a dedicated activity directly, not a
        // main-navigation tab.
        launchingActivity.startActivity(new Intent(launchingActivity, KoboPlusDiscoveryActivity.class));
        mAnalytics.trackEventWithSessionAndOrigin(mSubscriptionAnalyticsEventFactory.createGoToSubscriptionLandingPageEvent(), origin, screen);
    }

    /**
     * Goes to the library for 'My Books' or 'My Audiobooks' depending on the extra content type.
     */
    @Override
    public void goToLibrary(Activity launchingActivity, ContentType contentType) {
        // Only Audiobook selects the audiobooks tab; null and every other type fall through to
        // MY_BOOKS.
        if(contentType != null && contentType == ContentType.Audiobook) {
            openFragmentInMainNav(launchingActivity, MainNavType.MY_AUDIOBOOKS);
        } else {
            openFragmentInMainNav(launchingActivity, MainNavType.MY_BOOKS);
        }
    }

    @Override
    public void goToHome(Activity launchingActivity) {
        // Each of these home-tab methods starts main navigation on one tab through
        // openFragmentInMainNav; goToHomeLibrary and goToLibrary with a non-audiobook type open
        // the same MY_BOOKS tab.
        openFragmentInMainNav(launchingActivity, MainNavType.HOME);
    }

    @Override
    public void goToHomeSearch(Activity launchingActivity) {
        openFragmentInMainNav(launchingActivity, MainNavType.SEARCH);
    }

    @Override
    public void goToHomeLibrary(Activity launchingActivity) {
        openFragmentInMainNav(launchingActivity, MainNavType.MY_BOOKS);
    }

    @Override
    public void goToHomeWishlist(Activity launchingActivity) {
        openFragmentInMainNav(launchingActivity, MainNavType.WISHLIST);
    }

    @Override
    public void goToHomeMultiPlatformSearch(Activity launchingActivity) {
        openFragmentInMainNav(launchingActivity, MainNavType.MULTI_PLATFORM_SEARCH);
    }

    @Override
    public void launchTextAnnotation(Activity launchingActivity, Highlight highlight, boolean refreshUponSaving) {
        // Passing no selection sends the call down the highlight-only branch, which uses request
        // code 199.
        launchTextAnnotation(launchingActivity, null, highlight, refreshUponSaving);
    }

    @Override
    public void launchTextAnnotation(Activity launchingActivity, ContentSelection contentSelection, Highlight highlight, boolean refreshUponSaving) {
        Intent intent = new Intent(launchingActivity, AddNoteActivity.class);
        // The request code records which kind of annotation was started: 194 when a text selection
        // is supplied, 199 when only a highlight is. It is passed to startActivityForResult and
        // also stored as an extra, so both the result callback and the note screen can tell the
        // cases apart.
        int requestCode;
        if (contentSelection != null) {
            // The four selection bounds, start and end node indexes with their offsets, are sent
            // only when a selection exists; the highlight-only case omits them entirely.
            intent.putExtra("SELECTION_START_NODE_INTENT_PARAM", contentSelection.getStartNodeIndex());
            intent.putExtra("SELECTION_START_OFFSET_INTENT_PARAM", contentSelection.getStartOffset());
            intent.putExtra("SELECTION_END_NODE_INTENT_PARAM", contentSelection.getEndNodeIndex());
            intent.putExtra("SELECTION_END_OFFSET_INTENT_PARAM", contentSelection.getEndOffset());
            requestCode = 194;
        } else {
            requestCode = 199;
        }
        intent.putExtra("HIGHLIGHT_INTENT_PARAM", highlight);
        intent.putExtra("REFRESH_UPON_SAVING", refreshUponSaving);
        intent.putExtra(KoboActivity.REQUEST_CODE_INTENT_PARAM, requestCode);

        // Font category is added only when the caller is a content viewer; from any other activity
        // the note screen receives no FontCategory extra.
        if(launchingActivity instanceof AbstractContentViewer) {
            intent.putExtra("FontCategory",((AbstractContentViewer) launchingActivity).getFontCategory());
        }

        // The result returns to the launching activity's onActivityResult with the request code
        // chosen above.
        launchingActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void launchLookupActivity (Context launchingActivity, String dictionary, String word, String definition, String contentId, String currentChapterPath) {
        Intent intent = new Intent(launchingActivity, LookupActivity.class);

        // REORDER_TO_FRONT brings an existing LookupActivity forward so repeated lookups do not
        // pile up copies of it.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("DICTIONARY_INTENT_PARAM", dictionary);
        intent.putExtra("WORD_INTENT_PARAM", word);
        intent.putExtra("DEFINITION_INTENT_PARAM", definition);
        intent.putExtra("ContentID", contentId);
        intent.putExtra("ContentPath", currentChapterPath);

        launchingActivity.startActivity(intent);
        // Tracking records the looked-up word, not the dictionary.
        mUserTracking.trackLookupAction(word, contentId, AbsLookupActivity.LookupType.DICTIONARY_FULL, currentChapterPath);
    }

    @Override
    public void launchBookSearchActivity(Context launchingActivity, String searchTerm, String contentId, String currentChapterPath) {
        // A null term opens the full-screen search; any non-null term, including an empty string,
        // opens BookSearchActivity with that term.
        Intent intent = new Intent(launchingActivity,
                (searchTerm == null) ? FullScreenBookSearchActivity.class : BookSearchActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("WORD_INTENT_PARAM", searchTerm);
        intent.putExtra("ContentID", contentId);
        intent.putExtra("ContentPath", currentChapterPath);

        launchingActivity.startActivity(intent);
    }

    @Override
    public void goToLibraryInfoPageFromBook(Activity launchingActivity, String contentId, ContentType type, String crossRevisionId, String screen, Origin origin, int currentChapter) {
        // The details tab is hidden only for a signed-in user whose content is not in the library;
        // for an anonymous user the flag is always false, whatever the library holds.
        boolean hideItemDetailsTab = !mUserProvider.isAnonymousUser() && !mEntitlementsProvider.isInLibrary(contentId);
        // Magazines use ItemDetailsActivity; every other type, including null, uses the book
        // details screen, matching getInfoPageClass.
        Class infoClass = (type == ContentType.Magazine) ? ItemDetailsActivity.class : ItemDetailsBookActivity.class;
        Intent intent = new Intent(launchingActivity, infoClass);

        intent.putExtra("ContentID", contentId);
        intent.putExtra("ContentType", type);
        intent.putExtra("CURRENT_CHAPTER_INTENT_PARAM", currentChapter);

        intent.putExtra("HIDE_ITEM_DETAILS_TAB", hideItemDetailsTab);
        // The saved tab index is fixed at 1 whenever details are opened from the reader.
        intent.putExtra("SAVED_TAB_INDEX", 1);
        // origin must be non-null, since its toString result is stored as the Origin extra.
        intent.putExtra("Origin", origin.toString());
        intent.putExtra("Screen", screen);

        intent.putExtra("CrossRevisionId", crossRevisionId);
        intent.putExtra("IS_FROM_READING_EXPERIENCE", true);
        launchingActivity.startActivity(intent);
    }

    @Override
    public void goToNativeInformationPage(Context launchingActivity, String contentId, boolean fromLibrary,
                                               ContentType type, String crossRevisionId, String screen, Origin origin) {
        // Always the native details screen, whatever the library state, with FROM_LIBRARY added on
        // top of the shared information-page extras.
        Class infoClass = getInfoPageClass(type);
        Intent intent = createInformationPageIntent(launchingActivity, infoClass, contentId, type, crossRevisionId, screen, origin);
        intent.putExtra("FROM_LIBRARY", fromLibrary);
        launchingActivity.startActivity(intent);
    }

    @Override
    public void goToInformationPage(Context launchingActivity, ListItem item, String contentId, boolean fromLibrary,
                                    ContentType type, String crossRevisionId, String screen, Origin origin) {
        // Passes request code -1, so the native path uses plain startActivity; the web path
        // ignores this code and always uses 100.
        goToStoreInformationPage(launchingActivity, item, contentId, type, crossRevisionId, -1, screen, origin);
    }

    @Override
    public void goToInformationPageAndAddToWishlist(Context launchingActivity, String contentId, boolean fromLibrary, ContentType type, String crossRevisionId, String screen, Origin origin) {
        // Always takes the web slideout route, skipping shouldGoToNativeItemDetail, with an empty
        // slug, the store title and addToWishList set, which selects the wishlist intent action.
        launchSlideoutWebStoreInformationPage(launchingActivity, contentId, crossRevisionId, type, "", launchingActivity.getString(R.string.homepage_dropdown_store), 100, screen, origin, true);
    }

    @Override
    public void goToRedemptionWebView(Context context) {
        // Page code 28 on the default webstore slideout, started from any Context.
        Intent intent = new Intent(context, WebstoreDefaultSlideout.class);
        intent.putExtra("WebStorePage", 28);
        context.startActivity(intent);
    }

    @Override
    public void goToStoreInformationPageWithoutIntent(Activity launchingActivity, ListItem listItem, String contentId,
                                                      ContentType type, String crossRevisionId, String origin, Origin sessionOrigin) {
        // Same routing as goToStoreInformationPage with request code -1, so the native screen is
        // started without a result.
        goToStoreInformationPage(launchingActivity, listItem, contentId, type, crossRevisionId, -1, origin, sessionOrigin);
    }

    private boolean shouldGoToNativeItemDetail(String contentId) {
        // True when any of the three holds: anonymous user, content in the library, or the device
        // tax-rule flag; only when all are false does the web slideout get used.
        return mUserProvider.isAnonymousUser() || mEntitlementsProvider.isInLibrary(contentId) || mDeviceFactory.shouldEnableGoogleTaxRules();
    }

    @Override
    public void goToStoreInformationPage(Context launchingActivity, ListItem listItem, String contentId, ContentType type, String crossRevisionId, int requestCode, String origin, Origin sessionOrigin) {
        // Native path: the request code decides how to start. Any value other than -1 requires
        // launchingActivity to be an Activity, since it is cast for startActivityForResult.
        if(shouldGoToNativeItemDetail(contentId)) {
            Intent intent = createInformationPageIntent(launchingActivity, contentId, type, crossRevisionId, origin, sessionOrigin);
            if (requestCode != -1) {
                intent.putExtra(KoboActivity.REQUEST_CODE_INTENT_PARAM, requestCode);
                ((Activity)launchingActivity).startActivityForResult(intent, requestCode);
            } else {
                launchingActivity.startActivity(intent);
            }
        } else {
            // Web path: listItem must be null or a Content, or the cast throws; a null item still
            // reaches the analytics call and gets an empty slug. sessionOrigin must be non-null
            // for toString, and the cross-revision ID is not passed on here.
            Content information = (Content) listItem;
            mAnalytics.trackStoreItemDetail(information, sessionOrigin.toString(), origin);
            String slug = (information == null) ? "" : information.getSlug();
            launchSlideoutWebStoreInformationPage(launchingActivity, contentId, null, type, slug, launchingActivity.getString(R.string.homepage_dropdown_store), 100, origin, sessionOrigin, false);
        }
    }

    /**
     * The Origin extra holds the sessionOrigin enum as a string, while the String parameter named
     * origin is stored under "Screen"; sessionOrigin must be non-null.
     */
    public Intent createInformationPageIntent(Context launchingActivity, Class infoClass, String contentId, ContentType type, String crossRevisionId, String origin, Origin sessionOrigin) {
        Intent intent = new Intent(launchingActivity, infoClass);

        intent.putExtra("ContentID", contentId);
        intent.putExtra("Origin", sessionOrigin.toString());
        intent.putExtra("Screen", origin);
        intent.putExtra("ContentType", type);

        intent.putExtra("CrossRevisionId", crossRevisionId);
        return intent;
    }

    @Override
    public void goToInformationPageForNewFTE(Activity launchingActivity, String contentID, ContentType type, String crossRevisionId, String origin, Origin sessionOrigin) {
        // Picks the screen class by content type and starts it with only the shared
        // information-page extras.
        Class infoClass = getInfoPageClass(type);
        Intent intent = createInformationPageIntent(launchingActivity, infoClass, contentID, type, crossRevisionId, origin, sessionOrigin);
        launchingActivity.startActivity(intent);
    }

    @Override
    public void goToChapterBTBActivity(Activity launchingActivity, Content mCurContent, int mCurPageNumber, int mCurChapterNumber, double mChapterPercentageEnd, double mChapterPercentageStart) {
        // mCurContent must be non-null, since its ID is read directly; position and chapter bounds
        // travel under fully qualified keys.
        Intent intent = new Intent(launchingActivity, BeyondBookActivity.class);
        intent.putExtra("ContentID", mCurContent.getId());
        intent.putExtra("com.mirivio.android.btb.BeyondBookActivity.pageNumber", mCurPageNumber);
        intent.putExtra("com.mirivio.android.btb.BeyondBookActivity.chapterNumber", mCurChapterNumber);
        intent.putExtra("com.mirivio.android.btb.BeyondBookActivity.endPercentage", mChapterPercentageEnd);
        intent.putExtra("com.mirivio.android.btb.BeyondBookActivity.startPercentage", mChapterPercentageStart);

        // Request code 234 is shared with goToCommentsActivity, so a caller handling both must
        // tell them apart by other means.
        launchingActivity.startActivityForResult(intent, 234);
    }

    @Override
    public void goToCommentsActivity(Activity launchingActivity, String cloudID, String localID) {
        Intent intent = new Intent(launchingActivity, CommentsActivity.class);
        intent.putExtra("COMMENT_CLOUD_ID_INTENT_PARAM", cloudID);
        intent.putExtra("COMMENT_LOCAL_ID_INTENT_PARAM", localID);
        // The comments screen always opens in listing mode from here.
        intent.putExtra("LISTING_MODE_INTENT_PARAM", true);
        launchingActivity.startActivityForResult(intent, 234);
    }

    @Override
    public void launchInBrowser(Context context, String url) {
        // No chooser and no catch: if nothing handles the URL, ActivityNotFoundException reaches
        // the caller, unlike goToWebPage which retries.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public Intent createSearchPageIntent(Context launchingActivity, String searchTerm) {
        Intent intent = new Intent(launchingActivity, SearchController.class);
        // ACTION_SEARCH with SearchManager.QUERY is the standard Android search hand-off, so
        // SearchController can read the term the same way it would from the system search.
        intent.setAction(Intent.ACTION_SEARCH);
        intent.putExtra(SearchManager.QUERY, searchTerm);

        return intent;
    }

    @Override
    public void goToSearchResults(Context launchingActivity, String query, boolean fromSearchMenuItem) {
        // A null query filter means the private overload adds no QueryFilter extra.
        goToSearchResults(launchingActivity, query, null, fromSearchMenuItem);
    }

    @Override
    public void launchLiveSearchPage(Activity launchingActivity) {
        Intent intent = new Intent(launchingActivity, LiveSearchActivity.class);
        // Pre-fills live search with the last term saved in settings.
        intent.putExtra("SEARCH_QUERY_INTENT_PARAM", SettingsProvider.StringPrefs.SETTINGS_PREVIOUS_SEARCH_TERM.get());
        launchingActivity.startActivity(intent);
    }

    @Override
    public void launchSearchSuggestionsPage(Activity launchingActivity, int searchHint, boolean allowSearchSuggestions) {
        Intent intent = new Intent(launchingActivity, SearchSuggestionsActivity.class);
        intent.putExtra("SEARCH_HINT_INTENT_PARAM", searchHint);
        intent.putExtra("ALLOW_SEARCH_SUGGESTIONS_INTENT_PARAM", allowSearchSuggestions);
        // Started for result with request code 6063, so the caller receives the chosen suggestion
        // in onActivityResult.
        launchingActivity.startActivityForResult(intent, 6063);
    }

    @Override
    public void launchLoginActivity(Activity launchingActivity) {
        // Starts Login with no extras, unlike createLaunchLoginPageIntent, which adds a content ID
        // and a link code.
        launchGlobalLoginActivity(launchingActivity);
    }
    
    @Override
    public void launchSpotlight(Context launchingActivity, Intent intent) {
        // All extras of the given intent are copied onto an implicit action intent; NEW_TASK lets
        // this start from a non-Activity Context. If nothing handles the action, startActivity
        // throws, which createSpotlightTemplateIntent checks for in advance.
        Intent i = new Intent("com.garridex.spotlight.SHOW");
        i.putExtras(intent);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchingActivity.startActivity(i);
    }
    
    @Override
    public Intent createSpotlightTemplateIntent(Context context) {
        Intent intent = new Intent("com.garridex.spotlight.SHOW");
        // Returns null when no installed activity handles the spotlight action, so callers must
        // check for null before using the result.
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(intent, 0);
        return resolveInfoList.isEmpty() ? null : intent;
    }
    
    @Override
    public Intent createSpotlightFillIntent(SpotlightItem spotlightItem) {
        // spotlightItem must be non-null; the thumbnail path is computed for the TabOrTOC image
        // type.
        String thumbnailPath = mImageDirectory.getImageSavePath(spotlightItem.getImageId(), ImageType.TabOrTOC);
        Intent intent = new Intent();
        intent.putExtra("ContentID", spotlightItem.getId());
        intent.putExtra("Title", spotlightItem.getTitle());
        intent.putExtra("Description", spotlightItem.getDescription());
        intent.putExtra("Author", spotlightItem.getAuthor());
        // Price extras are added only when the provider has a price: the default amount as a
        // string and the currency code.
        Price price = mPriceProvider.getPriceByContentId(spotlightItem.getId());
        if(price != null) {
            intent.putExtra("PriceBeforeTax", price.getDefaultAmount().toString());
            intent.putExtra("CurrencyCode", price.getDefaultCurrency());
        }
        intent.putExtra("AverageRating", spotlightItem.getRating());
        intent.putExtra("IMAGE_PATH", thumbnailPath);

        // The read intent is restricted to this app's package and carries only the content ID; it
        // is serialised with URI_INTENT_SCHEME into the BOOK_URL string so another app can hand it
        // back as an intent.
        Intent readIntent = new Intent("com.mirivio.android.LaunchRead");
        readIntent.setPackage(Application.getContext().getPackageName());
        readIntent.putExtra("ContentID", spotlightItem.getId());
        intent.putExtra("BOOK_URL", readIntent.toUri(Intent.URI_INTENT_SCHEME));
        return intent;
    }
    
    @Override
    public Intent createSpotlightIntent(Context context, SpotlightItem spotlightItem) {
        // The template is checked first, so the fill intent is built only when a spotlight handler
        // exists; otherwise null is returned.
        Intent spotlightTemplate = createSpotlightTemplateIntent(context);
        if (spotlightTemplate != null) {
            spotlightTemplate.putExtras(createSpotlightFillIntent(spotlightItem));
        }
    
        return spotlightTemplate;
    }

    @Override
    public void launchWikipediaActivity(Activity launchingActivity, String word, String contentId, String path) {
        // The URL comes from LookupProvider's web search for the word, the title from resources,
        // and the Wikipedia flag is set to true.
        Intent intent = getLookupWebActivityIntent(launchingActivity, LookupProvider.getInstance().getWikipediaWebSearchUrl(word), launchingActivity.getString(R.string.lookup_title_wikipedia), true);
        launchingActivity.startActivity(intent);
    }

    @Override
    public void launchInAppWebActivity(Activity launchingActivity, String urlToLoad, String headerTitle) {
        // Same web lookup screen as the Wikipedia path, but with the caller's URL and title and
        // the Wikipedia flag false.
        Intent intent = getLookupWebActivityIntent(launchingActivity, urlToLoad, headerTitle, false);
        launchingActivity.startActivity(intent);
    }

    @Override
    public Intent wrapIntentForPostSetup(Context context, Intent intent) {
        Intent appLoadingIntent = new Intent(context, AppLoading.class);
        appLoadingIntent.setAction("com.mirivio.android.PostSetupAction");
        if(intent != null) {
            // The CLEAR_TOP bit is cleared on the caller's intent itself, before it is serialised:
            // flags of NEW_TASK plus CLEAR_TOP become just NEW_TASK in the stored copy.
            intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        fillIntentForPostSetup(appLoadingIntent, intent);
        // setFlags replaces everything, so the wrapper carries exactly CLEAR_TOP;
        // requestSearchFromWidget adds NEW_TASK afterwards.
        appLoadingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return appLoadingIntent;
    }

    @Override
    public Intent fillIntentForPostSetup(Intent intent, Intent intentToWrap) {
        if(intentToWrap != null) {
            // The wrapped intent is stored as its URI_INTENT_SCHEME string, so the receiver must
            // parse it back; with a null intentToWrap the target intent is returned unchanged.
            intent.putExtra("com.mirivio.android.PostSetupActionExtra", intentToWrap.toUri(Intent.URI_INTENT_SCHEME));
        }
        return intent;
    }

    @Override
    public void requestSearchFromWidget(Context context, WidgetType widgetType) {
        // All open activities are finished before the search is started.
        mActivitiesManager.finishAllActivities();
        Intent intent = new Intent(context, LiveSearchActivity.class);
        // The search screen is kept out of history and recents and returns to home when its task
        // ends.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        
        WidgetHelper.addTrackingToIntent(intent, widgetType);

        // The live-search intent becomes a string extra inside an AppLoading intent with the
        // post-setup action; AppLoading is what actually starts.
        intent = wrapIntentForPostSetup(context, intent);
        
        // NEW_TASK is required because a widget calls this from a non-Activity Context; the
        // wrapper ends with CLEAR_TOP plus NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    
    @Override
    public Intent getLookupWebActivityIntent(Context launchingActivity, String urlToLoad, String headerTitle, boolean loadingWikipedia) {
        Intent intent = new Intent(launchingActivity, LookupWebActivity.class);
        // The three keys are read by LookupWebActivity; the boolean selects the Wikipedia variant.
        intent.putExtra("INITIAL_URL_KEY", urlToLoad);
        intent.putExtra("TITLE_KEY", headerTitle);
        intent.putExtra("USE_WIKIPEDIA_KEY", loadingWikipedia);
        return intent;
    }

    @Override    
    public void goToThankYouActivity(Activity launchingActivity, boolean isCloseBook, Review review, ContentType type) {
        Intent intent = new Intent(launchingActivity, ThankYouActivity.class);    
        // The review travels as the MY_REVIEW_KEY extra and may be null.
        intent.putExtra("MY_REVIEW_KEY", review);
        intent.putExtra("IS_CLOSE_BOOK", isCloseBook);
        intent.putExtra("ContentType", type);
        launchingActivity.startActivity(intent);
    }

    @Override
    public void launchWriteReviewActivity(final Activity launchingActivity, final String contentId, final ContentType type, final Review myReview) {
        // Delegates with isCloseBook false.
        launchWriteReviewActivity(launchingActivity, contentId, type, myReview, false);
    }

    @Override    
    public void launchWriteReviewActivity(final Activity launchingActivity, final String contentId, final ContentType type, Review myReview, final boolean isCloseBook) {
        // When no review is supplied, it is fetched in the background and the screen starts only
        // after the fetch completes, so this method returns before any activity starts; a supplied
        // review starts the screen immediately.
        if (myReview == null) {
            // We need a review id to determine if the book has already been reviewed
            new AsyncResultTask<Review>() {
                @Override
                protected Review createResult() {
                    return ReviewsProvider.getInstance().getUserReviewForVolume(contentId);
                }
                
                @Override            
                protected void onPostExecute(Review myReview) {
                    // getReviewActivityIntent turns a fetched review into the view-my-review
                    // screen and a null result into the write-review screen.
                    Intent intent = getReviewActivityIntent(launchingActivity, contentId, type, isCloseBook, myReview);
                    launchingActivity.startActivity(intent);
                }
            }.submit();            
        } else {
            Intent intent = getReviewActivityIntent(launchingActivity, contentId, type, isCloseBook, myReview);
            launchingActivity.startActivity(intent);        
        }
    }

    @Override    
    public void launchReviewListActivity(Activity launchingActivity, String contentId, ContentType type, Review myReview, int totalReviews, int averageReview, int requestCode, boolean fetchToTal) {
        Intent intent = new Intent(launchingActivity, ReviewsListActivity.class);      
        intent.putExtra("ContentID", contentId);
        intent.putExtra("ContentType", type);        
        intent.putExtra("MY_REVIEW_KEY", myReview);
        intent.putExtra("EXTRA_TOTAL_REVIEWS", totalReviews);
        intent.putExtra("EXTRA_AVERAGE_REVIEW", averageReview);
        intent.putExtra("EXTRA_FETCH_REMOTE", fetchToTal);
        // FROM_LIBRARY is copied from the launching activity's own intent, defaulting to false
        // when absent.
        intent.putExtra("FROM_LIBRARY", launchingActivity.getIntent().getBooleanExtra("FROM_LIBRARY", false));
        launchingActivity.startActivityForResult(intent, requestCode);
    }
    
    @Override
    public void launchLoveDashboardPage(Activity launchingActivity) {
        Intent intent = new Intent(launchingActivity, WebstoreDefaultSlideout.class);
        // Page code 14 on the default webstore slideout.
        intent.putExtra("WebStorePage", 14);
        launchingActivity.startActivity(intent);
    }
    
    @Override
    public Intent createFTEIntent(Context context){
    	Intent intent = new Intent(context, mFlavoredAnonymousFte.get());
    	// REORDER_TO_FRONT brings an existing first-time-experience activity forward instead of
    	// creating another.
    	intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    	return intent;
    }
    
    @Override
    public void goToFTUXLogin(Activity launchingActivity) {
        launchingActivity.startActivity(createFTEIntent(launchingActivity));
    }

    @Override
    public void launchRecommendations(Activity launchingActivity, String contentId, ContentType type, String crossRevisionId) {
        Intent intentToLaunch;
        
        // A null or empty content ID opens the recommendations tab; otherwise the item-details
        // screen opens with the action string as its screen name, NOT_APPLICABLE as origin and
        // FROM_READER_APP set.
        if (TextUtils.isEmpty(contentId)) {
            intentToLaunch = createMainNavIntent(launchingActivity, MainNavType.RECOMMENDATIONS);
        } else {
            final String origin = "com.mirivio.android.LaunchRecommendationsView";
            intentToLaunch = createInformationPageIntent(launchingActivity, contentId, type, crossRevisionId, origin, Origin.NOT_APPLICABLE)
                                .putExtra("FROM_READER_APP", true);
        }
        
        // Both branches receive these two extras and CLEAR_TOP, so the target screen sees the same
        // markers whichever route was taken.
        intentToLaunch.putExtra("IS_FROM_FLOW", false);
        intentToLaunch.putExtra("com.mirivio.android.LaunchRecommendationsView", true);
        intentToLaunch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launchingActivity.startActivity(intentToLaunch);
    }

    /**
     * Launch Web Page in Chrome, falling back to any other browser
     * @param launchingActivity Activity that will launch the web page
     * @param url Link to be visited
     */
    @Override
    public void goToWebPage(Activity launchingActivity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            // The browser package is pinned first; if it is not installed, startActivity throws
            // ActivityNotFoundException and the catch retries with no package so any handler can
            // open the URL. A failure on the retry propagates to the caller.
            intent.setPackage("com.android.chrome");
            launchingActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // default to opening a non-chrome browser if chrome is not installed
            intent.setPackage(null);
            launchingActivity.startActivity(intent);
        }
    }

    @Override
    public void goToRecommendations(Activity launchingActivity) {
        // Adds no recommendation type, while the three variants below add AUDIOBOOK,
        // AUDIOBOOK_SUBSCRIPTION or SUBSCRIPTION.
        launchingActivity.startActivity(createMainNavIntent(launchingActivity, MainNavType.RECOMMENDATIONS));
    }

    @Override
    public void goToAudiobookRecommendations(Activity launchingActivity) {
        Intent intentToLaunch = createMainNavIntent(launchingActivity, MainNavType.RECOMMENDATIONS);
        intentToLaunch.putExtra("RECOMMENDATION_TYPE_EXTRA", RecommendationType.AUDIOBOOK);
        launchingActivity.startActivity(intentToLaunch);
    }

    @Override
    public void goToKoboPlusAudiobookRecommendations(Activity launchingActivity) {
        Intent intentToLaunch = createMainNavIntent(launchingActivity, MainNavType.RECOMMENDATIONS);
        intentToLaunch.putExtra("RECOMMENDATION_TYPE_EXTRA", RecommendationType.AUDIOBOOK_SUBSCRIPTION);
        launchingActivity.startActivity(intentToLaunch);
    }

    @Override
    public void goToKoboPlusRecommendations(Activity launchingActivity) {
        Intent intentToLaunch = createMainNavIntent(launchingActivity, MainNavType.RECOMMENDATIONS);
        intentToLaunch.putExtra("RECOMMENDATION_TYPE_EXTRA", RecommendationType.SUBSCRIPTION);
        launchingActivity.startActivity(intentToLaunch);
    }

    @Override
    public boolean isHomeActivityClass(Class activityClass) {
        // An exact class comparison: subclasses of NewHomeFragment return false.
        return activityClass == NewHomeFragment.class;
    }

    @Override
    public void launchPileSlideOutActivity(Activity launchingActivity, ArrayList contentIds, String title, SortType sortType, int requestCode, ItemClickedOrigin itemClickedOrigin) {
        Intent intent = new Intent(launchingActivity, PileActivity.class);
        // The raw ArrayList of IDs goes in as a Serializable extra; the title, sort type and
        // origin travel alongside it.
        intent.putExtra("EXTRA_CONTENT_IDS", contentIds);
        intent.putExtra("EXTRA_TITLE", title);
        intent.putExtra("EXTRA_SORT_TYPE", sortType);
        intent.putExtra("FROM_LIBRARY", launchingActivity.getIntent().getBooleanExtra("FROM_LIBRARY", false));
        intent.putExtra("EXTRA_PILE_ACTIVITY_ORIGIN", itemClickedOrigin);
        // CLEAR_TOP removes any activities above an existing PileActivity in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FROM_LIBRARY is propagated from the caller's intent, defaulting to false, and the result
        // comes back with the caller's request code.
        launchingActivity.startActivityForResult(intent, requestCode);
    }
    
    @Override
    public void launchSettingsPage(Context context) {
        // The page starts first, then the same page view is recorded with both analytics trackers.
        context.startActivity(new Intent(context, SettingsPrefsActivity.class));
        mAnalytics.trackPageView(AnalyticsPageView.APP_SETTINGS);
        mGA4Analytics.trackPageView(AnalyticsPageView.APP_SETTINGS);
    }

    @Override
    public void launchHelpPage(Context context, HelpSlideOutActivity.Action action, String messageId) {
        context.startActivity(getLaunchHelpPageIntent(context, action, messageId));
    }

    @Override
    public Intent getLaunchHelpPageIntent(Context context, HelpSlideOutActivity.Action action, String messageId) {
        Intent intent = new Intent(context, HelpSlideOutActivity.class);
        // The help action travels as the intent action, using the enum constant's name.
        intent.setAction(action.name());
        intent.putExtra("HELP_NOTIFICATION_ID_EXTRA", messageId);
        return intent;
    }

    @Override
    public Intent createSlideoutWebStoreInformationPageIntent(Context launchingActivity, String contentId, String crossRevisionId, ContentType type, String slug, String itemTitle, String screen, Origin origin, Boolean addToWishList) {
        // addToWishList must be non-null, since the comparison unboxes it; true selects the
        // wishlist action and false the plain info-page action.
        String intentAction = (addToWishList == true) ? "com.mirivio.android.LaunchWebInfoPageWishlistAction" : "com.mirivio.android.LaunchWebInfoPageAction";
        Intent intent = new Intent(intentAction);
        // The implicit action intent is limited to the caller's package, so only this app can
        // resolve it; page code 9 is added next.
        intent.setPackage(launchingActivity.getPackageName());
        intent.putExtra("WebStorePage", 9);
        intent.putExtra("ContentID", contentId);
        intent.putExtra("CrossRevisionId", crossRevisionId);
        intent.putExtra("ContentType", type);
        intent.putExtra("Slug", slug);
        intent.putExtra("INTENT_PARAM_TITLE", itemTitle);
        // origin must be non-null. The screen string is stored under "Screen";
        // launchSlideoutWebStoreInformationPage passes the screen/origin string here.
        intent.putExtra("Origin", origin.toString());
        intent.putExtra("Screen", screen);
        return intent;
    }

    @Override
    public void launchWebStorePurchasePage(Activity launchingActivity, String contentId, int connStorePage, String title) {
        // The purchase-page methods below all open the default webstore slideout with IS_PURCHASE
        // true; they differ only in which IDs and page code they send.
        Intent intent = new Intent(launchingActivity, WebstoreDefaultSlideout.class);
        intent.putExtra("WebStorePage", connStorePage);
        intent.putExtra("ContentID", contentId);
        intent.putExtra("INTENT_PARAM_TITLE", title);
        intent.putExtra("IS_PURCHASE", true);
        launchingActivity.startActivity(intent);
    }

    @Override
    public void launchWebStorePurchaseSubscriptionPage(Activity launchingActivity, int webStorePage, String title, String subscriptionId, String tierId, String contentId) {
        Intent intent = new Intent(launchingActivity, WebstoreDefaultSlideout.class);
        intent.putExtra("WebStorePage", webStorePage);
        intent.putExtra("INTENT_PARAM_TITLE", title);
        // Subscription and tier IDs are added only on this variant, along with the content ID.
        intent.putExtra("SubscriptionId", subscriptionId);
        intent.putExtra("TierId", tierId);
        intent.putExtra("IS_PURCHASE", true);
        intent.putExtra("ContentID", contentId);
        launchingActivity.startActivity(intent);
    }

    @Override
    public void launchWebStoreSubscriptionPlanPage(Activity launchingActivity, int webStorePage, String title, String contentId) {
        // The plan-page and landing-page methods build identical intents, so only the page code
        // the caller passes tells the two apart.
        Intent intent = new Intent(launchingActivity, WebstoreDefaultSlideout.class);
        intent.putExtra("WebStorePage", webStorePage);
        intent.putExtra("ContentID", contentId);
        intent.putExtra("INTENT_PARAM_TITLE", title);
        intent.putExtra("IS_PURCHASE", true);
        launchingActivity.startActivity(intent);
    }

    @Override
    public void launchWebStoreSubscriptionLandingPage(Activity launchingActivity, int webStorePage, String title, String contentId) {
        Intent intent = new Intent(launchingActivity, WebstoreDefaultSlideout.class);
        intent.putExtra("WebStorePage", webStorePage);
        intent.putExtra("ContentID", contentId);
        intent.putExtra("INTENT_PARAM_TITLE", title);
        intent.putExtra("IS_PURCHASE", true);
        launchingActivity.startActivity(intent);
    }

    @Override
    public void launchWebStoreSlideOut(Activity launchingActivity, Bundle extras) {
        Intent intent = new Intent(launchingActivity, WebstoreDefaultSlideout.class);
        // A null bundle opens the slideout with no extras.
        if (extras != null) {
            intent.putExtras(extras);
        }
        launchingActivity.startActivity(intent);
    }

    @Override
    public void launchStorageManagement(Activity launchingActivity) {
        launchingActivity.startActivity(new Intent(launchingActivity, StorageManagement.class));
    }

    @Override
    public void launchCollectionSelectionActivity(Activity launchingActivity, String contentID) {
        Intent intent = new Intent(launchingActivity, CollectionSelectionActivity.class);
        intent.putExtra("INTENT_EXTRA_CONTENT_ID", contentID);
        launchingActivity.startActivity(intent);
    }

    @Override
    public void launchAppFeedback(Activity launchingActivity, String subject, String feedbackFooter) {
        // The helper receives the application context and hands the finished email intent to the
        // callback, which starts it from the launching activity.
        Context context = launchingActivity.getApplicationContext();
        FeedbackHelper.INSTANCE.createFeedbackEmailIntent(context, subject, feedbackFooter, feedbackIntent -> launchingActivity.startActivity(feedbackIntent));
    }

    @Override
    public Intent createMainNavIntent(Context launchingActivity, MainNavType mainNavType) {
        // Every main-navigation intent in this class comes from here.
        return mNavigator.createMainNavIntent(launchingActivity, mainNavType);
    }

    @Override
    public void tryWriteReviewAfterBookClosed(Activity launchingActivity, Content content) {       
        // Offers a review only when content is non-null, can be rated and ReviewHelper allows
        // review actions; otherwise it returns with no override, so no scroll-to-top extra is
        // sent, unlike the one-argument goBackToReadingList.
        if (content != null && content.canBeRated() && ReviewHelper.INSTANCE.allowReviewAction()) {

            final Intent intentOverride;
            final String contentId = content.getId();

            // The user's review is looked up on the calling thread before any navigation happens.
            Review myReview = ReviewsProvider.getInstance().getUserReviewForVolume(contentId);
           
            if (myReview != null) {
                intentOverride = null; // no need for Write A Review Flow to be triggered because an active review already exists
            } else {
                // With no existing review, the override carries the flag that makes
                // goToReadingList stack the write-review screen above home, plus the content ID
                // and type it needs.
                intentOverride = new Intent();
                intentOverride.putExtra("LAUNCH_AFTER_BOOK_CLOSED_INTENT_PARAM", true);
                intentOverride.putExtra("ContentID", contentId);
                intentOverride.putExtra("ContentType", content.getType());
            }

            goBackToReadingList(launchingActivity, intentOverride);
            
        } else {
            goBackToReadingList(launchingActivity, null);
        }
    }

    @Override
    public void showCreateAccountToKeepReadingDialog(Activity launchingActivity, LibraryItem libraryItem) {
        // Anonymous users get the sign-in dialog carrying the content ID and request code 224;
        // signed-in users get the download-free-content dialog for the same item.
        if (mUserProvider.isAnonymousUser()) {
            String dialogBody = launchingActivity.getString(R.string.join_kobo_body_read_full);
            String contentId = libraryItem.getId();
            DialogFactory.getSignInDialog(launchingActivity, dialogBody, contentId, 
                    224, null, null, null).show(launchingActivity);
        } else {
            DialogFactory.getDownloadFreeContentDialog(launchingActivity, libraryItem).show(launchingActivity);
        }
    }

    @Override
    public void launchEndOfPreviewActivity(Activity launchingActivity, Volume content) {
        Intent intent = new Intent(launchingActivity, EndOfPreviewActivity.class);
        intent.putExtra("ContentID", content.getId());
        intent.putExtra("CrossRevisionId", content.getCrossRevisionId());
        intent.putExtra("ContentType", content.getType());
        // getEPubInfo must be non-null, since its page progression sets the left-to-right flag.
        intent.putExtra("EndOfPreviewActivity.INTENT_KEY_IS_PAGE_PROGRESSION_LEFT_TO_RIGHT", content.getEPubInfo().getPageProgression() == EPubInfo.PageProgression.LEFT_TO_RIGHT);
        // The mode is sent as the enum's string form; the locked-chapter path uses the same
        // activity and request code and differs only in this mode value.
        intent.putExtra("ACTIVITY_MODE", EndOfPreviewActivity.ActivityMode.END_OF_PREVIEW.toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Request code 269 is shared with launchLockedChapterActivity.
        launchingActivity.startActivityForResult(intent, 269);
    }

    @Override
    public void launchLockedChapterActivity(Activity launchingActivity, Content content) {
        Intent intent = new Intent(launchingActivity, EndOfPreviewActivity.class);
        intent.putExtra("ContentID", content.getId());
        // Gestures are turned off only for the locked-chapter mode.
        intent.putExtra("GESTURES_ENABLED", false);
        intent.putExtra("CrossRevisionId", content.getCrossRevisionId());
        intent.putExtra("ContentType", content.getType());
        // The progression flag is added only for a Volume; for other content the extra is absent
        // and the receiver falls back to its default.
        if(content instanceof Volume) {
            intent.putExtra("EndOfPreviewActivity.INTENT_KEY_IS_PAGE_PROGRESSION_LEFT_TO_RIGHT", ((Volume) content).getEPubInfo().getPageProgression() == EPubInfo.PageProgression.LEFT_TO_RIGHT);
        }
        intent.putExtra("ACTIVITY_MODE", EndOfPreviewActivity.ActivityMode.LOCKED_CHAPTER.toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        launchingActivity.startActivityForResult(intent, 269);
    }

    @Override
    public Intent createLaunchCreateAccountIntent(Activity launchingActivity, String contentId) {
        // Link code 2 is passed as LINK_TO_LAUNCH on a Login intent.
        final int createAccountUrl  = 2;
        return createLaunchAuthPageIntent(launchingActivity, contentId, createAccountUrl);
    }

    @Override
    public Intent createLaunchLoginPageIntent(Activity launchingActivity, String contentId) {
        // The app-variant flag on Application selects link code 29; otherwise 1.
        final int loginUrl = (Application.IS_WALMART_APP) ? 29 : 1;
        return createLaunchAuthPageIntent(launchingActivity, contentId, loginUrl);
    }

    @Override
    public void launchReadingExperienceFTE(Activity launchingActivity) {
        Intent intent = new Intent(launchingActivity, ReadingExperienceFullScreenFTEActivity.class);
        launchingActivity.startActivity(intent);
    }

    @Override
    public void launchCreatePhotoQuoteActivity(Activity launchingActivity, ShareableQuote quote) {
        Intent intent = new Intent(launchingActivity, CreatePhotoQuoteActivity.class);
        intent.putExtra("SHAREABLE_QUOTE_EXTRA", quote);
        // Request code 273 returns the result of quote creation to the caller.
        launchingActivity.startActivityForResult(intent, 273);
    }

    @Override
    public void launchSocialSignInActivity(Activity launchingActivity, SocialSignInActivity.SignInProvider signInProvider, int requestCode) {
        // Delegates with no return URL.
        launchSocialSignInActivity(launchingActivity, signInProvider, requestCode, null);
    }

    @Override
    public void launchSocialSignInActivity(Activity launchingActivity, SocialSignInActivity.SignInProvider signInProvider, int requestCode, String returnUrl) {
        Intent intent = new Intent(launchingActivity, SocialSignInActivity.class);
        intent.putExtra("EXTRA_SIGN_IN_PROVIDER", signInProvider);
        // The return URL is added only when given.
        if (returnUrl != null) {intent.putExtra("EXTRA_RETURN_URL", returnUrl);}
        // Request code -1 means a plain start; any other value, including 0, starts for result.
        if (requestCode != -1) {
            launchingActivity.startActivityForResult(intent, requestCode);
        } else {
            launchingActivity.startActivity(intent);
        }
        // When sign-in is started from a sign-in screen, that screen finishes, so the new one
        // replaces it rather than stacking.
        if(launchingActivity instanceof SocialSignInActivity){
            launchingActivity.finish();
        }
    }

    @Override
    public Intent createSocialSignInActivityIntent(Activity launchingActivity, String contentId, SocialSignInActivity.SignInProvider signInProvider, Intent extra) {
        Intent intent = new Intent(launchingActivity, SocialSignInActivity.class);
        intent.putExtra("ContentID", contentId);
        intent.putExtra("EXTRA_SIGN_IN_PROVIDER", signInProvider);
        // The extra intent's extras are merged last, so any key it shares with ContentID or
        // EXTRA_SIGN_IN_PROVIDER overwrites the values set above.
        if(extra != null) {
            intent.putExtras(extra);
        }
        return intent;
    }

    @Override
    public void launchCustomizeCustomShelfActivity(Activity launchingActivity, String shelfID) {
        Intent intent = new Intent(launchingActivity, CustomizeCustomShelfActivity.class);
        intent.putExtra("SHELF_ID_EXTRA", shelfID);
        // REORDER_TO_FRONT reuses an existing shelf-customisation screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        launchingActivity.startActivity(intent);
    }

    @Override
    public void goToWebSlideOutSearchPage(Context launchingActivity, String query, URIFactory.QueryFilter queryFilter, String seriesId) {
        Bundle extras = new Bundle();
        extras.putInt("WebStorePage", 15);
        // queryFilter must be non-null, since toString is called on it, and launchingActivity must
        // be an Activity for the cast below; page code 15 is sent with the query and series ID.
        extras.putString("QueryFilter", queryFilter.toString());
        extras.putString("seriesId", seriesId);
        extras.putString("query", query);
        launchWebStoreSlideOut((Activity) launchingActivity, extras);
    }

    @Override
    public void goToApplicationDetailsDeviceSettingsPage(Activity launchingActivity, int requestCode) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The data URI is "package:" followed by this app's package name, which
        // ACTION_APPLICATION_DETAILS_SETTINGS uses to pick the app.
        Uri uri = Uri.fromParts("package", launchingActivity.getPackageName(), null);
        intent.setData(uri);
        // Only a positive request code starts for result; 0 and negative values start normally.
        if(requestCode > 0) {
            launchingActivity.startActivityForResult(intent, requestCode);
        } else {
            launchingActivity.startActivity(intent);
        }
    }

    @Override
    public Intent createOpenAnnotationIntent(String bookID, int chapterIndex, double progress, String anchorId, String tagId, String highlightId, String chapterPath) {
        // The intent names no component or action; it carries only the reading position extras and
        // flags as returned.
        Intent intent = new Intent();
        intent.putExtra("ContentID", bookID);
        intent.putExtra("CURRENT_CHAPTER_INTENT_PARAM", chapterIndex);
        intent.putExtra("CHAPTER_ANCHOR_INTENT_PARAM", anchorId);
        intent.putExtra("CHAPTER_PROGRESS_INTENT_PARAM", progress);
        intent.putExtra("TAG_ID_INTENT_PARAM", tagId);
        intent.putExtra("HighlightID", highlightId);
        intent.putExtra("FromAnnotation", true);
        intent.putExtra("CURRENT_CHAPTER_PATH_INTENT_PARAM", chapterPath);
        // With CLEAR_TOP and SINGLE_TOP together, an existing instance of the target in the task
        // receives the intent through onNewIntent instead of being recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    public void goToDebugOptionsPage(Activity launchingActivity) {
        Intent intent = new Intent(launchingActivity, DebugOptionsPage.class);
        launchingActivity.startActivity(intent);
    }

    @Override
    public void goToReadingLifeDebugOptionsPage(Activity launchingActivity) {
        Intent intent = new Intent(launchingActivity, ReadingLifeDebugOptionsPage.class);
        launchingActivity.startActivity(intent);
    }

    @Override
    public void goToFileTransferProgressScreen(Context launchingActivity) {
        Intent intent = new Intent(launchingActivity, FileTransferProgressActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        launchingActivity.startActivity(intent);
    }

    @Override
    public Intent[] createCreateAccountThenFTEActivityIntents(Context launchingActivity){
        // The first-time experience intent comes first with CLEAR_TOP.
        Intent initialActivity = new Intent(launchingActivity, mFlavoredAnonymousFte.get());
        initialActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Intent createAccountIntent = new Intent(launchingActivity, Login.class);
        // The create-account Login intent uses link code 29 under the app-variant flag, otherwise
        // 2, has a null content ID and is marked is_anonymous.
        int url = Application.IS_WALMART_APP ? 29 : 2;
        createAccountIntent = applyLaunchAuthPageFlags(createAccountIntent, null, url);
        createAccountIntent.putExtra("is_anonymous", true);

        // When the array is started together, as with startActivities, the last intent sits on
        // top, so Login shows above the first-time experience and back returns to it.
        return new Intent[]{initialActivity, createAccountIntent};
    }

    @Override
    public Intent createLaunchWebStoreIntent(Context launchingActivity, ProductType category) {
        // AppLoading receives the launch-webstore action and the category; NEW_TASK allows
        // starting from a non-Activity Context.
        Intent intent = new Intent(launchingActivity, AppLoading.class);
        intent.setAction("com.mirivio.android.LaunchWebStore");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("ProductType", category);

        return intent;
    }

    private void launchSlideoutWebStoreInformationPage(Context launchingActivity, String contentId, String crossRevisionId, ContentType type, String slug, String itemTitle, int requestCode, String origin, Origin sessionOrigin, boolean addToWishList) {
        Intent intent = createSlideoutWebStoreInformationPageIntent(launchingActivity, contentId, crossRevisionId, type, slug, itemTitle, origin, sessionOrigin, addToWishList);
        // The wishlist choice reaches the receiver both through the intent action and as this
        // boolean extra.
        intent.putExtra("INTENT_PARAM_ADD_TO_WISH_LIST", addToWishList);
        // An Activity starts the page for result with requestCode. Any other
        // Context has its flags replaced with NEW_TASK, which starting from a non-Activity context
        // requires.
        if (launchingActivity instanceof Activity) {
            ((Activity) launchingActivity).startActivityForResult(intent, requestCode);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launchingActivity.startActivity(intent);
        }
    }

    private void goToReadingList(Activity launchingActivity, Intent intentOverride) {
        // Both branches start from the HOME main-navigation intent.
        Intent readingListForResultDestination = createMainNavIntent(launchingActivity, MainNavType.HOME);

        // The review branch runs only when an override exists and carries the book-closed flag,
        // which only tryWriteReviewAfterBookClosed sets.
        if ((intentOverride != null) && intentOverride.getBooleanExtra("LAUNCH_AFTER_BOOK_CLOSED_INTENT_PARAM", false)) {
            // TaskStackBuilder starts home and the review screen together, with home beneath, so
            // leaving the review lands on home; none of the override's other extras are copied to
            // home on this path.
            TaskStackBuilder intentForWriteReview = TaskStackBuilder.create(launchingActivity);

            intentForWriteReview.addNextIntent(readingListForResultDestination);

            // A null review and isCloseBook true always yield the write-review screen here.
            Intent reviewFlowIntent = getReviewActivityIntent(launchingActivity,
                    intentOverride.getStringExtra("ContentID"),
                    (ContentType) intentOverride.getSerializableExtra("ContentType"), true, null);

            intentForWriteReview.addNextIntent(reviewFlowIntent);
            intentForWriteReview.startActivities();
        } else {
            if (intentOverride != null) {
                // Every extra in the override, such as the scroll-to-top flag, is merged into the
                // home intent.
                readingListForResultDestination.putExtras(intentOverride);
            }
            // NEW_TASK with CLEAR_TASK empties the existing task, so home becomes its only
            // activity.
            readingListForResultDestination.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            launchingActivity.startActivity(readingListForResultDestination);
        }
    }

    /**
     * Returns the instance of class to use for book detail page.
     */
    public Class getInfoPageClass(ContentType type) {
        // Magazine maps to ItemDetailsActivity; every other value, null included, maps to
        // ItemDetailsBookActivity.
        return type == ContentType.Magazine ? ItemDetailsActivity.class : ItemDetailsBookActivity.class;
    }
    
    private void goToSearchResults(Context launchingActivity, String query, URIFactory.QueryFilter queryFilter, boolean fromSearchMenuItem) {
        Intent intent = createSearchPageIntent(launchingActivity, query);
        // The menu flag is always sent; QueryFilter is added only when a filter is given, by its
        // string form.
        intent.putExtra("FromSearchMenuItem", fromSearchMenuItem);

        if (queryFilter != null) {
            intent.putExtra("QueryFilter", queryFilter.toString());
        }
        
        launchingActivity.startActivity(intent);
    }
    
    private Intent getReviewActivityIntent(Activity launchingActivity, final String contentId, final ContentType type, final boolean isCloseBook, Review myReview) {
        Intent intent;
        // An existing review opens the view-my-review screen with the review attached.
        if (myReview != null) {
            intent = new Intent(launchingActivity, MyReviewActivity.class); //already reviewed
            intent.putExtra("MY_REVIEW_KEY", myReview);
        } else {
            intent = new Intent(launchingActivity, WriteReviewActivity.class);
            // NO_HISTORY keeps the write-review screen out of the back stack once the user leaves
            // it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY); 
        }
        intent.putExtra("ContentID", contentId);
        intent.putExtra("IS_CLOSE_BOOK", isCloseBook);               
        intent.putExtra("ContentType", type);
        return intent;
    }

    /**
     * Open the supplied fragment type in the main activity
     *
     * @param mainNavType the fragment type to open
     */
    private void openFragmentInMainNav(Activity launchingActivity, MainNavType mainNavType) {
        // Each tab change is a fresh start of the main-navigation intent; the navigator's intent
        // decides how an existing instance is reused.
        launchingActivity.startActivity(createMainNavIntent(launchingActivity, mainNavType));
    }


    private Intent createLaunchAuthPageIntent(Activity activity, String contentId, int authPageUrl) {
        // A Login intent with the content ID and link code that applyLaunchAuthPageFlags adds.
        Intent intent = new Intent(activity, Login.class);
        return applyLaunchAuthPageFlags(intent, contentId, authPageUrl);
    }

    private Intent applyLaunchAuthPageFlags(Intent intent, String contentId, int authPageUrl) {
        // setFlags replaces any flags already on the intent with just REORDER_TO_FRONT; contentId
        // may be null, as in createCreateAccountThenFTEActivityIntents.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("ContentID", contentId);
        intent.putExtra("LINK_TO_LAUNCH", authPageUrl);
        return intent;
    }

    private void launchGlobalLoginActivity(Activity launchingActivity) {
        // Plain Login start with no link code or content ID.
        launchingActivity.startActivity(new Intent(launchingActivity, Login.class));
    }

    private Intent createInformationPageIntent(Context launchingActivity, String contentId, ContentType type, String crossRevisionId, String origin, Origin sessionOrigin) {
        // Chooses the details screen by content type, then applies the shared information-page
        // extras.
        Class infoClass = getInfoPageClass(type);
        return createInformationPageIntent(launchingActivity, infoClass, contentId, type, crossRevisionId, origin, sessionOrigin);
    }

    @Override
    public void openSeriesReadingPage(String currentBookID, SeriesBook nextBookInSeries, Activity launchingActivity, EPubInfo.PageProgression pageProgression) {
        // A null next book makes this a no-op.
        if (nextBookInSeries != null) {
            Intent intentForNextBook = new Intent(launchingActivity, NextBookInSeriesActivity.class);
            intentForNextBook.putExtra("NextBookExtra", nextBookInSeries);
            // This key has no prefix, unlike the end-of-preview key, so each receiver must read
            // its own form.
            intentForNextBook.putExtra("INTENT_KEY_IS_PAGE_PROGRESSION_LEFT_TO_RIGHT", pageProgression == EPubInfo.PageProgression.LEFT_TO_RIGHT);
            intentForNextBook.putExtra("CurrentVolumeId", currentBookID);
            launchingActivity.startActivity(intentForNextBook);
        }
    }

    @Override
    public void launchWebStoreDealsPage(Activity launchingActivity, int connStorePage, String title, String contentId) {
        Intent intent = new Intent(launchingActivity, WebstoreDefaultSlideout.class);
        intent.putExtra("WebStorePage", connStorePage);
        // The active deal URL from the subscription handler is sent under "Deal".
        intent.putExtra("Deal", mSubscriptionFeatureStatusHandler.getUrlFromActiveDeal());
        intent.putExtra("INTENT_PARAM_TITLE", title);
        intent.putExtra("IS_PURCHASE", true);
        intent.putExtra("ContentID", contentId);
        launchingActivity.startActivity(intent);
    }

    @Override
    public void launchPublisherCompensationPage(Activity launchingActivity, String title, int webStorePage) {
        Intent intent = new Intent(launchingActivity, PublisherCompensation.class);
        // Page code and title go to the publisher-compensation screen.
        intent.putExtra("WebStorePage", webStorePage);
        intent.putExtra("INTENT_PARAM_TITLE", title);
        launchingActivity.startActivity(intent);
    }
    
  @Override
  public void goToRecommendationsFromNotifications(Activity launchingActivity, boolean isAudiobook) {
    Intent intentToLaunch = createMainNavIntent(launchingActivity, MainNavType.RECOMMENDATIONS);
    // LAUNCH is always set; the audiobook recommendation type is added only when isAudiobook is
    // true, and otherwise no type extra is sent.
    intentToLaunch.putExtra("LAUNCH", true);
    if (isAudiobook) {
      intentToLaunch.putExtra("RECOMMENDATION_TYPE_EXTRA", RecommendationType.AUDIOBOOK);
    }
    launchingActivity.startActivity(intentToLaunch);
  }

  @Override
  public void launchPurchasePreview(KoboActivity activity, String contentID, PurchasePreviewListener purchasePreviewListener) {
    // The sheet is shown on the UI thread, since fragment transactions must run there;
    // runOnUiThread runs the work at once when already on that thread.
    activity.runOnUiThread(() -> showPurchaseDialog(activity, contentID, purchasePreviewListener));
  }

  private void showPurchaseDialog(KoboActivity activity, String contentID, PurchasePreviewListener purchasePreviewListener) {
    // Skip showing the dialog when the UI thread is no longer active.
    if (!Application.UIThreadStillActive()) {
      return;
    }
    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
    PurchasePreviewBottomSheet.Companion companion = PurchasePreviewBottomSheet.Companion;
    // The existing sheet is looked up by its tag; a second call while one is showing finds it and
    // adds nothing.
    Fragment purchaseBottomSheet = supportFragmentManager
        .findFragmentByTag(companion.getTAG());
    // Only signed-in users get the sheet; anonymous users see nothing.
    if (!mUserProvider.isAnonymousUser() && purchaseBottomSheet == null) {
      PurchasePreviewBottomSheet purchaseBottomSheet1 = companion.newInstance(contentID);
      purchaseBottomSheet1.setListener(purchasePreviewListener);
      purchaseBottomSheet1.show(activity.getSupportFragmentManager(), companion.getTAG());
    }
  }

  @Override
  public void launchPostPurchase(KoboActivity activity, String userName, String orderId,
      String emailId, PointsEarned rewardPoints, String contentType, String contentId, String billingCountry,
      String purchaseId) {
    // Anonymous users see nothing; there is no lookup by tag here, so each call adds a new sheet.
    if (!mUserProvider.isAnonymousUser()) {
      PostPurchaseBottomSheet.Companion companion = PostPurchaseBottomSheet.Companion;
      PostPurchaseBottomSheet bottomSheet = companion.newInstance(userName, orderId,
          emailId, rewardPoints, contentType, contentId, billingCountry, purchaseId);
      bottomSheet.show(activity.getSupportFragmentManager(), companion.getTAG());
    }
  }

  @Override
  public void launchPurchaseErrorActivity(KoboActivity launchingActivity, Bundle errorBundle) {
    Intent intent = new Intent(launchingActivity, PurchaseErrorStatesActivity.class);
    // All error details reach the error screen only through the bundle's extras.
    intent.putExtras(errorBundle);
    launchingActivity.startActivity(intent);
  }
    
    @Override
    public void goToStoreFromEngage(Activity launchingActivity, Content information, final String contentId, final ContentType contentType) {
        // Uses the main-navigation webstore intent with page code 9 and the same keys as the
        // slideout info page.
        Intent intent = createMainNavIntent(launchingActivity, MainNavType.WEBSTORE);
        intent.setPackage(launchingActivity.getPackageName());
        intent.putExtra("WebStorePage", 9);
        intent.putExtra("ContentID", contentId);
        intent.putExtra("ContentType", contentType);
        // A null information object gives an empty slug.
        intent.putExtra("Slug", (information == null) ? "" : information.getSlug());
        intent.putExtra("INTENT_PARAM_TITLE", launchingActivity.getString(R.string.homepage_dropdown_store));
        // Origin is stored here as the enum, a Serializable, whereas other paths store its string
        // form, so the receiver must read it with getSerializableExtra on this route.
        intent.putExtra("Origin", Origin.ENGAGE);
        launchingActivity.startActivity(intent);
    }

    @Override
    public void goToDeleteAccountPage(Activity launchingActivity) {
        // Opens the account-deletion screen with no extras.
        Intent intent = new Intent(launchingActivity, DeleteAccountActivity.class);
        launchingActivity.startActivity(intent);
    }
}
