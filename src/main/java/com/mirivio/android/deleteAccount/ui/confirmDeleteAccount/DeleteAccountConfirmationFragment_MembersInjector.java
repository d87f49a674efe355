/*
 * Static helpers that each write one dependency straight into a field of a
 * DeleteAccountConfirmationFragment, with one method per field. Each method only assigns the
 * value. It does no null check, and no call order is needed between them, so any subset can be
 * injected. The fragment's fields must be visible from this package for these assignments to
 * compile.
 */
package com.mirivio.android.deleteAccount.ui.confirmDeleteAccount;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.util.images.ImageConfigFactory;

import dagger.MembersInjector;

/**
 * Abstract because it does not implement injectMembers itself. Its static methods can still be
 * called without an instance.
 */
public abstract class DeleteAccountConfirmationFragment_MembersInjector implements MembersInjector<DeleteAccountConfirmationFragment> {
  public static void injectImageConfigFactory(DeleteAccountConfirmationFragment instance,
      ImageConfigFactory imageConfigFactory) {
    instance.imageConfigFactory = imageConfigFactory;
  }

  public static void injectImageProvider(DeleteAccountConfirmationFragment instance,
      ImageProvider imageProvider) {
    instance.imageProvider = imageProvider;
  }

  public static void injectNavigation(DeleteAccountConfirmationFragment instance,
      Navigation navigation) {
    instance.navigation = navigation;
  }

  public static void injectDeleteAccountConfirmPresenter(DeleteAccountConfirmationFragment instance,
      DeleteAccountConfirmPresenter deleteAccountConfirmPresenter) {
    instance.deleteAccountConfirmPresenter = deleteAccountConfirmPresenter;
  }

  public static void injectAnalytics(DeleteAccountConfirmationFragment instance,
      Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectGA4Analytics(DeleteAccountConfirmationFragment instance,
      GA4Analytics gA4Analytics) {
    instance.gA4Analytics = gA4Analytics;
  }
}
