/*
 * Writes the URL configuration provider into a BillingWebViewFragment's field; the field has no
 * value until Dagger calls this after the fragment is created.
 */
package com.mirivio.android.billing.billingInfo;

import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider;

import dagger.MembersInjector;

public abstract class BillingWebViewFragment_MembersInjector implements MembersInjector<BillingWebViewFragment> {
  public static void injectUrlConfigurationProvider(BillingWebViewFragment instance,
      UrlConfigurationProvider urlConfigurationProvider) {
    instance.urlConfigurationProvider = urlConfigurationProvider;
  }
}
