package com.valvilio.tech.mobile.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.Collection;

/**
 * A queue with drop/take/enqueue capabilities.
 *
 * @param <T> the type of content in the queue.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface ClosableQueue<T> {

    /**
     * Enqueues an item.
     *
     * @param item an object instance of T.
     */
    void enqueue(@NonNull T item);

    /**
     * @return size of queue.
     */
    int size();

    /**
     * Removes and returns in order the top number of objects from the queue.
     *
     * @param number x amount of items to take from the queue where x <= queue-size.
     * @return an ordered list of items from the queue.
     */
    @NonNull Collection<T> take(int number);

    /**
     * Removes and returns in order all elements from the queue. The queue will be empty after.
     *
     * @return an ordered list of items from the queue.
     */
    @NonNull Collection<T> takeAll();

    /**
     * Removes x number of elements from the queue.
     *
     * @param numberOfElements amount of elements to remove.
     * @return true if elements successfully removed.
     */
    boolean drop(int numberOfElements);

    /**
     * Closes access to the queue.
     */
    void closeQueue();
}
