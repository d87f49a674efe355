/*
 * Adds a length-checked description to the shared continuation-entity fields for audio entities.
 * Subclasses pass their common fields through this constructor and write description into their
 * own parcels.
 */
package com.google.android.engage.audio.datamodel;

import android.text.TextUtils;

import com.google.android.engage.common.datamodel.ContinuationEntity;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.annotation.KeepName;
import com.google.common.base.Preconditions;

import java.util.List;

@KeepForSdk
@KeepName
public abstract class AudioEntity extends ContinuationEntity {

  protected final String description;

  public AudioEntity(
      int type,
      List posterImages,
      String name,
      Long lastEngagementTimeMillis,
      String description) {
    super(type, posterImages, name, lastEngagementTimeMillis);
    this.description = description;
    // Null or empty descriptions skip the check; a 250-character one fails with
    // IllegalArgumentException.
    if (!TextUtils.isEmpty(description)) {
      Preconditions.checkArgument(
          description.length() < 200,
          "Description should not exceed " + 200 + " characters");
    }
  }

  /**
   * Left empty, so this level adds no validation beyond the constructor's description check.
   */
  @Override
  protected void validateContinuationEntity() {}
}
