/*
 * Builds a two-way index between anchor ids and page numbers from a JSON array of anchor objects,
 * each holding an id and a list of rects. An anchor's page comes from the inherited point-to-page
 * lookup and is stored both here (id to page) and in the base class's page-to-id lists.
 */
package com.mirivio.android.reading.epub3;

import com.garridex.readerlibrary.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnchorIndexer extends BaseIndexer {
    private Map idToPage = new HashMap();

    @Override
    public void clear() {
        super.clear();
        idToPage.clear();
    }

    /**
     * Replaces any earlier index. Null entries, anchors without id or rects, and empty rect lists
     * are skipped. A parse error ends indexing and is only logged, so anchors read before it stay
     * indexed.
     */
    public void indexAnchors(String anchorString) {
        clear();
        try {
            JSONArray anchors = new JSONArray(anchorString);
            for (int i = 0; i < anchors.length(); i++) {
                if (!anchors.isNull(i)) {
                    JSONObject anchor = anchors.getJSONObject(i);
                    if (!anchor.isNull("id") && !anchor.isNull("rects")) {
                        String id = anchor.getString("id");
                        JSONArray rectArray = anchor.getJSONArray("rects");
                        if (rectArray.length() > 0) {
                            JSONObject rectObject = rectArray.getJSONObject(0);
                            // The page is taken from the top-left corner of the first rect.
                            int page = getPageForPoint(rectObject.getInt("left"), rectObject.getInt("top"));
                            idToPage.put(id, page);
                            addIdToPage(page, id);
                        }
                    }
                }
            }
            Log.i(getClass().getSimpleName(), "Indexed " + idToPage.size() + " anchors.");
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "indexAnchors", e);
        }

    }

    public boolean hasAnchors() {
        // The inherited page lists fill in step with idToPage, so this is true exactly when at
        // least one anchor was indexed.
        return pageToId.size() > 0;
    }

    public int getPage(String id) {
        Integer page = (Integer) idToPage.get(id);
        // An id that was never indexed gives -1.
        return page != null ? page.intValue() : -1;
    }
}
