/*
 * Lists the library sort orders, each pairing a database column, a direction and a lowercasing
 * flag with an in-memory comparator. getSortTypeOrderString turns a constant into an SQL ORDER BY
 * fragment. toInt and fromInt store the choice as its ordinal, and getSortComparator hands out the
 * matching comparator.
 */
package com.mirivio.android.content;

import java.io.Serializable;
import java.util.Comparator;

public enum SortType implements Serializable {
	BY_TAB_ORDER("TabOrder", "ASC", false, new Comparator<Content>() {
		@Override
		public int compare(final Content v1, final Content v2) {
			return 1;
		}
	}),
	BY_TITLE("Title", "ASC", true, new Comparator<Content>()

	{
		@Override
		public int compare(final Content v1, final Content v2) {
			String title1 = null;
			String title2 = null;
			// Magazines sort by publication name, and everything else by title.
			if (v1.getType() == ContentType.Magazine) {
				title1 = ((Magazine) v1).getPublicationName();
			} else {
				title1 = v1.getTitle();
			}
			if (v2.getType() == ContentType.Magazine) {
				title2 = ((Magazine) v2).getPublicationName();
			} else {
				title2 = v2.getTitle();
			}
			return title1.compareToIgnoreCase(title2);
		}

	}), BY_AUTHOR("InvertedAuthor", "ASC", true, new Comparator<Content>() {
		@Override
		public int compare(final Content v1, final Content v2) {
			// Volumes compare by inverted author and come before magazines; any other pair ties.
			if (v1.getType() == ContentType.Volume && v2.getType() == ContentType.Volume) {
				return v1.getInvertedAuthor().compareToIgnoreCase(v2.getInvertedAuthor());
			} else if (v1.getType() == ContentType.Volume && v2.getType() == ContentType.Magazine) {
				return -1;
			} else if (v2.getType() == ContentType.Volume && v1.getType() == ContentType.Magazine) {
				return 1;
			} else {
				return 0; // e.g. two magazines
			}
		}
	}), BY_RECENTLY_READ("DateLastRead", "DESC", false, new Comparator<Content>() {
		@Override
		public int compare(final Content v1, final Content v2) {
			// Larger last-read dates come first, so the most recently read item is at the top.
			final long difference = -v1.getDateLastRead() + v2.getDateLastRead();
            return difference < 0 ? -1 : difference > 0 ? 1 : 0;
		}

	}), BY_PUBLISHER("Publisher", "ASC", true, new Comparator<MagazinePile>() {
		@Override
		public int compare(final MagazinePile v1, final MagazinePile v2) {
			return v1.getPublicationName().compareToIgnoreCase(v2.getPublicationName());
		}
	}), BY_ISSUE_DATE("PublicationDate", "DESC", false, new Comparator<Magazine>() {
		@Override
		public int compare(final Magazine v1, final Magazine v2) {
			final long difference = v2.getPublicationDate() - v1.getPublicationDate();
            return difference < 0 ? -1 : difference > 0 ? 1 : 0;
		}
	});

	private String sortTypeColumn;
	private String sortTypeOrder;
	private boolean convertToLower;
	/**
	 * Raw type because the constants compare Content, MagazinePile or Magazine; callers must pass
	 * elements of the type the chosen constant expects.
	 */
	private Comparator sortingComparator;

	private SortType(String sortTypeColumn, String sortTypeOrder, boolean shouldConvertToLower, Comparator sortingComparator) {
		this.sortTypeColumn = sortTypeColumn;
		this.sortTypeOrder = sortTypeOrder;
		this.convertToLower = shouldConvertToLower;
		this.sortingComparator = sortingComparator;
	}

	public String getSortTypeOrderString() {
		String sortTypeOrderString = "";
		if ("InvertedAuthor".equals(sortTypeColumn)) {
			// Pushes empty authors last, then orders by lowercase author, then uses the title as a
			// tiebreak. The result is: case when length(InvertedAuthor) > 0 then 1 else 2 end,
			// lower(InvertedAuthor) ASC, lower(Title) ASC.
			sortTypeOrderString = "case when length(" + sortTypeColumn + ") > 0 then 1 else 2 end, lower(" + sortTypeColumn + ") " + sortTypeOrder + ", "
					+ BY_TITLE.getSortTypeOrderString();
		} else if (convertToLower) {
			sortTypeOrderString = "lower(" + sortTypeColumn + ") " + sortTypeOrder;
		} else {
			sortTypeOrderString = sortTypeColumn + " " + sortTypeOrder;
		}
		return sortTypeOrderString;
	}

	public static int toInt(final SortType sortType) {
		// A missing sort type is treated as Last Read
		return (sortType == null) ? BY_RECENTLY_READ.ordinal() : sortType.ordinal();
	}

	/**
	 * Ordinals follow declaration order, so reordering the constants changes what stored values
	 * mean. Any value that matches no ordinal falls back to BY_RECENTLY_READ.
	 */
	public static SortType fromInt(final int sortValue) {
		for (final SortType sortType : SortType.values()) {
			if (sortType.ordinal() == sortValue) {
				return sortType;
			}
		}

		return BY_RECENTLY_READ;
	}

	public Comparator getSortComparator() {
		return sortingComparator;
	};
}
