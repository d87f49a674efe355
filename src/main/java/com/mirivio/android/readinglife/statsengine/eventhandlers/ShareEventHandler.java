/*
 * Handles a share event by checking that the map names a specific share stat type, then
 * incrementing both the general shared-to-Facebook stat and that specific stat. The general stat
 * is always logged without a content id; the specific one is keyed by content id when the event
 * supplies one. Both types are returned as changed stats.
 */
package com.mirivio.android.readinglife.statsengine.eventhandlers;

import com.mirivio.android.content.ContentType;
import com.mirivio.android.readinglife.eventengine.EventParameterKey;
import com.mirivio.android.readinglife.eventengine.EventType;
import com.mirivio.android.readinglife.statsengine.AbstractEventHandler;
import com.mirivio.android.readinglife.statsengine.StatType;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ShareEventHandler extends AbstractEventHandler {

    @Override
    public boolean handlesEventType(EventType eventType) {
        return eventType == EventType.EVENT_TYPE_SHARE_TO_FACEBOOK;
    }

    @Override
    protected Set processEvent(EventType eventType, Map eventParameters) {
        HashSet results = new HashSet();

        // Checked before any get call, so a null map fails with a clear message rather than a
        // NullPointerException.
        if (eventParameters == null) {
            throw new IllegalArgumentException("Cannot handle a share event without a data map.");
        }

        ContentType type = (ContentType)eventParameters.get(EventParameterKey.EVENT_PARAMETER_CONTENT_TYPE);
        String contentID = (String)eventParameters.get(EventParameterKey.EVENT_PARAMETER_CONTENT_ID);
        StatType specificStatType = (StatType) eventParameters.get(EventParameterKey.EVENT_PARAMETER_SHARE_STAT_TYPE);
        if (specificStatType == null) {
            throw new IllegalArgumentException("Cannot handle a share event without a specific share type.");
        }
        // Rejects stat types whose isShareType() is false, so only share stats are incremented
        // here.
        if (!specificStatType.isShareType()) {
            throw new IllegalArgumentException("Cannot handle a share event with an invalid share type: " + specificStatType.name());
        }

        // increment the SHARE_TO_FACEBOOK stat (which doesn't specify any particular type of share)
        results.add(StatType.STAT_TYPE_SHARED_TO_FACEBOOK);
        getStatsProvider().incrementStat(StatType.STAT_TYPE_SHARED_TO_FACEBOOK, type);

        // and increment the specific sharing stat.
        if (contentID == null) {
            // Without a content id the two-argument overload is used, as for the general stat.
            getStatsProvider().incrementStat(specificStatType, type);
        } else {
            getStatsProvider().incrementStat(specificStatType, type, contentID);
        }
        results.add(specificStatType);

        return results;
    }
}
