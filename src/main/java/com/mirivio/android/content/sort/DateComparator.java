package com.mirivio.android.content.sort;

import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.util.Func1;

/**
 * A comparator that compares content holders on the timestamps
 * supplied by the date provider. Will order newest first unless
 * oldToNew is set.
 */
final class DateComparator extends ListItemComparator {

    private final boolean mOldToNew;
    /**
     * The provider must return a Long; the cast and unboxing below throw for any other type or for
     * null.
     */
    private final Func1 mDateProvider;

    DateComparator(final Func1 dateProvider) {
        this(dateProvider, false);
    }

    DateComparator(final Func1 dateProvider, final boolean oldToNew) {
        mDateProvider = dateProvider;
        mOldToNew = oldToNew;
    }

    @Override
    public int compare(Object object1, Object object2){
        return compare((ContentHolderInterface)object1,(ContentHolderInterface)object2);
    }

    /**
     * Compares its two arguments for order.  Returns a negative integer,
     * zero, or a positive integer as the first argument is less than, equal
     * to, or greater than the second.<p>
     *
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
    public int compare(ContentHolderInterface obj1, ContentHolderInterface obj2){
        long time1 = (Long) mDateProvider.call(obj1);
        long time2 = (Long) mDateProvider.call(obj2);
        // The arguments are swapped so newer comes first: time1=200 and time2=100 give -1, which
        // puts obj1 ahead.
        int result = Long.compare(time2, time1);
        if (mOldToNew) {
            result = result * -1;
        }

        // Items without a timestamp go last; equal or missing timestamps fall back to comparing on the title.
        if (result != 0 && (time1 > 0 || time2 > 0)) {
            // A missing timestamp (<= 0) goes last whatever mOldToNew says. For example, time1=0
            // and time2=500 give 1.
            if (time1 <= 0) {
                result = 1;
            }
            else if (time2 <= 0) {
                result = -1;
            }
            return result;
        }
        // Reached when the timestamps are equal or both missing.
        String title1 = SortableDataUtil.getTitle(obj1);
        String title2 = SortableDataUtil.getTitle(obj2);
        return title1.compareToIgnoreCase(title2);
    }
}
