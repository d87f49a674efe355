/*
 * Gives SettingComponent empty broadcast hooks, so a subclass registers no intents and ignores
 * received actions unless it overrides them.
 */
package com.mirivio.android.settings;

import android.content.Context;
import android.content.Intent;

import java.util.Set;

public abstract class AbstractSettingComponent implements SettingComponent {

	@Override
	public void addIntentsToRegisterFor(Set<String> intents) {}

	@Override
	public void onActionReceived(Context context, Intent intent) {}

}
