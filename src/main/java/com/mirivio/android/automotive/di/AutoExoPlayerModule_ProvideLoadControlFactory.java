/*
 * Dagger factory for the player's LoadControl. It needs only the module, and
 * checkNotNullFromProvides turns a null from provideLoadControl into a NullPointerException.
 */
package com.mirivio.android.automotive.di;

import com.google.android.exoplayer2.LoadControl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AutoExoPlayerModule_ProvideLoadControlFactory implements Factory<LoadControl>
{
	private final AutoExoPlayerModule module;

	public AutoExoPlayerModule_ProvideLoadControlFactory (AutoExoPlayerModule module)
	{
		this.module = module;
	}

	@Override
	public LoadControl get ()
	{
		// No caching here; each call asks the module again.
		return provideLoadControl(module);
	}

	public static AutoExoPlayerModule_ProvideLoadControlFactory create(AutoExoPlayerModule module)
	{
		return new AutoExoPlayerModule_ProvideLoadControlFactory(module);
	}

	public static LoadControl provideLoadControl(AutoExoPlayerModule instance)
	{
		return Preconditions.checkNotNullFromProvides(instance.provideLoadControl());
	}
}
