/*
 * Wraps AwardsDbProvider to read and write completed awards per user, shared through one lazily
 * created instance. AwardsEngine loads completed awards through it at startup and saves each award
 * as it is earned; the other public methods read, clear or mark awards for syncing.
 */
package com.mirivio.android.readinglife.awardsengine;

import com.mirivio.android.Application;
import com.mirivio.android.content.User;
import com.mirivio.android.readinglife.awardsengine.awards.Award;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AwardsProvider {

    private static AwardsProvider instance;

    private final AwardsDbProvider database;

    public synchronized static AwardsProvider instance() {
        if (instance == null){
            instance = new AwardsProvider();
        }
        return instance;
    }

    private AwardsProvider() {
        // The database is built once from the application context when the single instance is
        // created.
        database = new AwardsDbProvider(Application.getContext());
    }

    Map<String, Award> getCompleteAwards(User user) {
        // Returns a map keyed by achievement id, which AwardsEngine merges straight into its own
        // awards map.
        return database.getCompleteAwards(user);
    }

    /**
     * The signed-in user's earned award of the given type, or null while it is not earned.
     */
    public Award getAward(AwardType type) {
        // Reads the DB on each call; Map.get gives null when no award with this achievement id is
        // stored.
        return getCompleteAwards(Application.getAppComponent().userProvider().getUser()).get(type.getAchievementId());
    }

    void saveAward(Award award, User user) {
        database.saveAward(award, user);
    }

    public void saveAwards(User user, Iterable<Award> awards) {
        database.saveAwards(user, awards);
    }

    public void clearAwards() {
        // Only the table name is passed; no user is given.
        database.clearTable("Awards");
    }

    public List<Award> getUnsyncedCompleteAwards(User user) {
        return database.getUnsyncedCompleteAwards(user);
    }

    public void markAwardsAsSynced(User user, Iterable<Award> unsyncedAwards) {
        // Awards are marked by achievement id; an empty iterable passes an empty id list.
        List<String> awardIds = new ArrayList<String>();
        for (Award award : unsyncedAwards) {
            awardIds.add(award.getAchievementId());
        }
        database.markAwardsAsSynced(user, awardIds);
    }
}
