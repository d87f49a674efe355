package com.mirivio.android.readinglife.awardsengine.progresscalculators;

import com.mirivio.android.readinglife.awardsengine.AwardType;
import com.mirivio.android.readinglife.awardsengine.AwardsEngine;

/**
 * Progress calculator implementation for Awards with criteria to complete a certain number of Awards
 */
public class NumAwardsProgressCalculator implements ProgressCalculator {

    public static final NumAwardsProgressCalculator INSTANCE = new NumAwardsProgressCalculator();

    NumAwardsProgressCalculator() {
    }

    @Override
    public double initProgress(AwardType awardType) {
        return updateProgress(awardType);
    }

    /**
     *
     * @param awardType Award type to calculate for
     * @return Ratio of completed Awards to the number needed
     */
    @Override
    public double updateProgress(AwardType awardType) {
        // Counts every completed award the engine reports, not only awards of one kind.
        int won = getAwardsEngine().getCompletedAwardCount();
        int need = awardType.getTotalCountToAchieve();
        // The double cast keeps the fraction: 3 won of 10 needed gives 0.3. Winning more than
        // needed gives a value above 1.
        return  won / (double) need;
    }

    /**
     * Package-private and overridable, so a subclass in this package can supply another engine.
     */
    AwardsEngine getAwardsEngine() {
        return AwardsEngine.instance();
    }

}
