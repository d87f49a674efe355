/*
 * Static setters for the activity's three injected fields. The presenter arrives as Object and is
 * cast, so anything other than an AudiobookFtePresenter throws ClassCastException.
 */
package com.mirivio.android.audio.fte;

import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.purchase.PurchaseHelper;

import dagger.MembersInjector;

public abstract class AudiobookFteActivity_MembersInjector implements MembersInjector<AudiobookFteActivity> {
  public static void injectMAudiobookFtePresenter(AudiobookFteActivity instance,
      Object audiobookFtePresenter) {
    instance.mAudiobookFtePresenter = (AudiobookFtePresenter) audiobookFtePresenter;
  }

  public static void injectMNavigation(AudiobookFteActivity instance, Navigation mNavigation) {
    instance.mNavigation = mNavigation;
  }

  public static void injectMPurchaseHelper(AudiobookFteActivity instance,
      PurchaseHelper mPurchaseHelper) {
    instance.mPurchaseHelper = mPurchaseHelper;
  }
}
