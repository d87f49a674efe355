/*
 * Contract for an ordered, indexable list of items. It offers single and bulk adds, removal by
 * index or by item, and a full replacement via setList. Being Iterable allows for-each loops.
 */
package com.garridex.readerlibrary.content;

import java.util.Collection;
import java.util.List;

public interface ListModel<T> extends Iterable<T> {
    public T remove(int index);

    public boolean remove(T data);

    public void clear();

    public int size();

    public boolean isEmpty();

    public T get(int index);

    public void add(T data);

    public void add(int index, T data);

    public void addAll(Collection<? extends T> list);

    public void setList(Collection<? extends T> list);

    public List<? extends T> getList();
}
