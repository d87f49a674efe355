/*
 * Sets up process-wide state before any screen runs. It builds the Dagger component and fills
 * static version, build, partner-name and affiliate fields from the package manager, manifest
 * meta-data and shared preferences, then wires the reading event, stats and awards engines
 * together. onCreate runs that init and then loads the cart's and audiobook player's Koin modules,
 * starts Splunk RUM and analytics, and registers lifecycle observers; it also hosts React Native.
 * getAppComponent returns null until init has built the component, and getContext returns null
 * until attachBaseContext or init has stored a context.
 */
package com.mirivio.android;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.CookieSyncManager;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactHost;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.defaults.DefaultReactHost;
import com.facebook.react.defaults.DefaultReactNativeHost;
import com.facebook.soloader.SoLoader;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.authenticator.AccountHelper;
import com.mirivio.android.di.AppComponent;
import com.mirivio.android.di.AppContextModule;
import com.mirivio.android.di.DaggerAppComponent;
import com.mirivio.android.di.StartableModule;
import com.mirivio.android.helpers.ZeusHelper;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.readinglife.eventengine.EventEngine;
import com.mirivio.android.readinglife.statsengine.DefaultEventHandlerFactory;
import com.mirivio.android.readinglife.awardsengine.AwardsEngine;
import com.mirivio.android.readinglife.statsengine.StatsEngine;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.XmlHelper;
import com.mirivio.audiobook_player.AudiobookInitialization;
import com.mirivio.cart.usage.CartInitialization;
import com.splunk.rum.SplunkRum;
import com.splunk.rum.StandardAttributes;

import io.opentelemetry.api.common.Attributes;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class Application extends android.app.Application implements ReactApplication {
    /**
     * Built once by setupAppComponent inside init and never replaced afterwards; null before init.
     */
    public static AppComponent appComponent;
    /**
     * First set in attachBaseContext, then set again by init to the context passed in, which
     * onCreate gives as getApplicationContext().
     */
    private static Context applicationContext;
    /** Filled by Application_MembersInjector. */
    CartInitialization cartInitialization;
    AudiobookInitialization audiobookInitialization;
    /**
     * cartJoined and cartPurchasingUrl record the purchasing URL the cart modules were last loaded
     * for; joinCart compares against them to skip needless reloads.
     */
    private boolean cartJoined;
    private String cartPurchasingUrl;
    /**
     * The partner flags are compile-time false constants, so determinePlatformId can only reach
     * its last two branches. With every flag false, IS_GLOBAL_APP evaluates !false && !false ...
     * to true.
     */
    public final static boolean IS_FNAC_APP = false;
    public final static boolean IS_BOL_APP = false;
    public final static boolean IS_ORBILE_APP = false;
    public final static boolean IS_EBOOK_ASIA_APP = false;
    public final static boolean IS_WALMART_APP = false;
    public final static boolean IS_BOOKTOPIA_APP = false;
    public final static boolean IS_FELTRINELLI_APP = false;
    public final static boolean IS_JAPAN_APP = false;
    public final static boolean IS_GLOBAL_APP = !IS_FNAC_APP && !IS_BOL_APP && !IS_ORBILE_APP && !IS_WALMART_APP && !IS_EBOOK_ASIA_APP && !IS_BOOKTOPIA_APP && !IS_FELTRINELLI_APP; //True unless built as a partner app
    /**
     * Read from the "hasCustomFonts" meta-data entry; Bundle.getBoolean gives false when the entry
     * is absent.
     */
    public static boolean HAS_CUSTOM_FONTS;
    /** True in a debuggable build; set in init. */
    public static boolean IS_DEBUG;
    public static boolean IS_BLACKBERRY;
    /** Looking up a selected word (LookupActivity, its dictionaries and web search) is in every build. */
    public static boolean isLookupAvailable = true;
    /** This app is not built for the maker's own reading devices. */
    public final static boolean IS_KOBO_DEVICE = false;
    public static String KOBO_DIR = "Kobo";
    public static String PARTNER_DIR_DB_NAME = "Kobo";
    /**
     * Evaluated while the class loads, when the meta-data device flag is still false.
     * setupApplicationMetaData computes it again once that flag is read.
     */
    public static String PLATFORM_ID = determinePlatformId();
    public static String DATABASE_NAME = "Kobo";
    /**
     * Set only as the last step of init, so if an earlier step throws, for example when package
     * info can't be read, a later call to init starts over from the beginning.
     */
    private static boolean HAS_DONE_INIT = false;
    public static String APPLICATION_VERSION = "6.5";
    public static int APPLICATION_VERSION_CODE = 1;
    public static long APPLICATION_UPDATE_TIME = 0;
    public static String BUILD_NAME;
    public static String BUILD_TIME;
    public static String BUILT_BY;
    public static String AFFILIATE = "Kobo";
    /**
     * Set in init to the SIM operator code with non-alphanumeric characters removed, or "None"
     * when it is unavailable.
     */
    public static String CARRIER ;
    public static String SHARED_PREFERENCES_FILE_NAME = "Kobo";

    /**
     * Configures the React Native host: the JS entry module is "index", Hermes is on, and both the
     * new architecture and developer support are off. The package list is the autolinked list plus
     * the component's native package, so getPackages relies on appComponent having been built by
     * init.
     */
    private final ReactNativeHost mReactNativeHost =
            new DefaultReactNativeHost(this) {
                @Override
                protected String getJSMainModuleName() {
                    return "index";
                }

                @Override
                protected Boolean isHermesEnabled() {
                    return Boolean.TRUE;
                }

                @Override
                protected boolean isNewArchEnabled() {
                    return false; //Switch this flag when enabling new architecture
                }

                @Override
                protected List<ReactPackage> getPackages() {
                    @SuppressWarnings("UnnecessaryLocalVariable")
                    List<ReactPackage> packages = new PackageList(this).getPackages();
                    // This appends to the list that PackageList returned instead of building a new
                    // one.
                    packages.add(appComponent.nativeAppPackage());
                    return packages;
                }

                @Override
                public boolean getUseDeveloperSupport() {
                    return false;
                }
            };

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs asynchronously; the listener only logs the outcome, and startup continues either
        // way.
        installNewSecurityProvider();

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        // SoLoader has to be set up before React Native loads its native libraries. The false
        // argument means no native exopackage is used.
        SoLoader.init(this, false);

        init(getApplicationContext());
        // The cart and the audiobook player resolve their parts through Koin, so their modules
        // are loaded before any screen or service of theirs can start.
        appComponent.inject(this);
        audiobookInitialization.initKoinModules(this);
        // On the first call cartJoined is false, so the cart modules always load once during
        // onCreate. Later configuration events reload them only when the purchasing URL has
        // changed.
        joinCart();
        // Each initialization the store sends is saved right after its event, hence the post.
        appComponent.configurationUpdater().observeEvents().observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> joinCart(), error -> Log.e("Application", "configuration updates", error));

        // This runs after injection because it reads debug prefs and a sampling setting through
        // the component.
        configAndInitSplunk();

        appComponent.analytics().startTracking();

        setupPlugins();

        registerActivityLifecycleCallbacks(appComponent.appBackgroundStatus());
        registerActivityLifecycleCallbacks(appComponent.checkGooglePendingPurchase());
        // With an empty handler, errors that RxJava cannot deliver to a subscriber are ignored.
        // Without it, they would go to the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(go -> {});
        setupProcessLifecycleOwner();
    }

    /**
     * The cart's client is built for the purchasing host that the store's initialization names. On
     * a first start that arrives after onCreate, so the cart is joined again when the host changes.
     */
    private void joinCart() {
        String purchasingUrl = appComponent.urlConfigurationProvider().getUrls().ppx_purchasing_url;
        // TextUtils.equals treats two nulls as equal. For example, a first call with no URL joins
        // and stores null; a later event still without a URL returns here; once a URL arrives, the
        // cart is joined again.
        if (cartJoined && TextUtils.equals(purchasingUrl, cartPurchasingUrl)) {
            return;
        }
        cartJoined = true;
        cartPurchasingUrl = purchasingUrl;
        // The injection is repeated so that cartInitialization holds whatever the component
        // provides at this point, before its modules are loaded.
        appComponent.inject(this);
        cartInitialization.initKoinModules(this);
    }

    private void configAndInitSplunk() {
        // The deployment environment is the debug server name followed directly by the HD server
        // value, with no separator.
        String environmentHost = appComponent.debugPrefs().getServerName() + appComponent.debugPrefs().getHDServer();

        String affiliate = "Kobo";

        // The realm is fixed, while the token and app name come from string resources. Sampling is
        // session-based, using the rate stored in settings. Splunk's crash reporting is turned
        // off; onCreate enables Crashlytics collection instead.
        SplunkRum.builder()
                .setRealm("us1")
                .setRumAccessToken(getString(R.string.rum_token))
                .setApplicationName(getString(R.string.rum_app_name))
                .setDeploymentEnvironment(environmentHost)
                .setGlobalAttributes(Attributes.builder()
                                .put("vendor", affiliate)
                                .put(StandardAttributes.APP_VERSION, "10.2.1.39812")
                                .put(StandardAttributes.APP_BUILD_TYPE, "release")
                                .build()
                ).enableSessionBasedSampling(SettingsProvider.FloatPrefs.SETTINGS_SAMPLE_RUM_SIZE.get().floatValue())
                .disableCrashReporting()
                .build(this);
    }

    private void installNewSecurityProvider() {
        ProviderInstaller.installIfNeededAsync(this, new GooglePlayProviderInstallListener());
    }

    private static void attemptImpersonation() {
    }

    private void setupPlugins(){
        // Registers every lifecycle callback the component supplies, each cast to the callback
        // interface.
        Helper.forEach(appComponent.activityLifecycleCallbacks(), lifecycleCallback -> {
            registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) lifecycleCallback);
        });
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so that classes in secondary dex
        // files can load on platform versions without native multidex support.
        MultiDex.install(this);
        // The host (Robolectric) creates the manifest's receivers before onCreate; their static fields read this.
        applicationContext = this;
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public ReactHost getReactHost() {
        return DefaultReactHost.getDefaultReactHost(getApplicationContext(), getReactNativeHost());
    }

    /**
     * The steps run in order: context and debug flag, then the component, which later steps use
     * through storagePrefs, debugPrefs and contentProvider, then logging, version fields,
     * meta-data, affiliate, optional database copy, carrier, cookies, accounts and engines.
     */
    public static void init(Context context) {
        if (!HAS_DONE_INIT) {
            Application.applicationContext = context;
            // Tests the FLAG_DEBUGGABLE bit of the manifest flags.
            IS_DEBUG = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            setupAppComponent();
            Log.init(applicationContext);
            PackageInfo packageInfo = getPackageInfo();
            // Empty version names and non-positive version codes leave the defaults in place.
            if (!TextUtils.isEmpty(packageInfo.versionName))
                APPLICATION_VERSION = packageInfo.versionName;

            if (packageInfo.versionCode > 0)
                APPLICATION_VERSION_CODE = packageInfo.versionCode;

            APPLICATION_UPDATE_TIME = packageInfo.lastUpdateTime;
            // When lastUpdateTime is zero or negative, the first install time is used instead.
            if (APPLICATION_UPDATE_TIME <= 0)
                APPLICATION_UPDATE_TIME = packageInfo.firstInstallTime;

            ApplicationInfo info = getPackageApplicationInfo();
            setupApplicationMetaData(info.metaData);
            // The affiliate is resolved after the meta-data, so its preferences file name is
            // already the partner name.
            overrideApplicationMetaData();

            if (appComponent.debugPrefs().shouldCopyTempDb())
                appComponent.contentProvider().copyTemporaryDatabaseFileToInternalDb();

            CARRIER = getCarrierName(applicationContext);

            // CookieSyncManager.createInstance must run before any CookieSyncManager.getInstance
            // call.
            CookieSyncManager.createInstance(applicationContext);

            AccountHelper.initAccounts();

            // initStatsEngine sets the stats factory first, then connects the chain: events go to
            // stats, and stats go to awards.
            initStatsEngine();
            appComponent.currentReadHelper().initialize();
            HAS_DONE_INIT = true;
        }

    }

    private static void setupAppComponent() {
        appComponent = DaggerAppComponent.builder()
                                         .appContextModule(new AppContextModule(applicationContext))
                                         .build();
        // Each startable module is started right after the component is built, before anything
        // else in init uses it.
        Helper.forEach(appComponent.startableModules(), curr -> ((StartableModule) curr).start());
    }

    private static void setupApplicationMetaData(Bundle metaData) {
        IS_BLACKBERRY = metaData.getBoolean("isBlackberry", false);

        // Falls back to the current directory default when the "partnerDirAndDBName" entry is
        // missing.
        PARTNER_DIR_DB_NAME = getMetadataStringByKeyWithDefault(metaData, "partnerDirAndDBName", KOBO_DIR);
        // Recomputed now that the device flag has been read. With every partner flag false, this
        // picks that flag's branch if it is true and the default branch otherwise.
        PLATFORM_ID = determinePlatformId();
        HAS_CUSTOM_FONTS = metaData.getBoolean("hasCustomFonts");
        BUILD_TIME = metaData.getString("buildTime");
        // This must follow the BUILD_TIME read, because handleBuildParams decides from it.
        handleBuildParams(metaData);

        // Example: with partnerDirAndDBName "x" and no partnerDBName, the preferences file becomes
        // "x", the database becomes "x", and the directory becomes "x" plus the path separator.
        SHARED_PREFERENCES_FILE_NAME = PARTNER_DIR_DB_NAME;
        DATABASE_NAME = getMetadataStringByKeyWithDefault(metaData, "partnerDBName", SHARED_PREFERENCES_FILE_NAME);
        KOBO_DIR = PARTNER_DIR_DB_NAME + File.separator;
        // Called only after the directory, database and preferences names are final.
        appComponent.storagePrefs().updateStoragePrefs();
    }

    /**
     * @return the directory where publications metadata is stored, either internally or externally
     */
    public static String getPackagesDir() {
        String path;
        // Either way the path ends with a separator: the internal choice is filesDir/packages/,
        // and the external choice is externalFilesDir/packages/.
        if (appComponent.storagePrefs().getUseInternalStoragePref()) {
            path = String.valueOf(applicationContext.getFilesDir()) +
                    File.separator +
                    "packages" +
                    File.separator;
        } else {
            File externalFilesDir = applicationContext.getExternalFilesDir(null);
            File publicationsDir = new File(externalFilesDir, "packages");
            path = publicationsDir.getAbsolutePath() + File.separator;
        }

        return path;
    }

    private static String determinePlatformId() {
        // The first true flag wins. The partner branches also overwrite the partner directory
        // name, while the device-flag branch changes only the ID.
        String platformId;
        if (IS_FNAC_APP) {
            platformId = "00000000-0000-0000-0000-000000004002";
            PARTNER_DIR_DB_NAME = "fnac";
        } else if (IS_BOL_APP) {
            platformId = "00000000-0000-0000-0000-000000004006";
            PARTNER_DIR_DB_NAME = "bol";
        } else if (IS_ORBILE_APP) {
            platformId = "00000000-0000-0000-0000-000000004007";
            PARTNER_DIR_DB_NAME = "orbile";
        } else if (IS_EBOOK_ASIA_APP) {
            platformId = "00000000-0000-0000-0000-000000004008";
            PARTNER_DIR_DB_NAME = "ebookasia";
        } else if (IS_FELTRINELLI_APP) {
            platformId = "00000000-0000-0000-0000-000000004003";
            PARTNER_DIR_DB_NAME = "feltrinelli";
        } else if (IS_WALMART_APP) {
            platformId = "00000000-0000-0000-0000-000000004009";
            PARTNER_DIR_DB_NAME = "walmart";
        } else if (IS_BOOKTOPIA_APP) {
            platformId = "00000000-0000-0000-0000-000000004011";
            PARTNER_DIR_DB_NAME = "booktopia";
        } else if (IS_BLACKBERRY) {
            platformId = "00000000-0000-0000-0000-000000004015";
        } else {
            platformId = "00000000-0000-0000-0000-000000004000";
        }
        return platformId;
    }

    public static String getAffiliate() {
        SharedPreferences prefs = applicationContext.getSharedPreferences(SHARED_PREFERENCES_FILE_NAME, MODE_PRIVATE);
        // Reads from the file named by SHARED_PREFERENCES_FILE_NAME, so the result depends on the
        // partner name set earlier in init. Returns null if nothing is stored.
        return prefs.getString("AFFILIATE_PREFERENCES_KEY", null);
    }

    public static void setAffiliate(String affiliate ) {
        SharedPreferences prefs = applicationContext.getSharedPreferences(SHARED_PREFERENCES_FILE_NAME, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString("AFFILIATE_PREFERENCES_KEY", affiliate);
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // getAffiliate sees the new value immediately. AFFILIATE is also set directly.
        prefsEditor.apply();
        AFFILIATE = affiliate;
    }

    private static void overrideApplicationMetaData(){
        String affiliatePref = getAffiliate();
        // A stored affiliate takes priority over the default. Writing the value back ensures the
        // preferences always hold one.
        if( !TextUtils.isEmpty( affiliatePref ) ) {
            AFFILIATE = affiliatePref;
        }
        setAffiliate( AFFILIATE );

        @SuppressWarnings("Convert2Lambda")
        class ReadObolAffiliateFromFile extends StatelessAsyncTask {
            protected void doTask() {
                String affiliate = getAffiliateFromFile();
                // The first line of the config file overrides both the field and the preference
                // when it is non-empty; it takes effect whenever the submitted task runs.
                if( !TextUtils.isEmpty( affiliate ) ) {
                    Application.AFFILIATE = affiliate;
                    setAffiliate( affiliate );
                }
            }
        }
        new ReadObolAffiliateFromFile().submit();

        attemptImpersonation();
    }

    static String getAffiliateFromFile(){
        // Reads the affiliate from the first line of kobo.conf, if that file exists.
        String result = null;
        File f = new File("/oem/kobo.conf");
        // The first path is tried first, and the second is used only when the first does not
        // exist.
        if( !f.exists() ){
            f = new File("/etc/kobo.conf");
        }
        if( f.exists() ) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(f));
                // readLine returns null for an empty file. A failed read is logged and also yields
                // null, and the reader is closed in finally either way.
                result = reader.readLine();
            } catch ( FileNotFoundException e ) {
                Log.e( TAG, e.getMessage(), e );
            } catch ( IOException e ) {
                Log.e( TAG, e.getMessage(), e );
            } finally {
                if( reader != null ) {
                    try {
                        reader.close();
                    } catch ( IOException e ) {
                        Log.e( TAG, e.getMessage(), e );
                    }
                }
            }
        }
        return result;
    }
    private static PackageInfo getPackageInfo(){
        PackageInfo packageInfo;
        try {
            PackageManager pm = applicationContext.getPackageManager();
            packageInfo = pm.getPackageInfo(applicationContext.getPackageName(), 0);
        } catch ( PackageManager.NameNotFoundException e ) {
            Log.e( TAG, "Can't load package info", e );
            // The checked exception is wrapped in an unchecked one, which aborts init before
            // HAS_DONE_INIT is set.
            throw new KoboException( "Can't load package info", e );
        }
        return packageInfo;
    }
    private static ApplicationInfo getPackageApplicationInfo() {
        ApplicationInfo applicationInfo;
        try {
            PackageManager pm = applicationContext.getPackageManager();
            // Without GET_META_DATA, the metaData bundle of the returned info would be null.
            applicationInfo = pm.getApplicationInfo(applicationContext.getPackageName(), PackageManager.GET_META_DATA);
        } catch ( PackageManager.NameNotFoundException e ) {
            Log.e( TAG, "Can't load application info", e );
            throw new KoboException( "Can't load application info", e );
        }
        return applicationInfo;
    }

    private static void handleBuildParams( Bundle metaData ) {
        // A null or empty build time is replaced by placeholder build fields. Otherwise, builtBy
        // and buildName come from meta-data and are null when absent.
        if( BUILD_TIME == null || BUILD_TIME.isEmpty() ) {
            BUILD_TIME = "N/A";
            BUILT_BY = "Eclipse";
            BUILD_NAME = "Eclipse";
        } else {
            BUILT_BY = metaData.getString("builtBy");
            BUILD_NAME = metaData.getString("buildName");
        }
    }

    private static void initStatsEngine() {
        StatsEngine.instance().setFactory(DefaultEventHandlerFactory.INSTANCE);
        EventEngine.instance().addListener(StatsEngine.instance());
        StatsEngine.instance().addListener(AwardsEngine.instance());
    }

    private static String getMetadataStringByKeyWithDefault ( Bundle meta, String key, String defString) {
        String metaDataString = meta.getString( key );
        // Only null triggers the default; an empty string in the meta-data is returned unchanged.
        if (metaDataString != null) return metaDataString;
        else return defString;
    }

    private static class GooglePlayProviderInstallListener implements ProviderInstaller.ProviderInstallListener{
        @Override
        public void onProviderInstalled() {
            android.util.Log.d(TAG, "ProviderInstallListener: success", null);
        }

        @Override
        public void onProviderInstallFailed(int errorCode, Intent recoveryIntent) {
            android.util.Log.e(TAG, "ProviderInstallListener: failure", null);
        }
    }

    static final String TAG = Application.class.getSimpleName();

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    public static Context getContext() {
        return applicationContext;
    }

    public static boolean UIThreadStillActive() {
        // Returns true once either attachBaseContext or init has stored a context.
        return applicationContext != null && applicationContext.getApplicationContext() != null;
    }

    private static String getCarrierName( Context context ) {
        String carrierName = "None";
        try {
            // getSimOperator returns the numeric operator code of the SIM. Any Throwable or empty
            // result leaves "None", and the name is then stripped to alphanumerics.
            carrierName = ((TelephonyManager)context.getSystemService( Context.TELEPHONY_SERVICE )).getSimOperator();
        } catch( Throwable e ) {
            Log.e( TAG, "context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName() failed", e );
        } finally {
            if( TextUtils.isEmpty( carrierName ) )
                carrierName = "None";
        }
        return XmlHelper.removeNonAlphanumeric( carrierName );
    }

    public static boolean isKoboAndNotZeus() {
        // The device flag is a false constant, so this returns false through short-circuit
        // evaluation without calling the helper.
        return IS_KOBO_DEVICE && !ZeusHelper.INSTANCE.isZeus();
    }

    /** Whether the app offers the LanteMex help (diagnostic info and help notifications); its service is in every build. */
    public static boolean shouldHaveLanteMex() {
        return true;
    }

    public static boolean isFnac() {
        // This is an exact, case-sensitive comparison, unlike the next check, which ignores case
        // and also honours a debug preference.
        return ("fnac".equals(AFFILIATE));
    }

    public static boolean isFnacSamsung() {
        return "FnacSamsung".equalsIgnoreCase(AFFILIATE) || appComponent.debugPrefs().isFnacSamsung();
    }

    private void setupProcessLifecycleOwner(){
        // ProcessLifecycleOwner reports foreground and background changes for the whole process,
        // rather than for individual activities, to the configuration observer.
        ProcessLifecycleOwner
                .get()
                .getLifecycle()
                .addObserver(appComponent.configurationUpdaterLifecycleObserver());
    }
}
