package com.mirivio.android.providers.tags;

/**
 * The outcome of a shelf operation.
 */
public enum TagResult {
    Success,
    DuplicateName,
    InvalidShelfId
}
