/*
 * Holds a playlist's data: its playback Uri, an optional item count, a duration and a thumbnail,
 * plus download and explicit flags on top of the resumable fields. The superclass checks the
 * progress percent before this constructor requires a non-null playback Uri. Item count and
 * duration are stored without range checks. writeToParcel writes all twelve fields under ids 1 to
 * 12 in one SafeParcel object header, and CREATOR rebuilds instances.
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

/** Datamodel class representing playList entity data. */
@KeepForSdk
@KeepName
@SafeParcelable.Class(creator = "PlaylistEntityCreator")
public class PlaylistEntity extends ResumableAudioEntity {

  private final Uri playBackUri;

  /**
   * Nullable. Null, zero and negative values are all accepted and stored as given.
   */
  private final Integer itemCount;

  private final Long durationMillis;

  private final Uri posterUri;

  private final boolean downloadedOnDevice;

  private final boolean explicitContent;

  @NonNull
  public static final Parcelable.Creator<PlaylistEntity> CREATOR = new PlaylistEntityCreator();

  public PlaylistEntity(
      int entityType,
      List posterImages,
      String name,
      Long lastEngagementTimeMillis,
      String description,
      Integer progressPercentComplete,
      Uri playbackUri,
      Integer itemCount,
      Long durationMillis,
      Uri thumbnailUri,
      boolean downloadedOnDevice,
      boolean explicitContent) {
    super(
        entityType,
        posterImages,
        name,
        lastEngagementTimeMillis,
        description,
        progressPercentComplete);
    // A null Uri throws IllegalArgumentException here, after the superclass has already validated
    // its own arguments.
    Preconditions.checkArgument(playbackUri != null, "PlayBack Uri cannot be empty");
    this.playBackUri = playbackUri;
    this.itemCount = itemCount;
    this.durationMillis = durationMillis;
    this.posterUri = thumbnailUri;
    this.downloadedOnDevice = downloadedOnDevice;
    this.explicitContent = explicitContent;
  }

  public Uri getPlayBackUri() {
    return this.playBackUri;
  }

  public boolean isDownloadedOnDevice() {
    return this.downloadedOnDevice;
  }

  public boolean isExplicitContent() {
    return this.explicitContent;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // Opens the object header; finishObjectHeader at the end records the total size from this
    // position.
    int beginObjectHeader = SafeParcelWriter.beginObjectHeader(dest);
    SafeParcelWriter.writeInt(dest, 1, this.getEntityType());
    SafeParcelWriter.writeTypedList(dest, 2, this.getPosterImages(), false);
    SafeParcelWriter.writeString(dest, 3, this.getName(), false);
    SafeParcelWriter.writeLongObject(dest, 4, this.lastEngagementTimeMillis, false);
    SafeParcelWriter.writeString(dest, 5, this.description, false);
    SafeParcelWriter.writeIntegerObject(dest, 6, this.progressPercentComplete, false);
    SafeParcelWriter.writeParcelable(dest, 7, this.getPlayBackUri(), flags, false);
    // Ids 8 to 12 follow ids 1 to 7 in this order, and renumbering any of them changes the parcel
    // layout that readers expect. Null boxed values are skipped because writeNull is false.
    SafeParcelWriter.writeIntegerObject(dest, 8, this.itemCount, false);
    SafeParcelWriter.writeLongObject(dest, 9, this.durationMillis, false);
    SafeParcelWriter.writeParcelable(dest, 10, this.posterUri, flags, false);
    SafeParcelWriter.writeBoolean(dest, 11, this.isDownloadedOnDevice());
    SafeParcelWriter.writeBoolean(dest, 12, this.isExplicitContent());
    SafeParcelWriter.finishObjectHeader(dest, beginObjectHeader);
  }
}
