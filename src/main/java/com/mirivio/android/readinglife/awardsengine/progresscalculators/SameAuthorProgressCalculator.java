/*
 * Measures progress as the volume count of the author with the most volumes in the library,
 * divided by the award's target count. Initial and updated progress are computed identically.
 */
package com.mirivio.android.readinglife.awardsengine.progresscalculators;

import com.mirivio.android.Application;
import com.mirivio.android.providers.AuthorCount;
import com.mirivio.android.readinglife.awardsengine.AwardType;

public class SameAuthorProgressCalculator implements ProgressCalculator {

    public static final SameAuthorProgressCalculator INSTANCE = new SameAuthorProgressCalculator();

    SameAuthorProgressCalculator() { }

    @Override
    public double initProgress(AwardType awardType) {
        return updateProgress(awardType);
    }

    @Override
    public double updateProgress(AwardType awardType) {
        double result = 0;
        AuthorCount maxAuthorEntry = Application.getAppComponent().contentProvider().getAuthorWithMostVolumesInLibrary();
        // When the provider returns no entry, progress stays at 0.
        if (maxAuthorEntry != null) {
            // Held as a double so that the division keeps the fraction, so 4 volumes toward 10
            // gives 0.4.
            double countNeeded = awardType.getTotalCountToAchieve();
            result = maxAuthorEntry.count / countNeeded;
        }
        return result;
    }
}
