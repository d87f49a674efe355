/*
 * Builds the XML request bodies that the client sends to the content service, one public method
 * per request type. Each request starts as a string template built when the class is initialized,
 * with '@'-prefixed placeholder tokens. Device and platform details are fixed into the templates
 * at that point, and the builder methods swap in user credentials, content IDs, prices and other
 * per-call values. Repeated parts such as bookmark, rating and tax entries are expanded into one
 * fragment per list element, then spliced into the outer template. The anonymous-authentication
 * and configuration requests then go through a shared step that fills in the language and can add
 * a debug country override.
 */
package com.mirivio.android.providers.api;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.garridex.readerlibrary.content.Price;
import com.garridex.readerlibrary.content.Tax;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.config.Tab;
import com.mirivio.android.content.Bookmark;
import com.mirivio.android.content.Rating;
import com.mirivio.android.content.User;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.PopulateTabContext;
import com.mirivio.android.providers.SaxLiveContentProvider;
import com.mirivio.android.providers.SettingsProvider;
import com.mirivio.android.providers.UserProvider;

import java.util.ArrayList;
import java.util.List;

public class API4RequestBuilder {

    /**
     * Lazily created single shared builder. It is null until the first getInstance call.
     */
    private static API4RequestBuilder instance;

    /**
     * Synchronized so that concurrent first calls cannot create two instances; every later call
     * returns the same object.
     */
    public static synchronized API4RequestBuilder getInstance() {
        if (instance == null) {
            instance = new API4RequestBuilder();
        }
        return instance;
    }

    private static final String COUNTRY_OVERRIDE_TAG_NAME = "CountryCodeOverride";

    /**
     * Opening tag used as the insertion anchor when a country override is added. It must match the
     * tag text in the templates exactly.
     */
    private static final String REQUEST_BODY_TAG = "<RequestBody>";

    private static final String NAMESPACE = "xmlns=\"http://mirivio.com\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"";

    /**
     * Declared before every template that uses it, so it already holds the XML prolog when those
     * static fields are concatenated.
     */
    private static String XMLTAG = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

    /**
     * Read once from DeviceFactory during class initialization and concatenated into the
     * templates, so later changes to the device values are not reflected in requests.
     */
    private static final String PLATFORM_TYPE = DeviceFactory.INSTANCE.getPlatformType();
    private static final String PLATFORM_ID = DeviceFactory.INSTANCE.getPlatformID();
    private static final String PLATFORM_OS = DeviceFactory.INSTANCE.getPlatformOS();
    private static final String PLATFORM_OS_VERSION = Integer.toString(DeviceFactory.INSTANCE
            .getPlatformOSVersion());

    /**
     * Uri.encode percent-escapes the model name, so a model containing spaces is sent with %20 in
     * place of each space.
     */
    private static final String DEVICE_MODEL = Uri.encode(Build.MODEL);

    /**
     * Placeholder tokens. Each starts with '@' and no token appears as a substring of another, so
     * replacing one cannot alter a neighbouring placeholder.
     */
    private static final String DEVICE_ID = "@DEVICE_ID";
    private static final String AFFILIATE = "@AFFILIATE";
    private static final String APP_LANGUAGE = "@LANGUAGE";
    private static final String NUMBER_OF_ITEMS = "@NUMBER_OF_ITEMS";
    private static final String EPUB_PLATFORM = "@EPUB_PLATFORM";

    /**
     * Has one DEVICE_ID and one AFFILIATE slot, which is why its builder can use replaceFirst.
     * REQUEST_BODY_TAG marks where a country override is inserted.
     */
    private static String AnonymousAuthenticationRequest = XMLTAG
            + "<AnonymousAuthenticationRequest " + NAMESPACE + ">"
            + "\t<RequestHeader/> " + REQUEST_BODY_TAG
            + "\t\t<PlatformType>" + PLATFORM_TYPE + "</PlatformType>"
            + "\t\t<PlatformID>" + PLATFORM_ID + "</PlatformID>"
            + "\t\t<PlatformOsVersion>" + PLATFORM_OS_VERSION + "</PlatformOsVersion>"
            + "\t\t<ApplicationVersion>" + Application.APPLICATION_VERSION
            + "</ApplicationVersion>"
            + "\t\t<DeviceID>" + DEVICE_ID + "</DeviceID>"
            + "\t\t<AffiliateName>" + AFFILIATE + "</AffiliateName>"
            + "\t\t<Partner>" + Application.PARTNER + "</Partner>"
            + "\t</RequestBody></AnonymousAuthenticationRequest>";

    private static final String USER_ID = "@USER_ID";
    private static final String USER_KEY = "@USER_KEY";

    /**
     * Tab-page request. It carries paging, tab type, sort and locale placeholders, while the
     * content category and monetization state are fixed in the text.
     */
    private static final String TABREQUEST = XMLTAG
            + "<TabRequest " + NAMESPACE + ">"
            + "\t<RequestHeader> "
            + "\t\t<UserID>" + USER_ID + "</UserID>"
            + "\t\t<UserKey>" + USER_KEY + "</UserKey>"
            + "\t</RequestHeader>"
            + "\t<RequestBody>"

            + "\t\t<TabID>@TAB_ID</TabID>"
            + "\t\t<TabType>@TAB_TYPE</TabType>"
            + "\t\t<BrowseTabType>@BROWSE_TAB_TYPE</BrowseTabType>"
            + "\t\t<ItemsPerPage>@ITEMS_PER_PAGE</ItemsPerPage>"
            + "\t\t<PageNumber>@PAGE_NUMBER</PageNumber>"
            + "\t\t<EPubPlatform>@EPUB_PLATFORM</EPubPlatform>"
            + "\t\t<ContentCategory>1</ContentCategory>"
            + "\t\t<MonetizationState>3</MonetizationState>"
            + "\t\t<NeedDownloadURLs>true</NeedDownloadURLs>"
            + "\t\t<SortBy>@TAB_SORT</SortBy>"

            + "\t\t<Locale>@LANGUAGE</Locale> "
            + "\t</RequestBody></TabRequest>";

    static final String KEpubRequest = XMLTAG
            + "<KEpubRequest " + NAMESPACE + ">"
            + "\t<RequestHeader> "
            + "\t\t<UserID>" + USER_ID + "</UserID> "
            + "\t\t<UserKey>" + USER_KEY + "</UserKey> "
            + "\t</RequestHeader> "
            + "\t<RequestBody> "
            + "\t\t<ContentID>@VOLUME_ID</ContentID> "
            + "\t\t<VolumeID>@VOLUME_ID</VolumeID> "

            + "       <NeedUserInfo>1</NeedUserInfo> "
            + "      <NeedMetadataInfo>1</NeedMetadataInfo>"

            + "\t\t<ContentType>6</ContentType> "
            + "\t\t<EPubPlatform>@EPUB_PLATFORM</EPubPlatform> "

            + "\t\t<NeedDownloadURLs>true</NeedDownloadURLs>"
            + "\t</RequestBody> </KEpubRequest>";

    private static final String NAME = "@NAME";
    private static final String AMOUNT = "@AMOUNT";
    /**
     * Per-tax fragment. The purchase builder repeats it once for each tax and joins the copies
     * into TAX_LIST.
     */
    private static final String TAXITEM = "\t<Tax>"
            + "\t\t<Name>@NAME</Name>       <Amount>@AMOUNT</Amount>"
            + "\t</Tax>";

    private static final String CONTENT_ID = "@CONTENT_ID";
    private static final String CONTENT_TYPE = "@CONTENT_TYPE";
    /**
     * Content type value written into bookmark, KEpub bookmark and rating fragments.
     */
    private static final String RATING_CONTENT_TYPE = "5";

    private static final String VOLUME_ID = "@VOLUME_ID";
    private static final String DATE_BOOKMARKED = "@DATE_BOOKMARKED";
    private static final String DELETE = "@DELETE";

    private static final String ADDTOLIBRARYREQUEST = XMLTAG
            + "<BookmarkRequest " + NAMESPACE + ">"
            + "\t<RequestHeader>"
            + "\t\t<UserID>" + USER_ID + "</UserID>"
            + "\t\t<UserKey>" + USER_KEY + "</UserKey>"
            + "\t</RequestHeader>"
            + "\t<RequestBody>"

            + "   <BookmarkList>"
            + "     <Bookmark>"
            + "\t\t<ContentID>" + VOLUME_ID + "</ContentID>   "

            + "    <ContentType>" + RATING_CONTENT_TYPE + "</ContentType>"
            + "\t\t<ParagraphBookmarked>1</ParagraphBookmarked>"
            + "\t\t<BookmarkWordOffset>0</BookmarkWordOffset>"
            + "\t\t<Delete>" + DELETE + "</Delete>"
            + "\t\t<DateBookmarked>" + DATE_BOOKMARKED + "</DateBookmarked> "
            + "     </Bookmark> "
            + "    </BookmarkList>"

            + "\t</RequestBody></BookmarkRequest>";

    private static final String EPUB_CONTENT_SOURCE = "@EPUB_CONTENT_SOURCE";
    private static final String ANCHOR = "@ANCHOR";
    /**
     * One KEpubBookmark entry. The chapter path goes inside a CDATA section, so markup characters
     * in it do not need escaping.
     */
    private static final String KEPUBBOOKMARKREQUESTITEM =
            "     <KEpubBookmark>"
                    + "\t\t<ContentID>@VOLUME_ID</ContentID> "

                    + "      <ContentType>" + RATING_CONTENT_TYPE + "</ContentType>"
                    + "\t\t<EpubContentSource><![CDATA[" + EPUB_CONTENT_SOURCE + "]]></EpubContentSource>"
                    + "\t\t<Anchor>" + ANCHOR + "</Anchor>"
                    + "\t\t<DateBookmarked>@DATE_BOOKMARKED</DateBookmarked>"
                    + "     </KEpubBookmark>";

    private static final String BOOKMARK_LIST = "@BOOKMARK_LIST";

    /**
     * Outer KEpub bookmark request. BOOKMARK_LIST is replaced with the joined entry fragments.
     */
    private static final String KEPUBBOOKMARKREQUEST = XMLTAG
            + "<KEpubBookmarkRequest " + NAMESPACE + ">"
            + "\t<RequestHeader>"
            + "\t\t<UserID>" + USER_ID + "</UserID>"
            + "\t\t<UserKey>" + USER_KEY + "</UserKey>"
            + "\t</RequestHeader>"

            + "\t<RequestBody>"
            + "   <KEpubBookmarkList>" + BOOKMARK_LIST
            + "   </KEpubBookmarkList>"
            + "\t</RequestBody></KEpubBookmarkRequest>";

    /**
     * Configuration request. It carries the fixed device details plus affiliate and locale
     * placeholders that are filled at build time.
     */
    private static final String CONFIGURATIONREQUEST = XMLTAG
            + "<ConfigurationRequest "
            + NAMESPACE + ">"
            + "\t<RequestHeader/> "
            + "\t<RequestBody> "
            + "\t\t<PlatformType>" + PLATFORM_TYPE + "</PlatformType> "
            + "\t\t<PlatformID>" + PLATFORM_ID + "</PlatformID>"
            + "\t\t<DeviceModel>" + DEVICE_MODEL + "</DeviceModel> "
            + "\t\t<PlatformOS>" + PLATFORM_OS + "</PlatformOS> "
            + "\t\t<PlatformOsVersion>" + PLATFORM_OS_VERSION
            + "</PlatformOsVersion> "
            + "\t\t<ApplicationVersion>" + Application.APPLICATION_VERSION
            + "</ApplicationVersion> "
            + "\t\t<AffiliateName>" + AFFILIATE + "</AffiliateName>"
            + "\t\t<Partner>" + Application.PARTNER + "</Partner>"
            + "\t\t<CarrierName>" + Application.CARRIER
            + "</CarrierName> "
            + "\t\t<Locale>" + APP_LANGUAGE + "</Locale> "
            + "\t</RequestBody> </ConfigurationRequest>";

    private static final String RELATED_READING_REQUEST = XMLTAG
            + "<RelatedReadingRequest "
            + NAMESPACE
            + ">"
            + "\t<RequestHeader> "
            + "\t\t<UserID>" + USER_ID + "</UserID> "
            + "\t\t<UserKey>" + USER_KEY + "</UserKey> "
            + "\t</RequestHeader> "
            + "\t<RequestBody> "
            + "\t\t<ContentID>" + CONTENT_ID + "</ContentID> "
            + "\t\t<ContentType>5</ContentType> "
            + "\t\t<NumberOfItems>" + NUMBER_OF_ITEMS + "</NumberOfItems> "
            + "\t\t<EPubPlatform>" + EPUB_PLATFORM + "</EPubPlatform> "
            + "\t</RequestBody> "
            + "</RelatedReadingRequest>";

    private static final String USER_RECOMMENDATIONS_REQUEST = XMLTAG
            + "<UserRecommendationsRequest "
            + NAMESPACE
            + ">"
            + "\t<RequestHeader> "
            + "\t\t<UserID>" + USER_ID + "</UserID> "
            + "\t\t<UserKey>" + USER_KEY + "</UserKey> "
            + "\t</RequestHeader> "
            + "\t<RequestBody> "
            + "\t\t<NumberOfItems>" + NUMBER_OF_ITEMS + "</NumberOfItems> "
            + "\t\t<EPubPlatform>" + EPUB_PLATFORM + "</EPubPlatform> "
            + "\t</RequestBody> "
            + "</UserRecommendationsRequest>";

    private static final String RATING_LIST = "@RATING_LIST";
    private static final String USER_RATING = "@USER_RATING";

    /**
     * Outer rating request. RATING_LIST receives the joined RatingRequestItem fragments.
     */
    private static final String RATING_REQUEST = XMLTAG
            + "<RatingRequest "
            + NAMESPACE
            + ">"
            + "\t<RequestHeader> "
            + "\t\t<UserID>" + USER_ID + "</UserID> "
            + "\t\t<UserKey>" + USER_KEY + "</UserKey> "
            + "\t</RequestHeader> "
            + "\t<RequestBody> "
            + "\t\t<RatingList>" + RATING_LIST
            + "\t\t</RatingList>"
            + "\t</RequestBody> "
            + "</RatingRequest>";

    private static final String RatingRequestItem = "     <Rating>"
            + "\t\t<ContentID>@VOLUME_ID</ContentID>" + "       <ContentType>"
            + RATING_CONTENT_TYPE + "</ContentType>"
            + "\t\t<UserRating>@USER_RATING</UserRating>"
            + "     </Rating>";

    private static final String CLIENT_PURCHASE_ID = "@CLIENT_PURCHASE_ID";

    private static final String CHECK_PRODUCT_REQUEST = XMLTAG
            + "<CheckProductRequest "
            + NAMESPACE
            + ">"
            + "\t<RequestHeader> "
            + "\t\t<UserID>" + USER_ID + "</UserID> "
            + "\t\t<UserKey>" + USER_KEY + "</UserKey> "
            + "\t</RequestHeader> "
            + "\t<RequestBody> "
            + "\t\t<ContentID>" + VOLUME_ID + "</ContentID> "
            + "\t\t<ContentType>6"
            + "</ContentType> "
            + "\t\t<ClientPurchaseID>" + CLIENT_PURCHASE_ID
            + "</ClientPurchaseID> " + "\t</RequestBody> "
            + "</CheckProductRequest>";

    private static final String PURCHASE_KEY = "@PURCHASE_KEY";
    private static final String PURCHASE_DATE = "@PURCHASE_DATE";
    private static final String CURRENCY_CODE = "@CURRENCY_CODE";
    private static final String TOTAL_PRICE = "@TOTAL_PRICE";
    private static final String TAX_LIST = "@TAX_LIST";
    private static final String DISCOUNT_APPLIED = "@DISCOUNT_APPLIED";
    private static final String PRICE_BEFORE_TAX = "@PRICE_BEFORE_TAX";

    /**
     * Purchase confirmation request. It carries the displayed price breakdown, a device block and
     * the purchase key and date, and TAX_LIST receives the joined TAXITEM fragments.
     */
    private static final String PURCHASE_CONFIRMATION_REQUEST = XMLTAG
            + "<PurchaseConfirmationRequest "
            + NAMESPACE
            + ">"
            + "\t<RequestHeader> "
            + "\t\t<UserID>"
            + USER_ID
            + "</UserID> "
            + "\t\t<UserKey>"
            + USER_KEY
            + "</UserKey> "
            + "\t</RequestHeader> "
            + "\t<RequestBody> "
            + "\t\t<ContentType>6"
            + "</ContentType> "
            + "\t\t<ContentID>"
            + VOLUME_ID
            + "</ContentID> "
            + "\t\t<PriceDisplayed> "
            + "\t\t\t<PriceBeforeTax>" + PRICE_BEFORE_TAX + "</PriceBeforeTax> "
            + "\t\t\t<DiscountApplied>"
            + DISCOUNT_APPLIED
            + "</DiscountApplied> "
            + "\t\t\t<Taxes>"
            + TAX_LIST
            + "\t\t\t</Taxes>"
            + "\t\t\t<TotalPrice>"
            + TOTAL_PRICE
            + "</TotalPrice> "
            + "\t\t\t<CurrencyCode>"
            + CURRENCY_CODE
            + "</CurrencyCode> "
            + "\t\t</PriceDisplayed> "
            + "\t\t<DeviceInfo> " + "\t\t\t<PlatformID>" + PLATFORM_ID + "</PlatformID> "
            + "\t\t\t<PlatformType>"
            + PLATFORM_TYPE
            + "</PlatformType> "
            + "\t\t\t<PlatformOS>"
            + PLATFORM_OS
            + "</PlatformOS> "
            + "\t\t\t<PlatformOsVersion>"
            + PLATFORM_OS_VERSION
            + "</PlatformOsVersion> "
            + "\t\t\t<DeviceID>"
            + DEVICE_ID
            + "</DeviceID> "
            + "\t\t\t<DeviceModel>"
            + DEVICE_MODEL
            + "</DeviceModel> "
            + "\t\t\t<ApplicationVersion>"
            + Application.APPLICATION_VERSION
            + "</ApplicationVersion> "
            + "\t\t</DeviceInfo> "
            + "\t\t<ClientPurchaseID>"
            + CLIENT_PURCHASE_ID
            + "</ClientPurchaseID> "
            + "\t\t\t<PurchaseKey>" + PURCHASE_KEY + "</PurchaseKey>"
            + "\t\t<PurchaseDate>" + PURCHASE_DATE + "</PurchaseDate> "
            + "\t</RequestBody> "
            + "</PurchaseConfirmationRequest>";

    /**
     * Index value in settings that means no country override. Any other index selects an entry of
     * the override values array.
     */
    private static final int COUNTRY_OVERRIDE_OFF = 0;

    private static final String ITEMS_PER_PAGE = "@ITEMS_PER_PAGE";
    private static final String PAGE_NUMBER = "@PAGE_NUMBER";
    private static final String TAB_TYPE = "@TAB_TYPE";
    private static final String BROWSE_TAB_TYPE = "@BROWSE_TAB_TYPE";
    private static final String TAB_ID = "@TAB_ID";
    private static final String TAB_SORT = "@TAB_SORT";

    /**
     * Private so that instances come only from getInstance.
     */
    private API4RequestBuilder() {
    }

    /**
     * Fills the device ID and affiliate, then passes the result through
     * addCountryOverrideToRequestBody for the debug override.
     */
    public String buildAnonymousAuthenticationRequest(String deviceId) {

        String s = AnonymousAuthenticationRequest.replaceFirst(DEVICE_ID, deviceId).replaceFirst(
                AFFILIATE,
                Application.AFFILIATE);
        return addCountryOverrideToRequestBody(s);
    }

    public String buildConfigurationRequest() {
        String s = CONFIGURATIONREQUEST.replace(AFFILIATE, Application.AFFILIATE);
        return addCountryOverrideToRequestBody(s);
    }

    /**
     * Sends "false" as the Delete value, so the server treats the bookmark as added.
     */
    public String buildAddToLibraryBookmarkRequest(Bookmark bookmark) {
        return buildAddDeleteFromLibraryBookmarkRequest(Boolean.FALSE.toString(),
                bookmark.getContentId(), bookmark.getDate());

    }

    /**
     * Sends "true" as the Delete value. The date string goes into DateBookmarked unchanged.
     */
    public String buildDeleteFromLibraryBookmarkRequest(String contentId, String dateString) {
        return buildAddDeleteFromLibraryBookmarkRequest(Boolean.TRUE.toString(), contentId,
                dateString);
    }

    /**
     * deleteBM is written as the Delete element text verbatim. Credentials come from the current
     * user in the app component, so a user must be available when this is called.
     */
    public String buildAddDeleteFromLibraryBookmarkRequest(String deleteBM, String contentId,
            String date) {
        User user = Application.getAppComponent().userProvider().getUser();
        // replaceAll reads its first argument as a regular expression and treats '$' and '\' in
        // the replacement as special. The tokens hold no regex metacharacters, so they match
        // literally.
        String s = ADDTOLIBRARYREQUEST
                .replaceAll(VOLUME_ID, contentId)
                .replaceAll(DATE_BOOKMARKED, date)
                .replaceAll(DELETE, deleteBM)
                .replaceAll(USER_ID, user.getUserID())
                .replaceAll(USER_KEY, user.getUserKey());

        return s;
    }

    /**
     * Builds one entry per bookmark, then inserts the joined entries into the outer template. An
     * empty list gives an empty KEpubBookmarkList element.
     */
    public String buildKEpubBookmarkRequest(List<Bookmark> bookmarks) {
        User user = Application.getAppComponent().userProvider().getUser();

        String bookmarkList = "";
        for (Bookmark bookmark : bookmarks) {
            // Chapter path and anchor use literal replace, while content ID and date use
            // replaceAll.
            bookmarkList = bookmarkList
                    + KEPUBBOOKMARKREQUESTITEM.replaceAll(
                            VOLUME_ID,
                            bookmark.getContentId())
                            .replaceAll(DATE_BOOKMARKED, bookmark.getDate())
                            .replace(EPUB_CONTENT_SOURCE, bookmark.getChapterPath())
                            .replace(ANCHOR, bookmark.getTagId());
        }

        // Credentials are filled before the bookmark list is inserted, so token-like text inside
        // bookmark data is not touched by the credential replacements.
        String s = KEPUBBOOKMARKREQUEST.replaceAll(USER_ID,
                user.getUserID())
                .replaceAll(USER_KEY, user.getUserKey())
                .replace(BOOKMARK_LIST, bookmarkList);

        return s;
    }

    /**
     * Credentials come from the current user. Paging values and tab settings come from the context
     * and its tab.
     */
    public String buildTabRequest(PopulateTabContext populateTabContext) {
        User user = Application.getAppComponent().userProvider().getUser();
        Tab tab = populateTabContext.tab;

        // Only the tab name goes through TextUtils.htmlEncode, so characters such as '&' or '<' in
        // a tab name are escaped and do not break the XML.
        String s = TABREQUEST.replaceAll(USER_ID, user.getUserID())
                .replaceAll(USER_KEY, user.getUserKey())
                .replace(TAB_ID, TextUtils.htmlEncode(tab.getName()))
                .replaceAll(PAGE_NUMBER, Integer.toString(populateTabContext.pageNumber))
                .replaceAll(ITEMS_PER_PAGE, Integer.toString(populateTabContext.pageSize))
                .replaceAll(TAB_TYPE, Integer.toString(tab.getTabType()))
                .replaceAll(TAB_SORT, Integer.toString(tab.getSort().getRequestCode()))
                .replaceAll(BROWSE_TAB_TYPE, Integer.toString(tab.getBrowseTabType()))
                .replaceAll(EPUB_PLATFORM, "4")
                .replaceAll(APP_LANGUAGE,
                        SaxLiveContentProvider.getInstance().getLanguage());

        return s;
    }

    /**
     * Takes credentials as arguments instead of reading the current user, so a caller can request
     * content for any given user ID and key.
     */
    public String buildKEPubRequest(String userId, String userKey, String volumeId) {
        String epubRequest = KEpubRequest
                .replaceAll(USER_ID, userId)
                .replaceAll(USER_KEY, userKey)
                .replaceAll(VOLUME_ID, volumeId)
                .replaceAll(EPUB_PLATFORM, "4");

        return epubRequest;
    }

    /**
     * numberOfItems is written as decimal text through String.valueOf, so 10 becomes
     * <NumberOfItems>10</NumberOfItems>.
     */
    public String buildRelatedReadingRequest(User user, String contentId, int numberOfItems) {
        String s = RELATED_READING_REQUEST
                .replaceAll(USER_ID, user.getUserID())
                .replaceAll(USER_KEY, user.getUserKey())
                .replaceAll(CONTENT_ID, contentId)
                .replaceAll(NUMBER_OF_ITEMS, String.valueOf(numberOfItems))
                .replaceAll(EPUB_PLATFORM, "4");
        return s;
    }

    public String buildUserRecommendationsRequest(User user, int numberOfItems) {
        String s = USER_RECOMMENDATIONS_REQUEST
                .replaceAll(USER_ID, user.getUserID())
                .replaceAll(USER_KEY, user.getUserKey())
                .replaceAll(NUMBER_OF_ITEMS, String.valueOf(numberOfItems))
                .replaceAll(EPUB_PLATFORM, "4");
        return s;
    }

    /**
     * Each rating becomes one Rating fragment with its content ID and numeric rating, for example
     * a rating of 4 gives <UserRating>4</UserRating>. An empty list gives an empty RatingList
     * element.
     */
    public String buildRatingRequest(User user, List<Rating> ratings) {
        String ratingsList = "";
        for (Rating rating : ratings) {
            ratingsList = ratingsList
                    + RatingRequestItem.replaceAll(VOLUME_ID, rating.getContentID())
                            .replaceAll(CONTENT_TYPE, RATING_CONTENT_TYPE)
                            .replaceAll(USER_RATING, String.valueOf(rating.getRating()));
        }
        // The list goes in last, after the credentials, so the credential replacements never run
        // over rating text.
        String s = RATING_REQUEST
                .replaceAll(USER_ID, user.getUserID())
                .replaceAll(USER_KEY, user.getUserKey())
                .replaceAll(RATING_LIST, ratingsList);
        return s;
    }

    /**
     * Fills one content ID and a client purchase ID. The content type is fixed in the template.
     */
    public String buildCheckProductRequest(User user, String contentID, String clientPurchaseID) {
        String s = CHECK_PRODUCT_REQUEST
                .replaceAll(USER_ID, user.getUserID())
                .replaceAll(USER_KEY, user.getUserKey())
                .replaceAll(VOLUME_ID, contentID)
                .replaceAll(CLIENT_PURCHASE_ID, clientPurchaseID);
        return s;
    }

    /**
     * Tax amounts and price values are written with Double.toString, so 4.99 becomes "4.99" and 5
     * becomes "5.0". The device ID is passed in here because this template's DEVICE_ID slot is not
     * filled anywhere else.
     */
    public String buildPurchaseConfirmationRequest(User user, String contentID, String deviceID,
            Price price, String clientPurchaseID, String purchaseKeyHash, String timestamp) {
        // Taxes are joined in the order price.getTaxes returns them. With no taxes, the Taxes
        // element stays empty.
        String taxList = "";
        ArrayList<Tax> taxes = price.getTaxes();
        for (Tax tax : taxes) {
            taxList = taxList +
                    TAXITEM.replaceAll(NAME, tax.getName()).replaceAll(AMOUNT,
                            Double.toString(tax.getAmount()));
        }
        // TAX_LIST is filled after the credential and ID tokens, and TOTAL_PRICE uses the price's
        // after-tax amount, not a sum computed here.
        String s = PURCHASE_CONFIRMATION_REQUEST
                .replaceAll(USER_ID, user.getUserID())
                .replaceAll(USER_KEY, user.getUserKey())
                .replaceAll(VOLUME_ID, contentID)
                .replaceAll(PRICE_BEFORE_TAX,
                        Double.toString(price.getAmount()))
                .replaceAll(DISCOUNT_APPLIED,
                        Double.toString(price.getDiscountApplied()))
                .replaceAll(TAX_LIST, taxList)
                .replaceAll(TOTAL_PRICE, Double.toString(price.getAmountAfterTax()))
                .replaceAll(CURRENCY_CODE, price.getCurrencyCode())
                .replaceAll(DEVICE_ID, deviceID).replaceAll(CLIENT_PURCHASE_ID,
                        clientPurchaseID).replaceAll(PURCHASE_KEY, purchaseKeyHash)
                .replaceAll(PURCHASE_DATE, timestamp);

        return s;
    }

    private String addCountryOverrideToRequestBody(String request) {
        // Only the configuration template contains @LANGUAGE, so for the anonymous request this
        // replacement changes nothing.
        String s = request.replaceAll(APP_LANGUAGE, SaxLiveContentProvider.getInstance()
                .getLanguage());

        // Release builds skip this block and never read the override setting.
        if (Application.IS_DEBUG) {

            // set country override, if user has selected country override
            int countryOverrideIndex = SettingsProvider.getInstance().getCountryOverrideIndex();

            if (countryOverrideIndex != COUNTRY_OVERRIDE_OFF)
            {
                String overrideTag = "<" + COUNTRY_OVERRIDE_TAG_NAME + ">";

                // The stored index selects an entry in the string-array resource, so it must be
                // less than the array's length or the lookup throws
                // ArrayIndexOutOfBoundsException.
                String overrideValues[] = Application.getContext().getResources()
                        .getStringArray(R.array.pref_country_override_values);

                String overrideValue = overrideValues[countryOverrideIndex];

                overrideTag += overrideValue + "</" + COUNTRY_OVERRIDE_TAG_NAME
                        + ">";

                // Each template that reaches this step has exactly one <RequestBody> tag, so the
                // override becomes the first child of the request body, for example
                // <RequestBody><CountryCodeOverride>value</CountryCodeOverride>.
                s = s.replace(REQUEST_BODY_TAG, REQUEST_BODY_TAG
                        + overrideTag);
            }
        }
        return s;
    }

}
