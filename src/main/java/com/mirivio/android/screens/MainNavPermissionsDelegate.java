/*
 * Drives the storage-permission flow that leads to the side-loading page. A check either requests
 * the permission or navigates straight to the page. The permission result then navigates, shows a
 * rationale dialog whose allow button restarts the check, or shows a dialog for enabling the
 * permission manually with a fixed request code. When the activity result with that code comes
 * back, the check runs again, so the host activity must forward both kinds of result here.
 */
package com.mirivio.android.screens;

import android.app.Activity;
import android.os.Build;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.PermissionsHelper;
import com.mirivio.android.util.StringUtil;

class MainNavPermissionsDelegate {

    // Request code used when the user is sent to the settings screen to enable the permission
    private static final int REQUEST_CODE_APP_PERMISSION = 209;

    private final Activity mActivity;

    MainNavPermissionsDelegate(final Activity mActivity) {
        this.mActivity = mActivity;
    }

    void checkStoragePermissionAndGoToSideloading(final Activity activity) {
        // The permission is requested only below Android Q; from Q on, the code goes straight to
        // side-loading even without the permission.
        if (!PermissionsHelper.INSTANCE.hasStoragePermission(activity)
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            PermissionsHelper.INSTANCE.requestStoragePermission(activity);
        } else {
            goToSideloading();
        }
    }

    void onRequestPermissionsResult(final String[] permissions, final int[] grantResults) {
        if (PermissionsHelper.INSTANCE.grantedStoragePermission(permissions, grantResults)) {
            goToSideloading();
        } else if (PermissionsHelper.INSTANCE.shouldShowStoragePermissionRationale(mActivity)) {
            showPermissionExplanationDialog();
        } else {
            showEnableManuallyDialog();
        }
    }

    /**
     * Returns true when the result belongs to the manual-enable dialog, so the caller knows it was
     * handled here.
     */
    boolean onActivityResult(final int requestCode) {
        if (requestCode == REQUEST_CODE_APP_PERMISSION) {
            checkStoragePermissionAndGoToSideloading(mActivity);
            return true;
        } else {
            return false;
        }
    }

    private void goToSideloading() {
        // Navigation happens only if UIHelper finds that external storage is available.
        UIHelper.INSTANCE.runIfExternalStorageAvailable(
                () -> Application.getAppComponent().navigationHelper().goToSideLoadingPage(mActivity),
                mActivity
        );
    }

    private void showPermissionExplanationDialog() {
        DialogFactory.getTwoButtonDialog(
                null,
                mActivity.getString(R.string.side_loading_need_permission),
                mActivity.getString(R.string.permission_dialog_allow_access),
                mActivity.getString(R.string.cancel_camelcase),
                () -> checkStoragePermissionAndGoToSideloading(mActivity),
                null,
                false).show(mActivity);
    }

    private void showEnableManuallyDialog() {
        final String description = StringUtil.INSTANCE.getStringWithAppName(R.string.permission_dialog_manual_enabling_storage_permission);
        PermissionsHelper.INSTANCE.showEnablePermissionManuallyDialog(mActivity, description, REQUEST_CODE_APP_PERMISSION);
    }
}
