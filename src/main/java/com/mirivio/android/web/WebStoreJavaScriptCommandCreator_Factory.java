/*
 * Dagger factory that builds WebStoreJavaScriptCommandCreator from three providers. Each get asks
 * every provider for a value and passes them to newInstance, so every call builds a new creator.
 * create stores the providers in a new factory, and newInstance lets callers supply ready
 * instances directly.
 */
package com.mirivio.android.web;

import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.rakuten.delegates.IRakutenAuthenticatorDelegate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebStoreJavaScriptCommandCreator_Factory implements Factory<WebStoreJavaScriptCommandCreator> {
  private final Provider<IRakutenAuthenticatorDelegate> rakutenAuthenticatorDelegateProvider;

  private final Provider<WebStoreHelper> webStoreHelperProvider;

  private final Provider<WebStoreJavaScriptNavigateCommandCreator> navigateCommandCreatorProvider;

  public WebStoreJavaScriptCommandCreator_Factory(
      Provider<IRakutenAuthenticatorDelegate> rakutenAuthenticatorDelegateProvider,
      Provider<WebStoreHelper> webStoreHelperProvider,
      Provider<WebStoreJavaScriptNavigateCommandCreator> navigateCommandCreatorProvider) {
    this.rakutenAuthenticatorDelegateProvider = rakutenAuthenticatorDelegateProvider;
    this.webStoreHelperProvider = webStoreHelperProvider;
    this.navigateCommandCreatorProvider = navigateCommandCreatorProvider;
  }

  @Override
  public WebStoreJavaScriptCommandCreator get() {
    // Provider order must match the constructor parameters: authenticator delegate, web store
    // helper, then navigate command creator.
    return newInstance(rakutenAuthenticatorDelegateProvider.get(), webStoreHelperProvider.get(), navigateCommandCreatorProvider.get());
  }

  public static WebStoreJavaScriptCommandCreator_Factory create(
      Provider<IRakutenAuthenticatorDelegate> rakutenAuthenticatorDelegateProvider,
      Provider<WebStoreHelper> webStoreHelperProvider,
      Provider<WebStoreJavaScriptNavigateCommandCreator> navigateCommandCreatorProvider) {
    return new WebStoreJavaScriptCommandCreator_Factory(rakutenAuthenticatorDelegateProvider, webStoreHelperProvider, navigateCommandCreatorProvider);
  }

  public static WebStoreJavaScriptCommandCreator newInstance(
      IRakutenAuthenticatorDelegate rakutenAuthenticatorDelegate, WebStoreHelper webStoreHelper,
      WebStoreJavaScriptNavigateCommandCreator navigateCommandCreator) {
    return new WebStoreJavaScriptCommandCreator(rakutenAuthenticatorDelegate, webStoreHelper, navigateCommandCreator);
  }
}
