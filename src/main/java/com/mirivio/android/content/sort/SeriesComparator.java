package com.mirivio.android.content.sort;

import com.mirivio.android.content.Book;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.util.StringUtil;

/**
 * Books sort by series name and magazines by publication name; books come before magazines.
 */
final public class SeriesComparator extends ListItemComparator {

    SeriesComparator() {
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compare((ContentHolderInterface) obj1, (ContentHolderInterface) obj2);
    }

    /**
     * Compares its two arguments for order.  Returns a negative integer,
     * zero, or a positive integer as the first argument is less than, equal
     * to, or greater than the second.<p>
     *
     * @param obj1 the first object to be compared.
     * @param obj2 the second object to be compared.
     * @return a negative integer, zero, or a positive integer as the
     * first argument is less than, equal to, or greater than the
     * second.
     * @throws NullPointerException if an argument is null and this
     *                              comparator does not permit null arguments
     * @throws ClassCastException   if the arguments' types prevent them from
     *                              being compared by this comparator.
     */
    public int compare(ContentHolderInterface obj1, ContentHolderInterface obj2) {
        Content c1 = obj1.getContent();
        Content c2 = obj2.getContent();

        if (c1 instanceof Book && c2 instanceof Book) {
            return compareBooks((Book) c1, (Book) c2);
        }
        else if (c1 instanceof Magazine && c2 instanceof Magazine) {
            return compareMagazines((Magazine) c1, (Magazine) c2);
        }
        else if (c1 instanceof Magazine && c2 instanceof Book) {
            // A Magazine compared with a Book sorts after it; every other pairing returns -1.
            return 1;
        }
        else {
            return -1;
        }
    }

    private int compareBooks(Book c1, Book c2) {
        String series1 = SortableDataUtil.getSeries(c1);
        String series2 = SortableDataUtil.getSeries(c2);
        // Books without a series go after books that have one. Two books without a series compare
        // by getTitle(), not by the kana title.
        if (StringUtil.isEmpty(series1)) {
            if (StringUtil.isEmpty(series2)) {
                return stringComparator.compare(c1.getTitle(), c2.getTitle());
            }
            return 1;
        }
        else if (StringUtil.isEmpty(series2)) {
            return -1;
        }
        else {
            // Books in the same series compare as 0, so Collections.sort, which is stable, keeps
            // their incoming order.
            return stringComparator.compare(series1, series2);
        }
    }

    private int compareMagazines(Magazine c1, Magazine c2) {
        String publication1 = c1.getPublicationName();
        String publication2 = c2.getPublicationName();
        return stringComparator.compare(publication1, publication2);
    }
}
