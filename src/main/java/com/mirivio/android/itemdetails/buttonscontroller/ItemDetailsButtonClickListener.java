/*
 * Fixes Action3's type arguments to View, ContentHolderInterface and Activity for button
 * callbacks.
 */
package com.mirivio.android.itemdetails.buttonscontroller;

import com.mirivio.android.util.Action3;

public interface ItemDetailsButtonClickListener extends Action3<android.view.View, com.mirivio.android.content.ContentHolderInterface, android.app.Activity> {
}
