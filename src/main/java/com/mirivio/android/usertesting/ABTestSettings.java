package com.mirivio.android.usertesting;

import android.content.Context;
import android.content.SharedPreferences;

import com.mirivio.android.Application;
import com.mirivio.android.R;

/**
 * The home page variants in force. A value that ABTestingDebugOptions stored in the "UserTesting"
 * file overrides the default; the empty string (its "default" entry) means no override.
 */
public enum ABTestSettings {
    INSTANCE;

    public HomePageVariant getTabletHomePage() {
        String override = getOverride(R.string.debug_options_a_b_testing_tablet_home_page);
        return override.isEmpty() ? TabletHomePageVariant.LARGE : TabletHomePageVariant.valueOf(override);
    }

    public HomePageVariant getPhoneHomePage() {
        String override = getOverride(R.string.debug_options_a_b_testing_phone_home_page);
        return override.isEmpty() ? PhoneHomePageVariant.NORMAL : PhoneHomePageVariant.valueOf(override);
    }

    private String getOverride(int keyId) {
        Context context = Application.getContext();
        SharedPreferences prefs = context.getSharedPreferences("UserTesting", Context.MODE_PRIVATE);
        return prefs.getString(context.getString(keyId), "");
    }
}
