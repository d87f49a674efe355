/*
 * Stores and reads banner preferences through the Java form of Kotlin suspend functions: each
 * method takes a Continuation and returns either its result or a suspension marker.
 */
package com.mirivio.android.screens.home.banner.data.repository;

import com.mirivio.android.screens.home.banner.data.model.BannerPreferences;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface BannerRepository {
    Object saveBannerPreferences(final BannerPreferences bannerPreferences, final Continuation<? super Unit> $completion);

    Object getBannerPreferences(final Continuation<? super BannerPreferences> $completion);
}
