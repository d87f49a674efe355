/*
 * Builds a PrivacyPolicy through PrivacyPolicyModule in a Dagger Factory. The constructor stores
 * the module and three providers, for the user, debug preferences and URL configuration. Each get
 * then reads one value from each provider and passes all three, with the module, to a static
 * helper. That helper calls the module's providePrivacyPolicy and null-checks the result.
 */
package com.mirivio.android.flavored.privacyPolicy;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrivacyPolicyModule_ProvidePrivacyPolicyFactory implements Factory {
  private final PrivacyPolicyModule module;

  /**
   * Raw Provider fields; get casts what they return to the concrete types the module method needs.
   */
  private final Provider userProvider;

  private final Provider debugPrefsProvider;

  private final Provider urlConfigurationProvider;

  public PrivacyPolicyModule_ProvidePrivacyPolicyFactory(PrivacyPolicyModule module,
      Provider userProvider, Provider debugPrefsProvider,
      Provider urlConfigurationProvider) {
    this.module = module;
    this.userProvider = userProvider;
    this.debugPrefsProvider = debugPrefsProvider;
    this.urlConfigurationProvider = urlConfigurationProvider;
  }

  @Override
  public PrivacyPolicy get() {
    // Each call reads fresh values from all three providers; this factory caches neither them nor
    // the PrivacyPolicy it returns. A provider returning the wrong type fails here with a
    // ClassCastException.
    return providePrivacyPolicy(module, (UserProvider) userProvider.get(), (DebugPrefs) debugPrefsProvider.get(), (UrlConfigurationProvider) urlConfigurationProvider.get());
  }

  public static PrivacyPolicyModule_ProvidePrivacyPolicyFactory create(PrivacyPolicyModule module,
      Provider userProvider, Provider debugPrefsProvider,
      Provider urlConfigurationProvider) {
    // No argument is null-checked here, so a null provider only fails when get calls it.
    return new PrivacyPolicyModule_ProvidePrivacyPolicyFactory(module, userProvider, debugPrefsProvider, urlConfigurationProvider);
  }

  public static PrivacyPolicy providePrivacyPolicy(PrivacyPolicyModule instance,
      UserProvider userProvider, DebugPrefs prefs,
      UrlConfigurationProvider urlConfigurationProvider) {
    // Throws a NullPointerException if the module returns null, so get never hands out null.
    return (PrivacyPolicy) Preconditions.checkNotNullFromProvides(
        instance.providePrivacyPolicy(userProvider, prefs, urlConfigurationProvider));
  }
}
