/*
 * Returns the content id held by a PurchasePreviewModule instance and throws a
 * NullPointerException if the module yields null.
 */
package com.mirivio.android.billing.purchasepreview.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PurchasePreviewModule_ProvideContentIdFactory implements Factory<String> {
  public static String provideContentId(PurchasePreviewModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideContentId());
  }
}
