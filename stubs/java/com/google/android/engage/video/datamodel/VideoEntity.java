// Stand-in for Google Play Engage (engage-core, not served): only the members this app and the in-tree engage sources use.
package com.google.android.engage.video.datamodel;

import com.google.android.engage.common.datamodel.ContinuationEntity;
import com.google.common.base.Optional;

import java.util.List;

public abstract class VideoEntity extends ContinuationEntity {
    protected final int watchNextType;
    protected final long lastPlayBackPositionTimeMillis;

    protected VideoEntity(int entityType, List posterImages, String name, Long lastEngagementTimeMillis,
                          int watchNextType, long lastPlayBackPositionTimeMillis) {
        super(entityType, posterImages, name, lastEngagementTimeMillis);
        this.watchNextType = watchNextType;
        this.lastPlayBackPositionTimeMillis = lastPlayBackPositionTimeMillis;
    }

    public Optional<Integer> getWatchNextType() {
        return Optional.of(watchNextType);
    }
}
