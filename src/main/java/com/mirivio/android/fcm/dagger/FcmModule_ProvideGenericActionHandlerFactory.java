/*
 * create keeps the module and six providers. Each get resolves them, and the static
 * provideGenericActionHandler hands them to FcmModule.provideGenericActionHandler, throwing if it
 * returns null. No instance is cached, so each get yields whatever that module call builds.
 */
package com.mirivio.android.fcm.dagger;

import android.app.NotificationManager;
import android.content.Context;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.fcm.actions.GenericActionHandler;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.util.AppEventsEmitter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies GenericActionHandler from FcmModule.provideGenericActionHandler, in the module method's
 * parameter order.
 */
public final class FcmModule_ProvideGenericActionHandlerFactory implements Factory<GenericActionHandler> {
  /**
   * Every get shares this module instance, and its method runs once per call.
   */
  private final FcmModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Navigation> navigationProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<AppEventsEmitter> appEventsEmitterProvider;

  private final Provider<GA4Analytics> gA4AnalyticsProvider;

  /**
   * This parameter list puts AppEventsEmitter before GA4Analytics, the reverse of the
   * account-credited factory. The two have distinct types, so a swap fails to compile rather than
   * mixing them up.
   */
  public FcmModule_ProvideGenericActionHandlerFactory(FcmModule module, Provider<Context> contextProvider, Provider<Navigation> navigationProvider, Provider<NotificationManager> notificationManagerProvider, Provider<Analytics> analyticsProvider, Provider<AppEventsEmitter> appEventsEmitterProvider, Provider<GA4Analytics> gA4AnalyticsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.navigationProvider = navigationProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.appEventsEmitterProvider = appEventsEmitterProvider;
    this.gA4AnalyticsProvider = gA4AnalyticsProvider;
  }

  @Override
  public GenericActionHandler get() {
    // Each provider is resolved once per call, left to right, and only when a handler is
    // requested.
    return provideGenericActionHandler(module, contextProvider.get(), navigationProvider.get(), notificationManagerProvider.get(), analyticsProvider.get(), appEventsEmitterProvider.get(), gA4AnalyticsProvider.get());
  }

  /**
   * Static entry that only forwards to the constructor.
   */
  public static FcmModule_ProvideGenericActionHandlerFactory create(FcmModule module, Provider<Context> contextProvider, Provider<Navigation> navigationProvider, Provider<NotificationManager> notificationManagerProvider, Provider<Analytics> analyticsProvider, Provider<AppEventsEmitter> appEventsEmitterProvider, Provider<GA4Analytics> gA4AnalyticsProvider) {
    return new FcmModule_ProvideGenericActionHandlerFactory(module, contextProvider, navigationProvider, notificationManagerProvider, analyticsProvider, appEventsEmitterProvider, gA4AnalyticsProvider);
  }

  public static GenericActionHandler provideGenericActionHandler(FcmModule instance, Context context, Navigation navigation, NotificationManager notificationManager, Analytics analytics, AppEventsEmitter appEventsEmitter, GA4Analytics gA4Analytics) {
    // checkNotNullFromProvides throws a NullPointerException on a null result, so callers of get
    // never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideGenericActionHandler(context, navigation, notificationManager, analytics, appEventsEmitter, gA4Analytics));
  }
}
