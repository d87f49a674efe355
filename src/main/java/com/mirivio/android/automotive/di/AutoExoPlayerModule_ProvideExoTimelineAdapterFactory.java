/*
 * Dagger factory that builds an ExoTimelineAdapter by passing an ExoPlayer from its provider to
 * AutoExoPlayerModule. The static helper does the null check, so both get() and direct callers
 * fail the same way on a null result.
 */
package com.mirivio.android.automotive.di;

import com.google.android.exoplayer2.ExoPlayer;
import com.mirivio.android.audio.player.ExoTimelineAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AutoExoPlayerModule_ProvideExoTimelineAdapterFactory implements Factory<ExoTimelineAdapter> {
	private final AutoExoPlayerModule module;

	private final Provider<ExoPlayer> exoPlayerProvider;

	public AutoExoPlayerModule_ProvideExoTimelineAdapterFactory(AutoExoPlayerModule module,
                                                                Provider<ExoPlayer> exoPlayerProvider) {
		this.module = module;
		this.exoPlayerProvider = exoPlayerProvider;
	}

	@Override
	public ExoTimelineAdapter get() {
		// The player is fetched from its provider on every call; whether calls share one player
		// depends on that provider's scoping, not on this factory.
		return provideExoTimelineAdapter(module, exoPlayerProvider.get());
	}

	public static AutoExoPlayerModule_ProvideExoTimelineAdapterFactory create(AutoExoPlayerModule module,
                                                                              Provider<ExoPlayer> exoPlayerProvider) {
		return new AutoExoPlayerModule_ProvideExoTimelineAdapterFactory(module, exoPlayerProvider);
	}

	public static ExoTimelineAdapter provideExoTimelineAdapter(AutoExoPlayerModule instance,
                                                               ExoPlayer exoPlayer) {
		// A null result from the module throws a NullPointerException instead of being returned.
		return Preconditions.checkNotNullFromProvides(instance.provideExoTimelineAdapter(exoPlayer));
	}
}
