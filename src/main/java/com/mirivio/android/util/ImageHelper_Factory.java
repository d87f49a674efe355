/*
 * Supplies ImageHelper for injection. get() resolves five dependencies on every call: image
 * provider, FileUtil, image config factory, ImageDirectory and the cover color extractor. It wraps
 * the other two, the content provider and the content repository, in DoubleCheck lazies, which
 * call their provider only on their first get() and cache the value. Those two use raw Provider
 * and Lazy types, so their element types are not checked in this class. create() and newInstance()
 * are the static entry points for building the factory or the helper directly.
 */
package com.mirivio.android.util;

import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.views.prism.extractor.ColorExtractor;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageHelper_Factory implements Factory<ImageHelper> {
  /**
   * Raw Provider: the type it produces is not stated here and reaches ImageHelper unchecked
   * through a raw Lazy.
   */
  private final Provider contentProvider;

  private final Provider<ImageProvider> imageProvider;

  private final Provider<FileUtil> fileUtilProvider;

  private final Provider<ImageConfigFactory> imageConfigFactoryProvider;

  private final Provider<ImageDirectory> imageDirectoryProvider;

  private final Provider contentRepositoryProvider;

  private final Provider<ColorExtractor> coverColorExtractorProvider;

  public ImageHelper_Factory(Provider contentProvider,
      Provider<ImageProvider> imageProvider, Provider<FileUtil> fileUtilProvider,
      Provider<ImageConfigFactory> imageConfigFactoryProvider,
      Provider<ImageDirectory> imageDirectoryProvider,
      Provider contentRepositoryProvider,
      Provider<ColorExtractor> coverColorExtractorProvider) {
    this.contentProvider = contentProvider;
    this.imageProvider = imageProvider;
    this.fileUtilProvider = fileUtilProvider;
    this.imageConfigFactoryProvider = imageConfigFactoryProvider;
    this.imageDirectoryProvider = imageDirectoryProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.coverColorExtractorProvider = coverColorExtractorProvider;
  }

  @Override
  public ImageHelper get() {
    // The arguments follow the ImageHelper constructor order; swapping the two raw lazies would
    // still compile, because their types are unchecked.
    return newInstance(DoubleCheck.lazy(contentProvider), imageProvider.get(), fileUtilProvider.get(), imageConfigFactoryProvider.get(), imageDirectoryProvider.get(), DoubleCheck.lazy(contentRepositoryProvider), coverColorExtractorProvider.get());
  }

  public static ImageHelper_Factory create(Provider contentProvider,
      Provider<ImageProvider> imageProvider, Provider<FileUtil> fileUtilProvider,
      Provider<ImageConfigFactory> imageConfigFactoryProvider,
      Provider<ImageDirectory> imageDirectoryProvider,
      Provider contentRepositoryProvider,
      Provider<ColorExtractor> coverColorExtractorProvider) {
    return new ImageHelper_Factory(contentProvider, imageProvider, fileUtilProvider, imageConfigFactoryProvider, imageDirectoryProvider, contentRepositoryProvider, coverColorExtractorProvider);
  }

  public static ImageHelper newInstance(Lazy contentProvider,
      ImageProvider imageProvider, FileUtil fileUtil, ImageConfigFactory imageConfigFactory,
      ImageDirectory imageDirectory, Lazy contentRepository,
      ColorExtractor coverColorExtractor) {
    return new ImageHelper(contentProvider, imageProvider, fileUtil, imageConfigFactory, imageDirectory, contentRepository, coverColorExtractor);
  }
}
