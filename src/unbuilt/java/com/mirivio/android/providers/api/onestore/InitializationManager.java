/*
 * Keeps the server's initialization document, a JSON set of store URLs and feature flags, in
 * memory and in shared preferences, and exposes its fields through getters. Each getter goes
 * through getInitializationResources, which calls fetchInitializationResources(false) before
 * reading, so the first getter call loads the data. A fetch downloads the JSON through mOneStore,
 * parses it with Gson plus a separate org.json pass for the per-country free-book map, persists
 * the raw text with a timestamp and the app version, then compares the subscription flag before
 * and after. When the network path yields nothing, the last persisted JSON is parsed instead.
 */
package com.mirivio.android.providers.api.onestore;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.responses.Initialization;
import com.mirivio.android.providers.api.onestore.responses.Resources;
import com.mirivio.android.providers.subscriptions.SubscriptionsNotifier;
import com.mirivio.android.util.FileUtil;

import java.io.InputStream;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class InitializationManager {
  /**
   * Created eagerly, and its constructor runs injection through the application component, so that
   * component has to be available when this class is first loaded.
   */
  private static final InitializationManager INSTANCE = new InitializationManager();

  private static final String TAG = "InitializationManager";
  /**
   * Preference keys for the raw cached JSON, the epoch milliseconds when it was saved, and the app
   * version at save time; invalidateInitialization removes all three.
   */
  private static final String INITIALIZATION_CACHE_KEY = "INITIALIZATION_CACHE_KEY";
  private static final String INITIALIZATION_CACHE_TIME_KEY = "INITIALIZATION_CACHE_TIME_KEY";
  private static final String INITIALIZATION_VERSION_KEY = "INITIALIZATION_VERSION_KEY";
  private static final String FREE_BOOKS_PAGE = "free_books_page";

  @Inject
  OneStore mOneStore;
  /**
   * Parsed copy held in memory; null until a load succeeds and again after
   * invalidateInitialization.
   */
  private Initialization initialization;

  public static InitializationManager getInstance() {
      return INSTANCE;
  }

  /**
   * Once a copy is in memory and the stored version matches the app version, a non-forced call
   * does nothing, so the one-day expiry is only checked when nothing is in memory. A null
   * in-memory copy with a fresh cache skips the network and is filled from the cache at the end.
   */
  public void fetchInitializationResources(boolean forceRefresh) {
      SharedPreferences sharedPreferences = Application.getContext()
              .getSharedPreferences(Application.SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
      String version = sharedPreferences.getString(INITIALIZATION_VERSION_KEY, "");
      boolean hasAppVersionChanged = !TextUtils.equals(version, Application.APPLICATION_VERSION);

      if (initialization == null || forceRefresh || hasAppVersionChanged) {
          long initializationCacheTime = sharedPreferences.getLong(INITIALIZATION_CACHE_TIME_KEY, 0);
          // 86,400,000 ms, which fits in an int, so the product does not overflow; with no saved
          // time the default 0 makes the cache count as too old.
          long DAY = 24 * 60 * 60 * 1000;
          // Saved at time T: at T plus 23 hours, T plus DAY is still ahead of now, so nothing is
          // downloaded; at T plus 25 hours it is behind, so the cache is too old.
          boolean cacheTooOld = initializationCacheTime + DAY < System.currentTimeMillis();

          if (forceRefresh || cacheTooOld || hasAppVersionChanged) {
              try {
                  // Read before parsing, because setInitializationFromJson replaces the field this
                  // flag comes from.
                  final boolean wasSubscriptionEnabled =
                          initialization != null && initialization.getResources() != null && initialization.getResources().kobo_subscriptions_enabled;

                  Response<ResponseBody> inititalizationResponse = mOneStore.getInitialization();
                  StringWriter stringResponse = new StringWriter();
                  // The whole body is copied into a string on the calling thread; a null body or
                  // any failure here jumps to the catch and leaves the earlier state and cache as
                  // they were.
                  InputStream inputStream = inititalizationResponse.body().byteStream();
                  try {
                      IOUtils.copy(inputStream, stringResponse);
                  } finally {
                      // Runs even when the copy throws, so the stream is closed on every path.
                      FileUtil.INSTANCE.closeStream(inputStream);
                  }
                  String initializationJson = stringResponse.toString();

                  // Parsed before saving, so text whose parsing throws is never written over the
                  // previous cache.
                  setInitializationFromJson(initializationJson);
                  // apply() updates the in-memory preferences at once and writes them to disk in
                  // the background.
                  sharedPreferences.edit()
                          .putString(INITIALIZATION_CACHE_KEY, initializationJson)
                          .putLong(INITIALIZATION_CACHE_TIME_KEY, System.currentTimeMillis())
                          .putString(INITIALIZATION_VERSION_KEY, Application.APPLICATION_VERSION).apply();

                  notifySubscriptionChangeIfNeeded(wasSubscriptionEnabled);
              } catch (Exception ioException) {
                  Log.e(TAG, "Error in fetching the initialization resources", ioException);
              }
          }
      }

      // If nothing could be loaded from the web, fall back to the cached initialization
      if (initialization == null) {
          // Null when nothing was ever cached, in which case setInitializationFromJson does
          // nothing and the field stays null.
          String initializationJson = sharedPreferences.getString(INITIALIZATION_CACHE_KEY, null);
          setInitializationFromJson(initializationJson);
      }
  }

  /**
   * Clearing the saved time as well means the next fetch reads a zero timestamp, so it downloads
   * even when forceRefresh is false.
   */
  public void invalidateInitialization() {
      initialization = null;
      SharedPreferences sharedPreferences = Application.getContext()
              .getSharedPreferences(Application.SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
      sharedPreferences.edit().remove(INITIALIZATION_CACHE_KEY).remove(INITIALIZATION_CACHE_TIME_KEY)
              .remove(INITIALIZATION_VERSION_KEY).apply();
  }

  private void setInitializationFromJson(String initializationJson) {
      if (initializationJson != null) {
          Gson gson = new Gson();
          // Gson fills the typed fields; the free-book map is then read from the same text with
          // org.json and attached to the resources.
          initialization = gson.fromJson(initializationJson, Initialization.class);
          initialization.getResources().setFreeBookUrls(parseFreeBookUrlsFromInitializationJson(initializationJson));
      }
  }

  /**
   * Reads Resources.free_books_page as an object mapping country codes to URLs and upper-cases
   * each key with the US locale, so ca becomes CA. If either object is missing or reading a value
   * fails, the JSONException is logged and the entries read before the failure are returned,
   * possibly none.
   */
  private Map<String, String> parseFreeBookUrlsFromInitializationJson(String initializationJson) {
      Map<String, String> freeBookUrls = new HashMap<>();

      try {
          JSONObject resourceJson = new JSONObject(initializationJson);
          JSONObject freeBooksPageJson = resourceJson.getJSONObject("Resources").getJSONObject(FREE_BOOKS_PAGE);
          Iterator<String> freeBooksPageItrator = freeBooksPageJson.keys();

          while (freeBooksPageItrator.hasNext()) {
              String countryKey = freeBooksPageItrator.next();
              freeBookUrls.put(countryKey.toUpperCase(Locale.US), freeBooksPageJson.getString(countryKey));
          }
      } catch (JSONException e) {
          Log.w(TAG, "Cannot parse initialization response to get free books map", e);
      }
      return freeBookUrls;
  }

  private Initialization getInitializationResources() {
      fetchInitializationResources(false);
      // Falls back to a default-constructed Initialization when neither the download nor the cache
      // produced one.
      return initialization == null ? new Initialization() : initialization;
  }

  /**
   * Notifies about a subscription status change when the updated initialization differs from the previous one.
   *
   * @param wasSubscriptionEnabled the subscription status before the initialization was updated
   */
  private void notifySubscriptionChangeIfNeeded(final boolean wasSubscriptionEnabled)  {
      // Skipped entirely when the debug setting reports subscriptions as available or the user is
      // a child, so no notification is sent in those cases.
      if (!DebugPrefs.getInstance().areSubsAvailable() && !UserProvider.getInstance().isUserChild()) {
          final boolean isSubscriptionEnabled = initialization != null && initialization.getResources() != null && initialization.getResources().kobo_subscriptions_enabled;
          // Example: a flag that was false before the download and true after it sends one
          // notification; equal values send none.
          if (wasSubscriptionEnabled != isSubscriptionEnabled) {
              SubscriptionsNotifier.notifySubscriptionStatusChanged(Application.getContext());
          }
      }
  }

  private InitializationManager() {
      Application.getAppComponent().inject(this);
  }

  /**
   * Every getter from here on loads through getInitializationResources first, so any of them can
   * trigger a download or a cache read.
   */
  public String getBookDetailsUrl() {
      return getInitializationResources().getResources().book_detail_page;
  }

  public String getMagazineDetailsUrl() {
      return getInitializationResources().getResources().magazine_detail_page;
  }

  public String getBooksLandingPage() {
      return getInitializationResources().getResources().book_landing_page;
  }

  public String getMagazinesLandingPage() {
      return getInitializationResources().getResources().magazine_landing_page;
  }

  public String getPurchaseUrl() {
      return getInitializationResources().getResources().purchase_buy_templated;
  }

  public String getTop50Url() {
      return getInitializationResources().getResources().store_top50;
  }

  public String getNewReleasesUrl() {
      return getInitializationResources().getResources().store_newreleases;
  }

  public String getLovePointsRedemptionPageUrl() {
      return getInitializationResources().getResources().love_points_redemption_page;
  }

  public String getLoveDashboardPageUrl() {
      return getInitializationResources().getResources().love_dashboard_page;
  }

  public String getSocialAuthorizationHost() {
      return getInitializationResources().getResources().social_authorization_host;
  }

  public String getSocialHost() {
      return getInitializationResources().getResources().social_host;
  }

  public String getFreeBooksPageUrl(String countryCode) {
      // Keys in the stored map are upper-case, as built by
      // parseFreeBookUrlsFromInitializationJson; how countryCode is matched against them is up to
      // Resources.getFreeBooksPage.
      return getInitializationResources().getResources().getFreeBooksPage(countryCode);
  }

  public String getNewAccountRegistrationPage() {
      return getInitializationResources().getResources().registration_page;
  }

  public boolean isKoboLoveEnabled() {
      return getInitializationResources().getResources().kobo_superpoints_enabled;
  }

  public boolean isKoboSubscriptionEnabled() {
      return getInitializationResources().getResources().kobo_subscriptions_enabled;
  }

  public String getWebstoreHome() {
      // Wraps store_host in the https scheme and a trailing path that holds the literal {culture}
      // token, which this method returns unreplaced.
      return "https://" + getInitializationResources().getResources().store_host + "/{culture}/";
  }

  public String getSignInPage() {
      return getInitializationResources().getResources().sign_in_page;
  }

  public String getWebStoreSearch() {
      return getInitializationResources().getResources().store_search;
  }

  public String getPasswordRetrievalPage() {
      return getInitializationResources().getResources().password_retrieval_page;
  }

  public String getImageUrlTemplate() {
      final Resources resources = getInitializationResources().getResources();
      // Prefers the quality template and uses the plain template only when the quality one is
      // null.
      return resources.image_url_quality_template != null ? resources.image_url_quality_template : resources.image_url_template;
  }

  public String getSubscriptionPurchaseUrl() {
      return getInitializationResources().getResources().subs_purchase_buy_templated;
  }

  public String getSubsManagementPage() {
      return getInitializationResources().getResources().subs_management_page;
  }

  public String getSubsLandingPage() {
      return getInitializationResources().getResources().subs_landing_page;
  }

  public String getCustomerCareLiveChat() {
      return getInitializationResources().getResources().customer_care_live_chat;
  }
}
