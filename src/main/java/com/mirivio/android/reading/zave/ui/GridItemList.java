/*
 * Builds, from an AVEDocument, one GridItem per article that has pages in the document's best
 * layout. It also keeps summary state that the grid reads afterwards: whether labels are on,
 * whether any item is a multi-page spread, and the layout size used for orientation and wide-cell
 * proportions. setData clears first, so each call replaces the list, and the flag and size getters
 * reflect only the last call.
 */
package com.mirivio.android.reading.zave.ui;

import android.content.Context;
import android.graphics.Point;

import com.mirivio.android.Application;
import com.mirivio.android.util.ZAveUtil;
import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.Article;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.LayoutDescription;
import com.ralvavan.dp.reader.model.Page;
import com.ralvavan.dp.reader.model.Spread;

import java.util.ArrayList;
import java.util.List;

/**
 * The thumbnails of a document, one per article in the document's best layout: the article's
 * first page, its page count and first and last page labels.
 */
public class GridItemList {

    public static class GridItem {
        public String title;
        public int pageCount;
        public String pageStartCaption;
        public String pageEndCaption;
        public boolean wide;
        public String imagePath;
        /**
         * Private, so only GridItemList sets it; other code reads it through getPage.
         */
        private Page page;

        public Page getPage() {
            return page;
        }
    }

    private final Context context;
    private final List<GridItem> items = new ArrayList<>();
    private boolean labels;
    private boolean multiPageSpreads;
    private Constants.Size layoutSize;

    public GridItemList(Context context) {
        this.context = context;
    }

    /** With labels, each cell shows its article's title. */
    public void setData(AVEDocument document, boolean withLabels) {
        // clear resets multiPageSpreads, which the loop only ORs upward, so without it one
        // document's spread would carry over to the next.
        clear();
        labels = withLabels;
        ZAveUtil zAveUtil = Application.getAppComponent().zaveUtil();
        LayoutDescription layout = document.getBestLayout(context);
        layoutSize = layout.getSize();
        for (Article article : document.getArticles()) {
            List<Page> pages = article.getLayout(layout).getPages();
            // An article with no pages in this layout gets no item, so item positions need not
            // match article indexes.
            if (pages.isEmpty()) {
                continue;
            }
            GridItem item = new GridItem();
            item.page = pages.get(0);
            item.title = article.getTitle();
            item.pageCount = pages.size();
            item.pageStartCaption = zAveUtil.getPageLabel(item.page, false);
            // The end label comes from the last page with the flag set to true; for a one-page
            // article both labels come from the same page with different flags.
            item.pageEndCaption = zAveUtil.getPageLabel(pages.get(pages.size() - 1), true);
            // Wide only when the first page is a Spread of more than one page; a Spread holding a
            // single page counts as narrow.
            item.wide = item.page instanceof Spread && ((Spread) item.page).getPages().size() > 1;
            item.imagePath = zAveUtil.getThumbnailPath(item.page);
            multiPageSpreads |= item.wide;
            items.add(item);
        }
    }

    public int size() {
        return items.size();
    }

    public GridItem get(int position) {
        return items.get(position);
    }

    public void clear() {
        items.clear();
        multiPageSpreads = false;
    }

    public boolean hasLabels() {
        return labels;
    }

    public boolean hasMultiPageSpreads() {
        return multiPageSpreads;
    }

    public boolean isLandscapeSize() {
        // Needs a known size with a positive height; equal sides count as landscape, so 800x800 is
        // landscape.
        return layoutSize != null && layoutSize.height > 0 && layoutSize.width >= layoutSize.height;
    }

    /** A two-page spread's size in the layout's proportions (one page's width doubled). */
    public Point getWideLayoutSize() {
        // Falls back to 3 by 4 when the size is missing or not positive, and the cast drops any
        // fraction. With no layout and a multi-page spread the result is (6, 4); a 600x800 layout
        // gives (1200, 800).
        int width = layoutSize != null && layoutSize.width > 0 ? (int) layoutSize.width : 3;
        int height = layoutSize != null && layoutSize.height > 0 ? (int) layoutSize.height : 4;
        return new Point(multiPageSpreads ? width * 2 : width, height);
    }
}
