/*
 * Maps the thirteen playback-speed menu item ids, from 0.6 to 3.0 in steps of 0.2, to their speed
 * values and to their plain title strings, both held in fixed static tables. Lookups go both ways:
 * getSpeed turns a clicked id into a speed, and getItemId turns a stored speed back into an id.
 */
package com.mirivio.android.audio.ui.speed;

import com.google.common.base.Optional;
import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.mirivio.android.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

final class PlaybackSpeedMenuItems
{

    /**
     * A BiMap, so speeds can also be looked up in reverse; each speed may belong to only one id,
     * and putting a speed already bound to another id throws.
     */
    private final static BiMap<Integer,Float> ID_TO_SPEED = HashBiMap.create(13);
    private final static Map<Integer,Integer> ID_TO_TITLE = new HashMap<>(13);

    static
    {
        ID_TO_SPEED.put(R.id.playback_speed_0_6, 0.6f);
        ID_TO_SPEED.put(R.id.playback_speed_0_8, 0.8f);
        ID_TO_SPEED.put(R.id.playback_speed_1_0, 1.0f);
        ID_TO_SPEED.put(R.id.playback_speed_1_2, 1.2f);
        ID_TO_SPEED.put(R.id.playback_speed_1_4, 1.4f);
        ID_TO_SPEED.put(R.id.playback_speed_1_6, 1.6f);
        ID_TO_SPEED.put(R.id.playback_speed_1_8, 1.8f);
        ID_TO_SPEED.put(R.id.playback_speed_2_0, 2.0f);
        ID_TO_SPEED.put(R.id.playback_speed_2_2, 2.2f);
        ID_TO_SPEED.put(R.id.playback_speed_2_4, 2.4f);
        ID_TO_SPEED.put(R.id.playback_speed_2_6, 2.6f);
        ID_TO_SPEED.put(R.id.playback_speed_2_8, 2.8f);
        ID_TO_SPEED.put(R.id.playback_speed_3_0, 3.0f);

        ID_TO_TITLE.put(R.id.playback_speed_0_6, R.string.playback_speed_0_6);
        ID_TO_TITLE.put(R.id.playback_speed_0_8, R.string.playback_speed_0_8);
        ID_TO_TITLE.put(R.id.playback_speed_1_0, R.string.playback_speed_1_0);
        ID_TO_TITLE.put(R.id.playback_speed_1_2, R.string.playback_speed_1_2);
        ID_TO_TITLE.put(R.id.playback_speed_1_4, R.string.playback_speed_1_4);
        ID_TO_TITLE.put(R.id.playback_speed_1_6, R.string.playback_speed_1_6);
        ID_TO_TITLE.put(R.id.playback_speed_1_8, R.string.playback_speed_1_8);
        ID_TO_TITLE.put(R.id.playback_speed_2_0, R.string.playback_speed_2_0);
        ID_TO_TITLE.put(R.id.playback_speed_2_2, R.string.playback_speed_2_2);
        ID_TO_TITLE.put(R.id.playback_speed_2_4, R.string.playback_speed_2_4);
        ID_TO_TITLE.put(R.id.playback_speed_2_6, R.string.playback_speed_2_6);
        ID_TO_TITLE.put(R.id.playback_speed_2_8, R.string.playback_speed_2_8);
        ID_TO_TITLE.put(R.id.playback_speed_3_0, R.string.playback_speed_3_0);
    }

    int getItemId(float playbackSpeed)
    {
        // Matches by exact float equality, so a stored speed outside the table, such as 1.5, gets
        // -1.
        Integer id = ID_TO_SPEED.inverse().get(playbackSpeed);
        return id == null ? -1 : id;
    }

    Optional<Float> getSpeed(int itemId)
    {
        // Absent for ids without a speed, such as the current-speed top item.
        return Optional.fromNullable(ID_TO_SPEED.get(itemId));
    }

    Map<Integer,Integer> getItemIdsWithTitleIds()
    {
        // A read-only view, so callers cannot change the shared static table.
        return Collections.unmodifiableMap(ID_TO_TITLE);
    }
}
