/*
 * Dagger factory for ConfirmBillingInfoCloseEmitter that needs no other dependencies: get forwards
 * straight to BillingModule.providesConfirmBillingInfoCloseEmitter.
 */
package com.mirivio.android.billing.di;

import com.mirivio.android.billing.billingInfo.confirmbillinginfo.ConfirmBillingInfoCloseEmitter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillingModule_ProvidesConfirmBillingInfoCloseEmitterFactory implements Factory<ConfirmBillingInfoCloseEmitter> {
  private final BillingModule module;

  public BillingModule_ProvidesConfirmBillingInfoCloseEmitterFactory(BillingModule module) {
    this.module = module;
  }

  @Override
  public ConfirmBillingInfoCloseEmitter get() {
    // Nothing is cached here, so each get asks the module again; whether callers share one emitter
    // depends on the module and the component's scope.
    return providesConfirmBillingInfoCloseEmitter(module);
  }

  public static BillingModule_ProvidesConfirmBillingInfoCloseEmitterFactory create(BillingModule module) {
    return new BillingModule_ProvidesConfirmBillingInfoCloseEmitterFactory(module);
  }

  public static ConfirmBillingInfoCloseEmitter providesConfirmBillingInfoCloseEmitter(
      BillingModule instance) {
    // Throws if the module returns null, so a null emitter is never handed out.
    return Preconditions.checkNotNullFromProvides(instance.providesConfirmBillingInfoCloseEmitter());
  }
}
