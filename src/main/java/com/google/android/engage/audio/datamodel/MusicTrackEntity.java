/*
 * Represents a single music track. The constructor hands shared fields and the progress value to
 * ResumableAudioEntity, requires a playback Uri and a non-empty artist list, and stores the
 * remaining values unchecked. writeToParcel emits thirteen values under ids 1 to 13 in
 * SafeParcelable form, and CREATOR is the Parcelable.Creator used to read them back.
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
@SafeParcelable.Class(creator = "MusicTrackEntityCreator")
public class MusicTrackEntity extends ResumableAudioEntity {

  @NonNull
  public static final Parcelable.Creator<MusicTrackEntity> CREATOR = new MusicTrackEntityCreator();

  private final Uri playBackUri;
  private final List<String> artists;
  private final Long zzb;
  private final Uri zzc;
  private final String zzd;
  private final boolean downloadedOnDevice;
  private final boolean explicitContent;

  public MusicTrackEntity(
      int type,
      List posterImages,
      String name,
      Long lastEngagementTimeMillis,
      String description,
      Integer progressPercentComplete,
      Uri playBackUri,
      Long positionMillis,
      Uri artworkUri,
      String albumName,
      List<String> artists,
      boolean downloadedOnDevice,
      boolean explicitContent) {
    super(type, posterImages, name, lastEngagementTimeMillis, description, progressPercentComplete);
    // playBackUri is checked before artists, so when both are missing the caller sees the Uri
    // error first.
    Preconditions.checkArgument(playBackUri != null, "PlayBack Uri cannot be empty");
    this.playBackUri = playBackUri;
    // Unlike MusicAlbumEntity, the artist check runs before assignment; a null list throws
    // NullPointerException from isEmpty, and an empty one throws IllegalArgumentException.
    Preconditions.checkArgument(!artists.isEmpty(), "List of Artists cannot be empty");
    this.artists = artists;
    // positionMillis, artworkUri and albumName go into zzb, zzc and zzd without checks, so each
    // may be null.
    this.zzb = positionMillis;
    this.zzc = artworkUri;
    this.zzd = albumName;
    this.downloadedOnDevice = downloadedOnDevice;
    this.explicitContent = explicitContent;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    int headerStart = SafeParcelWriter.beginObjectHeader(dest);
    SafeParcelWriter.writeInt(dest, 1, getEntityType());
    SafeParcelWriter.writeTypedList(dest, 2, getPosterImages(), false);
    SafeParcelWriter.writeString(dest, 3, getName(), false);
    SafeParcelWriter.writeLongObject(dest, 4, lastEngagementTimeMillis, false);
    SafeParcelWriter.writeString(dest, 5, description, false);
    SafeParcelWriter.writeIntegerObject(dest, 6, progressPercentComplete, false);
    SafeParcelWriter.writeParcelable(dest, 7, getPlayBackUri(), flags, false);
    // Ids 8 to 10 follow the constructor's order for zzb, zzc and zzd, and each is skipped when
    // null because the last argument is false.
    SafeParcelWriter.writeLongObject(dest, 8, zzb, false);
    SafeParcelWriter.writeParcelable(dest, 9, zzc, flags, false);
    SafeParcelWriter.writeString(dest, 10, zzd, false);
    SafeParcelWriter.writeStringList(dest, 11, getArtists(), false);
    // The two flags are primitives and so are always written, false included.
    SafeParcelWriter.writeBoolean(dest, 12, isDownloadedOnDevice());
    SafeParcelWriter.writeBoolean(dest, 13, isExplicitContent());
    SafeParcelWriter.finishObjectHeader(dest, headerStart);
  }

  public List<String> getArtists() {
    return artists;
  }

  public Uri getPlayBackUri() {
    return playBackUri;
  }

  public boolean isDownloadedOnDevice() {
    return downloadedOnDevice;
  }

  public boolean isExplicitContent() {
    return explicitContent;
  }
}
