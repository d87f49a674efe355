/*
 * Drives the cross-sell row of the item details screen. start readies the view, starts the
 * analytics tracker and subscribes to both the product lookups and the row's clicks. Each emitted
 * product set is stored in a field and drawn on the main thread, and a click reads that field to
 * decide where to go. stop disposes both subscriptions and stops the analytics and thumbnail
 * loading, after which start can run again.
 */
package com.mirivio.android.itemdetails.crosssell;

import android.content.Intent;

import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.itemdetails.ItemDetailsActivity;
import com.mirivio.android.relatedreading.RelatedReadsActivity;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The item details row offering the item in its other format. It shows once editions are found;
 * a tap opens the single edition's details, or the list of them when there are several.
 */
public class CrossSellFeature {
    private static final String TAG = "CrossSellFeature";

    private final CrossSellView mView;
    private final CrossSellProvider mProvider;
    private final CrossSellImageLoader mImageLoader;
    private final Navigation mNavigation;
    private final ItemDetailsActivity mActivity;
    private final CrossSellAnalytics mAnalytics;
    private final ConnectionUtil mConnectionUtil;
    private final CrossSellErrorHandler mErrorHandler;
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Latest products shown; null until the first emission, and clicks are ignored while it is
     * null.
     */
    private CrossSellProducts mProducts;

    CrossSellFeature(CrossSellView view, CrossSellProvider provider, CrossSellImageLoader imageLoader,
                     Navigation navigation, ItemDetailsActivity activity, CrossSellAnalytics analytics,
                     ConnectionUtil connectionUtil, CrossSellErrorHandler errorHandler) {
        mView = view;
        mProvider = provider;
        mImageLoader = imageLoader;
        mNavigation = navigation;
        mActivity = activity;
        mAnalytics = analytics;
        mConnectionUtil = connectionUtil;
        mErrorHandler = errorHandler;
    }

    public void start() {
        mView.init();
        mAnalytics.start();
        // Moves to the main thread because showProducts touches views; an error ends this
        // subscription, so no further products arrive until the next start.
        mDisposables.add(mProvider.listenToCrossSellProducts()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showProducts, RxHelper.errorAction(TAG, "Error loading cross sell products")));
        mDisposables.add(mView.subscribeToCrossSellClick()
                .subscribe(click -> onCrossSellClicked(), RxHelper.errorAction(TAG, "Error handling cross sell click")));
    }

    public void stop() {
        // clear, unlike dispose, leaves the container usable so a later start can add to it again.
        mDisposables.clear();
        mAnalytics.stop();
        mImageLoader.stop();
    }

    private void showProducts(CrossSellProducts products) {
        mProducts = products;
        // With no editions the row is hidden, and the stored empty set also makes clicks do
        // nothing.
        if (products.getCrossSellContents().isEmpty()) {
            mView.setVisibility(false);
            return;
        }
        // A Volume target means the offered editions are books, so the ebook text and icon are
        // used; any other type gets the audiobook ones.
        if (products.getTargetType() == ContentType.Volume) {
            mView.setTitleAndDrawable(R.string.cross_sell_available_ebook, R.drawable.ic_cross_sell_ebook);
        } else {
            mView.setTitleAndDrawable(R.string.cross_sell_available_audiobook, R.drawable.ic_cross_sell_audiobook);
        }
        mView.setCrossSellNumberText(products.getCrossSellContents().size());
        // Only the first edition's cover is shown, however many there are.
        mImageLoader.loadThumbnail(products.getCrossSellContents().get(0));
        mView.setVisibility(true);
    }

    private void onCrossSellClicked() {
        if (mProducts == null || mProducts.getCrossSellContents().isEmpty()) {
            return;
        }
        // Tracked before the connection check, so taps while offline are still counted.
        mAnalytics.trackCrossSellClicked(mProducts);
        if (!mConnectionUtil.isConnected()) {
            mErrorHandler.showNoConnectionDialog(mActivity);
            return;
        }
        AnalyticsPageView page = mProducts.getTargetType() == ContentType.Volume
                ? AnalyticsPageView.CROSS_SELL_BOOK : AnalyticsPageView.CROSS_SELL_AUDIOBOOK;
        // With exactly one edition, its details page opens directly; with, say, three, the list
        // screen opens with the group and revision ids and the target type.
        if (mProducts.getCrossSellContents().size() == 1) {
            Content content = mProducts.getCrossSellContents().get(0);
            mNavigation.goToInformationPage(mActivity, content, content.getId(), true, content.getType(),
                    content.getCrossRevisionId(), page.getUrl(), Origin.CROSS_SELL);
        } else {
            // RelatedReadsFragment lists the editions when started with these extras.
            Intent intent = new Intent(mActivity, RelatedReadsActivity.class);
            intent.putExtra("shouldShowCrossSell", true);
            intent.putExtra("RelatedGroupId", mProducts.getRevisionId());
            intent.putExtra("CrossRevisionId", mProducts.getPreviousRevisionId());
            intent.putExtra("ContentType", mProducts.getTargetType());
            mActivity.startActivity(intent);
        }
    }
}
