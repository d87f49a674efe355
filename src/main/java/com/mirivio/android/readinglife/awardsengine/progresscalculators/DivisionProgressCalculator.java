/*
 * Base for calculators whose progress is a current count divided by the award's target count.
 * Subclasses supply only getCurrentCount, and initProgress and updateProgress share the same
 * division.
 */
package com.mirivio.android.readinglife.awardsengine.progresscalculators;

import com.mirivio.android.Application;
import com.mirivio.android.readinglife.awardsengine.AwardType;
import com.mirivio.android.readinglife.statsengine.StatsProvider;

public abstract class DivisionProgressCalculator implements ProgressCalculator {


    @Override
    public double initProgress(AwardType awardType) {
        return updateProgress(awardType);
    }

    @Override
    public double updateProgress(AwardType awardType) {
        double currentCount = getCurrentCount(awardType);
        int count2Complete = awardType.getTotalCountToAchieve();
        // The double numerator keeps the fraction, so 3 of 10 gives 0.3. A target of 0 yields
        // Infinity or NaN instead of an exception.
        return currentCount / count2Complete;
    }

    protected abstract double getCurrentCount(AwardType awardType);

    /**
     * Protected so that subclasses can query stats through the application component.
     */
    protected StatsProvider getStatsProvider() {
        return Application.getAppComponent().statsProvider();
    }

}
