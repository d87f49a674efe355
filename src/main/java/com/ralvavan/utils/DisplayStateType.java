package com.ralvavan.utils;

/**
 * Where a removable view is in its show/hide cycle.
 */
public enum DisplayStateType
{
    ADDING,
    ADDED,
    REMOVING,
    REMOVED
}
