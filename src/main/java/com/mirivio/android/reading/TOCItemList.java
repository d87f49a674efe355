/*
 * Collects table-of-contents entries, optionally paired with spine items, and keeps a running
 * total of entry sizes. After each entry it stores the cumulative total under that entry's
 * position. Entries arrive either one at a time through add or all at once from a list sorted by
 * navigation or NCX order. The counter chapter is shared by both paths, so positions run 0, 1, 2
 * in insertion order.
 */
package com.mirivio.android.reading;

import android.util.SparseArray;

import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.SpineItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implementation detail of our TOC implementation:
 * keeps info from SpineItem about if we should use it in TOC,
 * and contains a list of EPubItem which should be used
 * in TOC.
 */
public class TOCItemList {
    
    public TOCItemList() {
        epubItems = new ArrayList<EPubItem>();
        spineItems = new ArrayList<SpineItem>();
        contentByteSizeSumArray = new SparseArray<Long>();
    }
    
    public TOCItemList(int initialCapacity) {
        epubItems = new ArrayList<EPubItem>(initialCapacity);
        spineItems = new ArrayList<SpineItem>(initialCapacity);
        contentByteSizeSumArray = new SparseArray<Long>(initialCapacity);
    }
    
    public TOCItemList(List<EPubItem> epubItems, boolean useNcxOrder) {
        // Sorts the caller's list in place and keeps that same list as the backing store. The
        // spine list is an immutable empty list, so an instance built this way holds no spine
        // items.
        Collections.sort(epubItems, useNcxOrder?new NCXOrderComparator():new NavOrderComparator());
        this.epubItems = epubItems;
        this.spineItems = Collections.emptyList();
        this.contentByteSizeSumArray = new SparseArray<Long>(epubItems.size());
        for (EPubItem item : epubItems) {
            // For example, item sizes 100, 250 and 50 give the sums 0→100, 1→350 and 2→400, and a
            // total of 400.
            updateContentByteSizeSum(chapter++,item);
        }
    }
    
    public void add(EPubItem ePubItem, SpineItem spineItem) {
        epubItems.add(ePubItem);
        spineItems.add(spineItem);
        // Uses the same counter as the constructors, so each added entry gets the next position
        // after those already stored.
        updateContentByteSizeSum(chapter++,ePubItem);
    }
    
    public EPubItem getEPubItem(int index) {
        return epubItems.get(index);
    }
    
    public EPubItem getLastEPubItem() {
        // Throws IndexOutOfBoundsException when the list is empty.
        return epubItems.get(epubItems.size()-1);
    }
    
    public SpineItem getSpineItem(int index) {
        return spineItems.get(index);
    }
    
    public List<EPubItem> getEPubItems() {
        // The read-only view is created once and cached. It wraps the live list, so it shows
        // entries added later through add.
        if (unmodifiableEPubItems == null) {
            this.unmodifiableEPubItems = Collections.unmodifiableList(epubItems);
        }
        
        return this.unmodifiableEPubItems;
    }

    public boolean isEmpty() {
        // Both lists must be empty, while size counts only the EPUB items.
        return epubItems.isEmpty() && spineItems.isEmpty();
    }

    public int size() {
        return epubItems.size();
    }

    public long getContentByteSizeSum() {
        return contentByteSizeSum;
    }

    public long getContentByteSizeSum(int chapter) {
        Long current = contentByteSizeSumArray.get(chapter);
        // Returns the cumulative size up to and including the given position. A position that was
        // never recorded, such as a negative one or one past the end, yields 0 rather than the
        // last total.
        return current == null ? 0 : current;
    }

    private final List<EPubItem> epubItems;
    private final List<SpineItem> spineItems;
    
    private List<EPubItem> unmodifiableEPubItems; 
    private long contentByteSizeSum = 0;
    private final SparseArray<Long> contentByteSizeSumArray;
    private int chapter = 0;

    private void updateContentByteSizeSum(int offset,EPubItem item) {
        contentByteSizeSum = contentByteSizeSum + item.getSize();
        contentByteSizeSumArray.put(offset, contentByteSizeSum);
    }
    
    private class NavOrderComparator implements Comparator<EPubItem>, Serializable {
        @Override
        public int compare(EPubItem item, EPubItem other) {
            // Orders items by ascending navigation order.
            return item.getNavOrder() - other.getNavOrder();
        }
    }

    private class NCXOrderComparator implements Comparator<EPubItem>, Serializable {
        @Override
        public int compare(EPubItem item, EPubItem other) {
            // Orders items by ascending NCX order. Collections.sort is stable, so items with equal
            // order keep their input order.
            if (item.getNcxOrder() > other.getNcxOrder()) {
                return 1;
            } else if (item.getNcxOrder() < other.getNcxOrder()) {
                return -1;
            }
            return 0;
        }
    }

    
}
