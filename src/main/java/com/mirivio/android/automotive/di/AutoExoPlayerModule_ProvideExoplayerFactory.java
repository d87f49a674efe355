/*
 * Dagger factory that assembles the ExoPlayer. It holds providers for the context, load control,
 * renderers factory, track selector and audio attributes. On each get() it resolves all five and
 * hands them to AutoExoPlayerModule.provideExoplayer. The static helper checks that result for
 * null. The factory adds no caching of its own: every get() resolves the providers and calls the
 * module again.
 */
package com.mirivio.android.automotive.di;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.trackselection.TrackSelector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AutoExoPlayerModule_ProvideExoplayerFactory implements Factory<ExoPlayer>
{
	private final AutoExoPlayerModule module;

	/**
	 * Each provider is read only inside get(), not at construction, so the object graph may wire
	 * the providers before the objects they supply exist.
	 */
	private final Provider<Context> contextProvider;
	private final Provider<LoadControl> loadControlProvider;
	private final Provider<RenderersFactory> renderersFactoryProvider;
	private final Provider<TrackSelector> trackSelectorProvider;
	private final Provider<AudioAttributes> playbackAttributesProvider;

	public AutoExoPlayerModule_ProvideExoplayerFactory (
			AutoExoPlayerModule module,
			Provider<Context> contextProvider,
			Provider<LoadControl> loadControlProvider,
			Provider<RenderersFactory> renderersFactoryProvider,
			Provider<TrackSelector> trackSelectorProvider,
			Provider<AudioAttributes> playbackAttributesProvider)
	{
		this.module = module;
		this.contextProvider = contextProvider;
		this.loadControlProvider = loadControlProvider;
		this.renderersFactoryProvider = renderersFactoryProvider;
		this.trackSelectorProvider = trackSelectorProvider;
		this.playbackAttributesProvider = playbackAttributesProvider;
	}

	@Override
	public ExoPlayer get ()
	{
		// Providers are resolved in parameter order before the module is called; a failure in any
		// one of them stops the player from being built.
		return provideExoplayer(
				module,
				contextProvider.get(),
				loadControlProvider.get(),
				renderersFactoryProvider.get(),
				trackSelectorProvider.get(),
				playbackAttributesProvider.get());
	}

	public static AutoExoPlayerModule_ProvideExoplayerFactory create(
			AutoExoPlayerModule module,
			Provider<Context> contextProvider,
			Provider<LoadControl> loadControlProvider,
			Provider<RenderersFactory> renderersFactoryProvider,
			Provider<TrackSelector> trackSelectorProvider,
			Provider<AudioAttributes> playbackAttributesProvider)
	{
		return new AutoExoPlayerModule_ProvideExoplayerFactory(
				module,
				contextProvider,
				loadControlProvider,
				renderersFactoryProvider,
				trackSelectorProvider,
				playbackAttributesProvider);
	}

	/**
	 * Callers that already hold the five objects can use this without providers. A null player
	 * from the module throws a NullPointerException.
	 */
	public static ExoPlayer provideExoplayer(
			AutoExoPlayerModule instance,
			Context context,
			LoadControl loadControl,
			RenderersFactory renderersFactory,
			TrackSelector trackSelector,
			AudioAttributes playbackAttributes){
		return Preconditions.checkNotNullFromProvides(instance.provideExoplayer(context, loadControl, renderersFactory, trackSelector, playbackAttributes));
	}
}
