package com.mirivio.android.reading;

import android.util.Pair;

import com.mirivio.android.content.Highlight;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Where the web-view reader stands in a book: the chapter, its page and page count as the page
 * script reports them, the anchor and progress to open a chapter at, a saved position to go back
 * to after scrubbing, and the highlights and notes of the loaded chapter.
 * (Not the built reading.common.ReadingPosition, which is a span of a segment.)
 */
public interface ReadingPosition {
    int getChapterIndex();

    void setChapterIndex(int chapterIndex);

    double getChapterProgress();

    void setChapterProgress(double chapterProgress);

    String getAnchor();

    void setAnchor(String anchor);

    String getHighlightId();

    void setHighlightId(String highlightId);

    int getCurrentPage();

    int getPageCount();

    /** The page shown and the page count, as the script reported them (page is zero-based). */
    void setPageState(int page, int pageCount);

    /** The chapter index (first) and the page within it (second). */
    Pair<Integer, Integer> getPagePosition();

    /**
     * Records a place the script reported; returns true when that page carries annotations.
     */
    boolean updatePosition(int chapterNumber, int page, String anchor);

    double getBookProgress(int page);

    /**
     * Progress (0..1) of a logical page: the chapters before the current one count as one page
     * each, then come the current chapter's pages. -1 while no page count is known.
     */
    double getLogicalPageProgress(int logicalPage);

    /** Keeps the place as the one to go back to (scrubbing starts). */
    void savePosition();

    /** Navigation moves on from here: a saved position equal to the current place is dropped. */
    void updateNavigationState();

    boolean hasSavedPosition();

    int getSavedChapter();

    int getSavedPage();

    double getSavedProgress();

    String getSavedAnchor();

    void restoreSavedPage();

    boolean isSelectionLocked();

    /** The chapter's highlights (notes included), the live set. */
    Set<Highlight> getHighlights();

    void addHighlights(Collection<Highlight> highlights);

    void removeHighlights(Collection<Highlight> highlights);

    void removeHighlight(String highlightId);

    void updateHighlight(Highlight highlight);

    /** Those of the given highlights that carry a note. */
    Collection<Highlight> getAnnotated(Collection<Highlight> highlights);

    void setAnnotationsOnPage(boolean hasAnnotations);

    boolean hasAnnotationsOnPage();

    void addNote(Highlight note);

    List<Highlight> getNotesForPage(int page);

    void removeNotesForPage(int page);
}
