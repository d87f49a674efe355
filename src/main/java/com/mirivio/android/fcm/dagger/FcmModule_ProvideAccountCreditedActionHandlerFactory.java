/*
 * A Dagger factory around one FcmModule provides method. create stores the module and six
 * providers. get resolves each provider at call time and passes the values in. The static
 * provideAccountCreditedActionHandler forwards them to the module and rejects a null result.
 * Nothing is cached here, so each get returns whatever the module method builds for that call.
 */
package com.mirivio.android.fcm.dagger;

import android.app.NotificationManager;
import android.content.Context;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.fcm.actions.AccountCreditedActionHandler;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.util.AppEventsEmitter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies AccountCreditedActionHandler from FcmModule.provideAccountCreditedActionHandler, in the module
 * method's parameter order.
 */
public final class FcmModule_ProvideAccountCreditedActionHandlerFactory implements Factory<AccountCreditedActionHandler> {
  /**
   * The module instance whose method builds each handler; every get call shares it.
   */
  private final FcmModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Navigation> navigationProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<GA4Analytics> gA4AnalyticsProvider;

  private final Provider<AppEventsEmitter> appEventsEmitterProvider;

  /**
   * Providers are stored, not resolved, so building this factory builds none of its dependencies.
   */
  public FcmModule_ProvideAccountCreditedActionHandlerFactory(FcmModule module, Provider<Context> contextProvider, Provider<Navigation> navigationProvider, Provider<NotificationManager> notificationManagerProvider, Provider<Analytics> analyticsProvider, Provider<GA4Analytics> gA4AnalyticsProvider, Provider<AppEventsEmitter> appEventsEmitterProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.navigationProvider = navigationProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.gA4AnalyticsProvider = gA4AnalyticsProvider;
    this.appEventsEmitterProvider = appEventsEmitterProvider;
  }

  @Override
  public AccountCreditedActionHandler get() {
    // Arguments follow the module method's order, with GA4Analytics before AppEventsEmitter. The
    // generic handler's factory takes these two the other way round.
    return provideAccountCreditedActionHandler(module, contextProvider.get(), navigationProvider.get(), notificationManagerProvider.get(), analyticsProvider.get(), gA4AnalyticsProvider.get(), appEventsEmitterProvider.get());
  }

  /**
   * Static entry that only wraps the constructor, with the same argument order.
   */
  public static FcmModule_ProvideAccountCreditedActionHandlerFactory create(FcmModule module, Provider<Context> contextProvider, Provider<Navigation> navigationProvider, Provider<NotificationManager> notificationManagerProvider, Provider<Analytics> analyticsProvider, Provider<GA4Analytics> gA4AnalyticsProvider, Provider<AppEventsEmitter> appEventsEmitterProvider) {
    return new FcmModule_ProvideAccountCreditedActionHandlerFactory(module, contextProvider, navigationProvider, notificationManagerProvider, analyticsProvider, gA4AnalyticsProvider, appEventsEmitterProvider);
  }

  public static AccountCreditedActionHandler provideAccountCreditedActionHandler(FcmModule instance, Context context, Navigation navigation, NotificationManager notificationManager, Analytics analytics, GA4Analytics gA4Analytics, AppEventsEmitter appEventsEmitter) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null handler fails here instead of where it is used.
    return Preconditions.checkNotNullFromProvides(instance.provideAccountCreditedActionHandler(context, navigation, notificationManager, analytics, gA4Analytics, appEventsEmitter));
  }
}
