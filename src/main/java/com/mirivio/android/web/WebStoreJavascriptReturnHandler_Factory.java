/*
 * Factory for the argument-free WebStoreJavascriptReturnHandler. create returns a single shared
 * factory, and get builds a new handler on every call.
 */
package com.mirivio.android.web;

import dagger.internal.Factory;

public final class WebStoreJavascriptReturnHandler_Factory implements Factory<WebStoreJavascriptReturnHandler> {
  @Override
  public WebStoreJavascriptReturnHandler get() {
    return newInstance();
  }

  public static WebStoreJavascriptReturnHandler_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WebStoreJavascriptReturnHandler newInstance() {
    return new WebStoreJavascriptReturnHandler();
  }

  /**
   * Holder idiom: INSTANCE is created when create first touches this class.
   */
  private static final class InstanceHolder {
    private static final WebStoreJavascriptReturnHandler_Factory INSTANCE = new WebStoreJavascriptReturnHandler_Factory();
  }
}
