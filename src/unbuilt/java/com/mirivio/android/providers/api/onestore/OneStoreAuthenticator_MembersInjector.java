/*
 * Fills OneStoreAuthenticator's mAuthenticationHandler field, typed as a provider of Lazy
 * handlers, by wrapping a plain AuthenticationHandler provider with ProviderOfLazy.
 */
package com.mirivio.android.providers.api.onestore;

import dagger.MembersInjector;
import dagger.internal.ProviderOfLazy;

import javax.inject.Provider;

public final class OneStoreAuthenticator_MembersInjector implements MembersInjector<OneStoreAuthenticator> {
  private final Provider<AuthenticationHandler> mAuthenticationHandlerProvider;
  
  public OneStoreAuthenticator_MembersInjector(Provider<AuthenticationHandler> mAuthenticationHandlerProvider) {  
    assert mAuthenticationHandlerProvider != null;
    this.mAuthenticationHandlerProvider = mAuthenticationHandlerProvider;
  }

  public static MembersInjector<OneStoreAuthenticator> create(Provider<AuthenticationHandler> mAuthenticationHandlerProvider) {  
    return new OneStoreAuthenticator_MembersInjector(mAuthenticationHandlerProvider);
  }

  @Override
  public void injectMembers(OneStoreAuthenticator instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() on the wrapper yields a new Lazy that calls the underlying provider at most once,
    // on its first read. OneStoreAuthenticator.authenticate calls get().get() on every invocation,
    // so the handler is looked up again for each authentication.
    instance.mAuthenticationHandler = ProviderOfLazy.create(mAuthenticationHandlerProvider);
  }

  public static void injectMAuthenticationHandler(OneStoreAuthenticator instance,
      Provider<AuthenticationHandler> mAuthenticationHandlerProvider) {  
    instance.mAuthenticationHandler = ProviderOfLazy.create(mAuthenticationHandlerProvider);
  }
}
