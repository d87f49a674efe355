/*
 * Defines a food recipe entity that holds five text values on top of FoodEntity and writes them,
 * with the inherited fields, as a ten-field safe parcel; zzh registers it under entity type 20.
 */
package com.google.android.engage.food.datamodel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.engage.common.datamodel.Rating;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.annotation.KeepName;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.List;

/**
 * Definition of class {@link RecipeEntity} for Food and beverage recipes.
 */
@KeepName
@KeepForSdk
@SafeParcelable.Class(creator = "RecipeEntityCreator")
public class RecipeEntity extends FoodEntity {
    /** Implementation of {@link Parcelable.Creator} */
    @NonNull
    public static final Parcelable.Creator<RecipeEntity> CREATOR = new RecipeEntityCreator();

    /**
     * Cook time, written as field 6.
     */
    private final String zza;
    /**
     * Prep time, written as field 7.
     */
    private final String zzb;
    /**
     * Calorie count, written as field 8.
     */
    private final String zzc;
    /**
     * Ingredient count, written as field 9.
     */
    private final String zzd;
    /**
     * Servings, written as field 10.
     */
    private final String zze;

    /**
     * Package-private and checked only by FoodEntity's non-null action link Uri test; every recipe
     * value is kept as a string, so counts such as calories are never parsed.
     */
    RecipeEntity(
            int entityType,
            List posterImages,
            Uri actionLinkUri,
            String title,
            Rating rating,
            String cookTime,
            String prepTime,
            String calorieCount,
            String ingredientCount,
            String servings) {
        super(entityType, posterImages, actionLinkUri, title, rating);
        this.zza = cookTime;
        this.zzb = prepTime;
        this.zzc = calorieCount;
        this.zzd = ingredientCount;
        this.zze = servings;
    }

    /** Writes the data from this recipe to parcel. */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int startPosition = SafeParcelWriter.beginObjectHeader(parcel);
        // Fields 1 to 5 use the same ids as the other FoodEntity subclasses; fields 6 to 10 hold
        // the recipe strings in constructor order.
        SafeParcelWriter.writeInt(parcel, 1, getEntityType());
        SafeParcelWriter.writeTypedList(parcel, 2, getPosterImages(), false);
        SafeParcelWriter.writeParcelable(parcel, 3, getActionLinkUri(), flags, false);
        SafeParcelWriter.writeString(parcel, 4, title, false);
        SafeParcelWriter.writeParcelable(parcel, 5, rating, flags, false);
        // A null string is skipped rather than written, so a recipe with no cook time simply has
        // no field 6.
        SafeParcelWriter.writeString(parcel, 6, zza, false);
        SafeParcelWriter.writeString(parcel, 7, zzb, false);
        SafeParcelWriter.writeString(parcel, 8, zzc, false);
        SafeParcelWriter.writeString(parcel, 9, zzd, false);
        SafeParcelWriter.writeString(parcel, 10, zze, false);
        SafeParcelWriter.finishObjectHeader(parcel, startPosition);
    }
}
