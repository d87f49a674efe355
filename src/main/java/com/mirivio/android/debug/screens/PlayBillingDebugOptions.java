/*
 * Final page with no custom handling; it only supplies its billing debug preferences XML resource.
 */
package com.mirivio.android.debug.screens;

import androidx.compose.runtime.internal.StabilityInferred;

import com.mirivio.android.R;

@StabilityInferred(parameters = 1)
public final class PlayBillingDebugOptions extends AbstractPreferencesPageCompat {

    @Override
    public int getPreferencesResource() {
        return R.xml.billing_debug_options;
    }
}
