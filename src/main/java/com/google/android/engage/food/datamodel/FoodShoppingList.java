/*
 * Defines a food shopping list on top of BaseShoppingListCluster and writes it as a five-field
 * safe parcel.
 */
package com.google.android.engage.food.datamodel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.engage.common.datamodel.BaseShoppingListCluster;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.annotation.KeepName;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.List;

/**
 * Definition of class {@link FoodShoppingList}. It represents a food shopping list.
 */
@KeepName
@KeepForSdk
@SafeParcelable.Class(creator = "FoodShoppingListCreator")
public class FoodShoppingList extends BaseShoppingListCluster {
    /** Implementation of {@link Parcelable.Creator} */
    @NonNull
    public static final Parcelable.Creator<FoodShoppingList> CREATOR = new FoodShoppingListCreator();

    /**
     * Package-private; forwards to BaseShoppingListCluster, which takes the item labels before the
     * item count.
     */
    FoodShoppingList(
            int clusterType,
            String title,
            List itemLabels,
            int numberofItems,
            Uri actionLinkUri) {
        super(clusterType, title, itemLabels, numberofItems, actionLinkUri);
    }

    /** Writes the data from this list to parcel. */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Unlike the food cart layouts, field 3 here holds the item labels as a string list, and
        // there are no poster images or action text.
        int originalPosition = SafeParcelWriter.beginObjectHeader(parcel);
        // The ints are always written; a null title, label list or Uri leaves its field out.
        SafeParcelWriter.writeInt(parcel, 1, getClusterType());
        SafeParcelWriter.writeString(parcel, 2, getTitleInternal(), false);
        SafeParcelWriter.writeStringList(parcel, 3, getItemLabels(), false);
        SafeParcelWriter.writeInt(parcel, 4, getNumberOfItems());
        SafeParcelWriter.writeParcelable(parcel, 5, getActionLinkUri(), flags, false);
        // Writes the object's size into the header reserved at the start.
        SafeParcelWriter.finishObjectHeader(parcel, originalPosition);
    }
}
