/*
 * Division-based calculator whose current count is the total of the award's trigger stat over
 * volume content, so progress is that total divided by the award's target count.
 */
package com.mirivio.android.readinglife.awardsengine.progresscalculators;

import com.mirivio.android.content.ContentType;
import com.mirivio.android.readinglife.awardsengine.AwardType;

public class TotalCountProgressCalculator extends DivisionProgressCalculator {

    public static final ProgressCalculator INSTANCE = new TotalCountProgressCalculator();

    TotalCountProgressCalculator() {}

    @Override
    protected double getCurrentCount(AwardType awardType) {
        return getStatsProvider().getTotalCountForStat(awardType.getTriggerStat(), ContentType.Volume);
    }

}
