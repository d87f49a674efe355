/*
 * Defines a food product entity that adds a callout, callout detail, price and display time
 * windows to FoodEntity and writes all nine values as a safe parcel. zzh maps entity type 22 to
 * this class's CREATOR, so zzg sends parcels carrying that type here.
 */
package com.google.android.engage.food.datamodel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.engage.common.datamodel.Price;
import com.google.android.engage.common.datamodel.Rating;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.annotation.KeepName;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.common.base.Preconditions;

import java.util.List;

/**
 * Definition of class {@link ProductEntity} for Food and beverage products.
 */
@KeepName
@KeepForSdk
@SafeParcelable.Class(creator = "ProductEntityCreator")
public class ProductEntity extends FoodEntity {
    /** Implementation of {@link Parcelable.Creator} */
    @NonNull
    public static final Parcelable.Creator<ProductEntity> CREATOR = new ProductEntityCreator();

    /**
     * Protected and exposed through getDisplayTimeWindows, which writeToParcel uses for field 9.
     */
    protected final List displayTimeWindows;

    /**
     * Callout text, written as field 6.
     */
    private final String zza;
    /**
     * Callout detail, written as field 7.
     */
    private final String zzb;
    /**
     * Price, written as a nested parcelable in field 8.
     */
    private final Price zzc;

    public ProductEntity(
            int entityType,
            List posterImages,
            Uri actionLinkUri,
            String title,
            Rating rating,
            String callout,
            String calloutDetail,
            Price price,
            List displayTimeWindows) {
        // FoodEntity rejects a null action link Uri with IllegalArgumentException before this
        // class's own check runs.
        super(entityType, posterImages, actionLinkUri, title, rating);
        this.zza = callout;
        this.zzb = calloutDetail;
        // A detail requires a callout: callout "" with detail "x" throws IllegalArgumentException,
        // while both empty or a callout alone pass.
        if (!TextUtils.isEmpty(calloutDetail)) {
            Preconditions.checkArgument(!TextUtils.isEmpty(callout), "Callout cannot be empty");
        }
        this.zzc = price;
        this.displayTimeWindows = displayTimeWindows;
    }

    public List getDisplayTimeWindows() {
        return displayTimeWindows;
    }

    /** Writes the data from this product to parcel. */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int originalPosition = SafeParcelWriter.beginObjectHeader(parcel);
        // Field 1 carries the entity type that zzg reads to pick a creator.
        SafeParcelWriter.writeInt(parcel, 1, getEntityType());
        SafeParcelWriter.writeTypedList(parcel, 2, getPosterImages(), false);
        SafeParcelWriter.writeParcelable(parcel, 3, getActionLinkUri(), flags, false);
        SafeParcelWriter.writeString(parcel, 4, title, false);
        SafeParcelWriter.writeParcelable(parcel, 5, rating, flags, false);
        SafeParcelWriter.writeString(parcel, 6, zza, false);
        SafeParcelWriter.writeString(parcel, 7, zzb, false);
        SafeParcelWriter.writeParcelable(parcel, 8, zzc, flags, false);
        SafeParcelWriter.writeTypedList(parcel, 9, getDisplayTimeWindows(), false);
        SafeParcelWriter.finishObjectHeader(parcel, originalPosition);
    }
}
