/*
 * Adds an optional progress percentage shared by the resumable audio entities and validates it
 * after the superclass constructor has run.
 */
package com.google.android.engage.audio.datamodel;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.annotation.KeepName;
import com.google.common.base.Preconditions;

import java.util.List;

@KeepForSdk
@KeepName
public abstract class ResumableAudioEntity extends AudioEntity {

  /**
   * Null means no progress. Otherwise the constructor allows 0 through 100 inclusive, so 100
   * passes and 101 throws.
   */
  protected final Integer progressPercentComplete;

  public ResumableAudioEntity(
      int entityType,
      List posterImages,
      String name,
      Long lastEngagementTimeMillis,
      String description,
      Integer progressPercentComplete) {
    super(entityType, posterImages, name, lastEngagementTimeMillis, description);
    this.progressPercentComplete = progressPercentComplete;
    // Checked after assignment, but a failure throws, so no instance with an out-of-range value is
    // produced.
    if (progressPercentComplete != null) {
      Preconditions.checkArgument(
          progressPercentComplete >= 0 && progressPercentComplete <= 100,
          "Progress percent should be >= 0 and <= 100");
    }
  }

  @Override
  protected void validateContinuationEntity() {
  }
}
