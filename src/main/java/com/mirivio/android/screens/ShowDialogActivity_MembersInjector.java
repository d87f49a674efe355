/*
 * Static setter that writes the subscription dialog context factory into ShowDialogActivity's
 * package-visible field, which must be set before the cancellation branch of onCreate reads it.
 */
package com.mirivio.android.screens;

import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContextFactory;

import dagger.MembersInjector;

public abstract class ShowDialogActivity_MembersInjector implements MembersInjector<ShowDialogActivity> {
  public static void injectMSubscriptionDialogContextFactory(
      ShowDialogActivity instance,
      SubscriptionDialogContextFactory mSubscriptionDialogContextFactory) {
    instance.mSubscriptionDialogContextFactory = mSubscriptionDialogContextFactory;
  }
}
