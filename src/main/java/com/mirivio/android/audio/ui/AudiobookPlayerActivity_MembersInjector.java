/*
 * Static setters that write the activity's three injected fields directly, which works because
 * those fields are package-private and these methods sit in the same package. The presenter
 * arrives as Object and is cast to AudiobookPlayerPresenter, so passing any other type throws
 * ClassCastException.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContextFactory;
import com.mirivio.android.util.ImageHelper;

import dagger.MembersInjector;

public abstract class AudiobookPlayerActivity_MembersInjector implements MembersInjector<AudiobookPlayerActivity> {
  public static void injectMPresenter(AudiobookPlayerActivity instance, Object mPresenter) {
    instance.mPresenter = (AudiobookPlayerPresenter) mPresenter;
  }

  public static void injectMImageHelper(AudiobookPlayerActivity instance, ImageHelper mImageHelper) {
    instance.mImageHelper = mImageHelper;
  }

  public static void injectMSubscriptionDialogContextFactory(AudiobookPlayerActivity instance,
      SubscriptionDialogContextFactory mSubscriptionDialogContextFactory) {
    instance.mSubscriptionDialogContextFactory = mSubscriptionDialogContextFactory;
  }

}
