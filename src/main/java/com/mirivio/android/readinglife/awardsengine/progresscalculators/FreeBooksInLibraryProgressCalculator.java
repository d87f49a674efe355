/*
 * Calculator whose progress numerator is fixed at zero, shared through INSTANCE.
 */
package com.mirivio.android.readinglife.awardsengine.progresscalculators;

import com.mirivio.android.readinglife.awardsengine.AwardType;

public class FreeBooksInLibraryProgressCalculator implements ProgressCalculator {

    public static final FreeBooksInLibraryProgressCalculator INSTANCE = new FreeBooksInLibraryProgressCalculator();

    FreeBooksInLibraryProgressCalculator() { }

    @Override
    public double initProgress(AwardType awardType) {
        return updateProgress(awardType);
    }

    @Override
    public double updateProgress(AwardType awardType) {
        // The numerator is the double 0.0, so any nonzero target gives 0.0 and a target of 0 gives
        // NaN rather than throwing.
        return 0.0 / awardType.getTotalCountToAchieve();
    }
}
