/*
 * Callback interface a presenter uses to give the screen a total book count and the current
 * library items.
 */
package com.mirivio.android.deleteAccount.ui.confirmDeleteAccount;

import com.mirivio.android.content.library.item.LibraryItem;

import java.util.List;

public interface DeleteAccountView {
    void getTotalBooks(int totalBooks);

    void getCurrentItems(List<LibraryItem> itemList);
}
