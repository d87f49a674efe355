/*
 * Builds and fires the Android intents that move the user between the app's screens: the main
 * navigation tabs, store pages, item details, the reader, notes, lookup, search, reviews, sign-in
 * and system settings. One eagerly created instance, injected with content, entitlement,
 * subscription and EPUB helpers, is shared by all callers, and its methods keep no per-call state.
 * Each method either returns an Intent for the caller to start or starts it on the given Activity
 * or Context, often branching on Application flags so that Japan-app builds go through a separate
 * navigation delegate. loadContent is the central gate for opening a book: it checks download
 * state, font availability, borrow expiry and subscription access before starting a viewer, and
 * the annotation and app-loading paths end in it. Closing a book runs
 * tryWriteReviewAfterBookClosed, then goBackToReadingList, then goToReadingList, which decide
 * between the launcher home, the Home tab and a Home-plus-review stack.
 */
package com.mirivio.android.helpers;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.TaskStackBuilder;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.external.IntentContract;
import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.AnalyticsConstants;
import com.mirivio.android.btb.BeyondBookActivity;
import com.mirivio.android.content.ChapterState;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.EPubInfo;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.Price;
import com.mirivio.android.content.RSSFeedEntry;
import com.mirivio.android.content.Review;
import com.mirivio.android.content.SpotlightItem;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.download.DownloadManager;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.fontdownload.FontDownloadInfo;
import com.mirivio.android.fontdownload.FontDownloadScreen;
import com.mirivio.android.ftux.FTEActivity;
import com.mirivio.android.itemdetails.ItemDetailsActivity;
import com.mirivio.android.itemdetails.ItemDetailsBookActivity;
import com.mirivio.android.library.sync.LibrarySyncManager;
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
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsDbProvider;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogBuilder;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogsCoordinator;
import com.mirivio.android.rakuten.RakutenDelegateProvider;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.common.EndOfPreviewActivity;
import com.mirivio.android.reading.contentview.ContentSelection;
import com.mirivio.android.reading.epub3.ReadingExperienceFullScreenFTEActivity;
import com.mirivio.android.reading.epub3.photoquote.CreatePhotoQuoteActivity;
import com.mirivio.android.reading.epub3.textselection.AddNoteActivity;
import com.mirivio.android.reading.preview.downloading.page.PreviewDownloadingPage;
import com.mirivio.android.reviews.MyReviewActivity;
import com.mirivio.android.reviews.ReviewHelper;
import com.mirivio.android.reviews.ReviewsListActivity;
import com.mirivio.android.reviews.ThankYouActivity;
import com.mirivio.android.reviews.WriteReviewActivity;
import com.mirivio.android.rssfeeds.ui.RSSFeedItemActivity;
import com.mirivio.android.screens.AppLoading;
import com.mirivio.android.screens.CustomizeCustomShelfActivity;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.screens.Login;
import com.mirivio.android.screens.MainNavActivity;
import com.mirivio.android.screens.PileActivity;
import com.mirivio.android.screens.SearchController;
import com.mirivio.android.screens.collection.selection.CollectionSelectionActivity;
import com.mirivio.android.screens.home.NewHomeFragment;
import com.mirivio.android.screens.nav.MainNavType;
import com.mirivio.android.search.LiveSearchActivity;
import com.mirivio.android.search.suggestions.SearchSuggestionsActivity;
import com.mirivio.android.settings.preferencesettings.SettingsPrefsActivity;
import com.mirivio.android.share.ShareableQuote;
import com.mirivio.android.sideloading.screens.SideLoadingPage;
import com.mirivio.android.social.CommentsActivity;
import com.mirivio.android.social.signin.SocialSignInActivity;
import com.mirivio.android.storagemgmt.StorageManagement;
import com.mirivio.android.tasteprofile2014.TasteProfileLandingActivity;
import com.mirivio.android.tasteprofile2014.TasteProfileQuestionsActivity;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.FeedbackHelper;
import com.mirivio.android.util.FontCategory;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.LangUtil;
import com.mirivio.android.util.RakutenHelper;
import com.mirivio.android.util.UserTracking;
import com.mirivio.android.util.ZAveUtil;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.views.CoverItemView;
import com.mirivio.android.web.URIFactory;
import com.mirivio.android.web.WebStoreSlideOut;
import com.mirivio.android.widget.WidgetHelper;
import com.mirivio.android.widget.WidgetType;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Holds no navigation state apart from the four injected helpers, and every caller shares
 * INSTANCE. The numeric request codes passed to startActivityForResult below are the values the
 * starting activity's onActivityResult receives back.
 */
@SuppressWarnings("unchecked")
public class NavigationHelper {
    /**
     * Implicit actions for the setup-wizard package; createWizardLoginIntent chooses one by its
     * addingAccount flag and pins the package so only that package can resolve it.
     */
    private static final String WIZARD_ADD_ACCOUNT_ACTION = "com.garridex.setupwizard.addaccount";
    private static final String WIZARD_SWITCH_USER_ACTION = "com.garridex.setupwizard.switchuser";

    /**
     * Created when the class initialises, so the constructor's injection runs at that moment; the
     * application component must already exist before any code first touches NavigationHelper.
     */
    public static final NavigationHelper INSTANCE = new NavigationHelper();

    /**
     * Filled by Application.getAppComponent().inject(this) in the constructor; loadContent reads
     * the library item from it to detect an expired borrow.
     */
    @Inject
    SaxLiveContentProvider mContentProvider;
    /**
     * Used only by goToStoreInformationPage, to tell whether a magazine is already in the user's
     * library.
     */
    @Inject
    EntitlementsDbProvider mEntitlementsProvider;
    /**
     * Consulted by loadContent to decide whether a subscription or bookmark dialog must run before
     * a book opens.
     */
    @Inject
    SubscriptionProvider mSubscriptionProvider;
    /**
     * Supplies the highest downloaded EPUB level and the chapter lock state used by loadContent,
     * canOpenVolume and openAnnotation.
     */
    @Inject
    EPubUtil mEPubUtil;

    /**
     * Private so INSTANCE stays the only instance; injection is done by hand here because the
     * static field, not the injector, creates the object.
     */
    private NavigationHelper() {
        Application.getAppComponent().inject(this);
    }

    /**
     * Returns an AppLoading intent: REORDER_TO_FRONT brings an existing AppLoading forward, and
     * CLEAR_TOP finishes any activities above it in the task.
     */
    public Intent createAppLoadingIntent(Activity activity) {
        Intent launch = new Intent(activity, AppLoading.class);
        launch.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return launch;
    }

    /**
     * The branches are tested in order, so on device builds the launcher dashboard intent or the
     * My Books tab is chosen before the anonymous-user test is reached. Only on other builds does
     * an anonymous user get the first-time experience screen (the delegate's class in the Japan
     * app), while a signed-in user lands on the Home tab.
     */
    public Intent createMainLaunchIntent(Activity activity) {
        Intent intentToLaunch;
        if (Application.isKoboAndNotZeus()){
            intentToLaunch = IntentContract.createNavigateToHomePageIntent(IntentContract.HomePage.DASHBOARD);

        } else if(Application.IS_KOBO_DEVICE) {
            intentToLaunch = createMainNavIntent(activity, MainNavType.MY_BOOKS);
        } else if (UserProvider.getInstance().isAnonymousUser()){
            intentToLaunch = new Intent(activity, Application.IS_JAPAN_APP ? RakutenDelegateProvider.getFTEActivityClass() : FTEActivity.class);

        } else {
            intentToLaunch = createMainNavIntent(activity, MainNavType.HOME);
        }
        return intentToLaunch;
    }

    /**
     * Private step of goBackToReadingList. On device builds it only finishes the current activity.
     * Otherwise it opens the Home tab, either as the base of a two-screen stack under a review
     * screen or as a fresh task.
     */
    private void goToReadingList(Activity activity, Intent intent) {
        if (Application.isKoboAndNotZeus()) {
            activity.finish();
        } else {
            Intent navigateToHome = createMainNavIntent(activity, MainNavType.HOME);

            // When tryWriteReviewAfterBookClosed set LAUNCH_AFTER_BOOK_CLOSED_INTENT_PARAM, Home
            // and the review screen start together with Home beneath, so backing out of the review
            // lands on Home and not on the closed book. A null intent skips this branch.
            if (intent != null && intent.getBooleanExtra("LAUNCH_AFTER_BOOK_CLOSED_INTENT_PARAM", false)) {
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(activity);
                stackBuilder.addNextIntent(navigateToHome);
                String volumeId = intent.getStringExtra("ContentID");
                // The review argument is null, so getReviewActivityIntent yields the write-review
                // screen with NO_HISTORY, not the existing-review screen.
                Intent writeReview = getReviewActivityIntent(activity, volumeId, true, null);
                stackBuilder.addNextIntent(writeReview);
                stackBuilder.startActivities();
            } else {
                if (intent != null) {
                    // Forwards the caller's extras, such as INTENT_EXTRA_SCROLL_TO_TOP from the
                    // one-argument goBackToReadingList, to the Home screen.
                    navigateToHome.putExtras(intent);
                }
                // NEW_TASK with CLEAR_TASK discards every activity in the target task before Home
                // starts, so the reader and anything under it can no longer be reached with Back.
                navigateToHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(navigateToHome);
            }
        }
    }

    /**
     * Convenience form that asks Home to scroll to the top; the extra reaches Home through the
     * putExtras in goToReadingList.
     */
    public void goBackToReadingList(Activity activity){
        Intent returnIntent = new Intent();
        returnIntent.putExtra("INTENT_EXTRA_SCROLL_TO_TOP", true);
        goBackToReadingList(activity, returnIntent);
    }

    public void goBackToReadingList(Activity activity, Intent returnIntent) {
        // The launcher home is used on device builds or when the return intent carries
        // IS_FROM_FLOW, the key loadContentFromAppLoading also sets; a null returnIntent counts as
        // not from a flow.
        if(Application.isKoboAndNotZeus() || (returnIntent != null && returnIntent.getBooleanExtra("IS_FROM_FLOW", false))) {
            goToLauncherHome(activity);
        } else {
            goToReadingList(activity, returnIntent);
            // RESULT_OK goes to whichever activity started this one for a result, and is set only
            // after the new screen has been requested.
            activity.setResult(Activity.RESULT_OK);
        }
        // Runs on both branches, so the reading-related activities are closed after the navigation
        // has been requested.
        ActivitiesManager.INSTANCE.finishReadingExperienceActivities();
    }

    /**
     * setFlags replaces whatever flags the library's factory put on the dashboard intent with
     * NEW_TASK alone, which lets a plain Context start it.
     */
    private void goToLauncherHome(Context context) {
        Intent intent = IntentContract.createNavigateToHomePageIntent(IntentContract.HomePage.DASHBOARD);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void goToSideLoadingPage(Activity activity) {
        final Intent i = getSideLoadingPageIntent(activity);
        activity.startActivity(i);
    }

    /**
     * REORDER_TO_FRONT brings an existing SideLoadingPage in the task forward instead of stacking
     * a second one.
     */
    public Intent getSideLoadingPageIntent(Activity activity) {
        Intent i = new Intent(activity, SideLoadingPage.class);
        i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return i;
    }

    public void goToStore(Activity activity) {
        Intent i = createStoreIntent(activity);
        activity.startActivity(i);
    }

    /**
     * The store tab type depends only on IS_JAPAN_APP; both types still pass through
     * createMainNavIntent, where the delegate may supply its own intent.
     */
    public Intent createStoreIntent(Activity activity) {
        MainNavType storeTabType = Application.IS_JAPAN_APP ? MainNavType.RAKUTEN_STORE : MainNavType.WEBSTORE;
        return createMainNavIntent(activity, storeTabType);
    }

    /**
     * Only builds the intent; the category id, tab name and tracking page name are stored as plain
     * string extras and nothing is started.
     */
    public Intent getNativeStoreTabActivityIntent(Context context, final String categoryId, final String tabDisplayName, final String trackingPageName) {
        Intent intent = new Intent(context, NativeStoreTabActivity.class);
        intent.putExtra("TabDisplayName", tabDisplayName);
        intent.putExtra("CategoryId", categoryId);
        intent.putExtra("TrackingPageName", trackingPageName);
        return intent;
    }

    /**
     * Opens the web store tab. With a URI it passes the URI both as data and as a host-plus-path
     * string under page selector 6; a null URI opens the tab with no page extras.
     */
    public void goToWebStorePage(final Activity activity, final Uri requestUri) {
        final Intent webstoreTabActivity = createMainNavIntent(activity, MainNavType.WEBSTORE);
        if (requestUri != null) {
            // Uri.getPath keeps its own leading slash, so host h with path /p gives the string
            // h//p.
            String pagePath = requestUri.getHost() + "/" + requestUri.getPath();
            webstoreTabActivity.setData(requestUri);
            webstoreTabActivity.putExtra("WebStorePage", 6);
            webstoreTabActivity.putExtra("PagePath", pagePath);
        }
        activity.startActivity(webstoreTabActivity);
    }

    /**
     * Same tab as goToWebStorePage, with page selector 5 and no URI.
     */
    public void goToWebStoreHome(final Activity activity) {
        final Intent webstoreTabActivity = createMainNavIntent(activity, MainNavType.WEBSTORE);
        webstoreTabActivity.putExtra("WebStorePage", 5);
        activity.startActivity(webstoreTabActivity);
    }

    /**
     * The Japan app hands off to its delegate's store page and ignores storeProductType; other
     * builds pass the product type with page selector 8.
     */
    public void goToWebStoreCategory(final Activity activity, final ProductType storeProductType) {
        if (Application.IS_JAPAN_APP) {
            RakutenDelegateProvider.getNavigationDelegate().goToStorePage(activity);
        } else {
            final Intent webstoreTabActivity = createMainNavIntent(activity, MainNavType.WEBSTORE);
            webstoreTabActivity.putExtra("WebStorePage", 8);
            webstoreTabActivity.putExtra("ProductType", storeProductType);
            activity.startActivity(webstoreTabActivity);
        }
    }

    /**
     * Starts the subscription books tab, then records the landing-page event with the given origin
     * and screen.
     */
    public void goToSubscriptionBooksWebStorePage(final Activity activity, final AnalyticsConstants.Origin origin, String screen) {
        final Intent webstoreTabActivity = createMainNavIntent(activity, MainNavType.SUBSCRIPTION_BOOKS);
        activity.startActivity(webstoreTabActivity);
        Analytics.trackEventWithSessionAndOrigin(AnalyticsConstants.AnalyticEvent.GO_TO_SUBSCRIPTIONS_LANDING_PAGE, origin, screen);
    }

    /**
     * Device builds go to the launcher dashboard; all other builds open the My Books tab.
     */
    public void goToLibrary(Activity activity) {
        if(Application.isKoboAndNotZeus()){
            goToLauncherHome(activity);
        } else {
            openFragmentInMainNav(activity, MainNavType.MY_BOOKS);
        }
    }

    /**
     * Without a selection the note screen gets request code 199 and no range extras.
     */
    public void launchTextAnnotation(Activity activity, Highlight highlight, boolean isFromPageTurn) {
        launchTextAnnotation(activity, null, highlight, isFromPageTurn);
    }

    /**
     * The request code depends on whether a text range exists: 194 with a selection, whose start
     * and end node indexes and offsets are passed, and 199 without one. The same code is also
     * stored under REQUEST_CODE_INTENT_PARAM, so both the started screen and the caller's
     * onActivityResult see it.
     */
    public void launchTextAnnotation(Activity activity, ContentSelection selection, Highlight highlight, boolean isFromPageTurn) {
        Intent addNoteIntent = new Intent(activity, AddNoteActivity.class);

        int requestCode;
        if (selection != null) {
            addNoteIntent.putExtra("SELECTION_START_NODE_INTENT_PARAM", selection.getStartNodeIndex());
            addNoteIntent.putExtra("SELECTION_START_OFFSET_INTENT_PARAM", selection.getStartOffset());

            addNoteIntent.putExtra("SELECTION_END_NODE_INTENT_PARAM", selection.getEndNodeIndex());
            addNoteIntent.putExtra("SELECTION_END_OFFSET_INTENT_PARAM", selection.getEndOffset());
            requestCode = 194;
        } else {
            requestCode = 199;
        }

        addNoteIntent.putExtra("HIGHLIGHT_INTENT_PARAM", highlight);
        addNoteIntent.putExtra("REFRESH_UPON_SAVING", isFromPageTurn);
        addNoteIntent.putExtra(KoboActivity.REQUEST_CODE_INTENT_PARAM, requestCode);

        // The font category is passed only when the caller is an AbstractContentViewer; for other
        // activities the extra is absent.
        if (activity instanceof AbstractContentViewer) {
            AbstractContentViewer viewer = (AbstractContentViewer) activity;
            FontCategory category = viewer.getFontCategory();
            addNoteIntent.putExtra("FontCategory", category);
        }

        activity.startActivityForResult(addNoteIntent, requestCode);
    }

    /**
     * Starts the full dictionary screen, reusing an existing LookupActivity through
     * REORDER_TO_FRONT, then logs the lookup as DICTIONARY_FULL with the same word, content id and
     * path.
     */
    public void launchLookupActivity(Context context, String dictionary, String word, String definition, String contentId, final String contentPath) {
        Intent intent = new Intent(context, LookupActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("DICTIONARY_INTENT_PARAM", dictionary);
        intent.putExtra("WORD_INTENT_PARAM", word);
        intent.putExtra("DEFINITION_INTENT_PARAM", definition);
        intent.putExtra("ContentID", contentId);
        intent.putExtra("ContentPath", contentPath);
        context.startActivity(intent);
        UserTracking.INSTANCE.trackLookupAction(word, contentId, AbsLookupActivity.LookupType.DICTIONARY_FULL, contentPath);
    }

    public void launchBookSearchActivity(final Context context, String word, String contentId, String contentPath) {
        Intent intent;
        // A null word opens FullScreenBookSearchActivity, and the null is still stored as the word
        // extra; any other word, including an empty one, opens BookSearchActivity.
        if(word == null){
            intent = new Intent(context, FullScreenBookSearchActivity.class);
        }
        else{
            intent = new Intent(context, BookSearchActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("WORD_INTENT_PARAM", word);
        intent.putExtra("ContentID", contentId);
        intent.putExtra("ContentPath", contentPath);

        context.startActivity(intent);
    }

    /**
     * Opens content in the viewer class chosen by UIFactory and returns whether the viewer was
     * started directly. It returns false for null input, content not yet readable, an expired
     * borrow (after opening the info page) or a bookmark dialog that takes over. When a
     * subscription dialog applies, the builder's result is returned and the viewer starts later
     * from the dialog's success runnable.
     */
    public boolean loadContent(Activity activity, Content content, Intent extras) {
        if (content == null || activity == null) {
            return false;
        }

        final DownloadStatus status = DownloadManager.getInstance().getDownloadStatusForVolume(content.getId());

        // The viewer class is fixed here; if the font screen steps in, its name is passed along as
        // FONT_DOWNLOAD_SCREEN_CLASS.
        Class<? extends Activity> whereToGo = UIFactory.getViewerClass(content);

        //If we have an epub with a level > 1, that will be playable as far as we are concerned
        boolean isOpenableEpubLevel = mEPubUtil.getHighestExistingEPubLevel(content.getId()) >= 2;

        // The content may open if any one of these holds: download status COMPLETE, ZAveUtil
        // reports it openable, or an EPUB of level 2 or higher is on disk. For example, a level-2
        // EPUB that is still downloading passes, while a level-1 EPUB that is still downloading
        // and not openable is refused.
        if(status != DownloadStatus.COMPLETE && !ZAveUtil.getInstance().isOpenable(content) && !isOpenableEpubLevel) {
            return false;
        }

        Intent toLaunchACT = new Intent(activity, whereToGo);

        toLaunchACT.putExtra("ContentID", content.getId());
        // Caller flags are OR-ed onto REORDER_TO_FRONT and then set at once, so openAnnotation's
        // CLEAR_TOP and SINGLE_TOP end up as all three flags. Caller extras are copied after
        // ContentID and can replace it.
        int flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT;
        if(extras != null) {
            toLaunchACT.putExtras(extras);
            flags |= extras.getFlags();
        }
        toLaunchACT.setFlags(flags);

        // Any language LangUtil treats as Japanese collapses to "ja", so the font lookup uses a
        // single key for it; other language codes are used unchanged.
        String language = (LangUtil.isJapanese(content.getLanguage()) ? "ja" : content.getLanguage());

        FontDownloadInfo fdi = FontDownloadInfo.getByLanguage(language);
        Intent startingIntentACT = toLaunchACT;

        // Non-comic volumes whose language needs a font that has not been downloaded go first to
        // FontDownloadScreen. Intent.putExtras(Intent) copies only extras, so the original flags
        // and the viewer class name are added as separate extras beside the language.
        if (content instanceof Volume && ((Volume) content).getEPubInfo().getType() != EPubInfo.Type.COMICS &&
            fdi != null &&
            fdi.needsDownload()) {
            toLaunchACT = new Intent(activity, FontDownloadScreen.class);

            toLaunchACT.putExtras(startingIntentACT);
            toLaunchACT.putExtra("FONT_DOWNLOAD_SCREEN_LANGUAGE",
                    language);
            toLaunchACT.putExtra("FONT_DOWNLOAD_SCREEN_FLAGS",
                    startingIntentACT.getFlags());
            toLaunchACT.putExtra("FONT_DOWNLOAD_SCREEN_CLASS", whereToGo.getName());
        }

        // Checked after the font redirect is prepared, so an expired borrow still takes
        // precedence: the failure is tracked and the info page opens with fromLibrary true instead
        // of the reader.
        LibraryItem libraryItem = mContentProvider.getLibraryItem(content.getId());
        if(libraryItem != null && libraryItem.isBorrowedBookExpired()) {
            Analytics.trackFailedToOpenBookEvent(AnalyticsConstants.FailedToOpenBookCause.BORROWED_BOOK_EXPIRED);
            goToInformationPage(activity, content.getId(), true, libraryItem.getContent().getType(), null, AnalyticsConstants.Origin.NotApplicable);
            return false;
        }

        // Copied to a final local so the success lambda captures whichever intent was chosen, the
        // viewer or the font screen.
        final Intent intentToLaunch = toLaunchACT;
        // When subscriptions are available, a book held through a subscription is handed to
        // SubscriptionDialogBuilder, and its showDialogIfApplicable result becomes loadContent's
        // result; the launch is the success runnable and a library sync the error runnable.
        if (mSubscriptionProvider.areSubsAvailable()) {
            Runnable errorRunnable = LibrarySyncManager.INSTANCE::doLibrarySyncIfNeeded;
            Runnable successfulRunnable = () -> activity.startActivity(intentToLaunch);
            if(mSubscriptionProvider.isBookInLibraryFromSubscription(content.getId()) ){
                // ShouldFinishForSubsDialog is read only from the caller's extras and defaults to
                // false; loadContentFromAppLoading sets it from the device check.
                boolean finishActivity = extras != null && extras.getBooleanExtra("ShouldFinishForSubsDialog", false);
                return new SubscriptionDialogBuilder(content.getId())
                        .finishActivity(finishActivity)
                        .successRunnable(successfulRunnable)
                        .errorRunnable(errorRunnable)
                        .enableWarnings(true)
                        .registerWithContentPolicy(true)
                        .showDialogIfApplicable(activity);
            } else {
                // For books not held through a subscription, a true result means a bookmark dialog
                // was shown and has been given the same launch runnable, so false is returned
                // without starting anything.
                if (SubscriptionDialogsCoordinator.showDialogIfBookmarkIsNotAccessible(content, activity, successfulRunnable)) {
                    return false;
                }
            }
        }

        // Reached when subscriptions are unavailable or no dialog was shown.
        activity.startActivity(intentToLaunch);

        return true;
    }

    /**
     * Stricter than the check in loadContent: it needs COMPLETE status or ZAveUtil openability
     * and, in addition, an EPUB level above 1. Null content gives false, and so does status
     * COMPLETE with a highest level of 1.
     */
    private boolean canOpenVolume(Content content) {
        boolean isOpenable = false;

        if (content != null) {
            final DownloadStatus status = DownloadManager.getInstance().getDownloadStatusForVolume(content.getId());
            // If we have an epub with a level > 1, that will be playable as far as we are concerned
            int highestExistingEPubLevel = mEPubUtil.getHighestExistingEPubLevel(content.getId());
            if (status == DownloadStatus.COMPLETE || ZAveUtil.getInstance().isOpenable(content)) {
                if (highestExistingEPubLevel > 1) {
                    isOpenable = true;
                }
            }
        }
        return isOpenable;
    }

    /**
     * Pre-checks with canOpenVolume, then opens through loadContent with IS_FROM_FLOW and
     * ShouldFinishForSubsDialog; false comes back if either step refuses. IS_FROM_FLOW is the same
     * key goBackToReadingList tests on its return intent.
     */
    public boolean loadContentFromAppLoading(Activity activity, Content content, boolean isFromFteUxFlow) {
        boolean isOpenable = canOpenVolume(content);

        if (isOpenable) {
            Intent loadContentIntent = new Intent();
            loadContentIntent.putExtra("IS_FROM_FLOW", isFromFteUxFlow);
            loadContentIntent.putExtra("ShouldFinishForSubsDialog", Application.isKoboAndNotZeus());

            isOpenable = loadContent(activity, content, loadContentIntent);
        }
        return isOpenable;
    }

    /**
     * Opens item details with the table-of-contents tab preselected; unlike getInfoPageClass, it
     * never uses the Japan delegate's class.
     */
    public void goToLibraryInfoPageFromBook(Activity activity, final String bookID, ContentType type, String screen, AnalyticsConstants.Origin origin) {
        Class c = type == ContentType.Magazine ? ItemDetailsActivity.class : ItemDetailsBookActivity.class;
        Intent intent = new Intent(activity, c);
        intent.putExtra("ContentID", bookID);
        intent.putExtra("SAVED_TAB_INDEX", ItemDetailsActivity.TAB_INDEX_TOC);
        intent.putExtra("Origin", origin.toString());
        intent.putExtra("Screen", screen);
        activity.startActivity(intent);
    }

    /**
     * FROM_LIBRARY is added on top of the common info-page extras; origin must be non-null because
     * createInformationPageIntent calls toString on it.
     */
    public void goToInformationPage(Context context, final String bookID, boolean fromLibrary, ContentType type, String screen, AnalyticsConstants.Origin origin) {
        Class c = getInfoPageClass(type);
        Intent intent = createInformationPageIntent(context, c, bookID, screen, origin);
        intent.putExtra("FROM_LIBRARY", fromLibrary);
        context.startActivity(intent);
    }

    /**
     * The Japan app uses the delegate's information activity for every type; elsewhere magazines
     * get ItemDetailsActivity and every other type, including null, gets ItemDetailsBookActivity.
     */
    private Class getInfoPageClass(ContentType type) {
        Class result;
        if (Application.IS_JAPAN_APP) {
            result = RakutenDelegateProvider.getInformationActivityClass();
        } else {
            result = type == ContentType.Magazine ? ItemDetailsActivity.class : ItemDetailsBookActivity.class;
        }
        return result;
    }

    /**
     * Anonymous users pass a null item, which makes the next overload choose the native details
     * page.
     */
    public void goToStoreInformationPage(final Activity activity, CoverItemView coverItem, int requestCode, String screen, AnalyticsConstants.Origin origin) {
        final String contentId = coverItem.getVolumeID();
        ListItem content = UserProvider.getInstance().isAnonymousUser() ? null : coverItem.getContent();
        goToStoreInformationPage(activity, content, contentId, requestCode, screen, origin);
    }

    /**
     * Only a magazine that is not in the library, on a non-Japan build, goes to the web slide-out
     * info page with request code 100; everything else, including a null listItem, opens the
     * native page.
     */
    public void goToStoreInformationPage(Activity activity, ListItem listItem, String contentId, int requestCode, String screen, AnalyticsConstants.Origin origin) {
        boolean shouldGoToNativeItemDetailPage;
        if (!Application.IS_JAPAN_APP && listItem instanceof Magazine && !mEntitlementsProvider.isInLibrary(contentId)) {
            shouldGoToNativeItemDetailPage = false;
        } else {
            shouldGoToNativeItemDetailPage = true;
        }

        if (shouldGoToNativeItemDetailPage) {
            Intent intent = createInformationPageIntent(activity, contentId, null, screen, origin);
            // -1 means no result is wanted; any other code is also stored under
            // REQUEST_CODE_INTENT_PARAM before starting for a result.
            if (requestCode != -1) {
                intent.putExtra(KoboActivity.REQUEST_CODE_INTENT_PARAM, requestCode);
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
        } else {
            Content content = (Content) listItem;
            ContentType type = content.getType();
            // Magazines are titled by their publication name, all other content by its title.
            String title = type == ContentType.Magazine ? ((Magazine) content).getPublicationName() : content.getTitle();
            INSTANCE.launchSlideoutWebStoreInformationPage(activity, contentId, type, content.getSlug(), title, 100, screen, origin);
        }
    }

    /**
     * A null type reaches getInfoPageClass and gives ItemDetailsBookActivity outside the Japan
     * app, which is how goToStoreInformationPage opens magazines already in the library.
     */
    public Intent createInformationPageIntent(Activity activity, String contentId, ContentType type, String screen, AnalyticsConstants.Origin origin) {
        return createInformationPageIntent(activity, getInfoPageClass(type), contentId, screen, origin);
    }

    /**
     * Common extras for every info page; origin.toString() throws on a null origin, while a null
     * screen is stored as it is.
     */
    public Intent createInformationPageIntent(Context context, Class<?> clz, String bookID, String screen, AnalyticsConstants.Origin origin) {
        Intent infoPageActivity = new Intent(context, clz);
        infoPageActivity.putExtra("ContentID", bookID);
        infoPageActivity.putExtra("Origin", origin.toString());
        infoPageActivity.putExtra("Screen", screen);
        return infoPageActivity;
    }

    /**
     * The Japan app delegates with a null third argument; other builds start the page class chosen
     * by type.
     */
    public void goToInformationPageForNewFTE(Activity activity, String contentID, ContentType type, String screen, AnalyticsConstants.Origin origin) {
        if (Application.IS_JAPAN_APP) {
            RakutenDelegateProvider.getNavigationDelegate().goToItemInfoPage(activity, contentID, null);
        } else {
            Intent infoPageActivity = createInformationPageIntent(activity, getInfoPageClass(type), contentID, screen, origin);
            activity.startActivity(infoPageActivity);
        }
    }

    /**
     * Starts the chapter extras screen for a result with request code 234, the same code
     * goToCommentsActivity uses.
     */
    public void goToChapterBTBActivity(Activity activity, Content content, int currentPage, int currentChapter, double startPercentageInChapter, double endPercentageInChapter) {
        Intent btbIntent = new Intent(activity, BeyondBookActivity.class);
        btbIntent.putExtra("ContentID", content.getId());
        btbIntent.putExtra("com.mirivio.android.btb.BeyondBookActivity.pageNumber", currentPage);
        btbIntent.putExtra("com.mirivio.android.btb.BeyondBookActivity.chapterNumber", currentChapter);
        btbIntent.putExtra("com.mirivio.android.btb.BeyondBookActivity.endPercentage", startPercentageInChapter);
        btbIntent.putExtra("com.mirivio.android.btb.BeyondBookActivity.startPercentage", endPercentageInChapter);
        activity.startActivityForResult(btbIntent, 234);
    }

    /**
     * LISTING_MODE_INTENT_PARAM is always true from here, and the result returns with request code
     * 234.
     */
    public void goToCommentsActivity(Activity context, String commentCloudId, String commentLocalId) {
        final Intent commentsIntent = new Intent(context, CommentsActivity.class);
        commentsIntent.putExtra("COMMENT_CLOUD_ID_INTENT_PARAM", commentCloudId);
        commentsIntent.putExtra("COMMENT_LOCAL_ID_INTENT_PARAM", commentLocalId);
        commentsIntent.putExtra("LISTING_MODE_INTENT_PARAM", true);
        context.startActivityForResult(commentsIntent, 234);
    }

    /**
     * Uri.parse does not validate the string, and if no app handles ACTION_VIEW for it,
     * startActivity throws ActivityNotFoundException.
     */
    public void launchInBrowser(final Context context, final String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * ACTION_SEARCH with SearchManager.QUERY is the standard Android search-intent shape, here
     * aimed explicitly at SearchController.
     */
    public Intent createSearchPageIntent(Context context, String query) {
        Intent i = new Intent(context, SearchController.class);
        i.setAction(Intent.ACTION_SEARCH);
        i.putExtra(SearchManager.QUERY, query);
        return i;
    }

    /**
     * The filter is stored in its toString form and left out when null; the public overload always
     * passes null.
     */
    private void goToSearchResults(Context context, String query, URIFactory.QueryFilter queryFilter, boolean fromSearchMenuItem) {
        Intent i = createSearchPageIntent(context, query);
        i.putExtra("FromSearchMenuItem", fromSearchMenuItem);
        if (queryFilter != null) {
            i.putExtra("QueryFilter", queryFilter.toString());
        }
        context.startActivity(i);
    }

    public void goToSearchResults(Context context, String query, boolean fromSearchMenuItem) {
        goToSearchResults(context, query, null, fromSearchMenuItem);
    }

    public void launchLiveSearchPage(Activity activity) {
        final Intent liveSearchActivityIntent = new Intent(activity, LiveSearchActivity.class);
        // Prefills live search with the last search term saved in settings.
        liveSearchActivityIntent.putExtra("SEARCH_QUERY_INTENT_PARAM", SettingsProvider.StringPrefs.SETTINGS_PREVIOUS_SEARCH_TERM.get());
        activity.startActivity(liveSearchActivityIntent);
    }

    /**
     * The hint id and suggestions switch are passed as extras, and the result returns with request
     * code 6063.
     */
    public void launchSearchSuggestionsPage(Activity activity, int searchHintId, boolean allowSearchSuggestions) {
        final Intent searchSuggestionIntent = new Intent(activity, SearchSuggestionsActivity.class);
        searchSuggestionIntent.putExtra("SEARCH_HINT_INTENT_PARAM", searchHintId);
        searchSuggestionIntent.putExtra("ALLOW_SEARCH_SUGGESTIONS_INTENT_PARAM", allowSearchSuggestions);
        activity.startActivityForResult(searchSuggestionIntent, 6063);
    }

    /**
     * The Japan app uses the delegate's login intent; other builds start Login.
     */
    public void launchLoginActivity(Activity activity) {
        Intent i;
        if (Application.IS_JAPAN_APP) {
            i = RakutenDelegateProvider.getNavigationDelegate().getLoginIntent(activity);
        } else {
            i = new Intent(activity, Login.class);
        }
        activity.startActivity(i);
    }

    /**
     * When the wizard package exists, an implicit action pinned to that package is built.
     * Otherwise PackageManager is asked for the package's launch intent, which is null when it has
     * no launcher activity or is not installed, so callers can receive null.
     */
    public Intent createWizardLoginIntent(boolean wizardPackageExists, boolean addingAccount) {
        Intent launchLogin;
        if (wizardPackageExists) {
            launchLogin = new Intent(addingAccount ? WIZARD_ADD_ACCOUNT_ACTION : WIZARD_SWITCH_USER_ACTION);
            launchLogin.setPackage("com.garridex.setupwizard");
        } else {
            launchLogin = createLaunchIntentForPackage("com.garridex.setupwizard");
        }
        return launchLogin;
    }

    /**
     * Assumes the package exists and uses the switch-user action; startActivitySafely logs instead
     * of crashing if nothing resolves.
     */
    public void launchWizardSwitchUser(Activity activity) {
        Intent launchLogin = createWizardLoginIntent(true, false);
        startActivitySafely(activity, launchLogin);
    }

    /**
     * CATEGORY_LAUNCHER is added only when PackageManager returned an intent; a null result is
     * passed through.
     */
    private Intent createLaunchIntentForPackage(final String packageName) {
        PackageManager manager = Application.getContext().getPackageManager();
        Intent i = manager.getLaunchIntentForPackage(packageName);
        if (i != null) {
            i.addCategory(Intent.CATEGORY_LAUNCHER);
        }
        return i;
    }

    /**
     * Delegates with an empty chapter anchor.
     */
    public boolean openAnnotation(Activity activity, boolean showDialogs, LibraryItem content, int chapterIndex,
                                  double progress, final String tagID, final String highlightID){
        return openAnnotation(activity, showDialogs, content, chapterIndex, progress, tagID, highlightID, "");
    }

    /**
     * Chooses how to open an annotation from the chapter's lock state, with non-volume content
     * counting as unlocked. needsPurhcase, or doesNotExist on a preview, shows the locked-chapter
     * screen; freeButNeedsDownload, or doesNotExist on a full item, shows the sign-in or
     * free-download dialog; unlocked and expired open the reader. Dialogs appear only when
     * showDialogs is true, and true is returned only on the reader path, even if loadContent then
     * refuses.
     */
    public <T extends Content> boolean openAnnotation(Activity activity, boolean showDialogs, LibraryItem libItem, int chapterIndex,
                                  double progress, final String tagID, final String highlightID, final String chapterAnchor){
        ChapterState lockedState = ChapterState.unlocked;

        T content = libItem.getContent();
        if (content instanceof Volume) {
            Volume volume = (Volume) content;
            lockedState = mEPubUtil.getChapterState(volume.getEPubInfo(), libItem, chapterIndex);
        }

        if (lockedState == ChapterState.needsPurhcase || (libItem.isPreview() && lockedState == ChapterState.doesNotExist)) {
            if (showDialogs) {
                launchLockedChapterActivity(activity, content);
            }
        } else if (lockedState == ChapterState.freeButNeedsDownload || lockedState == ChapterState.doesNotExist) {
            if(showDialogs) {
                showCreateAccountToKeepReadingDialog(activity, content);
            }
        } else {
            if(Helper.equalsAny(lockedState, ChapterState.unlocked, ChapterState.expired)) {
                Intent extras = new Intent();
                extras.putExtra("ContentID", content.getId());
                extras.putExtra("CURRENT_CHAPTER_INTENT_PARAM", chapterIndex);
                extras.putExtra("CHAPTER_ANCHOR_INTENT_PARAM", chapterAnchor);
                extras.putExtra("CHAPTER_PROGRESS_INTENT_PARAM", progress);
                extras.putExtra("TAG_ID_INTENT_PARAM", tagID);
                extras.putExtra("HighlightID", highlightID);
                extras.putExtra("FromAnnotation", true);
                // These flags reach the viewer through the flag merge in loadContent, so an
                // existing viewer at the top is reused and any activities above the viewer are
                // finished.
                extras.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                loadContent(activity, content, extras);
                return true;
            }
        }
        return false;
    }

    /**
     * Anonymous users get a sign-in dialog with request code 224; signed-in users get the
     * free-download dialog for the content.
     */
    public void showCreateAccountToKeepReadingDialog(Activity activity, Content content) {
        if (UserProvider.getInstance().isAnonymousUser()) {
            String message = activity.getString(R.string.msg_create_account_to_keep_reading);
            final String contentId = content.getId();
            DialogFactory.getSignInDialog(activity, message, contentId, 224, null, null, null).show(activity);
        } else {
            DialogFactory.getDownloadFreeContentDialog(activity, content).show(activity);
        }
    }

    /**
     * Catches only ActivityNotFoundException and logs it, so a missing target app does not crash
     * the caller; other exceptions propagate.
     */
    private void startActivitySafely(Activity activity, Intent i) {
        try {
            activity.startActivity(i);
        } catch (ActivityNotFoundException e) {
            Log.e("NavigationHelper", "problem starting activity", e);
        }
    }

    /**
     * Launch the spotlight activity
     */
    public void launchSpotlight(Context context, Intent params) {
        // All extras of params are copied, and NEW_TASK allows a non-Activity context to start the
        // intent.
        Intent i = new Intent("com.garridex.spotlight.SHOW");
        i.putExtras(params);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }


    /**
     * Create an intent that will show spotlight.
     * We should populate it with the data in {@link #createSpotlightFillIntent}.
     *
     * @return an intent that will launch Spotlight, or null if Spotlight isn't installed
     */
    public Intent createSpotlightTemplateIntent(Context context) {
        // queryIntentActivities with no flags lists the handlers for the action; an empty list
        // makes the method return null so callers can skip Spotlight.
        Intent i = new Intent("com.garridex.spotlight.SHOW");
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(i, 0);
        if (resolveInfos.isEmpty()) {
            i = null;
        }
        return i;
    }

    public Intent createSpotlightFillIntent(SpotlightItem item) {
        // The image path comes from ImageHelper for ImageType.TabOrTOC and is stored as
        // IMAGE_PATH.
        String image = ImageHelper.INSTANCE.getImageSavePath(item.getImageId(), ImageType.TabOrTOC);
        Intent i = new Intent();
        i.putExtra("ContentID", item.getId());
        i.putExtra("Title", item.getTitle());
        i.putExtra("Description", item.getDescription());
        i.putExtra("Author", item.getAuthor());
        Price price = PriceProvider.getInstance().getPriceByContentId(item.getId());
        // Price extras are left out when PriceProvider has no price for the id.
        if (price != null) {
            i.putExtra("PriceBeforeTax", price.getDefaultAmount().toString());
            i.putExtra("CurrencyCode", price.getDefaultCurrency());
        }
        i.putExtra("AverageRating", item.getRating());
        i.putExtra("IMAGE_PATH", image);
        // BOOK_URL holds an intent URI string for AppLoading.LAUNCH_READ, pinned to this app's
        // package and carrying the content id, so a receiver can rebuild the launch intent by
        // parsing it.
        Intent bookUrl = new Intent(AppLoading.LAUNCH_READ);
        bookUrl.setPackage(Application.getContext().getPackageName());
        bookUrl.putExtra("ContentID", item.getId());
        i.putExtra("BOOK_URL", bookUrl.toUri(Intent.URI_INTENT_SCHEME));
        return i;
    }

    /**
     * Combine the template and fill intent in {@link #createSpotlightTemplateIntent} and {@link #createSpotlightFillIntent}.
     * @return the combined intent, or null if Spotlight isn't installed
     */
    public Intent createSpotlightIntent(Context context, SpotlightItem item) {
        // Returns null and skips the fill step when no handler exists.
        Intent i = createSpotlightTemplateIntent(context);
        if (i != null) {
            Intent v = createSpotlightFillIntent(item);
            i.putExtras(v);
        }
        return i;
    }

    public void launchWikipediaActivity(final Activity activity, String word, String contentId, final String path) {
        // Builds the web lookup page from the Wikipedia search URL with the Wikipedia flag true;
        // the lookup is tracked before the screen starts.
        Intent intent = getLookupWebActivityIntent(activity, LookupProvider.getInstance().getWikipediaWebSearchUrl(word), activity.getString(R.string.lbl_wikipedia), true);
        UserTracking.INSTANCE.trackLookupAction(word, contentId, AbsLookupActivity.LookupType.WIKIPEDIA, path);
        activity.startActivity(intent);
    }

    public void launchInAppWebActivity(Activity activity, String url, String title){
        // Same web screen with the Wikipedia flag false.
        Intent intent = getLookupWebActivityIntent(activity, url, title, false);
        activity.startActivity(intent);
    }

    /**
     * Creates an intent that launches AppLoading with the action {@link AppLoading#LAUNCH_POST_SETUP_ACTION}.
     * The actual intent to launch, if any, is stored in the {@link AppLoading#LAUNCH_POST_SETUP_EXTRA}.
     * @param context Context.
     */
    public Intent wrapIntentForPostSetup(Context context, Intent appIntent){
        Intent postSetupIntent = new Intent(context, AppLoading.class);
        postSetupIntent.setAction(AppLoading.LAUNCH_POST_SETUP_ACTION);
        if (appIntent != null) {
            // Clears CLEAR_TOP on the caller's own intent object before it is serialised, so the
            // stored URI never carries it; CLEAR_TOP with NEW_TASK, for example, becomes NEW_TASK
            // alone. The caller's intent stays changed after return.
            appIntent.setFlags(appIntent.getFlags() & ~Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        fillIntentForPostSetup(postSetupIntent, appIntent);
        // setFlags replaces all flags on the wrapper with CLEAR_TOP alone; callers add more
        // afterwards, as requestSearchFromWidget adds NEW_TASK.
        postSetupIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return postSetupIntent;
    }
    /**
     * Stores the app intent as an intent-scheme URI string under LAUNCH_POST_SETUP_EXTRA; a null
     * app intent leaves the wrapper without that extra.
     */
    public Intent fillIntentForPostSetup(Intent postSetupIntent, Intent appIntent) {
        if (appIntent != null) {
            postSetupIntent.putExtra(AppLoading.LAUNCH_POST_SETUP_EXTRA, appIntent.toUri(Intent.URI_INTENT_SCHEME));
        }
        return postSetupIntent;
    }

    public void requestSearchFromWidget(Context context, WidgetType widgetType) {
        // Closes every activity first, then starts live search wrapped in AppLoading's post-setup
        // action.
        ActivitiesManager.INSTANCE.finishAllActivities();

        Intent search = new Intent(context, LiveSearchActivity.class);
        // These flags survive on the stored search intent because wrapIntentForPostSetup strips
        // only CLEAR_TOP.
        search.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        WidgetHelper.addTrackingToIntent(search, widgetType);
        Intent postSetupLaunch = wrapIntentForPostSetup(context, search);
        // NEW_TASK is added after wrapping because the wrapper's flags were reset, and the widget
        // context may not be an Activity.
        postSetupLaunch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(postSetupLaunch);
    }

    /**
     * Only builds the intent; the URL and title are stored unchanged.
     */
    public Intent getLookupWebActivityIntent(final Context context, String initialUrl, String title, boolean fromWikipedia) {
        Intent launchWebView = new Intent(context, LookupWebActivity.class);
        launchWebView.putExtra("INITIAL_URL_KEY", initialUrl);
        launchWebView.putExtra("TITLE_KEY", title);
        launchWebView.putExtra("USE_WIKIPEDIA_KEY", fromWikipedia);
        return launchWebView;
    }

    /**
     * An existing review opens MyReviewActivity with that review; otherwise WriteReviewActivity is
     * used with NO_HISTORY, which keeps it out of the back stack once the user leaves it.
     */
    private Intent getReviewActivityIntent(Activity activity, String volumeId, boolean isCloseBook, Review myReview) {
        Intent writeReviewIntent;
        if (myReview != null) {
            writeReviewIntent = new Intent(activity, MyReviewActivity.class);
            writeReviewIntent.putExtra("MY_REVIEW_KEY", myReview);
        } else {
            writeReviewIntent = new Intent(activity, WriteReviewActivity.class);
            writeReviewIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        }
        writeReviewIntent.putExtra("ContentID", volumeId);
        writeReviewIntent.putExtra("IS_CLOSE_BOOK", isCloseBook);
        return writeReviewIntent;
    }

    public void goToThankYouActivity(Activity activity, boolean isCloseBook, Review thisReview) {
        Intent intent = new Intent(activity, ThankYouActivity.class);
        intent.putExtra("MY_REVIEW_KEY", thisReview);
        intent.putExtra("IS_CLOSE_BOOK", isCloseBook);
        activity.startActivity(intent);
    }

    /**
     * Defaults isCloseBook to false.
     */
    public void launchWriteReviewActivity(final Activity activity, final String volumeId, Review thisReview) {
        launchWriteReviewActivity(activity, volumeId, thisReview, false);
    }

    public void launchWriteReviewActivity(final Activity activity, final String volumeId, Review thisReview, boolean isCloseBook) {
        // With no review given, the user's review is fetched in an AsyncResultTask and the screen
        // starts from onPostExecute; a null fetch result leads to the write-review screen.
        if(thisReview == null) {
            new AsyncResultTask<Review>() {
                @Override
                protected Review createResult() {
                    return ReviewsProvider.getInstance().getUserReviewForVolume(volumeId);
                }

                @Override
                protected void onPostExecute(final Review myReview) {
                    Intent writeReviewIntent = getReviewActivityIntent(activity, volumeId, isCloseBook, myReview);
                    activity.startActivity(writeReviewIntent);
                }
            }.submit();

        } else {
            Intent writeReviewIntent = getReviewActivityIntent(activity, volumeId, isCloseBook, thisReview);
            activity.startActivity(writeReviewIntent);
        }
    }

    /**
     * FROM_LIBRARY is copied from the calling activity's own intent and defaults to false.
     */
    public void launchReviewListActivity(Activity activity, String volumeId, Review myReview, int totalReviews, int averageReview, int requestCode, boolean fetchRemote) {
        Intent reviewListIntent = new Intent(activity, ReviewsListActivity.class);
        reviewListIntent.putExtra("ContentID", volumeId);
        reviewListIntent.putExtra("MY_REVIEW_KEY", myReview);
        reviewListIntent.putExtra("EXTRA_TOTAL_REVIEWS", totalReviews);
        reviewListIntent.putExtra("EXTRA_AVERAGE_REVIEW", averageReview);
        reviewListIntent.putExtra("EXTRA_FETCH_REMOTE", fetchRemote);
        reviewListIntent.putExtra("FROM_LIBRARY", activity.getIntent().getBooleanExtra("FROM_LIBRARY", false));
        activity.startActivityForResult(reviewListIntent, requestCode);
    }

    /**
     * Slide-out web store with page selector 14.
     */
    public void launchLoveDashboardPage(final Activity activity) {
        final Intent i = new Intent(activity, WebStoreSlideOut.class);
        i.putExtra("WebStorePage", 14);
        activity.startActivity(i);
    }

    public void goToNewsItem(Activity activity, RSSFeedEntry newsItem){
        // Unpacks the feed entry; the published value is passed as the long timestamp.
        goToNewsItem(activity, newsItem.getTitle(), newsItem.getContent(), newsItem.getId(), newsItem.getPublished());
    }

    public void goToNewsItem(Activity activity, String title, String content, String id, long publishedTimestamp){
        Intent rssFeedItem = new Intent(activity, RSSFeedItemActivity.class);
        rssFeedItem.putExtra("RSS_FEED_TITLE_KEY", title);
        rssFeedItem.putExtra("RSS_FEED_CONTENT_KEY", content);
        rssFeedItem.putExtra("RSS_FEED_ID_KEY", id);
        rssFeedItem.putExtra("RSS_FEED_PUBLISHED_KEY", publishedTimestamp);
        // The result returns with request code 239.
        activity.startActivityForResult(rssFeedItem, 239);
    }

    /**
     * REORDER_TO_FRONT reuses an existing first-time-experience activity; the Japan app uses its
     * delegate's class.
     */
    public Intent createFTEIntent(Activity activity) {
        Intent intent = new Intent(activity, Application.IS_JAPAN_APP ? RakutenDelegateProvider.getFTEActivityClass() : FTEActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return intent;
    }

    public void goToFTUXLogin(Activity activity) {
        Intent intent = createFTEIntent(activity);
        activity.startActivity(intent);
    }

    /**
     * Compares Class objects by identity, so only NewHomeFragment itself matches, not its
     * subclasses.
     */
    public boolean isHomeActivityClass(Class<?> clz) {
        return clz == NewHomeFragment.class;
    }

    /**
     * FROM_LIBRARY is carried over from the caller's intent as in launchReviewListActivity, and
     * the caller's request code is used for the result.
     */
    public void launchPileSlideOutActivity(Activity activity, ArrayList<String> contentIds, String title, SortType sortType, int requestCode, AnalyticsConstants.ItemClickedOrigin itemClickedOrigin){
        final Intent i = new Intent(activity, PileActivity.class);
        i.putExtra("EXTRA_CONTENT_IDS", contentIds);
        i.putExtra("EXTRA_TITLE", title);
        i.putExtra("EXTRA_SORT_TYPE", sortType);
        i.putExtra("FROM_LIBRARY", activity.getIntent().getBooleanExtra("FROM_LIBRARY", false));
        i.putExtra("EXTRA_PILE_ACTIVITY_ORIGIN", itemClickedOrigin);

        activity.startActivityForResult(i, requestCode);
    }

    /**
     * Same settings screen as launchSettingsPage, with the HELP_SECTION_ACTION action set; each
     * method logs its own page view after starting.
     */
    public void launchHelpPage(Context context){
        final Intent i = new Intent(context, SettingsPrefsActivity.class);
        i.setAction("HELP_SECTION_ACTION");
        context.startActivity(i);
        Analytics.trackPageView(AnalyticsConstants.AnalyticPageView.HELP);
    }

    public void launchSettingsPage(Context context){
        final Intent i = new Intent(context, SettingsPrefsActivity.class);
        context.startActivity(i);
        Analytics.trackPageView(AnalyticsConstants.AnalyticPageView.APP_SETTINGS);
    }

    /**
     * Activities start the page for a result; other contexts start it in a new task, so no result
     * returns to them.
     */
    public void launchSlideoutWebStoreInformationPage(final Context context, final String volumeID, ContentType type, String slug, String title, int requestCode, String screen, AnalyticsConstants.Origin origin) {
        Intent i = createSlideoutWebStoreInformationPageIntent(context, volumeID, type, slug, title, screen, origin);
        if (context instanceof Activity) {
            ((Activity)context).startActivityForResult(i, requestCode);
        } else {
            // A non-activity context needs a new task.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }

    public Intent createSlideoutWebStoreInformationPageIntent(Context context, String contentId, ContentType type, String slug, String title, String screen, AnalyticsConstants.Origin origin) {
        // An implicit action limited to this app's package by setPackage, with page selector 9 and
        // the item's id, type, slug, title, origin and screen.
        final Intent i = new Intent(AppLoading.LAUNCH_WEB_INFO_PAGE_ACTION);
        i.setPackage(context.getPackageName());
        i.putExtra("WebStorePage", 9);
        i.putExtra("ContentID", contentId);
        i.putExtra("ContentType", type);
        i.putExtra("Slug", slug);
        i.putExtra("INTENT_PARAM_TITLE", title);
        i.putExtra("Origin", origin.toString());
        i.putExtra("Screen", screen);
        return i;
    }

    /**
     * The caller chooses the page selector; IS_PURCHASE is always true here.
     */
    public void launchWebStorePurchasePage(Activity activity, String contentId, int storepage, String title) {
        Intent i = new Intent(activity, WebStoreSlideOut.class);
        i.putExtra("WebStorePage", storepage);
        i.putExtra("ContentID", contentId);
        i.putExtra("INTENT_PARAM_TITLE", title);
        i.putExtra("IS_PURCHASE", true);
        activity.startActivity(i);
    }

    /**
     * Like launchWebStorePurchasePage, with subscription and tier ids added.
     */
    public void launchWebStorePurchaseSubscriptionPage(final Activity activity, int storepage, String title, String subscriptionId, String tierId, String contentId) {
        final Intent i = new Intent(activity, WebStoreSlideOut.class);
        i.putExtra("WebStorePage", storepage);
        i.putExtra("INTENT_PARAM_TITLE", title);
        i.putExtra("SubscriptionId", subscriptionId);
        i.putExtra("TierId", tierId);
        i.putExtra("IS_PURCHASE", true);
        i.putExtra("ContentID", contentId);
        activity.startActivity(i);
    }

    /**
     * A null bundle opens the slide-out with no extras.
     */
    public void launchWebStoreSlideOut(Activity activity, Bundle extras) {
        Intent intent = new Intent(activity, WebStoreSlideOut.class);
        if(extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }

    public void launchStorageManagement(Activity activity) {
        final Intent removeIntent = new Intent(activity, StorageManagement.class);
        activity.startActivity(removeIntent);
    }

    public void launchCollectionSelectionActivity(Activity activity, String contentId) {
        Intent intent = new Intent(activity, CollectionSelectionActivity.class);
        intent.putExtra("INTENT_EXTRA_CONTENT_ID", contentId);
        activity.startActivity(intent);
    }

    /**
     * FeedbackHelper builds the email intent from the application context and hands it back
     * through activity::startActivity.
     */
    public void launchAppFeedback(Activity activity, String email, String bcc){
        FeedbackHelper.INSTANCE.createFeedbackEmailIntent(activity.getApplicationContext(), email, bcc, activity::startActivity);
    }


    public void openFragmentInMainNav(final Activity activity, MainNavType navItem) {
        final Intent intent = createMainNavIntent(activity, navItem);
        activity.startActivity(intent);
    }

    /**
     * The navigation delegate gets the first chance on every build. Only a null from it produces
     * MainNavActivity with the tab's enum name and CLEAR_TOP, so an existing MainNavActivity in
     * the task is reused and the activities above it finish.
     */
    public Intent createMainNavIntent(Context context, final MainNavType navItem) {
        Intent delegateIntent = RakutenDelegateProvider.getNavigationDelegate().createMainNavIntent(context, navItem);
        Intent i;
        if (delegateIntent != null) {
            i = delegateIntent;
        } else {
            i = new Intent(context, MainNavActivity.class);
            i.putExtra("NAV_ITEM_EXTRA", navItem.toString());
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return i;
    }

    /**
     * Routes the user after a book closes. If the content can be rated and reviews are allowed, an
     * existing review goes straight back to the list, while a missing one makes goToReadingList
     * stack the write-review screen over Home. Otherwise the Japan app goes back and closes the
     * reading activities, and other builds return to the list.
     */
    public void tryWriteReviewAfterBookClosed(Activity activity, Content content) {

        if(content != null && content.canBeRated() && ReviewHelper.INSTANCE.allowReviewAction()) {
            String volumeId = content.getId();
            // Fetched on the calling thread here, whereas launchWriteReviewActivity runs the same
            // lookup in an AsyncResultTask.
            Review thisReview = ReviewsProvider.getInstance().getUserReviewForVolume(volumeId);

            if(thisReview != null) {
                // A null return intent means no scroll-to-top extra is sent.
                goBackToReadingList(activity, null);
            } else {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("LAUNCH_AFTER_BOOK_CLOSED_INTENT_PARAM", true);
                returnIntent.putExtra("ContentID", volumeId);
                goBackToReadingList(activity, returnIntent);
            }
        } else if (Application.IS_JAPAN_APP) {
            activity.onBackPressed();
            ActivitiesManager.INSTANCE.finishReadingExperienceActivities();
        } else {
            goBackToReadingList(activity, null);
        }
    }

    public void launchEndOfPreviewActivity(Activity activity, Volume volume) {
        Intent intent = new Intent(activity, EndOfPreviewActivity.class);
        intent.putExtra("ContentID", volume.getId());
        // True only for LEFT_TO_RIGHT page progression; any other progression gives false.
        boolean isPageProgressionLeftToRight = volume.getEPubInfo().getPageProgression() == EPubInfo.PageProgression.LEFT_TO_RIGHT;
        intent.putExtra("EndOfPreviewActivity.INTENT_KEY_IS_PAGE_PROGRESSION_LEFT_TO_RIGHT", isPageProgressionLeftToRight);
        intent.putExtra("ACTIVITY_MODE", EndOfPreviewActivity.ActivityMode.END_OF_PREVIEW.toString());
        // REORDER_TO_FRONT is set only when DeviceFactory does not report KitKat.
        if(!DeviceFactory.INSTANCE.isKitKat()) {
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
        activity.startActivityForResult(intent, 269);
    }

    /**
     * Same screen in LOCKED_CHAPTER mode with gestures off; the direction extra is added only for
     * volumes, and the result returns with request code 269, as with the end-of-preview launch.
     */
    public void launchLockedChapterActivity(Activity activity, Content content) {
        Intent intent = new Intent(activity, EndOfPreviewActivity.class);
        intent.putExtra("ContentID", content.getId());
        intent.putExtra("GESTURES_ENABLED", false);
        if(content instanceof Volume) {
            boolean isPageProgressionLeftToRight = ((Volume) content).getEPubInfo().getPageProgression() == EPubInfo.PageProgression.LEFT_TO_RIGHT;
            intent.putExtra("EndOfPreviewActivity.INTENT_KEY_IS_PAGE_PROGRESSION_LEFT_TO_RIGHT", isPageProgressionLeftToRight);
        }
        intent.putExtra("ACTIVITY_MODE", EndOfPreviewActivity.ActivityMode.LOCKED_CHAPTER.toString());
        if(!DeviceFactory.INSTANCE.isKitKat()) {
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
        activity.startActivityForResult(intent, 269);
    }

    /**
     * The Japan app opens the account-creation URI with ACTION_VIEW; other builds open the auth
     * page with action value 2, where createLaunchLoginPageIntent passes 1.
     */
    public Intent createLaunchCreateAccountIntent(final Activity activity, final String volumeId) {
        Intent i;
        if(Application.IS_JAPAN_APP) {
            i = new Intent(Intent.ACTION_VIEW, Uri.parse(RakutenHelper.getRakutenAcntCreationURI()));
        } else {
            i = createLaunchAuthPageIntent(activity, volumeId, 2);
        }
        return i;
    }

    public Intent createLaunchLoginPageIntent(final Activity activity, final String volumeId) {
        return createLaunchAuthPageIntent(activity, volumeId, 1);
    }

    /**
     * REORDER_TO_FRONT replaces any flags on the intent, including the delegate's login intent.
     */
    private Intent createLaunchAuthPageIntent(final Activity activity, final String volumeId, final int whichAction) {
        Intent i;
        if(Application.IS_JAPAN_APP) {
            i = RakutenDelegateProvider.getNavigationDelegate().getLoginIntent(activity);
        } else {
            i = new Intent(activity, Login.class);
        }
        i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        i.putExtra("ContentID", volumeId);
        i.putExtra("LINK_TO_LAUNCH", whichAction);
        return i;
    }

    /**
     * With shouldLaunchHomeFragment, the taste profile starts over a Home screen in one stack so
     * Back lands on Home; otherwise it is pushed onto the current task.
     */
    public void goToTasteProfile(Activity activity, boolean shouldLaunchHomeFragment) {
        Intent tasteProfileIntent = new Intent(activity, TasteProfileLandingActivity.class);
        if(shouldLaunchHomeFragment) {
            Intent homeIntent = createMainNavIntent(activity, MainNavType.HOME);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(activity);
            stackBuilder.addNextIntent(homeIntent);
            stackBuilder.addNextIntent(tasteProfileIntent);
            stackBuilder.startActivities();
        } else {
            activity.startActivity(tasteProfileIntent);
        }
    }

    /**
     * The result returns with request code 254.
     */
    public void goToTasteProfileQuestionActivity(Activity activity) {
        Intent intent = new Intent(activity, TasteProfileQuestionsActivity.class);
        activity.startActivityForResult(intent, 254);
    }

    public void launchReadingExperienceFTE(Activity activity) {
        Intent intent = new Intent(activity, ReadingExperienceFullScreenFTEActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Passes the image id beside the content id; the result returns with request code 264.
     */
    public void launchPreviewLoadingPage(Activity activity, Volume volume) {
        Intent intent = new Intent(activity, PreviewDownloadingPage.class);
        intent.putExtra("ContentID", volume.getId());
        intent.putExtra("INTENT_PARAM_IMAGE_ID", volume.getImageId());
        activity.startActivityForResult(intent, 264);
    }

    public void launchCreatePhotoQuoteActivity(Activity activity, ShareableQuote shareableQuote) {
        Intent intent = new Intent(activity, CreatePhotoQuoteActivity.class);
        intent.putExtra("SHAREABLE_QUOTE_EXTRA", shareableQuote);
        activity.startActivityForResult(intent, 273);
    }

    /**
     * -1 means start without a result. When the caller is itself a SocialSignInActivity, it
     * finishes after starting the new one, so sign-in screens do not pile up.
     */
    public void launchSocialSignInActivity(Activity activity, SocialSignInActivity.SignInProvider signInProvider, int requestCode) {
        Intent intent = new Intent(activity, SocialSignInActivity.class);
        intent.putExtra("EXTRA_SIGN_IN_PROVIDER", signInProvider);
        if(requestCode != -1) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
        if(activity instanceof SocialSignInActivity) {
            activity.finish();
        }
    }

    public Intent createSocialSignInActivityIntent(Activity activity, String localVolumeId, SocialSignInActivity.SignInProvider signInProvider) {
        Intent intent = new Intent(activity, SocialSignInActivity.class);
        intent.putExtra("ContentID", localVolumeId);
        intent.putExtra("EXTRA_SIGN_IN_PROVIDER", signInProvider);
        return intent;
    }

    public void launchCustomizeCustomShelfActivity(Activity activity, String shelfId) {
        Intent intent = new Intent(activity, CustomizeCustomShelfActivity.class);
        intent.putExtra("SHELF_ID_EXTRA", shelfId);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    /**
     * context must be an Activity, since it is cast, and queryFilter must be non-null, since
     * toString is called on it; page selector 15, the query and the series id go into the bundle.
     */
    public void goToWebSlideOutSearchPage(Context context, String query, URIFactory.QueryFilter queryFilter, String seriesId) {
        Bundle intentData = new Bundle();
        intentData.putInt("WebStorePage", 15);
        intentData.putString("QueryFilter", queryFilter.toString());
        intentData.putString("seriesId", seriesId);
        intentData.putString("query", query);
        launchWebStoreSlideOut((Activity)context, intentData);
    }

    /**
     * Opens the system app-details settings for this package, named by a package-scheme URI; a
     * requestCode above 0 asks for a result, while 0 or below does not.
     */
    public void goToApplicationDetailsDeviceSettingsPage(final Activity activity, int requestCode) {
        Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        i.setData(uri);
        if(requestCode > 0) {
            activity.startActivityForResult(i, requestCode);
        } else {
            activity.startActivity(i);
        }
    }
}
