/*
 * Builds a flat table of contents for a magazine by parsing its saved TOC file and walking the
 * parsed tree depth first. Only leaf entries are kept. Each is wrapped in a TOCNode holding its
 * depth, a running leaf counter and its parent's id, so the hierarchy can be traced through parent
 * ids. The spine-based TOCItemList methods all report an empty list, and callers read entries
 * through getTocContent instead.
 */
package com.mirivio.android.reading;

import com.mirivio.android.Application;
import com.ralvavan.dp.reader.model.TocContent;
import com.ralvavan.dp.reader.parser.AVEDocumentController;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.SpineItem;
import com.mirivio.android.util.EPubUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ZaveTOCItemList extends TOCItemList {

    private final List<ListItem> tocList;

    public ZaveTOCItemList(Magazine magazine) {
        super(1);

        String fullPath = Application.getAppComponent().epubUtil().getEPubSavePath(magazine.getId(), 3);

        tocList = new ArrayList<ListItem>();

        TocContent doc = AVEDocumentController.parseTocFile(fullPath);

        // When parsing yields null, the list stays empty and getTocContent returns null.
        if (doc != null) {
            addItems(doc.getChildren(), null, new AtomicInteger(), 1);
        }
    }

    /**
     * The recursion shares one AtomicInteger, so the counter keeps running across branches. The
     * tab value is the depth: 1 for top-level entries, plus one for each level down.
     */
    private void addItems(List<TocContent> tocContent, String parentID, AtomicInteger index, int tab) {

        for (TocContent c : tocContent) {
            // The id is the counter value at this moment. Example: a branch met with the counter
            // at 0 gets id "0". Its first leaf child also gets id "0", with parent "0", and moves
            // the counter to 1. Its second leaf child gets id "1" and leaves the counter at 2.
            TOCNode t = new TOCNode(tab, index.get(), Integer.toString(index.get()), parentID, c);

            List<TocContent> ch = c.getChildren();
            if (ch != null && ch.size() > 0) {

                // Branch nodes are never added and never advance the counter, so a parent id can
                // refer to a node that is absent from tocList.
                addItems(ch, t.id, index, tab + 1);
            } else {
                index.incrementAndGet();
                tocList.add(t);
            }
        }
    }

    @Override
    public void add(EPubItem epubItem, SpineItem spineItem) {
    }

    /**
     * Returns null rather than an empty list when no leaves were collected.
     */
    public List<ListItem> getTocContent() {

        if (tocList.size() == 0) {
            return null;
        }

        return tocList;
    }

    @Override
    public EPubItem getEPubItem(int index) {
        return null;
    }

    @Override
    public SpineItem getSpineItem(int index) {
        return null;
    }

    /**
     * Reports empty and a size of 0 whatever tocList holds, because these methods describe spine
     * items that this class never stores.
     */
    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public List<EPubItem> getEPubItems() {
        return Collections.emptyList();
    }

    @Override
    public int size() {
        return 0;
    }

    @Override
    public long getContentByteSizeSum() {
        return 0;
    }

    @Override
    public long getContentByteSizeSum(int index) {
        return 0;
    }

    /**
     * List entry for one leaf of the TOC. Tab and index are stored, but getters exist here only
     * for id, parent id and content.
     */
    public static class TOCNode implements ListItem {

        private final int tab;
        private final int index;
        private final String id;
        private final String parentID;
        private final TocContent content;

        public TOCNode(int tab, int index, String id, String parentID, TocContent content) {
            this.tab = tab;
            this.index = index;
            this.id = id;
            this.parentID = parentID;
            this.content = content;
        }

        public TocContent getContent() {
            return content;
        }
        @Override
        public String getId() {

            return id;
        }

        @Override
        public String getParentId() {

            return parentID;
        }

    }
}
