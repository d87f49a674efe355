package com.ralvavan.utils;

import java.lang.reflect.Array;
import java.util.ArrayList;

/**
 * A list of listeners, each kept with the class it was added under. getListenerList gives the
 * pairs flat: an even index holds the class, the next odd index the listener.
 */
public class EventListenerList
{
    private Object[] listenerList = new Object[0];

    public synchronized <T> void add(Class<T> t, T l)
    {
        if (l == null)
        {
            return;
        }
        Object[] list = new Object[listenerList.length + 2];
        System.arraycopy(listenerList, 0, list, 0, listenerList.length);
        list[listenerList.length] = t;
        list[listenerList.length + 1] = l;
        listenerList = list;
    }

    /**
     * Removes the last entry added for the listener under that class.
     */
    public synchronized <T> void remove(Class<T> t, T l)
    {
        if (l == null)
        {
            return;
        }
        for (int i = listenerList.length - 2; i >= 0; i -= 2)
        {
            if (listenerList[i] == t && listenerList[i + 1].equals(l))
            {
                Object[] list = new Object[listenerList.length - 2];
                System.arraycopy(listenerList, 0, list, 0, i);
                System.arraycopy(listenerList, i + 2, list, i, listenerList.length - i - 2);
                listenerList = list;
                return;
            }
        }
    }

    /**
     * The array in use; it is replaced, never changed, on add and remove.
     */
    public Object[] getListenerList()
    {
        return listenerList;
    }

    @SuppressWarnings("unchecked")
    public <T> T[] getListeners(Class<T> t)
    {
        Object[] list = listenerList;
        ArrayList<Object> found = new ArrayList<Object>();
        for (int i = 0; i < list.length; i += 2)
        {
            if (list[i] == t)
            {
                found.add(list[i + 1]);
            }
        }
        return found.toArray((T[]) Array.newInstance(t, found.size()));
    }

    public int getListenerCount()
    {
        return listenerList.length / 2;
    }
}
