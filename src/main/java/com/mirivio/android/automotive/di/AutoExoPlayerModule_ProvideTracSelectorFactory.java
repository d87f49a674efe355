/*
 * Dagger factory for the player's TrackSelector. On each get() it resolves a Context and passes it
 * to the module's provideTracSelector. The static helper rejects a null return with a
 * NullPointerException.
 */
package com.mirivio.android.automotive.di;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AutoExoPlayerModule_ProvideTracSelectorFactory implements Factory<TrackSelector>
{
	private final AutoExoPlayerModule module;

	private final Provider<Context> contextProvider;

	public AutoExoPlayerModule_ProvideTracSelectorFactory(AutoExoPlayerModule module,
															Provider<Context> contextProvider)
	{
		this.module = module;
		this.contextProvider = contextProvider;
	}

	@Override
	public TrackSelector get ()
	{
		// No caching: each call builds through the module again.
		return provideTracSelector(module, contextProvider.get());
	}

	public static AutoExoPlayerModule_ProvideTracSelectorFactory create(AutoExoPlayerModule module,
																		Provider<Context> contextProvider)
	{
		return new AutoExoPlayerModule_ProvideTracSelectorFactory(module, contextProvider);
	}

	public static TrackSelector provideTracSelector(AutoExoPlayerModule instance, Context context)
	{
		return Preconditions.checkNotNullFromProvides(instance.provideTracSelector(context));
	}
}
