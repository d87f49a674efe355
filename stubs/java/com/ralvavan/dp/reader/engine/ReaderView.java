/* Stand-in for the ZAve magazine engine (a renderer, not in the tree): only the members the viewer calls. */
package com.ralvavan.dp.reader.engine;

import android.content.Context;
import android.widget.FrameLayout;

import com.ralvavan.dp.reader.engine.navigation.LayoutContainer;
import com.ralvavan.dp.reader.model.AVEDocument;

/** The reader's view of a document: it keeps the position (article, page, page in spread) and renders nothing. */
public class ReaderView extends FrameLayout {
    private final AVEDocument document;
    private final LayoutContainer layoutContainer = new LayoutContainer();
    private int currentArticleIndex;
    private int currentPageIndex;

    public ReaderView(Context context, AVEDocument document) {
        super(context);
        this.document = document;
    }

    public AVEDocument getAVEDocument() {
        return document;
    }

    public int getCurrentArticleIndex() {
        return currentArticleIndex;
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    public LayoutContainer getCurrentLayoutContainer() {
        return layoutContainer;
    }

    /** Moves to the page; the callback, when given, runs once there. */
    public void goToPageInSpreadInArticle(int articleIndex, int pageIndex, int pageInSpread, Runnable onArrived) {
        currentArticleIndex = articleIndex;
        currentPageIndex = pageIndex;
        layoutContainer.setCurrentPageIndexInSpread(pageInSpread);
        if (onArrived != null) {
            onArrived.run();
        }
    }
}
