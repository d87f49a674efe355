/*
 * Debug settings page whose only customization is pointing the shared preferences-page base at the
 * token subscription options XML.
 */
package com.mirivio.android.debug.screens;

import com.mirivio.android.R;

public class TokenSubscriptionDebugOptionsPage extends AbstractPreferencesPageCompat {

    @Override
    public int getPreferencesResource() {
        return R.xml.token_subscription_debug_options;
    }
}
