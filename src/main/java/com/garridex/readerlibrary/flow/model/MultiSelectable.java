package com.garridex.readerlibrary.flow.model;

/**
 * Marks items that a multi-select UI may or may not select.
 */
public interface MultiSelectable {
    boolean isSelectable();
}
