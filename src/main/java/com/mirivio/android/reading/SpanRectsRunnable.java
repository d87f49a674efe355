package com.mirivio.android.reading;

import android.graphics.Rect;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Hands the words the page script measured to the selector's web view. wordSpans is a JSON array of how many rects
 * each word covers, in page order; wordRects a flat JSON array of those rects' left, top, right and bottom, in
 * page pixels.
 */
class SpanRectsRunnable implements Runnable {
    private final SelectorJSCallbacks callbacks;
    private final String wordSpans;
    private final String wordRects;

    SpanRectsRunnable(SelectorJSCallbacks callbacks, String wordSpans, String wordRects) {
        this.callbacks = callbacks;
        this.wordSpans = wordSpans;
        this.wordRects = wordRects;
    }

    @Override
    public void run() {
        if (callbacks.activity.webView == null) {
            return;
        }
        try {
            JSONArray counts = new JSONArray(wordSpans);
            JSONArray rects = new JSONArray(wordRects);
            ArrayList<WordSpan> spans = new ArrayList<>(counts.length());
            int next = 0;
            for (int i = 0; i < counts.length(); i++) {
                WordSpan span = new WordSpan();
                for (int r = counts.getInt(i); r > 0; r--, next += 4) {
                    span.addRect(new Rect(rects.getInt(next), rects.getInt(next + 1), rects.getInt(next + 2), rects.getInt(next + 3)));
                }
                spans.add(span);
            }
            callbacks.activity.webView.setSpanRects(spans);
        } catch (JSONException e) {
            Log.e(getClass().getName(), "Bad word rects from the page", e);
        }
    }
}
