/*
 * Dagger Factory for EPubUtil that keeps the module and one Provider per dependency. Each get()
 * resolves eight providers right away, but wraps contentProvider with ProviderOfLazy so EPubUtil
 * receives a Provider of Lazy values rather than a resolved object. The static epubUtil method
 * delegates to the module and rejects a null result, so both get() and direct callers share that
 * check. The create method only stores its arguments and resolves nothing until get() runs.
 */
package com.mirivio.android.util;

import com.mirivio.android.audio.files.AudiobookDirs;
import com.mirivio.android.crypto.CryptoUtil;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.util.images.ImageConfigFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ProviderOfLazy;

import javax.inject.Provider;

public final class EpubUtilModule_EpubUtilFactory implements Factory<EPubUtil> {
  /**
   * Every object this factory returns is built through this module's epubUtil method.
   */
  private final EpubUtilModule module;

  /**
   * Raw-typed and never invoked here; it is only wrapped in ProviderOfLazy on each get().
   */
  private final Provider contentProvider;

  private final Provider<EntitlementsProvider> entitlementsProvider;

  private final Provider<FileUtil> fileUtilProvider;

  private final Provider<DeviceFactory> deviceFactoryProvider;

  private final Provider<CryptoUtil> cryptoUtilProvider;

  private final Provider<ImageConfigFactory> imageConfigFactoryProvider;

  private final Provider<ImageDirectory> imageDirectoryProvider;

  private final Provider<AudiobookDirs> audiobookDirsProvider;

  private final Provider<StorageDirectories> storageDirectoriesProvider;

  public EpubUtilModule_EpubUtilFactory(EpubUtilModule module,
      Provider contentProvider,
      Provider<EntitlementsProvider> entitlementsProvider, Provider<FileUtil> fileUtilProvider,
      Provider<DeviceFactory> deviceFactoryProvider, Provider<CryptoUtil> cryptoUtilProvider,
      Provider<ImageConfigFactory> imageConfigFactoryProvider,
      Provider<ImageDirectory> imageDirectoryProvider,
      Provider<AudiobookDirs> audiobookDirsProvider,
      Provider<StorageDirectories> storageDirectoriesProvider) {
    this.module = module;
    this.contentProvider = contentProvider;
    this.entitlementsProvider = entitlementsProvider;
    this.fileUtilProvider = fileUtilProvider;
    this.deviceFactoryProvider = deviceFactoryProvider;
    this.cryptoUtilProvider = cryptoUtilProvider;
    this.imageConfigFactoryProvider = imageConfigFactoryProvider;
    this.imageDirectoryProvider = imageDirectoryProvider;
    this.audiobookDirsProvider = audiobookDirsProvider;
    this.storageDirectoriesProvider = storageDirectoriesProvider;
  }

  @Override
  public EPubUtil get() {
    // Argument order must match the module method's parameters. Each call asks every provider
    // except contentProvider for a value once and builds a new EPubUtil.
    return epubUtil(module, ProviderOfLazy.create(contentProvider), entitlementsProvider.get(), fileUtilProvider.get(), deviceFactoryProvider.get(), cryptoUtilProvider.get(), imageConfigFactoryProvider.get(), imageDirectoryProvider.get(), audiobookDirsProvider.get(), storageDirectoriesProvider.get());
  }

  public static EpubUtilModule_EpubUtilFactory create(EpubUtilModule module,
      Provider contentProvider,
      Provider<EntitlementsProvider> entitlementsProvider, Provider<FileUtil> fileUtilProvider,
      Provider<DeviceFactory> deviceFactoryProvider, Provider<CryptoUtil> cryptoUtilProvider,
      Provider<ImageConfigFactory> imageConfigFactoryProvider,
      Provider<ImageDirectory> imageDirectoryProvider,
      Provider<AudiobookDirs> audiobookDirsProvider,
      Provider<StorageDirectories> storageDirectoriesProvider) {
    return new EpubUtilModule_EpubUtilFactory(module, contentProvider, entitlementsProvider, fileUtilProvider, deviceFactoryProvider, cryptoUtilProvider, imageConfigFactoryProvider, imageDirectoryProvider, audiobookDirsProvider, storageDirectoriesProvider);
  }

  public static EPubUtil epubUtil(EpubUtilModule instance, Provider contentProvider,
      EntitlementsProvider entitlementsProvider, FileUtil fileUtil, DeviceFactory deviceFactory,
      CryptoUtil cryptoUtil, ImageConfigFactory imageConfigFactory, ImageDirectory imageDirectory,
      AudiobookDirs audiobookDirs, StorageDirectories storageDirectories) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so this
    // factory never hands out null.
    return Preconditions.checkNotNullFromProvides(instance.epubUtil(contentProvider, entitlementsProvider, fileUtil, deviceFactory, cryptoUtil, imageConfigFactory, imageDirectory, audiobookDirs, storageDirectories));
  }
}
