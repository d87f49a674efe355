/*
 * Models a music artist as an AudioEntity plus a required info page Uri and an unchecked second
 * Uri. It writes them in SafeParcelable form under ids 1 to 7, and CREATOR is the matching
 * Parcelable.Creator. There is no progress value, so id 6 here is the info page Uri, whereas for
 * the album and track entities it is progress.
 */
package com.google.android.engage.audio.datamodel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.annotation.KeepName;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.common.base.Preconditions;

import java.util.List;

@KeepForSdk
@KeepName
@SafeParcelable.Class(creator = "MusicArtistEntityCreator")
public class MusicArtistEntity extends AudioEntity {

  @NonNull
  public static final Parcelable.Creator<MusicArtistEntity> CREATOR = new MusicArtistEntityCreator();

  private final Uri infoPageUri;
  private final Uri zzb;

  public MusicArtistEntity(
      int type,
      List posterImages,
      String name,
      Long lastEngagementTimeMillis,
      String description,
      Uri infoPageUri,
      Uri fallbackUri) {
    super(type, posterImages, name, lastEngagementTimeMillis, description);
    // A null infoPageUri throws IllegalArgumentException, and this happens only after AudioEntity
    // has already checked the description.
    Preconditions.checkArgument(infoPageUri != null, "InfoPage Uri cannot be empty");
    this.infoPageUri = infoPageUri;
    // The fallbackUri argument is stored in zzb without a null check; when null it is omitted from
    // the parcel because its write passes false.
    this.zzb = fallbackUri;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // All seven field writes must fall between this call and finishObjectHeader, which records the
    // object's total length at headerStart.
    int headerStart = SafeParcelWriter.beginObjectHeader(dest);
    SafeParcelWriter.writeInt(dest, 1, getEntityType());
    SafeParcelWriter.writeTypedList(dest, 2, getPosterImages(), false);
    SafeParcelWriter.writeString(dest, 3, getName(), false);
    SafeParcelWriter.writeLongObject(dest, 4, lastEngagementTimeMillis, false);
    SafeParcelWriter.writeString(dest, 5, description, false);
    SafeParcelWriter.writeParcelable(dest, 6, getInfoPageUri(), flags, false);
    SafeParcelWriter.writeParcelable(dest, 7, zzb, flags, false);
    SafeParcelWriter.finishObjectHeader(dest, headerStart);
  }

  public Uri getInfoPageUri() {
    return infoPageUri;
  }
}
