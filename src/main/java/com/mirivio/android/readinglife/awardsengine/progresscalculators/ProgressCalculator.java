package com.mirivio.android.readinglife.awardsengine.progresscalculators;

import com.mirivio.android.readinglife.awardsengine.AwardType;

/**
 * Works out how far along an award is, as a fraction of its target (1 is earned).
 */
public interface ProgressCalculator {
    /** Progress when the award is first set up. */
    double initProgress(AwardType awardType);

    /** Progress after a stat the award depends on changed. */
    double updateProgress(AwardType awardType);
}
