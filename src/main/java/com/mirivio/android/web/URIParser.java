/*
 * Turns URLs intercepted by a web view into KoboEventResult instructions for the caller, running
 * side effects such as login, library sync, book adding, analytics and preference flags along the
 * way. processKoboEvent first lets the Rakuten authenticator delegate consume the URI. It then
 * returns http(s) URLs unchanged, sends mailto/tel-style schemes to a generic handler, and
 * dispatches "kobo" scheme events by their authority. Purchase events go through
 * processContentPurchasedEvent, which picks a per-product-type action, usually deferred until
 * storage is available. mURIFactory is not set by the constructor, so it must be assigned before
 * any branch that builds URLs runs.
 */
package com.mirivio.android.web;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.LoginType;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.authenticator.LoginListener;
import com.mirivio.android.billing.billingInfo.BillingInfoConfirmedEmitter;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.User;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.helpers.adder.BookAdder;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.IssuePurchaseSyncListener;
import com.mirivio.android.providers.api.onestore.enums.SubscriptionId;
import com.mirivio.android.providers.api.onestore.sync.components.updates.ReadableEntitlementHoldingEvent;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.rakuten.delegates.IRakutenAuthenticatorDelegate;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.social.signin.SocialSignInActivity;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.SessionManager;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.UserTracking;
import com.mirivio.android.util.rx.RxHelper;

import java.util.EnumSet;

public final class URIParser {
  /**
   * Issue and subscription purchases take the issue path in processContentPurchasedEvent, which
   * waits for the matching entitlement during a library sync.
   */
  private static final EnumSet<OneStoreProductType> supportedOneStoreProductTypes = EnumSet.of(OneStoreProductType.issue, OneStoreProductType.subscription);

  private final LibrarySyncManager mLibrarySyncManager;
  private final BookDataContentChangedNotifier mBookDataContentChangedNotifier;
  private final UserProvider mUserProvider;
  private final UserTracking mUserTracking;
  private final Analytics mAnalytics;
  private final BookAdder mBookAdder;
  private final SessionManager mSessionManager;
  private final ActivitiesManager mActivitiesManager;
  private final BookHelper mBookHelper;
  private final IRakutenAuthenticatorDelegate mRakutenAuthenticatorDelegate;
  private final SubscriptionProvider mSubscriptionProvider;
  private final BillingInfoConfirmedEmitter mBillingInfoConfirmedEmitter;
  private final DebugPrefs mDebugPrefs;
  private final GA4Analytics mGA4Analytics;

  /**
   * Package-private and left unset by the constructor; the UserAuthenticateRequest,
   * UserCreateRequest, ForgotPassword and ContentPurchaseRequest branches dereference it.
   */
  URIFactory mURIFactory;

  URIParser(LibrarySyncManager librarySyncManager, BookDataContentChangedNotifier bookDataContentChangedNotifier, UserProvider userProvider, UserTracking userTracking,
            Analytics analytics, BookAdder bookAdder, SessionManager sessionManager, ActivitiesManager activitiesManager, BookHelper bookHelper,
            IRakutenAuthenticatorDelegate rakutenAuthenticatorDelegate, SubscriptionProvider subscriptionProvider,
            BillingInfoConfirmedEmitter billingInfoConfirmedEmitter, DebugPrefs debugPrefs, GA4Analytics ga4Analytics) {
    mLibrarySyncManager = librarySyncManager;
    mBookDataContentChangedNotifier = bookDataContentChangedNotifier;
    mUserProvider = userProvider;
    mUserTracking = userTracking;
    mAnalytics = analytics;
    mBookAdder = bookAdder;
    mSessionManager = sessionManager;
    mActivitiesManager = activitiesManager;
    mBookHelper = bookHelper;
    mRakutenAuthenticatorDelegate = rakutenAuthenticatorDelegate;
    mSubscriptionProvider = subscriptionProvider;
    mBillingInfoConfirmedEmitter = billingInfoConfirmedEmitter;
    mDebugPrefs = debugPrefs;
    mGA4Analytics = ga4Analytics;
  }

  /**
   * Constants are looked up case-insensitively from the productType query parameter, so their
   * lowercase spelling must match the values the web store sends.
   */
  public enum OneStoreProductType {
    unknown, book, subscription, issue, audiobook, giftcard, publication, kobolovemembership, booksubscription, audiobooksubscription, audiobookcreditpack
  }

  KoboEventResult processKoboEvent(String url, LoadingWebViewController webviewController){
    Uri uri = Uri.parse(url);
    Activity webActivity = webviewController.getActivity();

    // The delegate gets the first chance at every URL; if it consumes one, no other handling,
    // logging or scheme check happens.
    if (mRakutenAuthenticatorDelegate.processKoboEvent(uri, webActivity)) {
      return KoboEventResult.IGNORE;
    }

    // A "kobo" or "mailto" scheme contains neither substring, so it takes this branch; "https"
    // already contains "http".
    if(!(uri.getScheme().contains("http")||uri.getScheme().contains("https"))){
      Log.d(getClass().getSimpleName(), String.format("Loading WebView Event: %s", url));

      // Checked before the kobo test, so these schemes never reach authority dispatch.
      if(useGenericHandler(uri)){
        return KoboEventResult.GENERIC;
      }

      // Any other non-web, non-kobo scheme gets a result with no URL, with the second and fourth
      // constructor flags set.
      if(!uri.getScheme().contains("kobo")){
        return new KoboEventResult(null, true, false, true, false, null);
      }

      // Earlier authorities are compared case-sensitively with equals, later ones with
      // equalsIgnoreCase, so "userauthenticated" would not match its branch.
      String authority = uri.getAuthority();
      String returnUrlParam = null;
      ContentType contentType = null;
      boolean externalNavigate = false;
      boolean webstoreHome = false;
      boolean goBack = false;

      // Stays null for branches that only set returnUrlParam or flags; a non-null value skips the
      // returnUrl step below.
      KoboEventResult result = null;

      if (authority.equals("UserAuthenticateRequest")) {
        String loginUrl = uri.getQueryParameter("loginUrl");
        returnUrlParam = mURIFactory.appendUserAuthenticateAndCreateParamsToURL(loginUrl);
      } else if(authority.equals("UserAuthenticated") || authority.equals("UserCreated")) {
        // The login runs as an async task, so IGNORE is returned before the session has changed.
        handleLoginCreateUser(webActivity, uri, authority);
        return KoboEventResult.IGNORE;

      } else if(authority.equals("UserCreateRequest")) {
        String createUrl = uri.getQueryParameter("createUrl");
        returnUrlParam = mURIFactory.appendUserAuthenticateAndCreateParamsToURL(createUrl);

      } else if(authority.equals("ForgotPassword")) {
        String loginUrl = mURIFactory.getEventURLFromConfig("ForgotPassword");
        returnUrlParam = mURIFactory.appendForgotPasswordParamsToURL(loginUrl);

      } else if (authority.equals("ContentPurchaseRequest")) {
        String contentId = uri.getQueryParameter("contentID");
        returnUrlParam = uri.getQueryParameter("purchaseUrl");

        // An empty or missing purchaseUrl is passed on as it is, without purchase parameters.
        if (!TextUtils.isEmpty(returnUrlParam)){
          returnUrlParam = mURIFactory.appendPurchaseRequestParamsToURL(returnUrlParam, contentId, false);
        }
      } else if (authority.equals("ContentPurchased")) {
        returnUrlParam = processContentPurchasedEvent(uri, webviewController);
      } else if (authority.equals("ContentDownload")) {
        String contentId = uri.getQueryParameter("contentID");
        mBookAdder.addBookToLibraryFromWebStore(contentId, webActivity);
        return KoboEventResult.IGNORE;
      } else if (authority.equals("ExternalNavigate")){
        returnUrlParam = uri.getQueryParameter("navigateUrl");
        externalNavigate = true;
      } else if (authority.equals("AppLibrarySync") || authority.equals("AppLibrary")) {
        // Syncs, then defaults to the books library and switches to the audiobooks library only
        // when productType maps to ContentType.Audiobook; a missing productType gives a null
        // contentType and keeps the books library.
        mLibrarySyncManager.doLibrarySyncIfPossible(true, 0, false);
        result = KoboEventResult.GO_TO_BOOKS_LIBRARY;
        final String productTypeStr = uri.getQueryParameter("productType");
        contentType = getContentTypeForProductType(productTypeStr, null);
        if(contentType == ContentType.Audiobook){
          result = KoboEventResult.GO_TO_AUDIOBOOKS_LIBRARY;
        }
      } else if (authority.equals("WebstoreHome")) {
        webstoreHome = true;
      } else if ("ContentAdded".equalsIgnoreCase(authority)) {
        mLibrarySyncManager.doLibrarySyncIfPossible(true, 0, false);
      } else if ("InstantPreview".equalsIgnoreCase(authority)) {
        final String contentId = uri.getQueryParameter("contentID");
        // A missing contentID opens nothing and falls through to the returnUrl step with no URL
        // set.
        if (!TextUtils.isEmpty(contentId)) {
          String productTypeStr = uri.getQueryParameter("productType");
          contentType = getContentTypeForProductType(productTypeStr, ContentType.Volume);
          mAnalytics.trackInstantPreviewViewed(contentId, contentType);
          mGA4Analytics.trackInstantPreviewViewed(contentId, contentType);
          mBookHelper.openInstantPreviewWithLoadingScreen(webActivity, contentId, contentType, null, null);
        }
      } else if ("AppBack".equalsIgnoreCase(authority)) {
        goBack = true;
      } else if ("AppSignIn".equalsIgnoreCase(authority)) {
        // When the provider is neither Google nor Facebook, or the activity is not a KoboActivity,
        // the event falls through to the returnUrl step instead of being ignored.
        if (loginWithSocialSignIn(uri, webActivity)) {
          return KoboEventResult.IGNORE;
        }
      } else if (authority.equalsIgnoreCase("ShowDialog=WelcomeFNACInclusion")) {
        SettingsProvider.BooleanPrefs.SETTINGS_CAN_SHOW_CONGRATULATIONS.put(true);
        mUserProvider.loadProfile(true);
        return KoboEventResult.GO_TO_MAIN_NAV;
      } else if (authority.equalsIgnoreCase("showDialog")) {
        String dialogResult = uri.getQueryParameter("result");
        // Any result other than exactly "success", including a missing one, only navigates back.
        if (dialogResult != null && dialogResult.equals("success")) {
          SettingsProvider.BooleanPrefs.SETTINGS_CAN_SHOW_REDUCED_PRICE_CONGRATULATIONS.put(true);
          mUserProvider.loadProfile(true);
          return KoboEventResult.GO_TO_MAIN_NAV;
        }
        goBack = true;
      } else if (authority.equalsIgnoreCase("ChangePlan")) {
        String action = uri.getQueryParameter("action");
        // A missing or unrecognised action sets nothing and falls through to the returnUrl step.
        if (action != null) {
          if (action.equalsIgnoreCase("upgrade")) {
            if (mSubscriptionProvider.isUserSubscribedAudiobookOnly()) {
              mActivitiesManager.finishReadingExperience();
            }
            mLibrarySyncManager.doLibrarySyncIfPossible(true);
            mUserTracking.trackUpgradedKoboPlusToEbookAudiobookCombined();
            return KoboEventResult.GO_TO_MAIN_NAV;
          } else if (action.equalsIgnoreCase("downgrade")) {
            if (mSubscriptionProvider.isUserSubscribedAudiobookOnly()) {
              mActivitiesManager.finishReadingExperience();
            }
            return KoboEventResult.GO_TO_MAIN_NAV;
          }
        }
      } else if (authority.equalsIgnoreCase("buyNow")) {
        return KoboEventResult.GO_TO_PURCHASE_PREVIEW;
      } else if (authority.equalsIgnoreCase("BillingInfoUpdated")) {
        mBillingInfoConfirmedEmitter.onBillingInfoConfirmed();
        return KoboEventResult.IGNORE;
      } else {
        // Unrecognised kobo authorities are dropped silently.
        return KoboEventResult.IGNORE;
      }

      if (result == null) {
        String returnUrlParamNew = uri.getQueryParameter("returnUrl");
        Uri returnUri = returnUrlParamNew != null ? Uri.parse(returnUrlParamNew) : null;
        String returnScheme = null;

        if(returnUri != null){
          returnScheme = returnUri.getScheme();
        }

        if(returnScheme != null && returnScheme.contains("kobo")){
          result = processKoboEvent(returnUrlParamNew, webviewController);
        } else {
          result = new KoboEventResult(returnUrlParam, false, externalNavigate, webstoreHome, goBack, contentType);
        }
      }

      return result;
    } else{
      // Web URLs go back unchanged with every flag false.
      return new KoboEventResult(url, false, false, false, false, null);
    }
  }

  /**
   * Returns true only when a Google or Facebook login was started. The return URL comes from
   * "ReturnUrl", capitalised unlike the "returnUrl" parameter read elsewhere.
   */
  private boolean loginWithSocialSignIn(Uri uri, Activity webActivity) {
    final String provider = uri.getQueryParameter("Provider");
    if (SocialSignInActivity.SignInProvider.GOOGLE.name().equalsIgnoreCase(provider) && webActivity instanceof KoboActivity) {
      ((KoboActivity)webActivity).initLoginPermissionsDelegate()
          .checkPermissionsAndLogin(SocialSignInActivity.SignInProvider.GOOGLE, 99, uri.getQueryParameter("ReturnUrl"));
      return true;
    } else if (SocialSignInActivity.SignInProvider.FACEBOOK.name().equalsIgnoreCase(provider) && webActivity instanceof KoboActivity) {
      ((KoboActivity)webActivity).initLoginPermissionsDelegate()
          .checkPermissionsAndLogin(SocialSignInActivity.SignInProvider.FACEBOOK, 99, uri.getQueryParameter("ReturnUrl"));
      return true;
    }

    return false;
  }

  /**
   * Builds a User from the userId, userKey and email parameters inside a StatelessAsyncTask. It
   * logs an anonymous session in, or switches user otherwise, then tells a LoginListener activity
   * and records tracking and preferences for the request type.
   */
  private void handleLoginCreateUser(final Activity webActivity, final Uri uri, final String requestType) {
    new StatelessAsyncTask(){

      @Override
      protected void doTask() {
        String userId = uri.getQueryParameter("userId");
        String userKey = uri.getQueryParameter("userKey");
        String email = uri.getQueryParameter("email");
        User user = new User(userId, userKey, email, false, getLoginType().toString());

        // The flag depends only on whether showDialog is present; any value, even empty, enables
        // it.
        boolean canShowCongratulations = uri.getQueryParameter("showDialog") != null;
        SettingsProvider.BooleanPrefs.SETTINGS_CAN_SHOW_CONGRATULATIONS.put(canShowCongratulations);

        final LoginType loginType = getLoginType();
        // Anonymous users get a fresh login with the login type; existing sessions switch user,
        // where no login type is passed.
        if(mUserProvider.isAnonymousUser()){
          mSessionManager.login(user, loginType);
        }
        else{
          mSessionManager.switchUser(user);
        }
        if (webActivity instanceof LoginListener) {
          ((LoginListener)webActivity).onFinishLogin(user);
        }

        // requestType is the authority, so only these two values reach here. New accounts block
        // the taste profile and are marked as having no purchase; plain logins unblock it.
        if (requestType.equals("UserAuthenticated")) {
          mUserTracking.trackLogin(userId);
          SettingsProvider.BooleanPrefs.SETTING_BLOCK_TASTE_PROFILE.put(false);
        } else if (requestType.equals("UserCreated")) {
          mUserTracking.trackRegisterUser(userId);
          mAnalytics.trackCreatedAccount(loginType);
          mGA4Analytics.trackCreatedAccount(loginType);

          SettingsProvider.BooleanPrefs.SETTING_BLOCK_TASTE_PROFILE.put(true);
          SettingsProvider.BooleanPrefs.SETTINGS_NEW_USER_WITHOUT_PURCHASE.put(true);
        }
      }

      // Uses the default type unless the sign-in came through SocialSignInActivity, which supplies
      // its own.
      private LoginType getLoginType() {
        LoginType loginType = LoginType.getDefault();
        if(webActivity instanceof SocialSignInActivity){
          loginType = ((SocialSignInActivity) webActivity).getLoginType();
        }

        return loginType;
      }
    }.submit(new Void[0]);
  }

  /**
   * Matches schemes such as "mailto" and anything containing "tel"; processKoboEvent returns
   * GENERIC for these.
   */
  private boolean useGenericHandler(Uri uri){
    return "mailto:".contains(uri.getScheme()) ||
            uri.getScheme().contains("tel");
  }

  /**
   * A null string gives defaultType, as does a lookup that yields null. Example: InstantPreview
   * with no productType resolves to ContentType.Volume, while AppLibrary gets null.
   */
  private ContentType getContentTypeForProductType(String productTypeStr, ContentType defaultType) {
    OneStoreProductType productType = productTypeStr == null ? null
        : (OneStoreProductType) Helper.caseInsensitiveEnumValue(OneStoreProductType.class, productTypeStr);
    return productType != null ? ContentType.getByOneStoreProductType(productType) : defaultType;
  }

  /**
   * Resets the web store view, then tracks the purchase and picks an action by product type. It
   * returns the event's returnUrl, which the caller uses as its returnUrlParam.
   */
  private String processContentPurchasedEvent(Uri uri, LoadingWebViewController webviewController) {
    final Activity webActivity = webviewController.getActivity();

    if (webviewController instanceof WebStoreFragment) {
      ((WebStoreFragment) webviewController).resetWebView();
    }

    // Both values are reduced with a "," separator, so an event listing several items is handled
    // as a single item.
    final String contentId = StringUtil.INSTANCE.getFirstStringFromList(uri.getQueryParameter("contentID"), ",");
    final String rawProductType = StringUtil.INSTANCE.getFirstStringFromList(uri.getQueryParameter("productType"), ",");
    OneStoreProductType productType = null;
    // A failed lookup is only logged; productType stays null, which is not in
    // supportedOneStoreProductTypes.
    try {
      if (!TextUtils.isEmpty(rawProductType)) {
        productType = (OneStoreProductType) Helper.caseInsensitiveEnumValue(OneStoreProductType.class, rawProductType);
      }
    } catch (Exception e) {
      Log.e(getClass().getSimpleName(), "Exception while getting OneStoreProductType for product id", e);
    }

    // Stays null for book subscriptions and the profile-reload types, so those skip the storage
    // check and the purchase notification.
    Runnable askForThisType = null;

    // The content id is passed as the subscription id, so a subscription product id takes
    // precedence over the product type in reportTracking.
    reportTracking(productType, contentId);

    // Book subscriptions sync and close any open reading screen immediately, with no storage
    // check.
    if (productType == OneStoreProductType.booksubscription) {
      mLibrarySyncManager.doLibrarySyncIfPossible();
      mActivitiesManager.finishReadingExperience();
    } else if (supportedOneStoreProductTypes.contains(productType)) { // Handle special-case products
      // productType is reassigned above and cannot be captured by the lambda, so an effectively
      // final copy is made.
      final OneStoreProductType typeToAddAsIssue = productType;
      askForThisType = () -> {
        IssuePurchaseSyncListener syncListener = new IssuePurchaseSyncListener(webActivity);
        trackWebStorePurchase(contentId, typeToAddAsIssue);
        // Forced sync events are narrowed to entitlement holdings whose revision id equals the
        // purchased content id. take(1) hands only the first match to the listener and then ends
        // the subscription.
        mLibrarySyncManager.doLibrarySyncIfPossible(true, 0, false)
                .filter(event -> event instanceof ReadableEntitlementHoldingEvent)
                .cast(ReadableEntitlementHoldingEvent.class)
                .map(readableEntitlementHoldingEvent -> readableEntitlementHoldingEvent.getEntitlement().mRevisionId)
                .filter(revisionId -> TextUtils.equals(revisionId, contentId))
                .take(1)
                .subscribe(syncListener, RxHelper.errorAction(URIParser.class.getSimpleName(), "Error adding issue"));
        mActivitiesManager.finishReadingExperience();
      };
    } else if (Helper.equalsAny(productType, OneStoreProductType.kobolovemembership, OneStoreProductType.audiobooksubscription, OneStoreProductType.audiobookcreditpack)) {
      // Membership, audiobook subscription and credit pack purchases only refresh the profile.
      mUserProvider.loadProfile(true);
    } else {// Handle all other types including OneStoreProductType.book
      // Same capture copy as above; this branch also receives null and unknown types, which are
      // added as purchased books.
      final OneStoreProductType typeToAskFor = productType;
      askForThisType = () -> {
        trackWebStorePurchase(contentId, typeToAskFor);
        mBookAdder.addPurchasedBookToLibraryFromWebStore(contentId, webActivity);
        mActivitiesManager.finishReadingExperience();
      };
    }

    if (askForThisType != null) {
      // The action runs only when storage is available, otherwise the USB storage message is
      // shown. The purchase notification is sent either way.
      UIHelper.INSTANCE.runIfStorageAvailable(askForThisType, webActivity, webActivity.getString(R.string.usb_storage_message_for_adding_book), false);
      mBookDataContentChangedNotifier.notifyBookPurchased(contentId);
    }

    // Returned whether or not an action was queued.
    return uri.getQueryParameter("returnUrl");
  }

  /**
   * At most one event is tracked. Known subscription ids are checked first, ignoring case, then
   * the product type; an EBOOK_ONLY id and a booksubscription product both record the ebook-only
   * subscription.
   */
  private void reportTracking(OneStoreProductType productType, String subscriptionId) {
    if (SubscriptionId.SUBSCRIPTION_ID_AUDIOBOOK_ONLY.getId().equalsIgnoreCase(subscriptionId)) {
      mUserTracking.trackSubscribedKoboPlusAudiobookOnly();
    } else if (SubscriptionId.SUBSCRIPTION_ID_EBOOK_ONLY.getId().equalsIgnoreCase(subscriptionId)) {
      mUserTracking.trackSubscribedKoboPlusEbookOnly();
    } else if (SubscriptionId.SUBSCRIPTION_ID_EBOOK_AUDIOBOOK_COMBINED.getId().equalsIgnoreCase(subscriptionId)) {
      mUserTracking.trackSubscribedKoboPlusEbookAudiobookCombined();
    } else if (productType == OneStoreProductType.audiobooksubscription) {
      mUserTracking.trackAudiobookSubscriptionTrial();
    } else if (productType == OneStoreProductType.kobolovemembership) {
      mUserTracking.trackUpgradeToSuperPointsVip();
    } else if (productType == OneStoreProductType.booksubscription) {
      mUserTracking.trackSubscribedKoboPlusEbookOnly();
    } else if (productType == OneStoreProductType.audiobookcreditpack) {
      mUserTracking.trackGetMoreAudiobookCredits();
    }
  }

  /**
   * Records a purchase page view only when the item is not in the library or is still a preview,
   * so owned full items are not counted again.
   */
  private void trackWebStorePurchase(String issueId, OneStoreProductType productType) {
    LibraryItem libraryItem = Application.getAppComponent().contentProvider().getLibraryItem(issueId);
    if (libraryItem == null || libraryItem.isPreview()) {
      mAnalytics.trackWebStorePurchasePageView(issueId, productType);
    }
  }
}
