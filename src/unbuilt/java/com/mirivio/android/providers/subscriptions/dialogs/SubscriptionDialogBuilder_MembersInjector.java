/*
 * Dagger members injector that sets SubscriptionDialogBuilder's mSubscriptionProvider field from
 * the Provider it holds whenever injectMembers is called.
 */
package com.mirivio.android.providers.subscriptions.dialogs;

import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscriptionDialogBuilder_MembersInjector implements MembersInjector<SubscriptionDialogBuilder> {
  private final Provider<SubscriptionProvider> mSubscriptionProvider;

  public SubscriptionDialogBuilder_MembersInjector(
      Provider<SubscriptionProvider> mSubscriptionProvider) {  
    assert mSubscriptionProvider != null;
    this.mSubscriptionProvider = mSubscriptionProvider;
  }

  public static MembersInjector<SubscriptionDialogBuilder> create(
      Provider<SubscriptionProvider> mSubscriptionProvider) {  
    return new SubscriptionDialogBuilder_MembersInjector(mSubscriptionProvider);
  }

  @Override
  public void injectMembers(SubscriptionDialogBuilder instance) {  
    // A null target fails with NullPointerException before the Provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This is a direct field write, so the target field must not be private; each call asks the
    // Provider again.
    instance.mSubscriptionProvider = mSubscriptionProvider.get();
  }
}
