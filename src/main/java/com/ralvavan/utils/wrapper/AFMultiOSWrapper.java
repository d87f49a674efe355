/*
 * Toggles a view's system UI between normal and low-profile (dimmed) mode, choosing the branch by
 * the running Android API level.
 */
package com.ralvavan.utils.wrapper;

import android.os.Build;
import android.view.View;

public abstract class AFMultiOSWrapper
{
	public static void setSystemUiStatusBarVisible(View viewToSetVisible, boolean visible)
	{
		// A null view, or an API level below 11 where neither branch runs, leaves the system UI
		// untouched.
		if (viewToSetVisible != null)
		{
			if (apiLevel() >= 14)
			{
				if (visible)
				{
					viewToSetVisible.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
				}
				else
				{					
					viewToSetVisible.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
				}
			}
			else if (apiLevel() >= 11)
			{
				if (visible)
				{
					viewToSetVisible.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
				}
				else
				{
					viewToSetVisible.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
				}
			}
		}
	}

	private static int apiLevel()
	{
		return Build.VERSION.SDK_INT;
	}
}
