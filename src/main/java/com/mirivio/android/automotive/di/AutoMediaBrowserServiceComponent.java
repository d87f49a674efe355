/*
 * Dagger subcomponent that injects members into an AutoMediaBrowserService using
 * AutoMediaSessionModule. Its builder binds the service instance itself, so the module's providers
 * can take the service as a dependency.
 */
package com.mirivio.android.automotive.di;

import com.mirivio.android.automotive.service.AutoMediaBrowserService;
import com.mirivio.android.di.SubcomponentBuilder;

import dagger.BindsInstance;
import dagger.MembersInjector;
import dagger.Subcomponent;

@Subcomponent(modules = AutoMediaSessionModule.class)
public interface AutoMediaBrowserServiceComponent extends MembersInjector<AutoMediaBrowserService>
{
	@Subcomponent.Builder
	interface Builder extends SubcomponentBuilder<AutoMediaBrowserServiceComponent>
	{
		@BindsInstance
		Builder autoMediaBrowserService(AutoMediaBrowserService inst);
	}
}
