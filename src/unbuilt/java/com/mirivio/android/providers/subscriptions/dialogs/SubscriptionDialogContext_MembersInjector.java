/*
 * Dagger members injector for SubscriptionDialogContext that fills its mSubscriptionProvider field
 * from the held Provider on each injectMembers call.
 */
package com.mirivio.android.providers.subscriptions.dialogs;

import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscriptionDialogContext_MembersInjector implements MembersInjector<SubscriptionDialogContext> {
  private final Provider<SubscriptionProvider> mSubscriptionProvider;

  public SubscriptionDialogContext_MembersInjector(
      Provider<SubscriptionProvider> mSubscriptionProvider) {  
    // The null check is an assert and has no effect when assertions are disabled.
    assert mSubscriptionProvider != null;
    this.mSubscriptionProvider = mSubscriptionProvider;
  }

  public static MembersInjector<SubscriptionDialogContext> create(
      Provider<SubscriptionProvider> mSubscriptionProvider) {  
    return new SubscriptionDialogContext_MembersInjector(mSubscriptionProvider);
  }

  @Override
  public void injectMembers(SubscriptionDialogContext instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The Provider is asked on every call, and the field is written directly, so it must stay
    // visible within this package.
    instance.mSubscriptionProvider = mSubscriptionProvider.get();
  }
}
