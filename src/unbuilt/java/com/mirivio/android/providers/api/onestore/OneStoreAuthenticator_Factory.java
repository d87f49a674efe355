/*
 * Supplies OneStoreAuthenticator instances by creating one with its package-private constructor
 * and then running the members injector on it, so mAuthenticationHandler is set before the object
 * is returned.
 */
package com.mirivio.android.providers.api.onestore;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class OneStoreAuthenticator_Factory implements Factory<OneStoreAuthenticator> {
  private final MembersInjector<OneStoreAuthenticator> oneStoreAuthenticatorMembersInjector;
  
  public OneStoreAuthenticator_Factory(MembersInjector<OneStoreAuthenticator> oneStoreAuthenticatorMembersInjector) {  
    assert oneStoreAuthenticatorMembersInjector != null;
    this.oneStoreAuthenticatorMembersInjector = oneStoreAuthenticatorMembersInjector;
  }

  @Override
  public OneStoreAuthenticator get() {  
    // MembersInjectors.injectMembers returns the same instance it was given, now with its fields
    // filled.
    return MembersInjectors.injectMembers(oneStoreAuthenticatorMembersInjector, new OneStoreAuthenticator());
  }

  public static Factory<OneStoreAuthenticator> create(MembersInjector<OneStoreAuthenticator> oneStoreAuthenticatorMembersInjector) {  
    return new OneStoreAuthenticator_Factory(oneStoreAuthenticatorMembersInjector);
  }
}
