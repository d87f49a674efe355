package com.mirivio.android.factories;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Price;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.debug.DebugPrefs.DebugABTestingGroup;
import com.mirivio.android.debug.DebugPrefs.DebugOptionEnableState;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.util.FontCategory;

import java.net.URLEncoder;
import java.util.Locale;

/**
 * What this build and this device allow: screen sizes, platform ids sent to the servers, reader
 * font sizes, and the feature switches of the global (non-partner) Google Play app. A switch that
 * has a debug option follows it when set; otherwise it follows the server value stored in the
 * settings or given by the store's initialization, or the build.
 */
public class DeviceFactory {

    public static final DeviceFactory INSTANCE = new DeviceFactory();

    /** Reader font sizes, smallest first; settings store the size, the sliders show its index. */
    private static final int[] FONT_SIZES = {8, 9, 10, 11, 12, 14, 16, 18, 20, 22, 24, 28, 32, 36, 40};
    private static final int NORMAL_FONT_SIZE = 12;

    /** Told the display cutout of the reading screen, so content can be padded clear of it. */
    public interface OnGetDisplayCutoutSizeListener {
        void onGetDisplayCutoutSize(Rect rect);
    }

    public DeviceFactory() {
    }

    private static Context context() {
        return Application.getContext();
    }

    private static DebugPrefs debugPrefs() {
        return Application.getAppComponent().debugPrefs();
    }

    /** The store's feature flags, as the last initialization gave them. */
    private static com.mirivio.android.providers.api.onestore.configuration.responses.Configuration serverConfiguration() {
        return Application.getAppComponent().featureConfigurationProvider().getConfiguration();
    }

    /** A debug tri-state string: debug_yes / debug_no win, anything else takes the given value. */
    private static boolean debugOr(String debugValue, boolean serverValue) {
        if (context().getString(R.string.debug_yes).equals(debugValue)) {
            return true;
        }
        if (context().getString(R.string.debug_no).equals(debugValue)) {
            return false;
        }
        return serverValue;
    }

    private static boolean debugOr(DebugOptionEnableState state, boolean serverValue) {
        return state == DebugOptionEnableState.SERVER_VALUE ? serverValue : state == DebugOptionEnableState.ENABLED;
    }

    // ---- screen

    public boolean isSmallestWidth350dp(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 350;
    }

    public boolean isSmallestWidth600dp(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public boolean isSmallestWidth800dp(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 800;
    }

    private static Display getDisplay() {
        return ((WindowManager) context().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    /** The app's window size in pixels, without system bars. */
    public Point getWindowSize() {
        Point size = new Point();
        getDisplay().getSize(size);
        return size;
    }

    /** The whole display in pixels, system bars included. */
    public Point getRealWindowSize() {
        Point size = new Point();
        getDisplay().getRealSize(size);
        return size;
    }

    public void getDisplaySize(Point size) {
        getDisplay().getSize(size);
    }

    public int getWindowWidth() {
        return getWindowSize().x;
    }

    public int getWindowHeight() {
        return getWindowSize().y;
    }

    /** Injected into chapter heads so the page lays out at the device's width and density. */
    public String getDeviceDPIMetaTag() {
        return "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no, target-densitydpi=device-dpi\" />";
    }

    /** Reading screens draw into the cutout area instead of leaving a band for it. */
    public void disableNotch(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(params);
        }
    }

    /** Reports the cutout of the activity's window now, when its insets are known. */
    public void adjustPaddingIfNotchExist(Activity activity, OnGetDisplayCutoutSizeListener listener) {
        View decorView = activity.getWindow().getDecorView();
        reportCutout(decorView.getRootWindowInsets(), listener);
    }

    /** Reports the cutout each time the view is given window insets. */
    public void listenToAdjustPadding(Activity activity, View view, OnGetDisplayCutoutSizeListener listener) {
        view.setOnApplyWindowInsetsListener((v, insets) -> {
            reportCutout(insets, listener);
            return v.onApplyWindowInsets(insets);
        });
        view.requestApplyInsets();
    }

    private static void reportCutout(WindowInsets insets, OnGetDisplayCutoutSizeListener listener) {
        if (insets == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        DisplayCutout cutout = insets.getDisplayCutout();
        if (cutout != null) {
            listener.onGetDisplayCutoutSize(new Rect(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(),
                    cutout.getSafeInsetRight(), cutout.getSafeInsetBottom()));
        }
    }

    public boolean isRunningOnEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.PRODUCT.contains("sdk");
    }

    /** The BlackBerry Q10, whose square screen has no orientation to lock. */
    public boolean isDeviceQ10() {
        return Build.MODEL != null && Build.MODEL.toUpperCase(Locale.US).contains("Q10");
    }

    // ---- platform

    public String getPlatformID() {
        return Application.PLATFORM_ID;
    }

    public String getPlatformType() {
        return "Android";
    }

    public String getPlatformOS() {
        return "Android";
    }

    public int getPlatformOSVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** The device model, URL-encoded for cookies and query parameters. */
    public String getEncodedDeviceModel() {
        try {
            return URLEncoder.encode(Build.MODEL, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return Build.MODEL;
        }
    }

    public boolean isAPILevelOrLater(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }

    public boolean isKitKat() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT;
    }

    public boolean isKitKatOrLater() {
        return isAPILevelOrLater(Build.VERSION_CODES.KITKAT);
    }

    public boolean isLollipopOrLater() {
        return isAPILevelOrLater(Build.VERSION_CODES.LOLLIPOP);
    }

    // ---- language

    private static Locale deviceLocale() {
        return context().getResources().getConfiguration().locale;
    }

    public boolean isDeviceLanguageJapanese() {
        return Locale.JAPANESE.getLanguage().equals(deviceLocale().getLanguage());
    }

    public boolean isLocaleEnglish() {
        return Locale.ENGLISH.getLanguage().equals(deviceLocale().getLanguage());
    }

    // ---- reader

    public int getNormalFontSize(FontCategory category) {
        return NORMAL_FONT_SIZE;
    }

    /** The highest font size index. */
    public int fontSizeMaxValue(FontCategory category) {
        return FONT_SIZES.length - 1;
    }

    /** The index of the largest listed size not above the given size (0 below the smallest). */
    public int getFontSizeIndex(FontCategory category, int fontSize) {
        int index = 0;
        for (int i = 0; i < FONT_SIZES.length; i++) {
            if (FONT_SIZES[i] <= fontSize) {
                index = i;
            }
        }
        return index;
    }

    public int getFontSizeFromIndex(FontCategory category, int index) {
        return FONT_SIZES[Math.max(0, Math.min(index, FONT_SIZES.length - 1))];
    }

    /** Two-page spreads (index 1) on tablets, one page (index 0) on phones. */
    public int getDefaultLandscapeLayoutSelectionIndex() {
        return isSmallestWidth600dp(context()) ? 1 : 0;
    }

    public boolean isFLEPubAllowed() {
        return true;
    }

    /** Reading progress (0..1) from which the next-read banner shows; negative turns it off. */
    public double getFrictionlessReadingStartPercentage() {
        return 0.9;
    }

    public boolean shouldUseNewReader() {
        return debugOr(debugPrefs().useNewRNReader(), SettingsProvider.BooleanPrefs.SETTINGS_USE_RN_READER.get());
    }

    public boolean isAssetCachingEnabled() {
        return debugPrefs().isAssetCachingEnabled();
    }

    // ---- theme

    /** This build supports a dark theme (callers also require Android 10). */
    public boolean isDarkModeBuildFlagOn() {
        return true;
    }

    /** Whether the app is showing its dark theme now. */
    public boolean shouldUseDarkTheme() {
        int nightMode = context().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return isDarkModeBuildFlagOn() && nightMode == Configuration.UI_MODE_NIGHT_YES;
    }

    // ---- features

    public boolean isDemoModeEnabled() {
        return debugOr(debugPrefs().isDemoModeEnabled(), SettingsProvider.BooleanPrefs.SETTINGS_IS_DEMO_MODE.get());
    }

    public boolean isReactNativeSearchFeatureEnabled() {
        return debugOr(debugPrefs().isReactNativeSearchFeatureEnabled(),
                SettingsProvider.BooleanPrefs.SETTINGS_USE_REACT_NATIVE_SEARCH_FEATURE.get());
    }

    public boolean shouldUseOAuth() {
        return debugOr(debugPrefs().useOAuth(), true);
    }

    /** Purchases go through Google Play Billing: the debug option, else the store's gpb_flow_enabled. */
    public boolean shouldEnableGooglePlayBilling() {
        return debugOr(debugPrefs().forceGooglePlayBillingBuy(), serverConfiguration().gpb_flow_enabled);
    }

    /** Google Play's rules (nothing sold in the app): the debug option, else the store's kobo_google_tax. */
    public boolean shouldEnableGoogleTaxRules() {
        return debugOr(debugPrefs().shouldUseGoogleTaxRules(), serverConfiguration().kobo_google_tax);
    }

    /** The debug switch that makes every purchase end as already owned; off. */
    public boolean shouldEnableForceBookOwnedStatus() {
        return false;
    }

    /** The HMAC request-signing proof of concept; off. */
    public boolean shouldSupportHmac() {
        return false;
    }

    public boolean shouldShowPrices() {
        return true;
    }

    public boolean isWishlistEnabled() {
        return debugOr(debugPrefs().isWishlistEnabled(), Application.IS_GLOBAL_APP);
    }

    public boolean isCardRedemptionEnabled() {
        return debugOr(debugPrefs().isCardRedemptionEnabled(), serverConfiguration().kobo_redeem_enabled);
    }

    /** The in-app cart needs purchases outside Google Play's rules. */
    public boolean isCartFlowEnabled() {
        return !shouldEnableGoogleTaxRules();
    }

    public boolean shouldShowCartIconFTEDialog() {
        return isCartFlowEnabled() && SettingsProvider.BooleanPrefs.SETTINGS_SHOULD_SHOW_CART_ICON_FTE.get();
    }

    public boolean shouldShowAccountIconFTEDialog() {
        return isCartFlowEnabled() && SettingsProvider.BooleanPrefs.SETTINGS_SHOULD_SHOW_ACCOUNT_ICON_FTE.get();
    }

    public boolean shouldShowAudioBookCredit() {
        return Application.IS_GLOBAL_APP;
    }

    public boolean hasGoogleSignIn() {
        return Application.IS_GLOBAL_APP;
    }

    public boolean hasFacebookSignIn() {
        return Application.IS_GLOBAL_APP;
    }

    public boolean hasNativeCreateAccount() {
        return Application.IS_GLOBAL_APP;
    }

    /** Anonymous first-run browsing. */
    public boolean isFTUXDevice() {
        return Application.IS_GLOBAL_APP;
    }

    public boolean showFTUXTop50Promo() {
        return Application.IS_GLOBAL_APP;
    }

    public boolean showFTEFreeList() {
        return Application.IS_GLOBAL_APP;
    }

    public boolean showHomePageBanner() {
        return Application.IS_GLOBAL_APP;
    }

    /** The Rakuten banner is for Japanese-language devices. */
    public boolean shouldShowRakutenBanner() {
        return isDeviceLanguageJapanese();
    }

    // ---- loyalty (love) programme

    public boolean allowKoboLove() {
        return Application.IS_GLOBAL_APP || debugPrefs().shouldForceKoboLove();
    }

    /** The member price shows when the programme is allowed and the price has one. */
    public boolean allowKoboLovePrice(Price price) {
        return allowKoboLove() && price != null && price.isEligibleForLoveDiscount() && price.getLoveAmount() != null;
    }

    public boolean allowKoboLovePointsRedemption(Price price) {
        return allowKoboLove() && price != null && price.getLovePoints() > 0;
    }

    /** Points redeem books only. */
    public boolean allowKoboLovePointsRedemption(ContentType contentType, Price price) {
        return contentType == ContentType.Volume && allowKoboLovePointsRedemption(price);
    }

    // ---- A/B test groups (a debug group, or SERVER_VALUE to keep the server's)

    public DebugABTestingGroup freshInstallationGroupValue() {
        return debugPrefs().getFreshInstallationGroup();
    }

    public DebugABTestingGroup latestPurchaseGroupValue() {
        return debugPrefs().shouldEnableLatestPurchaseCarousel();
    }
}
