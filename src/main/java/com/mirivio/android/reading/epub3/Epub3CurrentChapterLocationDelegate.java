/*
 * Answers chapter and page queries for progress display by forwarding them to the EPUB 3 viewer
 * and its web view controller, and derives the fractions of the chapter at which the current page
 * starts and ends.
 */
package com.mirivio.android.reading.epub3;

import com.mirivio.android.reading.common.CurrentChapterLocationDelegate;

public class Epub3CurrentChapterLocationDelegate implements CurrentChapterLocationDelegate {
    private EPub3Viewer viewer;

    public Epub3CurrentChapterLocationDelegate(EPub3Viewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public int getChapterCount() {
        return viewer.getTocSize();
    }

    @Override
    public int getChapterNumber() {
        return viewer.getCurrentTocPosition();
    }

    @Override
    public int getCurrentPageNumber() {
        return viewer.getCurrentChapterPageNumber();
    }

    @Override
    public int getPageCount() {
        return viewer.getCurrentChapterPageCount();
    }

    @Override
    public double getCurrentPageEndPercentage() {
        // Pages are zero-based: page 2 of 10 starts at 0.2 and ends at 0.3. A page count of 0
        // gives an infinite or NaN result, not an exception.
        return (viewer.getCurrentChapterPageNumber() + 1.0) / viewer.getCurrentChapterPageCount();
    }

    @Override
    public double getCurrentPageStartPercentage() {
        return (double)viewer.getCurrentChapterPageNumber() / viewer.getCurrentChapterPageCount();
    }

    @Override
    public double getProgress() {
        return viewer.getWebviewController().getCurrentProgress();
    }

    @Override
    public double getBookProgress() {
        // Returns -1 when there is no viewer; otherwise the book progress is looked up from the
        // viewer's current page reference.
        return viewer != null ? viewer.getBookProgress(viewer.getPageReference()) : -1;
    }
}
