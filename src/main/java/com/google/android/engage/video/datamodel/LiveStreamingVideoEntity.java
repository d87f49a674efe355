/*
 * Immutable live-stream video entity that adds a playback URI, a broadcaster, optional start and
 * end times and a view count string to the common video fields. The package-private constructor
 * first hands the shared fields to the video base class, then validates the two required values.
 * writeToParcel writes every field under a fixed SafeParcel id that the named creator reads back.
 */
package com.google.android.engage.video.datamodel;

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

/**
 * The entity that represents live streaming videos.
 */
@SafeParcelable.Class(creator = "LiveStreamingVideoEntityCreator")
@KeepForSdk
@KeepName
public final class LiveStreamingVideoEntity extends VideoEntity {

  /**
   * Parcelable entry point used to rebuild instances from a parcel; it must read the same field
   * ids that writeToParcel writes.
   */
  @NonNull
  public static final Parcelable.Creator<LiveStreamingVideoEntity> CREATOR = new LiveStreamingVideoEntityCreator();

  private final Uri playBackUri;
  private final Long startTimeMillis;
  private final Long endTimeMillis;
  private final String broadcaster;

    private final String viewCountInternal;

  LiveStreamingVideoEntity(
          int entityType,
          List posterImages,
          String name,
          Long lastEngagementTimeMillis,
          int watchNextType,
          long lastPlaybackPositionMillis,
          Uri playBackUri,
          Long startTimeMillis,
          Long endTimeMillis,
          String broadcaster,
          String viewCountInternal
  ) {

    super(entityType, posterImages, name, lastEngagementTimeMillis, watchNextType,
        lastPlaybackPositionMillis);

    // The playback URI and broadcaster are the only values this constructor checks; a null URI or
    // a null or empty broadcaster throws IllegalArgumentException.
    Preconditions.checkArgument(playBackUri != null, "Play back uri is not valid");
    this.playBackUri = playBackUri;

    // Start and end times are boxed and kept without checks, so either may be null and no order
    // between them is enforced.
    this.startTimeMillis = startTimeMillis;
    this.endTimeMillis = endTimeMillis;

    Preconditions.checkArgument(!TextUtils.isEmpty(broadcaster), "Broadcaster is not valid");
    this.broadcaster = broadcaster;
    this.viewCountInternal = viewCountInternal;
  }

  public String getBroadcaster() {
    return broadcaster;
  }

  public Uri getPlayBackUri() {
    return playBackUri;
  }

    public String getViewCountInternal() {
        return viewCountInternal;
    }

    @Override
  public final void writeToParcel(Parcel parcel, int i) {
    // The header opened here is completed by finishObjectHeader once all fields are written, so
    // any new field must be written between the two calls with an id not used above.
    int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeInt(parcel, 1, getEntityType());
    SafeParcelWriter.writeTypedList(
            parcel, 2, getPosterImages(), false);
    SafeParcelWriter.writeString(parcel, 3, getName(), false);
    SafeParcelWriter.writeLongObject(
            parcel, 4, lastEngagementTimeMillis, false);
    SafeParcelWriter.writeInt(parcel, 5, watchNextType);
    SafeParcelWriter.writeLong(parcel, 6,
            lastPlayBackPositionTimeMillis);
    SafeParcelWriter.writeParcelable(parcel, 7,
            getPlayBackUri(), i, false);
    // With writeNull false, a null start time, end time or view count is left out of the parcel
    // instead of being written.
    SafeParcelWriter.writeLongObject(parcel, 8, startTimeMillis, false);
    SafeParcelWriter.writeLongObject(parcel, 9, endTimeMillis, false);
    SafeParcelWriter.writeString(parcel, 10, getBroadcaster(), false);
    SafeParcelWriter.writeString(parcel, 11, getViewCountInternal(), false);
    SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
  }
}
