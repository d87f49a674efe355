/*
 * Declares a members-injecting subcomponent for the purchase preview whose builder takes both the
 * PurchasePreviewView and a caller-built PurchasePreviewModule, the module that supplies the
 * content id.
 */
package com.mirivio.android.billing.purchasepreview.di;

import com.mirivio.android.billing.purchasepreview.PurchasePreviewView;
import com.mirivio.android.di.SubcomponentBuilder;

import dagger.MembersInjector;

public interface PurchasePreviewSubcomponent extends MembersInjector {
  interface Builder extends SubcomponentBuilder {
    Builder purchasePreviewView(PurchasePreviewView view);
    Builder purchasePreviewModule(PurchasePreviewModule module);
  }
}
