/*
 * get resolves the two action handlers, the engagement scheduler and the user provider. The static
 * provideFCMActionsHandler passes them to the module's method and rejects a null result.
 * FcmActionsHandler keeps these four instances for its lifetime, so both action handlers are
 * resolved on every get, even though each message goes to only one of them.
 */
package com.mirivio.android.fcm.dagger;

import com.mirivio.android.fcm.FcmActionsHandler;
import com.mirivio.android.fcm.actions.AccountCreditedActionHandler;
import com.mirivio.android.fcm.actions.GenericActionHandler;
import com.mirivio.android.fcm.actions.ResponsysScheduleEngagement;
import com.mirivio.android.providers.UserProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies FcmActionsHandler from FcmModule.provideFCMActionsHandler with the two action handlers, the
 * engagement scheduler and the user provider.
 */
public final class FcmModule_ProvideFCMActionsHandlerFactory implements Factory<FcmActionsHandler> {
  /**
   * The module instance whose provideFCMActionsHandler builds the handler; one instance serves
   * every get.
   */
  private final FcmModule module;

  private final Provider<AccountCreditedActionHandler> accountCreditedActionHandlerProvider;

  private final Provider<GenericActionHandler> genericActionHandlerProvider;

  private final Provider<ResponsysScheduleEngagement> responsysScheduleEngagementProvider;

  private final Provider<UserProvider> userProviderProvider;

  /**
   * Only stores the providers; nothing is resolved until get.
   */
  public FcmModule_ProvideFCMActionsHandlerFactory(FcmModule module, Provider<AccountCreditedActionHandler> accountCreditedActionHandlerProvider, Provider<GenericActionHandler> genericActionHandlerProvider, Provider<ResponsysScheduleEngagement> responsysScheduleEngagementProvider, Provider<UserProvider> userProviderProvider) {
    this.module = module;
    this.accountCreditedActionHandlerProvider = accountCreditedActionHandlerProvider;
    this.genericActionHandlerProvider = genericActionHandlerProvider;
    this.responsysScheduleEngagementProvider = responsysScheduleEngagementProvider;
    this.userProviderProvider = userProviderProvider;
  }

  @Override
  public FcmActionsHandler get() {
    // Java evaluates these arguments left to right, so the account-credited handler is obtained
    // before the generic one, the scheduler and the user provider.
    return provideFCMActionsHandler(module, accountCreditedActionHandlerProvider.get(), genericActionHandlerProvider.get(), responsysScheduleEngagementProvider.get(), userProviderProvider.get());
  }

  /**
   * Static entry point that just calls the constructor.
   */
  public static FcmModule_ProvideFCMActionsHandlerFactory create(FcmModule module, Provider<AccountCreditedActionHandler> accountCreditedActionHandlerProvider, Provider<GenericActionHandler> genericActionHandlerProvider, Provider<ResponsysScheduleEngagement> responsysScheduleEngagementProvider, Provider<UserProvider> userProviderProvider) {
    return new FcmModule_ProvideFCMActionsHandlerFactory(module, accountCreditedActionHandlerProvider, genericActionHandlerProvider, responsysScheduleEngagementProvider, userProviderProvider);
  }

  public static FcmActionsHandler provideFCMActionsHandler(FcmModule instance, AccountCreditedActionHandler accountCreditedActionHandler, GenericActionHandler genericActionHandler, ResponsysScheduleEngagement responsysScheduleEngagement, UserProvider userProvider) {
    // A null from the module method makes checkNotNullFromProvides throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideFCMActionsHandler(accountCreditedActionHandler, genericActionHandler, responsysScheduleEngagement, userProvider));
  }
}
