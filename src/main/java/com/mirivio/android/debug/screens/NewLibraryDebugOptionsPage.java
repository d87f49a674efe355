/*
 * Page with no custom handling; it only supplies its preferences XML resource.
 */
package com.mirivio.android.debug.screens;

import com.mirivio.android.R;

public class NewLibraryDebugOptionsPage extends AbstractPreferencesPageCompat {
    @Override
    public int getPreferencesResource() {
        return R.xml.new_library_debug_options;
    }
}
