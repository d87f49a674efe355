/*
 * Assigns the Dagger-provided FetchCartUseCase to a field of KoboPlusReactNativeFragment, storing
 * the value as given with no null check.
 */
package com.mirivio.android.screens.reactnative.fragment;

import com.mirivio.android.cart.usecase.FetchCartUseCase;

import dagger.MembersInjector;

public abstract class KoboPlusReactNativeFragment_MembersInjector implements MembersInjector<KoboPlusReactNativeFragment> {
  public static void injectFetchCartUseCase(KoboPlusReactNativeFragment instance,
      FetchCartUseCase fetchCartUseCase) {
    instance.fetchCartUseCase = fetchCartUseCase;
  }
}
