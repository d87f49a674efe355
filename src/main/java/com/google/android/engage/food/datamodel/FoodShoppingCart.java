/*
 * Defines a food shopping cart whose state lives entirely in BaseShoppingCart; the class adds only
 * its creator and a seven-field safe-parcel layout identical to FoodReorderCluster's.
 */
package com.google.android.engage.food.datamodel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.engage.common.datamodel.BaseShoppingCart;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.annotation.KeepName;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.List;

/**
 * Definition of class {@link FoodShoppingCart}. It represents a food shopping cart.
 */
@KeepName
@KeepForSdk
@SafeParcelable.Class(creator = "FoodShoppingCartCreator")
public class FoodShoppingCart extends BaseShoppingCart {
    /** Implementation of {@link Parcelable.Creator} */
    @NonNull
    public static final Parcelable.Creator<FoodShoppingCart> CREATOR = new FoodShoppingCartCreator();

    /**
     * Package-private; the arguments pass straight through to BaseShoppingCart in the same order.
     */
    FoodShoppingCart(
            int clusterType,
            String title,
            List posterImages,
            int numberOfItems,
            Uri actionLinkUri,
            List itemLabels,
            String actionText) {
        super(clusterType, title, posterImages, numberOfItems, actionLinkUri, itemLabels, actionText);
    }

    /** Writes the data from this cart to parcel. */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned position marks the reserved header that finishObjectHeader fills with the
        // object's byte length, so every field write must happen between the two calls.
        int originalPosition = SafeParcelWriter.beginObjectHeader(parcel);
        // Readers identify values by field id, not by write order, so changing an id breaks
        // compatibility with parcels already written.
        SafeParcelWriter.writeInt(parcel, 1, getClusterType());
        SafeParcelWriter.writeString(parcel, 2, getTitleInternal(), false);
        SafeParcelWriter.writeTypedList(parcel, 3, getPosterImages(), false);
        SafeParcelWriter.writeInt(parcel, 4, getNumberOfItems());
        // The Uri is written as a nested parcelable with the caller's flags; a null list, string
        // or Uri in fields 2, 3, 5, 6 or 7 is omitted rather than written as null.
        SafeParcelWriter.writeParcelable(parcel, 5, getActionLinkUri(), flags, false);
        SafeParcelWriter.writeStringList(parcel, 6, getItemLabels(), false);
        SafeParcelWriter.writeString(parcel, 7, getActionTextInternal(), false);
        SafeParcelWriter.finishObjectHeader(parcel, originalPosition);
    }
}
