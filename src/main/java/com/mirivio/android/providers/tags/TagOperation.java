package com.mirivio.android.providers.tags;

/**
 * The shelf operation a TagCallback reports on.
 */
public enum TagOperation {
    NewShelf,
    RemoveShelf,
    SetShelfContent,
    SetShelfName
}
