package com.mirivio.android.analytics;

import java.util.Map;
import java.util.Set;

/**
 * Big data analytics payload: a name, its attribute map and the set of required attributes.
 */
public interface AnalyticBigData {
    public String getBigDataName();

    /**
     * Raw Map, so keys and values are unchecked and callers cast them.
     */
    public Map getBigDataAttributes();

    public Set getRequiredBigDataAttributes();
}
