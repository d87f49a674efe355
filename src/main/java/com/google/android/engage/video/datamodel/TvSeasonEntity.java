/*
 * Immutable TV season entity that holds an info page link, an optional watch link, first and last
 * air dates, availability, episode count, genres, content ratings, price and series title beside
 * the shared video fields. After the base constructor takes the shared fields, the constructor
 * applies its own field rules. validateContinuationEntity adds a season-only rule on top of the
 * inherited continuation checks. writeToParcel writes each value under a fixed SafeParcel id for
 * the named creator.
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
 * The entity represents TV season.
 */
@SafeParcelable.Class(creator = "TvSeasonEntityCreator")
@KeepForSdk
@KeepName
public final class TvSeasonEntity extends VideoEntity {

  @NonNull
  public static final Parcelable.Creator<TvSeasonEntity> CREATOR = new TvSeasonEntityCreator();

  private final Uri infoPageUri;
  /**
   * Optional second link; unlike infoPageUri it is never checked.
   */
  private final Uri watchUri;
  /**
   * Boxed air dates may be null and are never compared with each other.
   */
  private final Long firstAirDateMillis;
  private final Long lastAirDateMillis;
  private final int availability;
  private final int episodeCount;
  private final List genres;
  private final List contentRatings;
  private final Price price;
  private final String seriesTitle;

    TvSeasonEntity(
            int entityType,
            List posterImages,
            String name,
            Long lastEngagementTimeMillis,
            int watchNextType,
            long lastPlayBackPositionTimeMillis,
            Uri infoPageUri,
            Uri watchUri,
            Long firstAirDateMillis,
            Long lastAirDateMillis,
            int availability,
            int episodeCount,
            List genres,
            List contentRatings,
            Price price,
            String seriesTitle) {
    super(entityType, posterImages, name, lastEngagementTimeMillis, watchNextType,
        lastPlayBackPositionTimeMillis);

    // For a season the info page link, not a playback link, is the required URI; null throws
    // IllegalArgumentException.
    Preconditions.checkArgument(infoPageUri != null, "Info page uri is not valid");
    this.infoPageUri = infoPageUri;
    this.watchUri = watchUri;

    this.seriesTitle = seriesTitle;
    this.firstAirDateMillis = firstAirDateMillis;
    this.lastAirDateMillis = lastAirDateMillis;

    // Same 1 to 3 range as in TvEpisodeEntity; 0 or 4 is rejected.
    Preconditions.checkArgument(availability > 0 && availability <= 3, "Content availability is not valid");
    this.availability = availability;

    // A season needs at least one episode, so 0 or a negative count throws
    // IllegalArgumentException.
    Preconditions.checkArgument(episodeCount > 0, "Episode count is not valid");
    this.episodeCount = episodeCount;

    this.genres = genres;
    this.contentRatings = contentRatings;
    // Ratings must be non-empty, while genres are stored without a check.
    Preconditions.checkArgument(!contentRatings.isEmpty(), "Tv show ratings cannot be empty");
    this.price = price;
  }

  @Override
  protected void validateContinuationEntity() {
    // The inherited checks run first, so their failures surface before this season-only rule; a
    // watch next type of continue then fails with IllegalStateException.
    super.validateContinuationEntity();
    // Watch next type 1 is "continue".
    Preconditions.checkState(((Integer) getWatchNextType().get()).intValue() != 1,
        "Tv Season cannot have type continue");
  }

  public int getAvailability() {
    return this.availability;
  }

  public List getContentRatings() {
    return this.contentRatings;
  }

  public int getEpisodeCount() {
    return this.episodeCount;
  }

  public List getGenres() {
    return this.genres;
  }

  public Uri getInfoPageUri() {
    return this.infoPageUri;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    // Ids 9 and 13 are unused; the remaining ids must stay aligned with what the creator reads.
    int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeInt(parcel, 1, getEntityType());
    SafeParcelWriter.writeTypedList(parcel, 2, getPosterImages(), false);
    SafeParcelWriter.writeString(parcel, 3, getName(), false);
    SafeParcelWriter.writeLongObject(parcel, 4, lastEngagementTimeMillis, false);
    SafeParcelWriter.writeInt(parcel, 5, watchNextType);
    SafeParcelWriter.writeLong(parcel, 6, lastPlayBackPositionTimeMillis);
    SafeParcelWriter.writeParcelable(parcel, 7, getInfoPageUri(), i, false);
    SafeParcelWriter.writeParcelable(parcel, 8, watchUri, i, false);
    // With writeNull false, a null air date, watch link, price or series title is left out of the
    // parcel rather than written.
    SafeParcelWriter.writeLongObject(
            parcel, 10, firstAirDateMillis, false);
    SafeParcelWriter.writeLongObject(
            parcel, 11, lastAirDateMillis, false);
    SafeParcelWriter.writeInt(parcel, 12, getAvailability());
    SafeParcelWriter.writeInt(parcel, 14, getEpisodeCount());
    SafeParcelWriter.writeStringList(parcel, 15, getGenres(), false);
    SafeParcelWriter.writeStringList(parcel, 16,
            getContentRatings(), false);
    SafeParcelWriter.writeParcelable(parcel, 17, price, i, false);
    SafeParcelWriter.writeString(parcel, 18, seriesTitle, false);
    SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
  }
}
