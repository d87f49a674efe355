package com.mirivio.android.reading;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * A word of the selector's page: the rects it covers in the page, one a line it sits on.
 */
public class WordSpan {
    private final List<Rect> rects = new ArrayList<>();

    public void addRect(Rect rect) {
        rects.add(rect);
    }

    public List<Rect> getRects() {
        return rects;
    }

    /**
     * The rects of the word from the line at top down (fromTop), or down to the line at bottom: the part of a word
     * broken over lines that the dragged end of the selection reaches.
     */
    public List<Rect> getRectsInRange(int top, int bottom, boolean fromTop) {
        List<Rect> inRange = new ArrayList<>();
        for (Rect rect : rects) {
            if (fromTop ? rect.bottom > top : rect.top < bottom) {
                inRange.add(rect);
            }
        }
        return inRange;
    }

    public Rect getBounds() {
        Rect bounds = new Rect();
        for (Rect rect : rects) {
            bounds.union(rect);
        }
        return bounds;
    }

    /** The square of the distance from the point to the word, 0 inside it. */
    int distanceTo(int x, int y) {
        int best = Integer.MAX_VALUE;
        for (Rect rect : rects) {
            int dx = x < rect.left ? rect.left - x : Math.max(0, x - rect.right);
            int dy = y < rect.top ? rect.top - y : Math.max(0, y - rect.bottom);
            best = Math.min(best, dx * dx + dy * dy);
        }
        return best;
    }
}
