package com.mirivio.android.content.sort;

import com.mirivio.android.content.Book;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.util.StringUtil;

/**
 * Books sort by author, then by title; magazines sort by publication name. mInvertedName selects
 * the inverted author form.
 */
final public class AuthorComparator extends ListItemComparator {

    private final boolean mInvertedName;

    AuthorComparator() {
        this(false);
    }

    AuthorComparator(boolean inverted) {
        mInvertedName = inverted;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compare((ContentHolderInterface) obj1, (ContentHolderInterface) obj2);
    }


    /**
     * Compares its two arguments for order. Returns a negative integer,
     * zero, or a positive integer as the first argument is less than, equal
     * to, or greater than the second.<p>
     * <p>
     * In the foregoing description, the notation
     * <tt>sgn(</tt><i>expression</i><tt>)</tt> designates the mathematical
     * <i>signum</i> function, which is defined to return one of <tt>-1</tt>,
     * <tt>0</tt>, or <tt>1</tt> according to whether the value of
     * <i>expression</i> is negative, zero or positive.<p>
     * <p>
     * The implementor must ensure that <tt>sgn(compare(x, y)) ==
     * -sgn(compare(y, x))</tt> for all <tt>x</tt> and <tt>y</tt>.  (This
     * implies that <tt>compare(x, y)</tt> must throw an exception if and only
     * if <tt>compare(y, x)</tt> throws an exception.)<p>
     * <p>
     * The implementor must also ensure that the relation is transitive:
     * <tt>((compare(x, y)>0) && (compare(y, z)>0))</tt> implies
     * <tt>compare(x, z)>0</tt>.<p>
     * <p>
     * Finally, the implementor must ensure that <tt>compare(x, y)==0</tt>
     * implies that <tt>sgn(compare(x, z))==sgn(compare(y, z))</tt> for all
     * <tt>z</tt>.<p>
     * <p>
     * It is generally the case, but <i>not</i> strictly required that
     * <tt>(compare(x, y)==0) == (x.equals(y))</tt>.  Generally speaking,
     * any comparator that violates this condition should clearly indicate
     * this fact.  The recommended language is "Note: this comparator
     * imposes orderings that are inconsistent with equals."
     *
     * @param content1 the first object to be compared.
     * @param content2 the second object to be compared.
     * @return a negative integer, zero, or a positive integer as the
     * first argument is less than, equal to, or greater than the
     * second.
     * @throws NullPointerException if an argument is null and this
     *                              comparator does not permit null arguments
     * @throws ClassCastException   if the arguments' types prevent them from
     *                              being compared by this comparator.
     */
    public int compare(ContentHolderInterface content1, ContentHolderInterface content2) {
        Content c1 = content1.getContent();
        Content c2 = content2.getContent();

        // Content is passed straight on as a ContentHolderInterface; SortableDataUtil calls
        // getContent() on it.
        if (c1 instanceof Book && c2 instanceof Book) {
            return compareBooks(c1, c2);
        }
        else if (c2 instanceof Magazine && c1 instanceof Magazine) {
            return compareMagazines((Magazine)c1, (Magazine)c2);
        }
        else if (c2 instanceof Book && c1 instanceof Magazine) {
            // A Magazine compared with a Book sorts after it. Every other mixed or unknown pairing
            // falls through to -1 below.
            return 1;
        }
        else {
            return -1;
        }
    }

    private int compareBooks(ContentHolderInterface content1, ContentHolderInterface content2) {
        String s1 = SortableDataUtil.getAuthor(mInvertedName, content1);
        String s2 = SortableDataUtil.getAuthor(mInvertedName, content2);
        String title1;
        String title2;
        // Equal authors, or two empty authors, fall back to a case-insensitive title comparison.
        if (s1.equals(s2) || (StringUtil.isEmpty(s1) && StringUtil.isEmpty(s2))) {
            title1 = SortableDataUtil.getTitle(content1);
            title2 = SortableDataUtil.getTitle(content2);
            return stringComparator.compare(title1, title2);
        }
        // An item with an empty author sorts after any item that has an author.
        if (StringUtil.isEmpty(s1)) {
            return 1;
        }
        else if (StringUtil.isEmpty(s2)) {
            return -1;
        }
        // Case-insensitive, so "smith" and "Smith" compare as equal here and fall back to the
        // title comparison.
        int result = stringComparator.compare(s1, s2);
        if (result != 0) {
            return result;
        }
        title1 = SortableDataUtil.getTitle(content1);
        title2 = SortableDataUtil.getTitle(content2);
        return stringComparator.compare(title1, title2);
    }

    private int compareMagazines(Magazine c1, Magazine c2) {
        String publication1 = c1.getPublicationName();
        String publication2 = c2.getPublicationName();
        return stringComparator.compare(publication1, publication2);
    }
}
