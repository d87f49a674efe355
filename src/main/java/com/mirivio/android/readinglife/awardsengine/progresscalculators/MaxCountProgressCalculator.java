/*
 * Division-based calculator whose current count is the highest value of the award's trigger stat
 * across all volume content.
 */
package com.mirivio.android.readinglife.awardsengine.progresscalculators;

import com.mirivio.android.content.ContentType;
import com.mirivio.android.readinglife.awardsengine.AwardType;

public class MaxCountProgressCalculator extends DivisionProgressCalculator implements ProgressCalculator {

    /**
     * Typed as the interface, so callers see only the ProgressCalculator methods.
     */
    public static final ProgressCalculator INSTANCE = new MaxCountProgressCalculator();

    @Override
    protected double getCurrentCount(AwardType awardType) {
        return getStatsProvider().getMaxCountForAllContent(awardType.getTriggerStat(), ContentType.Volume);
    }

}
