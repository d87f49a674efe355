/*
 * Feeds the page information views, through the base controller, with the book title, the current
 * chapter name and the current chapter's page number and page count. Each value is read from the
 * EPub3Viewer when the getter is called, and the title comes from the viewer's loaded content.
 */
package com.mirivio.android.reading.epub3;

import com.mirivio.android.reading.common.AbstractPageInformationViewController;
import com.mirivio.android.reading.common.PageInformationView;

public class EPub3PageInformationViewController extends AbstractPageInformationViewController {
    private EPub3Viewer viewer;

    public EPub3PageInformationViewController(PageInformationView topPIV, PageInformationView bottomPIV, EPub3Viewer viewer) {
        super(topPIV, bottomPIV);
        this.viewer = viewer;
    }

    @Override
    protected String getBookTitle() {
        return viewer.getContent().getTitle();
    }

    @Override
    protected String getChapterTitle() {
        return viewer.getCurrentChapterName();
    }

    @Override
    protected int getChapterCurrentPage() {
        return viewer.getCurrentChapterPageNumber();
    }

    @Override
    protected int getChapterPageCount() {
        return viewer.getCurrentChapterPageCount();
    }
}
