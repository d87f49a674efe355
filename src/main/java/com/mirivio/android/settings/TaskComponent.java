package com.mirivio.android.settings;

import android.content.Context;

/**
 * Base class for setting components that have an anchor in settings
 */
public abstract class TaskComponent extends AnchoredSettingComponentImpl
{
	/**
	 * Adds nothing to its parent; it only forwards constructor arguments for anchored task
	 * components.
	 */
	public TaskComponent(final Context context, final SettingController settingController, final int anchorLayoutID, final int iconId, final int titleId)
	{
		super(context, settingController, anchorLayoutID, iconId, titleId);
	}
}
