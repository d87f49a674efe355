/*
 * Supplies FailedDownloadValidation through dagger's Factory interface and wraps the
 * status-publisher provider with ProviderOfLazy, so each get builds a new validation and the
 * publisher is resolved only when validate reads it. The static create and newInstance build the
 * factory or the validation directly.
 */
package com.mirivio.android.download.validator;

import dagger.internal.Factory;
import dagger.internal.ProviderOfLazy;

import javax.inject.Provider;

public final class FailedDownloadValidation_Factory implements Factory {
  private final Provider downloadStatusPublisherProvider;

  public FailedDownloadValidation_Factory(Provider downloadStatusPublisherProvider) {
    this.downloadStatusPublisherProvider = downloadStatusPublisherProvider;
  }

  @Override
  public FailedDownloadValidation get() {
    return newInstance(ProviderOfLazy.create(downloadStatusPublisherProvider));
  }

  public static FailedDownloadValidation_Factory create(Provider downloadStatusPublisherProvider) {
    return new FailedDownloadValidation_Factory(downloadStatusPublisherProvider);
  }

  public static FailedDownloadValidation newInstance(Provider downloadStatusPublisher) {
    return new FailedDownloadValidation(downloadStatusPublisher);
  }
}
