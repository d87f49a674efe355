/*
 * Lets a content list remove the entry at an index, returning it, and reload.
 */
package com.mirivio.android.views.cards.populators;

import com.mirivio.android.content.ContentHolderInterface;

public interface ModifiableContentList {
    ContentHolderInterface remove(int index);
    void reload();

}
