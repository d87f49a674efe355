package com.mirivio.android.di;

public interface SubcomponentBuilder {
    /**
     * Returns Object, so callers must cast to the concrete component.
     */
    Object build();
}
