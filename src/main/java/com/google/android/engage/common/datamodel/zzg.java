/*
 * Decodes a generic Entity by scanning the parcel's field headers for field 1 and reading the
 * entity type id stored there. It then rewinds to the start and hands the whole parcel to the
 * creator that zzh.zza registers for that id. Every failure surfaces as IllegalArgumentException.
 */
package com.google.android.engage.common.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.common.collect.ImmutableMap;

/**
 * Reads an {@link Entity} by looking up the entity type (field 1) and handing the parcel to the matching
 * creator.
 */
final class zzg implements Parcelable.Creator<Entity> {

    @Override
    public final Entity createFromParcel(Parcel parcel) {
        ImmutableMap<Integer, Parcelable.Creator<? extends Entity>> creatorsByType = zzh.zza;
        // Saved so the chosen creator can reread the object from where this call began.
        int originalPosition = parcel.dataPosition();
        try {
            while (parcel.dataPosition() < parcel.dataSize()) {
                int header = SafeParcelReader.readHeader(parcel);
                int fieldId = SafeParcelReader.getFieldId(header);
                if (fieldId == 1) {
                    int entityType = SafeParcelReader.readInt(parcel, header);
                    // Rewind so the concrete creator reads the whole object from the start.
                    parcel.setDataPosition(originalPosition);
                    Parcelable.Creator<Entity> creator =
                            (Parcelable.Creator<Entity>) zzh.zza.get(entityType);
                    // For example, id 12 yields MusicAlbumEntity.CREATOR, while id 7 has no entry
                    // and fails.
                    if (creator != null) {
                        return creator.createFromParcel(parcel);
                    }
                    throw new IllegalArgumentException("Invalid input Parcel");
                }
                // Fields that come before field 1 are skipped by their declared size.
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        } catch (RuntimeException e) {
            // This also catches the exception thrown just above for an unregistered id and rewraps
            // it with that exception as its cause.
            throw new IllegalArgumentException("Invalid input Parcel", e);
        }
        // Reached when the data ends before any field 1 appears.
        throw new IllegalArgumentException("Invalid input Parcel");
    }

    @Override
    public final Entity[] newArray(int size) {
        return new Entity[size];
    }
}
