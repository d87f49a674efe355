/*
 * Builds web URLs for account, store, search and purchase pages. getEventURLFromConfig looks up a
 * base URL by event name from app-wide configuration, and the append methods add query parameters
 * to a base URL through android.net.Uri.Builder, which encodes the values. appendBasicParams holds
 * the parameters shared by store URLs and sign-in or registration URLs, and the latter adds device
 * and install-campaign values on top. Every dependency is fetched from the application component
 * at call time, so that component must be ready before any method runs.
 */
package com.mirivio.android.web;

import android.net.Uri;
import android.net.Uri.Builder;
import android.os.Build;
import android.text.TextUtils;

import com.mirivio.android.Application;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider;
import com.mirivio.android.providers.settings.SettingsProvider;

import java.util.Date;

public class URIFactory {

    /**
     * A String switch throws NullPointerException on a null eventName, and any unlisted name
     * returns null. Only the store home URL comes from the web store helper instead of the URL
     * configuration.
     */
    public String getEventURLFromConfig(String eventName) {
        UrlConfigurationProvider urlConfigurationProvider = Application.getAppComponent().urlConfigurationProvider();
        switch (eventName) {
            case "UserCreateRequest":
                    return urlConfigurationProvider.getUrls().registration_page;

            case "UserAuthenticateRequest":
                return urlConfigurationProvider.getUrls().sign_in_page;

            case "MoreSignInAuthenticationRequest":
                return urlConfigurationProvider.getUrls().more_sign_in_options;

            case "ExternalAuthenticateRequest":
                return urlConfigurationProvider.getUrls().provider_external_sign_in_page;

            case "ForgotPassword":
                return urlConfigurationProvider.getUrls().password_retrieval_page;

            case "WebstoreHome":
                return Application.getAppComponent().webStoreHelper().getHomeURL();

            case "WebstoreSearch":
                return urlConfigurationProvider.getUrls().store_search;

            case "OrangeActivationOffer":
                return urlConfigurationProvider.getUrls().audiobook_subscription_orange_deal_inclusion_url;

            default:
                return null;
        }
    }

    /**
     * Existing query parameters in uriStr are kept. appendQueryParameter adds and never replaces,
     * so a URL that already has an affiliate parameter ends up with two.
     */
    public String appendForgotPasswordParamsToURL(String uriStr) {
        Builder uriBuilder =  Uri.parse(uriStr).buildUpon();
        uriBuilder.appendQueryParameter("affiliate", "Kobo");
        Uri uri = uriBuilder.build();
        return uri.toString();
    }

    /**
     * One timestamp string feeds both the pwst parameter and the hash input, so the server can
     * recompute the hash. For example, if the clock reads 1234 ms, then pwst=1234 and the hash is
     * built from affiliateItemId and "1234".
     */
    public String appendPurchaseRequestParamsToURL(String uriStr, String affiliateItemId, boolean appendId) {
        String purchaseTimestamp = Long.toString(new Date().getTime());
        String userKey = Application.getAppComponent().userProvider().getUser().getUserKey();
        String purchaseKeyHash = Application.getAppComponent().purchaseHelper().generatePurchaseKeyHash(affiliateItemId, purchaseTimestamp);

        Builder uriBuilder = Uri.parse(uriStr).buildUpon();
        // When appendId is false, the id is left out of the query but is still part of the hash.
        if (appendId) {
            uriBuilder.appendQueryParameter("id", affiliateItemId);
        }
        uriBuilder.appendQueryParameter("ctype", "5")
                .appendQueryParameter("wsukey", userKey)
                .appendQueryParameter("pwspkey", purchaseKeyHash)
                .appendQueryParameter("pwst", purchaseTimestamp);

        Uri uri = uriBuilder.build();
        return uri.toString();
    }

    /**
     * A null input returns null here, so a null result from getEventURLFromConfig can be passed
     * straight in.
     */
    public String appendUserAuthenticateAndCreateParamsToURL(String uriStr) {
        if (uriStr == null) {
            return null;
        }
        Builder uriBuilder =  appendBasicParams(uriStr);

        DeviceFactory deviceFactory = Application.getAppComponent().deviceFactory();
        String encodedDeviceModel = deviceFactory.getEncodedDeviceModel();
        String deviceId = Application.getAppComponent().uniqueIdProvider().getDeviceId(false);

        // The utm values are the stored install campaign, medium and source settings. They are
        // added after the basic parameters, so they follow them in the query string.
        uriBuilder.appendQueryParameter("pwsdid", deviceId)
                  .appendQueryParameter("pwspov", Integer.toString(Build.VERSION.SDK_INT))
                  .appendQueryParameter("pwspt", deviceFactory.getPlatformType())
                  .appendQueryParameter("pwsdm", encodedDeviceModel)
                  .appendQueryParameter("utm_campaign", SettingsProvider.StringPrefs.SETTINGS_INSTALL_CAMPAIGN.get())
                  .appendQueryParameter("utm_medium", SettingsProvider.StringPrefs.SETTINGS_INSTALL_MEDIUM.get())
                  .appendQueryParameter("utm_source", SettingsProvider.StringPrefs.SETTINGS_INSTALL_SOURCE.get());

        Uri uri = uriBuilder.build();
        return uri.toString();
    }

    /**
     * seriesId is only added together with fcsearchfield. A filterId without a filter is dropped,
     * and a null filter returns the URL unchanged apart from reparsing.
     */
    public String appendSearchFilterParamToURL(String uriStr, String filter, String filterId) {
        Builder uriBuilder =  Uri.parse(uriStr).buildUpon();
        if (filter != null) {
            uriBuilder.appendQueryParameter("fcsearchfield", filter);
            if (filterId != null) {
                uriBuilder.appendQueryParameter("seriesId", filterId);
            }
        }
        Uri uri = uriBuilder.build();
        return uri.toString();
    }

    public String appendStoreParams(String uriStr) {
        Builder uriBuilder =  appendBasicParams(uriStr);
        Uri uri = uriBuilder.build();
        return uri.toString();
    }

    /**
     * Returns the builder without building it, so callers can append more parameters before
     * calling build().
     */
    private Builder appendBasicParams(String uriStr) {
        Builder uriBuilder =  Uri.parse(uriStr).buildUpon();

        DeviceFactory deviceFactory = Application.getAppComponent().deviceFactory();

        uriBuilder.appendQueryParameter("wsa", Application.AFFILIATE)
                  .appendQueryParameter("wscfv", "1.5")
                  .appendQueryParameter("wscf", "kepub")
                  .appendQueryParameter("wsmc", Application.CARRIER)
                  .appendQueryParameter("pwsav", Application.APPLICATION_VERSION)
                  .appendQueryParameter("pwspid", deviceFactory.getPlatformID());

        return uriBuilder;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so only non-empty values become parameters.
     * If every argument is empty, the URL comes back without new parameters.
     */
    public String appendUTMParams(String uriStr, String campaign, String source, String medium, String content, String term) {
        Builder uriBuilder = Uri.parse(uriStr).buildUpon();

        if (!TextUtils.isEmpty(campaign)) {
            uriBuilder.appendQueryParameter("utm_campaign", campaign);
        }

        if (!TextUtils.isEmpty(source)) {
            uriBuilder.appendQueryParameter("utm_source", source);
        }

        if (!TextUtils.isEmpty(medium)) {
            uriBuilder.appendQueryParameter("utm_medium", medium);
        }

        if (!TextUtils.isEmpty(content)) {
            uriBuilder.appendQueryParameter("utm_content", content);
        }

        if (!TextUtils.isEmpty(term)) {
            uriBuilder.appendQueryParameter("utm_term", term);
        }

        return uriBuilder.build().toString();
    }

    /**
     * toString returns the label given to the constructor rather than the constant name, for
     * example SERIES gives "Series". String concatenation and String.valueOf therefore yield the
     * label.
     */
    public enum QueryFilter {
        AUTHOR("Author"),
        SERIES("Series"),
        IMPRINT("Imprint");

        private final String urlParamString;

        QueryFilter(String string) {
            urlParamString = string;
        }
        @Override
        public String toString() {
            return urlParamString;
        }
    }
}
