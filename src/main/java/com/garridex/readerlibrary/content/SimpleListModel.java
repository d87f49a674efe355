package com.garridex.readerlibrary.content;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * A ListModel kept in an ArrayList, in insertion order until sorted.
 */
public class SimpleListModel<T> implements ListModel<T> {
    private final List<T> mList = new ArrayList<T>();

    @Override
    public T remove(int index) {
        return mList.remove(index);
    }

    @Override
    public boolean remove(T data) {
        return mList.remove(data);
    }

    @Override
    public void clear() {
        mList.clear();
    }

    @Override
    public int size() {
        return mList.size();
    }

    @Override
    public boolean isEmpty() {
        return mList.isEmpty();
    }

    @Override
    public T get(int index) {
        return mList.get(index);
    }

    @Override
    public void add(T data) {
        mList.add(data);
    }

    @Override
    public void add(int index, T data) {
        mList.add(index, data);
    }

    @Override
    public void addAll(Collection<? extends T> list) {
        mList.addAll(list);
    }

    /**
     * Replaces the contents with a copy of the given items; null empties the model.
     */
    @Override
    public void setList(Collection<? extends T> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
    }

    @Override
    public List<? extends T> getList() {
        return mList;
    }

    public void sortListbyComparator(Comparator<? super T> comparator) {
        Collections.sort(mList, comparator);
    }

    @Override
    public Iterator<T> iterator() {
        return mList.iterator();
    }
}
