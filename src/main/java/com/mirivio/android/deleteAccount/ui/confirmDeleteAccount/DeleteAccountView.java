package com.mirivio.android.deleteAccount.ui.confirmDeleteAccount;

import java.util.List;

public interface DeleteAccountView {
    void getTotalBooks(int totalBooks);

    /**
     * Raw List, so element types are not checked at compile time.
     */
    void getCurrentItems(List itemList);
}
