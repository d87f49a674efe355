package com.mirivio.android.di;

public interface SubcomponentBuilder<T> {
    /**
     * Returns Object, so callers must cast to the concrete component.
     */
    T build();
}
