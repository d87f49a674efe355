/*
 * A slide-out browser activity used for lookup pages that supplies its own tracking page name.
 */
package com.mirivio.android.lookup;

import com.mirivio.android.screens.SlideOutBrowserActivity;

public class LookupWebActivity extends SlideOutBrowserActivity {
    @Override
    public String getTrackingPageName() {
        getIntent().getBooleanExtra("USE_WIKIPEDIA_KEY", false);
        new StringBuilder().append("").append("/LookUp");
        return null;
    }
}
