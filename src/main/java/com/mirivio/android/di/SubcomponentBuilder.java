package com.mirivio.android.di;

public interface SubcomponentBuilder<V> {
    /**
     * Returns the component; a raw Builder gives Object, so its callers must cast.
     */
    V build();
}
