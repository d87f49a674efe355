/*
 * Supplies OneStoreRequestInterceptor through the module's interceptorNoAuthentication, rejecting
 * a null result with NullPointerException.
 */
package com.mirivio.android.providers.api.onestore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OneStoreModule_InterceptorNoAuthenticationFactory implements Factory<OneStoreRequestInterceptor> {
  private final OneStoreModule module;
  private final Provider<AuthenticationHandler> authenticationHandlerProvider;
  private final Provider<String> userAgentProvider;
  
  public OneStoreModule_InterceptorNoAuthenticationFactory(OneStoreModule module,
      Provider<AuthenticationHandler> authenticationHandlerProvider,
      Provider<String> userAgentProvider) {  
    assert module != null;
    this.module = module;
    assert authenticationHandlerProvider != null;
    this.authenticationHandlerProvider = authenticationHandlerProvider;
    assert userAgentProvider != null;
    this.userAgentProvider = userAgentProvider;
  }

  @Override
  public OneStoreRequestInterceptor get() {  
    // The handler is resolved once when the interceptor is built, but the user-agent Provider is
    // passed on unread; OneStoreRequestInterceptor calls its get() for each intercepted request,
    // so the user-agent string is obtained again every time.
    return Preconditions.checkNotNull(module.interceptorNoAuthentication(authenticationHandlerProvider.get(), userAgentProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OneStoreRequestInterceptor> create(OneStoreModule module,
      Provider<AuthenticationHandler> authenticationHandlerProvider,
      Provider<String> userAgentProvider) {  
    return new OneStoreModule_InterceptorNoAuthenticationFactory(module, authenticationHandlerProvider, userAgentProvider);
  }
}
