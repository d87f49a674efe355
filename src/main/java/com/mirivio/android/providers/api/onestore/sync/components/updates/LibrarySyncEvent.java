/*
 * Base sync event holding one object returned by get.
 */
package com.mirivio.android.providers.api.onestore.sync.components.updates;

public abstract class LibrarySyncEvent<T> {
    private final T mEventObject;

    @SuppressWarnings("unchecked")
    LibrarySyncEvent(Object eventObject) {
        mEventObject = (T) eventObject;
    }

    public T get() {
        return mEventObject;
    }
}
