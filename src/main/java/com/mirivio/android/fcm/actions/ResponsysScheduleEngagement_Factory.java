/*
 * Dagger factory that builds a schedule-engagement action from a context provider, creating a new
 * action on each get call.
 */
package com.mirivio.android.fcm.actions;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResponsysScheduleEngagement_Factory implements Factory<ResponsysScheduleEngagement> {
  private final Provider<Context> contextProvider;

  public ResponsysScheduleEngagement_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ResponsysScheduleEngagement get() {
    // The context is fetched on every call, so each action receives whatever context the provider
    // currently supplies.
    return newInstance(contextProvider.get());
  }

  public static ResponsysScheduleEngagement_Factory create(Provider<Context> contextProvider) {
    return new ResponsysScheduleEngagement_Factory(contextProvider);
  }

  public static ResponsysScheduleEngagement newInstance(Context context) {
    return new ResponsysScheduleEngagement(context);
  }
}
