/*
 * Hosts the app's main navigation screen: a toolbar, a bottom-navigation style, and one content
 * fragment per MainNavType swapped into a single container. getFragment creates fragments lazily
 * and caches them in a map. loadFragment shows one: it detaches the previous fragment, updates
 * currentFragment and refreshes the options menu. The fragment type arrives through the
 * NAV_ITEM_EXTRA key of a launch intent or of the saved state. The options menu is built together
 * with the bottom-nav style and the search delegate, which handle item clicks before the activity
 * does. Lifecycle callbacks also drive the React Native instance manager when a host exists, add
 * up time spent on this screen, and react to login, logout and local-data-clear broadcasts.
 */
package com.mirivio.android.screens;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.analytics.constants.events.AppRatingAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.HomeAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.RecommendationsAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.StoreAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.SubscriptionAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.automotive.AutoConnectionDetector;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.databinding.MainNavBinding;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.flavored.privacyPolicy.PrivacyPolicy;
import com.mirivio.android.ftux.MainNavFteDialogManager;
import com.mirivio.android.helpers.LocalDataHelper;
import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogsCoordinator;
import com.mirivio.android.providers.tags.DefaultTagIds;
import com.mirivio.android.rakuten.delegates.IRakutenRewardDelegate;
import com.mirivio.android.screens.nav.MainNavType;
import com.mirivio.android.screens.nav.bottomNav.BottomMainNavStyle;
import com.mirivio.android.screens.nav.bottomNav.BottomMainNavStyleFactory;
import com.mirivio.android.screens.reactnative.ReactNativeNavDelegate;
import com.mirivio.android.search.SearchOptionsMenuDelegate;
import com.mirivio.android.storage.RootDirectoryFinder;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.Broadcasts;
import com.mirivio.android.util.SessionManager;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.SerialDisposable;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Acts as the search menu's controller through shouldExpandSearch, and as React Native's
 * back-button fallback through invokeDefaultOnBackPressed.
 */
public class MainNavActivity extends AppCompatKoboActivity
        implements SearchOptionsMenuDelegate.SearchOptionsMenuController, DefaultHardwareBackBtnHandler {
    /**
     * Receives the session and local-data broadcasts registered in onCreate; subclasses can
     * replace it through createBroadcastReceiver and override the individual handlers.
     */
    protected class MainNavBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the three action strings below are dispatched; any other registered action,
            // such as the loaded-profile one, arrives here and is ignored.
            final String action = intent.getAction();

            if ("com.mirivio.android.ACTION_READER_LOGIN".equals(action)) {
                onLogIn(intent);
            } else if ("com.mirivio.android.ACTION_READER_LOGOUT".equals(action)) {
                onLogOut(intent);
            } else if ("com.mirivio.android.helpers.LocalDataHelper.ClearLocalData".equals(action)) {
                onClearLocalData(intent);
            }
        }

        /**
         * Only runs the UIHelper dialog check against this activity; the intent is not read.
         */
        protected void onLogIn(Intent intent) {
            UIHelper.INSTANCE.checkAndShowRakutenAppDialog(MainNavActivity.this);
        }

        protected void onLogOut(Intent intent) {
            // After logout, an anonymous user is sent to the first-run login flow and this screen
            // is closed; otherwise the menu is rebuilt so user-dependent items such as the rate
            // item are re-evaluated.
            if (mUserProvider.isAnonymousUser()) {
                mNavigation.goToFTUXLogin(MainNavActivity.this);
                finish();
            } else{
                invalidateOptionsMenu();
            }
        }

        /**
         * Clearing currentFragment makes the next onResume load HOME again, and lets
         * onAttachFragment adopt the next main-nav fragment attached.
         */
        protected void onClearLocalData(Intent intent) {
            // When local data is cleared, we want to make sure that the library is brought up to date
            mLibrarySyncManager.doLibrarySyncIfPossible();
            // Also clear out the current fragment.
            currentFragment = null;
        }
    }

    /**
     * Log tag, also used by onAttachFragment's diagnostics.
     */
    private static final String TAG = MainNavActivity.class.getSimpleName();
    /**
     * The fragment shown in the container, or null before the first load and after a local-data
     * clear; many menu, title and back decisions are read from it.
     */
    public Fragment currentFragment;
    protected Toolbar toolbar;

    /**
     * Cache of created fragments keyed by getMainNavTypeKey, so switching back to a type reuses
     * its instance instead of creating a new one.
     */
    private final Map<MainNavType, Fragment> fragments = new HashMap<>();

    /**
     * Created in onCreate only when still null, and unregistered in onDestroy.
     */
    protected MainNavBroadcastReceiver mainNavReceiver;
    /** Time at which the main nav was last resumed or its spent time last recorded. */
    private long timeAtStartOfMainNav;

    @Inject Navigation mNavigation;
    @Inject WebStoreHelper mWebStoreHelper;
    @Inject AppRatingAnalyticsEventFactory mAppRatingAnalyticsEventFactory;
    @Inject StoreAnalyticsEventFactory mStoreAnalyticsEventFactory;
    @Inject LibraryAnalyticsEventFactory mLibraryAnalyticsEventFactory;
    @Inject RecommendationsAnalyticsEventFactory mRecommendationsAnalyticsEventFactory;
    @Inject SubscriptionProvider mSubscriptionProvider;
    @Inject SubscriptionAnalyticsEventFactory mSubscriptionAnalyticsEventFactory;
    private SearchOptionsMenuDelegate searchDelegate;
    @Inject PrivacyPolicy mPrivacyPolicy;
    @Inject HomeAnalyticsEventFactory mHomeAnalyticsEventFactory;
    @Inject DeviceFactory mDeviceFactory;
    @Inject MainNavFteDialogManager mMainNavFteDialogManager;
    @Inject LibrarySyncManager mLibrarySyncManager;
    @Inject IRakutenRewardDelegate mRakutenRewardDelegate;
    @Inject BottomMainNavStyleFactory mBottomMainNavStyleFactory;
    @Inject RootDirectoryFinder mRootDirectoryFinder;
    @Inject AutoConnectionDetector mAutoConnectionDetector;
    @Inject AudiobooksFeature mAudiobooksFeature;
    @Inject GA4Analytics ga4Analytics;
    @Inject ReactNativeNavDelegate reactNativeNavDelegate;

    /**
     * View binding for the main_nav layout; set in onCreate and used by the bottom-nav style and
     * the toolbar lookup.
     */
    MainNavBinding layoutBinding;
    /**
     * Created lazily on the first sideloading menu click; permission and activity results are
     * forwarded to it only once it exists.
     */
    private MainNavPermissionsDelegate mPermissionsDelegate;
    /**
     * Decides how the bottom navigation looks and behaves; it receives menu creation, preparation,
     * clicks and every fragment load.
     */
    BottomMainNavStyle mainNavStyle;
    @Inject ConfigurationUpdater mConfigurationUpdater;
    private Disposable mConfigurationChangeDisposable;
    /**
     * Its dialog triggers run from onResume until onStop.
     */
    private final SubscriptionDialogsCoordinator mSubsDialogsHandler = new SubscriptionDialogsCoordinator(this);
    /**
     * Disposed in onDestroy together with the configuration subscription.
     */
    private final SerialDisposable mLibrarySyncSubscription = new SerialDisposable();


    /**
     * Root view that starts the React "EmptyScreen" component in onCreate and is unmounted in
     * onDestroy.
     */
    private ReactRootView mReactRootView;

    /**
     * Factory hook so a subclass can supply its own receiver before registration.
     */
    protected MainNavBroadcastReceiver createBroadcastReceiver() {
        return new MainNavBroadcastReceiver();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate(); the instance itself is not used
        new WebView(this);

        // Dependencies are injected right after super.onCreate and before any injected field is
        // used below.
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        Application.getAppComponent().inject(this);
        layoutBinding = MainNavBinding.inflate(getLayoutInflater());
        setContentView(layoutBinding.getRoot());
        // The bottom navigation starts hidden; the style created next is responsible for showing
        // it.
        disableBothNavigationsDefault();

        // mainNavStyle must exist before handleIntent or loadFragment runs, because loadFragment
        // calls onFragmentLoaded on it.
        mainNavStyle = mBottomMainNavStyleFactory.create(this, layoutBinding);
        mainNavStyle.onCreate();
        mAutoConnectionDetector.start(getApplicationContext());

        toolbar = layoutBinding.mainNavToolbar;
        searchDelegate = new SearchOptionsMenuDelegate(this, this);

        // A fresh launch reads the fragment type from the intent; a re-creation reads it from the
        // bundle written by onSaveInstanceState.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        } else {
            loadFragment(savedInstanceState);
        }

        if (mainNavReceiver == null) {
            mainNavReceiver = createBroadcastReceiver();
        }
        // One receiver is registered for the loaded-profile, login, logout and local-data-clear
        // filters.
        Broadcasts.registerBroadcastReceiver(this, mainNavReceiver, false, new IntentFilter("com.mirivio.android.LOADED_USER_PROFILE"), SessionManager.LOGIN_ACTION_FILTER,
                SessionManager.LOGOUT_ACTION_FILTER, LocalDataHelper.CLEAR_LOCAL_DATA_ACTION_FILTER);
        mReactRootView = new ReactRootView(this);
        // When the application provides no React Native host, no React component is started and
        // later React calls in this class are skipped.
        if(getReactNativeHost() != null){
            mReactRootView.startReactApplication(getReactNativeHost().getReactInstanceManager(),
                    "EmptyScreen", null);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Stops the subscription dialog triggers started in onResume.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mSubsDialogsHandler.stopDialogTriggers();
    }

    private void disableBothNavigationsDefault() {

        layoutBinding.bottomNavigation.setVisibility(View.GONE); //default bottom

    }
    /**
     * Removes the action bar's elevation; requires the toolbar to be installed as the support
     * action bar.
     */
    public void disableToolbarShadow() {
        final ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setElevation(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSubsDialogsHandler.startDialogTriggers();

        // Guarantees a visible fragment, e.g. after a local-data clear set currentFragment to
        // null.
        if (currentFragment == null) {
            loadFragment(MainNavType.HOME);
        }

        // Starts a new timing span that updateTimeSpentInMainNav closes in onPause.
        timeAtStartOfMainNav = System.currentTimeMillis();

        mMainNavFteDialogManager.showFte(this);
        showWhatsNewDialogIfNeeded();

        if(getReactNativeHost() != null) {
            getReactNativeHost().getReactInstanceManager().onHostResume(this, this);
        }
    }

    /**
     * The preference is switched off before the dialog is shown, so the What's New dialog appears
     * at most once per true value.
     */
    private void showWhatsNewDialogIfNeeded() {
        SettingsProvider.BooleanPrefs prefs = SettingsProvider.BooleanPrefs.SETTINGS_SHOW_WHATS_NEW_DIALOG;

        if (prefs.get()) {
            prefs.put(false);
            DialogFactory.showWhatsNewDialog(this);
        }
    }

    /**
     * Records time before the reward SDK is released and React is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();

        // Update how much time has been spent on main nav
        updateTimeSpentInMainNav();

        // unregister sdk
        mMainNavFteDialogManager.unsubscribeFromRewardSdk();

        if(getReactNativeHost() != null) {
            getReactNativeHost().getReactInstanceManager().onHostPause(this);
        }
    }

    /**
     * Adds the elapsed span to the stored total and restarts the span. For example, a stored 60000
     * ms, a resume at 1000 and a pause at 6000 store 65000 and reset the start to 6000.
     */
    private void updateTimeSpentInMainNav() {
        final SettingsProvider.LongPrefs prefs = SettingsProvider.LongPrefs.SETTINGS_TIME_SPENT_IN_MAIN_NAV;
        prefs.put(prefs.get() + (System.currentTimeMillis() - timeAtStartOfMainNav));
        timeAtStartOfMainNav = System.currentTimeMillis();
    }

    /**
     * Adopts a fragment only when none is current and it implements IMainNavFragment, caching it
     * under the type derived from its class; any other attach is only logged.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (currentFragment == null && fragment instanceof IMainNavFragment) {
            currentFragment = fragment;
            MainNavType type = MainNavType.fromMainNavClass(fragment.getClass());
            fragments.put(type, currentFragment);
        } else {
            if (currentFragment != null) {
                Log.d(TAG, "currentFragment:" + currentFragment);
            }
            if (!(fragment instanceof MainNavFragment)) {
                Log.d(TAG, "fragment:" + fragment.getClass().getSimpleName());
            }
            Log.e(TAG, "Current fragment is null or fragment is not an instance of MainNavFragment");
        }
        // Runs for every attach so the title and menu follow the fragment now present.
        invalidateOptionsMenu();
    }

    /**
     * On re-creation, onCreate passes this bundle to loadFragment(Bundle), so a new fragment of
     * the same type is shown.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Clear out outState, so we don't happily serialize fragment data
            outState.clear();
            // With no current fragment, nothing is saved and re-creation falls back to HOME.
            if (currentFragment != null) {
                outState.putString("NAV_ITEM_EXTRA", MainNavType.fromMainNavClass(currentFragment.getClass()).name());
            }
        }
    }

    /**
     * Tears down in the reverse order of setup: broadcasts, Rx subscriptions, the first-run
     * manager, then the React instance and root view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Broadcasts.unregisterBroadcastReceivers(this, mainNavReceiver);
        RxHelper.unsubscribe(mConfigurationChangeDisposable);
        RxHelper.unsubscribe(mLibrarySyncSubscription);
        mMainNavFteDialogManager.onDestroy();
        if(getReactNativeHost()!= null) {
            getReactNativeHost().getReactInstanceManager().onHostDestroy(this);
        }
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The menu key opens React Native's developer options when a host exists; without a
            // host it falls through to the default handling.
            case KeyEvent.KEYCODE_MENU: {
                if(getReactNativeHost() != null) {
                    getReactNativeHost().getReactInstanceManager().showDevOptionsDialog();
                    return true;
                }
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Returns the screen-name URL of the current fragment, or null when there is none or it is not
     * an IMainNavFragment.
     */
    @Override
    public String getTrackingPageName() {
        if (currentFragment == null) {
            return null;
        }
        if (currentFragment instanceof IMainNavFragment) {
            IMainNavFragment mainNavFragment = (IMainNavFragment) currentFragment;
            return mainNavFragment.getScreenName().getUrl();
        } else {
            return null;
        }
    }

    /**
     * A new intent for the running activity goes through the same handling as the launch intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Shows the requested fragment, passes the intent to it, then runs the action named by
     * REQUEST_CODE_INTENT_PARAM, where -1 means none.
     */
    private void handleIntent(Intent intent) {

        final Bundle intentExtra = intent.getExtras();
        loadFragment(intentExtra);
        // Adds the audiobooks tab id to the intent when MY_AUDIOBOOKS was requested; the fragment
        // then receives this intent through setNewIntent.
        updateAudiobookTabIntent(intent);

        if (currentFragment != null && currentFragment instanceof IMainNavFragment) {
            ((IMainNavFragment) currentFragment).setNewIntent(intent);
        }

        // handle delayed processing of a result
        int requestCode = intent.getIntExtra(KoboActivity.REQUEST_CODE_INTENT_PARAM, -1);
        // Built for each intent only to check and replay a deferred sign-in or purchase result,
        // treating it as RESULT_OK.
        SignInPurchaseDelegate signInPurchaseDelegate = new SignInPurchaseDelegate(this, null,
                new SignInPurchaseDelegate.SignInPurchaseDelegateAdapter(this), false);

        if (signInPurchaseDelegate.handlesRequestCode(requestCode)) {
            // Each handled request code is removed from the intent first, so delivering the same
            // intent again does not repeat the action.
            intent.removeExtra(KoboActivity.REQUEST_CODE_INTENT_PARAM);
            signInPurchaseDelegate.onActivityResult(requestCode, Activity.RESULT_OK, intent);
        }

        if (requestCode == 6058) {
            intent.removeExtra(KoboActivity.REQUEST_CODE_INTENT_PARAM);
            // Opens the web store slide-out with the intent's remaining extras.
            mNavigation.launchWebStoreSlideOut(this, intent.getExtras());
        }

        // Opens the item's information page and adds it to the wishlist, using the ContentID,
        // ContentType and CrossRevisionId extras.
        if (requestCode == 329) {
            intent.removeExtra(KoboActivity.REQUEST_CODE_INTENT_PARAM);
            String contentId = intent.getStringExtra("ContentID");
            ContentType contentType = (ContentType) intent.getSerializableExtra("ContentType");
            String crossRevisionId = intent.getStringExtra("CrossRevisionId");
            mNavigation.goToInformationPageAndAddToWishlist(this, contentId, false, contentType, crossRevisionId, AnalyticsPageView.LIBRARY_DETAIL.getUrl(), Origin.NOT_APPLICABLE);
        }
    }

    /**
     * The intent is changed in place; the returned reference is the same object.
     */
    private Intent updateAudiobookTabIntent(Intent intent) {

        if (intent.getExtras() != null) {
            final String startIntentNavItem = intent.getExtras().getString("NAV_ITEM_EXTRA");
            if (!TextUtils.isEmpty(startIntentNavItem)) {
                // Only MY_AUDIOBOOKS adds the tab extra; other or empty NAV_ITEM_EXTRA values
                // leave the intent unchanged.
                if (MainNavType.safeValueOf(startIntentNavItem) == MainNavType.MY_AUDIOBOOKS) {
                    intent.putExtra("TAB_ID_EXTRA", DefaultTagIds.AUDIOBOOKS_TAB);
                }
            }
        }

        return intent;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is cleared before inflating so repeated invalidations do not duplicate items.
        menu.clear();
        getMenuInflater().inflate(R.menu.main_nav_options_menu, menu);
        mainNavStyle.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The nav style gets the first chance at the click, then the search delegate, then the
        // items handled below; false means nobody handled it.
        if (!mainNavStyle.onOptionsItemSelected(item)) {
            if (searchDelegate.onOptionsItemSelected(item)) return true;

            int itemId = item.getItemId();
            if (itemId == R.id.debug_options) {
                Application.getAppComponent().navigationHelper().goToDebugOptionsPage(this);
                return true;
            } else if (itemId == R.id.rate_kobo_menu_item) {
                startActivity(UIHelper.INSTANCE.getMarketDetailIntent());
                mAnalytics.trackEvent(mAppRatingAnalyticsEventFactory.createRateAppOverflowEvent());
                ga4Analytics.trackOverflowRate();
                return true;
            } else if (itemId == R.id.side_loading_menu_item) {
                // The permissions delegate is created on first use and reused for later results.
                if (mPermissionsDelegate == null)
                    mPermissionsDelegate = new MainNavPermissionsDelegate(this);
                mPermissionsDelegate.checkStoragePermissionAndGoToSideloading(this);
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are ignored until the sideloading item has created the delegate.
        if (mPermissionsDelegate != null)
            mPermissionsDelegate.onRequestPermissionsResult(permissions, grantResults);
    }

    /**
     * Runs after every invalidateOptionsMenu, such as after a fragment load, attach or logout, so
     * visibility and title track the current user and fragment.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        final boolean isAnonymousUser = mUserProvider.isAnonymousUser();

        final MenuItem rateKoboItem = menu.findItem(R.id.rate_kobo_menu_item);

        if (rateKoboItem != null) {
            // The rate item shows only for a signed-in user when UIFactory allows it, and its
            // title includes the app name.
            rateKoboItem.setVisible(!isAnonymousUser && UIFactory.shouldShowRateAppButton()).setTitle(StringUtil.INSTANCE.getStringWithAppName(R.string.imreading_options_rate_kobo));
        }

        // The debug item is always hidden here; it must exist in the inflated menu or findItem
        // returns null.
        menu.findItem(R.id.debug_options).setVisible(false);

        // Display title on actionbar for loaded fragments implementing IMainNavFragment
        if (currentFragment != null && currentFragment.isAdded()
                && (currentFragment instanceof IMainNavFragment) && !TextUtils.isEmpty(((IMainNavFragment) currentFragment).getTitle())) {
            // A transparent pixel stands in for the logo, so only the fragment's title shows;
            // fragments with an empty title leave the action bar as it is.
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setLogo(R.drawable.arl__transparent_pixel);
            String pageTitle = ((IMainNavFragment) currentFragment).getTitle();
            // set title so that text is bolded

            getSupportActionBar().setTitle(StringUtil.INSTANCE.highlightWholeString(pageTitle, new StringUtil.HighlightTextParams(Typeface.BOLD)));
        }


        // The delegates adjust the menu after the activity's own changes, so their visibility
        // settings take precedence.
        searchDelegate.onPrepareOptionsMenu(menu);

        mainNavStyle.onPrepareOptionsMenu(menu);


        return true;
    }

    /**
     * Lets the current fragment ask for the search item to start expanded; false when no main-nav
     * fragment is shown.
     */
    @Override
    public boolean shouldExpandSearch() {
        return currentFragment != null && (currentFragment instanceof IMainNavFragment)
                && ((IMainNavFragment) currentFragment).shouldExpandSearchItem();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The permissions and search delegates can consume a result; only unconsumed results reach
        // React Native and the superclass.
        if (mPermissionsDelegate != null && mPermissionsDelegate.onActivityResult(requestCode))
            return;
        if (searchDelegate.onActivityResult(requestCode, resultCode, data))
            return;

        if(getReactNativeHost() != null) {
            getReactNativeHost().getReactInstanceManager().onActivityResult( this,
                    requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A null bundle loads HOME with no arguments. A bundle without NAV_ITEM_EXTRA still loads
     * HOME, with the whole bundle passed as fragment arguments.
     */
    protected void loadFragment(Bundle bundle) {
        MainNavType fragment = MainNavType.HOME;
        if (bundle != null) {
            final String extra = bundle.getString("NAV_ITEM_EXTRA");
            if (!TextUtils.isEmpty(extra)) {
                fragment = MainNavType.safeValueOf(extra);
            }
            loadFragment(fragment, bundle);
        } else {
            loadFragment(fragment);
        }

    }

    /**
     * Swaps fragment in the main activity
     *
     * @param fragment The navigation type of the fragment to show.
     * @param extras   Optional arguments for the fragment; only the first one is used.
     */
    public void loadFragment(MainNavType fragment, Bundle... extras) {

        Fragment whatToLoad, oldFragment;

        // Can return null when the type has no fragment class.
        whatToLoad = getFragment(fragment);

        // Arguments can change only before the fragment is added. Existing arguments are merged,
        // with keys from the extras overwriting keys already present.
        if (whatToLoad != null && !whatToLoad.isAdded() && extras.length > 0) {
            try {
                if (whatToLoad.getArguments() != null) {
                    Bundle b = whatToLoad.getArguments();
                    b.putAll(extras[0]);
                    whatToLoad.setArguments(b);
                } else {
                    whatToLoad.setArguments(extras[0]);
                }
            } catch (IllegalStateException e) {
                // A rejected setArguments is only logged; the fragment still loads with its
                // earlier arguments.
                Log.d(getClass().getSimpleName(), "Trying to set arguments on an active/reused fragment", e);
            }
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        oldFragment = currentFragment;
        // The old fragment is detached in the same transaction that brings in the new one.
        if (oldFragment != null) {
            ft.detach(oldFragment);
        }

        currentFragment = whatToLoad;

        // The tag is the key type's name; onBackPressed compares it with HOME.
        // commitAllowingStateLoss lets the switch run even after state is saved.
        ft.replace(R.id.fragment_container, whatToLoad, getMainNavTypeKey(fragment).name())
                .attach(whatToLoad)
                .commitAllowingStateLoss();
        // This will cause onPrepareOptionsMenu() to be called on the activity level, which will ensure that the correct
        // options menu will be displayed for the currently loaded fragment.
        invalidateOptionsMenu();

        // Lets the nav style reflect the requested type, which may differ from the cache key used
        // for the tag.
        mainNavStyle.onFragmentLoaded(fragment);
    }

    /**
     * Returns the cached fragment for the type's key, creating and caching it on first request.
     */
    public Fragment getFragment(final MainNavType fragmentType) {
        MainNavType mainNavTypeKey = getMainNavTypeKey(fragmentType);
        Fragment fragment = fragments.get(mainNavTypeKey);
        if (fragment == null) {
            // Types without a fragment class yield null and are not cached.
            if (mainNavTypeKey.getMainNavClass() == null) {
                return null;
            }
            try {

                // Multi-platform screens come from the React Native delegate; others are created
                // by reflection and need a public no-argument constructor.
                if (mainNavTypeKey.isMultiPlatformScreen()) {
                    fragment = reactNativeNavDelegate.getFragment(mainNavTypeKey);
                } else {
                    fragment = (Fragment) mainNavTypeKey.getMainNavClass().newInstance();
                }
            } catch (Exception e) {
                // Any creation failure is rethrown unchecked, so a broken type stops the load
                // instead of showing nothing.
                throw new AndroidRuntimeException(e);
            }
            fragments.put(mainNavTypeKey, fragment);
        }
        return fragment;
    }

    /**
     * Every type whose class is MyBooksFragment maps to MY_BOOKS, so those types share one cached
     * fragment and one tag.
     */
    private MainNavType getMainNavTypeKey(MainNavType fragmentType) {
        if(Objects.equals(fragmentType.getMainNavClass(), MyBooksFragment.class)){
            return MainNavType.MY_BOOKS;
        }
        return fragmentType;
    }

    /**
     * Back is offered to the current IMainNavFragment first; if unhandled, HOME closes the
     * activity and any other screen returns to HOME.
     */
    @Override
    public void onBackPressed() {

        if ((currentFragment instanceof IMainNavFragment) && !((IMainNavFragment) currentFragment).onBackPressed()) {
            // the fragment did not handle the back event
            if (currentFragment.getTag().equals(MainNavType.HOME.name())) {
                finish();
            } else {
                loadFragment(MainNavType.HOME);
                invalidateOptionsMenu();
            }
        }
    }

    /**
     * React Native calls this when its JavaScript side does not consume back, so the press goes
     * through the same fragment-first logic.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        onBackPressed();
    }

    /**
     * Returns the toolbar taken from the binding in onCreate; null before that.
     */
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Casts the application to ReactApplication, so a different application class would throw
     * ClassCastException; callers still check for a null host.
     */
    private ReactNativeHost getReactNativeHost() {
        return ((ReactApplication) getApplication()).getReactNativeHost();
    }

    /**
     * Overrides the base answer with a constant true for this screen.
     */
    @Override
    public boolean shouldShowRakutenAppDialog() {
        return true;
    }
}
