/*
 * Dagger module that builds the item-details content tab for one activity and content id. It
 * inflates the info-tab layout once, then provides that same view group to both the view holder
 * and the no-shop first-time-experience feature. Both consumers are created from one inflated
 * tree, and the content id reaches only the feature.
 */
package com.mirivio.android.itemdetails;

import android.app.Activity;
import android.view.ViewGroup;

import com.mirivio.android.R;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.audio.token.TokenSubscription;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.itemdetails.noshopfte.ItemDetailsNoShopFteView;
import com.mirivio.android.itemdetails.noshopfte.NoShopFteFeature;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.Module;
import dagger.Provides;

@Module
public class ContentTabViewModule {

    private final Activity mActivity;
    private final ViewGroup mParentView;

    /**
     * Content id used only when building NoShopFteFeature; the view and the holder do not depend
     * on it.
     */
    private final String mContentId;

    ContentTabViewModule(Activity activity, ViewGroup parentView, String contentId) {
        this.mActivity = activity;
        this.mParentView = parentView;
        this.mContentId = contentId;
    }

    @ContentTabScope
    @Provides
    ViewGroup itemDetailsView() {
        // Inflates against mParentView so the root gets that parent's layout params, but with
        // attachToRoot false, so the caller has to add the returned group to the hierarchy itself.
        return (ViewGroup) mActivity.getLayoutInflater().inflate(R.layout.item_details_info_tab, mParentView, false);
    }

    @Provides
    @ContentTabScope
    ContentTabViewHolder holder(ViewGroup itemDetailsView) {
        // Receives the view group provided above, so the holder's fields point into the inflated
        // info tab.
        return new ContentTabViewHolder(itemDetailsView);
    }

    @ContentTabScope
    @Provides
    NoShopFteFeature provideNoShopFteFeature(
            ViewGroup itemDetailsView,
            DeviceFactory deviceFactory,
            Navigation navigation,
            Analytics analytics,
            SubscriptionProvider subscriptionProvider,
            PriceProvider priceProvider,
            UserProvider userProvider,
            EntitlementsProvider entitlementsProvider,
            TokenSubscription tokenSubscription,
            GA4Analytics ga4Analytics
    ) {
        // Wraps the same inflated view group in an ItemDetailsNoShopFteView, so the feature and
        // the holder work on one tree; the injected dependencies are passed to the constructor in
        // a different order than they arrive here.
        return new NoShopFteFeature(
                new ItemDetailsNoShopFteView(itemDetailsView, mActivity),
                deviceFactory,
                mContentId,
                navigation,
                analytics,
                tokenSubscription,
                entitlementsProvider,
                userProvider,
                priceProvider,
                subscriptionProvider,
                ga4Analytics
        );
    }
}
