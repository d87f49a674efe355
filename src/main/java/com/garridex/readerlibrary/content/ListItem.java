package com.garridex.readerlibrary.content;

/**
 * An entry of a reader-library list, identified by its id.
 */
public interface ListItem {
    String getId();
}
