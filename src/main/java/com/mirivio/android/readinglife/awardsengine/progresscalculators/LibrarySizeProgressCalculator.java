/*
 * Reports progress as the local library size, counted with the IN_CLOUD_LIBRARY filter, divided by
 * the award's target count. Initial and updated progress are computed the same way.
 */
package com.mirivio.android.readinglife.awardsengine.progresscalculators;

import com.mirivio.android.Application;
import com.mirivio.android.content.ContentFilter;
import com.mirivio.android.readinglife.awardsengine.AwardType;

public class LibrarySizeProgressCalculator implements ProgressCalculator {

    public static final LibrarySizeProgressCalculator INSTANCE = new LibrarySizeProgressCalculator();

    LibrarySizeProgressCalculator() { }

    @Override
    public double initProgress(AwardType awardType) {
        return updateProgress(awardType);
    }

    @Override
    public double updateProgress(AwardType awardType) {
        int bookCount = Application.getAppComponent().contentProvider().getLocalLibrarySize(ContentFilter.IN_CLOUD_LIBRARY, true);
        int numToComplete = awardType.getTotalCountToAchieve();
        // The cast avoids integer division, so 5 books toward 20 gives 0.25 rather than 0.
        return bookCount / (double) numToComplete;
    }
}
