/*
 * Binds a LinearLayout-rooted layout with five looked-up child views to typed fields, and exposes
 * the root a second time as multiItemListContainer. bind looks up the children beneath the root in
 * order. It takes the root itself for that one field without a lookup and then builds the binding.
 * A child that is not found ends in a NullPointerException naming its ID. getRoot and
 * multiItemListContainer therefore return the same object.
 */
package com.mirivio.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;

public final class PurchaseReviewMultiItemsContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerShowItemsList;

  @NonNull
  public final TextView itemsCount;

  @NonNull
  public final LinearLayout multiItemListContainer;

  @NonNull
  public final LinearLayout multiItemsCover;

  @NonNull
  public final LinearLayout showDetailsContainer;

  @NonNull
  public final TextView showDetailsItems;

  private PurchaseReviewMultiItemsContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerShowItemsList, @NonNull TextView itemsCount,
      @NonNull LinearLayout multiItemListContainer, @NonNull LinearLayout multiItemsCover,
      @NonNull LinearLayout showDetailsContainer, @NonNull TextView showDetailsItems) {
    this.rootView = rootView;
    this.containerShowItemsList = containerShowItemsList;
    this.itemsCount = itemsCount;
    this.multiItemListContainer = multiItemListContainer;
    this.multiItemsCover = multiItemsCover;
    this.showDetailsContainer = showDetailsContainer;
    this.showDetailsItems = showDetailsItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseReviewMultiItemsContainerBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup jumps to the throw below, with id still set to that lookup's ID.
    missingId: {
      id = R.id.container_show_items_list;
      LinearLayout containerShowItemsList = ViewBindings.findChildViewById(rootView, id);
      if (containerShowItemsList == null) {
        break missingId;
      }

      id = R.id.items_count;
      TextView itemsCount = ViewBindings.findChildViewById(rootView, id);
      if (itemsCount == null) {
        break missingId;
      }

      // This field is the root, not a child. findChildViewById searches only beneath the root, so
      // it could never return the root, and no null check is needed. A root that is not a
      // LinearLayout throws a ClassCastException here, after items_count has already been found.
      LinearLayout multiItemListContainer = (LinearLayout) rootView;

      // id is not reassigned for the root, so it holds items_count until this line, which cannot
      // be reported because that lookup already succeeded.
      id = R.id.multi_items_cover;
      LinearLayout multiItemsCover = ViewBindings.findChildViewById(rootView, id);
      if (multiItemsCover == null) {
        break missingId;
      }

      id = R.id.show_details_container;
      LinearLayout showDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (showDetailsContainer == null) {
        break missingId;
      }

      id = R.id.show_details_items;
      TextView showDetailsItems = ViewBindings.findChildViewById(rootView, id);
      if (showDetailsItems == null) {
        break missingId;
      }

      return new PurchaseReviewMultiItemsContainerBinding((LinearLayout) rootView,
          containerShowItemsList, itemsCount, multiItemListContainer, multiItemsCover,
          showDetailsContainer, showDetailsItems);
    }
    // Reached only through a break, so id names the view that was not found; for example, it is
    // show_details_items if the earlier checks all passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
