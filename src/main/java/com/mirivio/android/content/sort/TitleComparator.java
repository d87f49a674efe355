package com.mirivio.android.content.sort;

import com.mirivio.android.content.ContentHolderInterface;

/**
 * Orders by the case-insensitive title from SortableDataUtil, which prefers the kana title.
 */
final public class TitleComparator extends ListItemComparator {

    TitleComparator() {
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
     * @param item1 the first object to be compared.
     * @param item2 the second object to be compared.
     * @return a negative integer, zero, or a positive integer as the
     * first argument is less than, equal to, or greater than the
     * second.
     * @throws NullPointerException if an argument is null and this
     *                              comparator does not permit null arguments
     * @throws ClassCastException   if the arguments' types prevent them from
     *                              being compared by this comparator.
     */
    public int compare(ContentHolderInterface item1, ContentHolderInterface item2)  {
        String title1 = SortableDataUtil.getTitle(item1);
        String title2 = SortableDataUtil.getTitle(item2);

        int ret = stringComparator.compare(title1, title2);

        if (ret == 0) {
            // Equal titles fall back to the id in reverse order, so ids "a" and "b" put the "b"
            // item first.
            ret = item2.getId().compareToIgnoreCase(item1.getId());
        }
        return ret;
    }
}
