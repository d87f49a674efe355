/*
 * Checks, requests and reads back the storage, notification and accounts permissions through one
 * shared helper that keeps no state. Storage is checked with checkSelfPermission, accounts only
 * through the rationale flag and the result arrays, and notifications by asking
 * NotificationManagerCompat whether they are enabled. Storage requests go through ActivityCompat
 * with request code 0, so their arrays arrive in the activity's onRequestPermissionsResult and can
 * be passed to the granted methods. Notification requests go through a launcher the caller
 * registered instead. After a refusal, the dialog methods offer a jump to the app's settings page.
 */
package com.mirivio.android.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.dialog.DialogFactory;

public final class PermissionsHelper {
    /**
     * The only instance; the private constructor keeps others from being made.
     */
    public static final PermissionsHelper INSTANCE = new PermissionsHelper();

    public boolean hasStoragePermission(final Context context) {
        return hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public boolean hasNotificationPermission(final Context context) {
        // Reports the app-wide notification setting, which is false both when the user turned
        // notifications off and when POST_NOTIFICATIONS is denied on systems that require it.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public void requestStoragePermission(final Activity activity) {
        // The result is not returned here; the caller's onRequestPermissionsResult receives it
        // with request code 0.
        ActivityCompat.requestPermissions(activity, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, 0);
    }

    public void requestNotificationPermission(final ActivityResultLauncher<String> requestPermissionLauncher) {
        // The launcher must already be registered by the caller, and its own callback receives the
        // outcome, not grantedPermission.
        requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
    }

    private boolean hasPermission(final Context context, final String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean grantedStoragePermission(final String[] permissions, final int[] grantResults) {
        return this.grantedPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, permissions, grantResults);
    }

    /**
     * Only the result check and the rationale check exist here for GET_ACCOUNTS; the request
     * itself is made by the caller.
     */
    public boolean grantedAccountsPermission(final String[] permissions, final int[] grantResults) {
        return this.grantedPermission(Manifest.permission.GET_ACCOUNTS, permissions, grantResults);
    }

    /**
     * The arrays are parallel, as handed to onRequestPermissionsResult. The first entry naming the
     * permission decides the result. A missing permission or an empty array gives false.
     * grantResults must be at least as long as permissions up to that entry.
     */
    private boolean grantedPermission(final String permission, final String[] permissions, final int[] grantResults) {
        boolean granted = false;
        for (int i = 0; i < permissions.length; ++i) {
            if (permissions[i].equals(permission)) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted = true;
                }
                return granted;
            }
        }
        return false;
    }

    /**
     * Checks whether to show storage rationale.
     *
     * @return true if rationale needs to be shown for this device.
     */
    public boolean shouldShowStoragePermissionRationale(final Activity activity) {
        // True only after an earlier refusal without "don't ask again"; false both before the
        // first request and after a permanent refusal.
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Checks whether to show accounts rationale.
     *
     * @return true if rationale needs to be shown for this device.
     */
    public boolean shouldShowAccountsPermissionRationale(final Activity activity) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.GET_ACCOUNTS);
    }

    /**
     * Defaults: requestCode is 0 and rightToLeft is false.
     */
    public void showEnablePermissionManuallyDialog(final Activity activity, final String message) {
        showEnablePermissionManuallyDialog(activity, message, 0);
    }

    public void showEnablePermissionManuallyDialog(final Activity activity, final String message, final int requestCode) {
        showEnablePermissionManuallyDialog(activity, message, requestCode, false);
    }

    public void showEnablePermissionManuallyDialog(final Activity activity, final String message, final int requestCode, boolean rightToLeft) {
        // The title is null and the positive action opens the app's device settings page with
        // requestCode. When rightToLeft is true, both buttons then finish the activity, the cancel
        // one through activity::finish; otherwise null is passed as the cancel action.
        DialogFactory.getTwoButtonDialog(null, message,
                activity.getString(R.string.open_settings),
                activity.getString(R.string.cancel_camelcase),
                () -> {
                    Application.getAppComponent().navigationHelper().goToApplicationDetailsDeviceSettingsPage(activity, requestCode);
                    if (rightToLeft) {
                        activity.finish();
                    }
                },
                rightToLeft ? activity::finish : null,
                false).show(activity);
    }

    private PermissionsHelper() {
    }
}
