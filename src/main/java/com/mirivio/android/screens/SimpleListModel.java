/*
 * Backs a ListModel with an ArrayList that every method reads and writes directly; setList swaps
 * in a copy, while getList and iterator work on the live list.
 */
package com.mirivio.android.screens;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * A ListModel over a plain list, kept in the order items are added unless sorted.
 */
public class SimpleListModel<T> implements ListModel<T> {

    private List<T> mItems = new ArrayList<>();

    @Override
    public T remove(int index) {
        // With T as Integer, remove(2) picks this index form, while remove(Integer.valueOf(2))
        // picks the item form.
        return mItems.remove(index);
    }

    @Override
    public boolean remove(T item) {
        return mItems.remove(item);
    }

    @Override
    public void clear() {
        mItems.clear();
    }

    @Override
    public int size() {
        return mItems.size();
    }

    @Override
    public T get(int index) {
        return mItems.get(index);
    }

    @Override
    public void add(T item) {
        mItems.add(item);
    }

    @Override
    public void add(int index, T item) {
        mItems.add(index, item);
    }

    @Override
    public void setList(List<T> list) {
        // Copying means later changes to the caller's list do not reach the model, nor the model's
        // changes the caller's list.
        mItems = list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** Returns the model's own list. */
    @Override
    public List<T> getList() {
        // Changes made through the returned list, sorting included, change the model directly.
        return mItems;
    }

    @Override
    public Iterator<T> iterator() {
        return mItems.iterator();
    }

    public void sortListbyComparator(Comparator<? super T> comparator) {
        // The sort is stable: items the comparator ranks equal keep their current order.
        Collections.sort(mItems, comparator);
    }
}
