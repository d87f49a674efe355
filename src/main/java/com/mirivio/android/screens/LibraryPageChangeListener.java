package com.mirivio.android.screens;

import androidx.viewpager.widget.ViewPager;

import uk.co.jasonfry.android.tools.ui.PageControl;

/**
 * Follows the library pager: the dots show the page, and a page the user swipes to is stored
 * as the last page; landing on the recommendations reloads them.
 */
public class LibraryPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final LibraryBase base;
    private final PageControl pageControl;

    public LibraryPageChangeListener(LibraryBase base, PageControl pageControl) {
        this.base = base;
        this.pageControl = pageControl;
    }

    @Override
    public void onPageSelected(int position) {
        pageControl.setCurrentPage(position);
        base.onTabChanged(position);
        if (!base.suppressPageChange) {
            LibraryPage page = LibraryPage.fromPosition(position);
            base.preferences.setLastPage(page);
            if (page == LibraryPage.ALL_RECOMMENDATIONS) {
                base.refreshRecommendations();
            }
        }
    }
}
