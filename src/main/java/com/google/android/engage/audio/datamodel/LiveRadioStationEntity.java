/*
 * Holds a live radio station entry and writes it into a Parcel in SafeParcelable form, with
 * CREATOR as the Parcelable.Creator used to rebuild instances. The constructor passes shared
 * fields to AudioEntity, requires a playback Uri and stores hosts and the remaining values as
 * given. writeToParcel then emits each field under a fixed numeric id from 1 to 10.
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
@SafeParcelable.Class(creator = "LiveRadioStationEntityCreator")
public class LiveRadioStationEntity extends AudioEntity {

  @NonNull
  public static final Parcelable.Creator<LiveRadioStationEntity> CREATOR =
      new LiveRadioStationEntityCreator();

  private final List<String> hosts;
  private final Uri playBackUri;
  private final Uri zzb;
  private final String zze;
  private final String zzd;

  /**
   * Package-private, so only code in this package can build a station directly.
   */
  LiveRadioStationEntity(
      int type,
      List posterImages,
      String name,
      Long lastEngagementTimeMillis,
      String description,
      Uri playBackUri,
      Uri fallbackUri,
      List<String> hosts,
      String secondaryText,
      String slogan) {
    super(type, posterImages, name, lastEngagementTimeMillis, description);
    this.hosts = hosts;
    // A null playBackUri throws IllegalArgumentException, so no station exists without one. hosts
    // is stored as the same list reference with no check and may be null.
    Preconditions.checkArgument(playBackUri != null, "PlayBack Uri cannot be empty");
    this.playBackUri = playBackUri;
    this.zzb = fallbackUri;
    this.zze = slogan;
    this.zzd = secondaryText;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // beginObjectHeader returns the header position, and finishObjectHeader later records the
    // total size there, so every field write must sit between the two calls.
    int headerStart = SafeParcelWriter.beginObjectHeader(dest);
    SafeParcelWriter.writeInt(dest, 1, getEntityType());
    SafeParcelWriter.writeTypedList(dest, 2, getPosterImages(), false);
    SafeParcelWriter.writeString(dest, 3, getName(), false);
    // The final false argument makes each write skip a null value instead of emitting a null
    // marker, so absent optional fields add nothing to the parcel.
    SafeParcelWriter.writeLongObject(dest, 4, lastEngagementTimeMillis, false);
    SafeParcelWriter.writeString(dest, 5, description, false);
    SafeParcelWriter.writeParcelable(dest, 6, getPlayBackUri(), flags, false);
    SafeParcelWriter.writeParcelable(dest, 7, zzb, flags, false);
    SafeParcelWriter.writeStringList(dest, 8, getHosts(), false);
    // Id 9 carries the secondaryText value held in zzd and id 10 the slogan held in zze, the
    // reverse of the constructor's argument order. The ids, not the order of the writes, must stay
    // in step with the reading side.
    SafeParcelWriter.writeString(dest, 9, zzd, false);
    SafeParcelWriter.writeString(dest, 10, zze, false);
    SafeParcelWriter.finishObjectHeader(dest, headerStart);
  }

  public List<String> getHosts() {
    return hosts;
  }

  public Uri getPlayBackUri() {
    return playBackUri;
  }
}
