/*
 * Groups library items under one list entry and keeps topContent as the item that the pile's sort
 * type ranks first. Every add or matching removal rescans all items to recompute it. getId,
 * getContent and, for recently-read piles, getPriorityTimestamp answer for the whole pile through
 * that top item. createPile returns a MagazinePile, which accepts only Magazine content, when
 * forMagazines is true.
 */
package com.mirivio.android.content;

import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.util.Predicate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Class to group volumes/magazines together into a single, featured item.
 */
public class ContentPile implements ContentHolderInterface {

	private SortType sortType = SortType.BY_RECENTLY_READ;

	private LibraryItem topContent;
	/**
	 * Keyed by each LibraryItem's id, so adding an item whose id is already present replaces the
	 * earlier one.
	 */
	private final Map items = new HashMap();

	private ContentPile(SortType sortType) {
		if (sortType != null) {
			// Every sort other than BY_RECENTLY_READ becomes BY_TITLE inside the pile. A null sort
			// type keeps the BY_RECENTLY_READ default.
			this.sortType = determineInnerSortType(sortType);

		} 
	}
	
	static ContentPile createPile(SortType sortType, boolean forMagazines) {
		return forMagazines ? new MagazinePile(sortType) : new ContentPile(sortType);
	}

	/**
	 * Removes every item the predicate matches and returns true if any were removed, not only when
	 * the top item goes. The top item is recomputed only in that case.
	 */
	public boolean removeContent(Predicate pred) {
		boolean isTopContentRemoved = false;
		for (Iterator i = items.entrySet().iterator(); i.hasNext();) {
			Map.Entry e = (Map.Entry) i.next();
			ContentHolderInterface li = (ContentHolderInterface) e.getValue();
			if (pred.apply(li)) {
				i.remove();
				isTopContentRemoved = true;
			}
		}
		if (isTopContentRemoved) {
			calculateTopContent();
		}
		return isTopContentRemoved;
	}

	public void addContent(LibraryItem libraryItem){

			items.put(libraryItem.getId(), libraryItem);

			calculateTopContent();

	}

	private SortType determineInnerSortType(SortType sortBy) {
		if (sortBy == SortType.BY_RECENTLY_READ) {
			return SortType.BY_RECENTLY_READ;
		} else {
			return SortType.BY_TITLE;
		}
	}

	/**
	 * Linear scan that swaps in any item the comparator ranks earlier. On a tie the current pick
	 * stays, so HashMap iteration order decides between equal items.
	 */
	private void calculateTopContent() {
		List libraryItems = new ArrayList(items.values());
		if (items.isEmpty()) {
			topContent = null;
		} else {
			topContent = (LibraryItem) libraryItems.get(0);
			for (int i = 1; i < libraryItems.size(); i++) {
				LibraryItem content = (LibraryItem) libraryItems.get(i);
				if (sortType.compare(topContent, content) > 0) {
					topContent = content;
				}
			}
		}
	}

	public int getPileSize() {
		return items.size();
	}

	public Collection getContents() {
		return items.values();
	}

	public ArrayList getContentIds() {
		ArrayList ids = new ArrayList(items.size());
		Collection<LibraryItem> libraryItems = (Collection<LibraryItem>) items.values();
		for (LibraryItem libraryItem : libraryItems) {
			ids.add(libraryItem.getId());
		}
		return ids;
	}

	public SortType getSortType() {
		return sortType;
	}

	@Override
	public String getId() {
		// topContent is null once the pile is empty, so this method and getContent need at least
		// one item.
		return topContent.getId();
	}

	@Override
	public Content getContent() {
		return topContent.getContent();
	}

	
	@Override
	public String getParentId() {
		return null;
	}

	/**
	 * A recently-read pile reports its top item's timestamp. Other sorts report the largest
	 * timestamp among all items, which is Long.MIN_VALUE for an empty pile.
	 */
	public long getPriorityTimestamp() {
		if (sortType == SortType.BY_RECENTLY_READ) {
			return topContent.getPriorityTimestamp();
		} else {
			long maxValue = Long.MIN_VALUE;
			for (LibraryItem i : (Collection<LibraryItem>) items.values()) {
				long currentPrioTime = i.getPriorityTimestamp();
				if (currentPrioTime > maxValue) {
					maxValue = currentPrioTime;
				}
			}
			return maxValue;
		}
	}

	public int getNumContents() {
		return items.size();
	}

	private static class MagazinePile extends ContentPile {
		MagazinePile(SortType sortType) {
			super(sortType);
		}

		@Override
		public void addContent(LibraryItem libraryItem) {
			// The check runs before super.addContent, so a non-magazine is rejected without
			// touching the map.
			if (!(libraryItem.getContent() instanceof Magazine)) {
				throw new IllegalArgumentException("Content should be of type MagazineListItem");
			}
			super.addContent(libraryItem);
		}
	}
}
