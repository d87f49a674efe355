/*
 * Chooses the progress calculator for each award type. Five types have dedicated calculators;
 * every other type gets one chosen by how many actions it needs and whether it counts a maximum or
 * a running total. Each calculator returned is a shared INSTANCE, so no per-award calculator
 * objects are created.
 */
package com.mirivio.android.readinglife.awardsengine;

import com.mirivio.android.readinglife.awardsengine.progresscalculators.ConsecutiveReadingDaysProgressCalculator;
import com.mirivio.android.readinglife.awardsengine.progresscalculators.FreeBooksInLibraryProgressCalculator;
import com.mirivio.android.readinglife.awardsengine.progresscalculators.LibrarySizeProgressCalculator;
import com.mirivio.android.readinglife.awardsengine.progresscalculators.MaxCountProgressCalculator;
import com.mirivio.android.readinglife.awardsengine.progresscalculators.NumAwardsProgressCalculator;
import com.mirivio.android.readinglife.awardsengine.progresscalculators.ProgressCalculator;
import com.mirivio.android.readinglife.awardsengine.progresscalculators.SameAuthorProgressCalculator;
import com.mirivio.android.readinglife.awardsengine.progresscalculators.SingleActionProgressCalculator;
import com.mirivio.android.readinglife.awardsengine.progresscalculators.TotalCountProgressCalculator;

class ProgressCalcFactoryImpl implements ProgressCalcFactory {

    /**
     * The only instance, since the constructor is private.
     */
    static final ProgressCalcFactory INSTANCE = new ProgressCalcFactoryImpl();

    private ProgressCalcFactoryImpl() { }

    @Override
    public ProgressCalculator getProgressCalc(AwardType awardType) {
        // Special awards with their own calculators
        switch (awardType) {
            case ALL_YOU_CAN_EAT:
                return LibrarySizeProgressCalculator.INSTANCE;
            case FANATIC:
                return SameAuthorProgressCalculator.INSTANCE;
            case FREELOADER:
                return FreeBooksInLibraryProgressCalculator.INSTANCE;
            case THE_TWAIN:
                return ConsecutiveReadingDaysProgressCalculator.INSTANCE;
            case SCOUT_LEADER:
                return NumAwardsProgressCalculator.INSTANCE;
            default:
                // For example, a type needing 5 actions gets MaxCountProgressCalculator if
                // useMaxCountCalculator is true and TotalCountProgressCalculator otherwise; a type
                // needing 1 or fewer gets SingleActionProgressCalculator.
                if (awardType.getTotalCountToAchieve() > 1) {
                    if (awardType.useMaxCountCalculator()) {
                        return MaxCountProgressCalculator.INSTANCE;
                    } else {
                        return TotalCountProgressCalculator.INSTANCE;
                    }
                }
                return SingleActionProgressCalculator.INSTANCE;
        }
    }
}
