/*
 * Supplies a static hook that assigns a presenter straight into an activity's presenter field when
 * members are injected into it.
 */
package com.mirivio.android.seriesreading;

import dagger.MembersInjector;

public abstract class NextBookInSeriesActivity_MembersInjector
    implements MembersInjector<NextBookInSeriesActivity> {
  public static void injectPresenter(NextBookInSeriesActivity instance,
      NextBookInSeriesPresenter presenter) {
    instance.presenter = presenter;
  }
}
