/*
 * Describes each screen the app reports as a page view: a Google Analytics URL and, for most
 * constants, a big-data event name with attributes. The URL-only constructor makes a Google
 * Analytics-only constant. The vararg constructor makes a constant for both channels and splits
 * its pairs. A pair with a value becomes a fixed attribute, and a pair with a null value becomes
 * the name of an attribute the sender must supply. Senders check hasGAEvent and hasBigDataEvent to
 * choose channels, and requiresBigDataAttributes to know whether extra values must be added before
 * sending.
 */
package com.mirivio.android.analytics.constants.enums

import androidx.core.util.Pair
import com.mirivio.android.analytics.AnalyticBigData

enum class AnalyticsPageView: AnalyticBigData {

    /**
     * Built with the URL-only constructor, so it has no big-data name or attribute collections,
     * and hasBigDataEvent returns false.
     */
    NO_TRACKING(""),

    FIRST_TIME_STARTUP("/FirstTimeStartup", "FirstTimeStartup"),

    APP_START("/AppStart", "AppStart"),

    SIGN_IN("/Sign-in", "Sign-in"),

    CREATE_ACCOUNT("/CreateAccount", "CreateAccount"),

    IN_BOOK_SEARCH("/InBook/Search", "Search", Pair("SearchType", "In-Book")),

    SEARCH_IN_LIBRARY("/Library/Search", "Search",
            Pair("SearchType", "Library"),
            Pair("ViewType", "Search")),

    /**
     * URL-only constants like these two report only to Google Analytics, and their big-data
     * getters all return null.
     */
    APP_RATING_FIRST_TIME("/AppRatingDialog/FirstTime"),
    APP_RATING_FIRST_RERATE("/AppRatingDialog/Rerate"),

    STORE_HOME("/Store/Home", "StoreHome"),

    FREE_BOOKS("/Store/FreeBooks", "FreeBooks"),

    WISHLIST("/Wishlist", "AccessWishlist"),

    STORE_NATIVE("/Store/Native", "StoreNative"),

    BEST_SELLER("/Store/BestSeller", "BestSeller"),

    /**
     * The null volumeid lands in the required set, so the sender must supply it. contenttype is
     * fixed. The four purchase constants share URL and event name and differ only in contenttype.
     */
    STORE_PURCHASE_BOOK("/Store/ContentPurchased", "StoreContentPurchased",
            Pair("volumeid", null),
            Pair("contenttype", "book")),
    STORE_PURCHASE_AUDIOBOOK("/Store/ContentPurchased", "StoreContentPurchased",
            Pair("volumeid", null),
            Pair("contenttype", "audiobook")),
    STORE_PURCHASE_MAGAZINE("/Store/ContentPurchased", "StoreContentPurchased",
            Pair("volumeid", null),
            Pair("contenttype", "magazine")),
    STORE_PURCHASE_UNKNOWN("/Store/ContentPurchased", "StoreContentPurchased",
            Pair("volumeid", null),
            Pair("contenttype", "unknown")),

    /**
     * shown is stored as the literal string "false", because every attribute value is a String.
     */
    HOME("/Home", "Home",
            Pair("shown", "false"),
            Pair("ViewType", "CurrentReads")),

    NEW_HOME("/NewHome", "NewHome"),

    /**
     * The ListType value is converted with toString once, while this enum is initialised, and is
     * stored as a fixed attribute.
     */
    HOME_POPULAR_AUDIOBOOKS("/Home/PopularAudiobooks", "ListViewed",
            Pair("ListType", ListType.POPULAR_AUDIOBOOKS.toString()),
            Pair("ViewType", "PopularAudiobooks")),

    HOME_TOP50("/Home/Top50", "ListViewed",
            Pair("ListType", ListType.TOP50.toString()),
            Pair("ViewType", "Top50")),

    HOME_FREE_BOOKS("/Home/FreeBooks", "ListViewed",
            Pair("ListType", ListType.FREE_BOOKS.toString()),
            Pair("ViewType", "FreeBooks")),

    HOME_KOBO_PLUS_EBOOKS("/Home/KoboPlusEbooks", "ListViewed",
            Pair("ListType", ListType.KOBO_PLUS_EBOOKS.toString()),
            Pair("ViewType", "KoboPlusEbooks")),

    HOME_KOBO_PLUS_AUDIOBOOKS("/Home/KoboPlusAudiobooks", "ListViewed",
            Pair("ListType", ListType.KOBO_PLUS_AUDIOBOOKS.toString()),
            Pair("ViewType", "KoboPlusAudiobooks")),

    LIBRARY_ALL("/Library/All", "AccessLibrary",
            Pair("ViewType", "All")),

    /**
     * analyticsValue is read once at enum initialisation and kept as a fixed ViewType, so viewType
     * returns it.
     */
    LIBRARY_MY_COLLECTIONS("/Library/MyCollections", "AccessLibrary", Pair("ViewType", ItemClickedOrigin.MY_COLLECTIONS_TAB.analyticsValue)),

    LIBRARY_BOOKS("/Library/Books", "AccessLibrary",
            Pair("ViewType", ItemClickedOrigin.BOOKS_TAB.analyticsValue),
            Pair("Tab", ItemClickedOrigin.BOOKS_TAB.analyticsValue)),

    LIBRARY_AUTHORS("/Library/Authors", "AccessLibrary",
            Pair("ViewType", ItemClickedOrigin.AUTHORS_TAB.analyticsValue),
            Pair("Tab", ItemClickedOrigin.AUTHORS_TAB.analyticsValue)),

    LIBRARY_SERIES("/Library/Series", "AccessLibrary",
            Pair("ViewType", ItemClickedOrigin.SERIES_TAB.analyticsValue),
            Pair("Tab", ItemClickedOrigin.SERIES_TAB.analyticsValue)),

    LIBRARY_MAGAZINES("/Library/Magazines", "AccessLibrary", Pair("ViewType", ItemClickedOrigin.MAGAZINES_TAB.analyticsValue)),

    LIBRARY_AUDIOBOOKS("/Library/Audiobooks", "AccessLibrary",
            Pair("ViewType", ItemClickedOrigin.AUDIOBOOKS_TAB.analyticsValue),
            Pair("Tab", ItemClickedOrigin.AUDIOBOOKS_TAB.analyticsValue)),

    LIBRARY_RECOMMENDED("/Library/Recommended", "AccessLibrary", Pair("ViewType", "Recommended")),

    LIBRARY_RECOMMENDED_AUDIOBOOKS("/Library/RecommendedAudiobooks", "AccessLibrary", Pair("ViewType", "RecommendedAudiobooks")),

    LIBRARY_RECOMMENDED_KOBO_PLUS_BOOKS("/Library/RecommendedKoboPlusBooks", "AccessLibrary", Pair("ViewType", "RecommendedKoboPlusBooks")),

    LIBRARY_RECOMMENDED_KOBO_PLUS_AUDIOBOOKS("/Library/RecommendedKoboPlusAudiobooks", "AccessLibrary", Pair("ViewType", "RecommendedKoboPlusAudiobooks")),

    LIBRARY_READING("/Library/ImReading", "AccessLibrary", Pair("ViewType", "ImReading")),

    LIBRARY_WANT("/Library/WantToRead", "AccessLibrary", Pair("ViewType", "WantToRead")),

    LIBRARY_ALREADY("/Library/AlreadyRead", "AccessLibrary", Pair("ViewType", "AlreadyRead")),

    LIBRARY_CUSTOM_SHELF("/Library/CustomShelf", "AccessLibrary", Pair("ViewType", "CustomShelf")),

    LIBRARY_RECENTLY_PURCHASED("/Library/RecentlyPurchased", "AccessLibrary", Pair("ViewType", "RecentlyPurchased")),

    LIBRARY_FREE_EBOOKS("/Library/FreeEbooks", "AccessLibrary", Pair("ViewType", "FreeEbooks")),
    LIBRARY_KOBO_PLUS_EBOOKS("/Library/KoboPlusEbooks", "AccessLibrary", Pair("ViewType", "KoboPlusEbooks")),
    LIBRARY_KOBO_PLUS_AUDIOBOOKS("/Library/KoboPlusAudiobooks", "AccessLibrary", Pair("ViewType", "KoboPlusAudiobooks")),
    STATS("/Library/Stats", "AccessLibrary", Pair("ViewType", "Stats")),
    READING_ACTIVITY("/Library/ReadingActivity", "AccessLibrary", Pair("ViewType", "ReadingActivity")),

    AWARDS("/Library/Awards", "AccessLibrary", Pair("ViewType", "Awards")),

    /**
     * Every pair here is null, so all seven names become required attributes and the fixed map
     * stays empty, which makes viewType null.
     */
    LIBRARY_DETAIL("/Library/ItemDetail", "ItemDetail",
            Pair("Origin", null),
            Pair("Screen", null),
            Pair("volumeid", null),
            Pair("contenttype", null),
            Pair("Ownership", null),
            Pair("isInSubscription", null),
            Pair("IsOnline", null)),

    /**
     * Same required set as LIBRARY_DETAIL except Ownership, which this store variant never asks
     * for.
     */
    STORE_DETAIL("/Store/ItemDetail", "ItemDetail",
            Pair("Origin", null),
            Pair("Screen", null),
            Pair("volumeid", null),
            Pair("contenttype", null),
            Pair("isInSubscription", null),
            Pair("IsOnline", null)),

    RATE_REVIEW_WRITE("/RatingsAndReviews/Write", "RatingsAndReviewsWrite"),

    RATE_REVIEW_THANK_YOU("/RatingsAndReviews/Thankyou", "RatingsAndReviewsThankyou"),

    RATE_REVIEW_ALL_REVIEW("/RatingsAndReviews/AllReviews", "RatingsAndReviewsAllReviews"),

    RATE_REVIEW_MY_REVIEW("/RatingsAndReviews/MyReview", "RatingsAndReviewsMyReview"),

    FTE_LANDING("/FTE/Landing", "FTELanding"),

    FNAC_FTE_ORANGE_ACTIVATION("/FTE/OrangeActivation","FTEOrangeActivation"),

    FTE("/FTE", "FTE"),

    FTE_LandingTop50List("/FTE/LandingTop50List", "FTELandingTop50List"),

    FTE_LandingFreeList("/FTE/LandingFreeList", "FTELandingFreeList"),

    FTE_Search("/FTE/Search", "FTESearch"),

    FTE_SearchNoResults("/FTE/Search/NoResults", "FTESearchNoResults"),

    FTE_SavePreview("/FTE/SavePreview", "FTESavePreview"),

    FTE_Buy("/FTE/Buy", "FTEBuy"),

    FTE_ExitPreview("/FTE/ExitPreview", "FTEExitPreview"),

    FTE_JoinKobo("/FTE/JoinKobo", "FTEJoinKobo"),

    FTE_GoogleSignIn("/FTE/GoogleSignIn", "FTEGoogleSignIn"),

    FTE_JP_LandingRankingList("/FTE/JPLandingRankingList"),

    FTE_JP_LandingRecommendedList("/FTE/JPLandingRecommendedList"),

    FTE_JP_LandingStoreLink("/FTE/JPLandingStoreLink"),

    FTE_JP_CreateAccount("/FTE/JPCreateAccount"),

    FTE_JP_Login("/FTE/JPLogin"),

    FTE_JP_SSOLogin("/FTE/JPSSOLogin"),

    RX_EndOfPreview("/EndOfPreview", "EndOfPreview"),

    /**
     * The four SEARCH_* constants send the same Google Analytics URL; only the SearchType
     * attribute tells them apart on the big-data side.
     */
    SEARCH_LIBRARY("/Search", "Search", Pair("SearchType", "Library"), Pair("ViewType", "Search")),

    SEARCH_STORE("/Search", "Search", Pair("SearchType", "Store")),

    SEARCH_IN_BOOK("/Search", "Search", Pair("SearchType", "In-Book")),

    SEARCH_LIBRARY_AND_STORE("/Search", "Search", Pair("SearchType", "LibraryAndStore")),

    HELP("/Help"),

    APP_SETTINGS("/AppSettings"),

    STORE_SEARCH("/Store/Search", "Search"),

    SHARING_FACEBOOK("/Sharing/Facebook"),

    READING_SETTINGS("/ReadingSettings", "ReadingSettings"),

    READING_EXPERIENCE("/ReadingExperience", "ReadingExperience"),

    RELATED_READS("/RelatedReads", "RelatedReads", Pair("ViewType", "RelatedReads")),

    KOBO_NEWS_LIST("/KoboNewsListing", "KoboNewsListing"),

    TASTE_PROFILE_LANDING("/TasteProfile/Landing", "TasteProfileLanding"),

    TASTE_PROFILE_SEARCH("/TasteProfile/Search", "TasteProfileSearch"),

    TASTE_PROFILE_CONFIRMATION("/TasteProfile/Confirmation", "TasteProfileConfirmation"),

    TASTE_PROFILE_SKIP("/TasteProfile/Skip", "TasteProfileSkip"),
    
    /**
     * Both Screen and Origin are null, so both must be supplied and requiresBigDataAttributes
     * returns true.
     */
    KOBO_SUPER_POINTS_GO_TO_DASHBOARD("/KoboSuperPointsGoToDashboard", "KoboSuperPointsGoToDashboard",
                                      Pair("Screen", null),
                                      Pair("Origin", null)),

    JP_Store("/JPStore"),

    NLP_FTE("/NLPFTE", "/NLPFTE"),

    FRICTIONLESS("/Frictionless", "Frictionless"),

    FTE_FACEBOOK_SIGN_IN("/FTE/FacebookSignIn", "FTEFacebookSignIn"),

    SUBSCRIPTIONS_MANAGEMENT_PAGE("/SubscriptionsManagementPage", "SubscriptionsManagementPage"),

    SUBSCRIPTIONS_LANDING_PAGE("/Store/SubscriptionsLandingPage", "SubscriptionsLandingPage"),

    EDIT_COLLECTION("/EditCollection", "EditCollection", Pair("ViewType", "EditCollection")),

    AUDIOBOOKS_FTE_PAGE("/AudiobooksFTEPage", "AudiobooksFTEPage"),

    AUDIOBOOK_SUBSCRIPTION_MANAGEMENT_PAGE("/AudiobookCreditSubscriptionManagementPage", "AudiobookCreditSubscriptionManagementPage"),

    CROSS_SELL_BOOK("/CrossSell/Book", "ListViewed", Pair("ListType", ListType.CROSS_SELL_BOOK.toString())),

    CROSS_SELL_AUDIOBOOK("/CrossSell/Audiobook", "ListViewed", Pair("ListType", ListType.CROSS_SELL_AUDIOBOOK.toString())),

    ORANGE_ACTIVATED_POPUP("/OrangeActivatedPopup"),

    ORANGE_INCLUSION_OFFER_POPUP("/OrangeInclusionOfferPopup"),

    DELETED_LIBRARY_POPUP("/DeletedLibraryPopup", "DeletedLibraryPopup"),

    CARD_REDEMPTION("/DigitalCardRedemption", "AccessDigitalCardRedemption"),

    NEXT_SERIES_ITEM_PAGE("/NextSeriesItemPage", "NextSeriesItemPage",
        Pair("volumeid", null),
        Pair("seriesid", null)),

    /**
     * Both attributes are fixed, so this popup needs no values from the sender.
     */
    KOBO_PLUS_NON_SUBSCRIBER_POPUP("/KoboPlusNonSubscriberPopup", "KoboPlusPopupAction",
        Pair("action", "Show"),
        Pair("Type", "NonSubscriber")),

    KOBO_PLUS_ACTIVE_SUBSCRIBER_POPUP("/KoboPlusActiveSubscriberPopup", "KoboPlusPopupAction",
        Pair("action", "Show"),
        Pair("Type", "ActiveSubscriber"));

    /**
     * Set by whichever constructor the constant uses: GOOGLE_ANALYTICS for URL-only constants,
     * BOTH for the vararg form.
     */
    private val type: EventType

    val url: String

    /**
     * Both constructors assign false, so requiresUrlParameter returns false for every constant.
     */
    private val formatUrl: Boolean

    /**
     * These three stay null for URL-only constants and are non-null, possibly empty, for constants
     * built with the vararg constructor.
     */
    private var bigDataName: String? = null
    private var bigDataAttrs: MutableMap<String, String>? = null
    private var bigDataRequiredAtts: MutableSet<String>? = null

    /**
     * Reads only the fixed map. It is null for URL-only constants, for constants without a
     * ViewType pair such as STORE_HOME, and would be null if ViewType were passed as a null value,
     * since that key goes to the required set. LIBRARY_ALL yields "All".
     */
    val viewType: String?
        get() = bigDataAttrs?.get("ViewType")

    /**
     * Only the URL is recorded; bigDataName and both collections keep their null defaults.
     */
    constructor(url: String) {
        this.type = EventType.GOOGLE_ANALYTICS
        this.url = url
        this.formatUrl = false
    }

    /**
     * The collections are created before parsing because parseBigDataParameters dereferences them
     * with !!. With zero pairs, as for STORE_HOME, both stay empty: getBigDataAttributes returns
     * an empty map rather than null, and requiresBigDataAttributes is false.
     */
    constructor(url: String, bigDataName: String, vararg pairs: Pair<String, String?>) {
        this.type = EventType.BOTH
        this.url = url
        this.formatUrl = false
        this.bigDataName = bigDataName

        bigDataAttrs = HashMap()
        bigDataRequiredAtts = HashSet()

        parseBigDataParameters(*pairs)
    }

    // Pairs without a value name attributes that must be supplied when the event is sent
    private fun parseBigDataParameters(vararg pairs: Pair<String, String?>) {
        for (item in pairs) {
            // androidx Pair exposes first as nullable, and the !! turns a null key into a
            // NullPointerException during enum initialisation. Every key in this enum is a
            // literal.
            val key = item.first!!
            val value = item.second

            // For STORE_PURCHASE_BOOK, volumeid goes to the required set and contenttype maps to
            // "book". A repeated key with values keeps the last one, and a key given once null and
            // once with a value lands in both collections.
            if (value == null) {
                bigDataRequiredAtts!!.add(key)
            } else {
                bigDataAttrs!![key] = value
            }
        }
    }

    /**
     * True for constants built with either constructor here, since both set a type that includes
     * Google Analytics.
     */
    fun hasGAEvent(): Boolean {
        return this.type == EventType.BOTH || this.type == EventType.GOOGLE_ANALYTICS
    }

    /**
     * True when type is BOTH or BIG_DATA. Here that means constants built with the vararg
     * constructor.
     */
    fun hasBigDataEvent(): Boolean {
        return this.type == EventType.BOTH || this.type == EventType.BIG_DATA
    }

    /**
     * Null for URL-only constants; otherwise the event name passed to the vararg constructor.
     */
    override fun getBigDataName(): String? {
        return bigDataName
    }

    /**
     * Returns the internal map itself, typed as a read-only Map. It holds only the fixed
     * attributes, never the required names.
     */
    override fun getBigDataAttributes(): Map<String, String>? {
        return bigDataAttrs
    }

    /**
     * Returns the internal set of attribute names whose values the sender must provide. It is null
     * for URL-only constants.
     */
    override fun getRequiredBigDataAttributes(): Set<String>? {
        return bigDataRequiredAtts
    }

    fun requiresUrlParameter(): Boolean {
        return formatUrl
    }

    /**
     * The null check covers URL-only constants; an empty set also gives false. LIBRARY_DETAIL and
     * the purchase constants give true.
     */
    fun requiresBigDataAttributes(): Boolean {
        return bigDataRequiredAtts != null && bigDataRequiredAtts!!.isNotEmpty()
    }

    /**
     * Overriding toString means string conversion of a constant yields this summary rather than
     * the constant's name; code needing the name must use name.
     */
    override fun toString(): String {
        return "AnalyticsPageView isGaEvent [${hasGAEvent()}] is BdEvent[${hasBigDataEvent()}] GaUrl[$url] BdName[$bigDataName]"
    }
}
