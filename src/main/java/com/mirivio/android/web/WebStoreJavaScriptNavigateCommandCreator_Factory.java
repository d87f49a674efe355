/*
 * Factory for the argument-free WebStoreJavaScriptNavigateCommandCreator. create always returns
 * one shared factory, while get builds a new creator on each call.
 */
package com.mirivio.android.web;

import dagger.internal.Factory;

public final class WebStoreJavaScriptNavigateCommandCreator_Factory implements Factory<WebStoreJavaScriptNavigateCommandCreator> {
  @Override
  public WebStoreJavaScriptNavigateCommandCreator get() {
    return newInstance();
  }

  public static WebStoreJavaScriptNavigateCommandCreator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WebStoreJavaScriptNavigateCommandCreator newInstance() {
    return new WebStoreJavaScriptNavigateCommandCreator();
  }

  /**
   * Holder class whose static field is initialized on first use of create, with thread safety from
   * JVM class initialization.
   */
  private static final class InstanceHolder {
    private static final WebStoreJavaScriptNavigateCommandCreator_Factory INSTANCE = new WebStoreJavaScriptNavigateCommandCreator_Factory();
  }
}
