package com.mirivio.android.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.mirivio.android.Application;
import com.mirivio.android.content.VolumeCoverInfo;

import java.util.Collection;
import java.util.List;

/**
 * Singleton over "WIDGET_PREFS". It holds store tab choices per widget id, cached cover lists and
 * last-call times.
 */
public final class WidgetPrefs {

    private final SharedPreferences prefs;
    private static WidgetPrefs instance;

    public static synchronized WidgetPrefs getInstance() {
        if (instance == null)
            instance = new WidgetPrefs();
        return instance;
    }

    private WidgetPrefs() {
        prefs = Application.getContext().getSharedPreferences("WIDGET_PREFS", Context.MODE_PRIVATE);
    }

    /**
     * Removes every key, including all cached lists and call times.
     */
    public void clear() {
        prefs.edit().clear().apply();
    }


    void setStoreWidgetSelectedTab(int tab, int widgetId) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("STORE_WIDGET_SELECTED_TAB" + widgetId, tab);
        editor.apply();
    }

    void removeStoreWidgetSelectedTab(int widgetId) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.remove("STORE_WIDGET_SELECTED_TAB" + widgetId);
        editor.apply();
    }

    int getStoreWidgetSelectedTab(int widgetId) {
        // With no tab stored for this id, falls back to the one stored under id 0, and then to 2.
        // For example, widget 17 with neither stored gets 2.
        int selectedTabIndex = prefs.getInt("STORE_WIDGET_SELECTED_TAB" + widgetId, -1);
        if (selectedTabIndex < 0)
            selectedTabIndex = prefs.getInt("STORE_WIDGET_SELECTED_TAB" + 0, 2);
        return selectedTabIndex;
    }

    int getComicsWidgetSelectedTab() {
        return prefs.getInt("COMICS_WIDGET_SELECTED_TAB", 0);
    }

    void setComicsWidgetSelectedTab(int tab) {
        prefs.edit().putInt("COMICS_WIDGET_SELECTED_TAB", tab).apply();
    }

    /**
     * The length saveList stored for listID, or -1 when no list was saved.
     */
    int getListSize(String listID) {
        return prefs.getInt(listID + "_LENGTH", -1);
    }

    /**
     * Load a list of items from Shared Preferences
     * 
     * @param listID identifier used when storing items
     * @param itemList collection to add loaded items to
     * 
     * @return true if the data was loaded successfully. false if the data was not present or too old.
     */
    boolean loadList(String listID, Collection<VolumeCoverInfo> itemList) {
        // 86400000 ms = 24 × 60 × 60 × 1000.
        return loadList(listID, itemList, 86400000L); // 24 hrs
    }

    /**
     * Load a list of items from Shared Preferences.
     * 
     * @param listID identifier used when storing items
     * @param itemList collection to add loaded items to
     * @param cacheLifespan max age of data in milliseconds
     * 
     * @return true if the data was loaded successfully. false if the data was not present or too old.
     */
    private boolean loadList(String listID, Collection<VolumeCoverInfo> itemList, long cacheLifespan) {
        boolean success = false;
        final int numItems = (this.prefs.getInt(listID + "_LENGTH", 0));
        // A missing or zero length means nothing was saved.
        if (numItems <= 0)
            return false;

        // Entries with an empty volume or image id are skipped. Items are added to itemList even
        // when the method then returns false.
        for (int i = 0; i < numItems; i++) {
            String volID = this.prefs.getString(listID + "_VOLID_" + i, null);
            String imgID = this.prefs.getString(listID + "_IMGID_" + i, null);

            if (!TextUtils.isEmpty(volID) && !TextUtils.isEmpty(imgID)) {
                itemList.add(new VolumeCoverInfo(volID, imgID, null));
            }
        }

        final long saveTime = this.prefs.getLong(listID + "_TIME", 0);
        // Fresh only if saved less than cacheLifespan ago and at least one item loaded. A missing
        // _TIME reads as 0, which counts as stale.
        if (System.currentTimeMillis() - saveTime < cacheLifespan && !itemList.isEmpty())
            success = true;

        return success;
    }

    void saveList(String listID, List<VolumeCoverInfo> itemList) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(listID + "_TIME", System.currentTimeMillis());

        // A null list is stored as length 0, which loadList treats as absent. Keys past the new
        // length stay stored but are never read.
        if (itemList == null) {
            editor.putInt(listID + "_LENGTH", 0);
        } else {
            editor.putInt(listID + "_LENGTH", itemList.size());

            for (int i = 0; i < itemList.size(); i++) {
                final VolumeCoverInfo info = itemList.get(i);
                editor.putString(listID + "_VOLID_" + i, info.getVolumeID());
                editor.putString(listID + "_IMGID_" + i, info.getImageID());
            }
        }

        editor.apply();
    }

    boolean checkCallTime(String callID) {
        final long lastCallTime = prefs.getLong(callID + "_LAST_CALL", 0);
        // True once an hour or more has passed since saveCallTime. With no saved time this reads
        // as 0, so the first call passes.
        return (System.currentTimeMillis() - lastCallTime >= (DateUtils.HOUR_IN_MILLIS * 1));
    }

    void saveCallTime(String callID) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(callID + "_LAST_CALL", System.currentTimeMillis());
        editor.apply();
    }

    void clearCallTime(String callID) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.remove(callID + "_LAST_CALL");
        editor.apply();
    }

}
