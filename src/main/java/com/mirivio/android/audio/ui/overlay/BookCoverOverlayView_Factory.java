/*
 * Supplies BookCoverOverlayView instances for dependency injection: each get() takes the current
 * Activity from the provider and builds a new overlay over that activity's content view.
 */
package com.mirivio.android.audio.ui.overlay;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookCoverOverlayView_Factory implements Factory<BookCoverOverlayView> {
  private final Provider<Activity> activityProvider;

  public BookCoverOverlayView_Factory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public BookCoverOverlayView get() {
    // Nothing is cached, so every call binds a fresh overlay whose constructor sets a new click
    // listener on the cover view, replacing any listener set there before.
    return newInstance(activityProvider.get());
  }

  public static BookCoverOverlayView_Factory create(Provider<Activity> activityProvider) {
    return new BookCoverOverlayView_Factory(activityProvider);
  }

  /** The overlay's views are bound from the activity's content view. */
  public static BookCoverOverlayView newInstance(Activity activity) {
    return new BookCoverOverlayView(activity.findViewById(android.R.id.content));
  }
}
