package com.mirivio.android.content.sort;

import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.Magazine;

/**
 * Orders by magazine publication name only.
 */
final public class PublisherComparator extends ListItemComparator {

    PublisherComparator(){
    }

    @Override
    public int compare(Object obj1, Object obj2){
        return compare((ContentHolderInterface)obj1,(ContentHolderInterface)obj2);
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
    public int compare(ContentHolderInterface obj1, ContentHolderInterface obj2)  {
        // Every holder must contain Magazine content; anything else throws ClassCastException
        // here.
        String title1 = ((Magazine) obj1.getContent()).getPublicationName();
        String title2 = ((Magazine) obj2.getContent()).getPublicationName();
        return stringComparator.compare(title1, title2);
    }
}
