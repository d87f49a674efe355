package com.mirivio.android.di;

public interface SubcomponentBuilder<V> {
    /**
     * Returns the component; a builder declared without V gives Object, which callers cast.
     */
    V build();
}
