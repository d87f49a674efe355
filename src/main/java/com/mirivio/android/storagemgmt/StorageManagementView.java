/*
 * Operations the presenter calls on the screen: reading and replacing items, updating or removing
 * rows, showing the total, and toggling the button, loading indicator and toast.
 */
package com.mirivio.android.storagemgmt;

import java.util.Collection;
import java.util.List;

interface StorageManagementView {
    void checkEmpty();

    void removeItems(List<String> ids);

    Collection<StorageManagementItem> getItems();

    void setItems(List<StorageManagementItem> items);

    void updateItem(StorageManagementItem item);

    void setTotal(double size, boolean selected);

    void enableButton();

    void disableButton();

    void showRemovedToast();

    void showLoading();

    void hideLoading();
}
