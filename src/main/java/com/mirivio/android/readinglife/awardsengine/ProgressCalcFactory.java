package com.mirivio.android.readinglife.awardsengine;

import com.mirivio.android.readinglife.awardsengine.progresscalculators.ProgressCalculator;

/**
 * Picks the calculator that measures an award type's progress.
 */
interface ProgressCalcFactory {
    ProgressCalcFactory INSTANCE = ProgressCalcFactoryImpl.INSTANCE;

    ProgressCalculator getProgressCalc(AwardType awardType);
}
