/*
 * Binds the BannerRepository interface to BannerRepositoryImpl for Dagger, so consumers that
 * depend on the interface receive the implementation.
 */
package com.mirivio.android.screens.home.banner.di

import com.mirivio.android.screens.home.banner.data.repository.BannerRepository
import com.mirivio.android.screens.home.banner.data.repository.BannerRepositoryImpl
import dagger.Module
import dagger.Provides

@Module
class BannerModule {
  @Provides
  fun providesBannerRepository(bannerRepositoryImpl: BannerRepositoryImpl): BannerRepository =
    bannerRepositoryImpl
}
