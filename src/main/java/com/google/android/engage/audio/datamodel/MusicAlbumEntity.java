/*
 * Represents a music album: the constructor forwards shared fields and the progress value to
 * ResumableAudioEntity, checks that an info page Uri and at least one artist are present, and
 * keeps the rest as given. writeToParcel serializes all seventeen values under ids 1 to 17 in
 * SafeParcelable form, and CREATOR is the Parcelable.Creator used to rebuild instances. Getters
 * cover only some fields; the zz-prefixed ones are written to the parcel but have no accessor
 * here.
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
@SafeParcelable.Class(creator = "MusicAlbumEntityCreator")
public class MusicAlbumEntity extends ResumableAudioEntity {

  @NonNull
  public static final Parcelable.Creator<MusicAlbumEntity> CREATOR = new MusicAlbumEntityCreator();

  private final Uri infoPageUri;
  private final Uri zzb;
  private final Integer zzd;
  private final List<String> artists;
  private final List<String> genres;
  private final List<String> musicLabels;
  private final Long zzg;
  private final Long zzh;
  private final boolean downloadedOnDevice;
  private final int zzj;
  private final boolean explicitContent;

  public MusicAlbumEntity(
      int type,
      List posterImages,
      String name,
      Long lastEngagementTimeMillis,
      String description,
      Integer progressPercentComplete,
      Uri infoPageUri,
      Uri fallbackUri,
      List<String> artists,
      Integer position,
      List<String> genres,
      List<String> musicLabels,
      Long releaseTimeMillis,
      Long addedTimeMillis,
      boolean downloadedOnDevice,
      int albumTrackCount,
      boolean explicitContent) {
    super(type, posterImages, name, lastEngagementTimeMillis, description, progressPercentComplete);
    // Runs before any of this class's fields are assigned, so a null infoPageUri throws
    // IllegalArgumentException and no album is built.
    Preconditions.checkArgument(infoPageUri != null, "InfoPage Uri cannot be empty");
    this.infoPageUri = infoPageUri;
    this.zzb = fallbackUri;
    this.zzd = position;
    this.artists = artists;
    // artists is assigned before this check, but a throw still discards the object. A null list
    // throws NullPointerException from isEmpty rather than IllegalArgumentException.
    Preconditions.checkArgument(!artists.isEmpty(), "Artist list cannot be empty");
    // genres and musicLabels are stored unchecked and may be null; null lists are then skipped
    // when parceled.
    this.genres = genres;
    this.musicLabels = musicLabels;
    this.zzg = releaseTimeMillis;
    this.zzh = addedTimeMillis;
    this.downloadedOnDevice = downloadedOnDevice;
    // albumTrackCount is a primitive int stored in zzj, so it is always written, 0 included,
    // unlike the nullable Integer and Long fields.
    this.zzj = albumTrackCount;
    this.explicitContent = explicitContent;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // Ids 1 to 5 carry the AudioEntity fields and id 6 the progress value, the same layout
    // MusicTrackEntity uses for its shared fields.
    int headerStart = SafeParcelWriter.beginObjectHeader(dest);
    SafeParcelWriter.writeInt(dest, 1, getEntityType());
    SafeParcelWriter.writeTypedList(dest, 2, getPosterImages(), false);
    SafeParcelWriter.writeString(dest, 3, getName(), false);
    SafeParcelWriter.writeLongObject(dest, 4, lastEngagementTimeMillis, false);
    SafeParcelWriter.writeString(dest, 5, description, false);
    // writeIntegerObject and writeLongObject take boxed values, so a null progress, position or
    // time is left out of the parcel.
    SafeParcelWriter.writeIntegerObject(dest, 6, progressPercentComplete, false);
    SafeParcelWriter.writeParcelable(dest, 7, getInfoPageUri(), flags, false);
    SafeParcelWriter.writeParcelable(dest, 8, zzb, flags, false);
    SafeParcelWriter.writeStringList(dest, 9, getArtists(), false);
    SafeParcelWriter.writeIntegerObject(dest, 10, zzd, false);
    SafeParcelWriter.writeStringList(dest, 11, getGenres(), false);
    SafeParcelWriter.writeStringList(dest, 12, getMusicLabels(), false);
    SafeParcelWriter.writeLongObject(dest, 13, zzg, false);
    SafeParcelWriter.writeLongObject(dest, 14, zzh, false);
    // The booleans are primitives read through their getters, so both are always present, false
    // included.
    SafeParcelWriter.writeBoolean(dest, 15, isDownloadedOnDevice());
    SafeParcelWriter.writeInt(dest, 16, zzj);
    SafeParcelWriter.writeBoolean(dest, 17, isExplicitContent());
    SafeParcelWriter.finishObjectHeader(dest, headerStart);
  }

  /**
   * Returns the stored list itself, so changes the caller makes are visible in this entity and in
   * later parcels.
   */
  public List<String> getArtists() {
    return artists;
  }

  public List<String> getGenres() {
    return genres;
  }

  public Uri getInfoPageUri() {
    return infoPageUri;
  }

  public List<String> getMusicLabels() {
    return musicLabels;
  }

  public boolean isDownloadedOnDevice() {
    return downloadedOnDevice;
  }

  public boolean isExplicitContent() {
    return explicitContent;
  }
}
