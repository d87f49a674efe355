// Stand-in for Google Play Engage (engage-core, not served): only the members this app and the in-tree engage sources use.
package com.google.android.engage.common.datamodel;

import com.google.common.base.Optional;

import java.util.List;

public abstract class ContinuationEntity extends Entity {
    protected final String name;
    protected final Long lastEngagementTimeMillis;

    protected ContinuationEntity(int entityType, List posterImages, String name, Long lastEngagementTimeMillis) {
        super(entityType, posterImages);
        this.name = name;
        this.lastEngagementTimeMillis = lastEngagementTimeMillis;
    }

    public String getName() {
        return name;
    }

    public Optional<Long> getLastEngagementTimeMillis() {
        return Optional.fromNullable(lastEngagementTimeMillis);
    }

    /** Checks what an entity in a continuation cluster must have: an engagement time. */
    protected void validateContinuationEntity() {
        if (lastEngagementTimeMillis == null) throw new IllegalStateException("Last engagement time is not set");
    }

    public abstract static class Builder extends Entity.Builder {
        public String name;
        public Long lastEngagementTimeMillis;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setLastEngagementTimeMillis(long lastEngagementTimeMillis) {
            this.lastEngagementTimeMillis = lastEngagementTimeMillis;
            return this;
        }
    }
}
