/*
 * Builds and handles a long-press context menu for one content item. On a long click it gathers
 * menu items (store details, buy, redeem, rate/review, remove recommendation) according to content
 * type, user and purchase state, and stores the love-point price for redeem in a map. It then logs
 * a menu-opened analytics event on the io scheduler and opens the dialog through
 * ContextMenuHelper, handing it the items, the price map and this delegate.
 * handleContextMenuItemClick is the public entry for acting on a chosen item. The activity,
 * content and recommendation flag are fixed at construction, and the constructor fills in the
 * injected helpers first.
 */
package com.mirivio.android.screens;

import android.app.Activity;
import android.view.View;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderHelper;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.Price;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.dialog.context.ContextMenuHelper;
import com.mirivio.android.dialog.context.TabPageContextItem;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.nativestore.NativeStoreTabActivity;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.RecommendationProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.reviews.ReviewHelper;
import com.mirivio.android.screens.tracker.PageViewTracker;
import com.mirivio.android.social.facebook.FacebookHelper;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class VolumeContextMenuDelegate implements View.OnLongClickListener{
    /**
     * When true, the menu also offers REMOVE_RECOMMENDATION; nothing else reads it.
     */
    private final boolean mIsRecommendation;
    final Activity mActivity;
    private final Content mContent;
    @Inject
    Analytics mAnalytics;
    @Inject
    Navigation mNavigation;
    @Inject
    DeviceFactory mDeviceFactory;
    @Inject
    PriceProvider mPriceProvider;
    @Inject
    PurchaseHelper mPurchaseHelper;
    @Inject
    UserProvider mUserProvider;
    @Inject
    PageViewTracker mPageViewTracker;
    @Inject
    LibraryAnalyticsEventFactory mLibraryAnalyticsEventFactory;
    @Inject GA4Analytics ga4Analytics;

    public VolumeContextMenuDelegate(final Activity activity, final Content content, final boolean isRecommendation) {
        Application.getAppComponent().inject(this);
        mActivity = activity;
        mContent = content;
        mIsRecommendation = isRecommendation;
    }

    @Override
    public boolean onLongClick(View v) {
        // Consumes the long click when the menu is shown; it returns false only if no items were
        // gathered.
        return createLibraryPageMenuForBookmarkableContent(mActivity);
    }

    private boolean createLibraryPageMenuForBookmarkableContent(Activity activity) {
        List tabPageMenuItems = new ArrayList<>();
        // Filled as a side effect of addTabPageMenuItems; it holds at most one entry, REDEEM
        // mapped to its love-points price, which the dialog receives alongside the items.
        Map lovePointsMap = new HashMap<>();
        tabPageMenuItems.addAll(addTabPageMenuItems(lovePointsMap));
        // Magazines are titled by their publication name rather than the issue title.
        String volumeTitle = mContent.getType() == ContentType.Magazine ? ((Magazine) mContent).getPublicationName() : mContent.getTitle();

        // Copying into a HashSet drops duplicate items, and the list later built from it follows
        // the set's iteration order, not the order items were added. SEE_DETAILS_STORE is always
        // added, so the set is never empty here.
        return showIfNotEmpty(activity, mContent, volumeTitle, new HashSet(tabPageMenuItems), lovePointsMap);
    }

    private List addTabPageMenuItems(Map priceMap) {
        List tabPageContextItems = new ArrayList();
        Content item = mContent;
        tabPageContextItems.add(TabPageContextItem.SEE_DETAILS_STORE);
        boolean isAnonymous = mUserProvider.isAnonymousUser();

        // Buy and redeem are skipped for magazines, and for audiobooks when the user is anonymous;
        // an anonymous user long-pressing an ebook still gets them if the checks below pass.
        if ((!isAnonymous || item.getType() != ContentType.Audiobook) && item.getType() != ContentType.Magazine) {
            // BUY is offered only when the content is purchasable and the device does not enable
            // Google tax rules; REDEEM also requires this same flag.
            boolean replaceBuyWithRedeemForEligibleContents = mPurchaseHelper.isPurchasable(mContent) && !mDeviceFactory.shouldEnableGoogleTaxRules();
            if (replaceBuyWithRedeemForEligibleContents) {
                tabPageContextItems.add(TabPageContextItem.BUY);
            }
            Price pointsPrice = mPriceProvider.getPriceByContentId(item.getId());
            // Redeem also needs the device to allow love-points redemption for this type and
            // price; its point cost is then stored so the dialog receives it.
            if (replaceBuyWithRedeemForEligibleContents && mDeviceFactory.allowKoboLovePointsRedemption(item.getType(), pointsPrice)) {
                tabPageContextItems.add(TabPageContextItem.REDEEM);
                priceMap.put(TabPageContextItem.REDEEM, pointsPrice.getLovePoints());
            }
        }
        // Rating sits outside the purchase branch, so magazines and anonymous audiobooks can still
        // get it.
        if (mContent.canBeRated() && ReviewHelper.INSTANCE.allowReviewAction()) {
            tabPageContextItems.add(TabPageContextItem.RATE_REVIEW_STORE);
        }
        if (mIsRecommendation) {
            tabPageContextItems.add(TabPageContextItem.REMOVE_RECOMMENDATION);
        }

        return tabPageContextItems;
    }

    private boolean showIfNotEmpty(Activity activity, Content item, String title, Set tabPageMenuItems, Map priceMap) {
        if (!tabPageMenuItems.isEmpty()) {
            // Analytics is recorded only when the dialog is about to appear.
            trackMenuOpened(mContent,getActivityTrackingScreen(mActivity));
            ContextMenuHelper.showTabPageContextDialog(activity, title, item, new ArrayList(tabPageMenuItems), priceMap,this);
            return true;
        } else
            return false;
    }

    private void trackMenuOpened(final ContentHolderInterface contentHolder,String currentPageName) {
        // The page URL is looked up on the io scheduler. Each emitted URL produces one legacy
        // event and one GA4 event for the same content id and type, and any error is only logged
        // under this class's simple name.
        mPageViewTracker.getLatestPageUrlIfScreenEmpty(currentPageName).subscribeOn(Schedulers.io()).subscribe(pageUrl -> {
            mAnalytics.trackMenuClicked(mLibraryAnalyticsEventFactory.createItemLongPressMenuEvent(), Origin.NOT_APPLICABLE, pageUrl, contentHolder.getId(),
                    contentHolder.getContent().getType());
            ga4Analytics.trackMenuClicked(mLibraryAnalyticsEventFactory.createItemLongPressMenuEventGA4(Origin.NOT_APPLICABLE,
                    contentHolder.getId(), contentHolder.getContent().getType()));
        }, RxHelper.errorAction(this.getClass().getSimpleName(), "Error getting screen name"));
    }

    /**
     * Only KoboActivity screens supply a page name; any other activity yields an empty string,
     * which is passed to the tracker as is.
     */
    private String getActivityTrackingScreen(Activity activity) {
        String activityTrackingScreen = "";
        if (activity instanceof KoboActivity) {
            activityTrackingScreen = ((KoboActivity) activity).getTrackingPageName();
        }
        return activityTrackingScreen;
    }

    /**
     * Every path returns true, including unknown items and failures. Any exception from a branch
     * is logged and shown as a general error toast instead of propagating.
     */
    public boolean handleContextMenuItemClick(TabPageContextItem menuItem, Content item) {
        try {
            // The page id resolved here is used only by SEE_DETAILS_STORE. It prefers the current
            // fragment title from the store tab or main nav screen and otherwise falls back to the
            // library-all page URL.
            String trackMyBooksPageId = null;
            if (mActivity instanceof NativeStoreTabActivity) {
                trackMyBooksPageId = ((NativeStoreTabActivity) mActivity).mCurrentFragment.getTitle();
            } else if ((mActivity instanceof MainNavActivity) && ((MainNavActivity) mActivity).currentFragment instanceof IMainNavFragment) {
                trackMyBooksPageId = ((IMainNavFragment) ((MainNavActivity) mActivity).currentFragment).getTitle();
            } else {
                trackMyBooksPageId = AnalyticsPageView.LIBRARY_ALL.getUrl();
            }
            switch (menuItem) {
                case REDEEM:
                    // The redemption page opens before tracking is attempted, so an exception in
                    // the tracking below does not stop it.
                    mPurchaseHelper.launchRedemptionPage(mActivity, mContent.getId());
                    Price pointsPrice = mPriceProvider.getPriceByContentId(mContent.getId());

                    if (pointsPrice != null) {
                        // For example, a balance of 500 against a price of 300 points records
                        // true, while 200 against 300 records false. Tracking is skipped entirely
                        // when no price is found.
                        boolean isEnoughToRedeem = mUserProvider.getLoyaltyCurrentBalance() >= pointsPrice.getLovePoints();
                        mAnalytics.trackKoboSuperPointsRedeem(((KoboActivity) mActivity).getTrackingPageName(), Origin.NOT_APPLICABLE, mContent.getId(),
                                mContent.getType(), ContentHolderHelper.isPreview(mContent), isEnoughToRedeem);
                        ga4Analytics.trackKoboSuperPointsRedeem(mContent.getId(),mContent.getType(), ContentHolderHelper.isPreview(mContent));
                    }
                    return true;

                case BUY:
                    mPurchaseHelper.startPurchase(mActivity, mContent.getId());
                    return true;

                case SEE_DETAILS_STORE:
                    mNavigation.goToStoreInformationPage(mActivity, mContent, mContent.getId(), mContent.getType(), mContent.getCrossRevisionId(), -1, trackMyBooksPageId, Origin.MENU);
                    return true;

                case SHARE_TO_FACEBOOK:
                    FacebookHelper.postBookToWall(mActivity, mContent);
                    return true;

                case RATE_REVIEW_STORE:
                    // This branch and the next act on the item argument, while the others use the
                    // delegate's own content.
                    ReviewHelper.INSTANCE.startWriteReview(mActivity, item.getId(), item.getType(), false);
                    return true;

                case REMOVE_RECOMMENDATION:
                    showRemoveRecommendationDialog(item.getId());
                    return true;
                default:
                    return true;
            }
        } catch (Exception e) {
            Log.e("TabPage", "can't select context menu item", e);
            UIHelper.INSTANCE.showGeneralErrorMessageToast();
            return true;
        }
    }

    /**
     * Fetches the recommendation for the id through an AsyncResultTask and shows the removal
     * dialog only when one is found; a null result shows nothing.
     */
    private void showRemoveRecommendationDialog(final String contentId) {
        new AsyncResultTask() {
            @Override
            protected void onPostExecute(Object result) {
                // The untyped callback casts and forwards to the Recommendation overload below.
                onPostExecute((Recommendation) result);
            }

            @Override
            protected Recommendation createResult() {
                return RecommendationProvider.getInstance().getRecommendation(contentId);
            }

            protected void onPostExecute(Recommendation recommendation) {
                if (recommendation != null) {
                    DialogFactory.getRemoveRecommendationsDialog(mActivity, recommendation).show(mActivity);
                }
            }
        }.submit(new Void[0]);
    }

}
