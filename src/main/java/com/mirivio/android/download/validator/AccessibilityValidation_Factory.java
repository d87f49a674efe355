/*
 * Supplies AccessibilityValidation instances through dagger's Factory interface: get() builds a
 * new one on each call from the two held providers, while the static create and newInstance build
 * the factory or the validation directly.
 */
package com.mirivio.android.download.validator;

import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContextFactory;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccessibilityValidation_Factory implements Factory {
  private final Provider previewsConverterProvider;

  private final Provider dialogContextFactoryProvider;

  public AccessibilityValidation_Factory(Provider previewsConverterProvider, Provider dialogContextFactoryProvider) {
    this.previewsConverterProvider = previewsConverterProvider;
    this.dialogContextFactoryProvider = dialogContextFactoryProvider;
  }

  @Override
  public AccessibilityValidation get() {
    // DoubleCheck.lazy wraps the converter provider so it is resolved at most once per validation
    // and only on first use; the dialog context factory is fetched right away.
    return newInstance(DoubleCheck.lazy(previewsConverterProvider), (SubscriptionDialogContextFactory) dialogContextFactoryProvider.get());
  }

  public static AccessibilityValidation_Factory create(Provider previewsConverterProvider, Provider dialogContextFactoryProvider) {
    return new AccessibilityValidation_Factory(previewsConverterProvider, dialogContextFactoryProvider);
  }

  public static AccessibilityValidation newInstance(Lazy previewsConverter, SubscriptionDialogContextFactory dialogContextFactory) {
    return new AccessibilityValidation(previewsConverter, dialogContextFactory);
  }
}
