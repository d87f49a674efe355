/*
 * Shared base for indexers that map page numbers to the ids found on them, using an optional
 * navigator to turn content coordinates into pages. Subclasses fill the page lists through
 * addIdToPage and reset them with clear.
 */
package com.mirivio.android.reading.epub3;

import android.graphics.Rect;
import android.util.SparseArray;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.reading.contentview.PageNavigator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class BaseIndexer {

    private static final String LOG_TAG = "BaseIndexer";

    protected SparseArray<List<String>> pageToId = new SparseArray<>();
    protected PageNavigator navigator;

    public void clear() {
        pageToId.clear();
    }

    /**
     * Converts a JSON rect given as left, top, width and height into edges; for example, left 10
     * and width 20 give right 30. Returns null if any of the four keys is missing or not an int.
     */
    protected Rect createRect(JSONObject rect) {
        try {
            int left = rect.getInt("left");
            int top = rect.getInt("top");
            int width = rect.getInt("width");
            int height = rect.getInt("height");
            return new Rect(left, top, left + width, top + height);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Unable to fetch rect", e);
        }
        return null;
    }

    public void setNavigator(PageNavigator navigator) {
        this.navigator = navigator;
    }

    protected int getPageForPoint(int x, int y) {
        // Without a navigator every point maps to page 0.
        return navigator == null ? 0 : navigator.getPageForPoint(x, y);
    }

    protected void addIdToPage(int page, String id) {
        // Ids accumulate per page in insertion order, and duplicates are kept.
        List ids = (List) pageToId.get(page);
        if (ids == null) {
            ids = new ArrayList();
            pageToId.put(page, ids);
        }
        ids.add(id);
    }

    public List getIdsForPage(int page) {
        // Null when no id was ever added for the page.
        return (List) pageToId.get(page);
    }
}
