/*
 * Decides off the UI thread whether to show the subscription popup, then shows it on the UI
 * thread, at most once per handler instance. All five conditions in determineToShow must hold. The
 * pending check is kept in mSubscription so release() can dispose it, and the home fragment calls
 * release() before each handleDialog().
 */
package com.mirivio.android.screens.home;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.mirivio.android.Application;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.providers.api.onestore.deals.DealsProvider;
import com.mirivio.android.providers.api.onestore.assets.AssetProvider;
import com.mirivio.android.providers.api.onestore.assets.AssetSyncManager;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.screens.home.subscriptionPopup.SubscriptionPopupDialogFragment;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public final class SubscriptionPopupHandler {

    private static final String TAG = "SubscriptionPopupHandler";

    @Inject
    SettingsHelper mSettingsHelper;
    @Inject
    WebStoreHelper mWebStoreHelper;
    @Inject
    AssetProvider mAssetsProvider;
    @Inject
    DealsProvider mDealsProvider;
    @Inject
    AssetSyncManager assetSyncManager;
    @Inject
    SubscriptionProvider mSubscriptionProvider;
    @Inject
    DebugPrefs mDebugPrefs;

    private final Activity mActivity;
    private final FrameLayout mContainer;
    private Disposable mSubscription;
    private SubscriptionPopupDialogFragment subscriptionPopupDialogFragment;

    SubscriptionPopupHandler(Activity activity, final FrameLayout container) {
        // Injection runs first because determineToShow uses the injected providers.
        Application.getAppComponent().inject(this);

        mActivity = activity;
        mContainer = container;
    }

    void handleDialog() {
        // mSubscription is overwritten without disposing the previous check, which is why callers
        // release() first.
        mSubscription = Single.fromCallable(this::determineToShow)
                .compose(RxHelper.asyncToUiSingle())
                .subscribe(show -> {
                    if (show) {
                        showPopUp();
                    }
                }, RxHelper.errorAction(TAG, "Error displaying subscription footer"));
    }

    void release() {
        RxHelper.unsubscribe(mSubscription);
    }

    private Boolean determineToShow() {
        // Short-circuits in order: if the library sync has not yet succeeded, none of the later
        // providers is queried, and a null active deal alone is enough to return false.
        return mSettingsHelper.hasCompletedSuccessfulLibrarySync() &&
                mSubscriptionProvider.areSubsAvailable() &&
                !TextUtils.isEmpty(mWebStoreHelper.getSubscriptionBooksPageUrl()) &&
                mDealsProvider.getActiveDeal() != null &&
                assetSyncManager.hasCompletedSuccessfulAssetSync();
    }

    private void showPopUp() {
        // The dialog field is never reset, so a handler shows the popup at most once; the home
        // fragment keeps a single handler, so the popup appears at most once per fragment.
        if (subscriptionPopupDialogFragment != null) {
            return;
        }

        subscriptionPopupDialogFragment = new SubscriptionPopupDialogFragment();
        // Casts to FragmentActivity to reach the support fragment manager; the home fragment
        // passes a FragmentActivity.
        subscriptionPopupDialogFragment.show(((FragmentActivity) mActivity).getSupportFragmentManager(), TAG);
    }
}
