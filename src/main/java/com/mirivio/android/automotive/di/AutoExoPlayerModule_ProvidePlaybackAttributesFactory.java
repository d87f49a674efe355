/*
 * Dagger factory for the AudioAttributes passed to the player. It has no dependencies beyond the
 * module, and a null result from providePlaybackAttributes throws a NullPointerException instead
 * of being injected.
 */
package com.mirivio.android.automotive.di;

import com.google.android.exoplayer2.audio.AudioAttributes;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AutoExoPlayerModule_ProvidePlaybackAttributesFactory implements Factory<AudioAttributes>
{
	private final AutoExoPlayerModule module;

	public AutoExoPlayerModule_ProvidePlaybackAttributesFactory (AutoExoPlayerModule module)
	{
		this.module = module;
	}

	@Override
	public AudioAttributes get ()
	{
		return providePlaybackAttributes(module);
	}

	public static AutoExoPlayerModule_ProvidePlaybackAttributesFactory create(AutoExoPlayerModule module)
	{
		return new AutoExoPlayerModule_ProvidePlaybackAttributesFactory(module);
	}

	public static AudioAttributes providePlaybackAttributes(AutoExoPlayerModule instance)
	{
		return Preconditions.checkNotNullFromProvides(instance.providePlaybackAttributes());
	}
}
