/*
 * Copies event attribute values onto Google Analytics events as custom dimensions, choosing the
 * dimension index from a fixed name-to-index table. The constructor fills the table once, and
 * after that the map is only read by populateIfPossible. Each call handles one attribute: if the
 * name has an entry, the value goes to that dimension, and if not, nothing happens and no error is
 * raised.
 */
package com.mirivio.android.analytics;

import com.google.android.gms.analytics.HitBuilders.EventBuilder;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
final class GaDimensions {

    // Event attribute name -> Google Analytics custom dimension index
    private final Map<String, Integer> mNameToIndexMap = new HashMap<String, Integer>();

    @Inject
    GaDimensions() {
        populateMap();
    }

    /**
     * The key match is exact and case-sensitive. "IsOnWifi" with "true" sets dimension 66 to
     * "true", while "isonwifi" is skipped. A single builder can take many calls, one per
     * attribute.
     */
    void populateIfPossible(final EventBuilder eventBuilder, final String attrName, final String attrValue) {
        if (mNameToIndexMap.containsKey(attrName)) {
            eventBuilder.setCustomDimension(mNameToIndexMap.get(attrName), attrValue);
        }
    }

    /**
     * Each name maps to one index. A repeated put for the same name would keep only the last
     * index.
     */
    private void populateMap() {
        mNameToIndexMap.put("ViewType", 60);
        mNameToIndexMap.put("BookSize", 61);
        mNameToIndexMap.put("action", 62);
        mNameToIndexMap.put("contenttype", 64);
        mNameToIndexMap.put("Monetization", 65);
        mNameToIndexMap.put("IsOnWifi", 66);
        mNameToIndexMap.put("volumeid", 67);
        mNameToIndexMap.put("Description", 68);
        mNameToIndexMap.put("ProgressPercent", 69);
        mNameToIndexMap.put("ProgressTime", 70);
        mNameToIndexMap.put("PlaybackSpeed", 71);
        mNameToIndexMap.put("ContentFormat", 72);
        mNameToIndexMap.put("Origin", 73);
        mNameToIndexMap.put("SleepTimerSetting", 74);
        mNameToIndexMap.put("SecondsListened", 75);
        mNameToIndexMap.put("IsManual", 76);
        mNameToIndexMap.put("IsPlaying", 77);
        mNameToIndexMap.put("StartSeekTime", 78);
        mNameToIndexMap.put("EndSeekTime", 79);
        mNameToIndexMap.put("IsSleepTimerSet", 80);
        mNameToIndexMap.put("Orientation", 81);
        mNameToIndexMap.put("IsTablet", 82);
        mNameToIndexMap.put("OriginalSpeed", 83);
        mNameToIndexMap.put("ResultSpeed", 84);
        mNameToIndexMap.put("count", 87);
        mNameToIndexMap.put("progress", 88);
        mNameToIndexMap.put("title", 89);
        mNameToIndexMap.put("stars", 90);
        mNameToIndexMap.put("Type", 91);
        mNameToIndexMap.put("SortType", 92);
        mNameToIndexMap.put("Screen", 96);
        mNameToIndexMap.put("IsSubscriptionExpired", 97);
        mNameToIndexMap.put("HasEnoughCredits", 98);
        mNameToIndexMap.put("isEligibleForFreeTrial", 99);
        mNameToIndexMap.put("HasDownloadURL", 107);
        mNameToIndexMap.put("seriesid", 108);
        mNameToIndexMap.put("nextvolumeid", 109);
    }
}
