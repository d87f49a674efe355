/*
 * Connects the app to the Taplytics SDK for start-up, push notification routing, user attribute
 * syncing and experiment variables. init starts the SDK once and installs a listener that turns
 * push payloads into launch Intents. It also subscribes to two boolean settings so their changes
 * are sent as user attributes, tracks opened notifications and registers the experiment variables.
 * sendUserAttributes(boolean) collects account and library figures on an io thread and sends them,
 * optionally after resetting the Taplytics user. The experiment getters fall back to false and an
 * empty string until registration has created the variables.
 */
package com.mirivio.android.taplytics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.AnalyticBigData;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.AnalyticsConstants;
import com.mirivio.android.analytics.AnalyticsHelper;
import com.mirivio.android.content.User;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.screens.AppLoading;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.util.FeedbackHelper;
import com.mirivio.android.util.RxHelper;
import com.taplytics.sdk.Taplytics;
import com.taplytics.sdk.TaplyticsResetUserListener;
import com.taplytics.sdk.TaplyticsVar;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Single;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public final class TaplyticsHelper {

    /**
     * Set by init and never cleared here; sendUserAttributes(boolean) does nothing while it is
     * false, and both methods synchronize on the class.
     */
    private static boolean HAS_INIT = false;
    private static final String TAG = TaplyticsHelper.class.getSimpleName();
    /**
     * Fields stay null until registerForCreditOfferExperiment assigns them, which is why both
     * getters null-check.
     */
    private static final Experiments experiments = new Experiments();

    private TaplyticsHelper() {}

    private static class Experiments {
        private TaplyticsVar<Boolean> shouldShowCreditOffer;
        private TaplyticsVar<String> creditAmount;
    }

    /**
     * Public set of three purchase events and the free-books event; nothing in this class reads
     * it.
     */
    public static final EnumSet<? extends AnalyticBigData> ANALYTICS_TO_SEND_TO_TAPLYTICS = EnumSet.of(
                                                        AnalyticsConstants.AnalyticEvent.STORE_PURCHASE_UNKNOWN,
                                                        AnalyticsConstants.AnalyticEvent.STORE_PURCHASE_BOOK,
                                                        AnalyticsConstants.AnalyticEvent.STORE_PURCHASE_MAGAZINE,
                                                        AnalyticsConstants.AnalyticEvent.GO_TO_FREE_BOOKS
    );

    /**
     * The synchronized check makes repeated or concurrent calls start the SDK once; HAS_INIT is
     * set before startup, so if startTaplytics throws, later calls do not retry.
     */
    public static synchronized void init() {
        if (!HAS_INIT) {
           HAS_INIT = true;
           Map<String, Object> options = new HashMap<>(1);
           options.put("shakeMenu", false);
           options.put("liveUpdate", false);
           Taplytics.startTaplytics(Application.getContext(), Application.getContext().getString(R.string.taplytics_key), options);
           // Builds the Intent the app launches for a push; with a null payload both campaignName
           // and url stay null.
           Taplytics.setPushNotificationIntentListener(intent -> {
               String campaignName = null;
               String url = null;
               if (intent != null) {
                   campaignName = intent.optString("CampaignName");
                   url = intent.optString("URL");
               }
               // Tracked for every push, including ones with a null payload or no URL.
               Analytics.trackPushNotificationReceived(campaignName, url);

               Intent notificationIntent = new Intent();
               notificationIntent.putExtra("CampaignName", campaignName);
               notificationIntent.putExtra("URL", url);
               notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

               // url can be non-empty only when intent was non-null, so the optString call on
               // intent below cannot hit null.
               if (!TextUtils.isEmpty(url)) {
                   notificationIntent.putExtra("WebStorePage", 7);
                   notificationIntent.putExtra("PagePath", url);
                   notificationIntent.putExtra("INTENT_PARAM_TITLE", intent.optString("tl_title"));

                   if (Application.isKoboAndNotZeus()) {
                       notificationIntent.setAction(AppLoading.LAUNCH_WEB_INFO_PAGE_ACTION);
                   } else {
                       notificationIntent.setAction(AppLoading.LAUNCH_LIBRARY_ACTION);
                       // On the library path the URL page is reached via request code 6058 under
                       // KoboActivity.REQUEST_CODE_INTENT_PARAM instead of the web info action.
                       notificationIntent.putExtra(KoboActivity.REQUEST_CODE_INTENT_PARAM, 6058);
                   }
                   return notificationIntent;
               }

               // Without a URL a bare Intent is returned, so the campaign extras and flags set on
               // notificationIntent are dropped.
               if (Application.isKoboAndNotZeus()) {
                   return new Intent(AppLoading.LAUNCH_WEBSTORE_ACTION);
               }
               return new Intent(AppLoading.LAUNCH_LIBRARY_ACTION);
           });

            setupPreferenceListeners();

            Taplytics.setPushNotificationOpenedListener(bundle -> trackPageLaunch(bundle));

            registerForExperiments();
        }
    }

    private static void setupPreferenceListeners() {
        // The subscriptions are not stored, so they stay active for the process; init calls this
        // once, giving each setting a single subscriber.
        Action1<Throwable> logErrorAction = RxHelper.errorAction(TAG, "Error listening to preference change");
        SettingsProvider.BooleanPrefs.SETTINGS_ENABLE_PUSH_NOTIFICATIONS
                .changes(false)
                .subscribe(newValue -> updatePushNotificationData(newValue),
                                                        logErrorAction);

        SettingsProvider.BooleanPrefs.SETTINGS_IS_CONTENT_INFO_TRACKED
                .changes(false)
                .subscribe(newValue -> updateTrackingOptOutAttribute(newValue),
                                                        logErrorAction);
    }

    static void updatePushNotificationData(boolean enabled) {
        updateUserAttribute("pushNotificationEnabled", enabled);
    }

    static void updateTrackingOptOutAttribute(boolean trackingEnabled) {
        // Sends trackingEnabled unchanged under TrackingOptOut, matching what the full sync writes
        // for that key.
        updateUserAttribute("TrackingOptOut", trackingEnabled);
    }

    /**
     * The boolean is sent as a string, e.g. false becomes "false", like the toString values in the
     * full sync; there is no HAS_INIT check, as callers are the listeners installed by init.
     */
    private static void updateUserAttribute(String attributeName, boolean newValue) {
        try {
            JSONObject optOutOfTracking = new JSONObject();
            optOutOfTracking.put(attributeName, "" + newValue);
            sendUserAttributes(optOutOfTracking);
        } catch (JSONException e) {
            // A JSON failure is only logged, so the attribute is skipped.
            Log.e(TAG, "Failed to user attribute value: " + attributeName, e);
        }
    }

    /**
     * Registers the Taplytics variables used by running experiments.
     */
    public static void registerForExperiments() {
        registerForCreditOfferExperiment();
    }

    /**
     * The listener's callback gathers data on an io thread and sends it. When resetting, Taplytics
     * calls it after resetAppUser finishes; otherwise it is invoked directly. Before init nothing
     * happens.
     */
    public static synchronized void sendUserAttributes(final boolean isResetting) {
        if (HAS_INIT) {
            // fromCallable routes any exception from the providers or JSONObject.put to the error
            // action, which logs it.
            TaplyticsResetUserListener uiUserUpdate = () -> Single.fromCallable(() -> {
                        SaxLiveContentProvider contentProvider = Application.getAppComponent().contentProvider();

                        JSONObject taplyticsData = new JSONObject();
                        taplyticsData.put("pushNotificationEnabled", SettingsProvider.BooleanPrefs.SETTINGS_ENABLE_PUSH_NOTIFICATIONS.get().toString());
                        taplyticsData.put("TrackingOptOut", SettingsProvider.BooleanPrefs.SETTINGS_IS_CONTENT_INFO_TRACKED.get().toString());
                        taplyticsData.put("partnerId", Application.getAppComponent().userProvider().getUserPartnerId());
                        taplyticsData.put("affiliateName",Application.getAppComponent().userProvider().getUserAffiliate());
                        taplyticsData.put("customerType", Application.getAppComponent().analyticsHelper().determineCustomerType());
                        taplyticsData.put("storeGeo", Application.getAppComponent().userProvider().getUserGeo());
                        taplyticsData.put("accountType", Application.getAppComponent().analyticsHelper().determineAccountType());
                        taplyticsData.put("librarySize", contentProvider.getNumContentInLibrary());
                        // These three counts and several below are sent as strings, while
                        // librarySize, magIssueCount and the download counts are put as the
                        // provider returns them.
                        taplyticsData.put("paidBookCount", String.valueOf(contentProvider.getNumPaidContentInLibrary()));
                        taplyticsData.put("previewCount", String.valueOf(contentProvider.getNumPreviewsInLibrary()));
                        taplyticsData.put("freeBookCount", String.valueOf(contentProvider.getNumFreeBooksInLibrary()));
                        taplyticsData.put("magIssueCount", contentProvider.getNumMagazinesInLibrary());

                        int completedBooks = contentProvider.getNumContentsWithDownloadStatus(DownloadStatus.COMPLETE);
                        taplyticsData.put("downloadLibrarySize", String.valueOf(completedBooks));

                        taplyticsData.put("downloadPaidBookCount", contentProvider.getNumPaidAndDownloadBooks());
                        taplyticsData.put("downloadMagIssueCount", contentProvider.getNumDownloadMagazines());
                        taplyticsData.put("downloadFreeBookCount", contentProvider.getNumFreeAndDownloadBooks());
                        taplyticsData.put("previewDownloadCount", contentProvider.getNumDownloadPreviews());
                        taplyticsData.put("platformId", DeviceFactory.INSTANCE.getPlatformID());

                        // sideloadCount is added only while content info tracking is on; otherwise
                        // the key is absent.
                        if (SettingsProvider.BooleanPrefs.SETTINGS_IS_CONTENT_INFO_TRACKED.get()) {
                            taplyticsData.put("sideloadCount", String.valueOf(contentProvider.getNumSideLoadedContent()));
                        }

                        // user_id is set only for a signed-in user with a non-null User and a
                        // non-empty ID.
                        if (!Application.getAppComponent().userProvider().isAnonymousUser()) {
                            final User user = Application.getAppComponent().userProvider().getUser();
                            if (user != null) {
                                final String userId = user.getUserID();
                                if (!TextUtils.isEmpty(userId)) {
                                    taplyticsData.put("user_id", userId);
                                }
                            }
                        }

                        return taplyticsData;
                    }
            )
            .subscribeOn(Schedulers.io())
            .subscribe(taplyticsData -> {
                // Runs on the io thread, since subscribeOn is used without observeOn.
                sendUserAttributes(taplyticsData);
            }, RxHelper.errorAction(TAG, "Unable to set user attributes for Taplytics."));

            if (isResetting) {
                Taplytics.resetAppUser(uiUserUpdate);
            } else {
                uiUserUpdate.finishedResettingUser();
            }
        }
    }

    /**
     * Logging the payload is gated by the debug preference; sending is not.
     */
    private static void sendUserAttributes(JSONObject taplyticsUserViews) {
        Taplytics.setUserAttributes(taplyticsUserViews);
        if (Application.getAppComponent().debugPrefs().shouldLogTaplytics()) {
            Log.d(TAG, "Sending user attributes: " + taplyticsUserViews);
        }
    }

    /**
     * A null bundle is ignored, so nothing is tracked.
     */
    static void trackPageLaunch(Bundle notifData) {
        if (notifData != null) {
            String campaignName = notifData.getString("CampaignName");
            String url = notifData.getString("URL");
            Analytics.trackPushNotificationOpened(campaignName, url);
        }
    }

    private static void registerForCreditOfferExperiment() {
        // Created once with default false, so a second registration keeps the existing variable.
        if (experiments.shouldShowCreditOffer == null) {
            experiments.shouldShowCreditOffer = new TaplyticsVar<>("CreditOfferEnabled", false);
        }

        // creditAmount is recreated on each call and named after the user's country, upper-cased
        // with Locale.ROOT so device locale cannot change the name; geo "ca" gives the variable
        // "CA" with default "". Anonymous users or a null geo leave any earlier variable in place.
        if (!Application.getAppComponent().userProvider().isAnonymousUser()) {
            String userCountry = Application.getAppComponent().userProvider().getUserGeo();
            if (userCountry != null) {
                experiments.creditAmount = new TaplyticsVar<>(userCountry.toUpperCase(Locale.ROOT), "");
            }
        }
    }

    public static boolean shouldShowCreditOffer() {
        // Returns false until registration has created the variable.
        return experiments.shouldShowCreditOffer != null && experiments.shouldShowCreditOffer.get();
    }

    public static String getCreditOfferAmount() {
        return experiments.creditAmount != null ? experiments.creditAmount.get() : "";
    }

    /**
     * Removes the two Taplytics extras from the given Intent.
     */
    public static void removeTaplyticsIntentExtras(Intent intent) {
        intent.removeExtra("tl_notif");
        intent.removeExtra("tl_id");
    }

    /**
     * Each experiment and variation pair is formatted with the taplytics_experiment string and
     * appended. A null map yields an empty string, a null listener only gets the log line, and the
     * entry set is cast unchecked to String pairs.
     */
    public static void getTaplyticsExperiments(final Context context, final StringReadyListener listener) {
        Taplytics.getRunningExperimentsAndVariations( map -> {
            StringBuilder sb = new StringBuilder();
            if (map != null) {
                for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) map.entrySet()) {
                    sb.append(context.getString(R.string.taplytics_experiment, entry.getKey(), entry.getValue()));
                }
            }
            Log.d(FeedbackHelper.class.getSimpleName(), sb.toString());
            if (listener != null) {
                listener.onStringReady(sb.toString());
            }
        });
    }

    public interface StringReadyListener {
        void onStringReady(String message);
    }
}
