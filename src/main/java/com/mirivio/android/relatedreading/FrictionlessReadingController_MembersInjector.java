/*
 * Dagger members injector that assigns the controller's package-private next-reads provider field
 * directly from a static method.
 */
package com.mirivio.android.relatedreading;

import com.mirivio.android.providers.NextReadsProvider;

import dagger.MembersInjector;

public abstract class FrictionlessReadingController_MembersInjector implements MembersInjector<FrictionlessReadingController> {
  public static void injectMNextReadsProvider(FrictionlessReadingController instance,
      NextReadsProvider mNextReadsProvider) {
    instance.mNextReadsProvider = mNextReadsProvider;
  }
}
