package com.mirivio.android.reading;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page script's selection (JSON {"html": the shown text, "snippet": where it lies}) as the
 * text selector takes it.
 */
public class TextSelection extends TextSelectorContext {
    public TextSelection(String volumeId, int chapterIndex, String jsonTextSelection) throws JSONException {
        this(volumeId, chapterIndex, new JSONObject(jsonTextSelection));
    }

    private TextSelection(String volumeId, int chapterIndex, JSONObject json) throws JSONException {
        super(volumeId, chapterIndex, json.getString("html"), json.get("snippet").toString());
    }
}
