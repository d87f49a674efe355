/*
 * Sends the user to the sideloading page, first requesting storage permission below Android 10
 * when it is missing. A denied request leads either to a rationale dialog whose allow button
 * restarts the check, or to a manual-enable dialog whose result returns through onActivityResult
 * with request code 209 and restarts it too.
 */
package com.mirivio.android.settings.preferencesettings;

import android.app.Activity;
import android.os.Build;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.PermissionsHelper;
import com.mirivio.android.util.StringUtil;

class SettingsPermissionsDelegate
{
	private final Activity mActivity;

	SettingsPermissionsDelegate(final Activity activity)
	{
		mActivity = activity;
	}

	void checkStoragePermissionAndGoToSideloading(final Activity activity)
	{
		// From Android 10 (Q) on, no permission is requested at all.
		if (PermissionsHelper.INSTANCE.hasStoragePermission(activity) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
		{
			goToSideloading();
		}
		else
		{
			PermissionsHelper.INSTANCE.requestStoragePermission(activity);
		}
	}

	private void goToSideloading()
	{
		// Navigation runs only if UIHelper finds external storage available.
		UIHelper.INSTANCE.runIfExternalStorageAvailable(() -> Application.getAppComponent().navigationHelper().goToSideLoadingPage(mActivity), mActivity);
	}

	private void showPermissionExplanationDialog()
	{
		DialogFactory.getTwoButtonDialog(
				null,
				mActivity.getString(R.string.side_loading_need_permission),
				mActivity.getString(R.string.permission_dialog_allow_access),
				mActivity.getString(R.string.cancel_camelcase),
				() -> checkStoragePermissionAndGoToSideloading(mActivity),
				null,
				false
		).show(mActivity);
	}

	private void showEnableManuallyDialog()
	{
		final String strMessage = StringUtil.INSTANCE.getStringWithAppName(R.string.permission_dialog_manual_enabling_storage_permission);
		// 209 must match the request code checked in onActivityResult.
		PermissionsHelper.INSTANCE.showEnablePermissionManuallyDialog(mActivity, strMessage, 209);
	}

	public void onRequestPermissionsResult(final String[] permissions, final int[] grantResults)
	{
		// Granted goes straight on; otherwise the rationale dialog is preferred when the system
		// says to show one, and the manual dialog is the last resort.
		if (PermissionsHelper.INSTANCE.grantedStoragePermission(permissions, grantResults))
		{
			goToSideloading();
		}
		else if (PermissionsHelper.INSTANCE.shouldShowStoragePermissionRationale(mActivity))
		{
			showPermissionExplanationDialog();
		}
		else
		{
			showEnableManuallyDialog();
		}
	}

	boolean onActivityResult(final int requestCode)
	{
		// Request code used when sending the user to enable the storage permission manually
		if (requestCode == 209)
		{
			checkStoragePermissionAndGoToSideloading(mActivity);

			// True tells the caller this result was handled here.
			return true;
		}

		return false;
	}
}
