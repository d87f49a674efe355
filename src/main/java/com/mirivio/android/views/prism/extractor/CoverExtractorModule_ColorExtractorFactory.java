/*
 * Gets a ColorExtractor from CoverExtractorModule. On each get call it pulls a ColorCache from the
 * provider and passes it to the module's colorExtractor method. Whether callers share one cache
 * depends on how that provider is scoped.
 */
package com.mirivio.android.views.prism.extractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoverExtractorModule_ColorExtractorFactory implements Factory<ColorExtractor> {
  private final CoverExtractorModule module;

  private final Provider<ColorCache> colorCacheProvider;

  public CoverExtractorModule_ColorExtractorFactory(CoverExtractorModule module,
      Provider<ColorCache> colorCacheProvider) {
    this.module = module;
    this.colorCacheProvider = colorCacheProvider;
  }

  @Override
  public ColorExtractor get() {
    // A fresh provider lookup happens on every call, and the extractor is not stored here.
    return colorExtractor(module, colorCacheProvider.get());
  }

  public static CoverExtractorModule_ColorExtractorFactory create(CoverExtractorModule module,
      Provider<ColorCache> colorCacheProvider) {
    return new CoverExtractorModule_ColorExtractorFactory(module, colorCacheProvider);
  }

  public static ColorExtractor colorExtractor(CoverExtractorModule instance, ColorCache colorCache) {
    // Throws NullPointerException if the module method returns null, so get never hands out a null
    // extractor.
    return Preconditions.checkNotNullFromProvides(instance.colorExtractor(colorCache));
  }
}
