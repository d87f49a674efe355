/*
 * Tells whether the app runs on one particular platform and, if so, whether the default home
 * activity belongs to one named launcher package.
 */
package com.mirivio.android.helpers;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.mirivio.android.Application;

public class ZeusHelper {
    public static ZeusHelper INSTANCE = new ZeusHelper();

    private ZeusHelper() {
    }

    public boolean isZeus() {
        // An exact, case-sensitive match of the app's PLATFORM_ID against one fixed ID.
        return Application.PLATFORM_ID.equals("00000000-0000-0000-0000-000000004200");
    }

    public boolean isYouilauncherCurrentHomePackage() {
        // Off that platform the home lookup is skipped and the answer is false.
        if (!isZeus()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // With MATCH_DEFAULT_ONLY, this resolves the activity the system would start for the HOME
        // intent, and its package is the current home package.
        ResolveInfo resolveInfo = Application.getContext().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        String currentHomePackage = resolveInfo.activityInfo.packageName;

        return "com.android.youilauncher".equals(currentHomePackage);
    }
}
