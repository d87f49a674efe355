package com.ralvavan.utils.adapter;

/**
 * This interface provides a way to specify generics' type.<br/>
 *
 * @param <T> The item type.
 */
public interface AFIGenItem<T> {
    void updateModel(T model);
}
