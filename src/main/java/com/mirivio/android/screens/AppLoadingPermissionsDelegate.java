package com.mirivio.android.screens;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.activity.result.ActivityResultLauncher;

import com.mirivio.android.R;
import com.mirivio.android.util.PermissionsHelper;
import com.mirivio.android.util.StringUtil;

class AppLoadingPermissionsDelegate {

    private final Activity mActivity;

    AppLoadingPermissionsDelegate(Activity activity) {
        mActivity = activity;
    }

    /**
     * Shows a dialog explaining the user that the Storage permission must be enabled manually.
     * The dialog will close this Activity once dismissed.
     */
    void showEnableManuallyDialogAndFinish() {
        // The rationale is the string resource with the app name filled in.
        String rationale = StringUtil.INSTANCE.getStringWithAppName(R.string.storage_permission_rationale_app_loading);
        PermissionsHelper.INSTANCE.showEnablePermissionManuallyDialog(
                mActivity,
                rationale,
                DialogInterface.BUTTON_POSITIVE,
                true
        );
    }

    /**
     * Only hands the launcher to the helper. The outcome arrives through the callback registered
     * with that launcher.
     */
    public void showNotificationPermissionRequestDialog(ActivityResultLauncher<String> launcher) {
        PermissionsHelper.INSTANCE.requestNotificationPermission(launcher);
    }

}
