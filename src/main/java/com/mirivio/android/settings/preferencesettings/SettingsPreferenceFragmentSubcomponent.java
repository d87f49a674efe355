/*
 * Dagger subcomponent that injects SettingsPreferenceFragment members; its builder takes the
 * SettingsPreferenceView instance, which becomes available to the fragment's injected
 * dependencies.
 */
package com.mirivio.android.settings.preferencesettings;

import com.mirivio.android.di.SubcomponentBuilder;

import dagger.BindsInstance;
import dagger.MembersInjector;
import dagger.Subcomponent;

@Subcomponent
public interface SettingsPreferenceFragmentSubcomponent extends MembersInjector<SettingsPreferenceFragment>
{
	@Subcomponent.Builder
	interface Builder extends SubcomponentBuilder
	{
		@BindsInstance
		Builder settingsPreferenceView(SettingsPreferenceView view);
	}
}
