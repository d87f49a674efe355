/*
 * Builds the PurchasePreviewPresenter by handing fifteen dependencies to the module's
 * providePurchasePreviewPresenter. They cover the view, purchase service, content id, billing
 * emitters, user and device data, network and URL configuration, the web store helper, pending
 * purchase storage, debug preferences and two analytics sinks. Apart from the module instance, the
 * factory adds nothing of its own.
 */
package com.mirivio.android.billing.purchasepreview.di;

import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.billing.analytics.BillingAnalytics;
import com.mirivio.android.billing.billingInfo.BillingInfoConfirmedEmitter;
import com.mirivio.android.billing.billingInfo.confirmbillinginfo.ConfirmBillingInfoCloseEmitter;
import com.mirivio.android.billing.db.PendingPurchasesDao;
import com.mirivio.android.billing.network.FunnelMetricsProvider;
import com.mirivio.android.billing.purchasepreview.PurchasePreviewPresenter;
import com.mirivio.android.billing.purchasepreview.PurchasePreviewView;
import com.mirivio.android.billing.purchasepreview.PurchaseService;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider;
import com.mirivio.android.util.ConnectionUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PurchasePreviewModule_ProvidePurchasePreviewPresenterFactory
    implements Factory<PurchasePreviewPresenter> {
  /**
   * Arguments are forwarded by position, so the module method's parameter order must match this
   * list exactly; two dependencies of the same type would be swapped without any error. A null
   * presenter from the module ends in a NullPointerException rather than being passed on.
   */
  public static PurchasePreviewPresenter providePurchasePreviewPresenter(
      PurchasePreviewModule instance,
      PurchasePreviewView purchasePreviewView,
      PurchaseService purchaseService,
      String contentId,
      BillingInfoConfirmedEmitter billingInfoConfirmedEmitter,
      UserProvider userProvider,
      BillingAnalytics billingAnalytics,
      ConnectionUtil connectionUtil,
      FunnelMetricsProvider funnelMetricsProvider,
      UrlConfigurationProvider configurationProvider,
      DeviceFactory deviceFactory,
      WebStoreHelper webStoreHelper,
      ConfirmBillingInfoCloseEmitter confirmBillingInfoCloseEmitter,
      PendingPurchasesDao pendingPurchasesDao,
      DebugPrefs debugPrefs,
      GA4Analytics ga4Analytics) {
    return Preconditions.checkNotNullFromProvides(instance.providePurchasePreviewPresenter(purchasePreviewView, purchaseService, contentId, billingInfoConfirmedEmitter, userProvider, billingAnalytics, connectionUtil, funnelMetricsProvider, configurationProvider, deviceFactory, webStoreHelper, confirmBillingInfoCloseEmitter, pendingPurchasesDao, debugPrefs, ga4Analytics));
  }
}
