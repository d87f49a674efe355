/*
 * Indexes the screen rects of the current chapter's highlights so they can be looked up by
 * highlight id and by page. Each highlight is parsed from a JSON object with an id and a rects
 * array. Its rects are stored under the id, and the id is added to the page list inherited from
 * BaseIndexer, using the page that holds its first rect's top-left corner.
 */
package com.mirivio.android.reading.epub3.textselection;

import android.graphics.Rect;
import android.text.TextUtils;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.reading.epub3.BaseIndexer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HighlightIndexer extends BaseIndexer {
    private static final String LOG_TAG = "HighlightIndexer";
    private Map highlightIDToRects = new LinkedHashMap();

    public HighlightIndexer() {
    }

    public void clear() {
        super.clear();
        this.highlightIDToRects.clear();
    }

    /**
     * Rebuilds the index from a JSON array. Null entries are skipped, and a parse error stops the
     * loop but keeps the highlights indexed before it.
     */
    public void indexHighlightRects(String jsonHighlightRects) {
        this.clear();

        try {
            JSONArray highlight = new JSONArray(jsonHighlightRects);

            for(int i = 0; i < highlight.length(); ++i) {
                if (!highlight.isNull(i)) {
                    JSONObject highlightJson = highlight.getJSONObject(i);
                    this.addHighlight(highlightJson);
                }
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "Unable to add new highlights", e);
        }

        Log.i(LOG_TAG, "Indexed " + highlightIDToRects.size() + " highlights.");
    }

    /**
     * Adds one highlight without clearing the index. A malformed string is logged instead of
     * thrown.
     */
    public void addHighlight(String jsonHighlightRects) {
        try {
            JSONObject highlightJson = new JSONObject(jsonHighlightRects);
            this.addHighlight(highlightJson);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Unable to add new highlight", e);
        }

        Log.i(LOG_TAG, "Total highlights: " + highlightIDToRects.size());
    }

    /**
     * Only the first rect decides the page, so a highlight that spans two pages is listed under
     * the page where it starts. An empty rects array stores the id under no page.
     */
    private void addHighlight(JSONObject highlightJson) throws JSONException {
        String id = highlightJson.getString("id");
        JSONArray rectsJson = highlightJson.getJSONArray("rects");
        ArrayList rects = new ArrayList();

        for(int i = 0; i < rectsJson.length(); ++i) {
            Rect r = this.createRect(rectsJson.getJSONObject(i));
            if (i == 0) {
                int page = this.getPageForPoint(r.left, r.top);
                this.addIdToPage(page, id);
            }

            rects.add(r);
        }

        highlightIDToRects.put(id, rects);
    }

    /**
     * Stops at the first page list that held the id, since addHighlight lists an id under the page
     * of its first rect only.
     */
    public void removeHighlight(String id) {
        highlightIDToRects.remove(id);

        for(int i = 0; i < pageToId.size(); ++i) {
            List pageIds = (List)pageToId.valueAt(i);
            if (pageIds.remove(id)) {
                break;
            }
        }

        Log.i(LOG_TAG, "Total highlights: " + highlightIDToRects.size());
    }

    public List getHighlightRects(String id) {
        return (List)highlightIDToRects.get(id);
    }

    public Rect getFirstRect(String id) {
        List rects = this.getHighlightRects(id);
        return rects != null && !rects.isEmpty() ? (Rect)rects.get(0) : null;
    }

    /**
     * Maps a span id to its highlight id and returns that highlight's first rect. Returns null
     * when the span id gives no highlight id or the highlight has no rects.
     */
    public Rect getLocationForSpanID(String id) {
        String highlightID = Highlight.getHighlightIDFromSpanID(id);
        if (!TextUtils.isEmpty(highlightID)) {
            List rects = this.getHighlightRects(highlightID);
            if (rects != null && !rects.isEmpty()) {
                return (Rect)rects.get(0);
            }
        }

        return null;
    }
}
