/*
 * Dagger factory that forwards each get() to the module's uriFactory method and throws through the
 * provides null check if that method returns null.
 */
package com.mirivio.android.web;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WebViewModule_UriFactoryFactory implements Factory<URIFactory> {
  private final WebViewModule module;

  public WebViewModule_UriFactoryFactory(WebViewModule module) {
    this.module = module;
  }

  @Override
  public URIFactory get() {
    return uriFactory(module);
  }

  public static WebViewModule_UriFactoryFactory create(WebViewModule module) {
    return new WebViewModule_UriFactoryFactory(module);
  }

  public static URIFactory uriFactory(WebViewModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.uriFactory());
  }
}
