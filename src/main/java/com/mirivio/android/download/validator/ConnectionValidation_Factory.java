/*
 * Supplies ConnectionValidation through dagger's Factory interface: get() resolves the
 * ConnectionUtil provider and builds a new validation on every call, and the static create and
 * newInstance build the factory or the validation directly.
 */
package com.mirivio.android.download.validator;

import com.mirivio.android.util.ConnectionUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectionValidation_Factory implements Factory {
  private final Provider connectionUtilProvider;

  public ConnectionValidation_Factory(Provider connectionUtilProvider) {
    this.connectionUtilProvider = connectionUtilProvider;
  }

  @Override
  public ConnectionValidation get() {
    return newInstance((ConnectionUtil) connectionUtilProvider.get());
  }

  public static ConnectionValidation_Factory create(Provider connectionUtilProvider) {
    return new ConnectionValidation_Factory(connectionUtilProvider);
  }

  public static ConnectionValidation newInstance(ConnectionUtil connectionUtil) {
    return new ConnectionValidation(connectionUtil);
  }
}
