/*
 * Holds an observer only weakly, so keeping it in a listener list does not keep the observer
 * alive.
 */
package com.ralvavan.events;

import java.lang.ref.WeakReference;
import java.util.EventListener;

/**
 * Weak Event
 */
public class WeakEvent implements EventListener
{
    WeakReference ref;

    /**
     * Returns null once the observer has been collected.
     */
    public Object getRef() {
        return ref.get();
    }

    /**
     * Constructeur
     * @param obj the observer
     */
    public WeakEvent(Object obj)
    {
        ref = new WeakReference(obj);
    }
}
