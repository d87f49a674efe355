/*
 * Builds the web store URLs that the app loads, and also manages a few store cookies and the
 * WebView user agent. getUrlFromIntent is the main entry point. It reads a numeric page id and
 * extras from an Intent, swaps a local content id for its online id, and dispatches to a builder
 * for that page. If the builder returns null, the home page is used instead. Most builders read a
 * URL template from the URL configuration provider, append store parameters through the URI
 * factory, and then call setCulture, which fills language and region placeholders from the device
 * locale and the user's geo. Slug, product id, tier id and query placeholders are filled by
 * further replacements whose patterns come from string resources.
 */
package com.mirivio.android.helpers;

import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.flavored.externalSignIn.FlavoredAuthProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider;
import com.mirivio.android.providers.api.onestore.deals.DealsConfigManagerActions;
import com.mirivio.android.providers.api.onestore.deals.DealsProvider;
import com.mirivio.android.providers.api.onestore.enums.ProductType;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.BookSubscriptionEntitlement;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.web.URIFactory;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import javax.inject.Provider;

public class WebStoreHelper {
    /**
     * Collaborators are package-visible and the constructor assigns none of them, so they must be
     * set from outside before any builder runs; otherwise calls on them throw
     * NullPointerException.
     */
    OneStore mOneStore;
    SubscriptionProvider mSubscriptionProvider;
    IRakutenMiscDelegate mRakutenMiscDelegate;
    UrlConfigurationProvider mUrlConfigurationProvider;
    SaxLiveContentProvider mContentProvider;
    DebugPrefs mDebugPrefs;
    UserProvider mUserProvider;
    URIFactory mUriFactory;
    DealsConfigManagerActions mDealsConfigManagerActions;
    FlavoredAuthProvider mFlavoredAuthProvider;
    /**
     * Raw Provider; addKoboUserAgentParameters casts its get() result to String, so it has to
     * supply a String or that cast throws ClassCastException.
     */
    Provider mUserAgentProvider;
    DealsProvider dealsProvider;

    private final static String TAG = "WebStoreHelper";
    /**
     * The braces are escaped because they are regex quantifier syntax; replaceAll with this
     * pattern replaces every literal {providerName} in the URL.
     */
    private final static Pattern AUTH_PROVIDER_PATTERN = Pattern.compile("\\{providerName\\}");

    /**
     * Assigns nothing; see the field note above.
     */
    WebStoreHelper() {}

    /**
     * Example: an intent with no WebStorePage extra gets page id 0, which matches no branch here.
     * It goes to getLoginCreatePasswordLinkURL, which returns null, and useFallbackIfNull turns
     * that into the home URL.
     */
    public String getUrlFromIntent(Intent intent) {
        int pageId = intent.getIntExtra("WebStorePage", 0);
        String contentId = intent.getStringExtra("ContentID");
        ContentType contentType = (ContentType) intent.getSerializableExtra("ContentType");

        // Only a non-empty content id is looked up. Browser history is tracked with the original
        // id and type, and the online id replaces the local one only when it is non-empty.
        if (!TextUtils.isEmpty(contentId)) {
            String onlineContentId = mOneStore.getActiveId(contentId, contentType);
            mOneStore.trackItemDetailsForBrowserHistory(contentId, contentType);
            if (!StringUtil.isEmpty(onlineContentId)) {
                contentId = onlineContentId;
            }
        }

        String url;
        // Each id matches at most one branch; ids not listed fall through to the final else.
        if (pageId == 4) {
            url = getPurchaseURL(contentId);
        } else if (pageId == 12) {
            url = getRedeemURL(contentId);
        } else if (pageId == 13) {
            url = getPurchaseURL(mUserProvider.getKoboLoveVIPProductId());
        } else if (pageId == 14) {
            url = getLoveDashboardUrl();
        } else if (pageId == 15) {
            url = getSearchPageUrl(intent);
        } else if (pageId == 8) {
            url = getLandingPage(intent);
        } else if (pageId == 5) {
            url = getHomeURL();
        } else if (pageId == 6) {
            // Page 6 joins the configured home event URL, a slash and the PagePath extra; page 7
            // uses PagePath verbatim.
            String destUrl = intent.getStringExtra("PagePath");
            url = getGenericWebstorePageURL(destUrl);
        } else if (pageId == 7) {
            url = intent.getStringExtra("PagePath");
        } else if (pageId == 9) {
            // Page 9 prefers the slug and type carried in the intent; otherwise it fetches remote
            // content for the possibly swapped id and takes the slug and type from it. Magazines
            // map to the issues product type and every other type maps to books.
            String slug = intent.getStringExtra("Slug");
            if (contentType != null && !TextUtils.isEmpty(slug)) {
                ProductType productType = contentType == ContentType.Magazine ? ProductType.issues : ProductType.books;
                String baseUrl = getOneStoreAddress(productType, slug);
                url = mUriFactory.appendStoreParams(baseUrl);
            } else {
                Content content = mContentProvider.getRemoteContent(contentId, contentType);
                if (content != null && !TextUtils.isEmpty(content.getSlug())) {
                    contentType = content.getType();
                    slug = content.getSlug();
                    ProductType productType = contentType == ContentType.Magazine ? ProductType.issues : ProductType.books;
                    String baseUrl = getOneStoreAddress(productType, slug);
                    url = mUriFactory.appendStoreParams(baseUrl);
                } else {
                    // Returns directly and so skips the home fallback; callers must handle null
                    // for page 9.
                    return null;
                }
            }
        } else if (pageId == 10) {
            url =  getTop50Url();
        } else if (pageId == 11) {
            url =  getNewReleasesUrl();
        } else if (pageId == 16) {
            // Both ids are required; if either is empty the builder gives null and the page falls
            // back to home.
            url = getSubscriptionPurchaseURL(intent.getStringExtra("SubscriptionId"),
                    intent.getStringExtra("TierId"));
        } else if (pageId == 17) {
            url =  getSubsManagementUrl();
        } else if (pageId == 18) {
            url = getAudiobookSubsGetCreditsUrl();
        } else if (pageId == 19) {
            url =  getAudiobookSubsManagementUrl();
        } else if (pageId == 20) {
            url =  getAudiobookSubsPurchaseUrl();
        } else if (pageId == 21) {
            url =  getAudiobookSubsTiersUrl();
        } else if (pageId == 22) {
            // Pages 22 to 26 build paths off the delegate's store base URL; the path helper below
            // adds a trailing slash.
            url = getRakutenWebStoreUrlFromPath("/cart");
        } else if (pageId == 23) {
            String managedNo = intent.getStringExtra("ManagedNo");
            url = getRakutenItemDetailsUrl(managedNo);
        } else if (pageId == 24) {
            url = getRakutenWebStoreUrlFromPath("/ranking");
        } else if (pageId == 25) {
            url = getRakutenWebStoreUrlFromPath("/campaign");
        } else if (pageId == 26) {
            url = getRakutenWebStoreUrlFromPath("/");
        } else if (pageId == 28) {
            url = getCardRedemptionURL();
        } else if (pageId == 30) {
            url = getOrangeInclusionReducedPrice();
        } else if (pageId == 31) {
            url = getSubscriptionPlanPageUrl();
        } else if (pageId == 32) {
            url = getSubscriptionBooksPageUrl();
        } else if (pageId == 33) {
            // The Deal extra is passed through as the URL itself.
            url = getDealspageUrl(intent.getStringExtra("Deal"));
        } else if (pageId == 35) {
            url = getPublisherPage();
        } else {
            // Ids 1, 2, 3, 27, 29, 34 and 36 to 39 are resolved here; any other id yields null and
            // then home.
            url = getLoginCreatePasswordLinkURL(pageId);
        }

        // Page 5 already is the home URL, so it is exempt from the fallback.
        return useFallbackIfNull(pageId, url);
    }

    /**
     * Maps page ids to named event URLs from configuration. Ids without a branch return null.
     * Every branch except forgot-password uses appendUserAuthenticateAndCreateParamsToURL;
     * forgot-password uses its own parameter appender.
     */
    public String getLoginCreatePasswordLinkURL(int pageId) {
        String url = null;
        if (pageId == 1) {
            String authEventUrl = mUriFactory.getEventURLFromConfig("UserAuthenticateRequest");
            url = mUriFactory.appendUserAuthenticateAndCreateParamsToURL(authEventUrl);
        } else if (pageId == 2) {
            String createEventUrl = mUriFactory.getEventURLFromConfig("UserCreateRequest");
            url = mUriFactory.appendUserAuthenticateAndCreateParamsToURL(createEventUrl);
        } else if (pageId == 3) {
            String forgotpwEventUrl = mUriFactory.getEventURLFromConfig("ForgotPassword");
            url = mUriFactory.appendForgotPasswordParamsToURL(forgotpwEventUrl);
        } else if (pageId == 27) {
            String orangeEventUrl = mUriFactory.getEventURLFromConfig("OrangeActivationOffer");
            url = mUriFactory.appendUserAuthenticateAndCreateParamsToURL(orangeEventUrl);
        } else if (pageId == 29) {
            // Pages 29, 36 and 37 share the ExternalAuthenticateRequest event and differ only in
            // the provider name put in place of {providerName}. Page 29 uses the flavored auth
            // provider's string, and 36 and 37 use fixed strings. The substitution runs after
            // parameters are appended, so a placeholder anywhere in the full URL is replaced.
            String externalEventUrl = mUriFactory.getEventURLFromConfig("ExternalAuthenticateRequest");
            externalEventUrl = mUriFactory.appendUserAuthenticateAndCreateParamsToURL(externalEventUrl);
            url = AUTH_PROVIDER_PATTERN.matcher(externalEventUrl).replaceAll(mFlavoredAuthProvider.getProviderString());
        }
        else if(pageId == 34) {
            String authEventUrl = mUriFactory.getEventURLFromConfig("MoreSignInAuthenticationRequest");
            url = mUriFactory.appendUserAuthenticateAndCreateParamsToURL(authEventUrl);
        } else if (pageId == 36) {
            String externalEventUrl = mUriFactory.getEventURLFromConfig("ExternalAuthenticateRequest");
            externalEventUrl = mUriFactory.appendUserAuthenticateAndCreateParamsToURL(externalEventUrl);
            url = AUTH_PROVIDER_PATTERN.matcher(externalEventUrl).replaceAll("ibs");
        } else if (pageId == 37) {
            String externalEventUrl = mUriFactory.getEventURLFromConfig("ExternalAuthenticateRequest");
            externalEventUrl = mUriFactory.appendUserAuthenticateAndCreateParamsToURL(externalEventUrl);
            url = AUTH_PROVIDER_PATTERN.matcher(externalEventUrl).replaceAll("libraccio");
        } else if (pageId == 38) {
            // Pages 38 and 39 start from fixed templates rather than configuration; setCulture
            // runs after parameters are appended and fills whichever resource-defined culture
            // placeholders appear.
            String eventUrl = "https://auth.store.example/{region}/{language}/terms/termsofuse";
            eventUrl = mUriFactory.appendUserAuthenticateAndCreateParamsToURL(eventUrl);
            url = setCulture(eventUrl);
        } else if (pageId == 39) {
            String eventUrl = "https://auth.store.example/{region}/{language}/terms/privacypolicy";
            eventUrl = mUriFactory.appendUserAuthenticateAndCreateParamsToURL(eventUrl);
            url = setCulture(eventUrl);
        }

        return url;
    }
    /**
     * Returns null when there is no content or no slug. Unlike page 9 in getUrlFromIntent, no
     * store parameters are appended here.
     */
    public String getOneStoreItemURL(Content content) {
        if (content == null || TextUtils.isEmpty(content.getSlug())) {
            return null;
        }

        ProductType productType = content.getType() == ContentType.Magazine ? ProductType.issues : ProductType.books;
        return getOneStoreAddress(productType, content.getSlug());
    }

    /**
     * Checks local content first and queries remote content with the given type only when the
     * local copy has no slug.
     */
    public String getOneStoreItemURL(String productId, ContentType contentType) {
        Content content = mContentProvider.getLocalContent(productId);
        if (content == null || TextUtils.isEmpty(content.getSlug())) {
            content = mContentProvider.getRemoteContent(productId, contentType);
        }

        return content == null || TextUtils.isEmpty(content.getSlug()) ? null : getOneStoreItemURL(content);
    }

    /**
     * Order of steps: culture, then query text (setQuery gives null for an empty template or an
     * encoding failure), then filter and series id through the URI factory.
     */
    public String getSearchURL(String queryStr, String queryFilter, String seriesId) {
        String searchEventUrl = mUriFactory.getEventURLFromConfig("WebstoreSearch");
        if (searchEventUrl == null) {
            return null;
        }

        final String config = setCulture(searchEventUrl);
        String url = setQuery(config, queryStr);
        return mUriFactory.appendSearchFilterParamToURL(url, queryFilter, seriesId);
    }

    /**
     * When the delegate's store is enabled, its URL is returned as is, with no culture or store
     * parameters added.
     */
    public String getHomeURL() {
        String url;
        if (mRakutenMiscDelegate.isRakutenWebStoreEnabled()) {
            url = mRakutenMiscDelegate.getRakutenWebStoreUrl();
        } else {
            url = mUrlConfigurationProvider.getUrls().store_home;
            url = formatUrlWithHttpPrefix(url);
            url = mUriFactory.appendStoreParams(url);
            url = setCulture(url);
        }

        return url;
    }

    /**
     * Appends a space and the provider's string to the WebView's current user agent. Nothing
     * checks for an existing suffix, so calling this twice on the same WebView appends it twice.
     */
    public void addKoboUserAgentParameters(WebView webStoreWebView){
        String userAgent = webStoreWebView.getSettings().getUserAgentString();
        userAgent += ' ' + (String)mUserAgentProvider.get();
        webStoreWebView.getSettings().setUserAgentString(userAgent);
    }

    /**
     * The map is keyed by upper-case language code. For example, device language de looks up DE,
     * and if that is absent it falls back to EN. Locale.ENGLISH keeps upper-casing independent of
     * device locale rules. Any exception, such as a missing map, yields null.
     */
    public String getFreeBooksPageUrl() {
        try {
            Map<String, String> urls = mUrlConfigurationProvider.getUrls().free_books_page;
            String freeBooksPageUrl = urls.get(Locale.getDefault().getLanguage().toUpperCase(Locale.ENGLISH));
            if (freeBooksPageUrl == null) {
                freeBooksPageUrl = urls.get(Locale.ENGLISH.getLanguage().toUpperCase(Locale.ENGLISH));
            }
            freeBooksPageUrl = mUriFactory.appendStoreParams(freeBooksPageUrl);
            freeBooksPageUrl = setCulture(freeBooksPageUrl);
            return freeBooksPageUrl;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A missing entry returns null quietly; only exceptions are logged.
     */
    public String getSubscriptionBooksPageUrl() {
        String url = null;
        try {
            url = mUrlConfigurationProvider.getUrls().subs_landing_page;
            if (url != null) {
                url = setCulture(mUriFactory.appendStoreParams(url));
            }
        } catch (Exception e) {
            Log.e(TAG, "Unable to fetch subscriptions landing page url", e);
            return null;
        }
        return url;
    }

    /**
     * Prefers the plans page, then the templated subscription purchase URL filled with the current
     * book subscription entitlement's ids, then the landing page. Whichever is chosen gets store
     * parameters and culture; failures are logged and give null.
     */
    public String getSubscriptionPlanPageUrl() {
        String url = null;
        try {
            String baseUrl;
            if (mUrlConfigurationProvider.getUrls().subs_plans_page != null) {
                baseUrl = mUrlConfigurationProvider.getUrls().subs_plans_page;
            } else if (mUrlConfigurationProvider.getUrls().subs_purchase_buy_templated != null) {
                BookSubscriptionEntitlement bookSubscriptionEntitlement = mSubscriptionProvider.getBookSubscriptionEntitlement(false);
                baseUrl = getSubscriptionPurchaseURL(bookSubscriptionEntitlement.mSubscriptionId, bookSubscriptionEntitlement.mTierId);
            } else {
                baseUrl = mUrlConfigurationProvider.getUrls().subs_landing_page;
            }

            if (baseUrl != null) {
                url = setCulture(mUriFactory.appendStoreParams(baseUrl));
            }
        } catch (Exception e) {
            Log.e(TAG, "Unable to fetch subscriptions plan page url", e);
        }
        return url;
    }

    /**
     * A missing entry gives null before any processing.
     */
    public String getWishlistPageUrl() {
        String wishlistPageUrl = mUrlConfigurationProvider.getUrls().wishlist_page;
        if (wishlistPageUrl == null) {
            return null;
        }

        wishlistPageUrl = mUriFactory.appendStoreParams(wishlistPageUrl);
        wishlistPageUrl = setCulture(wishlistPageUrl);
        return wishlistPageUrl;
    }

    /**
     * Language is the device language forced to two letters, defaulting to Locale.CANADA's
     * language, en. Country is the user's geo, or the device country when the geo is empty, also
     * forced to two letters and defaulting to CA. Example: device fr_FR with no geo gives fr and
     * FR, and the combined details placeholder becomes fr-FR.
     */
    public String setCulture(String url) {
        Resources resources = Application.getContext().getResources();
        String language = enforceCultureLength(java.util.Locale.getDefault().getLanguage(), 2, java.util.Locale.CANADA.getLanguage());

        String userGeo = mUserProvider.getUserGeo();
        String deviceCountry = java.util.Locale.getDefault().getCountry();
        String defaultLanguage = java.util.Locale.CANADA.getCountry();
        if (StringUtil.isEmpty(userGeo)) {
            userGeo = deviceCountry;
        }
        String country = enforceCultureLength(userGeo, 2, defaultLanguage);

        // Each resource string is used as a regex and every match is replaced. Both the region and
        // store-front placeholders get the country. A null url throws NullPointerException here,
        // which several callers' catch blocks turn into null.
        return url.replaceAll(resources.getString(R.string.details_url_culture), language + "-" + country)
                .replaceAll(resources.getString(R.string.language_url_culture), language)
                .replaceAll(resources.getString(R.string.region_url_culture), country)
                .replaceAll(resources.getString(R.string.store_front_url_culture), country);
    }

    /**
     * Sets a lang cookie with the device language for the given URL.
     */
    public void setCookies(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, "lang=" + Locale.getDefault().getLanguage());
    }

    /**
     * Expires any existing cookie of this name first, then sets the new one only for a non-empty
     * id, so an empty or null id just clears it. The cookie name is lastViewedProductId and its
     * value is productId= followed by the id.
     */
    public void updateLastViewedContentCookie(String webStoreUrl, String productId) {
        String contentCookieString = "lastViewedProductId=productId=" + productId;
        removeCookie(webStoreUrl, contentCookieString);
        if (!TextUtils.isEmpty(productId)) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setCookie(webStoreUrl, contentCookieString);
        }
    }

    /**
     * Expiry removes the cookie by name, so the empty value here still clears whatever id was
     * stored.
     */
    public void removeLastViewedContentCookie(String webStoreUrl) {
        removeCookie(webStoreUrl, "lastViewedProductId=productId=");
    }

    /**
     * Store parameters are appended before culture.
     */
    public String getCardRedemptionURL(){
        String url = mUrlConfigurationProvider.getUrls().giftcard_redeem_url;

        if(url == null)
            return null;

        url = mUriFactory.appendStoreParams(url);
        url = setCulture(url);
        return url;
    }

    /**
     * Takes the URL from the deals configuration rather than the URL configuration.
     */
    public String getOrangeInclusionReducedPrice(){
        String url = mDealsConfigManagerActions.getDealsConfig().getOrangeInclusionReducedPriceUrl();
        url = mUriFactory.appendStoreParams(url);
        url = setCulture(url);
        return url;
    }

    /**
     * No store parameters are added. A missing entry makes setCulture throw, which the catch turns
     * into null.
     */
    public String getAudiobookSubsGetCreditsUrl() {
        try {
            String audiobookSubscriptionsGetCredits = mUrlConfigurationProvider.getUrls().audiobook_get_credits;
            audiobookSubscriptionsGetCredits = setCulture(audiobookSubscriptionsGetCredits);
            return audiobookSubscriptionsGetCredits;
        } catch (Exception e) {
            Log.e(TAG, "Unable to fetch audiobook subscriptions get credits page url", e);
            return null;
        }
    }

    /**
     * An empty id returns null up front. Culture is applied before the product id, and a null
     * template stays null, which getUrlFromIntent turns into the home page.
     */
    public String getPurchaseURL(String contentId) {
        if (TextUtils.isEmpty(contentId)) {
            return null;
        }

        String url = null;
        try {
            url = mUrlConfigurationProvider.getUrls().purchase_buy_templated;
            if (!TextUtils.isEmpty(url)) {
                url = setCulture(url);
                url = setProductId(url, contentId);
            }
        } catch (Exception e) {
            Log.e(TAG, "Unable to fetch the purchase url", e);
            return null;
        }

        return url;
    }

    /**
     * A null product type goes to home. Types other than books and audiobooks use the magazine
     * page, and a slash is appended after culture. Calling setCulture on a missing entry ends in
     * the catch below.
     */
    private String getLandingPage(Intent i) {
        ProductType productType = (ProductType) i.getSerializableExtra("ProductType");

        if (productType == null) {
            return getHomeURL();
        }
        try {
            String url;
            if (productType == ProductType.books) {
                url = mUrlConfigurationProvider.getUrls().book_landing_page;
                url = setCulture(url);
                url += "/";
            } else if (productType == ProductType.audiobooks) {
                url = mUrlConfigurationProvider.getUrls().audiobook_landing_page;
                url = setCulture(url);
                url += "/";
            } else {
                url = mUrlConfigurationProvider.getUrls().magazine_landing_page;
                url = setCulture(url);
                url += "/";
            }
            return url;
        } catch (RuntimeException e) {
            // null makes the caller fall back to the home page
            return null;
        }
    }

    /**
     * The QueryFilter extra becomes the filter, query the search text and seriesId the series.
     */
    private String getSearchPageUrl(Intent i) {
        String query = i.getStringExtra("QueryFilter");
        return getSearchURL(i.getStringExtra("query"), query, i.getStringExtra("seriesId"));
    }

    /**
     * An empty entry or a config failure gives null; culture is applied outside the try.
     */
    private String getLoveDashboardUrl() {
        String loveDashboardUrl;
        try {
            loveDashboardUrl = mUrlConfigurationProvider.getUrls().love_dashboard_page;
            if (TextUtils.isEmpty(loveDashboardUrl)) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        loveDashboardUrl = setCulture(loveDashboardUrl);
        return loveDashboardUrl;
    }

    /**
     * Same pattern as the dashboard builder, followed by a product id replacement on every
     * placeholder match.
     */
    private String getRedeemURL(String productId) {
        String redeemUrl;
        try {
            redeemUrl = mUrlConfigurationProvider.getUrls().love_points_redemption_page;
            if (TextUtils.isEmpty(redeemUrl)) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        redeemUrl = setCulture(redeemUrl);
        redeemUrl = setProductId(redeemUrl, productId);
        return redeemUrl;
    }

    /**
     * An empty template returns null before encoding. props is URL-encoded through Helper, and
     * only the first query placeholder match is replaced.
     */
    public String setQuery(String url, String props) {
        Resources resources = Application.getContext().getResources();
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        try {
            props = Helper.encodeURL(props);
        } catch (UnsupportedEncodingException e) {
            Log.e(WebStoreHelper.class.getSimpleName(), "Error while encoding query");
            return null;
        }

        return url.replaceFirst(resources.getString(R.string.store_search_url_query), props);
    }

    private String formatUrlWithHttpPrefix(String url) {
        if (url != null && !url.startsWith("https://") && !url.startsWith("http://")) {
            url = "https://" + url;
        }
        return url;
    }

    /**
     * Plain concatenation of the configured home URL, a slash and destUrl, with no culture or
     * store parameters added.
     */
    private String getGenericWebstorePageURL(String destUrl) {
        String baseUrl = mUriFactory.getEventURLFromConfig("WebstoreHome");
        baseUrl += "/";
        baseUrl += destUrl;
        return baseUrl;
    }

    /**
     * A null slug gives null. A config failure leaves url null and the method returns null.
     * Otherwise culture is applied, every slug placeholder is replaced and the result is logged at
     * debug.
     */
    private String getOneStoreAddress(ProductType productType, String slug) {
        if (slug == null) {
            return null;
        }

        String url = null;
        try {
            if (productType == ProductType.books) {
                url = mUrlConfigurationProvider.getUrls().book_detail_page;
            } else {
                url = mUrlConfigurationProvider.getUrls().magazine_detail_page;
            }
        } catch (Exception e) {
            // unable to get info
        }

        Resources resources = Application.getContext().getResources();
        if (url != null) {
            url = setCulture(url);
            url = url.replaceAll(resources.getString(R.string.details_url_slug), slug);
            Log.d("ONESTORE URL", url);
        }

        return url;
    }

    /**
     * A missing entry makes setCulture throw, and the catch returns null.
     */
    private String getTop50Url() {
        String url = null;
        try {
            url = mUrlConfigurationProvider.getUrls().store_top50;
            url = setCulture(url);
        } catch (Exception e) {
            // unable to get info
            return null;
        }

        return url;
    }

    /**
     * Same as the top-50 builder, but for the new releases entry.
     */
    private String getNewReleasesUrl() {
        String url = null;
        try {
            url = mUrlConfigurationProvider.getUrls().store_newreleases;
            url = setCulture(url);
        } catch (Exception e) {
            // unable to get info
            return null;
        }

        return url;
    }

    /**
     * The length argument is the exact length required. For example, with 2 and en: fil gives fi,
     * e gives en, null gives en and de stays de.
     */
    private String enforceCultureLength(String culture, int minimumCultureLength, String minimumCultureValue) {
        if (culture == null || culture.length() < minimumCultureLength){
            return minimumCultureValue;
        }
        else if (culture.length() > minimumCultureLength){
            return culture.substring(0, minimumCultureLength);
        }
        return culture;
    }

    /**
     * Replaces every match of the resource's product id pattern.
     */
    private String setProductId(String url, String productId) {
        Resources resources = Application.getContext().getResources();
        return url.replaceAll(resources.getString(R.string.details_url_product_id), productId);
    }

    /**
     * Replaces every match of the resource's tier id pattern.
     */
    private String setTierId(String url, String tierId) {
        Resources resources = Application.getContext().getResources();
        return url.replaceAll(resources.getString(R.string.details_url_tier_id), tierId);
    }

    /**
     * Setting the same cookie with an expiry date in the past makes CookieManager drop it for this
     * URL; errors are logged, not thrown.
     */
    private void removeCookie(String webStoreUrl, String contentCookieString) {
        try {
            CookieManager cookieManager = CookieManager.getInstance();

            cookieManager.setCookie(webStoreUrl, contentCookieString
                    + "; Expires=Thu, 01 Jan 1970 00:00:01 GMT");
        } catch (Exception e) {
            Log.e(TAG, "Error removing cookie", e);
        }
    }

    /**
     * Both ids are required. Culture, product id and tier id are filled in that order.
     */
    private String getSubscriptionPurchaseURL(String productId, String tierId) {
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(tierId)) {
            return null;
        }

        String url = null;
        try {
            url = mUrlConfigurationProvider.getUrls().subs_purchase_buy_templated;
            if (!TextUtils.isEmpty(url)) {
                url = setCulture(url);
                url = setProductId(url, productId);
                url = setTierId(url, tierId);
            }
        } catch (Exception e) {
            Log.e(TAG, "Unable to fetch the subscriptionPurchase url", e);
            return null;
        }

        return url;
    }

    /**
     * No store parameters are added; a missing entry ends in the catch and gives null.
     */
    private String getSubsManagementUrl() {
        String url = null;
        try {
            url = mUrlConfigurationProvider.getUrls().subs_management_page;
            url = setCulture(url);
        } catch (Exception e) {
            Log.e(TAG, "Unable to fetch subscriptions management page url", e);
            return null;
        }
        return url;
    }

    /**
     * Same shape as the subscription management builder, for the audiobook management entry.
     */
    private String getAudiobookSubsManagementUrl() {
        String url = null;
        try {
            url = mUrlConfigurationProvider.getUrls().audiobook_subscription_management;
            url = setCulture(url);
        } catch (Exception e) {
            Log.e(TAG, "Unable to fetch audiobook subscriptions management page url", e);
            return null;
        }
        return url;
    }

    /**
     * Same shape, for the audiobook purchase entry.
     */
    private String getAudiobookSubsPurchaseUrl() {
        String url = null;
        try {
            url = mUrlConfigurationProvider.getUrls().audiobook_subscription_purchase;
            url = setCulture(url);
        } catch (Exception e) {
            Log.e(TAG, "Unable to fetch audiobook subscriptions purchase page url", e);
            return null;
        }
        return url;
    }

    /**
     * Same shape, for the audiobook tiers entry.
     */
    private String getAudiobookSubsTiersUrl() {
        String url = null;
        try {
            url = mUrlConfigurationProvider.getUrls().audiobook_subscription_tiers;
            url = setCulture(url);
        } catch (Exception e) {
            Log.e(TAG, "Unable to fetch audiobook subscriptions tiers page url", e);
            return null;
        }
        return url;
    }

    /**
     * Examples: /cart becomes /cart/, / stays /, and an empty path becomes /. The base URL is
     * concatenated as is, so a trailing slash on it would give a double slash.
     */
    private String getRakutenWebStoreUrlFromPath(String urlPath) {
        // append / if urlPath doesn't end in it
        char Slash = '/';
        if (urlPath.isEmpty() || urlPath.charAt(urlPath.length() - 1) != Slash) {
           urlPath += Slash;
        }
        return mRakutenMiscDelegate.getRakutenWebStoreUrl() + urlPath;
    }

    /**
     * An empty number goes to the store root. For example, 123 gives /product/123/ after the slash
     * rule.
     */
    private String getRakutenItemDetailsUrl(String rakutenManagedNo) {
        String rakutenItemPath = TextUtils.isEmpty(rakutenManagedNo) ? "/" : String.format("/product/%s", rakutenManagedNo);
        return getRakutenWebStoreUrlFromPath(rakutenItemPath);
    }

    /**
     * For any page other than 5, a null result is replaced with a freshly built home URL.
     */
    private String useFallbackIfNull(int pageId, String url) {
        return pageId != 5 && url == null ? getHomeURL() : url;
    }

    /**
     * The given deal string is treated as the URL; store parameters are appended, then culture.
     */
    private String getDealspageUrl(String dealId) {
       return setCulture(mUriFactory.appendStoreParams(dealId));
    }

    /**
     * Exceptions are logged and the method falls through to return null.
     */
    private String getPublisherPage(){
        try {
            String publisherUrl = mUrlConfigurationProvider.getUrls().subscription_publisher_price_page;
            publisherUrl = mUriFactory.appendStoreParams(publisherUrl);
            publisherUrl = setCulture(publisherUrl);
            return publisherUrl;
        } catch (Exception e){
            Log.e(TAG, "Unable to fetch subscription publisher price page url", e);
        }
        return null;
    }

}
