/*
 * Static helpers that pull out the sort keys the comparators in this package compare: title,
 * recent time, date added, series and author. When LangUtil.isJapanese accepts the content's
 * language and the Book's phonetic kana field is present and non-empty, that kana text is returned
 * instead of the display text. Otherwise the plain content fields are used.
 */
package com.mirivio.android.content.sort;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.Book;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentPile;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.util.LangUtil;
import com.mirivio.android.util.StringUtil;

public abstract class SortableDataUtil {

    public static String getTitle(ContentHolderInterface item){
        Content content = item.getContent();
        // Only content of type Volume is cast to Book here, so other Japanese content falls
        // through to the display title.
        if (LangUtil.isJapanese(content.getLanguage()) && content.getType() == ContentType.Volume) {
            Book book = (Book)content;
            if (book.getPhoneticPronunciations() != null && !StringUtil.isEmpty(book.getPhoneticPronunciations().mTitleKana)) {
                return book.getPhoneticPronunciations().mTitleKana;
            }
        }

        // Magazines are keyed by publication name, so all issues of one publication share the same
        // title key.
        return content instanceof Magazine ? ((Magazine)content).getPublicationName() : content.getDisplayTitle();
    }

    /**
     * Mirrors the BY_RECENTLY_READ provider in SortType. Any other holder type yields 0, which
     * DateComparator treats as having no timestamp.
     */
    public static long getRecentTime(ContentHolderInterface item){
        if (item instanceof ContentPile) {
            return ((ContentPile)item).getPriorityTimestamp();
        } else if (item instanceof LibraryItem) {
            return ((LibraryItem)item).getPriorityTimestamp();
        } else {
            return 0L;
        }
    }

    public static long getDateAdded(ContentHolderInterface item){
        if (item instanceof LibraryItem) {
            return ((LibraryItem)item).getDateAdded();
        } else {
            return 0L;
        }
    }

    /**
     * Non-Book content is logged and yields null, so callers must handle a null series.
     */
    public static String getSeries(ContentHolderInterface book) {
        Content content = book.getContent();
        if (content instanceof Book) {
            if (LangUtil.isJapanese(content.getLanguage()) && ((Book)content).getPhoneticPronunciations() != null) {
                Book convertedBook = (Book)content;
                if (convertedBook.getPhoneticPronunciations() != null && !StringUtil.isEmpty(convertedBook.getPhoneticPronunciations().mSeriesKana)) {
                    return convertedBook.getPhoneticPronunciations().mSeriesKana;
                }
            }
            return ((Book)content).getSeriesName();
        }
        Log.e(SortableDataUtil.class.getSimpleName(), "Content is not a Book");
        return null;
    }

    public static String getAuthor(boolean invertedName, ContentHolderInterface book) {
        String author = null;
        Content content = book.getContent();
        if (LangUtil.isJapanese(content.getLanguage()) && content.getType() == ContentType.Volume) {
            Book b = (Book)content;
            if (b.getPhoneticPronunciations() != null && !StringUtil.isEmpty(b.getPhoneticPronunciations().mAttributionKana)) {
                author = b.getPhoneticPronunciations().mAttributionKana;
            }
        }
        // Falls back only when no kana attribution was found, and invertedName chooses
        // getInvertedAuthor over getAuthor.
        if (author == null) {
            author = invertedName ? content.getInvertedAuthor() : content.getAuthor();

        }
        // Both the kana and the plain author strings pass through trimSpecialWhiteSpace before
        // they reach AuthorComparator.
        return StringUtil.INSTANCE.trimSpecialWhiteSpace(author);
    }
}
