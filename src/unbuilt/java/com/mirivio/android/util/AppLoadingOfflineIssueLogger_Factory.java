/*
 * Builds AppLoadingOfflineIssueLogger from two Provider values, one for the content repository and
 * one for the URL configuration. Every get pulls from both providers and constructs a new logger,
 * so nothing is cached here. Reuse depends only on what the providers return.
 */
package com.mirivio.android.util;

import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppLoadingOfflineIssueLogger_Factory implements Factory<AppLoadingOfflineIssueLogger> {
  private final Provider<LiveContentRepository> contentRepositoryProvider;

  private final Provider<UrlConfigurationProvider> urlConfigurationProvider;

  public AppLoadingOfflineIssueLogger_Factory(
      Provider<LiveContentRepository> contentRepositoryProvider,
      Provider<UrlConfigurationProvider> urlConfigurationProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.urlConfigurationProvider = urlConfigurationProvider;
  }

  /**
   * Resolves the providers in constructor-argument order on every call.
   */
  @Override
  public AppLoadingOfflineIssueLogger get() {
    return newInstance(contentRepositoryProvider.get(), urlConfigurationProvider.get());
  }

  public static AppLoadingOfflineIssueLogger_Factory create(
      Provider<LiveContentRepository> contentRepositoryProvider,
      Provider<UrlConfigurationProvider> urlConfigurationProvider) {
    return new AppLoadingOfflineIssueLogger_Factory(contentRepositoryProvider, urlConfigurationProvider);
  }

  /**
   * Static path for callers that already hold both dependencies, bypassing the providers.
   */
  public static AppLoadingOfflineIssueLogger newInstance(LiveContentRepository contentRepository,
      UrlConfigurationProvider urlConfigurationProvider) {
    return new AppLoadingOfflineIssueLogger(contentRepository, urlConfigurationProvider);
  }
}
