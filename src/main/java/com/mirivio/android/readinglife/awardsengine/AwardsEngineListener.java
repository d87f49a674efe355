package com.mirivio.android.readinglife.awardsengine;

import com.mirivio.android.readinglife.awardsengine.awards.Award;

import java.util.Set;

/**
 * Told when awards changed: the awards whose progress moved and how many of them were newly earned.
 */
public interface AwardsEngineListener {
    void onAwardsUpdated(Set<Award> changedAwards, int newlyCompleted);
}
