/*
 * Page with no custom handling; it only supplies its storage preferences XML resource.
 */
package com.mirivio.android.debug.screens;

import com.mirivio.android.R;

public class StorageDebugOptionsPage extends AbstractPreferencesPageCompat {
    @Override
    public int getPreferencesResource() {
        return R.xml.storage_debug_options;
    }
}
