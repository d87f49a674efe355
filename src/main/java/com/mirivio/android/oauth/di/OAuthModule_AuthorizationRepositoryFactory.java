/*
 * Supplies the AuthorizationRepository binding by handing a resolved AuthorizationRepositoryImpl
 * to the module's authorizationRepository method. get() resolves the implementation through its
 * provider and delegates to the static helper, which callers can also use directly when they
 * already hold both arguments.
 */
package com.mirivio.android.oauth.di;

import com.mirivio.android.oauth.data.repository.AuthorizationRepository;
import com.mirivio.android.oauth.data.repository.AuthorizationRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OAuthModule_AuthorizationRepositoryFactory implements Factory<AuthorizationRepository> {
  private final OAuthModule module;

  private final Provider<AuthorizationRepositoryImpl> authorizationRepositoryImplProvider;

  public OAuthModule_AuthorizationRepositoryFactory(OAuthModule module,
      Provider<AuthorizationRepositoryImpl> authorizationRepositoryImplProvider) {
    this.module = module;
    this.authorizationRepositoryImplProvider = authorizationRepositoryImplProvider;
  }

  @Override
  public AuthorizationRepository get() {
    // Nothing is cached here, so every get() asks the provider again and calls the module method
    // again.
    return authorizationRepository(module, authorizationRepositoryImplProvider.get());
  }

  public static OAuthModule_AuthorizationRepositoryFactory create(OAuthModule module,
      Provider<AuthorizationRepositoryImpl> authorizationRepositoryImplProvider) {
    return new OAuthModule_AuthorizationRepositoryFactory(module, authorizationRepositoryImplProvider);
  }

  public static AuthorizationRepository authorizationRepository(OAuthModule instance,
      AuthorizationRepositoryImpl authorizationRepositoryImpl) {
    // A null result from the module method makes checkNotNullFromProvides throw instead of passing
    // null on to consumers.
    return Preconditions.checkNotNullFromProvides(instance.authorizationRepository(authorizationRepositoryImpl));
  }
}
