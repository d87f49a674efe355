/*
 * Collects the items currently being read together with their remaining time, keyed by item id.
 * Items go into an ordered list and their times into a map, and callers get read-only views of
 * both.
 */
package com.mirivio.android.screens.home;

import android.util.Pair;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CurrentReadsInfo {

    /**
     * Keeps insertion order and duplicates. An item added twice appears twice here.
     */
    private final List<ContentHolderInterface> mItems;
    /**
     * Maps item id to (hours to go, days to go). A repeated id overwrites the earlier pair.
     */
    private final Map<String, Pair<Integer, Integer>> mRemainingTimes;

    public CurrentReadsInfo() {
        mItems = new ArrayList<>();
        mRemainingTimes = new HashMap<>();
    }

    /**
     * Counts distinct ids, so this can be smaller than the item list when an id is added twice.
     */
    public int getCount() {
        return mRemainingTimes.size();
    }

    void add(ContentHolderInterface item, int hoursToGo, int daysToGo) {
        mItems.add(item);
        mRemainingTimes.put(item.getId(), Pair.create(hoursToGo, daysToGo));
    }

    List<ContentHolderInterface> getItems() {
        return Collections.unmodifiableList(mItems);
    }

    Map<String, Pair<Integer, Integer>> getRemainingTimes() {
        return Collections.unmodifiableMap(mRemainingTimes);
    }
}
