/*
 * Assembles a FileTransferNotificationFactory from six notification builders: active, complete,
 * failed, preparing, canceling and canceled. Each builder comes from its own Provider field. get()
 * asks all six providers in that fixed order and hands the results to newInstance, which calls the
 * constructor. create and the public constructor do the same wiring and store the providers
 * without resolving any of them.
 */
package com.mirivio.android.storage.filetransfer.notification.builders;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileTransferNotificationFactory_Factory implements Factory<FileTransferNotificationFactory> {
  /**
   * Providers are held rather than resolved, so each builder is obtained only when get() runs.
   */
  private final Provider<ActiveNotificationBuilder> activeNotificationBuilderProvider;

  private final Provider<CompleteNotificationBuilder> completeNotificationBuilderProvider;

  private final Provider<FailedNotificationBuilder> failedNotificationBuilderProvider;

  private final Provider<PreparingNotificationBuilder> preparingNotificationBuilderProvider;

  private final Provider<CancelingNotificationBuilder> cancelingNotificationBuilderProvider;

  private final Provider<CanceledNotificationBuilder> canceledNotificationBuilderProvider;

  public FileTransferNotificationFactory_Factory(Provider<ActiveNotificationBuilder> activeNotificationBuilderProvider,
                                                 Provider<CompleteNotificationBuilder> completeNotificationBuilderProvider,
                                                 Provider<FailedNotificationBuilder> failedNotificationBuilderProvider,
                                                 Provider<PreparingNotificationBuilder> preparingNotificationBuilderProvider,
                                                 Provider<CancelingNotificationBuilder> cancelingNotificationBuilderProvider,
                                                 Provider<CanceledNotificationBuilder> canceledNotificationBuilderProvider) {
    this.activeNotificationBuilderProvider = activeNotificationBuilderProvider;
    this.completeNotificationBuilderProvider = completeNotificationBuilderProvider;
    this.failedNotificationBuilderProvider = failedNotificationBuilderProvider;
    this.preparingNotificationBuilderProvider = preparingNotificationBuilderProvider;
    this.cancelingNotificationBuilderProvider = cancelingNotificationBuilderProvider;
    this.canceledNotificationBuilderProvider = canceledNotificationBuilderProvider;
  }

  @Override
  public FileTransferNotificationFactory get() {
    // Providers are read left to right in the constructor's parameter order. With unscoped
    // providers, each call creates six new builders and a new factory object. If a provider
    // returns a shared instance, that builder is reused across factories.
    return newInstance(activeNotificationBuilderProvider.get(), completeNotificationBuilderProvider.get(), failedNotificationBuilderProvider.get(), preparingNotificationBuilderProvider.get(), cancelingNotificationBuilderProvider.get(), canceledNotificationBuilderProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, taking the six providers in the same order.
   */
  public static FileTransferNotificationFactory_Factory create(Provider<ActiveNotificationBuilder> activeNotificationBuilderProvider, Provider<CompleteNotificationBuilder> completeNotificationBuilderProvider, Provider<FailedNotificationBuilder> failedNotificationBuilderProvider, Provider<PreparingNotificationBuilder> preparingNotificationBuilderProvider, Provider<CancelingNotificationBuilder> cancelingNotificationBuilderProvider, Provider<CanceledNotificationBuilder> canceledNotificationBuilderProvider) {
    return new FileTransferNotificationFactory_Factory(activeNotificationBuilderProvider, completeNotificationBuilderProvider, failedNotificationBuilderProvider, preparingNotificationBuilderProvider, cancelingNotificationBuilderProvider, canceledNotificationBuilderProvider);
  }

  /**
   * Arguments run active, complete, failed, preparing, canceling, canceled, matching the
   * FileTransferNotificationFactory constructor. Callers that already hold the six builders can
   * use this and skip the providers entirely.
   */
  public static FileTransferNotificationFactory newInstance(ActiveNotificationBuilder activeNotificationBuilder, CompleteNotificationBuilder completeNotificationBuilder, FailedNotificationBuilder failedNotificationBuilder, PreparingNotificationBuilder preparingNotificationBuilder, CancelingNotificationBuilder cancelingNotificationBuilder, CanceledNotificationBuilder canceledNotificationBuilder) {
    return new FileTransferNotificationFactory(activeNotificationBuilder, completeNotificationBuilder, failedNotificationBuilder, preparingNotificationBuilder, cancelingNotificationBuilder, canceledNotificationBuilder);
  }
}
