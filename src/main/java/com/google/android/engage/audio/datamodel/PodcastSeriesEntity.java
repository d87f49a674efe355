/*
 * Holds a podcast series. Unlike the other entities in these files, it extends AudioEntity
 * directly, so it carries no progress percent and takes five shared arguments. The constructor
 * requires a non-null info page Uri and, when one is given, a positive episode count; all other
 * fields are stored as passed. writeToParcel writes thirteen fields under ids 1 to 13 inside one
 * SafeParcel object header, and CREATOR reads them back.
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

@KeepName
@KeepForSdk
@SafeParcelable.Class(creator = "PodcastSeriesEntityCreator")
public class PodcastSeriesEntity extends AudioEntity {

  /**
   * Required in place of a playback Uri; null makes the constructor throw
   * IllegalArgumentException.
   */
  private final Uri infoPageUri;

  private final Uri artworkUri;

  /**
   * Null means unknown and is accepted; 0 or a negative count throws, while 1 is accepted.
   */
  private final Integer episodeCount;

  private final String seriesDescription;

  private final List hosts;

  private final List genres;

  private final boolean downloadedOnDevice;

  private final boolean explicitContent;

  @NonNull
  public static final Parcelable.Creator<PodcastSeriesEntity> CREATOR = new PodcastSeriesEntityCreator();

  public PodcastSeriesEntity(
      int entityType,
      List posterImages,
      String name,
      Long lastEngagementTimeMillis,
      String description,
      Uri infoPageUri,
      Uri artworkUri,
      Integer episodeCount,
      String seriesDescription,
      List hosts,
      List genres,
      boolean downloadedOnDevice,
      boolean explicitContent) {
    // Only the five shared fields go to AudioEntity; there is no progress percent to check.
    super(entityType, posterImages, name, lastEngagementTimeMillis, description);
    Preconditions.checkArgument(infoPageUri != null, "InfoPage Uri cannot be empty");
    this.infoPageUri = infoPageUri;
    this.artworkUri = artworkUri;
    if (episodeCount != null) {
      Preconditions.checkArgument(episodeCount > 0, "Episode count is not valid");
    }
    this.episodeCount = episodeCount;
    this.seriesDescription = seriesDescription;
    this.hosts = hosts;
    this.genres = genres;
    this.downloadedOnDevice = downloadedOnDevice;
    this.explicitContent = explicitContent;
  }

  public List getGenres() {
    return this.genres;
  }

  public List getHosts() {
    return this.hosts;
  }

  public Uri getInfoPageUri() {
    return this.infoPageUri;
  }

  public boolean isDownloadedOnDevice() {
    return this.downloadedOnDevice;
  }

  public boolean isExplicitContent() {
    return this.explicitContent;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // Begins the object header. Every write up to finishObjectHeader lands inside it, and the
    // header then records the size.
    int beginObjectHeader = SafeParcelWriter.beginObjectHeader(dest);
    SafeParcelWriter.writeInt(dest, 1, this.getEntityType());
    SafeParcelWriter.writeTypedList(dest, 2, this.getPosterImages(), false);
    SafeParcelWriter.writeString(dest, 3, this.getName(), false);
    SafeParcelWriter.writeLongObject(dest, 4, this.lastEngagementTimeMillis, false);
    SafeParcelWriter.writeString(dest, 5, this.description, false);
    // Id 6 here is the info page Uri because there is no progress field; ids 1 to 5 match the
    // inherited fields that the other entities write.
    SafeParcelWriter.writeParcelable(dest, 6, this.getInfoPageUri(), flags, false);
    SafeParcelWriter.writeParcelable(dest, 7, this.artworkUri, flags, false);
    SafeParcelWriter.writeIntegerObject(dest, 8, this.episodeCount, false);
    SafeParcelWriter.writeString(dest, 9, this.seriesDescription, false);
    SafeParcelWriter.writeStringList(dest, 10, this.getHosts(), false);
    SafeParcelWriter.writeStringList(dest, 11, this.getGenres(), false);
    SafeParcelWriter.writeBoolean(dest, 12, this.isDownloadedOnDevice());
    SafeParcelWriter.writeBoolean(dest, 13, this.isExplicitContent());
    SafeParcelWriter.finishObjectHeader(dest, beginObjectHeader);
  }
}
