/*
 * Holds one podcast episode and is the most strictly validated of these entities. After the
 * superclass checks progress, the constructor requires a playback Uri, a non-empty series title, a
 * positive duration and a positive publish date. It allows a null episode index but rejects a
 * non-positive one. Because checks and assignments are interleaved, the first failing check
 * decides the exception message. writeToParcel writes nineteen fields under ids 1 to 19 in one
 * SafeParcel object header, and CREATOR is the reading side.
 */
package com.google.android.engage.audio.datamodel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.annotation.KeepName;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.common.base.Preconditions;

import java.util.List;

/** Datamodel class representing PodcastEpisode entity data. */
@KeepForSdk
@KeepName
@SafeParcelable.Class(creator = "PodcastEpisodeEntityCreator")
public class PodcastEpisodeEntity extends ResumableAudioEntity {

  private final Uri playBackUri;

  private final Uri podcastArtworkUri;

  private final String podcastSeriesTitle;

  private final String episodeDescription;

  /**
   * Primitive, so it has no unset state; the constructor demands a value above zero.
   */
  private final long durationMillis;

  /**
   * Protected rather than private and never range-checked. It is written as a plain int under id
   * 7, ahead of the playback Uri.
   */
  protected final int listenNextType;

  /**
   * Boxed so that null can mean no index; a non-null value must be at least 1.
   */
  private final Integer episodeIndex;

  private final List hosts;

  private final List genres;

  private final boolean downloadedOnDevice;

  private final long publishDateEpochMillis;

  private final boolean explicitContent;

  private final boolean videoPodcast;

  @NonNull
  public static final Parcelable.Creator<PodcastEpisodeEntity> CREATOR = new PodcastEpisodeEntityCreator();

  public PodcastEpisodeEntity(
      int entityType,
      List posterImages,
      String name,
      Long lastEngagementTimeMillis,
      String description,
      Integer progressPercentComplete,
      int listenNextType,
      Uri playbackUri,
      Uri podcastArtworkUri,
      String podcastSeriesTitle,
      String episodeDescription,
      long durationMillis,
      Integer episodeIndex,
      List hosts,
      List genres,
      boolean downloadedOnDevice,
      long publishDateEpochMillis,
      boolean explicitContent,
      boolean videoPodcast) {
    super(
        entityType,
        posterImages,
        name,
        lastEngagementTimeMillis,
        description,
        progressPercentComplete);
    Preconditions.checkArgument(playbackUri != null, "PlayBack Uri cannot be empty");
    this.playBackUri = playbackUri;
    this.podcastArtworkUri = podcastArtworkUri;
    // TextUtils.isEmpty is true for both null and "", so either value is rejected with this
    // message.
    Preconditions.checkArgument(
        !TextUtils.isEmpty(podcastSeriesTitle), "Podcast series name cannot be empty.");
    this.podcastSeriesTitle = podcastSeriesTitle;
    this.episodeDescription = episodeDescription;
    // Example: 0 throws, while 1800000 (thirty minutes) passes.
    Preconditions.checkArgument(durationMillis > 0L, "Duration is not valid");
    this.durationMillis = durationMillis;
    // The check is skipped for null, so null is stored as is; 0 throws, while 1 passes.
    if (episodeIndex != null) {
      Preconditions.checkArgument(episodeIndex > 0, "Episode index should be a positive value");
    }
    this.listenNextType = listenNextType;
    this.episodeIndex = episodeIndex;
    this.hosts = hosts;
    this.genres = genres;
    this.downloadedOnDevice = downloadedOnDevice;
    // Comes after the other checks, so an episode missing both the series title and the publish
    // date reports the title.
    Preconditions.checkArgument(publishDateEpochMillis > 0L, "Publish Date must be set");
    this.publishDateEpochMillis = publishDateEpochMillis;
    this.explicitContent = explicitContent;
    this.videoPodcast = videoPodcast;
  }

  public long getDurationMillis() {
    return this.durationMillis;
  }

  public List getGenres() {
    return this.genres;
  }

  public List getHosts() {
    return this.hosts;
  }

  public Uri getPlayBackUri() {
    return this.playBackUri;
  }

  public String getPodcastSeriesTitle() {
    return this.podcastSeriesTitle;
  }

  public long getPublishDateEpochMillis() {
    return this.publishDateEpochMillis;
  }

  public boolean isDownloadedOnDevice() {
    return this.downloadedOnDevice;
  }

  public boolean isExplicitContent() {
    return this.explicitContent;
  }

  public boolean isVideoPodcast() {
    return this.videoPodcast;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // Marks the start of the object; finishObjectHeader uses this position to write the size once
    // ids 1 to 19 are out.
    int beginObjectHeader = SafeParcelWriter.beginObjectHeader(dest);
    SafeParcelWriter.writeInt(dest, 1, this.getEntityType());
    SafeParcelWriter.writeTypedList(dest, 2, this.getPosterImages(), false);
    SafeParcelWriter.writeString(dest, 3, this.getName(), false);
    SafeParcelWriter.writeLongObject(dest, 4, this.lastEngagementTimeMillis, false);
    SafeParcelWriter.writeString(dest, 5, this.description, false);
    SafeParcelWriter.writeIntegerObject(dest, 6, this.progressPercentComplete, false);
    // Unlike the music video and playlist entities, id 7 here is the listen-next type, so the
    // playback Uri moves to id 8 and every later id shifts with it.
    SafeParcelWriter.writeInt(dest, 7, this.listenNextType);
    SafeParcelWriter.writeParcelable(dest, 8, this.getPlayBackUri(), flags, false);
    SafeParcelWriter.writeParcelable(dest, 9, this.podcastArtworkUri, flags, false);
    SafeParcelWriter.writeString(dest, 10, this.getPodcastSeriesTitle(), false);
    SafeParcelWriter.writeString(dest, 11, this.episodeDescription, false);
    SafeParcelWriter.writeLong(dest, 12, this.getDurationMillis());
    // Written with writeNull false, so a null index is left out of the parcel rather than stored
    // as a null entry.
    SafeParcelWriter.writeIntegerObject(dest, 13, this.episodeIndex, false);
    SafeParcelWriter.writeStringList(dest, 14, this.getHosts(), false);
    SafeParcelWriter.writeStringList(dest, 15, this.getGenres(), false);
    SafeParcelWriter.writeBoolean(dest, 16, this.isDownloadedOnDevice());
    SafeParcelWriter.writeLong(dest, 17, this.getPublishDateEpochMillis());
    SafeParcelWriter.writeBoolean(dest, 18, this.isExplicitContent());
    SafeParcelWriter.writeBoolean(dest, 19, this.isVideoPodcast());
    SafeParcelWriter.finishObjectHeader(dest, beginObjectHeader);
  }
}
