/*
 * Holds the fields and checks shared by book entities: a required action link, an optional
 * progress percentage, rating, availability, download state, display windows and continuation
 * type. The constructor validates the link and the progress range, and getProgressPercentComplete
 * exposes progress as an Optional. validateContinuationEntity adds the rule that progress must be
 * set. The abstract Builder supplies defaults that subclass builders pass to this constructor,
 * notably progress Integer.MIN_VALUE as the unset marker.
 */
package com.google.android.engage.books.datamodel;

import android.net.Uri;

import com.google.android.engage.common.datamodel.ContinuationEntity;
import com.google.android.engage.common.datamodel.Rating;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.annotation.KeepName;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.List;

/** Common base class for book entities. */
@KeepForSdk
@KeepName
public abstract class BookEntity extends ContinuationEntity {
  protected final Uri actionLinkUri;
  protected final int availability;
  protected final int continueBookType;
  protected final List displayTimeWindows;
  protected final boolean downloadedOnDevice;
  protected final Rating rating;
  protected final int progressPercentComplete;

  public BookEntity(int entityType, List posterImages, String name, Long lastEngagementTimeMillis, Uri actionLinkUri, int progressPercentComplete, Rating rating, int availability, boolean downloadedOnDevice, List displayTimeWindows, int continueBookType) {
    super(entityType, posterImages, name, lastEngagementTimeMillis);
    // After the superclass constructor runs, a null actionLinkUri throws IllegalArgumentException.
    Preconditions.checkArgument(actionLinkUri != null, "Action link Uri cannot be empty");
    this.actionLinkUri = actionLinkUri;
    this.progressPercentComplete = progressPercentComplete;
    // Integer.MIN_VALUE means the progress was never set
    if (progressPercentComplete > Integer.MIN_VALUE) {
      boolean validProgress = false;
      // Example: 0 and 100 pass, while 101 or -1 throws.
      if (progressPercentComplete >= 0 && progressPercentComplete <= 100) {
        validProgress = true;
      }
      Preconditions.checkArgument(validProgress, "Progress percent should be >= 0 and <= 100");
    }
    this.rating = rating;
    this.availability = availability;
    this.downloadedOnDevice = downloadedOnDevice;
    this.displayTimeWindows = displayTimeWindows;
    this.continueBookType = continueBookType;
  }

  public Optional getProgressPercentComplete() {
    int progressPercentComplete = this.progressPercentComplete;
    // After construction, Integer.MIN_VALUE is the only negative value this field can hold, so a
    // stored 0 still counts as set.
    if (progressPercentComplete >= 0) {
      return Optional.of(Integer.valueOf(progressPercentComplete));
    }
    return Optional.absent();
  }

  @Override
  protected void validateContinuationEntity() {
    // Superclass checks run first. Progress must then be present, so an entity built without
    // setProgressPercentComplete fails here with IllegalStateException.
    super.validateContinuationEntity();
    Preconditions.checkState(getProgressPercentComplete().isPresent(), "Progress percent complete is not set");
  }

  public Uri getActionLinkUri() {
    return this.actionLinkUri;
  }

  public int getAvailability() {
    return this.availability;
  }

  public List getDisplayTimeWindows() {
    return this.displayTimeWindows;
  }

  public boolean isDownloadedOnDevice() {
    return this.downloadedOnDevice;
  }

  public static abstract class Builder extends ContinuationEntity.Builder {
    public Uri actionLinkUri;
    public int availability;
    public int continueBookType = 0;
    public ImmutableList.Builder displayTimeWindowBuilder = ImmutableList.builder();
    public boolean downloadedOnDevice;
    /**
     * Defaults to the unset marker, so building without a progress value skips the constructor's
     * range check.
     */
    public int progressPercentComplete = Integer.MIN_VALUE;
    public Rating rating;

    public Builder setActionLinkUri(Uri actionLinkUri) {
      this.actionLinkUri = actionLinkUri;
      return this;
    }

    public Builder setProgressPercentComplete(int progressPercentComplete) {
      this.progressPercentComplete = progressPercentComplete;
      return this;
    }
  }
}
