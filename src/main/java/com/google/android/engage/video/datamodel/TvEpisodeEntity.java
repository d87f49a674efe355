/*
 * Immutable TV episode entity that adds playback and info page links, air date, availability,
 * genres, content ratings, duration, description, series name, a download flag, price and subtitle
 * to the shared video fields. The constructor passes the shared fields to the video base class. It
 * then checks the playback URI, air date, availability, ratings and duration, throwing
 * IllegalArgumentException on the first failure. writeToParcel writes every field under a numbered
 * SafeParcel id that the named creator reads back.
 */
package com.google.android.engage.video.datamodel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.engage.common.datamodel.Price;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.annotation.KeepName;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.common.base.Preconditions;

import java.util.List;

/**
 * The entity represents TV episode.
 */
@SafeParcelable.Class(creator = "TvEpisodeEntityCreator")
@KeepForSdk
@KeepName
public final class TvEpisodeEntity extends VideoEntity {

  @NonNull
  public static final Parcelable.Creator<TvEpisodeEntity> CREATOR = new TvEpisodeEntityCreator();

  private final Uri playBackUri;
  private final Uri infoPageUri;
  /**
   * Kept as a primitive, so unlike the boxed timestamps it cannot be null; the constructor refuses
   * Long.MIN_VALUE.
   */
  private final long airDateEpochMillis;
  private final int availability;
  private final List genres;
  private final List contentRatings;
  private final long durationMillis;
  private final String description;
  private final String seriesName;
  private final boolean downloadedOnDevice;
  private final Price price;
  private final String subtitle;

    TvEpisodeEntity(
            int entityType,
            List posterImages,
            String name,
            Long lastEngagementTimeMillis,
            int watchNextType,
            long lastPlayBackPositionTimeMillis,
            Uri playBackUri,
            Uri infoPageUri,
            long airDateEpochMillis,
            int availability,
            List genres,
            List contentRatings,
            long durationMillis,
            String description,
            String seriesName,
            boolean downloadedOnDevice,
            Price price,
            String subtitle) {

    super(entityType, posterImages, name, lastEngagementTimeMillis, watchNextType, lastPlayBackPositionTimeMillis);

    // The playback URI is the only required link; infoPageUri and subtitle may be null.
    Preconditions.checkArgument(playBackUri != null, "Play back uri is not valid");
    this.playBackUri = playBackUri;

    this.infoPageUri = infoPageUri;
    this.subtitle = subtitle;

    // Any value above Long.MIN_VALUE passes, including zero and negative times; only
    // Long.MIN_VALUE itself is refused.
    Preconditions.checkArgument(airDateEpochMillis > Long.MIN_VALUE, "Air date is not valid");
    this.airDateEpochMillis = airDateEpochMillis;

    // Availability must be 1, 2 or 3; for example, 0 or 4 throws IllegalArgumentException.
    Preconditions.checkArgument(availability > 0 && availability <= 3, "Content availability is not valid");
    this.availability = availability;

    this.genres = genres;
    this.contentRatings = contentRatings;
    // The ratings list must hold at least one entry; a null list fails with NullPointerException
    // from isEmpty rather than with this check, and genres is not checked at all.
    Preconditions.checkArgument(!contentRatings.isEmpty(), "Tv show ratings cannot be empty");

    // Duration must be strictly positive, so a zero-length episode is rejected.
    Preconditions.checkArgument(durationMillis > 0, "Duration is not valid");
    this.durationMillis = durationMillis;

    this.description = description;
    this.seriesName = seriesName;
    this.downloadedOnDevice = downloadedOnDevice;
    this.price = price;
  }

  public long getAirDateEpochMillis() {
    return this.airDateEpochMillis;
  }

  public int getAvailability() {
    return this.availability;
  }

  public List getContentRatings() {
    return this.contentRatings;
  }

  public long getDurationMillis() {
    return this.durationMillis;
  }

  public List getGenres() {
    return this.genres;
  }

  public Uri getPlayBackUri() {
    return this.playBackUri;
  }

  public boolean isDownloadedOnDevice() {
    return this.downloadedOnDevice;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    // Field ids 9 and 12 are skipped; each id written here must match the id the creator reads,
    // and no id may be reused for a second field.
    int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeInt(parcel, 1, getEntityType());
    SafeParcelWriter.writeTypedList(
            parcel, 2, getPosterImages(), false);
    SafeParcelWriter.writeString(parcel, 3, getName(), false);
    SafeParcelWriter.writeLongObject(
            parcel, 4, lastEngagementTimeMillis, false);
    SafeParcelWriter.writeInt(parcel, 5, watchNextType);
    SafeParcelWriter.writeLong(parcel, 6, lastPlayBackPositionTimeMillis);
    SafeParcelWriter.writeParcelable(parcel, 7, getPlayBackUri(), i, false);
    SafeParcelWriter.writeParcelable(parcel, 8, infoPageUri, i, false);
    SafeParcelWriter.writeLong(parcel, 10, getAirDateEpochMillis());
    SafeParcelWriter.writeInt(parcel, 11, getAvailability());
    SafeParcelWriter.writeStringList(parcel, 13, getGenres(), false);
    SafeParcelWriter.writeStringList(
            parcel, 14, getContentRatings(), false);
    SafeParcelWriter.writeLong(parcel, 15, getDurationMillis());
    // Values written with writeNull false are left out of the parcel when null, so a missing
    // description, series name, price or subtitle writes nothing.
    SafeParcelWriter.writeString(parcel, 16, description, false);
    SafeParcelWriter.writeString(parcel, 17, seriesName, false);
    SafeParcelWriter.writeBoolean(parcel, 18, isDownloadedOnDevice());
    SafeParcelWriter.writeParcelable(parcel, 19, price, i, false);
    SafeParcelWriter.writeString(parcel, 20, subtitle, false);
    SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
  }
}
