/*
 * Assembles the auth state manager from six collaborators: a Context, the authorization
 * repository, use cases for scheduling token refresh, custom-tab headers and additional auth
 * parameters, and the client authentication object. The factory stores one provider per
 * collaborator. get resolves all six and passes them to newInstance, which calls the constructor.
 * The static create and newInstance methods let the graph build either the factory or the manager
 * directly.
 */
package com.mirivio.android.oauth;

import android.content.Context;

import com.mirivio.android.oauth.data.repository.AuthorizationRepository;
import com.mirivio.android.oauth.usecase.GetAuthAdditionalParametersUseCase;
import com.mirivio.android.oauth.usecase.GetKoboCustomTabHeadersUseCase;
import com.mirivio.android.oauth.usecase.ScheduleTokenRefreshUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthStateManager_Factory implements Factory<AuthStateManager> {
  /**
   * Whatever Context this provider yields is passed straight through; nothing here checks which
   * kind of Context it is.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<AuthorizationRepository> authorizationRepositoryProvider;

  private final Provider<ScheduleTokenRefreshUseCase> scheduleTokenRefreshUseCaseProvider;

  private final Provider<GetKoboCustomTabHeadersUseCase> getKoboCustomTabHeadersUseCaseProvider;

  private final Provider<GetAuthAdditionalParametersUseCase> getAuthAdditionalParametersUseCaseProvider;

  private final Provider<KoboOAuthClientAuthentication> koboOAuthClientAuthenticationProvider;

  /**
   * Only stores the providers and resolves nothing, so creating the factory does not touch any
   * dependency value.
   */
  public AuthStateManager_Factory(Provider<Context> appContextProvider,
      Provider<AuthorizationRepository> authorizationRepositoryProvider,
      Provider<ScheduleTokenRefreshUseCase> scheduleTokenRefreshUseCaseProvider,
      Provider<GetKoboCustomTabHeadersUseCase> getKoboCustomTabHeadersUseCaseProvider,
      Provider<GetAuthAdditionalParametersUseCase> getAuthAdditionalParametersUseCaseProvider,
      Provider<KoboOAuthClientAuthentication> koboOAuthClientAuthenticationProvider) {
    this.appContextProvider = appContextProvider;
    this.authorizationRepositoryProvider = authorizationRepositoryProvider;
    this.scheduleTokenRefreshUseCaseProvider = scheduleTokenRefreshUseCaseProvider;
    this.getKoboCustomTabHeadersUseCaseProvider = getKoboCustomTabHeadersUseCaseProvider;
    this.getAuthAdditionalParametersUseCaseProvider = getAuthAdditionalParametersUseCaseProvider;
    this.koboOAuthClientAuthenticationProvider = koboOAuthClientAuthenticationProvider;
  }

  @Override
  public AuthStateManager get() {
    // Calls each provider once per get, left to right, so a provider that throws stops
    // construction before later providers are touched. Every call yields a new manager unless
    // scoping is applied outside this class.
    return newInstance(appContextProvider.get(), authorizationRepositoryProvider.get(), scheduleTokenRefreshUseCaseProvider.get(), getKoboCustomTabHeadersUseCaseProvider.get(), getAuthAdditionalParametersUseCaseProvider.get(), koboOAuthClientAuthenticationProvider.get());
  }

  /**
   * Takes the providers in the same order as the constructor and newInstance, which keeps the
   * three entry points aligned.
   */
  public static AuthStateManager_Factory create(Provider<Context> appContextProvider,
      Provider<AuthorizationRepository> authorizationRepositoryProvider,
      Provider<ScheduleTokenRefreshUseCase> scheduleTokenRefreshUseCaseProvider,
      Provider<GetKoboCustomTabHeadersUseCase> getKoboCustomTabHeadersUseCaseProvider,
      Provider<GetAuthAdditionalParametersUseCase> getAuthAdditionalParametersUseCaseProvider,
      Provider<KoboOAuthClientAuthentication> koboOAuthClientAuthenticationProvider) {
    return new AuthStateManager_Factory(appContextProvider, authorizationRepositoryProvider, scheduleTokenRefreshUseCaseProvider, getKoboCustomTabHeadersUseCaseProvider, getAuthAdditionalParametersUseCaseProvider, koboOAuthClientAuthenticationProvider);
  }

  /**
   * Builds the manager straight from resolved values. get uses it, and callers that already hold
   * all six dependencies can use it too.
   */
  public static AuthStateManager newInstance(Context appContext,
      AuthorizationRepository authorizationRepository,
      ScheduleTokenRefreshUseCase scheduleTokenRefreshUseCase,
      GetKoboCustomTabHeadersUseCase getKoboCustomTabHeadersUseCase,
      GetAuthAdditionalParametersUseCase getAuthAdditionalParametersUseCase,
      KoboOAuthClientAuthentication koboOAuthClientAuthentication) {
    return new AuthStateManager(appContext, authorizationRepository, scheduleTokenRefreshUseCase, getKoboCustomTabHeadersUseCase, getAuthAdditionalParametersUseCase, koboOAuthClientAuthentication);
  }
}
