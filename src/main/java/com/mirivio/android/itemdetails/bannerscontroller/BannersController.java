/*
 * Loads item-details banner state and hands it to the view. Each update builds a BannersContext,
 * including its price lookup, inside a Single composed with RxHelper.asyncToUiSingle(). It passes
 * the result to BannersViewController, or logs an error under this class's name. Only the latest
 * load is kept, and release cancels whatever is pending.
 */
package com.mirivio.android.itemdetails.bannerscontroller;

import android.app.Activity;
import android.view.View;

import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Single;
import io.reactivex.disposables.SerialDisposable;

public final class BannersController {
    private final Activity mActivity;
    private final BannersViewController mBannersViewController;
    private final PriceProvider mPriceProvider;
    /**
     * Holds the single current load; set() disposes the previous one, so an older load is
     * cancelled before it can update the view.
     */
    private final SerialDisposable mDisposable = new SerialDisposable();

    public BannersController(Activity activity, View itemDetailsBannersSection, PriceProvider priceProvider) {
        mActivity = activity;
        mBannersViewController = new BannersViewController(itemDetailsBannersSection);
        mPriceProvider = priceProvider;
    }

    public void update(ContentHolderInterface contentHolder, String referral, int tpi) {
        mDisposable.set(
                Single.fromCallable(() -> new BannersContext(mActivity, contentHolder, mPriceProvider.getPriceByContentId(contentHolder.getId()), referral, tpi))
                        .compose(RxHelper.asyncToUiSingle())
                        .subscribe(mBannersViewController::updateBannersState,
                                RxHelper.errorAction(BannersController.class.getSimpleName(), "Error loading banners")));
    }

    /**
     * Once disposed, the SerialDisposable also disposes anything later passed to set(), so update
     * has no visible effect after release.
     */
    public void release() {
        mDisposable.dispose();
    }
}
