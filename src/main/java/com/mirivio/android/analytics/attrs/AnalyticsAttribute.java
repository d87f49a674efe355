/*
 * Contract for one analytics attribute: print returns its key and value pair.
 */
package com.mirivio.android.analytics.attrs;

import androidx.core.util.Pair;

public interface AnalyticsAttribute {

    Pair print();

}
