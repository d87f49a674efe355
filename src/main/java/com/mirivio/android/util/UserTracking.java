/*
 * Sends user-tracking events along two paths. Vendor events go to each element of the injected
 * vendor set through Helper.forEach, with a lambda that casts the element to UserTrackingVendor.
 * Named events skip the vendors and go through trackOverviewEvent to the analytics object of the
 * application component. The purchase methods also read and set flags in UserProvider, so
 * first-time events follow only while a flag is false. Instances come from UserTracking_Factory,
 * which calls the package-private constructor.
 */
package com.mirivio.android.util;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.events.AnalyticsEvent;
import com.mirivio.android.analytics.user.UserTrackingVendor;
import com.mirivio.android.lookup.AbsLookupActivity;
import com.mirivio.android.providers.UserProvider;

import java.util.Set;

public class UserTracking {

    /**
     * Raw Set, so nothing checks its element type and each lambda casts; an element that is not a
     * UserTrackingVendor throws ClassCastException when the lambda reaches it.
     */
    private final Set mVendors;
    /**
     * Holds the purchase flags that trackPurchaseBook and trackAcquireAudiobook read and set.
     */
    private final UserProvider mUserProvider;

    /**
     * Package-private, so code outside this package gets instances through
     * UserTracking_Factory.newInstance or its get(); neither argument is checked for null here.
     */
    UserTracking(Set vendors, UserProvider userProvider) {
        mVendors = vendors;
        mUserProvider = userProvider;
    }

    /**
     * This and the other vendor methods only forward: the lambda captures the parameters and calls
     * the same-named method on each element, leaving this object's state unchanged.
     */
    public void trackOptIn(final boolean optIn) {
        Helper.forEach(mVendors, vendor -> ((UserTrackingVendor) vendor).trackOptIn(optIn));
    }

    public void trackStoreAccessed() {
        Helper.forEach(mVendors, vendor -> ((UserTrackingVendor) vendor).trackStoreAccessed());
    }

    public void trackRakutenBannerImpression() {
        Helper.forEach(mVendors, vendor -> ((UserTrackingVendor) vendor).trackRakutenBannerImpression());
    }

    public void trackLogin(final String account) {
        Helper.forEach(mVendors, vendor -> ((UserTrackingVendor) vendor).trackLogin(account));
    }

    public void trackRegisterUser(final String account) {
        Helper.forEach(mVendors, vendor -> ((UserTrackingVendor) vendor).trackRegisterUser(account));
    }

    /**
     * Order matters: every vendor gets the purchase event before the flag is checked, then, while
     * hasPurchasedBook() is false, the first-time event follows and the flag is set to true.
     * Example: with a provider whose flag starts false, the first call sends both events and the
     * second sends only the purchase event.
     */
    public void trackPurchaseBook(final String productId) {
        Helper.forEach(mVendors, vendor -> ((UserTrackingVendor) vendor).trackPurchaseBook(productId));

        if (!mUserProvider.hasPurchasedBook()) {
            Helper.forEach(mVendors, vendor -> ((UserTrackingVendor) vendor).trackFirstTimeBookPurchase(productId));
            mUserProvider.setHasPurchasedBook(true);
        }
    }

    /**
     * @param productId Id of the audiobook being acquired.
     */
    public void trackAcquireAudiobook(final String productId) {
        // Same pattern as trackPurchaseBook but with the audiobook flag, which is separate from
        // the book flag, so a first book purchase does not stop the first-time audiobook event.
        Helper.forEach(mVendors, vendor -> ((UserTrackingVendor) vendor).trackAcquireAudiobook(productId));

        if (!mUserProvider.hasPurchasedAudiobook()) {
            Helper.forEach(mVendors, vendor -> ((UserTrackingVendor) vendor).trackFirstTimeAudiobookPurchase(productId));
            // Set only after the first-time event is sent, so later calls skip that event as long
            // as the provider keeps returning true.
            mUserProvider.setHasPurchasedAudiobook(true);
        }
    }

    /**
     * @param productId Id of the ebook that the user is previewing.
     */
    public void trackOverviewButtonPreview(final String productId) {
        Helper.forEach(mVendors, vendor -> ((UserTrackingVendor) vendor).trackOverviewButtonPreview(productId));
    }

    /**
     * @param productId Id of the ebook that the user is downloading.
     */
    public void trackOverviewButtonDownload(final String productId) {
        Helper.forEach(mVendors, vendor -> ((UserTrackingVendor) vendor).trackOverviewButtonDownload(productId));
    }

    public void trackUpgradeToSuperPointsVip() {
        Helper.forEach(mVendors, vendor -> ((UserTrackingVendor) vendor).trackUpgradeToSuperPointsVip());
    }

    public void trackSubscribedKoboPlusEbookOnly() {
        Helper.forEach(mVendors, vendor -> ((UserTrackingVendor) vendor).trackSubscribedKoboPlusEbookOnly());
    }

    public void trackAddKoboPlusEbook(final String productId) {
        Helper.forEach(mVendors, vendor -> ((UserTrackingVendor) vendor).trackAddKoboPlusEbook(productId));
    }

    public void trackAudiobookSubscriptionTrial() {
        Helper.forEach(mVendors, vendor -> ((UserTrackingVendor) vendor).trackAudiobookSubscriptionTrial());
    }

    public void trackGetMoreAudiobookCredits() {
        Helper.forEach(mVendors, vendor -> ((UserTrackingVendor) vendor).trackGetMoreAudiobookCredits());
    }
    public void trackSubscribedKoboPlusAudiobookOnly() {
        Helper.forEach(mVendors, vendor -> ((UserTrackingVendor) vendor).trackSubscribedKoboPlusAudiobookOnly());
    }
    public void trackSubscribedKoboPlusEbookAudiobookCombined() {
        Helper.forEach(mVendors, vendor -> ((UserTrackingVendor) vendor).trackSubscribedKoboPlusEbookAudiobookCombined());
    }

    public void trackUpgradedKoboPlusToEbookAudiobookCombined() {
        Helper.forEach(mVendors, vendor -> ((UserTrackingVendor) vendor).trackUpgradedKoboPlusToEbookAudiobookCombined());
    }

    public void trackAddKoboPlusAudiobook(final String productId) {
        Helper.forEach(mVendors, vendor -> ((UserTrackingVendor) vendor).trackAddKoboPlusAudiobook(productId));
    }

    /**
     * All four arguments go to the vendors unchanged; type and path are not checked for null here.
     */
    public void trackLookupAction(final String searchTerm, final String contentId, final AbsLookupActivity.LookupType type, final String path) {
        Helper.forEach(mVendors, vendor -> ((UserTrackingVendor) vendor).trackLookupAction(searchTerm, contentId, type, path));
    }

    // Overview (information page) actions: the vendors take no such events, so each goes to the
    // app's analytics as an event of its own name.

    public void trackMagazineOverviewPage() {
        // Sends a fixed name with no vendor call; the methods down to trackAccessedMagazineShelf
        // differ only in the name.
        trackOverviewEvent("MagazineOverviewPage");
    }

    public void trackOverviewActionMarkNotInterested() {
        trackOverviewEvent("OverviewActionMarkNotInterested");
    }

    public void trackOverviewActionAlreadyRead() {
        trackOverviewEvent("OverviewActionAlreadyRead");
    }

    public void trackOverviewActionShare() {
        trackOverviewEvent("OverviewActionShare");
    }

    public void trackOverviewActionRemoveBook() {
        trackOverviewEvent("OverviewActionRemoveBook");
    }

    public void trackOverviewButtonBuy() {
        trackOverviewEvent("OverviewButtonBuy");
    }

    public void trackOverviewButtonRead() {
        trackOverviewEvent("OverviewButtonRead");
    }

    public void trackOverviewCloseX() {
        trackOverviewEvent("OverviewCloseX");
    }

    public void trackOverviewRelatedScroll() {
        trackOverviewEvent("OverviewRelatedScroll");
    }

    public void trackRateFromReading() {
        trackOverviewEvent("RateFromReading");
    }

    public void trackRateFromLibrary() {
        trackOverviewEvent("RateFromLibrary");
    }

    public void trackRateFromStore() {
        trackOverviewEvent("RateFromStore");
    }

    public void trackBtbFromInformationPage() {
        trackOverviewEvent("BtbFromInformationPage");
    }

    public void trackPageView(final String trackingUrl) {
        // The URL itself becomes the event name, unchanged.
        trackOverviewEvent(trackingUrl);
    }

    public void trackFlowTileFilterClicked(final String filterName) {
        // Built by string concatenation, so a null filterName gives the name
        // "FlowTileFilter/null".
        trackOverviewEvent("FlowTileFilter/" + filterName);
    }

    public void trackHomePageBannerRotation(final int orientation) {
        // The int is appended in decimal, e.g. orientation 2 gives "HomePageBannerRotation/2".
        trackOverviewEvent("HomePageBannerRotation/" + orientation);
    }

    public void trackOverviewTabChangeOverview() {
        trackOverviewEvent("OverviewTabChangeOverview");
    }

    public void trackOverviewTabChangeContents() {
        trackOverviewEvent("OverviewTabChangeContents");
    }

    public void trackOverviewTabChangeAnnotations() {
        trackOverviewEvent("OverviewTabChangeAnnotations");
    }

    public void trackMagazineChapterSelectedFromToc() {
        trackOverviewEvent("MagazineChapterSelectedFromToc");
    }

    public void trackOverviewActionCloseBook() {
        trackOverviewEvent("OverviewActionCloseBook");
    }

    public void trackAccessedMagazineShelf() {
        trackOverviewEvent("AccessedMagazineShelf");
    }

    // The older screens' actions (welcome slides, help messages dialog, Beyond the Book, ODM
    // messages) go to the app's analytics the same way.

    public void trackFTUXSlideOne() {
        trackOverviewEvent("FTUXSlideOne");
    }

    public void trackFTUXSlideTwo() {
        trackOverviewEvent("FTUXSlideTwo");
    }

    public void trackFTUXSlideThree() {
        trackOverviewEvent("FTUXSlideThree");
    }

    public void trackFTUXSignIn() {
        trackOverviewEvent("FTUXSignIn");
    }

    public void trackFTUXCreateAccount() {
        trackOverviewEvent("FTUXCreateAccount");
    }

    public void trackFTUXStore() {
        trackOverviewEvent("FTUXStore");
    }

    public void trackKoboCareNewDialogAction(final boolean ignored) {
        // The flag only picks between two fixed names: true gives the Ignore name, false the
        // Launch name.
        trackOverviewEvent(ignored ? "KoboCareNewDialogIgnore" : "KoboCareNewDialogLaunch");
    }

    public void trackBtbViewCollection() {
        trackOverviewEvent("BtbViewCollection");
    }

    public void trackOdmMessageImpression(final String mailingId) {
        // The mailing id follows a slash, as in trackOdmMessageClick, so impressions and clicks
        // for one mailing share the id part of the name.
        trackOverviewEvent("OdmMessageImpression/" + mailingId);
    }

    public void trackOdmMessageClick(final String mailingId) {
        trackOverviewEvent("OdmMessageClick/" + mailingId);
    }

    public void trackRecommendations(final int shown, final int swiped, final int clicked) {
        // The three counts are joined with slashes in the order shown, swiped, clicked, e.g. (5,
        // 2, 1) gives "Recommendations/5/2/1".
        trackOverviewEvent("Recommendations/" + shown + "/" + swiped + "/" + clicked);
    }

    private void trackOverviewEvent(final String name) {
        // Every named event goes through here: createBigDataEvent wraps the name and the analytics
        // object from the static application component receives it, so this path uses neither
        // field and works the same whatever vendors were injected.
        Application.getAppComponent().analytics().trackEvent(AnalyticsEvent.Companion.createBigDataEvent(name));
    }
}
