/*
 * Collects analytics events and page views, checks each one against the user's opt-in and a
 * whitelist, and hands the resulting attribute maps to an AnalyticsManager for recording. The
 * public track methods submit work to a background StatelessAsyncTask. That task checks the opt-in
 * rule, then builds an AnalyticsServiceEvent from the event's fixed attributes plus the pairs the
 * caller passed. startTracking gathers a map of custom dimensions on the RxJava io scheduler and
 * stores it. It then sends a user-metadata event carrying those dimensions and, on first use, a
 * FIRST_TIME_STARTUP page view. SQLite failures while recording are logged rather than thrown.
 */
package com.mirivio.android.analytics;

import static com.mirivio.android.analytics.constants.enums.AnalyticsPageView.FIRST_TIME_STARTUP;
import static com.mirivio.android.analytics.constants.enums.CustomDimensions.*;

import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.garridex.readerlibrary.analytics.AnalyticsManager;
import com.garridex.readerlibrary.analytics.AnalyticsServiceEvent;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.CustomDimensions;
import com.mirivio.android.analytics.constants.enums.ModeOrigin;
import com.mirivio.android.analytics.constants.events.AnalyticsEvent;
import com.mirivio.android.analytics.constants.events.BigDataAnalyticsEventFactory;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.flavored.privacyPolicy.PrivacyPolicy;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.enums.ReadableEntitlementAccessibility;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.api.shortcovers.ServiceConfiguration;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.settings.SettingsProvider.BooleanPrefs;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.screens.home.CurrentReadsProvider;
import com.mirivio.android.usertesting.AnalyticsServiceEventFactory;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AnalyticsService {


    /**
     * Set on the first startTracking call and never cleared, so every later call logs an error and
     * returns early.
     */
    private boolean mIsStartRunning;
    private AnalyticsManager mAnalyticsManager;
    /**
     * Raw map from CustomDimensions to String values; it stays null until the background fetch
     * stores its result, and only addCustomDimensionsToMetadataEvent reads it.
     */
    private Map mCustomDimensions;

    private final SaxLiveContentProvider mContentProvider;
    private final SubscriptionProvider mSubscriptionProvider;
    private final TagsProvider mTagsProvider;
    private final EntitlementsProvider mEntitlementsProvider;
    private final DebugPrefs mDebugPrefs;
    private final UserProvider mUserProvider;
    private final DeviceUtil mDeviceUtil;
    private final AnalyticsHelper mAnalyticsHelper;
    private final BigDataAnalyticsEventFactory mBigDataAnalyticsEventFactory;
    private final AnalyticsOptInWhitelist mAnalyticsOptInWhitelist;
    private final DeviceFactory mDeviceFactory;
    private final PrivacyPolicy mPrivacyPolicy;

    /**
     * Package-private; it stores each collaborator and then calls init, so every send method can
     * rely on mAnalyticsManager being set.
     */
    AnalyticsService(SaxLiveContentProvider contentProvider,
                     SubscriptionProvider subscriptionProvider,
                     TagsProvider tagsProvider,
                     EntitlementsProvider entitlementsProvider,
                     DebugPrefs debugPrefs,
                     UserProvider userProvider,
                     DeviceUtil deviceUtil,
                     AnalyticsHelper analyticsHelper,
                     final BigDataAnalyticsEventFactory analyticsEventFactory,
                     AnalyticsOptInWhitelist analyticsOptInWhitelist,
                     DeviceFactory deviceFactory,
                     PrivacyPolicy privacyPolicy) {
        this.mContentProvider = contentProvider;
        this.mSubscriptionProvider = subscriptionProvider;
        this.mTagsProvider = tagsProvider;
        this.mEntitlementsProvider = entitlementsProvider;
        this.mDebugPrefs = debugPrefs;
        this.mUserProvider = userProvider;
        this.mDeviceUtil = deviceUtil;
        this.mAnalyticsHelper = analyticsHelper;
        this.mBigDataAnalyticsEventFactory = analyticsEventFactory;
        this.mAnalyticsOptInWhitelist = analyticsOptInWhitelist;
        this.mDeviceFactory = deviceFactory;
        this.mPrivacyPolicy = privacyPolicy;

        init();
    }

    private void init() {
        // Each service instance gets its own manager, built from the application context and a new
        // ServiceConfiguration; all send paths below record through it.
        mAnalyticsManager = new AnalyticsManager(Application.getContext(), new ServiceConfiguration());
    }

    /**
     * Same flow as sendEventToBD, but the event is recorded through trackGPBEvent instead of
     * trackEvent.
     */
    private void sendGPBEventToBD(final AnalyticsEvent event, Pair<String, String>... bigDataAttrs) {
        final AnalyticsServiceEvent BigDataEvent = createBigDataEvent(event, bigDataAttrs);
        try {
            logDebug("Sending Event to BD : " + BigDataEvent);
            mAnalyticsManager.trackGPBEvent(BigDataEvent);
        } catch (SQLiteException e) {
            Log.e(TAG, "Failed to log BigData Page View ", e);
        }
    }

    /**
     * Builds the attribute map first, so missing or unknown attributes are logged before anything
     * is recorded.
     */
    private void sendEventToBD(final AnalyticsEvent event, Pair<String, String>... bigDataAttrs) {
        final AnalyticsServiceEvent BigDataEvent = createBigDataEvent(event, bigDataAttrs);
        try {
            logDebug("Sending Event to BD : " + BigDataEvent);
            mAnalyticsManager.trackEvent(BigDataEvent);
        } catch (SQLiteException e) {
            Log.e(TAG, "Failed to log BigData Page View ", e);
        }
    }

    /**
     * Page views reach this through their AnalyticBigData type and are recorded with the same
     * trackEvent call as plain events.
     */
    private void sendViewToBD(final AnalyticBigData event, Pair<String, String>... bigDataAttrs) {
        final AnalyticsServiceEvent BigDataEvent = createBigDataEvent(event, bigDataAttrs);
        try {
            logDebug("Sending PageView to BD : " + BigDataEvent);
            mAnalyticsManager.trackEvent(BigDataEvent);
        } catch (SQLiteException e) {
            Log.e(TAG, "Failed to log BigData Page View ", e);
        }

    }

    /**
     * Runs on the background task's thread, so the consent preference is read at send time, not at
     * the moment trackPageView was called.
     */
    private void sendPageViewIfOptedIn(AnalyticsPageView event, Pair<String, String>... bigDataAttrs) {
        if (shouldSendPageView(event)) {
            sendPageView(event, bigDataAttrs);
        }
    }

    private void sendPageView(final AnalyticsPageView event, Pair<String, String>... bigDataAttrs) {
        logInfo("sendPageView : " + event);
        // A page view with no BigData counterpart is only logged at info level and never recorded.
        if (event.hasBigDataEvent()) {
            sendViewToBD(event, bigDataAttrs);
        }
    }

    private void sendEventIfOptedIn(AnalyticsEvent event, Pair<String, String>... bigDataAttrs) {
        if (shouldSendEvent(event, bigDataAttrs)) {
            sendEvent(event, bigDataAttrs);
        }
    }


    private void sendGPBEventIfOptedIn(AnalyticsEvent event, Pair<String, String>... bigDataAttrs) {
        if (shouldSendEvent(event, bigDataAttrs)) {
            sendGPBEvent(event, bigDataAttrs);
        }
    }

    private boolean shouldSendPageView(AnalyticsPageView event) {
        // True when the privacy policy enables internal analytics and the user has opted in, or,
        // apart from consent, when the page view is on the whitelist; for example, opt-in false
        // with a whitelisted view still gives true.
        return (mPrivacyPolicy.isPrivacyPolicyInternalAnalyticsEnabled() && BooleanPrefs.SETTINGS_IS_ANALYTICS_OPT_IN.get())
             || Arrays.asList(mAnalyticsOptInWhitelist.getPageViewWhitelist()).contains(event);
    }

    private boolean shouldSendEvent(AnalyticsEvent event, Pair<String, String>... bigDataAttrs) {
        // Same two conditions as shouldSendPageView, plus a third: isBigDataWhiteList may allow an
        // event based on the attribute pairs passed with it.
        return (mPrivacyPolicy.isPrivacyPolicyInternalAnalyticsEnabled() && BooleanPrefs.SETTINGS_IS_ANALYTICS_OPT_IN.get())
             || Arrays.asList(mAnalyticsOptInWhitelist.getEventWhitelist()).contains(event)
             || mAnalyticsOptInWhitelist.isBigDataWhiteList(event, bigDataAttrs);
    }

    /**
     * As with page views, an event without a BigData counterpart is only logged.
     */
    private void sendEvent(final AnalyticsEvent event, Pair<String, String>... bigDataAttrs) {
        logInfo("sendEvent : " + event);
        if (event.hasBigDataEvent()) {
            sendEventToBD(event, bigDataAttrs);
        }
    }


    private void sendGPBEvent(final AnalyticsEvent event, Pair<String, String>... bigDataAttrs) {
        logInfo("sendGPBEvent : " + event);
        if (event.hasBigDataEvent()) {
            sendGPBEventToBD(event,bigDataAttrs);
        }
    }

    /**
     * Unlike the other sends, this runs on the calling thread (the Rx io thread at startup) and
     * merges the stored custom dimensions into the attributes before recording.
     */
    private void sendUserMetadataEvent() {
        if (shouldSendEvent(mBigDataAnalyticsEventFactory.createUserMetadataUpdateEvent())) {
            final AnalyticsServiceEvent BigDataEvent = createBigDataEvent(mBigDataAnalyticsEventFactory.createUserMetadataUpdateEvent());
            // Runs after createBigDataEvent, so a dimension whose BigData name matches a fixed
            // attribute overwrites it.
            addCustomDimensionsToMetadataEvent(BigDataEvent);
            try {
                logDebug("Sending Event to BD : " + BigDataEvent);
                mAnalyticsManager.trackEvent(BigDataEvent);
            } catch (SQLiteException e) {
                Log.e(TAG, "Failed to log BigData Page View ", e);
            }
        }
    }

    /**
     * Sends the page view from a background task.
     */
    private void sendPageViewASync(final AnalyticsPageView event, Pair<String, String>... bigDataAttrs) {

        // The anonymous task captures event and the attribute array; submit returns immediately
        // and the opt-in check runs later on the task's thread.
        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                sendPageViewIfOptedIn(event,bigDataAttrs);
            }
        }.submit();

    }


    /**
     * Background counterpart of sendEventIfOptedIn, used by both trackEvent overloads.
     */
    private void sendEventASync(final AnalyticsEvent event, Pair<String,String>... bigDataAttrs) {

        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                sendEventIfOptedIn(event, bigDataAttrs);
            }
        }.submit();
    }

    /**
     * Background counterpart of sendGPBEventIfOptedIn, used only by trackGPBEvent.
     */
    private void sendGPBEventASync(final AnalyticsEvent event, Pair<String,String>... bigDataAttrs) {

        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                sendGPBEventIfOptedIn(event, bigDataAttrs);
            }
        }.submit();
    }

    private void addCustomDimensionsToMetadataEvent(final AnalyticsServiceEvent BigDataEvent) {
        // Null means the startup fetch has not stored a map, and the event goes out with no
        // dimensions.
        if (mCustomDimensions != null) {
            for (Object o : mCustomDimensions.entrySet()) {
                Map.Entry pairs = (Map.Entry) o;
                // Only dimensions flagged as BigData are copied, and they are keyed by their
                // BigData name rather than by the enum constant.
                if (((CustomDimensions) pairs.getKey()).isBigDataDimension()) {
                    BigDataEvent.getAttributes().put(((CustomDimensions) pairs.getKey()).getBigDataName(), (String) pairs.getValue());
                }
            }
        }
    }


    private AnalyticsServiceEvent createBigDataEvent(AnalyticBigData event, Pair<String,String>... bigDataAttrs) {
        // The factory singleton creates an empty event named by getBigDataName; the attributes are
        // then filled in place.
        final AnalyticsServiceEvent BigDataEvent = AnalyticsServiceEventFactory.getInstance().newGenericEvent(event.getBigDataName());
        addBigDataAttributes(event, BigDataEvent, bigDataAttrs);
        return BigDataEvent;
    }

    private void addBigDataAttributes(AnalyticBigData event, AnalyticsServiceEvent BigDataEvent, Pair<String,String>[] bigDataAttrs) {
        // The event's fixed attributes go in first, so a caller pair with the same key replaces
        // the fixed value.
        for (String key : (Set<String>) event.getBigDataAttributes().keySet()) {
            BigDataEvent.getAttributes().put(key, (String) event.getBigDataAttributes().get(key));
        }
        // Copied into a new HashSet so that removing matched keys below leaves the event's own
        // required set unchanged.
        Collection<String> requiredAttrs = new HashSet<String>(event.getRequiredBigDataAttributes());
        // Null when reached through trackPageView(pageView) or trackEvent(event), which pass an
        // explicit null array.
        if (bigDataAttrs != null) {
            for (Pair<String, String> keyval : bigDataAttrs) {
                // Only required keys are accepted and any other key is logged and dropped; a
                // duplicate key is stored once, then logged as unknown the second time because it
                // was already removed.
                if (requiredAttrs.contains(keyval.first)) {
                    BigDataEvent.getAttributes().put(keyval.first, keyval.second);
                    requiredAttrs.remove(keyval.first);
                } else {
                    Log.e(TAG, "Unknown value found for BigData attribute [" + keyval.first + "]");
                }
            }
        }

        // Keys still left were never supplied, and the event is sent without them; for example,
        // required {a,b} with pairs (a,1),(c,2) sets a, logs c as unknown and b as missing.
        for (String key : requiredAttrs) {
            Log.e(TAG, "No value found for requiredAttrs BigData attribute [" + key + "]");
        }
    }

    public void trackPageView(AnalyticsPageView pageView) {
        // The cast passes a null array rather than an array holding one null pair, so
        // addBigDataAttributes skips the caller-pair loop.
        sendPageViewASync(pageView, (Pair<String, String>[]) null);
    }


    public final void trackPageView(AnalyticsPageView pageView, Pair<String,String>... bigDataAttrs) {
        sendPageViewASync(pageView,bigDataAttrs);
    }

    /**
     * Package-private; the flag makes repeated calls on one instance harmless, with no second
     * fetch or duplicate startup events.
     */
    void startTracking() {
        if (mIsStartRunning) {
            Log.e(TAG, "Start Tracking called twice,aborting second call");
            return;
        }
        mIsStartRunning = true;
        fetchCustomDimensionsAndTrackStartup();
    }

    private void fetchCustomDimensionsAndTrackStartup() {
        // getCustomDimensions runs on the io scheduler because it queries providers and counts
        // library content. With no observeOn, the success callback runs on that same io thread. On
        // error the RxHelper action logs, mCustomDimensions stays null, and no startup events are
        // sent.
        Single.fromCallable(this::getCustomDimensions)
                .subscribeOn(Schedulers.io())
                .subscribe(customDimensions -> {
                    // Stored before trackFirstTimeStartup because the metadata event reads this
                    // map.
                    mCustomDimensions = customDimensions;
                    trackFirstTimeStartup(BooleanPrefs.SETTINGS_FIRST_TIME_USE.get());
                }, RxHelper.errorAction(TAG, "Error getting custom dimensions"));
    }

    private void trackFirstTimeStartup(boolean isFirstTimeStartup) {
        //Send metadata on startup
        sendUserMetadataEvent();
        // The first-use flag is read in the subscriber, after the dimensions fetch has finished.
        if (isFirstTimeStartup) {
            // This still goes through the async opt-in path, so the view is sent only if consent
            // or the whitelist allows it.
            trackPageView(FIRST_TIME_STARTUP);
        }
    }

    /**
     * Protected, unlike the public final varargs overload; both go through the same asynchronous
     * gated path.
     */
    protected void trackEvent(AnalyticsEvent event) {
        sendEventASync(event, (Pair<String, String>[]) null);
    }

    public final void trackEvent(AnalyticsEvent event,Pair<String,String>... bigDataAttrs) {
        sendEventASync(event,bigDataAttrs);
    }
    /**
     * Same gating as trackEvent, but the event is recorded through the manager's trackGPBEvent.
     */
    public final void trackGPBEvent(AnalyticsEvent event,Pair<String,String>... bigDataAttrs) {
        sendGPBEventASync(event,bigDataAttrs);
    }


    private Map getCustomDimensions() {
        // Sized to the number of dimension constants, though USER_ID and STORE_GEO are added only
        // conditionally.
        final Map<CustomDimensions, String> customDimensions = new HashMap<>(CustomDimensions.values().length);
        customDimensions.put(APPLICATION_VERSION, "10.2.1.39812");
        customDimensions.put(PARTNER, mUserProvider.getUserPartnerId());
        customDimensions.put(AFFILIATE, mUserProvider.getUserAffiliate());
        customDimensions.put(CUSTOMER_TYPE, mAnalyticsHelper.determineCustomerType());

        final Pair<String, String> userIdKeyPair = mUserProvider.getUserIdKeyPair();
        // The user id is added only when the analytics opt-in is on and the id is non-empty; the
        // privacy-policy flag is not consulted here.
        if (BooleanPrefs.SETTINGS_IS_ANALYTICS_OPT_IN.get() && !TextUtils.isEmpty(userIdKeyPair.first)) {
            customDimensions.put(USER_ID, userIdKeyPair.first);
        }

        // TextUtils.isEmpty treats null and "" alike, so the store geo is omitted in both cases.
        if (!TextUtils.isEmpty(mUserProvider.getUserGeo())) {
            customDimensions.put(STORE_GEO, mUserProvider.getUserGeo());
        }

        customDimensions.put(DEVICE_LOCALE, Application.getContext().getResources().getConfiguration().locale.toString());
        customDimensions.put(ACCOUNT_TYPE, mAnalyticsHelper.determineAccountType());
        customDimensions.put(DEVICE_MODEL, Build.MODEL);
        // Prefixed with the platform name, so a RELEASE of 13 becomes "Android 13".
        customDimensions.put(OS_VERSION, "Android " + Build.VERSION.RELEASE);
        customDimensions.put(PLATFORM_ID, Application.PLATFORM_ID);

        customDimensions.put(DICTIONARIES_INSTALLED, mAnalyticsHelper.getDictionaryString());

        customDimensions.put(PLATFORM_TYPE, "Android");

        // Wifi status
        customDimensions.put(WIFI_STATUS, mAnalyticsHelper.determineWifiStatus());
        // Integer counts are converted to decimal strings, so a list of 3 current reads is stored
        // as "3".
        customDimensions.put(NUMBER_OF_ITEMS_ON_CURRENT_READS, Integer.toString(CurrentReadsProvider.INSTANCE.getCurrentReads().size()));
        customDimensions.put(KOBO_SUPER_POINTS_STATUS, Application.getAppComponent().userProvider().getLoyaltyTagString());
        customDimensions.put(KOBO_SUPER_POINTS_BALANCE, String.valueOf(Application.getAppComponent().userProvider().getLoyaltyCurrentBalance()));

        // These library and shelf counts are queried every time the dimensions are built.
        customDimensions.put(LIBRARY_SIZE, mContentProvider.getNumContentInLibrary());
        customDimensions.put(NUMBER_OF_PAID_BOOKS, String.valueOf(mContentProvider.getNumPaidContentInLibrary()));
        customDimensions.put(NUMBER_OF_PREVIEWS, String.valueOf(mContentProvider.getNumPreviewsInLibrary()));
        customDimensions.put(NUMBER_OF_FREE_BOOKS, String.valueOf(mContentProvider.getNumFreeBooksInLibrary()));
        customDimensions.put(NUMBER_OF_MAG_ISSUES, mContentProvider.getNumMagazinesInLibrary());
        customDimensions.put(NUMBER_OF_SHELVES, mTagsProvider.getCustomShelfCount());
        customDimensions.put(NUMBER_OF_SIDELOADED_BOOKS, String.valueOf(mContentProvider.getNumSideLoadedContent()));
        customDimensions.put(STORAGE_SIZE, mDeviceUtil.getExternalFreeSpaceInMB());

        customDimensions.put(IS_SIDELOADED_INFO_TRACKED, mAnalyticsHelper.isContentInfoTracked());
        customDimensions.put(IS_AUTHENTICATED, mAnalyticsHelper.isAuthenticated());
        customDimensions.put(HAS_SUBSCRIPTION, Boolean.toString(mSubscriptionProvider.isUserSubscribed()));

        // Each call walks all entitlements once, so these two lines scan the full collection
        // twice.
        customDimensions.put(NUMBER_OF_SUBSCRIBED_ITEMS, getCountOfEntitlementsByAccessibility(ReadableEntitlementAccessibility.Subscribed));
        customDimensions.put(NUMBER_OF_BORROWED_ITEMS, getCountOfEntitlementsByAccessibility(ReadableEntitlementAccessibility.Borrowed));
        customDimensions.put(NUMBER_OF_AUDIOBOOKS, Integer.toString(mContentProvider.getNumAudiobooksInLibrary() ));
        // Stores the ModeOrigin integer for demo or non-demo mode as a decimal string.
        customDimensions.put(IS_DEMO_MODE,String.valueOf(getModeOrigin()));
        return customDimensions;
    }

    /**
     * Maps the device factory's demo flag to one of two ModeOrigin values.
     */
    private Integer getModeOrigin() {
        if(mDeviceFactory.isDemoModeEnabled())
            return ModeOrigin.DEMO_MODE.getValue();
        else
            return ModeOrigin.NON_DEMO_MODE.getValue();
    }

    /**
     * Compares each entitlement's accessibility by enum identity and returns the count as a
     * decimal string; an empty collection yields "0".
     */
    private String getCountOfEntitlementsByAccessibility(ReadableEntitlementAccessibility entitlementAccessibility) {
        int entitlementCount = 0;
        for (ReadableEntitlement entitlement : (Collection<ReadableEntitlement>) mEntitlementsProvider.getAllEntitlements()) {
            if (entitlement.mAccessibility == entitlementAccessibility) {
                entitlementCount++;
            }
        }

        return Integer.toString(entitlementCount);
    }

    /**
     * Both log helpers print only when the debug preferences enable analytics logging, so the
     * string concatenation at call sites happens regardless.
     */
    void logDebug(String s) {
        if (mDebugPrefs.shouldLogAnalytics()) {
            Log.d(TAG, s);
        }
    }

    private void logInfo(String s) {
        if (mDebugPrefs.shouldLogAnalytics()) {
            Log.i(TAG, s);
        }
    }

    /**
     * A single tag, from Analytics' simple class name, is shared by every log call here.
     */
    private static final String TAG = Analytics.class.getSimpleName();

}
