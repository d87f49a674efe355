/*
 * Holds a music video's data, validated once at construction and written field by field to a
 * Parcel. The constructor passes the shared fields to ResumableAudioEntity, which checks the
 * progress percent, and then rejects a null playback Uri before storing the rest. writeToParcel
 * writes every field under a fixed numeric id, inherited ones first, inside one SafeParcel object
 * header. The static CREATOR handles the reverse direction. All fields are final, so an instance
 * does not change once it is built.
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

/** Entity data model representing music video entity in audio vertical. */
@KeepName
@KeepForSdk
@SafeParcelable.Class(creator = "MusicVideoEntityCreator")
public class MusicVideoEntity extends ResumableAudioEntity {

  /**
   * Required: the constructor refuses null, so getPlayBackUri never returns null.
   */
  private final Uri playBackUri;

  private final Long playbackPositionMillis;

  /**
   * Filled from the constructor's thumbnailUri argument and written under id 9.
   */
  private final Uri posterUri;

  private final String albumTitle;

  private final List artists;

  private final List contentRatings;

  private final boolean downloadedOnDevice;

  private final boolean explicitContent;

  @NonNull
  public static final Parcelable.Creator<MusicVideoEntity> CREATOR = new MusicVideoEntityCreator();

  public MusicVideoEntity(
      int entityType,
      List posterImages,
      String name,
      Long lastEngagementTimeMillis,
      String description,
      Integer progressPercentComplete,
      Uri playbackUri,
      Long playbackPositionMillis,
      Uri thumbnailUri,
      String albumTitle,
      List artists,
      List contentRatings,
      boolean downloadedOnDevice,
      boolean explicitContent) {
    super(
        entityType,
        posterImages,
        name,
        lastEngagementTimeMillis,
        description,
        progressPercentComplete);
    // Runs after the superclass constructor, so an out-of-range progress percent fails before a
    // missing Uri is reported. Both failures throw IllegalArgumentException.
    Preconditions.checkArgument(playbackUri != null, "PlayBack Uri cannot be empty");
    this.playBackUri = playbackUri;
    this.playbackPositionMillis = playbackPositionMillis;
    this.posterUri = thumbnailUri;
    this.albumTitle = albumTitle;
    this.artists = artists;
    this.contentRatings = contentRatings;
    this.downloadedOnDevice = downloadedOnDevice;
    this.explicitContent = explicitContent;
  }

  public List getArtists() {
    return this.artists;
  }

  public List getContentRatings() {
    return this.contentRatings;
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
    // The returned position goes to finishObjectHeader, which fills in the object size once all
    // fields are written, so every write must sit between the two calls.
    int beginObjectHeader = SafeParcelWriter.beginObjectHeader(dest);
    SafeParcelWriter.writeInt(dest, 1, this.getEntityType());
    // Ids 1 to 6 carry the inherited fields, and each id must stay fixed because a reader matches
    // fields by id. With false as the last argument, a null value is left out instead of written.
    SafeParcelWriter.writeTypedList(dest, 2, this.getPosterImages(), false);
    SafeParcelWriter.writeString(dest, 3, this.getName(), false);
    SafeParcelWriter.writeLongObject(dest, 4, this.lastEngagementTimeMillis, false);
    SafeParcelWriter.writeString(dest, 5, this.description, false);
    SafeParcelWriter.writeIntegerObject(dest, 6, this.progressPercentComplete, false);
    SafeParcelWriter.writeParcelable(dest, 7, this.getPlayBackUri(), flags, false);
    SafeParcelWriter.writeLongObject(dest, 8, this.playbackPositionMillis, false);
    SafeParcelWriter.writeParcelable(dest, 9, this.posterUri, flags, false);
    SafeParcelWriter.writeString(dest, 10, this.albumTitle, false);
    SafeParcelWriter.writeStringList(dest, 11, this.getArtists(), false);
    SafeParcelWriter.writeStringList(dest, 12, this.getContentRatings(), false);
    SafeParcelWriter.writeBoolean(dest, 13, this.isDownloadedOnDevice());
    SafeParcelWriter.writeBoolean(dest, 14, this.isExplicitContent());
    SafeParcelWriter.finishObjectHeader(dest, beginObjectHeader);
  }
}
