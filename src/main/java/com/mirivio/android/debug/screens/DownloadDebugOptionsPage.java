/*
 * Download debug page that only supplies its preferences XML; everything else comes from the base
 * class.
 */
package com.mirivio.android.debug.screens;

import com.mirivio.android.R;

public class DownloadDebugOptionsPage extends AbstractPreferencesPageCompat {

    @Override
    public int getPreferencesResource() {
        return R.xml.download_debug_options;
    }

}
