/*
 * Dagger factory for the MediaSourceBuilder. On each get() it resolves a LoadControl and a
 * UniqueIdProvider from their providers and passes both to the module. The static helper rejects a
 * null result with a NullPointerException.
 */
package com.mirivio.android.automotive.di;

import com.google.android.exoplayer2.LoadControl;
import com.mirivio.android.audio.player.MediaSourceBuilder;
import com.mirivio.android.providers.device.UniqueIdProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AutoExoPlayerModule_ProvideMediaSourceBuilderFactory implements Factory<MediaSourceBuilder>
{
	private final AutoExoPlayerModule module;

	private final Provider<LoadControl> loadControlProvider;
	/**
	 * Despite its name, this field is a Provider that yields UniqueIdProvider instances; the
	 * static method receives the resolved UniqueIdProvider.
	 */
	private final Provider<UniqueIdProvider> uniqueIdProvider;

	public AutoExoPlayerModule_ProvideMediaSourceBuilderFactory(AutoExoPlayerModule module,
																  Provider<LoadControl> loadControlProvider,
																  Provider<UniqueIdProvider> uniqueIdProvider)
	{
		this.module = module;
		this.loadControlProvider = loadControlProvider;
		this.uniqueIdProvider = uniqueIdProvider;
	}

	@Override
	public MediaSourceBuilder get ()
	{
		// The load control comes from its own provider here, so whether it is the same instance
		// the ExoPlayer factory received depends on that provider's scoping.
		return provideMediaSourceBuilder(module, loadControlProvider.get(), uniqueIdProvider.get());
	}

	public static AutoExoPlayerModule_ProvideMediaSourceBuilderFactory create(AutoExoPlayerModule module,
																			   Provider<LoadControl> loadControlProvider,
																			   Provider<UniqueIdProvider> uniqueIdProvider)
	{
		return new AutoExoPlayerModule_ProvideMediaSourceBuilderFactory(module, loadControlProvider, uniqueIdProvider);
	}

	public static MediaSourceBuilder provideMediaSourceBuilder(AutoExoPlayerModule instance,
																 LoadControl loadControl,
																 UniqueIdProvider provider)
	{
		return Preconditions.checkNotNullFromProvides(instance.provideMediaSourceBuilder(loadControl, provider));
	}
}
