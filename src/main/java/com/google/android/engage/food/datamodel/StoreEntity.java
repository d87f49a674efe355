/*
 * Defines a food store entity that adds store id, phone number, callout, callout detail and
 * website strings to FoodEntity and writes all ten values as a safe parcel; zzh registers it under
 * entity type 21.
 */
package com.google.android.engage.food.datamodel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.engage.common.datamodel.Rating;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.annotation.KeepName;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.common.base.Preconditions;

import java.util.List;

/**
 * Definition of class {@link StoreEntity} for Food and beverage store.
 */
@KeepName
@KeepForSdk
@SafeParcelable.Class(creator = "StoreEntityCreator")
public class StoreEntity extends FoodEntity {
    /** Implementation of {@link Parcelable.Creator} */
    @NonNull
    public static final Parcelable.Creator<StoreEntity> CREATOR = new StoreEntityCreator();

    /**
     * Store id, written as field 6.
     */
    private final String zza;
    /**
     * Phone number, written as field 7.
     */
    private final String zzb;
    /**
     * Callout, written as field 8.
     */
    private final String zzc;
    /**
     * Callout detail, written as field 9.
     */
    private final String zzd;
    /**
     * Website, written as field 10.
     */
    private final String zze;

    /**
     * Public, unlike the recipe constructor; FoodEntity first rejects a null action link Uri.
     */
    public StoreEntity(
            int entityType,
            List posterImages,
            Uri actionLinkUri,
            String title,
            Rating rating,
            String storeId,
            String phoneNumber,
            String callout,
            String calloutDetail,
            String website) {
        super(entityType, posterImages, actionLinkUri, title, rating);
        this.zza = storeId;
        this.zzb = phoneNumber;
        this.zzc = callout;
        this.zzd = calloutDetail;
        // Same rule as ProductEntity: a non-empty detail needs a non-empty callout, so a null
        // callout with detail "x" throws IllegalArgumentException, while a null detail skips the
        // check entirely.
        if (!TextUtils.isEmpty(calloutDetail)) {
            Preconditions.checkArgument(!TextUtils.isEmpty(callout), "Callout cannot be empty");
        }
        this.zze = website;
    }

    /** Writes the data from this store to parcel. */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The header opened here is closed by finishObjectHeader, which records the total size
        // after field 10 is written.
        int startPosition = SafeParcelWriter.beginObjectHeader(parcel);
        // zzg depends on this field 1 entity type to route the parcel back to StoreEntity.
        SafeParcelWriter.writeInt(parcel, 1, getEntityType());
        SafeParcelWriter.writeTypedList(parcel, 2, getPosterImages(), false);
        SafeParcelWriter.writeParcelable(parcel, 3, getActionLinkUri(), flags, false);
        SafeParcelWriter.writeString(parcel, 4, title, false);
        SafeParcelWriter.writeParcelable(parcel, 5, rating, flags, false);
        SafeParcelWriter.writeString(parcel, 6, zza, false);
        SafeParcelWriter.writeString(parcel, 7, zzb, false);
        SafeParcelWriter.writeString(parcel, 8, zzc, false);
        SafeParcelWriter.writeString(parcel, 9, zzd, false);
        SafeParcelWriter.writeString(parcel, 10, zze, false);
        SafeParcelWriter.finishObjectHeader(parcel, startPosition);
    }
}
