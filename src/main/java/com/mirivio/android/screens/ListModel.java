package com.mirivio.android.screens;

import java.util.List;

/**
 * The items a list adapter shows, in display order.
 */
public interface ListModel<T> extends Iterable<T> {
    T remove(int index);

    boolean remove(T item);

    void clear();

    int size();

    default boolean isEmpty() {
        return size() == 0;
    }

    T get(int index);

    void add(T item);

    void add(int index, T item);

    /** Replaces all items; null empties the model. */
    void setList(List<T> list);

    List<T> getList();
}
