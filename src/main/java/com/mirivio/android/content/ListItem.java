package com.mirivio.android.content;

/**
 * An entry shown in the app's lists: identified by its id, and by its parent's id when it sits
 * inside another item (null otherwise).
 */
public interface ListItem {

    String getId();

    String getParentId();
}
