package com.ralvavan.tasks;

/**
 * How the tasks list changed.
 */
public enum ChangeType
{
    ADDED,
    REMOVED
}
