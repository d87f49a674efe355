/*
 * Dagger factory for SocialRequestHelper. It keeps one provider for the builder and one for each
 * of the helper's three injected fields. get() pulls a builder and builds the helper through
 * newInstance. It then sets the authentication handler, the URL configuration and the content
 * repository from the providers before returning the helper. newInstance alone builds a helper
 * without setting those fields here.
 */
package com.mirivio.android.readinglife.synching;

import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationHandler;
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialRequestHelper_Factory implements Factory<SocialRequestHelper> {
  private final Provider<SocialRequestBuilder> builderProvider;

  private final Provider<AuthenticationHandler> mAuthenticationHandlerProvider;

  private final Provider<UrlConfigurationProvider> mUrlConfigurationProvider;

  private final Provider<LiveContentRepository> mContentRepositoryProvider;

  public SocialRequestHelper_Factory(
      Provider<SocialRequestBuilder> builderProvider,
      Provider<AuthenticationHandler> mAuthenticationHandlerProvider,
      Provider<UrlConfigurationProvider> mUrlConfigurationProvider,
      Provider<LiveContentRepository> mContentRepositoryProvider) {
    this.builderProvider = builderProvider;
    this.mAuthenticationHandlerProvider = mAuthenticationHandlerProvider;
    this.mUrlConfigurationProvider = mUrlConfigurationProvider;
    this.mContentRepositoryProvider = mContentRepositoryProvider;
  }

  @Override
  public SocialRequestHelper get() {
    // Each get() asks the providers afresh, so whether two helpers share a builder or a repository
    // depends on how those providers are scoped.
    SocialRequestHelper instance = newInstance(builderProvider.get());
    // These fields are assigned after the constructor returns, replacing any values the
    // constructor's own injection set.
    SocialRequestHelper_MembersInjector.injectMAuthenticationHandler(
        instance, mAuthenticationHandlerProvider.get());
    SocialRequestHelper_MembersInjector.injectMUrlConfigurationProvider(
        instance, mUrlConfigurationProvider.get());
    SocialRequestHelper_MembersInjector.injectMContentRepository(
        instance, mContentRepositoryProvider.get());
    return instance;
  }

  public static SocialRequestHelper_Factory create(
      Provider<SocialRequestBuilder> builderProvider,
      Provider<AuthenticationHandler> mAuthenticationHandlerProvider,
      Provider<UrlConfigurationProvider> mUrlConfigurationProvider,
      Provider<LiveContentRepository> mContentRepositoryProvider) {
    return new SocialRequestHelper_Factory(
        builderProvider,
        mAuthenticationHandlerProvider,
        mUrlConfigurationProvider,
        mContentRepositoryProvider);
  }

  public static SocialRequestHelper newInstance(SocialRequestBuilder builder) {
    return new SocialRequestHelper(builder);
  }
}
