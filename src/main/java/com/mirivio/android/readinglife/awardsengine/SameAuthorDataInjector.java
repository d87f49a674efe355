/*
 * Adds the author with the most volumes in the library, plus that author's titles, to the event
 * data so the FANATIC award's strings can be filled in. Titles go under EVENT_PARAMETER_TITLE_1,
 * _2 and so on, one per action the award type needs.
 */
package com.mirivio.android.readinglife.awardsengine;

import com.mirivio.android.Application;
import com.mirivio.android.providers.AuthorCount;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.readinglife.eventengine.EventParameterKey;

import java.util.List;
import java.util.Map;

public class SameAuthorDataInjector implements DynamicDataInjector {

    public static final SameAuthorDataInjector INSTANCE = new SameAuthorDataInjector();

    @Override
    public void injectCompletionData(AwardType awardType, Map<EventParameterKey, Object> existingEventData) {
        final SaxLiveContentProvider cp = Application.getAppComponent().contentProvider();
        final AuthorCount authorCount = cp.getAuthorWithMostVolumesInLibrary();

        // With no author or no title list, the map is left as it was, so canBeCompleted may report
        // the award's fields missing.
        if (authorCount != null) {
            final List<String> titles = cp.getTitlesForAuthor(authorCount.author);
            if (titles != null) {
                existingEventData.put(EventParameterKey.EVENT_PARAMETER_AUTHOR, authorCount.author);

                // For example, with a total count of 3 and only 2 titles, TITLE_1 and TITLE_2 are
                // set and TITLE_3 is not. An EventParameterKey constant must exist for each number
                // up to the total count.
                for (int trophyTitleNumber = 1; trophyTitleNumber <= awardType.getTotalCountToAchieve(); trophyTitleNumber++) {
                    if (trophyTitleNumber <= titles.size()) {
                        // The first title (title 1) for a given author will be used for trophy 1.
                        // The second title (title 2) for the same author will be used for trophy 2.
                        existingEventData.put(EventParameterKey.valueOf("EVENT_PARAMETER_TITLE_" + trophyTitleNumber), titles.get(trophyTitleNumber - 1));
                    }
                }
            }
        }
    }
}
