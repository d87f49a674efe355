/*
 * Dagger member injector that assigns the Navigation dependency to a PurchasePreviewActivity
 * field.
 */
package com.mirivio.android.billing.purchasepreview;

import com.mirivio.android.helpers.navigation.Navigation;

import dagger.MembersInjector;

public abstract class PurchasePreviewActivity_MembersInjector implements MembersInjector<PurchasePreviewActivity> {
  public static void injectNavigation(PurchasePreviewActivity instance, Navigation navigation) {
    // Writes the field directly, so the field must not be private.
    instance.navigation = navigation;
  }
}
