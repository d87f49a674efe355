package com.ralvavan.events;

import com.ralvavan.utils.EventListenerList;

/**
 * Weak Event Utility
 */
public abstract class WeakEventUtils
{

    /**
     * Fire Weak Event
     * @param sender the sender
     * @param listeners the listeners list
     * @param listener the fired listener
     */
    public static void fireWeakEvent(Object sender, EventListenerList listeners, FireListener listener)
    {
        // Delegates with null args, so process always receives null as its third argument.
        fireWeakEvent(sender, listeners, listener, null);
    }

    /**
     * Fire Weak Event
     * @param sender the sender
     * @param listeners the listeners list
     * @param listener the fired listener
     * @param args the argument when fired
     */
    public static void fireWeakEvent(Object sender, EventListenerList listeners, FireListener listener, Object args)
    {
        WeakEvent weak;
        Object o;
        // The array alternates entries: an even index holds the class, and the next odd index
        // holds the instance.
        Object[] elements = listeners.getListenerList();
        for (int i = 0; i < elements.length; i = i + 2)
        {
            // Only WeakEvent entries are visited; other listener types in the list are skipped.
            if (elements[i] == WeakEvent.class)
            {
                weak = (WeakEvent) elements[i + 1];
                o = weak.getRef();
                if (o != null)
                {
                    listener.process(sender, o, args);
                }
                else
                {
                    // Entries whose observer was collected are pruned during firing; the loop
                    // keeps walking the array fetched before any removal.
                    listeners.remove(WeakEvent.class, weak);
                }
            }
        }
    }

    public static void removeWeakEvent(EventListenerList listeners, Object obj)
    {
        WeakEvent weak;
        Object o;
        Object[] elements = listeners.getListenerList();
        for (int i = 0; i < elements.length; i = i + 2)
        {
            if (elements[i] == WeakEvent.class)
            {
                weak = (WeakEvent) elements[i + 1];
                o = weak.getRef();
                // Compares by identity and removes every entry for obj, plus any entry whose
                // observer was already collected.
                if (o == null || o == obj)
                {
                    listeners.remove(WeakEvent.class, weak);
                }
            }
        }
    }

    public static WeakEvent create(Object obj)
    {
        return new WeakEvent(obj);
    }
}
