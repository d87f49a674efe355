/*
 * Builds UserTracking for dependency injection from a vendor-set provider and a UserProvider
 * provider. get() reads both providers on each call, casts the raw results to Set and
 * UserProvider, and passes them to newInstance, so each call makes a new UserTracking, while
 * create only wraps the providers.
 */
package com.mirivio.android.util;

import com.mirivio.android.providers.UserProvider;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

public final class UserTracking_Factory implements Factory<UserTracking> {
  private final Provider vendorsProvider;

  private final Provider userProvider;

  public UserTracking_Factory(Provider vendorsProvider, Provider userProvider) {
    this.vendorsProvider = vendorsProvider;
    this.userProvider = userProvider;
  }

  @Override
  public UserTracking get() {
    return newInstance((Set) vendorsProvider.get(), (UserProvider) userProvider.get());
  }

  public static UserTracking_Factory create(Provider vendorsProvider, Provider userProvider) {
    return new UserTracking_Factory(vendorsProvider, userProvider);
  }

  public static UserTracking newInstance(Set vendors, UserProvider userProvider) {
    return new UserTracking(vendors, userProvider);
  }
}
