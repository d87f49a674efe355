/*
 * Builds the click listeners for item-detail banners: redeeming points for an item, upgrading to
 * VIP, opening a subscription page, and showing an info dialog. Each method returns a lambda that
 * captures the activity and, where given, the content or price, and does its work only when the
 * view is clicked. Listeners that start a purchase flow also record the same event in two
 * analytics services, with both calls made after the page launch. All listeners share the one
 * instance's injected collaborators, which are filled in while that instance is constructed.
 */
package com.mirivio.android.itemdetails.bannerscontroller;

import android.app.Activity;
import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderHelper;
import com.mirivio.android.content.Price;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.itemdetails.bannerscontroller.noshopinfobanner.ItemDetailsInfoDialog;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.BookSubscriptionEntitlement;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.UserTracking;

import javax.inject.Inject;

public final class BannerClickListenerFactory {
    /**
     * Created during class initialization, so the first access to INSTANCE runs the constructor
     * and its injection; the application component must be obtainable by then.
     */
    public static final BannerClickListenerFactory INSTANCE = new BannerClickListenerFactory();

    /**
     * Fields are package-private and non-final so the members injector in this package can assign
     * them; each stays null until inject(this) in the constructor returns.
     */
    @Inject
    SubscriptionProvider mSubscriptionProvider;
    @Inject
    PurchaseHelper mPurchaseHelper;
    @Inject
    UserProvider mUserProvider;
    @Inject
    Analytics mAnalytics;
    @Inject
    GA4Analytics ga4Analytics;
    @Inject
    ConnectionUtil mConnectionUtil;
    @Inject
    UserTracking mUserTracking;
    @Inject
    Navigation mNavigation;

    /**
     * Private, so INSTANCE is the only instance and every listener shares its injected
     * collaborators.
     */
    private BannerClickListenerFactory() {
        Application.getAppComponent().inject(this);
    }

    /**
     * The price is read only at click time, when the success flag for analytics is computed; the
     * redemption page is launched before that check, whatever the balance.
     */
    public View.OnClickListener getRedeemClickListener(final Activity activity, final Content content, final Price price) {
        return v -> {
            mPurchaseHelper.launchRedemptionPage(activity, content.getId());

            long userCurrentBalance = mUserProvider.getLoyaltyCurrentBalance();
            // Success means the current balance covers the point price: a balance of 500 against a
            // price of 400 gives true, and a balance of 300 gives false.
            boolean isSuccess = userCurrentBalance >= price.getLovePoints();
            mAnalytics.trackKoboSuperPointsRedeem(AnalyticsPageView.LIBRARY_DETAIL.getUrl(), Origin.NOT_APPLICABLE,
                    content.getId(), content.getContent().getType(), ContentHolderHelper.isPreview(content), isSuccess);
            ga4Analytics.trackKoboSuperPointsRedeem(content.getId(), content.getContent().getType(), ContentHolderHelper.isPreview(content));
        };
    }

    /**
     * Unlike the redeem listener, this one checks connectivity first.
     */
    View.OnClickListener getUpgradeToVIPClickListener(final Activity activity, final Content content) {
        return v -> {
            // When offline, only the connection error dialog is shown: no purchase page opens and
            // no analytics event is recorded.
            if (!mConnectionUtil.isConnected()) {
                DialogFactory.getConnectionErrorDialog(activity, null, false)
                        .show(activity);
            } else {
                mPurchaseHelper.launchKoboLoveVIPPurchasePage(activity);

                mAnalytics.trackKoboSuperPointsUpgradeToVip(AnalyticsPageView.LIBRARY_DETAIL.getUrl(), Origin.NOT_APPLICABLE,
                        content.getId(), content.getType(), ContentHolderHelper.isPreview(content));
                ga4Analytics.trackKoboSuperPointsUpgradeToVip(content.getId(), content.getType(), ContentHolderHelper.isPreview(content));
            }
        };
    }

    /**
     * fragmentName is passed only to the plan page navigation, and subsFragment only to the first
     * analytics call.
     */
    View.OnClickListener getSubscriptionClickListener(final Activity activity, String fragmentName, String subsFragment) {
        return v -> {
            // With multiple subscriptions available, the plan page always opens, even if an
            // entitlement exists.
            if (mSubscriptionProvider.areMultiSubsAvailable()) {
                mNavigation.launchWebStoreSubscriptionPlanPage(
                        activity,
                        31,
                        Application.getContext().getString(R.string.purchase_event),
                        fragmentName);
            } else {
                // An existing book subscription entitlement sends the user straight to that
                // subscription's purchase page using its subscription and tier ids; without one,
                // the landing page opens instead.
                if (mSubscriptionProvider.getBookSubscriptionEntitlement(false) != null) {
                    BookSubscriptionEntitlement bookSubs = mSubscriptionProvider.getBookSubscriptionEntitlement(false);
                    mPurchaseHelper.launchPurchaseSubscriptionPage(activity, bookSubs.mSubscriptionId, bookSubs.mTierId, null);
                } else {
                    mNavigation.launchWebStoreSubscriptionLandingPage(activity,
                            32,
                            Application.getContext().getString(R.string.purchase_event),
                            null);
                }
            }

            // Reached after every branch above, so the event is recorded whichever page was
            // opened.
            mAnalytics.trackGoToSubscriptionsPlanPageEvent(
                    Origin.SUBSCRIPTION_BANNER,
                    subsFragment
            );
            ga4Analytics.trackGoToSubscriptionsPlanPageEvent(Origin.SUBSCRIPTION_BANNER);
        };
    }

    /**
     * Each click constructs a new ItemDetailsInfoDialog for the activity; the listener does
     * nothing else.
     */
    View.OnClickListener getInfoDialog(final Activity activity) {
        return v -> new ItemDetailsInfoDialog(activity);
    }
}
