/*
 * Defines an immutable audiobook entity that adds authors, narrators, genres, price, publish date,
 * description, duration and series data to the shared book fields. The constructor checks their
 * ranges, so an invalid combination fails with IllegalArgumentException when the entity is
 * created. The nested Builder collects values, gathering lists in Guava immutable list builders,
 * and build() passes everything to that constructor with entity type 9. writeToParcel serializes
 * the fields as numbered SafeParcelable entries, base-class fields first and audiobook-specific
 * ones after.
 */
package com.google.android.engage.books.datamodel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.engage.common.datamodel.Image;
import com.google.android.engage.common.datamodel.Price;
import com.google.android.engage.common.datamodel.Rating;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.annotation.KeepName;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.List;

@KeepForSdk
@KeepName
@SafeParcelable.Class(creator = "AudiobookEntityCreator")
public class AudiobookEntity extends BookEntity {
  /**
   * Parcelable requires this static field; the platform uses it to create instances when reading
   * from a Parcel.
   */
  @NonNull
  public static final Parcelable.Creator<AudiobookEntity> CREATOR = new AudiobookEntityCreator();
  private final List authors;
  private final List genres;
  private final List narrators;
  private final Price price;
  private final Long publishDate;
  private final String description;
  private final Long duration;
  private final String seriesName;
  private final Integer seriesUnitIndex;

  /**
   * Package-private, so callers outside the package go through Builder. The author and narrator
   * lists must each hold at least one entry. A null publishDate, duration or seriesUnitIndex skips
   * its check. Example: a 200-character description throws because the length must be below 200,
   * while 199 characters pass.
   */
  AudiobookEntity(int entityType, List posterImages, String name, Long lastEngagementTimeMillis, Uri actionLinkUri, int progressPercentComplete, List authors, List narrators, Long publishDate, String description, Long duration, Price price, List genres, String seriesName, Integer seriesUnitIndex, Rating rating, int availability, boolean downloadedOnDevice, List displayTimeWindows, int continueBookType) {
    super(entityType, posterImages, name, lastEngagementTimeMillis, actionLinkUri, progressPercentComplete, rating, availability, downloadedOnDevice, displayTimeWindows, continueBookType);
    this.authors = authors;
    Preconditions.checkArgument(!authors.isEmpty(), "Author list cannot be empty");
    this.narrators = narrators;
    Preconditions.checkArgument(!narrators.isEmpty(), "Narrator list cannot be empty");
    this.publishDate = publishDate;
    if (publishDate != null) {
      // Long.MIN_VALUE is the only rejected value, so zero and negative times pass.
      Preconditions.checkArgument(publishDate.longValue() > Long.MIN_VALUE, "Publish date is not valid");
    }
    this.description = description;
    // TextUtils.isEmpty treats null and "" alike, so both skip the length check.
    if (!TextUtils.isEmpty(description)) {
      Preconditions.checkArgument(description.length() < 200, "Description should not exceed 200 characters");
    }
    this.duration = duration;
    if (duration != null) {
      Preconditions.checkArgument(duration.longValue() > 0, "Duration is not valid");
    }
    this.price = price;
    this.genres = genres;
    this.seriesName = seriesName;
    this.seriesUnitIndex = seriesUnitIndex;
    if (seriesUnitIndex != null) {
      boolean validIndex = false;
      // Example: 0 or -3 throws, and 1 is the lowest accepted index.
      if (seriesUnitIndex.intValue() > 0) {
        validIndex = true;
      }
      Preconditions.checkArgument(validIndex, "Series Unit Index is not valid");
    }
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // beginObjectHeader reserves a header whose size finishObjectHeader fills in once every field
    // is written, so these two calls must bracket all the writes.
    int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
    // Field ids 1 to 20 tag each value, so changing an id or its type changes the parcel layout a
    // reader must match.
    SafeParcelWriter.writeInt(parcel, 1, getEntityType());
    SafeParcelWriter.writeTypedList(parcel, 2, getPosterImages(), false);
    SafeParcelWriter.writeString(parcel, 3, getName(), false);
    // With writeNull false, a null value is left out of the parcel entirely instead of being
    // written as a null marker.
    SafeParcelWriter.writeLongObject(parcel, 4, this.lastEngagementTimeMillis, false);
    SafeParcelWriter.writeParcelable(parcel, 5, getActionLinkUri(), flags, false);
    SafeParcelWriter.writeInt(parcel, 6, this.progressPercentComplete);
    SafeParcelWriter.writeStringList(parcel, 7, getAuthors(), false);
    SafeParcelWriter.writeStringList(parcel, 8, getNarrators(), false);
    SafeParcelWriter.writeLongObject(parcel, 9, this.publishDate, false);
    SafeParcelWriter.writeString(parcel, 10, this.description, false);
    SafeParcelWriter.writeLongObject(parcel, 11, this.duration, false);
    SafeParcelWriter.writeParcelable(parcel, 12, this.price, flags, false);
    SafeParcelWriter.writeStringList(parcel, 13, getGenres(), false);
    SafeParcelWriter.writeString(parcel, 14, this.seriesName, false);
    SafeParcelWriter.writeIntegerObject(parcel, 15, this.seriesUnitIndex, false);
    SafeParcelWriter.writeParcelable(parcel, 16, this.rating, flags, false);
    SafeParcelWriter.writeInt(parcel, 17, getAvailability());
    SafeParcelWriter.writeBoolean(parcel, 18, isDownloadedOnDevice());
    SafeParcelWriter.writeTypedList(parcel, 19, getDisplayTimeWindows(), false);
    SafeParcelWriter.writeInt(parcel, 20, this.continueBookType);
    SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
  }

  /**
   * Returns the stored list itself; when it comes from Builder it is a Guava ImmutableList, which
   * cannot be modified.
   */
  public List getAuthors() {
    return this.authors;
  }

  public List getGenres() {
    return this.genres;
  }

  public List getNarrators() {
    return this.narrators;
  }

  public static final class Builder extends BookEntity.Builder {
    /**
     * ImmutableList.Builder rejects null elements with NullPointerException, so a null author or
     * narrator fails right away.
     */
    private final com.google.common.collect.ImmutableList.Builder authorsBuilder = ImmutableList.builder();
    private final com.google.common.collect.ImmutableList.Builder genresBuilder = ImmutableList.builder();
    private final com.google.common.collect.ImmutableList.Builder narratorsBuilder = ImmutableList.builder();
    private Price price;
    private String seriesName;
    private Integer seriesUnitIndex;
    private Long publishDate;
    private String description;
    private Long duration;

    public Builder addAuthor(String author) {
      this.authorsBuilder.add(author);
      return this;
    }

    public Builder addNarrator(String narrator) {
      this.narratorsBuilder.add(narrator);
      return this;
    }

    @Override
    public AudiobookEntity build() {
      // Each call builds fresh lists from the accumulated builders. An empty author or narrator
      // list makes the constructor throw.
      return new AudiobookEntity(9, this.posterImageBuilder.build(), this.name, this.lastEngagementTimeMillis, this.actionLinkUri, this.progressPercentComplete, this.authorsBuilder.build(), this.narratorsBuilder.build(), this.publishDate, this.description, this.duration, this.price, this.genresBuilder.build(), this.seriesName, this.seriesUnitIndex, this.rating, this.availability, this.downloadedOnDevice, this.displayTimeWindowBuilder.build(), this.continueBookType);
    }

    public Builder setPrice(Price price) {
      this.price = price;
      return this;
    }

    public Builder setSeriesName(String seriesName) {
      this.seriesName = seriesName;
      return this;
    }

    /**
     * There is no range check here; a non-positive index is rejected only when build() runs the
     * constructor.
     */
    public Builder setSeriesUnitIndex(Integer seriesUnitIndex) {
      this.seriesUnitIndex = seriesUnitIndex;
      return this;
    }

    /**
     * These overrides narrow the return type to this Builder, so audiobook methods such as
     * addAuthor can follow in the same chain.
     */
    @Override
    public Builder setName(String name) {
      super.setName(name);
      return this;
    }

    @Override
    public Builder addPosterImage(Image posterImage) {
      super.addPosterImage(posterImage);
      return this;
    }

    @Override
    public Builder setActionLinkUri(Uri actionLinkUri) {
      super.setActionLinkUri(actionLinkUri);
      return this;
    }

    @Override
    public Builder setLastEngagementTimeMillis(long lastEngagementTimeMillis) {
      super.setLastEngagementTimeMillis(lastEngagementTimeMillis);
      return this;
    }

    @Override
    public Builder setProgressPercentComplete(int progressPercentComplete) {
      super.setProgressPercentComplete(progressPercentComplete);
      return this;
    }
  }
}
