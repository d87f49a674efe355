/*
 * Maps each supported sort type to a formatter that pulls that sort's key out of a content item
 * and shortens it to bubble text. Date sorts go through one shared date formatter, which gives a
 * localized date or the unknown-date string for times of zero or less. Title, series and author
 * sorts take the first character of the value, or fall back to the empty-bubble or unknown-author
 * string. The table is filled once in the static initializer and only read after that. create
 * finds the entry for the sort type and delegates to it, returning an empty string for null input
 * or a sort type with no entry.
 */
package com.mirivio.android.ui.fastscroller.formatter;

import com.mirivio.android.R;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.content.sort.SortableDataUtil;

import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

/**
 * Creates the text to be displayed on the bubble of the fastScroller, depending on the
 * current sort method type of the books/categories list.
 * The format for each supported sort type is defined here.
 */
public final class FastScrollerBubbleTextCreator {

    private static final Map SUPPORTED_FORMATTERS = new EnumMap(SortType.class);

    static {
        final FastScrollerBubbleTextDateFormatter dateFormatter = new FastScrollerBubbleTextDateFormatter();
        // Recently-read sorting shows the item's recent time rather than its date added.
        SUPPORTED_FORMATTERS.put(SortType.BY_RECENTLY_READ, (FastScrollerBubbleTextFormatterInterface) new FastScrollerBubbleTextFormatterInterface() {
            @Override
            public String format(ContentHolderInterface book) {
                return dateFormatter.format(SortableDataUtil.getRecentTime(book));
            }
        });
        // Both date-added directions show the same date-added value; only the key differs.
        SUPPORTED_FORMATTERS.put(SortType.BY_DATE_ADDED_NEW_TO_OLD, (FastScrollerBubbleTextFormatterInterface) new FastScrollerBubbleTextFormatterInterface() {
            @Override
            public String format(ContentHolderInterface book) {
                return dateFormatter.format(SortableDataUtil.getDateAdded(book));
            }
        });
        SUPPORTED_FORMATTERS.put(SortType.BY_DATE_ADDED_OLD_TO_NEW, (FastScrollerBubbleTextFormatterInterface) new FastScrollerBubbleTextFormatterInterface() {
            @Override
            public String format(ContentHolderInterface book) {
                return dateFormatter.format(SortableDataUtil.getDateAdded(book));
            }
        });
        // Title and series share one formatter that shows the first character, e.g. title "Emma"
        // shows "E", or the empty-bubble string when the value is null or empty.
        final FastScrollerBubbleTextStringFormatter emptyFormatter = new FastScrollerBubbleTextStringFormatter(R.string.fast_scroller_bubble_empty_text);
        SUPPORTED_FORMATTERS.put(SortType.BY_TITLE, (FastScrollerBubbleTextFormatterInterface) new FastScrollerBubbleTextFormatterInterface() {
            @Override
            public String format(ContentHolderInterface book) {
                return emptyFormatter.format(SortableDataUtil.getTitle(book));
            }
        });
        SUPPORTED_FORMATTERS.put(SortType.BY_SERIES, (FastScrollerBubbleTextFormatterInterface) new FastScrollerBubbleTextFormatterInterface() {
            @Override
            public String format(ContentHolderInterface book) {
                return emptyFormatter.format(SortableDataUtil.getSeries(book));
            }
        });
        final FastScrollerBubbleTextStringFormatter authorFormatter = new FastScrollerBubbleTextStringFormatter(R.string.unknown_author);
        // BY_AUTHOR and BY_LAST_NAME pass true to getAuthor, while BY_AUTHOR_FULL_NAME and
        // BY_FIRST_NAME pass false, so each pair shows the same letter for a given item.
        SUPPORTED_FORMATTERS.put(SortType.BY_AUTHOR, (FastScrollerBubbleTextFormatterInterface) new FastScrollerBubbleTextFormatterInterface() {
            @Override
            public String format(ContentHolderInterface book) {
                return authorFormatter.format(SortableDataUtil.getAuthor(true, book));
            }
        });
        SUPPORTED_FORMATTERS.put(SortType.BY_AUTHOR_FULL_NAME, (FastScrollerBubbleTextFormatterInterface) new FastScrollerBubbleTextFormatterInterface() {
            @Override
            public String format(ContentHolderInterface book) {
                return authorFormatter.format(SortableDataUtil.getAuthor(false, book));
            }
        });
        SUPPORTED_FORMATTERS.put(SortType.BY_FIRST_NAME, (FastScrollerBubbleTextFormatterInterface) new FastScrollerBubbleTextFormatterInterface() {
            @Override
            public String format(ContentHolderInterface book) {
                return authorFormatter.format(SortableDataUtil.getAuthor(false, book));
            }
        });
        SUPPORTED_FORMATTERS.put(SortType.BY_LAST_NAME, (FastScrollerBubbleTextFormatterInterface) new FastScrollerBubbleTextFormatterInterface() {
            @Override
            public String format(ContentHolderInterface book) {
                return authorFormatter.format(SortableDataUtil.getAuthor(true, book));
            }
        });
    }

    public String create(SortType sortType, ContentHolderInterface book) {
        if (sortType != null && book != null) {
            // Scans the entries and compares keys by identity, which is sound because each enum
            // constant is a single instance.
            for (Map.Entry<SortType, FastScrollerBubbleTextFormatterInterface> entry : (Set<Map.Entry<SortType, FastScrollerBubbleTextFormatterInterface>>) SUPPORTED_FORMATTERS.entrySet()) {
                if (entry.getKey() == sortType) {
                    return entry.getValue().format(book);
                }
            }
        }
        return "";
    }

    /**
     * Callback each table entry implements to turn one item into bubble text.
     */
    interface FastScrollerBubbleTextFormatterInterface {
        String format(ContentHolderInterface book);
    }
}
