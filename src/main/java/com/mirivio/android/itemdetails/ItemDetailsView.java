/*
 * Lets the item-details toolbar title be refreshed from a content holder.
 */
package com.mirivio.android.itemdetails;

import com.mirivio.android.content.ContentHolderInterface;

public interface ItemDetailsView {

    void updateToolbarTitle(ContentHolderInterface itemWrapper);
}
