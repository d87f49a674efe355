/*
 * Coordinates login, logout and user switching, and tracks app foreground sessions from activity
 * resume and pause calls. Login and switch record the previous user id, set the user in
 * UserProvider, update the system account and run the shared login actions, which end by
 * broadcasting the login intent and emitting LOGIN. Logout and switch run the shared logout
 * actions, which clear cached user data, storage, downloads and preferences. The resume and pause
 * timestamps are shared state. A resume at least five seconds after the last pause starts a new
 * app session, and a pause with no resume within five seconds stops it.
 */
package com.mirivio.android.util;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.LoginType;
import com.mirivio.android.analytics.constants.enums.SignOutOrigin;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.audio.service.AudioPlayerServiceFinisher;
import com.mirivio.android.authenticator.AccountHelper;
import com.mirivio.android.content.ContentFilter;
import com.mirivio.android.content.User;
import com.mirivio.android.deleteAccount.data.AccountDeletionRepository;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.notifications.DownloadNotificationPresenter;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.engage.continuation.EngageContinuationCluster;
import com.mirivio.android.engage.recommendations.EngageRecommendationCluster;
import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationsManager;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationHandler;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.content.InternalStorageResetter;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.rakuten.delegates.IRakutenSessionDelegate;
import com.mirivio.android.social.facebook.FacebookHelper;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.widget.WidgetHelper;

import io.reactivex.Completable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class SessionManager {
	/**
	 * Filters matching the package-scoped broadcasts sent by the shared login and logout actions,
	 * for receivers to register with.
	 */
	public static IntentFilter LOGIN_ACTION_FILTER = new IntentFilter("com.mirivio.android.ACTION_READER_LOGIN");
	public static IntentFilter LOGOUT_ACTION_FILTER = new IntentFilter("com.mirivio.android.ACTION_READER_LOGOUT");

	private static SessionManager instance;

    /**
     * Set from outside. needsToLogoutAtStartup reports it only while the current user is not
     * anonymous.
     */
    private boolean needsLogout;

    /**
     * Wall-clock millisecond timestamps of the latest resume and pause. Both start at 0, so the
     * first resume is far more than five seconds after the recorded pause and starts a session.
     */
    private long activityResumeTime = 0;
    private long activityPauseTime = 0;
    private long sessionStartTime = 0;

    /**
     * Created on first use in getEventHandler, so it binds to the looper of the thread that first
     * calls trackActivityPause.
     */
    private Handler eventHandler;

	@Inject SaxLiveContentProvider mContentProvider;
    @Inject ReadingSessionManager mReadingSessionManager;
    @Inject AuthenticationHandler mAuthenticationHandler;
    @Inject SubscriptionProvider mSubscriptionProvider;
    @Inject TagsProvider mTagsProvider;
    @Inject UserProvider mUserProvider;
    @Inject Analytics mAnalytics;
    @Inject NewDownloadManager mNewDownloadManager;
    @Inject DownloadStatusPublisher mDownloadStatusPublisher;
    @Inject CurrentReadHelper mCurrentReadHelper;
    @Inject SettingsHelper mSettingsHelper;
    @Inject LibrarySyncManager mLibrarySyncManager;
    @Inject ConfigurationUpdater mConfigurationUpdater;
    @Inject AudioPlayerServiceFinisher mAudioServiceFinisher;
    @Inject DownloadNotificationPresenter mDownloadNotificationPresenter;
    @Inject WidgetHelper mWidgetHelper;
    @Inject EntitlementsProvider mEntitlementsProvider;
    @Inject ActivitiesManager mActivitiesManager;
    @Inject IRakutenSessionDelegate mRakutenSessionDelegate;
    @Inject PriceProvider mPriceProvider;
    @Inject InternalStorageResetter mInternalStorageResetter;
    @Inject AppEventsEmitter mAppEventsEmitter;
    @Inject AnnotationsManager mAnnotationsManager;
    @Inject GA4Analytics ga4Analytics;
    @Inject EngageRecommendationCluster engageRecommendationCluster;
    @Inject EngageContinuationCluster engageContinuationCluster;
    @Inject AccountDeletionRepository accountDeletionRepository;

	public static SessionManager getInstance() {
		if (instance == null) {
			instance = new SessionManager();
		}
		return instance;
	}
	
	SessionManager() {
		// Fills all @Inject fields, so the app component must exist before the first getInstance
		// call.
		Application.getAppComponent().inject(this);
	}

	public void login(User user, LoginType loginType) {
		login(user, true, loginType);
	}

    /**
     * Device auth is cleared before the user changes. previousUserWasDifferent must run before
     * setUser because it reads and then overwrites the stored previous-user id. Unlike switchUser,
     * login neither runs the shared logout actions nor cancels a running library sync.
     */
    public void login(User user, boolean syncLibrary, LoginType loginType) {
        mAuthenticationHandler.clearDeviceAuth();
        boolean previousUserWasDifferent = previousUserWasDifferent(user);
        mUserProvider.setUser(user);
        addAccount(user);
        doCommonLoginActions(previousUserWasDifferent, syncLibrary, loginType);
    }

	protected void addAccount(User user) {
		AccountHelper.addAccount(user);
	}

    public void logout(SignOutOrigin signOutOrigin) {
		// The user is read before UserProvider.logout, so the matching system account can still be
		// removed afterward.
		User user = mUserProvider.getUser();
		cancelCurrentLibraryTasks();
		mUserProvider.logout();
		removeAccount(user);
		doCommonLogoutActions();
        // A null origin logs out without sending any sign-out analytics.
        if (signOutOrigin != null) {
            mAnalytics.trackSignedOut(signOutOrigin);
            ga4Analytics.trackSignedOut();
        }
    }

    protected void removeAccount(User user) {
        AccountHelper.removeAccount(user);
    }
    
    public void switchUser(User userInfo) {
    	switchUser(userInfo, true);
    }
    
    public void switchUser(User userInfo, boolean syncLibrary) {
    	switchUser(userInfo, syncLibrary, true);
    }
    
    /**
     * Cancels any running library sync and captures the old user for the account swap, then
     * optionally wipes the old user's data before installing the new one. With switchGRAccounts
     * false, the logout cleanup is skipped and only the user and accounts change. The login
     * actions then run with the default login type.
     */
    public void switchUser(User userInfo, boolean syncLibrary, boolean switchGRAccounts) {
        cancelCurrentLibraryTasks();
        User previousUser = mUserProvider.getUser();
        boolean previousUserWasDifferent = previousUserWasDifferent(userInfo);
        if(switchGRAccounts) 
        	doCommonLogoutActions();
        mUserProvider.setUser(userInfo);
        switchAccounts(userInfo, previousUser);
        doCommonLoginActions(previousUserWasDifferent, syncLibrary);
    }

    protected void switchAccounts(User newUser, User previousUser) {
        AccountHelper.addAccount(newUser);
        // The previous account is removed only when its account key differs, so switching between
        // users that share a key keeps the single account.
        if (!AccountHelper.doUsersHaveSameAccountKey(newUser, previousUser))
            AccountHelper.removeAccount(previousUser);
	}

	private void cancelCurrentLibraryTasks() {
		mLibrarySyncManager.cancelCurrentSyncTask();
	}
	
	/**
	 * Has a side effect: it stores the new user's id as the previous id, so a second call with the
	 * same user returns false. It returns true when no id was stored or the ids differ. Example: a
	 * stored 42 and a new 42 give false, while an empty stored id gives true.
	 */
	private boolean previousUserWasDifferent(User userInfo) {
        String previousUserId = SettingsProvider.StringPrefs.SETTINGS_PREVIOUS_USER_ID.get();
        SettingsProvider.StringPrefs.SETTINGS_PREVIOUS_USER_ID.put(userInfo.getUserID());

        return TextUtils.isEmpty(previousUserId) || !userInfo.getUserID().equals(previousUserId);
	}

    private void doCommonLogoutActions() {
        mAudioServiceFinisher.stopIfPlaying();
        mConfigurationUpdater.clearConfiguration();
        FacebookHelper.logout(null, false, false);
        mTagsProvider.clear();
        mSubscriptionProvider.clear();
        mEntitlementsProvider.clear();

        // Storage clearing runs on the io scheduler without holding up the rest of logout, and
        // failures are only reported through the error action.
        Completable.fromAction(() -> mContentProvider.clearRepositoryAndSDCard(ContentFilter.ALL))
                .subscribeOn(Schedulers.io())
                .subscribe(Functions.EMPTY_ACTION, RxHelper.errorAction(getClass().getSimpleName(),
                        "Error clearing storage"));

        removeCookies();
        mCurrentReadHelper.resetCurrentRead();
        mWidgetHelper.updateWidgets(true);
        Application.getAppComponent().socialRequestHelper().clearAuthToken();
        mAuthenticationHandler.clearDeviceAuth();
        mDownloadNotificationPresenter.clearNotifications();
        mNewDownloadManager.clearAll();
        mDownloadStatusPublisher.clearAll();
        mRakutenSessionDelegate.onLogout();

        Intent intent = new Intent("com.mirivio.android.ACTION_READER_LOGOUT");
        // Restricts delivery to receivers in this app's own package.
        intent.setPackage(Application.getContext().getPackageName());
        Application.getContext().sendBroadcast(intent);
        mActivitiesManager.broadcastScreenRefreshFromRemote();
        mSettingsHelper.resetUserPreferences(SettingsProvider.PreferenceResetType.ALL, false);
        mPriceProvider.resetAllPrices();
        // Blocks the calling thread until storage has been reset to internal storage.
        mInternalStorageResetter.resetToInternalStorage().blockingAwait();
        mAppEventsEmitter.dispatchEvent(AppEvent.LOGOUT);
        mAnnotationsManager.clearPreferences();
        engageRecommendationCluster.deleteCluster();
        engageContinuationCluster.deleteCluster();
        accountDeletionRepository.clearDeleteAccountData();
    }

    public static void removeCookies(){
        CookieManager.getInstance().removeAllCookie(); // Clear webview cookies
        // Flushes the cookie removal to persistent storage.
        CookieSyncManager.getInstance().sync();
    }

    private void doCommonLoginActions(boolean previousUserWasDifferent, boolean syncLibrary) {
        doCommonLoginActions(previousUserWasDifferent, syncLibrary, LoginType.getDefault());
    }

	private void doCommonLoginActions(boolean previousUserWasDifferent, boolean syncLibrary, LoginType loginType) {
		mAudioServiceFinisher.stopIfPlaying();
        mConfigurationUpdater.clearConfiguration();
		// A library sync is requested only when syncLibrary is true.
		if (syncLibrary) {
			mLibrarySyncManager.doLibrarySyncIfPossible();
		}
        Application.getAppComponent().socialRequestHelper().clearAuthToken();
        mActivitiesManager.broadcastScreenRefreshFromRemote();
		mWidgetHelper.updateWidgets(true);
        mRakutenSessionDelegate.onLogin();

        Intent intent = new Intent("com.mirivio.android.ACTION_READER_LOGIN");
        intent.setPackage(Application.getContext().getPackageName());
        Application.getContext().sendBroadcast(intent);
        mAppEventsEmitter.dispatchEvent(AppEvent.LOGIN);
    }

    /**
     * True only when a logout was requested and the current user is not anonymous.
     */
    public boolean needsToLogoutAtStartup() {
        return needsLogout && !mUserProvider.isAnonymousUser();
    }

    public void setNeedsLogoutAtStartup(boolean needsLogout) {
        this.needsLogout = needsLogout;
    }

    public void trackActivityResume(Activity activity) {
        long currentTime = System.currentTimeMillis();
        this.activityResumeTime = currentTime;
        // A resume within five seconds of the last pause counts as the same app session. Example:
        // a pause at 10000 and a resume at 13000 give a gap of 3000, so no new session starts,
        // while a resume at 16000 gives 6000 and starts one.
        if ((currentTime - this.activityPauseTime) >= 5000) {
            startAppSession(activity);
        }
    }

    /**
     * Increments the launch count since rating on every new session. If a reading session is in
     * progress, it is restarted only when the resumed activity belongs to it and is cleared
     * otherwise.
     */
    void startAppSession(Activity activity) {
        long sessionStart = System.currentTimeMillis();
        this.sessionStartTime = sessionStart;
        SettingsProvider.IntPrefs intPrefs = SettingsProvider.IntPrefs.SETTINGS_APP_LAUNCH_COUNT_SINCE_RATING;
        intPrefs.put(Integer.valueOf(intPrefs.get().intValue() + 1));
        if (this.mReadingSessionManager.isInReadingSession()) {
            if (mReadingSessionManager.isReadingSessionActivity(activity)) {
                ReadingSessionManager.ReadingSession rs = mReadingSessionManager.getCurrentReadingSession();
                // With a positive gap, the restart start is shifted so the time read before the
                // pause is kept. Example: a previous page turn at 1000 and a pause at 4000 mean
                // 3000 was read, so the start becomes DateUtil.getStandardDate() minus 3000. A gap
                // of 0 or less keeps the previous page turn time.
                long gap = this.activityResumeTime - this.activityPauseTime;
                long start = rs.getPreviousPageTurnTime();
                if (gap > 0) {
                    start = (DateUtil.getStandardDate() - (this.activityPauseTime - rs.getPreviousPageTurnTime()));
                }
                mReadingSessionManager.restartReadingSession(start);
                return;
            }
            mReadingSessionManager.clearReadingSession();
        }
    }

    /**
     * The value passed in is the pause timestamp. Any reading session in progress is paused.
     */
    private void stopAppSession(long sessionStartTime) {
        this.sessionStartTime = sessionStartTime;
        if (this.mReadingSessionManager.isInReadingSession()) {
            mReadingSessionManager.pauseReadingSession();
        }
    }

    private Handler getEventHandler() {
        if (this.eventHandler == null) {
            this.eventHandler = new Handler();
        }
        return this.eventHandler;
    }

    public void trackActivityPause() {
        long pauseTime = System.currentTimeMillis();
        this.activityPauseTime = pauseTime;
        // Checks again five seconds later and stops the app session only if no resume has happened
        // since this pause. Each pause posts its own check with its own pauseTime, so a resume
        // between a pause and its check leaves the session running.
        getEventHandler().postDelayed(() -> {
            if (pauseTime > activityResumeTime) {
                stopAppSession(pauseTime);
            }
        }, 5000);
    }

}
