package com.mirivio.android.reading;

import android.text.TextUtils;

import com.mirivio.android.Application;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.SpineItem;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * get and containsKey lowercase String keys with Locale.ENGLISH, but put does not. Entries must
 * therefore be stored under lowercase keys or lookups miss them. Locale.ENGLISH keeps the case
 * mapping the same on every device locale.
 */
public class EPubDecryptKeysStringStorableHashmap extends HashMap<String, EPubItem> {

	private final String volumeID;
	SaxLiveContentProvider mContentProvider;

	private TOCItemList orderedTOC; //order by TOC/NAV
	private TOCItemList orderedSpine; //order by page list

	public EPubDecryptKeysStringStorableHashmap(String volumeID) {

        // Injection fills mContentProvider, which both populate methods need before they run.
        Application.getAppComponent().inject(this);
		this.volumeID = volumeID;		
	}


	public TOCItemList getChaptersInReadingOrder() {
		// This is built lazily. An empty result is rebuilt on every call, so a book without
		// chapters queries the provider each time.
		if (orderedSpine == null || orderedSpine.isEmpty()) {
			populateChaptersInReadingOrder();
		}		
		return orderedSpine;
				
	}

	public TOCItemList getOrderedTableOfContents() {
		if (orderedTOC == null || orderedTOC.isEmpty()) {
			populateOrderedTableOfContents();
		}
		return orderedTOC; //order by TOC
	}


	public Map getChaptersInReadingOrderAsMap() {
		// Map each chapter's full path to its reading-order index.
		final TOCItemList chapters = getChaptersInReadingOrder();
		// LinkedHashMap keeps reading order during iteration. If two chapters share a full path,
		// the later index wins.
		final Map chaptersMap = new LinkedHashMap(chapters.size());
		for (int i = 0; i < chapters.size(); i++) {
			final EPubItem chapter = chapters.getEPubItem(i);
			chaptersMap.put(chapter.getFullPath(), i);
		}
		return chaptersMap;
	}

	public void init() {
        populateOrderedTableOfContents();
        populateChaptersInReadingOrder();		
	}


    /**
     * The table of contents (orderedTOC) is either from the epub's NAV(content.opf) file
     * or from the .ncx file, falling back to the spine when neither yields chapters.
     */
    private void populateOrderedTableOfContents() {
        Collection<EPubItem> values = values();

        TOCItemList toc = getTOC(values);
        // The order of preference is nav order, then NCX order, and finally the spine from the
        // database.
        if (toc.isEmpty()) {
            List<SpineItem> spineItems = mContentProvider.getSpineItemsForVolume(volumeID);
            if (spineItems != null && !spineItems.isEmpty()) {
                toc = getChapterListFromSpine(values, spineItems);
            }
        }
        orderedTOC = toc;
    }

    /**
     * The contents of orderedSpine are the contents of the actual files as listed in the book,
     * without any reordering.
     */
    private void populateChaptersInReadingOrder() {
        Collection<EPubItem> values = values();

        List<SpineItem> getContentItems = mContentProvider.getSpineItemsForVolume(volumeID);
        TOCItemList spine = null;
        // Reading order prefers the spine, and falls back to NCX order only when the provider
        // returns null or no items.
        if (getContentItems != null && !getContentItems.isEmpty()) {
            spine = getChapterListFromSpine(values, getContentItems);
        } else {
            spine = getTocFromNCX(values);
        }
        orderedSpine = spine;
    }

	/**
	 * Convert spine items from db to a list of table of content objects
	 * 
	 * @param values the collection to search for epub items from the db
	 * @param spineItems spine items from the db
	 * @return the list of table of content items
	 */
    private TOCItemList getChapterListFromSpine(Collection<EPubItem> values, List<SpineItem> spineItems) {
    	TOCItemList chaptersForSpine = new TOCItemList(spineItems.size());
		// Spine order drives the result. Each spine entry takes the first chapter whose OPF id
		// matches, and entries with no match are skipped, so the list can be shorter than
		// spineItems.
		for (SpineItem spineItem : spineItems) {
			for (EPubItem epubItem : values) {
				String opfID = epubItem.getOpfID();
				if(epubItem.isChapter() && opfID !=null && opfID.equals(spineItem.getEPubItemIdRef())) {
					chaptersForSpine.add(epubItem, spineItem);
					break;
					
				}
			}
		}
		return chaptersForSpine;
	}


	/**
	 * Get an ordered ToC from the ncx data into the content items.
	 * 
	 * @param values the values to get a TOC from
	 */
    private TOCItemList getTocFromNCX(Collection<EPubItem> values) {
    	return getChapterListForTOCHelper(values, true);
	}


	private TOCItemList getTOC(Collection<EPubItem> values) {
    	TOCItemList chapters = getChapterListForTOCHelper(values, false);
    	if (chapters.isEmpty()) {
    		chapters = getChapterListForTOCHelper(values, true);
    	}
    	return chapters;
    }


    /**
     * Helper for {@link #getTOC} and {@link #getTocFromNCX}
     * to get a chapter list from the navOrder or ncxOrder as specified.
     *
     * @param values  the values to search (from the db).
     * @param useNCX  if true then use ncxOrder, else use navOrder
     * @return  the chapter list
     */
	private TOCItemList getChapterListForTOCHelper(Collection<EPubItem> values, boolean useNCX) {
    	List<EPubItem> list = new ArrayList<EPubItem>();
    	for (EPubItem item : values) {
            if (item.isChapter()) {
            	// A negative order value means the item is not in that list.
            	if (useNCX && item.getNcxOrder() >= 0) {
            		list.add(item);
            	} else if (!useNCX && item.getNavOrder() >= 0) {
            		list.add(item);
            	}
    		}
    	}
    	return new TOCItemList(list, useNCX);
    }


	public void populateImageItems() {
		Collection<EPubItem> values = values();
		for (EPubItem item : values) {			
			if (!TextUtils.isEmpty(item.getImageItemKey())) {				
				// A key with no matching entry sets the image item to null.
				item.setImageItem(this.get(item.getImageItemKey()));
			}
		}
	}


	/** {@inheritDoc} */
	@Override
	public EPubItem get(Object key) {
		if (key instanceof String) {
			return super.get(((String)key).toLowerCase(Locale.ENGLISH));
		}
		return super.get(key);
	}

	/** {@inheritDoc} */
	@Override
	public boolean containsKey(Object key) {
		if (key instanceof String) {
			return super.containsKey(((String)key).toLowerCase(Locale.ENGLISH));
		}
		return super.containsKey(key);
	}



}
