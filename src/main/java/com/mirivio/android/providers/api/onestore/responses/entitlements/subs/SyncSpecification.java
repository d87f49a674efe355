package com.mirivio.android.providers.api.onestore.responses.entitlements.subs;

import com.mirivio.android.providers.api.onestore.enums.IntervalUnitType;

/**
 * How often a subscription needs a sync: a number of interval units and the same span in ms.
 */
public class SyncSpecification {
    public Integer mIntervalUnits;

    public IntervalUnitType mIntervalUnitType;

    public Long mSyncThreshold;
}
