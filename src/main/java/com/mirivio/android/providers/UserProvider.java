/*
 * Tracks the current user and a cached copy of that user's server profile, keeping profile values
 * in fields and mirroring them in the app's shared preferences file. The constructor reads the
 * cached values on an I/O thread. setUser stores a new identity, resets and rewrites the profile
 * keys, then asks for a fresh profile. loadProfile and loadProfileSynchronously use
 * loadProfileHelper to decide whether to fetch; a fetch overwrites fields and preferences,
 * broadcasts LOADED_PROFILE and signals listenToUpdates subscribers. Freshness rests on
 * nextUpdateDate, where -1 means nothing loaded and a past time means stale.
 */
package com.mirivio.android.providers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.ArraySet;

import androidx.core.util.Pair;

import com.google.common.base.Enums;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.readinglife.awardsengine.AwardsEngine;
import com.mirivio.android.Application;
import com.mirivio.android.content.LoyaltyType;
import com.mirivio.android.content.User;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdateEvent;
import com.mirivio.android.providers.api.onestore.responses.AudiobookSubscriptionDetails;
import com.mirivio.android.providers.api.onestore.responses.AudiobookSubscriptionMembershipStatus;
import com.mirivio.android.providers.api.onestore.responses.Profile;
import com.mirivio.android.providers.api.onestore.responses.loyalty.LoyaltyBenefitsItem;
import com.mirivio.android.providers.api.onestore.responses.loyalty.LoyaltyBenefitsResponse;
import com.mirivio.android.providers.api.onestore.user.PrivacyPermissionFlag;
import com.mirivio.android.providers.api.onestore.user.UserService;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.Locale;
import java.util.Set;

import retrofit2.Response;

/**
 * The constructor is package-private, so instances are created by code in this package; all state
 * lives in instance fields plus the shared preferences file named by
 * Application.SHARED_PREFERENCES_FILE_NAME.
 */
public class UserProvider {
    /**
     * Intent action sent after each successful network profile load; setPackage limits delivery to
     * this app's own package.
     */
    public static final String LOADED_PROFILE = "com.mirivio.android.LOADED_USER_PROFILE";
    /**
     * Boolean extra on the LOADED_PROFILE intent: true when the loyalty type or any of the six
     * audiobook subscription values differs from its value before the load.
     */
    public static final String MEMBERSHIP_STATUS_CHANGED_INTENT_PARAM = "MEMBERSHIP_STATUS_CHANGED_INTENT_PARAM";

    private static final String TAG = "UserProvider";
    /**
     * These keys share one preferences file with the identity keys written by setUser, such as
     * UserID and FallbackUserID.
     */
    private static final String CHILD_USER_KEY = "CHILD_USER_KEY";
    private static final String UPDATE_DATE_KEY = "UPDATE_DATE_KEY";
    private static final String USER_AFFILIATE_KEY = "USER_AFFILIATE_KEY";
    private static final String USER_GEO_KEY = "USER_GEO_KEY";
    private static final String USER_PARTNER_KEY = "USER_PARTNER_KEY";
    private static final String LOYALTY_TYPE_KEY = "LOYALTY_TYPE_KEY";
    private static final String LOYALTY_CURRENT_BALANCE_KEY = "LOYALTY_CURRENT_BALANCE_KEY";
    private static final String LOYALTY_TAG_STRING_KEY = "LOYALTY_TAG_STRING_KEY";
    private static final String KOBO_LOVE_VIP_PRODUCT_ID = "KOBO_LOVE_VIP_PRODUCT_ID";
    private static final String IS_LIBRARY_MIGRATED_KEY = "IS_LIBRARY_MIGRATED_KEY";
    private static final String NEW_USER_PROMOTION_KEY = "NEW_USER_PROMOTION_KEY";
    private static final String IS_ORANGE_AFFILIATED = "IS_ORANGE_AFFILIATED";
    private static final String IS_ORANGE_OFFER_ELLIGIBLE = "IS_ORANGE_OFFER_ELLIGIBLE";
    private static final String PRIVACY_PERMISSIONS_SET = "PRIVACY_PERMISSIONS_SET";
    private static final String HAS_PURCHASED_BOOK_KEY = "HAS_PURCHASED_BOOK_KEY";
    private static final String HAS_PURCHASED_AUDIOBOOK_KEY = "HAS_PURCHASED_AUDIOBOOK_KEY";
    private static final String AUDIOBOOK_SUBSCRIPTION_FEATURE_ENABLED_KEY = "AUDIOBOOK_SUBSCRIPTION_FEATURE_ENABLED_KEY";
    private static final String AUDIOBOOK_SUBSCRIPTION_TRIAL_AVAILABLE_KEY = "AUDIOBOOK_SUBSCRIPTION_TRIAL_AVAILABLE_KEY";
    private static final String AUDIOBOOK_SUBSCRIPTION_MEMBERSHIP_STATUS_KEY = "AUDIOBOOK_SUBSCRIPTION_MEMBERSHIP_STATUS_KEY";
    private static final String AUDIOBOOK_SUBSCRIPTION_NEXT_BILLING_DATE_KEY = "AUDIOBOOK_SUBSCRIPTION_NEXT_BILLING_DATE_KEY";
    private static final String AUDIOBOOK_SUBSCRIPTION_NEXT_CREDIT_DATE_KEY = "AUDIOBOOK_SUBSCRIPTION_NEXT_CREDIT_DATE_KEY";
    private static final String AUDIOBOOK_SUBSCRIPTION_CREDIT_BALANCE_KEY = "AUDIOBOOK_SUBSCRIPTION_CREDIT_BALANCE_KEY";
    /**
     * The MS_COUNTRY values are compared case-insensitively with the server geo; the COUNTRY_CODE
     * values are compared exactly with the default Locale's country.
     */
    private static final String MS_COUNTRY_FR = "FR";
    private static final String MS_COUNTRY_CA = "CA";
    private static final String MS_COUNTRY_AU = "AU";
    private static final String MS_COUNTRY_NZ = "NZ";
    private static final String MS_COUNTRY_US = "US";
    private static final String COUNTRY_CODE_AU = "AU";
    private static final String COUNTRY_CODE_NZ = "NZ";

    private final UserService mUserService;
    private boolean isChildUser;
    private boolean isLibraryMigrated;
    /**
     * Epoch milliseconds after which the profile counts as stale; -1 means no profile loaded,
     * which makes hasLoadedProfile false and isProfileCurrent false.
     */
    private long nextUpdateDate = -1;
    private String userAffiliate;
    private String userGeo;
    private String partnerId;
    /**
     * Stored in preferences as the enum's integer tag and turned back into the enum through
     * LoyaltyType.getLoyaltyType.
     */
    private LoyaltyType loyaltyType = LoyaltyType.NONE;
    private int loyaltyCurrentBalance;
    private String loyaltyTagString;
    private String koboLoveVIPProductId;
    private String mNewUserPromotion;
    private final DebugPrefs mDebugPrefs;
    private boolean mHasPurchasedBook;
    private boolean mHasPurchasedAudiobook;
    private boolean mAudiobookSubscriptionTrialAvailable;
    private boolean mAudiobookSubscriptionFeatureEnabled;
    private AudiobookSubscriptionMembershipStatus mAudiobookSubscriptionMembershipStatus;
    private long mAudiobookSubscriptionNextBillingDate;
    private long mAudiobookSubscriptionNextCreditDate;
    private int mAudiobookSubscriptionCreditBalance;
    private boolean mIsOrangeAffiliated;
    private boolean mIsOrangeOfferEligible;
    /**
     * Null until setUser or a network load assigns it, because reading the cache does not restore
     * it. While null, getPrivacyPolicyEnabledForFlag returns true for every flag, and
     * loadProfileForAnonymous may fetch.
     */
    private Set mPrivacyPermissions;
    private final DeviceFactory mDeviceFactory;
    private final LiveContentRepository mContentRepository;

    /**
     * BehaviorSubject replays the latest signal to late subscribers; toSerialized keeps onNext
     * calls from the background load thread and the caller's thread from overlapping.
     */
    private final Subject mProfileUpdates;
    private final Subject mUserLoginUpdate;

    UserProvider(final UserService userService,
        final DebugPrefs debugPrefs,
        final DeviceFactory deviceFactory,
        final LiveContentRepository contentRepository) {
        mUserService = userService;
        mDebugPrefs = debugPrefs;
        mDeviceFactory = deviceFactory;
        mContentRepository = contentRepository;
        // The cache read is asynchronous, so right after construction the getters may still return
        // field defaults. It runs before the subjects are assigned, which works because
        // loadProfileFromCache never touches them.
        loadProfileFromCacheIO();
        mProfileUpdates = BehaviorSubject.create().toSerialized();
        mUserLoginUpdate = BehaviorSubject.create().toSerialized();
    }

    /**
     * Get the current user. Returns the cached user if logged in, otherwise the user stored in preferences.
     * @return The current logged in user, or null if no user is logged in.
     */
    public User getUser() {
        // The cached user is reused when it has logged in successfully and no IP geo override is
        // set. While an override is set, the identity is reread from preferences on every call.
        if (Cache.getUser() != null && Cache.getUser().loggedInSuccessfully() && mDebugPrefs.getIpGeoOverride().isEmpty()) {
            return Cache.getUser();
        }

        SharedPreferences preferences = Application.getContext().getSharedPreferences(Application.SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        // Missing keys give empty strings and anonymous = true.
        String userId = preferences.getString("UserID", "");
        String userKey = preferences.getString("UserKey", "");
        String emailAddress = preferences.getString("EmailAddress", "");
        boolean isAnonymous = preferences.getBoolean("IsAnonymous", true);
        String loginType = preferences.getString("LoginType", "");
        User user = new User(userId, userKey, emailAddress, isAnonymous, loginType);
        // A user read from preferences is cached only when it passes loggedInSuccessfully;
        // otherwise the method logs an error and returns null.
        if (user.loggedInSuccessfully()) {
            Cache.setUser(user);
            return user;
        }
        Log.e(TAG, "User is undefined!");
        return null;
    }

    /**
     * Whether the current user's account is on OneStore, whose store sells magazines: this build
     * signs users in only through OneStore, so every signed-in user is one.
     */
    public boolean isOneStoreUser() {
        return !isAnonymousUser();
    }

    /**
     * Check if current user is anonymous.
     * @return Whether the current user is anonymous; true when there is no user.
     */
    public boolean isAnonymousUser() {
        User user = getUser();
        // getUser returns only users that passed loggedInSuccessfully, so for any non-null user
        // this is simply the anonymous flag.
        return user == null || (user.isAnonymous() && user.loggedInSuccessfully());
    }

    public void logout() {
        // The strings are empty rather than null, so setUser also overwrites the Fallback keys
        // with empty values, resets the profile and starts a profile load.
        User emptyUser = new User("", "", "", true, "");
        setUser(emptyUser);
    }

    @SuppressLint("RestrictedApi")
    public void setUser(final User user) {
        SharedPreferences preferences = Application.getContext().getSharedPreferences(Application.SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("UserID", user.getUserID());
        editor.putString("UserKey", user.getUserKey());
        editor.putString("EmailAddress", user.getEmailAddress());
        editor.putBoolean("IsAnonymous", user.isAnonymous());
        editor.putString("LoginType", user.getUserLoginType());

        // An anonymous user with a non-null id and key is also copied to the Fallback keys, which
        // invalidateUser later clears.
        if (user.isAnonymous() && user.getUserID() != null && user.getUserKey() != null) {
            editor.putString("FallbackUserID", user.getUserID());
            editor.putString("FallbackUserKey", user.getUserKey());
            editor.putString("FallbackEmail", user.getEmailAddress());
            editor.putString("EmailAddress", user.getEmailAddress());

            editor.putBoolean("FallbackIsAnonymous", user.isAnonymous());
        }


        //Reset the values of user profile related data
        isChildUser = false;
        // Setting -1 makes hasLoadedProfile false. The loadProfile(false) call below therefore
        // reaches the network when connected, because -1 is never at or after the current time.
        nextUpdateDate = -1;
        userAffiliate = null;
        userGeo = null;
        partnerId = null;
        loyaltyType = LoyaltyType.NONE;
        loyaltyCurrentBalance = 0;
        loyaltyTagString = null;
        koboLoveVIPProductId = null;
        isLibraryMigrated = false;
        mNewUserPromotion = null;
        mIsOrangeAffiliated = false;
        mIsOrangeOfferEligible = false;
        // An empty set, unlike null, makes getPrivacyPolicyEnabledForFlag return false for every
        // flag until a profile arrives. It also stops loadProfileForAnonymous from fetching.
        mPrivacyPermissions = new ArraySet();
        editor.putBoolean(CHILD_USER_KEY, isChildUser);
        editor.putLong(UPDATE_DATE_KEY, nextUpdateDate);
        editor.putString(USER_AFFILIATE_KEY, userAffiliate);
        editor.putString(USER_GEO_KEY, userGeo);
        editor.putString(USER_PARTNER_KEY, partnerId);
        editor.putInt(LOYALTY_TYPE_KEY, loyaltyType.getTag());
        editor.putInt(LOYALTY_CURRENT_BALANCE_KEY, loyaltyCurrentBalance);
        editor.putString(LOYALTY_TAG_STRING_KEY, loyaltyTagString);
        editor.putString(KOBO_LOVE_VIP_PRODUCT_ID, koboLoveVIPProductId);
        editor.putBoolean(IS_LIBRARY_MIGRATED_KEY, isLibraryMigrated);
        editor.putString(NEW_USER_PROMOTION_KEY, mNewUserPromotion);
        editor.putBoolean(IS_ORANGE_AFFILIATED, mIsOrangeAffiliated);
        editor.putBoolean(IS_ORANGE_OFFER_ELLIGIBLE, mIsOrangeOfferEligible);
        editor.putStringSet(PRIVACY_PERMISSIONS_SET, mPrivacyPermissions);
        // The subscription fields are not reset above, so their current values are written back
        // unchanged.
        saveAudiobookSubscriptionDetails(editor);

        // The cache is updated before apply. apply changes the in-memory preferences at once and
        // writes to disk later, so getUser already sees the new user when the login signal fires.
        Cache.setUser(user);
        editor.apply();
        // The awards are loaded again for the new user: a signed-in user's earned ones from the DB.
        AwardsEngine.instance().reinitialize(false);
        // listenUserLogin subscribers get this signal before the new profile is loaded, so profile
        // getters still hold the reset defaults at that point.
        mUserLoginUpdate.onNext(new Object());
        // The load runs on a background task and returns at once.
        loadProfile(false);
    }

    public void invalidateUser() {
        // putString with null removes the key, so getUser later reads empty-string defaults.
        // IsAnonymous, LoginType and the profile keys are left as they were.
        Cache.setUser(null);

        SharedPreferences preferences = Application.getContext().getSharedPreferences(Application.SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString("UserID", null);
        editor.putString("UserKey", null);
        editor.putString("EmailAddress", null);
        editor.putString("FallbackUserID", null);
        editor.putString("FallbackUserKey", null);
        editor.putString("FallbackEmail", null);
        editor.apply();
    }

    /**
     * Both elements are null when there is no user.
     */
    public Pair<String, String> getUserIdKeyPair() {
        String userId = null;
        String userKey = null;
        User user = getUser();
        if (user != null) {
            userId = user.getUserID();
            userKey = user.getUserKey();
        }
        return new Pair<>(userId, userKey);
    }

    public String getUserIdIfAvailable() {
        User user = getUser();
        return user != null ? user.getUserID() : null;
    }

    public boolean isUserChild() {
        // The debug child flag is consulted while an Application context exists; either it or the
        // profile flag makes the result true.
        return (Application.getContext() != null && mDebugPrefs.isChildUser()) || isChildUser;
    }


    public String getUserAffiliate() {
        return userAffiliate;
    }


    public String getUserGeo() {
        return userGeo;
    }


    /**
     * equalsIgnoreCase returns false for a null geo, so an unloaded profile is never France or
     * Canada.
     */
    public boolean isGeoFrance() {
        return MS_COUNTRY_FR.equalsIgnoreCase(getUserGeo());
    }

    public boolean isGeoCanada() {
        return MS_COUNTRY_CA.equalsIgnoreCase(getUserGeo());
    }

    /**
     * Anonymous users are judged by the device locale. Signed-in users are judged by the server
     * geo, compared case-insensitively against CA, AU, NZ and US, with a null geo giving false.
     */
    public boolean hasCreditAndAudiobooksInGeo() {
        if(isAnonymousUser()){
            Locale locale = Locale.getDefault();
            // Locale.CANADA and Locale.US are en_CA and en_US, so fr_CA gives false because it
            // matches neither and CA is not AU or NZ. en_AU gives true through the country check.
            return locale.equals(Locale.CANADA) || locale.equals(Locale.US) || isDeviceAustralianOrNewZealandEnglish();
        }else {
            return MS_COUNTRY_CA.equalsIgnoreCase(getUserGeo()) || MS_COUNTRY_AU.equalsIgnoreCase(getUserGeo())
                    || MS_COUNTRY_NZ.equalsIgnoreCase(getUserGeo()) || MS_COUNTRY_US.equalsIgnoreCase(getUserGeo());
        }
    }

    public String getUserPartnerId() {
        return partnerId;
    }


    public int getLoyaltyCurrentBalance() {
        return loyaltyCurrentBalance;
    }

    public LoyaltyType getLoyaltyType() {
        return loyaltyType;
    }

    public boolean isKoboLoveVIP() {
        // Depends on the loyalty type from the last profile load, or on NONE after setUser.
        return getLoyaltyType() == LoyaltyType.KOBO_LOVE_VIP;
    }

    public String getLoyaltyTagString() {
        return loyaltyTagString;
    }

    public String getKoboLoveVIPProductId() {
        return koboLoveVIPProductId;
    }

    public String getNewUserPromotion() {
        return mNewUserPromotion;
    }

    public boolean isAudiobookSubscriptionFeatureEnabled() {
        return mAudiobookSubscriptionFeatureEnabled;
    }

    public boolean isAudiobookSubscriptionTrialAvailable() {
        return mAudiobookSubscriptionTrialAvailable;
    }

    public AudiobookSubscriptionMembershipStatus getAudiobookSubscriptionMembershipStatus() {
        return mAudiobookSubscriptionMembershipStatus;
    }

    public long getAudiobookSubscriptionNextBillingDate() {
        return mAudiobookSubscriptionNextBillingDate;
    }

    public long getAudiobookSubscriptionNextCreditDate() {
        return mAudiobookSubscriptionNextCreditDate;
    }

    public int getAudiobookSubscriptionCreditBalance() {
        return mAudiobookSubscriptionCreditBalance;
    }

    public boolean hasPurchasedBook() {
        return mHasPurchasedBook;
    }

    /** The taste profile is offered until it is completed, unless a sign-in link blocked it. */
    public boolean shouldSeeTasteProfile() {
        return !com.mirivio.android.providers.settings.SettingsProvider.BooleanPrefs.SETTINGS_HAS_COMPLETED_TASTE_PROFILE.get()
                && !com.mirivio.android.providers.settings.SettingsProvider.BooleanPrefs.SETTING_BLOCK_TASTE_PROFILE.get();
    }

    public boolean isOrangeAffiliated() {
        // When the debug switch is on, the debug value replaces the profile value completely, even
        // if it is false.
        if (mDebugPrefs.isUserOrangeAffiliatedWithDebugOptions()) {
            return mDebugPrefs.isOrangeAffiliated();
        }
        return mIsOrangeAffiliated;
    }

    public boolean getPrivacyPolicyEnabledForFlag(PrivacyPermissionFlag flag){
        // Returns true while no privacy permissions have been loaded;
        // otherwise whether the loaded set contains the flag's server key.
        if(mPrivacyPermissions != null){
            return mPrivacyPermissions.contains(flag.getServerKey());
        }
        return true;
    }

    public void setHasPurchasedBook(boolean hasPurchasedBook) {
        mHasPurchasedBook = hasPurchasedBook;
        // Persisted at once, but the next network profile load overwrites both the field and the
        // key with the server's value.
        saveSingleBooleanPreference(mHasPurchasedBook, HAS_PURCHASED_BOOK_KEY);
    }

    public boolean hasPurchasedAudiobook() {
        return mHasPurchasedAudiobook;
    }

    public void setHasPurchasedAudiobook(boolean hasPurchasedAudiobook) {
        mHasPurchasedAudiobook = hasPurchasedAudiobook;
        saveSingleBooleanPreference(mHasPurchasedAudiobook, HAS_PURCHASED_AUDIOBOOK_KEY);
    }

    /**
     * apply updates memory immediately and writes to disk asynchronously.
     */
    private void saveSingleBooleanPreference(boolean value, String preferenceConstant) {
        Application.getContext()
            .getSharedPreferences(Application.SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(preferenceConstant, value)
            .apply();
    }

    public Observable<Object> listenToUpdates() {
        return mProfileUpdates;
    }

    public Observable<Object> listenUserLogin() {
        return mUserLoginUpdate;
    }

    /**
     * Without an Application context nothing is read and the fields keep their defaults. Missing
     * keys give defaults, including -1 for nextUpdateDate, which marks the profile as never
     * loaded.
     */
    private void loadProfileFromCache() {
        if(Application.getContext()!=null) {
            SharedPreferences preferences = Application.getContext().getSharedPreferences(Application.SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
            isChildUser = preferences.getBoolean(CHILD_USER_KEY, false);
            mHasPurchasedBook = preferences.getBoolean(HAS_PURCHASED_BOOK_KEY, false);
            mHasPurchasedAudiobook = preferences.getBoolean(HAS_PURCHASED_AUDIOBOOK_KEY, false);
            nextUpdateDate = preferences.getLong(UPDATE_DATE_KEY, -1);
            userAffiliate = preferences.getString(USER_AFFILIATE_KEY, null);
            userGeo = preferences.getString(USER_GEO_KEY, null);
            partnerId = preferences.getString(USER_PARTNER_KEY, null);
            loyaltyType = LoyaltyType.getLoyaltyType(preferences.getInt(LOYALTY_TYPE_KEY, LoyaltyType.NONE.getTag()));
            loyaltyCurrentBalance = preferences.getInt(LOYALTY_CURRENT_BALANCE_KEY, 0);
            loyaltyTagString = preferences.getString(LOYALTY_TAG_STRING_KEY, null);
            koboLoveVIPProductId = preferences.getString(KOBO_LOVE_VIP_PRODUCT_ID, null);
            isLibraryMigrated = preferences.getBoolean(IS_LIBRARY_MIGRATED_KEY, false);
            mNewUserPromotion = preferences.getString(NEW_USER_PROMOTION_KEY, null);
            mIsOrangeAffiliated = preferences.getBoolean(IS_ORANGE_AFFILIATED, false);
            mIsOrangeOfferEligible = preferences.getBoolean(IS_ORANGE_OFFER_ELLIGIBLE, false);
            loadAudiobookSubscriptionDetailsFromCache(preferences);
        }
    }

    private void loadProfileFromCacheIO() {
        // The read runs fire-and-forget on the I/O scheduler with the Disposable discarded; an
        // error is logged through RxHelper and leaves the fields as they were.
        Completable.fromAction(this::loadProfileFromCache)
            .subscribeOn(Schedulers.io())
            .subscribe(
                Functions.EMPTY_ACTION,
                RxHelper.errorAction(TAG, "error while loading profile from cache")
            );
    }

    private void loadAudiobookSubscriptionDetailsFromCache(SharedPreferences preferences) {
        mAudiobookSubscriptionFeatureEnabled = preferences.getBoolean(AUDIOBOOK_SUBSCRIPTION_FEATURE_ENABLED_KEY, false);
        mAudiobookSubscriptionTrialAvailable = preferences.getBoolean(AUDIOBOOK_SUBSCRIPTION_TRIAL_AVAILABLE_KEY, false);
        // The status is stored by enum name. A missing key, an empty string (written when the
        // status was null) or an unknown name makes Enums.getIfPresent absent, so "" becomes
        // Inactive.
        String statusString = preferences.getString(AUDIOBOOK_SUBSCRIPTION_MEMBERSHIP_STATUS_KEY, "");
        statusString = statusString != null ? statusString : "";
        mAudiobookSubscriptionMembershipStatus = Enums.getIfPresent(AudiobookSubscriptionMembershipStatus.class, statusString)
            .or(AudiobookSubscriptionMembershipStatus.Inactive);
        mAudiobookSubscriptionNextBillingDate = preferences.getLong(AUDIOBOOK_SUBSCRIPTION_NEXT_BILLING_DATE_KEY, 0L);
        mAudiobookSubscriptionNextCreditDate = preferences.getLong(AUDIOBOOK_SUBSCRIPTION_NEXT_CREDIT_DATE_KEY, 0L);
        mAudiobookSubscriptionCreditBalance = preferences.getInt(AUDIOBOOK_SUBSCRIPTION_CREDIT_BALANCE_KEY, 0);
    }

    /**
     * Adds to the caller's editor without applying it; the caller's apply commits these keys with
     * the rest. A null status is stored as "".
     */
    private void saveAudiobookSubscriptionDetails(SharedPreferences.Editor editor) {
        editor.putBoolean(AUDIOBOOK_SUBSCRIPTION_TRIAL_AVAILABLE_KEY, mAudiobookSubscriptionTrialAvailable);
        editor.putBoolean(AUDIOBOOK_SUBSCRIPTION_FEATURE_ENABLED_KEY, mAudiobookSubscriptionFeatureEnabled);
        editor.putString(AUDIOBOOK_SUBSCRIPTION_MEMBERSHIP_STATUS_KEY,
            mAudiobookSubscriptionMembershipStatus != null ? mAudiobookSubscriptionMembershipStatus.name() : "");
        editor.putLong(AUDIOBOOK_SUBSCRIPTION_NEXT_BILLING_DATE_KEY, mAudiobookSubscriptionNextBillingDate);
        editor.putLong(AUDIOBOOK_SUBSCRIPTION_NEXT_CREDIT_DATE_KEY, mAudiobookSubscriptionNextCreditDate);
        editor.putInt(AUDIOBOOK_SUBSCRIPTION_CREDIT_BALANCE_KEY, mAudiobookSubscriptionCreditBalance);
    }

    /**
     * Returns true when a network fetch should run. A loaded, current and unforced profile gets a
     * cache reread instead, and false is returned.
     */
    private boolean loadProfileHelper(final boolean forceUpdate) {
        if(hasLoadedProfile() && isProfileCurrent() && !forceUpdate){
            loadProfileFromCacheIO();
            return false;
        }
        // This line is reached only when the profile is unloaded, stale or forced, and -1 is
        // always stale. So in practice the result is connectivity, and an offline stale request
        // returns false without a cache reread.
        return (!isProfileCurrent() || forceUpdate) && mContentRepository.isConnected();
    }

    /**
     * Forces a blocking fetch on the caller's thread when connected, when the configuration has a
     * privacy URL, while permissions are still null and the user is anonymous. After one
     * successful load sets the permissions, it stops fetching.
     */
    public void loadProfileForAnonymous(final ConfigurationUpdateEvent updateEvent) {
        if(mContentRepository.isConnected() && updateEvent.hasPrivacyUrlInConfiguration()
            && mPrivacyPermissions == null && isAnonymousUser()){
            loadProfileSynchronously(true);
        }
    }

    /**
     * The fetch runs on a StatelessAsyncTask, so callers return before the fields change and
     * should use listenToUpdates or LOADED_PROFILE to learn of the result.
     */
    public void loadProfile(final boolean forceUpdate) {
        if (loadProfileHelper(forceUpdate)) {
            new StatelessAsyncTask() {

                @Override
                protected void doTask() {
                    loadUserProfileFromNetwork();
                }
            }.submit();
        }
    }

    /**
     * Runs the blocking network calls on the calling thread, so it must not be called from the
     * Android main thread.
     */
    public void loadProfileSynchronously(final boolean forceUpdate) {
        if (loadProfileHelper(forceUpdate)) {
            loadUserProfileFromNetwork();
        }
    }

    @SuppressLint("RestrictedApi")
    private void loadUserProfileFromNetwork() {
        try {
            // A failed call or empty body leaves every field and preference unchanged, with no
            // broadcast or update signal.
            Profile profile = getUserProfile();
            if (profile == null) {
                Log.e(TAG, "Exception while getting user profile, profile is null");
                return;
            }

            SharedPreferences preferences = Application.getContext().getSharedPreferences(Application.SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // These snapshots are taken before any field is overwritten so the broadcast extra can
            // compare old and new values.
            LoyaltyType oldLoyaltyType = loyaltyType;
            AudiobookSubscriptionMembershipStatus prevMembershipStatus = mAudiobookSubscriptionMembershipStatus;
            int prevAudiobookSubscriptionCreditBalance = mAudiobookSubscriptionCreditBalance;
            long prevAudiobookSubscriptionNextBillingDate = mAudiobookSubscriptionNextBillingDate;
            long prevAudiobookSubscriptionNextCreditDate = mAudiobookSubscriptionNextCreditDate;
            boolean prevTrialAvailable = mAudiobookSubscriptionTrialAvailable;
            boolean prevSubscriptionFeatureEnabled = mAudiobookSubscriptionFeatureEnabled;
            isChildUser = profile.isUserChild();
            userAffiliate = profile.getAffiliate();
            userGeo = profile.getGeo();
            partnerId = profile.getPartnerId();
            // For example, with a sync interval of 3,600,000 ms the profile stays current for one
            // hour, and loadProfile(false) skips the network until then.
            nextUpdateDate = System.currentTimeMillis() + mDebugPrefs.getUserProfileSyncInterval();
            loyaltyCurrentBalance = profile.getLoyaltyCurrentBalance();
            loyaltyTagString = profile.getLoyaltyTagString();
            loyaltyType = profile.getLoyaltyType();
            isLibraryMigrated = profile.isLibraryMigrated();

            mNewUserPromotion = profile.getNewUserPromotion();
            mHasPurchasedAudiobook = profile.hasPurchasedAudiobook();
            mHasPurchasedBook = profile.hasPurchasedBook();
            mIsOrangeAffiliated = profile.isOrangeAffiliated();
            mIsOrangeOfferEligible = profile.isOrangeOfferElligible();
            mPrivacyPermissions = profile.getPrivacyPermissions();
            final AudiobookSubscriptionDetails subscriptionDetails = profile.getAudiobookSubscriptionDetails();
            // When details are absent, only the feature flag turns false. The other subscription
            // fields keep their old values and are saved unchanged.
            if (subscriptionDetails != null) {
                mAudiobookSubscriptionFeatureEnabled = true;
                mAudiobookSubscriptionTrialAvailable = subscriptionDetails.mFreeTrialAvailable;
                mAudiobookSubscriptionMembershipStatus = subscriptionDetails.mMembershipStatus;
                mAudiobookSubscriptionNextBillingDate = subscriptionDetails.mNextBillingDate;
                mAudiobookSubscriptionNextCreditDate = subscriptionDetails.mNextCreditDate;
                mAudiobookSubscriptionCreditBalance = subscriptionDetails.mCreditBalance;
            } else {
                mAudiobookSubscriptionFeatureEnabled = false;
            }
            editor.putBoolean(HAS_PURCHASED_BOOK_KEY, mHasPurchasedBook);
            editor.putBoolean(HAS_PURCHASED_AUDIOBOOK_KEY, mHasPurchasedAudiobook);
            editor.putBoolean(CHILD_USER_KEY, isChildUser);
            editor.putBoolean(IS_ORANGE_AFFILIATED, mIsOrangeAffiliated);
            editor.putBoolean(IS_ORANGE_OFFER_ELLIGIBLE, mIsOrangeOfferEligible);
            editor.putLong(UPDATE_DATE_KEY, nextUpdateDate);
            editor.putString(USER_AFFILIATE_KEY, userAffiliate);
            editor.putString(USER_GEO_KEY, userGeo);
            editor.putString(USER_PARTNER_KEY, partnerId);
            editor.putInt(LOYALTY_TYPE_KEY, loyaltyType.getTag());
            editor.putInt(LOYALTY_CURRENT_BALANCE_KEY, loyaltyCurrentBalance);
            editor.putString(LOYALTY_TAG_STRING_KEY, loyaltyTagString);
            editor.putBoolean(IS_LIBRARY_MIGRATED_KEY, isLibraryMigrated);
            editor.putString(NEW_USER_PROMOTION_KEY, mNewUserPromotion);
            editor.putStringSet(PRIVACY_PERMISSIONS_SET, mPrivacyPermissions);
            saveAudiobookSubscriptionDetails(editor);
            // Benefits are fetched when the device allows it and the loyalty tag is numerically
            // below KOBO_LOVE_VIP's tag. At that tag or above, koboLoveVIPProductId keeps its
            // previous value and key.
            if(mDeviceFactory.allowKoboLove() && loyaltyType.getTag() < LoyaltyType.KOBO_LOVE_VIP.getTag()) {
                try {
                    LoyaltyBenefitsResponse loyaltyBenefitsResponse = getLoyaltyBenefitsResponse();
                    // A null response keeps the previous product id in both the field and the
                    // preferences.
                    if (loyaltyBenefitsResponse != null) {

                        LoyaltyBenefitsItem koboLoveBasicBenefits = loyaltyBenefitsResponse.getLoyaltyBenefits().getKoboLoveBasicBenefitsItem();
                        // The id is taken when the basic item's upgrade level equals the VIP tag
                        // string, and is cleared otherwise. Any exception in this chain, such as a
                        // null VIP item, is caught by the inner catch, so the profile is still
                        // saved.
                        if (koboLoveBasicBenefits != null && LoyaltyType.KOBO_LOVE_VIP.getTagString().equals(koboLoveBasicBenefits.getUpgradeLevel())) {
                            koboLoveVIPProductId = loyaltyBenefitsResponse.getLoyaltyBenefits().getKoboLoveVIPBenefitsItem().getLoveProduct().getId();
                        } else {
                            koboLoveVIPProductId = null;
                        }
                        editor.putString(KOBO_LOVE_VIP_PRODUCT_ID, koboLoveVIPProductId);
                    }
                }catch (Exception e){
                    Log.e(TAG, "Exception in fetching the user loyalty benefits", e);
                }
            }
            // One apply commits all profile keys together, after the optional loyalty fetch.
            editor.apply();
            Intent intent = new Intent(LOADED_PROFILE);
            // For example, a credit balance going from 2 to 1 with everything else the same makes
            // the extra true. Identical values in all seven give false.
            intent.putExtra(MEMBERSHIP_STATUS_CHANGED_INTENT_PARAM,
                !(oldLoyaltyType == loyaltyType &&
                    prevMembershipStatus == mAudiobookSubscriptionMembershipStatus &&
                    prevAudiobookSubscriptionCreditBalance == mAudiobookSubscriptionCreditBalance &&
                    prevTrialAvailable == mAudiobookSubscriptionTrialAvailable &&
                    prevSubscriptionFeatureEnabled == mAudiobookSubscriptionFeatureEnabled &&
                    prevAudiobookSubscriptionNextBillingDate == mAudiobookSubscriptionNextBillingDate  &&
                    prevAudiobookSubscriptionNextCreditDate == mAudiobookSubscriptionNextCreditDate
            ));
            intent.setPackage(Application.getContext().getPackageName());
            Application.getContext().sendBroadcast(intent);
            // The listener signal follows the broadcast. After loadProfile it is emitted on the
            // background task's thread.
            mProfileUpdates.onNext(new Object());
        }catch (Exception e){
            // An exception partway through leaves the fields already assigned in memory, but the
            // editor is never applied and no broadcast or signal is sent.
            Log.e(TAG, "Exception in onestore api initialization", e);
        }
    }

    private Profile getUserProfile() {
        try {
            // execute is synchronous. For a non-2xx response Retrofit's body() is null, which the
            // caller treats as a failed load.
            Response<Profile> userProfileResponse = mUserService.getUserProfile().execute();
            return userProfileResponse.body();
        }catch (Exception e){
            Log.e(TAG, "Exception while getting user profile", e);
            return null;
        }
    }

    private LoyaltyBenefitsResponse getLoyaltyBenefitsResponse() {
        try {
            // Same pattern as getUserProfile: a network error or unsuccessful response yields
            // null.
            Response<LoyaltyBenefitsResponse> loyaltyBenefitsResponse = mUserService.getLoyaltyBenefits().execute();
            return loyaltyBenefitsResponse.body();
        }catch (Exception e){
            Log.e(TAG, "Exception while getting loyalty benefits response", e);
            return null;
        }
    }

    private boolean isProfileCurrent() {
        // Current while nextUpdateDate is not earlier than now; -1 is always stale.
        return nextUpdateDate >= System.currentTimeMillis();
    }

    public boolean hasLoadedProfile() {
        return nextUpdateDate != -1;
    }

    /**
     * A future timestamp stops unforced loads from reaching the network until then; zero or any
     * past time makes the next unforced load fetch.
     */
    public void setNextUpdateDate(long nextUpdateTimestamp) {
        this.nextUpdateDate = nextUpdateTimestamp;
        SharedPreferences preferences = Application.getContext().getSharedPreferences(Application.SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        preferences.edit().putLong(UPDATE_DATE_KEY, nextUpdateDate).apply();
    }

    public void resetNextUpdateDate(){
        // Marks the profile as never loaded, so the next loadProfile fetches whenever connected,
        // whatever its force flag.
        this.nextUpdateDate = -1;
        SharedPreferences preferences = Application.getContext().getSharedPreferences(Application.SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        preferences.edit().putLong(UPDATE_DATE_KEY, nextUpdateDate).apply();
    }

    public boolean hasPurchasedContent() {
        // True when either purchase flag is set, from the last profile load or the setters.
        return mHasPurchasedBook || mHasPurchasedAudiobook;
    }


    private boolean isDeviceAustralianOrNewZealandEnglish() {
        // Only the default locale's country is checked, so any language with country AU or NZ
        // counts.
        String country = Locale.getDefault().getCountry();
        return COUNTRY_CODE_AU.equals(country) || COUNTRY_CODE_NZ.equals(country);
    }


    public String getDeviceLanguageCode() {
        // For example, the en_US locale gives "EN_US"; script or variant parts, when present, are
        // included as well.
        return Locale.getDefault().toString().toUpperCase();
    }


    public String getUserLoginType() {
        // Null when getUser finds no logged-in user.
        User user = getUser();
        return user != null ? user.getUserLoginType() : null;
    }
}
