/*
 * Dagger factory whose get() asks PreviewModule.providePreviewView for the view. It goes through a
 * static helper that callers of create() can also use directly.
 */
package com.mirivio.android.preview;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreviewModule_ProvidePreviewViewFactory implements Factory<PreviewView> {
  private final PreviewModule module;  

  public PreviewModule_ProvidePreviewViewFactory(PreviewModule module) {
    this.module = module;
  }

  @Override
  public PreviewView get() {  
    return providePreviewView(module);
  }

  public static PreviewModule_ProvidePreviewViewFactory create(PreviewModule previewModule) {
    return new PreviewModule_ProvidePreviewViewFactory(previewModule);
  }

  public static PreviewView providePreviewView(PreviewModule instance) {
    // Throws a NullPointerException if the module returns null, so get() never yields null.
    return Preconditions.checkNotNullFromProvides(instance.providePreviewView());
  }
}
