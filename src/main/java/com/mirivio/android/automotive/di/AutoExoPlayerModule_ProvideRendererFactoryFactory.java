/*
 * Dagger factory for the ExoPlayer RenderersFactory. On each get() it resolves a Context from its
 * provider and passes it to the module. The static helper turns a null result into a
 * NullPointerException.
 */
package com.mirivio.android.automotive.di;

import android.content.Context;

import com.google.android.exoplayer2.RenderersFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AutoExoPlayerModule_ProvideRendererFactoryFactory implements Factory<RenderersFactory>
{
	private final AutoExoPlayerModule module;

	private final Provider<Context> contextProvider;

	public AutoExoPlayerModule_ProvideRendererFactoryFactory(AutoExoPlayerModule module,
															   Provider<Context> contextProvider)
	{
		this.module = module;
		this.contextProvider = contextProvider;
	}

	@Override
	public RenderersFactory get ()
	{
		// The context is resolved on every call, so this factory never holds a Context itself.
		return provideRendererFactory(module, contextProvider.get());
	}

	public static AutoExoPlayerModule_ProvideRendererFactoryFactory create(AutoExoPlayerModule module,
																			 Provider<Context> contextProvider)
	{
		return new AutoExoPlayerModule_ProvideRendererFactoryFactory(module, contextProvider);
	}

	public static RenderersFactory provideRendererFactory(AutoExoPlayerModule instance, Context context)
	{
		return Preconditions.checkNotNullFromProvides(instance.provideRendererFactory(context));
	}
}
