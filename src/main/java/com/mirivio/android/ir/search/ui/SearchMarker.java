package com.mirivio.android.ir.search.ui;

import android.graphics.Rect;

import java.util.UUID;

/**
 * Holds individual search match that is displayed on a page
 *
 */
public class SearchMarker {
    /**
     * Match data
     */
    public final SearchResult matchData;
    /**
     * Page on which the match was found (only applicable to paginated documents)
     */
    public final int page;
    /**
     * Match screen coordinates (only applicable to paginated documents)
     */
    public final Rect[] bounds;
    /**
     * Unique ID, used for tracking matches across pages (only applicable to paginated documents)
     */
    public final String id;


    /**
     * Gets a new random id. Page 0 and null bounds mean intersects always returns null.
     */
    public SearchMarker(SearchResult matchData) {
        this.id = UUID.randomUUID().toString();
        this.matchData = matchData;
        this.page = 0;
        this.bounds = null;
    }
    /**
     * Create a shallow copy for specific page
     * @param template template marker
     * @param page page index in document (0 based)
     * @param bounds marker location on page (as screen coordinates)
     */
    public SearchMarker(SearchMarker template, int page, Rect[] bounds) {
        // The id is shared with the template, so pieces of one match on different pages can be
        // tracked together.
        this.id = template.id;
        this.matchData = template.matchData;
        this.page = page;
        this.bounds = bounds;
    }
    /**
     *
     * @return the part of the first own bounds rect that the screen clip intersects
     */
    public Rect intersects(Rect clip) {
        if (bounds != null) {
            for (Rect curr : bounds) {
                // The overlap is taken on a copy, so the stored bounds keep their size for later
                // clips.
                Rect visible = new Rect(curr);
                if (visible.intersect(clip)) {
                    return visible;
                }
            }
        }
        return null;
    }

  }
