/*
 * Dagger factory for the MediaSessionCompat. It resolves the AutoMediaBrowserService bound on the
 * subcomponent builder and passes it to AutoMediaSessionModule.mediaSessionCompat. A null session
 * throws a NullPointerException.
 */
package com.mirivio.android.automotive.di;

import android.support.v4.media.session.MediaSessionCompat;

import com.mirivio.android.automotive.service.AutoMediaBrowserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AutoMediaSessionModule_MediaSessionCompatFactory implements Factory<MediaSessionCompat>
{
	private final AutoMediaSessionModule module;

	/**
	 * Supplies the service instance bound through the subcomponent builder's
	 * autoMediaBrowserService method.
	 */
	private final Provider<AutoMediaBrowserService> autoMediaBrowserServiceProvider;

	public AutoMediaSessionModule_MediaSessionCompatFactory(AutoMediaSessionModule module,
                                                              Provider<AutoMediaBrowserService> autoMediaBrowserServiceProvider)
	{
		this.module = module;
		this.autoMediaBrowserServiceProvider = autoMediaBrowserServiceProvider;
	}

	@Override
	public MediaSessionCompat get ()
	{
		// The service is resolved on each call and the module is invoked again, so this factory
		// does not keep one session across calls.
		return mediaSessionCompat(module, autoMediaBrowserServiceProvider.get());
	}

	public static AutoMediaSessionModule_MediaSessionCompatFactory create(AutoMediaSessionModule module,
                                                                            Provider<AutoMediaBrowserService> autoMediaBrowserServiceProvider)
	{
		return new AutoMediaSessionModule_MediaSessionCompatFactory(module, autoMediaBrowserServiceProvider);
	}

	/**
	 * Usable directly when the service is already at hand.
	 */
	public static MediaSessionCompat mediaSessionCompat(AutoMediaSessionModule instance,
                                                        AutoMediaBrowserService autoMediaBrowserService)
	{
		return Preconditions.checkNotNullFromProvides(instance.mediaSessionCompat(autoMediaBrowserService));
	}
}
