/*
 * Chooses which home-screen dialog to show and shows it through the hosting activity's fragment
 * manager. handleDialog checks three cases in priority order. First comes the no-shop popup, when
 * Google tax rules are on and either of its two dismissal flags is unset. Next comes the sunset
 * popup for the ebook-asia build, when its flags allow. Otherwise an asynchronous eligibility
 * check may show the subscription popup. The dialogFragment field is the guard the private show
 * methods share; updateOrientationChanged clears it and reruns the decision, and release cancels a
 * pending check.
 */
package com.mirivio.android.screens.home;

import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.mirivio.android.Application;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.providers.api.onestore.assets.AssetProvider;
import com.mirivio.android.providers.api.onestore.assets.AssetSyncManager;
import com.mirivio.android.providers.api.onestore.deals.DealsProvider;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.screens.home.subscriptionPopup.SubscriptionPopupDialogFragment;
import com.mirivio.android.ui.NoShopFtePopup;
import com.mirivio.android.ui.SunsetEbookasiaPopup;
import com.mirivio.android.util.rx.RxHelper;

import javax.inject.Inject;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

public final class HomeScreenPopupHandler {
  private static final String TAG = HomeScreenPopupHandler.class.getSimpleName();

  private final FragmentActivity mActivity;

  private final FrameLayout mContainer;

  private DialogFragment dialogFragment;

  @Inject
  SubscriptionProvider mSubscriptionProvider;

  @Inject
  WebStoreHelper mWebStoreHelper;

  @Inject
  SettingsHelper mSettingsHelper;

  @Inject
  DealsProvider mDealsProvider;

  @Inject
  AssetProvider mAssetsProvider;

  @Inject
  AssetSyncManager assetSyncManager;

  @Inject
  DeviceFactory deviceFactory;

  private Disposable mSubscription;

  private Boolean mIsGlobalApp;

  HomeScreenPopupHandler(FragmentActivity activity, FrameLayout container, Boolean isGlobalApp) {
    Application.getAppComponent().inject(this);

    mActivity = activity;
    mContainer = container;
    mIsGlobalApp = isGlobalApp;
  }

  void handleDialog() {
    // Both halves repeat the tax-rules check: the popup shows when it is on and at least one of
    // the two dismissal flags is still false, and returning here skips every later popup.
    if ((deviceFactory.shouldEnableGoogleTaxRules() && !SettingsProvider.BooleanPrefs.SETTINGS_HAS_DISMISSED_NO_SHOP_FTE.get()) || (deviceFactory.shouldEnableGoogleTaxRules() && !SettingsProvider.BooleanPrefs.SETTINGS_HAS_DISMISSED_NO_SHOP_WARNING_FTE.get())) {
      showNoShopPopup();
      return;
    }

    // The build flag and the one-time shown flag are read before the remote flag; if the remote
    // flag is off, control falls through to the subscription check.
    if (Application.IS_EBOOK_ASIA_APP && !SettingsProvider.BooleanPrefs.SETTINGS_EBOOK_ASIA_SUNSET_POPUP_SHOWN.get()) {
      if (SettingsProvider.BooleanPrefs.SETTINGS_SUNSET_EBOOK_ASIA_POPUP_FIREBASE_FLAG.get()) {
        showSunsetEbookasiaPopup();
        return;
      }
    }

    // The eligibility test is wrapped in a Single and composed with RxHelper.asyncToUiSingle; the
    // Disposable is kept so release can cancel it, a false result shows nothing, and errors go to
    // RxHelper.errorAction under this class's tag.
    mSubscription = Single.fromCallable(this::determineToShowSubscriptionPopup)
            .compose(RxHelper.asyncToUiSingle())
            .subscribe(eligibility -> {
              if (eligibility) {
                showSubscriptionPopup();
              }
            }, RxHelper.errorAction(TAG, "Error displaying subscription footer"));
  }

  /**
   * Cancels the pending eligibility check so its callback cannot open a dialog afterwards; it does
   * not dismiss a dialog that is already showing.
   */
  void release() {
    RxHelper.unsubscribe(mSubscription);
  }

  private void showNoShopPopup() {
    if (dialogFragment != null) {
      return;
    }

    dialogFragment = new NoShopFtePopup();
    dialogFragment.show(mActivity.getSupportFragmentManager(), TAG);
  }

  private void showSunsetEbookasiaPopup() {
    if (dialogFragment != null) {
      return;
    }

    displayEbookasiaPopup();
  }

  /**
   * Unlike the private show methods, this one does not check dialogFragment: it replaces the field
   * and shows the sunset popup whenever called; showSunsetEbookasiaPopup is the guarded path.
   */
  public void displayEbookasiaPopup() {
    dialogFragment = new SunsetEbookasiaPopup();
    dialogFragment.show(mActivity.getSupportFragmentManager(), TAG);
  }

  /**
   * All five conditions must hold and && stops at the first false one, so later providers are not
   * queried: a completed library sync, available subscriptions, a non-empty subscription page URL,
   * an unshown active deal, then a completed asset sync.
   */
  private Boolean determineToShowSubscriptionPopup() {
    return mSettingsHelper.hasCompletedSuccessfulLibrarySync()
      && mSubscriptionProvider.areSubsAvailable()
      && !TextUtils.isEmpty(mWebStoreHelper.getSubscriptionBooksPageUrl())
      && mDealsProvider.getUnshownActiveDeal() != null
      && assetSyncManager.hasCompletedSuccessfulAssetSync();
  }

  private void showSubscriptionPopup() {
    if (dialogFragment != null) {
      return;
    }

    // The eligibility result arrives after the asynchronous check, so the activity may already be
    // finishing or destroyed by then; in that case no fragment is shown.
    if (mActivity.isFinishing() || mActivity.isDestroyed()) {
      return;
    }

    dialogFragment = new SubscriptionPopupDialogFragment();
    dialogFragment.show(mActivity.getSupportFragmentManager(), TAG);
  }

  /**
   * Dismissing with state loss avoids failing when the activity state is already saved; nulling
   * the field reopens the guard, and release cancels any in-flight check before handleDialog
   * starts a new one.
   */
  void updateOrientationChanged() {
    if (dialogFragment != null) {
      dialogFragment.dismissAllowingStateLoss();
      dialogFragment = null;
    }
    release();
    handleDialog();
  }
}
