/*
 * Builds AnnotationDelegate instances for Dagger from one SaxLiveContentProvider provider and one
 * EPubUtil provider. The factory only stores the providers and resolves nothing until get() runs,
 * which pulls one value from each and passes them to newInstance, so every get() call constructs a
 * fresh delegate.
 */
package com.mirivio.android.screens.reactnative.modules.reader.helpers.annotation.delegate;

import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.EPubUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnnotationDelegate_Factory implements Factory<AnnotationDelegate> {
  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<EPubUtil> ePubUtilProvider;

  public AnnotationDelegate_Factory(Provider<SaxLiveContentProvider> contentProvider,
      Provider<EPubUtil> ePubUtilProvider) {
    this.contentProvider = contentProvider;
    this.ePubUtilProvider = ePubUtilProvider;
  }

  @Override
  public AnnotationDelegate get() {
    // Java evaluates arguments left to right, so the content provider is asked before the EPubUtil
    // provider, and a throw from the first skips the second.
    return newInstance(contentProvider.get(), ePubUtilProvider.get());
  }

  public static AnnotationDelegate_Factory create(
      Provider<SaxLiveContentProvider> contentProvider, Provider<EPubUtil> ePubUtilProvider) {
    return new AnnotationDelegate_Factory(contentProvider, ePubUtilProvider);
  }

  public static AnnotationDelegate newInstance(SaxLiveContentProvider contentProvider,
      EPubUtil ePubUtil) {
    return new AnnotationDelegate(contentProvider, ePubUtil);
  }
}
