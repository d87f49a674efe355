/*
 * Calls BannerModule.providesBannerRepository on the given module instance to expose a
 * BannerRepositoryImpl as the BannerRepository interface; Preconditions.checkNotNullFromProvides
 * throws if the module returns null.
 */
package com.mirivio.android.screens.home.banner.di;

import com.mirivio.android.screens.home.banner.data.repository.BannerRepository;
import com.mirivio.android.screens.home.banner.data.repository.BannerRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class BannerModule_ProvidesBannerRepositoryFactory implements Factory<BannerRepository> {
  public static BannerRepository providesBannerRepository(final BannerModule $this,
      final BannerRepositoryImpl bannerRepository) {
    return Preconditions.checkNotNullFromProvides($this.providesBannerRepository(bannerRepository));
  }
}
