package com.mirivio.android.readinglife.awardsengine.progresscalculators;

import com.mirivio.android.Application;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.readinglife.awardsengine.AwardType;
import com.mirivio.android.readinglife.statsengine.StatsProvider;

/**
 * Progress is only ever 0 or 1 here, never a fraction of the award's target.
 */
public class SingleActionProgressCalculator implements ProgressCalculator {

    public static final ProgressCalculator INSTANCE = new SingleActionProgressCalculator();

    /**
     * INSTANCE is the only instance.
     */
    private SingleActionProgressCalculator() { }


    @Override
    public double initProgress(AwardType awardType) {
        StatsProvider statsProvider = Application.getAppComponent().statsProvider();
        int count = statsProvider.getTotalCountForStat(awardType.getTriggerStat(), ContentType.Volume);

        // NOTE: Not comparing to the count needed to achieve the award here.
        // Unless the count is 0, return 1.
        return Math.min(count, 1);
    }

    @Override
    public double updateProgress(AwardType awardType) {
        // Once we have noticed a change in a stat related to this award, just set progress to 100%
        return 1;
    }

}
