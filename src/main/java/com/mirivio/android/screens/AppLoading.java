/*
 * Runs the app's launch screen: it shows an affiliate splash, does the startup checks and
 * migrations, and then routes the launch intent to its destination screen. Startup passes through
 * startMainApp, an optional storage-migration dialog, initStartMainApp and
 * startAppUserAndConfigSetupTask. That task's single result is held back until the remote config
 * also emits, then goes through handleAppLoadingResult and checkFinish to finishStartingMainApp.
 * That method either shows an error or permission dialog or calls dismiss, which goes on to
 * handleSpecialLaunch to pick the next screen. Static flags record whether startup work is done
 * and whether the next screen was launched, so a recreated instance can skip or finish early. The
 * activity also fetches the install referrer once and marks it complete after a successful read.
 */
package com.mirivio.android.screens;

import static com.mirivio.android.providers.settings.SettingsProvider.BooleanPrefs.SETTINGS_CAN_SHOW_OFFER;
import static com.mirivio.android.providers.settings.SettingsProvider.BooleanPrefs.SETTINGS_DID_USE_NATIVE_LEGACY_READER;
import static com.mirivio.android.providers.settings.SettingsProvider.BooleanPrefs.SETTINGS_FIRST_TIME_USE;
import static com.mirivio.android.providers.settings.SettingsProvider.BooleanPrefs.SETTINGS_FRESH_INSTALLATION;
import static com.mirivio.android.providers.settings.SettingsProvider.BooleanPrefs.SETTINGS_HAS_RECENT_PURCHASE_CAROUSEL_CLICKED;
import static com.mirivio.android.providers.settings.SettingsProvider.BooleanPrefs.SETTINGS_HAS_SHOWN_PURCHASED_FILTER_FTE;
import static com.mirivio.android.providers.settings.SettingsProvider.BooleanPrefs.SETTINGS_HAS_SHOWN_WISHLIST_ITEM_DETAIL_FTE;
import static com.mirivio.android.providers.settings.SettingsProvider.BooleanPrefs.SETTINGS_IS_INSTALL_RFERRER_COMPLETE;
import static com.mirivio.android.providers.settings.SettingsProvider.BooleanPrefs.SETTINGS_NEEDS_FTE_FOR_BUBBLE_DETECTION;
import static com.mirivio.android.providers.settings.SettingsProvider.BooleanPrefs.SETTINGS_SHOULD_SHOW_COVER_VIEW_FTE_FIRST_INSTALL_TEXT;
import static com.mirivio.android.providers.settings.SettingsProvider.BooleanPrefs.SETTINGS_SHOW_AUDIOBOOKS_FTE;
import static com.mirivio.android.providers.settings.SettingsProvider.BooleanPrefs.SETTINGS_SHOW_WHATS_NEW_DIALOG;
import static com.mirivio.android.providers.settings.SettingsProvider.IntPrefs.SETTINGS_APP_LAUNCH_COUNT_SINCE_RATING;
import static com.mirivio.android.providers.settings.SettingsProvider.IntPrefs.SETTINGS_RATING_STATUS;
import static com.mirivio.android.providers.settings.SettingsProvider.LongPrefs.SETTINGS_LIBRARY_SYNC_TIMEOUT;
import static com.mirivio.android.providers.settings.SettingsProvider.LongPrefs.SETTINGS_NON_LIBRARY_ITEMS_LAST_PURGED;
import static com.mirivio.android.providers.settings.SettingsProvider.StringPrefs.SETTINGS_DARK_MODE;
import static com.mirivio.android.providers.settings.SettingsProvider.StringPrefs.SETTINGS_LAST_VERSION;
import static com.mirivio.android.providers.settings.SettingsProvider.StringPrefs.SETTINGS_LIBRARY_SYNC_CONTINUATION_TOKEN;
import static com.mirivio.android.providers.settings.SettingsProvider.StringPrefs.SETTINGS_LIBRARY_VIEW_TYPE;
import static com.mirivio.android.providers.settings.SettingsProvider.StringPrefs.SETTINGS_PREVIOUS_USER_ID;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.TaskStackBuilder;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.analytics.constants.enums.SignOutOrigin;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.audio.fte.AudiobookFteActivity;
import com.mirivio.android.audio.token.TokenSubscription;
import com.mirivio.android.authenticator.AuthenticatorActivity;
import com.mirivio.android.automotive.AutoConnectionDetector;
import com.mirivio.android.content.Audiobook;
import com.mirivio.android.content.ChapterState;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.User;
import com.mirivio.android.content.VersionNumber;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.fcm.FcmActionsHandler;
import com.mirivio.android.fcm.FirebaseTokenRegistry;
import com.mirivio.android.fontdownload.FontDownloadInfo;
import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.books.ContentOpener;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.nativestore.NativeStoreTabActivity;
import com.mirivio.android.oauth.usecase.DoOAuthUserMigrationUseCase;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationsManager;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationHandler;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdateEvent;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.api.onestore.deals.DealsConfigManagerActions;
import com.mirivio.android.providers.api.onestore.enums.ProductType;
import com.mirivio.android.providers.dbmigration.dataMigration.MigrateIsDownloadedFlagUseCase;
import com.mirivio.android.providers.dbmigration.dataMigration.MigrateROOMIsDownloaded;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.rakuten.delegates.IRakutenNavigationDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenSessionDelegate;
import com.mirivio.android.receivers.ReceiveInstallReferrer;
import com.mirivio.android.remoteConfig.RemoteConfigProvider;
import com.mirivio.android.scheduledActions.ScheduleJobs;
import com.mirivio.android.screens.nav.MainNavType;
import com.mirivio.android.rssfeeds.ui.RSSFeedItemActivity;
import com.mirivio.android.rssfeeds.ui.RSSFeedsActivity;
import com.mirivio.android.tasteprofile2014.TasteProfileQuestionsActivity;
import com.mirivio.android.social.CommentsActivity;
import com.mirivio.android.storage.ContentMover;
import com.mirivio.android.storage.ContentStorageMigrationDbUpdater;
import com.mirivio.android.storage.LegacyFileStructureMigration;
import com.mirivio.android.storage.SdCardChecker;
import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.storage.StorageMigrationHandler;
import com.mirivio.android.storage.StoragePrefs;
import com.mirivio.android.storage.filetransfer.notification.FileTransferNotificationView;
import com.mirivio.android.sync.SyncService;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.AppLoadingOfflineIssueLogger;
import com.mirivio.android.util.AppLoadingResult;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.FileUtil;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.PermissionsHelper;
import com.mirivio.android.util.SessionManager;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandlerFactory;
import com.mirivio.android.views.coverview.CoverViewAnalytics;
import com.mirivio.android.views.coverview.LibraryViewType;
import com.mirivio.android.web.WebstoreDefaultSlideout;
import com.mirivio.android.web.WebstoreWishlistSlideout;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Activity that also receives the install referrer client's connection callbacks, because onCreate
 * passes itself to startConnection.
 */
public class AppLoading extends KoboActivity implements InstallReferrerStateListener {

    private static final String LOG_TAG = ">>>" + AppLoading.class.getSimpleName();
    public static final String LAUNCH_READ = "com.mirivio.android.LaunchRead";
    public static final String LAUNCH_LIBRARY_ACTION = "com.mirivio.android.LaunchLibrary";
    public static final String LAUNCH_WEBSTORE_ACTION = "com.mirivio.android.LaunchWebStore";
    public static final String LAUNCH_RECOMMENDATIONS_ACTION = "com.mirivio.android.LaunchRecommendationsView";
    public static final String LAUNCH_MERCH_LIST_ACTION = "com.mirivio.android.LaunchMerchList";
    public static final String LAUNCH_COMMENTS_ACTION = "com.mirivio.android.LaunchCommentsAction";
    public static final String LAUNCH_KOBO_NEWS_ACTION = "com.mirivio.android.LaunchKoboNews";
    public static final String LAUNCH_KOBO_NEWS_ITEM_ACTION = "com.mirivio.android.LaunchKoboNewsItem";
    public static final String LAUNCH_KOBO_CARE_ACTION = "com.mirivio.android.LaunchKoboCare";
    public static final String LAUNCH_STATS_ACTION = "com.mirivio.android.LaunchStats";
    public static final String LAUNCH_AWARD_POPUP_ACTION = "com.mirivio.android.LaunchAwardPopup";
    public static final String LAUNCH_FACEBOOK_LOGIN_ACTION = "com.mirivio.android.LaunchFacebookLogin";
    public static final String LAUNCH_RATE_REVIEW = "com.mirivio.android.LaunchRateReview";
    public static final String LAUNCH_LIBRARY_INFORMATION_PAGE_ACTION = "com.mirivio.android.LaunchLibraryInformationPage";
    public static final String LAUNCH_TASTE_PROFILE_QUESTIONS = "com.mirivio.android.LaunchTasteProfileQuestions";
    /** Opens the store's purchase page for the "ContentID" extra once the app has started (quick buy's hand-over). */
    public static final String LAUNCH_PURCHASE_PAGE = "com.mirivio.android.LaunchPurchasePage";

    /**
     * Started when the splash animation is scheduled and stopped at the end of each
     * finishStartingMainApp call, so the reported time runs from the splash to the startup
     * outcome.
     */
    private final AppStartTimer mStartTimer = new AppStartTimer();
    /**
     * True only while onStartupSuccess runs. onBackPressed ignores presses during that window, so
     * the user cannot leave while settings are being written and migrations are running.
     */
    private boolean isBackButtonBlocked;

    // These values are static so that they will persist across screen rotation
    private static boolean launchedNextActivity = false;
    /**
     * Set as the last step of onStartupSuccess and never cleared here, so it lasts for the life of
     * the process. A later fresh creation then jumps straight to launchNextActivity. It also keeps
     * the delayed spinner hidden.
     */
    private static boolean hasDoneStartupWork = false;
    /**
     * Gate checked by checkFinish. It is reset at the start of each setup run and of
     * listenToInitialization, and set again when a configuration event arrives or a non-error
     * result reaches handleAppLoadingResult.
     */
    private static boolean hasUserAndConfigSetupFinished = false;
    /**
     * True from onCreate until the first onResume that follows. This lets onResume tell a resume
     * that directly follows creation from the resume of an instance that was already on the back
     * stack.
     */
    private boolean isCreating;
    /**
     * Last non-null result passed to checkFinish. The splash timer calls checkFinish with null,
     * and this field lets that retry reuse the result that arrived earlier.
     */
    private AppLoadingResult storedResult;

    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Created with the connection state seen in onCreate. It is later fed the exceptions and
     * failed results, so error dialogs can be logged against whether the app started offline.
     */
    private AppLoadingOfflineIssueLogger offlineIssueLogger;

    @Inject EPubUtil mEPubUtil;
    @Inject FileUtil mFileUtil;
    @Inject ScheduleJobs mScheduleJobs;
    @Inject DebugPrefs mDebugPrefs;
    @Inject CurrentReadHelper mCurrentReadHelper;
    @Inject ContentOpener mContentOpener;
    @Inject IRakutenSessionDelegate mRakutenSessionDelegate;
    @Inject IRakutenNavigationDelegate mRakutenNavigationDelegate;
    @Inject AuthenticationHandler mAuthenticationHandler;
    @Inject LegacyFileStructureMigration mLegacyFileStructureMigration;
    @Inject AudiobooksFeature mAudiobooksFeature;
    @Inject TokenSubscription mTokenSubscription;
    @Inject ContentMover mContentMover;
    @Inject FileTransferNotificationView mFileTransferNotificationView;
    @Inject SdCardChecker mSdCardChecker;
    @Inject Navigation mNavigation;
    @Inject BookHelper mBookHelper;
    @Inject SubscriptionProvider mSubscriptionProvider;
    @Inject DealsConfigManagerActions mDealsConfigManagerActions;
    @Inject PurchaseHelper mPurchaseHelper;
    @Inject ImageHelper mImageHelper;
    @Inject ActivitiesManager mActivitiesManager;
    @Inject LibrarySyncManager mLibrarySyncManager;
    @Inject CoverViewAnalytics mCoverViewAnalytics;
    @Inject PriceProvider mPriceProvider;
    @Inject ConfigurationUpdater mConfigurationUpdater;
    @Inject LiveContentRepository mContentRepository;
    @Inject RemoteConfigProvider remoteConfigProvider;
    @Inject DoOAuthUserMigrationUseCase doOAuthUserMigrationUseCase;
    @Inject FcmActionsHandler mFcmActionsHandler;
    @Inject LibraryItemClickHandlerFactory mAnnotationOpenerFactory;
    @Inject DeviceFactory mDeviceFactory;
    @Inject StorageDirectories mStorageDirectories;
    @Inject StorageMigrationHandler mStorageMigrationHandler;
    @Inject ContentStorageMigrationDbUpdater mContentStorageMigrationDbUpdater;
    @Inject StoragePrefs mStoragePrefs;
    @Inject FirebaseTokenRegistry mFirebaseTokenRegistry;
    @Inject AutoConnectionDetector autoConnectionDetector;
    @Inject AnnotationsManager annotationsManager;
    @Inject AppLoadingABTestPlugin abTestPlugin;
    @Inject MigrateIsDownloadedFlagUseCase migrateIsDownloadedFlagUseCase;
    @Inject MigrateROOMIsDownloaded migrateROOMIsDownloaded;

    /**
     * Holds the AB-test fetch listener, the privacy-URL listener and the temp-file deletion.
     * onDestroy clears it, so none of these callbacks reach a destroyed instance.
     */
    private final CompositeDisposable disposableManager = new CompositeDisposable();

    /**
     * Non-null only when the referrer has not yet been read successfully. onDestroy checks it for
     * null before ending the connection.
     */
    InstallReferrerClient mReferrerClient;
    /**
     * Holds only the current referrer read. Setting a new one disposes the previous one, and
     * onDestroy disposes whatever is left.
     */
    private final SerialDisposable mDisposable = new SerialDisposable();

    /**
     * Registered as a field initializer because AndroidX only accepts registerForActivityResult
     * before the activity is started. Whatever the user answers, startup continues to the next
     * screen through dismiss.
     */
    private final ActivityResultLauncher<String> notificationPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), b -> {
                dismiss();
            });

    @Override
    public void onBackPressed() {
        // Back presses are dropped while onStartupSuccess is running. At all other times the
        // default behaviour applies.
        if (!isBackButtonBlocked) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // before super: KoboActivity.onCreate calls autoRepairCorruptDb, which reads AppLoading's own fields
        Application.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);

        // The referrer is requested on each creation until one read succeeds and the success
        // callback stores the flag.
        if (!SETTINGS_IS_INSTALL_RFERRER_COMPLETE.get()) {
            mReferrerClient = InstallReferrerClient.newBuilder(this).build();
            mReferrerClient.startConnection(this);
        }

        // The stored dark-mode choice is compared against the localized option strings, so it only
        // matches if the saved text equals the current resource text.
        boolean isDarkModeSystemDefault =
                SETTINGS_DARK_MODE.get().equals(getString(R.string.dark_mode_system_default));
        boolean isDarkModeOn = SETTINGS_DARK_MODE.get().equals(getString(R.string.dark_mode_on));

        // Precedence: with the build flag off the app is always light. Anonymous users and the
        // system-default choice follow the system. An explicit "on" is honoured only on API 29 and
        // above. For example, a signed-in user who chose "on" on API 28 gets MODE_NIGHT_NO.
        if (!mDeviceFactory.isDarkModeBuildFlagOn()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if (mUserProvider.getUser().isAnonymous() || isDarkModeSystemDefault) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        } else {
            if (isDarkModeOn && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
        }
        printAffiliate();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The logger is told whether the repository was offline at this point, which is earlier
        // than any of the startup checks.
        offlineIssueLogger = new AppLoadingOfflineIssueLogger(!mContentRepository.isConnected());
        isCreating = true;

        // A null bundle means a fresh creation rather than a restore after a configuration change.
        // If startup work already finished in this process, only the routing step is repeated.
        if (savedInstanceState == null) {
            if (hasDoneStartupWork) {
                launchNextActivity();
            } else {
                // get the startup process started
                startMainApp();
            }
        } else if (launchedNextActivity) {
            finish();
        }

        // Only on the build flagged by that application constant is this native library loaded. A
        // RuntimeException from the load is logged, and creation carries on.
        if (Application.IS_BLACKBERRY) {
            try {
                System.loadLibrary("stlport");
            } catch (RuntimeException e) {
                Log.e(LOG_TAG, "Error loading stlport library", e);
            }
        }
    }

    @Override
    public void checkSdCard() {
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A resume that does not follow onCreate, while the next screen has already been launched,
        // means this old instance was brought forward again. It closes without a transition so the
        // user only sees the screen beneath it.
        if (!isCreating && launchedNextActivity) {
            // we must be clicking from a notification
            finish();

            // hide main activity transition
            overridePendingTransition(0, 0);
        }

        // Cleared after the first resume so that later resumes of this same instance are
        // recognised by the check above.
        isCreating = false;
    }

    @Override
    public void onSdCardInserted() {

    }

    @Override
    protected void autoRepairCorruptDb() {
        // if we've just recovered from a corrupt db, we'll want to fetch the books again
        if (mContentProvider.isDbEmpty() && !mUserProvider.isAnonymousUser()) {
            mLibrarySyncManager.doFullSync(() ->
                    mLibrarySyncManager.doLibrarySyncWithErrorToast()
            );
        }
    }

    private void printAffiliate() {
        Log.d("Affiliate: ", Application.AFFILIATE);
    }

    /**
     * The timer starts here, so the measured time includes any storage-migration dialog that
     * appears after the splash.
     */
    private void startSplashLoadingAnimation() {
        // log debugging time
        mStartTimer.startTimer();

        // show a wait animation if it takes long enough
        final ImageView splashWaitAnim = findViewById(R.id.splash_wait_anim);

        // delay the animation just incase the loading finishes before the 2.5sec
        splashWaitAnim.postDelayed(() -> {
            // The spinner appears only if startup is still unfinished after 2.5 s. Quick startups
            // never show it.
            if (!hasDoneStartupWork) {
                splashWaitAnim.setVisibility(View.VISIBLE);
                ((Animatable) splashWaitAnim.getDrawable()).start();
            }
        }, 2500);
    }

    /**
     * Used for every splash except the one with its own 1 s path. After 2 s it retries checkFinish
     * with the stored result, unless the next screen has already been launched.
     */
    private void setupStaticSplash(int layoutResId, int splashLogoId, int logoDrawableId) {
        setContentView(layoutResId);
        setupOrangeScreen();

        final ImageView logo = findViewById(splashLogoId);
        logo.setImageResource(logoDrawableId);

        Handler handler = new Handler();
        handler.postDelayed(() -> {
            // if the next activity hasn't been launched yet, try to finish startup
            if (!launchedNextActivity) {
                // Passing null keeps any stored result. The call finishes startup only if setup
                // has also been marked finished, and otherwise does nothing.
                checkFinish(null);
            }
        }, 2000);
    }

    private void setupOrangeScreen() {
        //if the FNAC orange screen is shown, add the block for it
        if (Application.isFnac() && mUserProvider.isOrangeAffiliated()) {
            final LinearLayout ll = findViewById(R.id.splash_fnac_orange_container);
            ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called when app loading happens and the app starts
     */
    private void startMainApp() {
        // The version string is logged first so every startup log begins with the build that
        // produced it.
        Log.d(LOG_TAG, Helper.getAppVersionString(true));

        // check if the content storage needs to be migrated
        final boolean needsToMigrate = mStoragePrefs.getNeedsMigration();

        // onCreate runs on the main thread, and runOnUiThread runs its action at once when called
        // from that thread. The splash is therefore set up before startMainApp returns.
        runOnUiThread(() -> {
            // This app variant uses the plain splash layout and a shorter 1 s retry of
            // checkFinish, with no affiliate logo lookup.
            if (Application.IS_BOL_APP) {
                setContentView(R.layout.splash_layout);

                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    checkFinish(null);
                }, 1000);
            } else {
                String affiliate = mUserProvider.getUserAffiliate();

                // A missing affiliate becomes an empty string, so the splash config lookup always
                // receives a non-null key.
                if (affiliate == null) {
                    affiliate = "";
                }

                int layoutId = R.layout.splash_layout;
                // This variant's layout is looked up by name at runtime instead of through a
                // generated R constant.
                if (Application.IS_ORBILE_APP) {
                    final Resources resources = getResources();
                    layoutId = resources.getIdentifier("orbile_splash_layout", "layout", getPackageName());
                }

                // add the image into the splash screen
                final int drawableId = SplashScreenConfig.getAffiliateSplashScreenDetail(affiliate).getLogoDrawableId();
                setupStaticSplash(layoutId, R.id.splash_logo, drawableId);
            }
            startSplashLoadingAnimation();

            // There are three cases. With the internal-storage pref and a signed-out user, an
            // information dialog appears. With that pref and a signed-in user, the choice is close
            // or continue. Without the pref, a dialog explains the move to external storage. Each
            // continue path runs initStartMainApp.
            if (needsToMigrate) { // needs it
                if (mStoragePrefs.getUseInternalStoragePref()) { // pref enabled

                    if (mUserProvider.isAnonymousUser()) { // logged out
                        // just show a message about how they don't need to do anything
                        // and the storage location will be the internal memory
                        showStartupDialog(StringUtil.INSTANCE.getStringWithAppName(R.string.no_external_storage_message));
                    } else { // logged in

                        // enables the user to continue with internal storage or close the app
                        DialogFactory.getTwoButtonDialog(null,
                                StringUtil.INSTANCE.getStringWithAppName(R.string.external_to_internal_storage_message),
                                getString(R.string.close_app), getString(R.string.continue_text_upper),
                                this::finish, this::initStartMainApp, false).show(this);
                    }
                } else {
                    // show a message about how they will now migrate to external storage
                    showStartupDialog(StringUtil.INSTANCE.getStringWithAppName(R.string.internal_to_external_storage_message));
                }
            }
        });

        // Without a pending migration no dialog is shown, so startup continues right away.
        if (!needsToMigrate) {
            initStartMainApp();
        }
    }

    private void initStartMainApp() {
        // The legacy-structure migration must complete before the content folders are created and
        // the user and config checks run, because those checks read the storage root directory.
        mLegacyFileStructureMigration.migrateContentsFromLegacyStructureIfNecessary()
                .subscribe(() -> {
                    FirebaseCrashlytics.getInstance().log(LOG_TAG + " initializing content folders after migration");
                    mStorageDirectories.initContentFolders(false);
                    startAppUserAndConfigSetupTask();
                }, RxHelper.errorAction(LOG_TAG, "Error migrating from legacy file structure"));
    }

    private void showStartupDialog(String message) {
        // Startup continues only from this dialog's callback, after the user has acknowledged the
        // storage message.
        DialogFactory.getMessageDialog(this, null, message, this::initStartMainApp, false).show(this);
    }

    private void showMessageDialog(final AppLoadingResult result) {
        // Once the user closes the dialog, finishStartingMainApp runs again with a new result
        // built only from the enum, not with the one that carried this title and message.
        DialogFactory.getMessageDialog(this,
                result.getDialogTitle(),
                result.getDialogMessage(),
                () -> finishStartingMainApp(new AppLoadingResult(result.getResultEnum())),
                false).show(this);
    }

    private void checkFinish(AppLoadingResult appLoadingResult) {
        // A null argument never overwrites a stored result. This lets the splash timers call in
        // without losing a result that arrived earlier.
        if (appLoadingResult != null) {
            storedResult = appLoadingResult;
        }

        // Both conditions must hold. For example, if the result is stored at 1.5 s and setup is
        // already marked finished, startup finishes then. The 2 s timer call only repeats the
        // attempt while the next screen is still unlaunched.
        if (hasUserAndConfigSetupFinished && storedResult != null) {
            finishStartingMainApp(storedResult);
        }
    }

    private void finishStartingMainApp(AppLoadingResult appLoadingResult) {
        // A missing result is treated as a general error, so the user still gets an error dialog
        // instead of staying on the splash.
        if (appLoadingResult == null) {
            Log.e(LOG_TAG, "AppLoadingResult is NULL!");
            appLoadingResult = new AppLoadingResult(AppLoadingResult.AppLoadingResultEnum.GeneralError);
        }

        // Results that count as loaded may still need a permission prompt or a message. Results
        // that do not count as loaded lead to the error dialog in the else branch.
        if (appLoadingResult.getResultEnum().isAppLoaded()) {
            switch (appLoadingResult.getResultEnum()) {
                case StoragePermissionRequired:
                    // A storage permission that is missing on upgrade is not requested here. The
                    // delegate shows a dialog about enabling it and closes the activity.
                    new AppLoadingPermissionsDelegate(this).showEnableManuallyDialogAndFinish();
                    break;
                case NotificationPermissionRequired:
                    // The permission answer arrives in notificationPermissionLauncher, which calls
                    // dismiss whatever the user chose.
                    new AppLoadingPermissionsDelegate(this)
                            .showNotificationPermissionRequestDialog(notificationPermissionLauncher);
                    break;
                default:
                    // if there's a message to show for whatever reason, but it's okay for the user to continue
                    if (!TextUtils.isEmpty(appLoadingResult.getDialogMessage())) {
                        showMessageDialog(appLoadingResult);
                    } else if (SessionManager.getInstance().needsToLogoutAtStartup()) {
                        // The flag is cleared before signing out so the next launch does not sign
                        // out again. This branch shows its dialog without calling dismiss itself.
                        SessionManager.getInstance().setNeedsLogoutAtStartup(false);
                        SessionManager.getInstance().logout(SignOutOrigin.Settings);
                        DialogFactory.getMessageDialog(this,
                                getString(R.string.app_loading_sign_in_to_update),
                                getString(R.string.forced_logout_after_upgrade)).show(this);
                    } else { // it's okay to start
                        // Only this branch, the message-dialog path and the permission callback go
                        // on to launch the next screen.
                        dismiss();
                    }
                    break;
            }
        } else {
            // populate the issue logger with data and info about the error and show a dialog explaining the issue
            offlineIssueLogger.getAppLoadingError(appLoadingResult);
            // The error dialog is given no action, so startup stops here and the splash stays
            // behind the dialog.
            DialogFactory.getMessageDialog(this,
                    getString(appLoadingResult.getResultEnum().getErrorTitleId()),
                    appLoadingResult.getResultEnum().getErrorMessage(),
                    null,
                    true)
                    .show(this);
        }

        // Runs on every path through this method, including the error and permission ones, so each
        // call reports a timing.
        mStartTimer.stopTimerAndSendEvent();
    }

    /**
     * Public entry point used once startup has been accepted, including by the notification
     * permission callback.
     */
    public void dismiss() {
        launchNextActivity();
    }

    private void launchNextActivity() {
        // When the AB-test plugin intercepts, routing waits for its fetch event. The listener is
        // subscribed before fetchConfig is called so that event cannot be missed.
        if (abTestPlugin.shouldIntercept()) {
            Disposable disposable = abTestPlugin.listenToFetchEvent().subscribe(b -> {
                doLaunchNextActivityJob();
            });

            // Kept in disposableManager so a fetch that ends after onDestroy does not route from a
            // destroyed instance.
            disposableManager.add(disposable);
            abTestPlugin.fetchConfig();
        } else {
            doLaunchNextActivityJob();
        }
    }

    private void doLaunchNextActivityJob() {
        // handleSpecialLaunch reports whether the intent was already routed. If not, the main
        // screen is opened. Either way launchedNextActivity is set afterwards, and onCreate and
        // onResume use it to close this activity later.
        handleSpecialLaunch()
                .subscribe(handledSpecialLaunch -> {
                    if (!handledSpecialLaunch) {
                        Intent intent;
                        // go to library to see all ur stuff
                        intent = mNavigation.createMainLaunchIntent(this);

                        // The launch intent's extras are passed on to the main screen, so payloads
                        // that handleSpecialLaunch did not use still reach it.
                        Bundle extras = getIntent().getExtras();
                        if (extras != null) {
                            intent.putExtras(extras);
                        }

                        // CLEAR_TOP makes an existing main-screen instance on the back stack come
                        // to the front instead of a second one being stacked.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        // A debug pref can force the audiobook first-time screen. The main intent
                        // is added to the stack first, so pressing back on that screen lands on
                        // the main screen.
                        if (SETTINGS_SHOW_AUDIOBOOKS_FTE.get() || mDebugPrefs.showAudiobooksFte()) {
                            Intent fteIntent = new Intent(this, AudiobookFteActivity.class);

                            TaskStackBuilder ftePlusHomeTask = TaskStackBuilder.create(this);
                            ftePlusHomeTask.addNextIntent(intent);
                            ftePlusHomeTask.addNextIntent(fteIntent);

                            ftePlusHomeTask.startActivities();
                        } else {
                            startActivity(intent);
                        }
                    } else {
                        // the special launch was handled, so hide the splash screen here.
                        runOnUiThread(() -> {
                            // This activity does not finish after a special launch, so its splash
                            // view is hidden. The view is null-checked because the 1 s variant's
                            // layout may not contain it.
                            final View splashScreen = findViewById(R.id.splash_screen);
                            if (splashScreen != null) {
                                splashScreen.setVisibility(View.GONE);
                            }
                        });
                    }
                    launchedNextActivity = true;
                }, RxHelper.errorAction(LOG_TAG, "Failed to handle special event"));
    }

    /**
     * Routes the launch intent by its action. It resolves to true when this method started the
     * destination and to false when the caller should open the main screen. Branches that load
     * content resolve only after the content opener completes.
     */
    private Single<Boolean> handleSpecialLaunch() {

        Intent i = getIntent();
        // Analytics are recorded before routing, so they count every launch except ones restored
        // from recent tasks.
        handleSpecialLaunchAnalytics(i);

        String contentId = i.getStringExtra("ContentID");
        String action = i.getAction();

        // track launches from a widget
        if (i.getBooleanExtra("FROM_WIDGET", false)) {
            mAnalytics.trackWidgetAction(i.getStringExtra("WIDGET_TYPE"));
            ga4Analytics.trackWidgetAction(i.getStringExtra("WIDGET_TYPE"));
        }

        // launch the intent passed along as a post setup action
        if ("com.mirivio.android.PostSetupAction".equals(action)) {
            String pendingIntentPayload = i.getStringExtra("com.mirivio.android.PostSetupActionExtra");
            try {
                Intent payloadIntent = Intent.parseUri(pendingIntentPayload, Intent.URI_INTENT_SCHEME);
                payloadIntent.setSelector(null);
                payloadIntent.setFlags(payloadIntent.getFlags()
                        & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                if (isPayloadTargetExported(payloadIntent)) {
                    startActivity(payloadIntent);
                    return Single.just(true);
                }
                Log.e(LOG_TAG, "Intent payload targets a non-exported component");
            } catch (Exception ex) {
                Log.e(LOG_TAG, "Invalid intent payload", ex);
            }
        } else if ("com.mirivio.android.LaunchReadFromWidget".equals(action) && !TextUtils.isEmpty(contentId)) {

            // While content is being moved between storage locations, the book cannot be opened,
            // so the transfer progress screen is shown instead.
            if (mContentMover.isContentMovingInProgress()) {
                mNavigation.goToFileTransferProgressScreen(this);
                return Single.just(true);
            }

            // A one-element array lets the lambda below set the loaded content, because Java
            // lambdas cannot assign to local variables.
            Content[] retVals = new Content[1];

            boolean isStorageAvailable = UIHelper.INSTANCE.runIfStorageAvailable(() -> {
                        // load the book of the specific ID passed in
                        retVals[0] = mContentProvider.getLocalContent(contentId);
                    },
                    this,
                    getString(R.string.usb_storage_message_for_opening_book),
                    true);

            // runIfStorageAvailable reports whether the action ran. When storage is unavailable
            // the helper receives the message string, and the intent falls back to the main
            // screen.
            if (isStorageAvailable) {
                Intent intent = null;
                // A widget launch gets an intent carrying only the widget flag. Other launches
                // pass null to the content opener.
                if (i.getBooleanExtra("FROM_WIDGET", false)) {
                    intent = new Intent();
                    intent.putExtra("FROM_WIDGET", true);
                }

                // toSingle(true) turns the opener's completion into true, so an opened book counts
                // as handled.
                return mContentOpener.loadContent(this, retVals[0], intent).toSingle(true);
            } else {
                // we don't know what they want!
                return Single.just(false);
            }
        } else if ("com.mirivio.android.LaunchAuthentication".equals(action)) {
            // make sure they are logged in the companion auth app
            launchAuthenticationAction();
            return Single.just(true);
        } else if ("com.mirivio.android.LaunchLibrary".equals(action)) {
            Intent intent;

            // Anonymous users are sent to the first-time screen instead of the library. The
            // incoming extras go to whichever screen is chosen.
            if (mUserProvider.isAnonymousUser()) {
                // log in required to view this page
                intent = mNavigation.createFTEIntent(this);
            } else {
                // library required to view this page
                intent = mNavigation.createMainNavIntent(this, MainNavType.MY_BOOKS);
            }
            intent.putExtras(i);
            startActivity(intent);
            return Single.just(true);
        } else if ("com.mirivio.android.LaunchWebStore".equals(action)) {
            if (mUserProvider.isAnonymousUser()) {
                // require user to be logged in
                mNavigation.goToFTUXLogin(this);
            } else {
                ProductType productType = null;
                // The product type is optional, and null is passed when the extra is absent.
                if (i.hasExtra("ProductType")) {
                    productType = (ProductType) i.getSerializableExtra("ProductType");
                }
                mNavigation.goToWebStoreCategory(this, productType);
            }
            return Single.just(true);

        } else if (Intent.ACTION_SEARCH.equals(action)) {
            // The same intent is re-targeted, so the search action and its query extras reach the
            // search screen unchanged.
            i.setClass(this, SearchController.class);
            startActivity(i);
            return Single.just(true);
        } else if (Intent.ACTION_VIEW.equals(action)) {
            // A VIEW URI is one of three kinds. A search-suggestion content URI opens a local book
            // by its last segment. A URI with host and path goes to the web store, a store route
            // or an engage route. Any other URI falls through to false.
            Uri dataUri = getIntent().getData();
            if (dataUri != null) {
                String dataString = extractSearchSuggestItem(dataUri);
                if (!TextUtils.isEmpty(dataString)) {
                    // Without external storage a warning dialog is shown, and the launch still
                    // counts as handled, so the main screen is not opened behind it.
                    if (!mFileUtil.isExternalStorageAvailable()) {
                        DialogFactory.getSDCardWarningDialog(this, getString(R.string.usb_storage_message_for_opening_book))
                                .show(this);
                        return Single.just(true);
                    }

                    // Use the path segment as the volumeId
                    String volumeId = dataString;
                    // load the book of the specific ID passed in
                    Content book = mContentProvider.getLocalContent(volumeId);
                    // A suggestion for a book that is not on the device falls through to the final
                    // false.
                    if (book != null) {
                        return mContentOpener.loadContent(this, book, null).toSingle(true);
                    }
                    // nothing returned if not on device
                } else {
                    if (dataUri.getHost() != null && dataUri.getPath() != null) {
                        if (dataUri.getScheme() != null && "kobo".equals(dataUri.getScheme())) {
                            // Create http uri from kobo uri scheme
                            Uri webStoreUri = Uri.parse(dataUri.toString().replaceFirst("kobo", "http"));

                            if (mUserProvider.isAnonymousUser()) {
                                // user must be log in to view any store page
                                mNavigation.goToFTUXLogin(this);
                            } else {
                                mNavigation.goToWebStorePage(this, webStoreUri);
                            }
                            return Single.just(true);
                        } else if (dataUri.getScheme() != null && "engage".equals(dataUri.getScheme())) {
                            // Engage links are routed only by exact path. Any other engage path
                            // drops through to the generic web store page below.
                            if (dataUri.getPath().equals("/recommendations")) {
                                String engageContentId = dataUri.getQueryParameter("contentId");
                                if (engageContentId != null) {
                                    // The lookup's second argument is true here. When the id is
                                    // missing or unknown, the user is sent to the main screen
                                    // instead of an error.
                                    Content c = mContentProvider.getLocalContent(engageContentId, true);
                                    if (c != null) {
                                        mNavigation.goToStoreFromEngage(this, c, engageContentId, c.getType());
                                        return Single.just(true);
                                    }
                                }
                                // if we got here, something is wrong with the engage intent, or we couldn't find
                                // the book ID by querying our db. Go to home, and let the user figure the rest out
                                startActivity(mNavigation.createMainLaunchIntent(this));
                                return Single.just(true);
                            } else if (dataUri.getPath().equals("/continuation")) {
                                // go to information page, and allow the user to download the book
                                String engageContentId = dataUri.getQueryParameter("contentId");
                                if (engageContentId != null) {
                                    Content c = mContentProvider.getLocalContent(engageContentId, true);
                                    if (c != null) {
                                        Origin entryPoint = Origin.ENGAGE;
                                        // The engage origin is passed both as a string and as an
                                        // enum, and the flag argument is false.
                                        mNavigation.goToNativeInformationPage(this, engageContentId, false, c.getType(), c.getCrossRevisionId(), entryPoint.toString(), entryPoint);
                                        return Single.just(true);
                                    }
                                }
                                // if we got here, something is wrong with the engage intent, or we couldn't find
                                // the book ID by querying our db. Go to home, and let the user figure the rest out
                                startActivity(mNavigation.createMainLaunchIntent(this));
                                return Single.just(true);
                            }
                        }
                        mNavigation.goToWebStorePage(this, dataUri);
                        return Single.just(true);
                    }
                }
            }
        } else if ("com.mirivio.android.LaunchRecommendationsView".equals(action)) {
            if (mUserProvider.isAnonymousUser()) {
                // require user to be logged in
                mNavigation.goToFTUXLogin(this);
                return Single.just(true);
            } else {
                // A single-book recommendation id, when present, takes the place of ContentID.
                // Otherwise ContentID is used, even if it is null.
                String individualRecoBook = i.getStringExtra("INDIVIDUAL_RECOMMENDATION_BOOK");
                ContentType type = (ContentType) i.getSerializableExtra("ContentType");
                String crossRevisionId = i.getStringExtra("CrossRevisionId");

                String contentIdToLaunch = contentId;
                if (!TextUtils.isEmpty(individualRecoBook)) {
                    contentIdToLaunch = individualRecoBook;
                }
                mNavigation.launchRecommendations(this, contentIdToLaunch, type, crossRevisionId);
                return Single.just(true);
            }
        } else if ("com.mirivio.android.LaunchMerchList".equals(action)) {
            Intent merchListIntent = new Intent(this, NativeStoreTabActivity.class);
            // Only the incoming extras are copied to the store tab screen, not the action or data.
            merchListIntent.putExtras(i.getExtras());
            startActivity(merchListIntent);
            return Single.just(true);
        } else if ("com.mirivio.android.LaunchRead".equals(action)) {
            // Without a content id, the read action falls back to the main screen.
            if (TextUtils.isEmpty(contentId)) {
                return Single.just(false);
            }

            boolean shouldOpenItemDetailsIfFails = i.getBooleanExtra("ShouldOpenItemDetailsIfFails", false);
            final Content book = mContentProvider.getContent(contentId, ContentType.Volume);
            final LibraryItem libraryItem = mContentProvider.getLibraryItem(book);
            if (TextUtils.isEmpty(contentId)) {
                return Single.just(false);
            } else if (libraryItem == null) {
                // if the book is not in the library just go to the item detail page
                mNavigation.goToInformationPage(this, book, contentId, false, book.getType(), book.getCrossRevisionId(), "com.mirivio.android.LaunchRead", Origin.NOT_APPLICABLE);
                return Single.just(true);
            } else {
                // The chapter state starts as unlocked and is recomputed only for volumes, with -1
                // as the chapter argument. Audiobooks are routed by the type check in the
                // condition below.
                ChapterState chapterState = ChapterState.unlocked;

                if (book instanceof Volume) {
                    final Volume checkedOutVolume = (Volume) book;
                    chapterState = mEPubUtil.getChapterState(checkedOutVolume.getEPubInfo(), libraryItem, -1);
                }

                // States meaning a purchase, a download or missing content, and every audiobook,
                // go through the content opener with a notification origin. An unlocked volume
                // returns false, so the main screen opens with the extras.
                if (chapterState == ChapterState.needsPurhcase ||
                        (libraryItem.isPreview() && chapterState == ChapterState.doesNotExist) ||
                        chapterState == ChapterState.freeButNeedsDownload ||
                        chapterState == ChapterState.doesNotExist ||
                        book instanceof Audiobook) { // just show the item details if it's audiobook, If it's a valid privilege for open, Audioplayer will open after launching Information page.

                    Intent intent = new Intent();
                    intent.putExtra("Origin", Origin.NOTIFICATION);
                    final String finalContentId = contentId;
                    // The final map makes this branch resolve to true once the opener completes,
                    // whatever the loaded value was.
                    return mContentOpener.loadContent(this, book, intent)
                            .toSingle(true)
                            .doOnSuccess(bookLoaded -> {
                                if (!bookLoaded && shouldOpenItemDetailsIfFails) {
                                    Intent openIntent = mNavigation.createOpenAnnotationIntent(finalContentId, -1, -1d, "", "", null, "");
                                    mAnnotationOpenerFactory.create(false, openIntent, this).onClick(libraryItem);
                                }
                            })
                            .map(it -> true);
                } else {
                    return Single.just(false);
                }
            }
        } else if ("com.mirivio.android.LaunchCommentsAction".equals(action)) {
            Intent commentsIntent = new Intent(this, CommentsActivity.class);
            // Extras are copied from the incoming bundle. The comments and dialog screens
            // therefore receive the notification payload without its action.
            commentsIntent.putExtras(i.getExtras());
            startActivity(commentsIntent);
            return Single.just(true);
        } else if ("com.mirivio.android.LaunchShowDialog".equals(action)) {
            Intent commentsIntent = new Intent(this, ShowDialogActivity.class);
            commentsIntent.putExtras(i.getExtras());
            startActivity(commentsIntent);
            return Single.just(true);
        } else if ("com.mirivio.android.LaunchWebInfoPageWishlistAction".equals(action)) {
            Intent webInfoSlideout = new Intent(this, WebstoreWishlistSlideout.class);
            // The slideout branches use putExtras(Intent), which copies only the incoming intent's
            // extras.
            webInfoSlideout.putExtras(i);
            startActivity(webInfoSlideout);
            return Single.just(true);
        } else if ("com.mirivio.android.LaunchWebInfoPageAction".equals(action)) {
            Intent webInfoSlideout = new Intent(this, WebstoreDefaultSlideout.class);
            webInfoSlideout.putExtras(i);
            startActivity(webInfoSlideout);
            return Single.just(true);
        } else if ("com.mirivio.android.LaunchFileTransferProgressView".equals(action)) {
            // With no move in progress, leftover transfer notifications are cleared and the user
            // goes home instead of to a finished progress screen.
            if (mContentMover.isContentMovingInProgress()) {
                mNavigation.goToFileTransferProgressScreen(this);
            } else {
                mFileTransferNotificationView.clearNotifications();
                mNavigation.goToHome(this);
            }
            return Single.just(true);
        } else if (LAUNCH_KOBO_NEWS_ACTION.equals(action) || LAUNCH_KOBO_NEWS_ITEM_ACTION.equals(action)) {
            // Both news actions share one branch. The list action opens the feed list and the item
            // action opens a single feed item, each with the incoming extras.
            Intent newsIntent = new Intent(this, LAUNCH_KOBO_NEWS_ACTION.equals(action) ? RSSFeedsActivity.class : RSSFeedItemActivity.class);
            newsIntent.putExtras(i);
            startActivity(newsIntent);
            return Single.just(true);
        } else if (LAUNCH_PURCHASE_PAGE.equals(action) && !TextUtils.isEmpty(contentId)) {
            // Needs a non-empty content id. Without one, this action matches no branch and ends at
            // the final false.
            mPurchaseHelper.startPurchase(this, contentId);
            return Single.just(true);
        } else if (LAUNCH_TASTE_PROFILE_QUESTIONS.equals(action)) {
            startActivity(new Intent(this, TasteProfileQuestionsActivity.class));
            return Single.just(true);
        } else if ((LAUNCH_RATE_REVIEW.equals(action) || LAUNCH_LIBRARY_INFORMATION_PAGE_ACTION.equals(action)) && !TextUtils.isEmpty(contentId)) {
            // Rate-review and information-page launches need the content on the device. If it is
            // missing, the result is false and the main screen opens.
            Content content = mContentProvider.getLocalContent(contentId);
            if (content == null) {
                return Single.just(false);
            } else if (LAUNCH_RATE_REVIEW.equals(action)) {
                mNavigation.launchWriteReviewActivity(this, contentId, content.getType(), null);
            } else {
                mNavigation.goToInformationPage(this, content, contentId, false, content.getType(), content.getCrossRevisionId(), action, Origin.NOTIFICATION);
            }
            return Single.just(true);
        } else if (Intent.ACTION_MAIN.equals(action)) {
            // A plain MAIN launch with extras may come from a push notification. The result is
            // whatever the FCM handler reports, and a MAIN launch without extras ends at the final
            // false.
            Bundle extras = i.getExtras();
            if (extras != null) {
                //if the user clicks on Push notification then this is called
                return Single.just(extractInfoForPushNotificationIfExist(extras));
            }
        } else if ("com.mirivio.android.intent.action.PROCESS_RSYS_DEEPLINK".equals(action)) {
            Uri dataUri = getIntent().getData();
            if (dataUri != null) {
                // Links with http in the scheme go to the web store. Those whose host lacks the
                // app's domain text go to the store's default page with no URI. The app's own
                // scheme has exactly two recommendation URIs, and any other such link goes home.
                if (dataUri.getScheme() != null
                        && dataUri.getHost() != null) {
                    if (dataUri.getScheme().contains("http") || dataUri.getScheme().contains("https")) {
                        if (!dataUri.getHost().contains("kobo")) {
                            mNavigation.goToWebStorePage(this, null);
                        } else {
                            mNavigation.goToWebStorePage(this, dataUri);
                        }
                    } else if (dataUri.getScheme().contains("kobo")) {
                        final String uri = dataUri.toString();
                        if (uri.equals("kobo://home/recommendation/book")) {
                            mNavigation.goToRecommendationsFromNotifications(this, false);
                        } else if (uri.equals("kobo://home/recommendation/audiobook")) {
                            mNavigation.goToRecommendationsFromNotifications(this, true);
                        } else {
                            mNavigation.goToHome(this);
                        }
                    }
                }
            }
            // The deep-link branch always counts as handled, even when the URI is missing or has
            // no scheme or host and nothing was opened.
            return Single.just(true);
        }

        // we don't know what they want and we return control to the previous activity
        return Single.just(false);
    }

    private boolean isPayloadTargetExported(Intent payloadIntent) {
        // Components in another package are always accepted, while one in this app is accepted
        // only if it is exported. A payload that resolves to nothing returns true, and the
        // startActivity that follows throws inside the caller's try, where the error is logged.
        ResolveInfo info = getPackageManager().resolveActivity(payloadIntent, 0);
        if (info == null || info.activityInfo == null) {
            return true;
        }
        ActivityInfo activityInfo = info.activityInfo;
        return !getPackageName().equals(activityInfo.packageName) || activityInfo.exported;
    }

    private void launchAuthenticationAction() {
        // check if account setup
        Intent intent = new Intent(this, AuthenticatorActivity.class);
        launchAuthenticationActionWithIntent(intent);
    }

    private void launchAuthenticationActionWithIntent(Intent authActivityIntent) {
        // The authenticator response from the launching AccountManager request, or null if there
        // was none, is passed on so the authentication screen can reply to that caller.
        AccountAuthenticatorResponse response = getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        authActivityIntent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        startActivity(authActivityIntent);
    }

    private void onStartupSuccess(AppLoadingResult result) {
        // Blocks back presses for the whole method. The flag is cleared again near the end only if
        // no step before that throws.
        isBackButtonBlocked = true;

        mSettingsHelper.writeCurrentValuesToSharedPrefFile();

        // First-time use is cleared early, so the no-connection check in the setup task stops
        // applying from the next launch on.
        SETTINGS_FIRST_TIME_USE.put(false);
        mStorageMigrationHandler.doStorageMigrationAsync(this);
        mPriceProvider.initAllPrices();

        // Both task groups read the stored last version. They must run before that setting is
        // overwritten with the current version further down, or every launch would look like an
        // existing install with nothing to upgrade.
        doFreshInstallTasks();
        doUpgradeTasks();

        // track the current Library View Type setting
        LibraryViewType type = Application.getAppComponent()
                .libraryViewTypeChangedObserver()
                .currentLibraryViewType();
        mCoverViewAnalytics.trackLibraryDisplayTypeOnAppStart(type);

        long currentTime = System.currentTimeMillis();
        // The 604800000 ms threshold equals 7 days. A stored purge time of 0 purges on the first
        // run, and the new time is saved only after a purge.
        long lastPurgeTime = SETTINGS_NON_LIBRARY_ITEMS_LAST_PURGED.get();

        // check if 7 days have passed
        if (currentTime - lastPurgeTime >= 604800000) {
            mContentProvider.deleteNonLibraryContentsAndFiles();
            SETTINGS_NON_LIBRARY_ITEMS_LAST_PURGED.put(currentTime);
        }

        // If we are not expected to save logs then delete scheduled log files.
        if (!Log.shouldSaveLogs()) {
            final File logFileFolder = Log.getLogFileFolder(Application.getContext());
            if (logFileFolder.exists()) {
                mFileUtil.deleteDir(logFileFolder);
            }
            final File encryptedLogFile = Log.getEncryptedLogFile(Application.getContext());
            if (encryptedLogFile.exists()) {
                mFileUtil.deleteFile(encryptedLogFile);
            }
        }

        mImageHelper.checkImageExpiration();

        // The sideload scan runs only when the active SD card is not missing. Removed items attach
        // a dialog to this result, which finishStartingMainApp then shows before continuing.
        if (!mSdCardChecker.isActiveSdCardMissing() && // in case the SD isn't accessible and it isn't verified as not missing
                mEPubUtil.checkForAndRemoveMissingSideloadedContents()) {
            result.setDialogInfo(getResources().getString(R.string.app_loading_missing_sideloaded_items_title),
                    getResources().getString(R.string.app_loading_missing_sideloaded_items_msg));
        }

        // Setup the previous user id if there isn't one
        String previousUserId = SETTINGS_PREVIOUS_USER_ID.get();
        // The first signed-in startup records the user id. Later startups keep the stored value
        // even if the user changes.
        if (TextUtils.isEmpty(previousUserId) && !mUserProvider.isAnonymousUser()) {
            SETTINGS_PREVIOUS_USER_ID.put(mUserProvider.getUser().getUserID());
        }

        SyncService.launchService(this);
        annotationsManager.scheduleAnnotationsService();

        mUserProvider.loadProfileSynchronously(false);
        mSubscriptionProvider.updateAvailableSubscriptionsIfNeeded();

        // Written after the upgrade tasks, so those tasks and
        // isPermissionRequestRequiredDuringUpgrade keep seeing the previous version until now.
        // Once written, each version threshold block in doUpgradeTasks stops firing.
        SETTINGS_LAST_VERSION.put(Application.APPLICATION_VERSION);

        mRakutenSessionDelegate.onStartupSuccess();

        isBackButtonBlocked = false;

        // Set last, so a failure earlier in the method leaves startup counted as not done.
        hasDoneStartupWork = true;
    }

    /**
     * True only for an install upgraded from below 6.5 that still lacks storage permission. That
     * path never calls onStartupSuccess, so the stored version stays old and the prompt returns on
     * each launch until permission is granted.
     */
    private boolean isPermissionRequestRequiredDuringUpgrade() {
        final String lastVersion = SETTINGS_LAST_VERSION.get();
        return !TextUtils.isEmpty(lastVersion) &&
                (new VersionNumber(lastVersion).compareTo("6.5") < 0) &&
                !PermissionsHelper.INSTANCE.hasStoragePermission(this);
    }

    /**
     * Applies only from API 33 (TIRAMISU) on, and only while notification permission is missing.
     */
    private boolean shouldRequestNotificationPermission() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                !PermissionsHelper.INSTANCE.hasNotificationPermission(this);
    }

    /**
     * Any tasks we might want to run on a first time installation.
     */
    private void doFreshInstallTasks() {
        // Schedules the first-install job and marks the recent-purchase carousel as already
        // clicked, only when no earlier version was stored.
        if (isFreshInstall()) {
            mScheduleJobs.scheduleFirstTimeInstallationJob();
            SETTINGS_HAS_RECENT_PURCHASE_CAROUSEL_CLICKED.put(true);
        }
    }

    /**
     * Tasks that are required specifically when upgrading from a previous version.
     */
    private void doUpgradeTasks() {
        // Read before onStartupSuccess writes the current version, so it still holds the version
        // the app last started with.
        final String lastVersion = SETTINGS_LAST_VERSION.get();

        // The affiliate should be uppercase BOL. Change it if lower case.
        if ("bol".equals(Application.getAffiliate())) {
            Application.setAffiliate("BOL");
        }

        final VersionNumber lastVersionNumber = new VersionNumber(lastVersion);
        // Every block below runs only when a version above 0 is stored, which is on every
        // non-fresh launch. Only the next block also needs a real version increase. For example, a
        // stored 8.1 runs the 8.2, 8.3, 8.4 and 8.6 blocks but not the 6.6 or 7.0 ones.
        if (lastVersionNumber.compareTo("0") > 0) {
            final VersionNumber currentVersionNumber = new VersionNumber(Application.APPLICATION_VERSION);
            // Things to do when upgrading.
            if (lastVersionNumber.compareTo(currentVersionNumber) < 0) {
                // set to upgrade so the RateApp dialog can figure it out.
                SETTINGS_APP_LAUNCH_COUNT_SINCE_RATING.put(0);
                if (RateAppDialog.RatingDialogStatus.fromInt(SETTINGS_RATING_STATUS.get()) == RateAppDialog.RatingDialogStatus.RATED) {
                    // reset the rating status if the user already made a rating
                    mSettingsHelper.setRatingDialogStatus(RateAppDialog.RatingDialogStatus.RATE_AGAIN);
                }

                // Clear the device auth on upgrade.
                mAuthenticationHandler.clearDeviceAuth();

                // Users file may have changed, reload.
                mUserProvider.loadProfileSynchronously(true);

                mFirebaseTokenRegistry.requestFirebaseToken();
            }

            // If we are crossing any of these thresholds then we must force update images and cover
            // images.
            if (lastVersionNumber.compareTo("6.6") < 0) {
                mImageHelper.forceUpdateImages();
                mUserProvider.resetNextUpdateDate();
            }
            // Only signed-in users upgrading from below 7.0 get the what's-new dialog and the
            // purchased-filter introduction again.
            if (lastVersionNumber.compareTo("7.0") < 0) {

                // handle the regular upgrade case for non-anonymous users
                if (!mUserProvider.isAnonymousUser()) {
                    // Show the what's new dialog
                    SETTINGS_SHOW_WHATS_NEW_DIALOG.put(true);
                    // Add new filter FTUE
                    SETTINGS_HAS_SHOWN_PURCHASED_FILTER_FTE.put(false);
                }
            }
            if (lastVersionNumber.compareTo("8.2") < 0) {
                // The audiobook first-time screen is turned on only for the affiliate build,
                // signed-in users, enabled audiobook purchases and an available trial.
                if (Application.isFnac() && !mUserProvider.isAnonymousUser() &&
                        mAudiobooksFeature.areAudiobookPurchasesEnabled() &&
                        mTokenSubscription.isTrialAvailable()) { //trial is available
                    SETTINGS_SHOW_AUDIOBOOKS_FTE.put(true);
                }
            }
            if (lastVersionNumber.compareTo("8.3") < 0) {
                // Migrate to the new library views

                String previousLibraryViewType = SETTINGS_LIBRARY_VIEW_TYPE.get();

                // If it's Cover view, we're good, otherwise we default to list
                if (previousLibraryViewType.equals(LibraryViewType.COVER_VIEW.getAnalyticsLabel())) {
                    SETTINGS_LIBRARY_VIEW_TYPE.put(LibraryViewType.COVER_VIEW.name());
                } else {
                    SETTINGS_LIBRARY_VIEW_TYPE.put(LibraryViewType.LIST_VIEW.name());
                }

                // Allow showing the offer
                if (Application.isFnac()) {
                    SETTINGS_CAN_SHOW_OFFER.put(true);
                }

                SETTINGS_SHOULD_SHOW_COVER_VIEW_FTE_FIRST_INSTALL_TEXT.put(false);
            }
            if (lastVersionNumber.compareTo("8.6") < 0) {
                // Resets this flag, and further down the library sync timeout, for upgrades from
                // below 8.6.
                SETTINGS_NEEDS_FTE_FOR_BUBBLE_DETECTION.reset();
            }
            if (lastVersionNumber.compareTo("8.12") < 0) {
                SETTINGS_SHOULD_SHOW_COVER_VIEW_FTE_FIRST_INSTALL_TEXT.put(false);
            }
            // Runs only for stored versions from 8.14 inclusive up to 8.19 exclusive. Older and
            // newer versions skip the reader settings conversion.
            if (lastVersionNumber.compareTo("8.14") >= 0 && lastVersionNumber.compareTo("8.19") < 0) {
                mSettingsHelper.convertSettingsFromGlobalReader();
            }
            // Only signed-in users coming from below 8.2 are shown the wishlist item first-time
            // hint. Every other non-fresh launch marks it as already shown.
            if (lastVersionNumber.compareTo("8.2") < 0 && !mUserProvider.isAnonymousUser()) {
                SETTINGS_HAS_SHOWN_WISHLIST_ITEM_DETAIL_FTE.put(false);
            } else {
                SETTINGS_HAS_SHOWN_WISHLIST_ITEM_DETAIL_FTE.put(true);
            }

            if (lastVersionNumber.compareTo("8.4") < 0) {
                // Stored epub paths lose the legacy storage folder prefix, because the text passed
                // as its replacement is empty.
                convertEpubItemPathsToRelativePaths();
            }

            if (lastVersionNumber.compareTo("8.6") < 0) {
                SETTINGS_LIBRARY_SYNC_TIMEOUT.reset();
            }

            if (lastVersionNumber.compareTo("8.11") < 0) {
                mDealsConfigManagerActions.requestDeals();
            }

            // The 9.5 and 9.7 download-flag migrations are separate steps. An upgrade from below
            // 9.5 runs both, in this order.
            if (lastVersionNumber.compareTo("9.5") < 0) {
                migrateIsDownloadedFlagUseCase.invoke();
            }

            if (lastVersionNumber.compareTo("9.7") < 0) {
                migrateROOMIsDownloaded.invoke();
            }

            if (lastVersionNumber.compareTo("10.0") < 0) {
                SETTINGS_DID_USE_NATIVE_LEGACY_READER.put(true);
            }

            // Both conditions are combined in shouldDoUserOAuthMigration below.
            if (shouldDoUserOAuthMigration(lastVersionNumber)) {
                doOAuthUserMigrationUseCase.invoke();
            }
        }

        // Called outside the stored-version check, so it runs on every startup, fresh installs
        // included.
        resetSettingsOnUpgradeIfNeeded(lastVersionNumber);
    }

    private boolean shouldDoUserOAuthMigration(VersionNumber lastVersionNumber) {
        // Migration needs OAuth on this device and a signed-in user. It then runs either for
        // upgrades from below 9.13 or whenever the pending-migration flag is set, whatever the
        // version.
        return mDeviceFactory.shouldUseOAuth() && !mUserProvider.isAnonymousUser() &&
                (lastVersionNumber.compareTo("9.13") < 0 ||
                        SettingsProvider.BooleanPrefs.SETTINGS_NEEDS_OAUTH_USER_MIGRATION.get());
    }

    private void convertEpubItemPathsToRelativePaths() {
        // remove the legacy root path from the stored epub paths
        mContentStorageMigrationDbUpdater.updateEpubPathsInDb(mLegacyFileStructureMigration.getLegacyStorageFolder(), "");
    }

    private void resetSettingsOnUpgradeIfNeeded(VersionNumber lastVersionNumber) {
        // Upgrades from below 6.7 delete the two leftover font files and reset all rewards
        // preferences.
        if (lastVersionNumber.compareTo("6.7") < 0) {
            removeMorisawaJapaneseFontFiles();

            // Reset Rakuten rewards settings.
            mSettingsHelper.resetAllRakutenRewardsPreferences();
        }

        // The continuation token is reset when any of the three checks holds. The next library
        // sync then starts without a saved continuation point.
        if (lastVersionNumber.compareTo("8.4") < 0 || lastVersionNumber.getVersionCode() <= 21937 || lastVersionNumber.compareTo("8.0") < 0) {
            // reset sync token if it's NOT upgraded from 8.4 or 21937
            SETTINGS_LIBRARY_SYNC_CONTINUATION_TOKEN.reset();
        }
    }

    /**
     * Removes old Japanese font files left in the Japanese font unzip directory.
     */
    private void removeMorisawaJapaneseFontFiles() {
        // Both file names are appended directly to the unzip directory string, so that string must
        // end with a separator for the deletes to reach the right files.
        final String fontsPath = FontDownloadInfo.JAPANESE.getUnzipDirectory();

        mFileUtil.deleteFile(fontsPath + "libOTFGothicMB101.otf.so");
        mFileUtil.deleteFile(fontsPath + "libOTFRyumin.otf.so");

        // Log if the Japanese font download info is missing
        final FontDownloadInfo jpDownload = FontDownloadInfo.getById("japanese");
        // A missing font entry is only logged. The file deletions above have already been
        // attempted either way.
        if (jpDownload == null) {
            Log.e(LOG_TAG, "No Japanese font download info available.");
        }
    }

    private static String extractSearchSuggestItem(Uri data) {
        String dataString = data.toString();
        // Only URIs under the app's search-suggestion path give a value. For example,
        // ".../searchsuggest/abc123" gives "abc123". Any other URI gives null, which the VIEW
        // branch treats as a link.
        if (dataString.startsWith("content://com.mirivio.android/searchsuggest/")) {
            return data.getLastPathSegment();
        }

        return null;
    }

    private boolean isFreshInstall() {
        String lastVersion = SettingsProvider.StringPrefs.SETTINGS_LAST_VERSION.get();
        // A fresh install has no stored version, an empty one, or one equal to "0".
        // onStartupSuccess stores the current version, so this becomes false after the first
        // successful startup.
        return lastVersion == null
                || lastVersion.isEmpty()
                || new VersionNumber(lastVersion).compareTo("0") == 0;
    }

    @Override
    public boolean shouldTrackActivityPauseResume() {
        return false;
    }

    @Override
    public boolean onSearchRequested() {
        // disable the default search dialog
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes the held subscriptions but leaves the container usable. The referrer read
        // is disposed and the connection ended, so neither continues after the activity is gone.
        disposableManager.clear();
        mDisposable.dispose();
        if (mReferrerClient != null) {
            mReferrerClient.endConnection();
        }
    }

    private void handleSpecialLaunchAnalytics(Intent intent) {
        // skip tracking when the activity was launched from the recent tasks history
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) {
            // The fresh-install notification is tracked once. The flag is cleared after the first
            // tracked open, so later opens are not reported.
            if (SETTINGS_FRESH_INSTALLATION.get() && intent.hasExtra("is_anonymous")) {
                mAnalytics.trackFreshInstallationNotificationOpened(intent.getBooleanExtra("is_anonymous", false));
                ga4Analytics.trackFreshInstallationNotificationOpened(intent.getBooleanExtra("is_anonymous", false));
                SETTINGS_FRESH_INSTALLATION.put(false);
            }

            if (intent.hasExtra("PUSH_NOTIFICATION")) {
                mAnalytics.trackPushNotificationOpened(intent.getStringExtra("PUSH_NOTIFICATION"));
                ga4Analytics.trackPushNotificationOpened(intent.getStringExtra("PUSH_NOTIFICATION"));
            }
        }
    }

    private boolean extractInfoForPushNotificationIfExist(Bundle extras) {
        // skip handling when the activity was launched from the recent tasks history
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) {
            Map map = mFcmActionsHandler.createMapFromBundle(extras);
            if (!map.isEmpty() && mFcmActionsHandler.canHandle(map)) {
                mFcmActionsHandler.start(map, true);
                return true;
            }
        }
        return false;
    }

    private void startAppUserAndConfigSetupTask() {
        // Subscribed before any configuration update starts, so a privacy URL in the first event
        // also reaches the anonymous profile.
        listenToInitizationUpdatesForPrivacyUrl();
        hasUserAndConfigSetupFinished = false;
        // Each path calls onNext exactly once and then returns, and onComplete is never called.
        // That single result is what gets paired with the remote config below.
        Observable.create(observer -> {
                    try {
                        // The checks run in order, and the first failure wins. For example, an
                        // empty root directory is reported even when memory is also low.
                        if (TextUtils.isEmpty(mStorageDirectories.getRootDir())) {
                            Log.e(LOG_TAG, "Invalid root dir - can't continue");
                            observer.onNext(
                                    new AppLoadingResult(AppLoadingResult.AppLoadingResultEnum.InvalidRootDir));
                            return;
                        }

                        if (mFileUtil.isAvailableInternalMemoryBytesTooLow()) {
                            Log.e(LOG_TAG, "Internal memory is too low - can't continue");
                            observer.onNext(
                                    new AppLoadingResult(AppLoadingResult.AppLoadingResultEnum.InternalMemoryLow));
                            return;
                        }

                        // Being offline only blocks the very first startup. Later startups
                        // continue offline with the data already stored.
                        if (!mContentRepository.isConnected() && SETTINGS_FIRST_TIME_USE.get()) {
                            Log.e(LOG_TAG, "First time startup - not connected - can't continue");
                            observer.onNext(
                                    new AppLoadingResult(AppLoadingResult.AppLoadingResultEnum.NoConnection));
                            return;
                        }

                        //1) Delete the Expired Subscription Book / Temp Files
                        if (SettingsProvider.BooleanPrefs.SETTINGS_HAS_PENDING_DELETION_OF_EXPIRED_SUBSCRIPTION_EPUBS.get()) {
                            // Expired subscription books are only marked for deletion. Temp items
                            // under the content root are deleted at once, and the flag is cleared
                            // so this runs once per pending request.
                            final List<File> expiredValues = mEPubUtil.getEpubFilePathsOfExpiredSubscriptionBooks();
                            for (File expiredValue : expiredValues) {
                                mFileUtil.markForDeletion(expiredValue);
                            }
                            mFileUtil.deleteTempItems(new File(mStorageDirectories.getLocalContentRootDir()));
                            SettingsProvider.BooleanPrefs.SETTINGS_HAS_PENDING_DELETION_OF_EXPIRED_SUBSCRIPTION_EPUBS.put(false);
                        }

                        // broadcast number of audiobooks in the library
                        mAudiobooksFeature.broadcastNumAudiobooksInLibrary();

                        // Delete temp files if any are lying around.
                        deleteTempFiles();

                        //2) Check User
                        User user = null;
                        try {
                            // A fresh install stops here with a waiting result. The configuration
                            // update is then started by listenToInitialization when that result is
                            // subscribed to, while other installs start an update here without
                            // waiting for it.
                            user = mContentProvider.getUserOnStartup();
                            if (isFreshInstall()) {
                                // a fresh install
                                observer.onNext(new AppLoadingResult(AppLoadingResult.AppLoadingResultEnum.Waiting_Init_And_Config));
                                return;
                            } else {
                                mConfigurationUpdater.updateConfiguration(true);
                            }
                        } catch (RuntimeException ex) {
                            Log.e(LOG_TAG, String.format("Can't get the user %1s", user), ex);
                            observer.onNext(
                                    new AppLoadingResult(
                                            AppLoadingResult.AppLoadingResultEnum.GeneralError));
                            offlineIssueLogger.getError(ex);
                            return;
                        }

                        // Storage permission is checked before notification permission. In both
                        // permission cases, onStartupSuccess is skipped.
                        if (isPermissionRequestRequiredDuringUpgrade()) {
                            observer.onNext(new AppLoadingResult(
                                    AppLoadingResult.AppLoadingResultEnum.StoragePermissionRequired));
                        } else if (shouldRequestNotificationPermission()) {
                            observer.onNext(new AppLoadingResult(
                                    AppLoadingResult.AppLoadingResultEnum.NotificationPermissionRequired));
                        } else {
                            final AppLoadingResult result
                                    = new AppLoadingResult(AppLoadingResult.AppLoadingResultEnum.Success);
                            // Runs before onNext, so any sideload message set on the result, and
                            // the startup-done flag, are in place before the result is handled.
                            onStartupSuccess(result);
                            observer.onNext(result);
                        }
                    } catch (Exception exception) {
                        Log.e(LOG_TAG, "AppUserAndConfigSetupTask failed", exception);
                        offlineIssueLogger.getError(exception);
                        observer.onNext(
                                new AppLoadingResult(
                                        AppLoadingResult.AppLoadingResultEnum.GeneralError));
                    }
                })
                .compose(RxHelper.asyncToUiObservable())
                //3)  Listen for initialization if a fresh install
                .flatMap((result) -> {
                    // Only the waiting result is replaced, by the stream of results that follow
                    // configuration events. Every other result passes through unchanged.
                    final AppLoadingResult appLoadingResult = (AppLoadingResult) result;
                    if (appLoadingResult.getResultEnum() == AppLoadingResult.AppLoadingResultEnum.Waiting_Init_And_Config) {
                        return listenToInitialization();
                    }
                    return Observable.just(appLoadingResult);
                })
                //4) also wait for the remote feature config
                .zipWith(remoteConfigProvider.fetchAndSubscribe(), (appLoadingResult, o) -> appLoadingResult)
                .subscribe(
                        this::handleAppLoadingResult,
                        e -> {
                            Log.e(LOG_TAG, "AppUserAndConfigSetupTask failed", e);
                            offlineIssueLogger.getError(e);
                        }
                );
    }

    private Observable<AppLoadingResult> listenToInitialization() {
        // Reset so checkFinish cannot finish startup before a configuration event has arrived.
        hasUserAndConfigSetupFinished = false;
        // The update is started once subscribed: its event comes from a processor that keeps none for later.
        return mConfigurationUpdater.observeEvents()
                .doOnSubscribe(subscription -> mConfigurationUpdater.updateConfiguration(true))
                .distinctUntilChanged()
                .toObservable()
                .flatMap((event) -> {
                    // The first event marks setup as finished, then applies the same permission
                    // checks and success path as the non-fresh branch of the setup task.
                    hasUserAndConfigSetupFinished = true;
                    if (isPermissionRequestRequiredDuringUpgrade()) {
                        return Observable.just(new AppLoadingResult(
                                AppLoadingResult.AppLoadingResultEnum.StoragePermissionRequired));
                    } else if (shouldRequestNotificationPermission()) {
                        return Observable.just(new AppLoadingResult(
                                AppLoadingResult.AppLoadingResultEnum.NotificationPermissionRequired));
                    } else {
                        final AppLoadingResult result
                                = new AppLoadingResult(AppLoadingResult.AppLoadingResultEnum.Success);
                        onStartupSuccess(result);
                        return Observable.just(result);
                    }
                });
    }

    /**
     * If the configuration has a URL for the privacy policy of the app, load the profile
     * for anonymous users with it
     */
    private void listenToInitizationUpdatesForPrivacyUrl() {
        // Only events that carry a privacy URL load the anonymous profile. The subscription lasts
        // until onDestroy clears disposableManager.
        disposableManager.add(mConfigurationUpdater.observeEvents()
                .filter(ConfigurationUpdateEvent::hasPrivacyUrlInConfiguration)
                .subscribe(it -> {
                    mUserProvider.loadProfileForAnonymous(it);
                })
        );
    }

    @VisibleForTesting
    void handleAppLoadingResult(AppLoadingResult result) {
        // Errors, no connection, low memory and both permission results go straight to
        // finishStartingMainApp. They do not wait for the splash timer or the stored-result gate.
        if (result == null ||
                result.getResultEnum() == AppLoadingResult.AppLoadingResultEnum.GeneralError ||
                result.getResultEnum() == AppLoadingResult.AppLoadingResultEnum.NoConnection ||
                result.getResultEnum() == AppLoadingResult.AppLoadingResultEnum.InternalMemoryLow ||
                result.getResultEnum() == AppLoadingResult.AppLoadingResultEnum.StoragePermissionRequired ||
                result.getResultEnum() == AppLoadingResult.AppLoadingResultEnum.NotificationPermissionRequired) {
            finishStartingMainApp(result);
        } else {
            // Every other result marks setup as finished and is stored through checkFinish, so
            // startup finishes now or on the next timer call.
            hasUserAndConfigSetupFinished = true;
            checkFinish(result);
        }
    }

    private void deleteTempFiles() {
        // Temp items are deleted from the parent of the root directory, on the io scheduler,
        // without holding up the setup task. Errors are only logged.
        final Disposable disposable = Completable.fromAction(() -> {
                    mFileUtil.deleteTempItems(new File(mStorageDirectories.getRootDir()).getParentFile());
                })
                .subscribeOn(Schedulers.io())
                .subscribe(Functions.EMPTY_ACTION, RxHelper.errorAction(LOG_TAG, "Error deleting temp files"));

        disposableManager.add(disposable);
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        switch (responseCode) {
            // On a successful connection the referrer is read off the main thread. Its UTM
            // parameters are handed to ReceiveInstallReferrer.
            case InstallReferrerClient.InstallReferrerResponse.OK:
                // Connection established.
                mDisposable.set(Completable.fromAction(() -> {
                            ReferrerDetails response = mReferrerClient.getInstallReferrer();
                            String installReferrerParams = response.getInstallReferrer();
                            new ReceiveInstallReferrer().getUTMParams(installReferrerParams);
                        })
                        .subscribeOn(Schedulers.io())
                        .doOnError(e -> mReferrerClient.endConnection())
                        .subscribe(
                                () -> {
                                    mReferrerClient.endConnection();
                                    // Stored only after a successful read, which stops later
                                    // launches from creating a referrer client.
                                    SETTINGS_IS_INSTALL_RFERRER_COMPLETE.put(true);
                                },
                                RxHelper.errorAction(LOG_TAG, "Error while getting instllReferrer"))
                );

                break;
            // Unsupported and unavailable responses are only logged. The flag stays unset, so each
            // later launch asks again.
            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                Log.e(LOG_TAG, "InstallReferrer not supported");

                break;
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                Log.e(LOG_TAG, "Unable to connect to the service");

                break;
            default:
                Log.e(LOG_TAG, "responseCode not found.");
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        // A dropped connection is only logged and no reconnect is tried. The next launch starts a
        // new client if the read has not completed.
        Log.w(LOG_TAG, "InstallReferrer disconnected");
    }
}
