/*
 * Page with no custom handling; it only supplies its web store preferences XML resource.
 */
package com.mirivio.android.debug.screens;

import com.mirivio.android.R;

public class RakutenWebStoreDebugOptionsPage extends AbstractPreferencesPageCompat {

    @Override
    public int getPreferencesResource() {
        return R.xml.rakuten_webstore_debug_options;
    }
}
