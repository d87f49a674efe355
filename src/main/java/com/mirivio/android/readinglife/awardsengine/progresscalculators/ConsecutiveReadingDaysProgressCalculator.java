/*
 * Computes progress toward a consecutive-reading-days award as the length of a run of reading days
 * divided by the days the award needs. It fetches reading-day timestamps for volume content from
 * the stats provider, walks them in list order counting dates that follow one another, and stops
 * at the first gap. The private constructor leaves the shared INSTANCE as the only object.
 */
package com.mirivio.android.readinglife.awardsengine.progresscalculators;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.readinglife.awardsengine.AwardType;
import com.mirivio.android.readinglife.statsengine.StatsProvider;

import java.util.List;

public class ConsecutiveReadingDaysProgressCalculator implements ProgressCalculator {

    public static final ConsecutiveReadingDaysProgressCalculator INSTANCE = new ConsecutiveReadingDaysProgressCalculator();

    private ConsecutiveReadingDaysProgressCalculator() {
    }

    @Override
    public double initProgress(AwardType awardType) {
        return updateProgress(awardType);
    }

    @Override
    public double updateProgress(AwardType awardType) {
        int consecutiveDays = 0;
        int days2Complete = awardType.getTotalCountToAchieve();

        List<Long> datesList = getStatsProvider().getAllReadingDayDates(days2Complete, ContentType.Volume);
        long prevDate = 0;
        // The offset is read once so that every day comparison in the loop uses the same zone.
        long tzOffset = DateUtil.getTimeZoneOffset();

        for (int i = 0; i < datesList.size(); ++i) {
            if (i == 0) {
                prevDate = datesList.get(0);
                consecutiveDays++;
            } else {
                long date = datesList.get(i);
                // A date that is neither consecutive nor a different day is not counted, but it
                // still becomes prevDate.
                if (DateUtil.isConsecutiveDay(date, prevDate, tzOffset)) {
                    consecutiveDays++;
                } else if (DateUtil.isDifferentDay(date, prevDate, tzOffset)) {
                    // stop
                    break;
                }
                prevDate = date;
            }
        }

        // The cast forces floating division, so 3 consecutive days toward 7 gives about 0.43, and
        // an empty list gives 0.
        return consecutiveDays / (double)days2Complete;
    }


    StatsProvider getStatsProvider() {
        return Application.getAppComponent().statsProvider();
    }
}
