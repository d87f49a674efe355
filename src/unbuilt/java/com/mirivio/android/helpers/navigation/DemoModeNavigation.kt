/*
 * Implements the Navigation interface for a demo mode in which only a few screens can be reached.
 * Calls that open the first-run, home, item-details, annotation or book-search screens build
 * Intents for those activities, reusing the same string-keyed extras across methods. Most store,
 * purchase, sign-in and recommendation calls instead show one demo-mode error toast through
 * showDemoModeErrorToast. Several intent factories return a bare Intent, and a few calls do
 * nothing at all. The class keeps no state beyond its three injected collaborators, so its methods
 * can be called in any order.
 */
package com.mirivio.android.helpers.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.mirivio.android.R
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.billing.network.models.PointsEarned
import com.mirivio.android.billing.purchasepreview.PurchasePreviewListener
import com.mirivio.android.content.Content
import com.mirivio.android.content.ContentType
import com.mirivio.android.content.ListItem
import com.mirivio.android.content.Review
import com.mirivio.android.content.SpotlightItem
import com.mirivio.android.content.Volume
import com.mirivio.android.flavored.anonymousFte.FlavoredAnonymousFte
import com.mirivio.android.ftux.FTEActivity
import com.mirivio.android.itemdetails.ItemDetailsActivity
import com.mirivio.android.itemdetails.ItemDetailsBookActivity
import com.mirivio.android.lookup.BookSearchActivity
import com.mirivio.android.lookup.FullScreenBookSearchActivity
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.api.onestore.enums.ProductType
import com.mirivio.android.screens.KoboActivity
import com.mirivio.android.screens.nav.MainNavType
import com.mirivio.android.screens.nav.Navigator
import com.mirivio.android.search.SearchResultActivity
import com.mirivio.android.share.ShareableQuote
import com.mirivio.android.social.signin.SocialSignInActivity
import com.mirivio.android.ui.UIHelper

/**
 * userProvider is read only to choose the launch screen, flavoredAnonymousFte only to get the
 * first-run activity class, and navigator only to build the main-navigation intent.
 */
class DemoModeNavigation(
    private val userProvider: UserProvider,
    private val flavoredAnonymousFte: FlavoredAnonymousFte,
    private val navigator: Navigator,
) : Navigation {
    override fun createMainLaunchIntent(activity: Activity): Intent {
        // Anonymous users start in the first-run activity class supplied by flavoredAnonymousFte.
        // Signed-in users go to main navigation, which in this class always resolves to HOME.
        return if (userProvider.isAnonymousUser) {
            Intent(activity, flavoredAnonymousFte.get())
        } else {
            createMainNavIntent(activity, MainNavType.HOME)
        }
    }

    override fun createFTEIntent(context: Context): Intent {
        return Intent(context, flavoredAnonymousFte.get()).apply {
            // REORDER_TO_FRONT brings an existing instance of the first-run activity in the task
            // to the front instead of stacking a new copy.
            flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        }
    }

    override fun goToFTUXLogin(activity: Activity) {
        // Reuses createFTEIntent, so the same reorder-to-front flag applies here.
        activity.startActivity(createFTEIntent(activity))
    }

    override fun goToRecommendations(activity: Activity) {
        // Recommendation screens are unavailable in demo mode, so no activity starts and the user
        // only sees the toast.
        showDemoModeErrorToast()
    }

    override fun goToAudiobookRecommendations(activity: Activity) {
        showDemoModeErrorToast()
    }

    /**
     * Nothing is started, so the caller never receives a result for requestCode.
     */
    override fun goToApplicationDetailsDeviceSettingsPage(activity: Activity, requestCode: Int) {
        // no-op
    }

    /**
     * Nothing is launched, so no activity result comes back for requestCode and contentId and
     * title are dropped.
     */
    override fun launchWebStorePurchasePage(activity: Activity, contentId: String, requestCode: Int, title: String) {
        showDemoModeErrorToast()
    }

    override fun launchWebStorePurchaseSubscriptionPage(
        activity: Activity,
        requestCode: Int,
        title: String,
        subscriptionId: String,
        tierId: String,
        originContentId: String
    ) {
        showDemoModeErrorToast()
    }

    override fun launchWebStoreSubscriptionPlanPage(activity: Activity, requestCode: Int, title: String, params: String?) {
        showDemoModeErrorToast()
    }

    override fun launchWebStoreSubscriptionLandingPage(activity: Activity, requestCode: Int, title: String, intent: String?) {
        showDemoModeErrorToast()
    }

    override fun launchWebStoreSlideOut(
        activity: Activity,
        extras: Bundle?
    ) {
        showDemoModeErrorToast()
    }

    override fun createMainNavIntent(
        context: Context,
        mainNavType: MainNavType,
    ): Intent {
        // mainNavType is not passed on: navigator always gets HOME, so a request for any other
        // MainNavType still opens the home screen.
        return navigator.createMainNavIntent(context, MainNavType.HOME)
    }

    override fun launchRecommendations(activity: Activity, volumeId: String, contentType: ContentType, crossRevisionId: String) {
        showDemoModeErrorToast()
    }

    override fun launchEndOfPreviewActivity(activity: Activity, volume: Volume) {
        showDemoModeErrorToast()
    }

    override fun launchLockedChapterActivity(activity: Activity, content: Content) {
        showDemoModeErrorToast()
    }

    override fun createLaunchCreateAccountIntent(activity: Activity, volumeId: String): Intent {
        // Returns an Intent with no component, action or extras, so volumeId is dropped and the
        // Intent carries no destination.
        return Intent()
    }

    override fun createLaunchLoginPageIntent(activity: Activity, volumeId: String): Intent {
        return Intent()
    }

    override fun launchCreatePhotoQuoteActivity(activity: Activity, shareableQuote: ShareableQuote) {
        showDemoModeErrorToast()
    }

    override fun launchSocialSignInActivity(activity: Activity, provider: SocialSignInActivity.SignInProvider, mode: Int) {
        showDemoModeErrorToast()
    }

    override fun launchSocialSignInActivity(activity: Activity, provider: SocialSignInActivity.SignInProvider, mode: Int, returnUrl: String) {
        showDemoModeErrorToast()
    }

    override fun createSocialSignInActivityIntent(
        activity: Activity,
        volumeId: String,
        provider: SocialSignInActivity.SignInProvider,
        intent: Intent?
    ): Intent {
        return Intent()
    }

    override fun createOpenAnnotationIntent(
        contentId: String,
        chapter: Int,
        progress: Double,
        anchor: String?,
        tagId: String,
        highlightId: String?,
        chapterPath: String?
    ): Intent {
        // Sets no component or action, so the result holds only these extras and the flags below.
        // anchor, highlightId and chapterPath may be null and are stored as null extras.
        // FromAnnotation is always true.
        return Intent().apply {
            putExtra("ContentID", contentId)
            putExtra("CURRENT_CHAPTER_INTENT_PARAM", chapter)
            putExtra("CHAPTER_PROGRESS_INTENT_PARAM", progress)
            putExtra("CHAPTER_ANCHOR_INTENT_PARAM", anchor)
            putExtra("TAG_ID_INTENT_PARAM", tagId)
            putExtra("HighlightID", highlightId)
            putExtra("FromAnnotation", true)
            putExtra("CURRENT_CHAPTER_PATH_INTENT_PARAM", chapterPath)
            // Standard Android behaviour: if the target activity is already in the task, the
            // activities above it are cleared and the existing top instance receives the Intent
            // rather than a new instance being created.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
    }

    override fun createCreateAccountThenFTEActivityIntents(context: Context): Array<Intent> {
        // Returns an array holding one empty Intent, so callers that expect a chain still get a
        // non-empty array of length one.
        return arrayOf(Intent())
    }

    override fun createLaunchWebStoreIntent(context: Context, productType: ProductType?): Intent {
        return Intent()
    }

    override fun goToRelatedReadingActivity(
        activity: Activity,
        relatedToContentId: String,
        relatedToCrossRevisionId: String,
        subtitle: String
    ) {
        showDemoModeErrorToast()
    }

    override fun goToNativeStoreTabActivity(
        activity: Activity,
        categoryId: String,
        title: String,
        screen: AnalyticsPageView
    ) {
        showDemoModeErrorToast()
    }

    override fun goToStore(activity: Activity) {
        showDemoModeErrorToast()
    }

    override fun launchLookupActivity(
        context: Context,
        dictionary: String,
        word: String,
        definition: String,
        contentId: String,
        contentPath: String
    ) {
        // no-op
    }

    override fun launchBookSearchActivity(
        context: Context,
        word: String?,
        contentId: String,
        contentPath: String
    ) {
        // The screen depends only on whether word is null. For example, word "tide" opens
        // BookSearchActivity, while a null word opens FullScreenBookSearchActivity.
        val intentClass = word?.let { BookSearchActivity::class.java }
            ?: FullScreenBookSearchActivity::class.java
        Intent(context, intentClass).apply {
            flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            // A null word is still put as an extra, holding null, so the target sees the key
            // either way.
            putExtra("WORD_INTENT_PARAM", word)
            putExtra("ContentID", contentId)
            putExtra("ContentPath", contentPath)
        }.let { context.startActivity(it) }
    }

    override fun goToLibraryInfoPageFromBook(
        activity: Activity,
        volumeId: String,
        type: ContentType,
        crossRevisionId: String,
        screen: String,
        origin: Origin,
        currentChapter: Int
    ) {
        // The same rule as getInfoPageClass: ContentType.Magazine opens ItemDetailsActivity, and
        // every other type opens ItemDetailsBookActivity.
        val intentClass = if (type == ContentType.Magazine) {
            ItemDetailsActivity::class.java
        } else {
            ItemDetailsBookActivity::class.java
        }
        val informationIntent = Intent(activity, intentClass).apply {
            putExtra("ContentID", volumeId)
            putExtra("ContentType", type)
            putExtra("CURRENT_CHAPTER_INTENT_PARAM", currentChapter)
            // A fixed value of 1 is sent whatever the inputs are.
            putExtra("SAVED_TAB_INDEX", 1)
            // Origin is stored in its string form, while ContentType is passed as the object
            // itself. Readers of these extras must match that.
            putExtra("Origin", origin.toString())
            putExtra("Screen", screen)
            putExtra("CrossRevisionId", crossRevisionId)
        }

        activity.startActivity(informationIntent)
    }

    override fun goToInformationPage(
        context: Context,
        item: ListItem?,
        bookId: String,
        recommendations: Boolean,
        contentType: ContentType,
        crossRevisionId: String?,
        screen: String,
        origin: Origin
    ) {
        showDemoModeErrorToast()
    }

    override fun goToNativeInformationPage(
        context: Context,
        bookId: String,
        isLibraryItem: Boolean,
        contentType: ContentType,
        crossRevisionId: String,
        screen: String,
        origin: Origin
    ) {
        val informationIntent = createInformationPageIntent(
            context,
            getInfoPageClass(contentType),
            bookId,
            contentType,
            crossRevisionId,
            screen,
            origin
        )
        // FROM_LIBRARY is added after the shared helper has filled in the common extras, so this
        // key exists only on intents from this path.
        informationIntent.putExtra("FROM_LIBRARY", isLibraryItem)
        context.startActivity(informationIntent)
    }

    override fun goToStoreInformationPageWithoutIntent(
        activity: Activity,
        listItem: ListItem,
        contentId: String,
        contentType: ContentType,
        crossRevisionId: String,
        screen: String,
        origin: Origin
    ) {
        showDemoModeErrorToast()
    }

    override fun goToStoreInformationPage(
        context: Context,
        listItem: ListItem,
        contentId: String,
        contentType: ContentType,
        crossRevisionId: String?,
        requestCode: Int,
        screen: String,
        origin: Origin
    ) {
        showDemoModeErrorToast()
    }

    override fun goToInformationPageForNewFTE(
        activity: Activity,
        contentId: String,
        contentType: ContentType,
        crossRevisionId: String,
        screen: String,
        origin: Origin
    ) {
        // Only these three host activities may open an information page. A call from any other
        // activity shows the toast. For example, a call from SearchResultActivity with a Magazine
        // opens ItemDetailsActivity, while the same call from another screen opens nothing.
        when (activity) {
            is FTEActivity,
            is SearchResultActivity,
            is ItemDetailsActivity,
            -> {
                val informationIntent = createInformationPageIntent(
                    activity,
                    getInfoPageClass(contentType),
                    contentId,
                    contentType,
                    crossRevisionId,
                    screen,
                    origin
                )
                activity.startActivity(informationIntent)
            }

            else -> showDemoModeErrorToast()
        }
    }

    override fun goToCommentsActivity(activity: Activity, cloudId: String, localId: String) {
        showDemoModeErrorToast()
    }

    override fun launchLoginActivity(activity: Activity) {
        showDemoModeErrorToast()
    }

    override fun createSpotlightTemplateIntent(context: Context): Intent {
        // The spotlight factories below all return an Intent with no component or extras, and the
        // SpotlightItem passed in is not read.
        return Intent()
    }

    override fun createSpotlightFillIntent(item: SpotlightItem): Intent {
        return Intent()
    }

    override fun createSpotlightIntent(context: Context, item: SpotlightItem): Intent {
        return Intent()
    }

    override fun wrapIntentForPostSetup(context: Context, intent: Intent): Intent {
        // The given intent is discarded. The caller gets a new empty Intent, not a wrapped copy.
        return Intent()
    }

    override fun fillIntentForPostSetup(wrapperIntent: Intent, payload: Intent): Intent {
        // Neither wrapperIntent nor payload is read, so no payload is filled into the result.
        return Intent()
    }

    /**
     * url, title and lookupDefinition are ignored, and the returned Intent has no target.
     */
    override fun getLookupWebActivityIntent(
        context: Context,
        url: String,
        title: String,
        lookupDefinition: Boolean
    ) = Intent()

    override fun launchPurchasePreview(activity: KoboActivity, contentId: String, listener: PurchasePreviewListener?) {
        // Nothing is launched, so the listener is never called back from here.
        showDemoModeErrorToast()
    }

    override fun launchPostPurchase(
        activity: KoboActivity,
        contentType: String?,
        contentId: String?,
        orderNumber: String?,
        pointsEarned: PointsEarned?,
        reader: String?,
        crossRevisionId: String?,
        source: String?,
        screenId: String?
    ) {
        showDemoModeErrorToast()
    }

    override fun launchPurchaseErrorActivity(activity: KoboActivity, args: Bundle) {
        showDemoModeErrorToast()
    }

    /**
     * Returns false for every class, so no activity is treated as the home screen.
     */
    override fun isHomeActivityClass(homeClass: Class<*>) = false

    override fun launchWebStoreDealsPage(activity: Activity, requestCode: Int, title: String, params: String?) {
        showDemoModeErrorToast()
    }

    override fun launchPublisherCompensationPage(activity: Activity, title: String, requestCode: Int) {
        showDemoModeErrorToast()
    }

    override fun goToHomeSearch(activity: Activity) {
        showDemoModeErrorToast()
    }

    override fun goToHomeLibrary(activity: Activity) {
        showDemoModeErrorToast()
    }

    override fun goToHomeWishlist(activity: Activity) {
        showDemoModeErrorToast()
    }

    override fun launchReviewListActivity(
        activity: Activity,
        volumeId: String,
        contentType: ContentType,
        review: Review?,
        ratingIndex: Int,
        reviewCount: Int,
        requestCode: Int,
        isSelectRequest: Boolean
    ) {
        showDemoModeErrorToast()
    }

    override fun goToRecommendationsFromNotifications(
        activity: Activity,
        fromNotifications: Boolean,
    ) {
        showDemoModeErrorToast()
    }

    /**
     * Decides which details screen opens: ContentType.Magazine maps to ItemDetailsActivity, and
     * every other type maps to ItemDetailsBookActivity.
     */
    private fun getInfoPageClass(contentType: ContentType): Class<*> =
        if (contentType == ContentType.Magazine) ItemDetailsActivity::class.java else ItemDetailsBookActivity::class.java

    /**
     * Builds the common information-page Intent. goToLibraryInfoPageFromBook writes the same extra
     * keys by hand, so renaming a key here without changing it there would leave the two paths
     * inconsistent. crossRevisionId may be null and is then stored as null.
     */
    private fun createInformationPageIntent(
        context: Context, infoClass: Class<*>, contentId: String, contentType: ContentType,
        crossRevisionId: String?, screen: String, origin: Origin
    ): Intent = Intent(context, infoClass).apply {
        putExtra("ContentID", contentId)
        putExtra("Origin", origin.toString())
        putExtra("Screen", screen)
        putExtra("ContentType", contentType)
        putExtra("CrossRevisionId", crossRevisionId)
    }

    private fun showDemoModeErrorToast() {
        // Every unsupported path ends here, so changing this string resource changes the message
        // for all of them at once.
        UIHelper.INSTANCE.showMessageToast(R.string.demo_mode_error_toast)
    }
}
