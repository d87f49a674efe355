/*
 * Holds the web-view reader's place in a book. setPageState turns the script's page and count into
 * chapter progress, and setChapterIndex resets the page state, dropping the highlights when the
 * chapter changes. savePosition, updateNavigationState and restoreSavedPage keep a place to go
 * back to after scrubbing. The highlight set is shared live with callers, and a highlight is
 * placed on a page by scaling its chapter progress by the page count.
 */
package com.mirivio.android.reading;

import android.util.Pair;

import com.mirivio.android.content.Highlight;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ReadingPositionImpl implements ReadingPosition {
    private final String volumeId;
    private final TOCItemList chapters;

    private int chapterIndex;
    private double chapterProgress;
    private String anchor;
    private String highlightId;
    private int currentPage;
    private int pageCount;
    private boolean annotationsOnPage;

    private boolean hasSaved;
    private int savedChapter;
    private int savedPage;
    private double savedProgress;
    private String savedAnchor;

    /**
     * Returned as is by getHighlights, so callers' additions go straight into it; entries are told
     * apart by Highlight's own equals and hashCode.
     */
    private final Set<Highlight> highlights = new HashSet<>();

    public ReadingPositionImpl(String volumeId, int chapterIndex, TOCItemList chapters) {
        this.volumeId = volumeId;
        this.chapterIndex = chapterIndex;
        this.chapters = chapters;
    }

    @Override
    public int getChapterIndex() {
        return chapterIndex;
    }

    @Override
    public void setChapterIndex(int chapterIndex) {
        // Another chapter: its pages are unknown until the script lays it out, and its
        // highlights are not those of the last one.
        if (chapterIndex != this.chapterIndex) {
            highlights.clear();
            annotationsOnPage = false;
        }
        this.chapterIndex = chapterIndex;
        // Both are reset even when the index is unchanged, so reloading the same chapter also
        // locks selection until the script reports again.
        currentPage = 0;
        pageCount = 0;
    }

    @Override
    public double getChapterProgress() {
        return chapterProgress;
    }

    @Override
    public void setChapterProgress(double chapterProgress) {
        this.chapterProgress = chapterProgress;
    }

    @Override
    public String getAnchor() {
        return anchor;
    }

    @Override
    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    @Override
    public String getHighlightId() {
        return highlightId;
    }

    @Override
    public void setHighlightId(String highlightId) {
        this.highlightId = highlightId;
    }

    @Override
    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public int getPageCount() {
        return pageCount;
    }

    @Override
    public void setPageState(int page, int pageCount) {
        this.currentPage = page;
        this.pageCount = pageCount;
        // Page 3 of 10 gives 0.3; a zero count keeps the last progress and avoids dividing by
        // zero.
        if (pageCount > 0) {
            chapterProgress = page / (double) pageCount;
        }
    }

    @Override
    public Pair<Integer, Integer> getPagePosition() {
        return new Pair<>(chapterIndex, currentPage);
    }

    @Override
    public boolean updatePosition(int chapterNumber, int page, String anchor) {
        if (chapterNumber != chapterIndex) {
            setChapterIndex(chapterNumber);
        }
        // The count never shrinks and always covers the reported page: with count 0 and page 4 it
        // becomes 5, and progress becomes 0.8.
        setPageState(page, Math.max(pageCount, page + 1));
        this.anchor = anchor;
        return hasAnnotationsOnPage();
    }

    @Override
    public double getBookProgress(int page) {
        final int count = chapters.size();
        if (count == 0) {
            return 0;
        }
        // With 10 chapters, chapter 2 and page 4 of 5, inChapter is min(5, 5) / 5 = 1.0 and the
        // result is (2 + 1) / 10 = 0.3; pages past the count are capped, and an unknown count
        // gives the chapter's start.
        final double inChapter = pageCount > 0 ? Math.min(page + 1, pageCount) / (double) pageCount : 0;
        return (chapterIndex + inChapter) / count;
    }

    @Override
    public double getLogicalPageProgress(int logicalPage) {
        if (pageCount <= 0) {
            return -1;
        }
        // With 10 chapters and 5 pages the logical count is 9 + 5 = 14, so logical page 7 gives
        // 0.5; the result is capped at 1.
        final int logicalCount = Math.max(chapters.size() - 1, 0) + pageCount;
        return Math.min(logicalPage / (double) logicalCount, 1.0);
    }

    @Override
    public void savePosition() {
        hasSaved = true;
        savedChapter = chapterIndex;
        savedPage = currentPage;
        savedProgress = chapterProgress;
        savedAnchor = anchor;
    }

    @Override
    public void updateNavigationState() {
        // Only chapter and page are compared; the saved progress and anchor are not.
        if (hasSaved && savedChapter == chapterIndex && savedPage == currentPage) {
            hasSaved = false;
        }
    }

    @Override
    public boolean hasSavedPosition() {
        return hasSaved;
    }

    @Override
    public int getSavedChapter() {
        return savedChapter;
    }

    @Override
    public int getSavedPage() {
        return savedPage;
    }

    @Override
    public double getSavedProgress() {
        return savedProgress;
    }

    @Override
    public String getSavedAnchor() {
        return savedAnchor;
    }

    @Override
    public void restoreSavedPage() {
        // Page, progress and anchor come back, but the chapter index and the saved flag stay as
        // they are.
        currentPage = savedPage;
        chapterProgress = savedProgress;
        anchor = savedAnchor;
    }

    @Override
    public boolean isSelectionLocked() {
        // Nothing can be selected before the script has laid out the chapter.
        return pageCount <= 0;
    }

    @Override
    public Set<Highlight> getHighlights() {
        return highlights;
    }

    @Override
    public void addHighlights(Collection<Highlight> added) {
        highlights.addAll(added);
    }

    @Override
    public void removeHighlights(Collection<Highlight> removed) {
        // Copying first lets the live set itself be passed without removing from the collection
        // being iterated.
        highlights.removeAll(new ArrayList<>(removed));
    }

    @Override
    public void removeHighlight(String id) {
        // Every entry with this id goes, not only the first.
        for (Iterator<Highlight> it = highlights.iterator(); it.hasNext();) {
            if (it.next().getId().equals(id)) {
                it.remove();
            }
        }
    }

    @Override
    public void updateHighlight(Highlight highlight) {
        // Any entry with the same id is replaced, so the new one is kept even when the set's
        // equality does not follow the id.
        removeHighlight(highlight.getId());
        highlights.add(highlight);
    }

    @Override
    public Collection<Highlight> getAnnotated(Collection<Highlight> of) {
        final List<Highlight> annotated = new ArrayList<>();
        for (Highlight highlight : of) {
            if (highlight.isAnnotation()) {
                annotated.add(highlight);
            }
        }
        return annotated;
    }

    @Override
    public void setAnnotationsOnPage(boolean hasAnnotations) {
        annotationsOnPage = hasAnnotations;
    }

    @Override
    public boolean hasAnnotationsOnPage() {
        // True when the flag was set or any highlight maps to the current page.
        return annotationsOnPage || !getAnnotationsForPage(currentPage, false).isEmpty();
    }

    @Override
    public void addNote(Highlight note) {
        highlights.add(note);
    }

    @Override
    public List<Highlight> getNotesForPage(int page) {
        return getAnnotationsForPage(page, true);
    }

    @Override
    public void removeNotesForPage(int page) {
        // Only notes that map to this page are dropped; plain highlights stay.
        highlights.removeAll(getNotesForPage(page));
    }

    /**
     * The chapter's highlights (or notes alone) whose chapter progress falls on the page.
     */
    private List<Highlight> getAnnotationsForPage(int page, boolean notesOnly) {
        final List<Highlight> result = new ArrayList<>();
        // Without a laid-out chapter no page can be computed, so nothing matches.
        if (pageCount <= 0) {
            return result;
        }
        for (Highlight highlight : highlights) {
            final Double progress = highlight.getChapterProgress();
            // Highlights without progress or chapter, or of another chapter, are skipped.
            if ((notesOnly && !highlight.isAnnotation()) || progress == null
                    || highlight.getChapterNumber() == null || highlight.getChapterNumber() != chapterIndex) {
                continue;
            }
            // Progress 0.45 on 10 pages gives page 4; progress 1.0 gives 10, clamped to the last
            // page 9.
            if (Math.min((int) (progress * pageCount), pageCount - 1) == page) {
                result.add(highlight);
            }
        }
        return result;
    }

}
