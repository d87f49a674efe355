/*
 * Tracks each award type's progress for the current user and marks awards earned as stat events
 * arrive. The shared instance first loads a logged-in user's completed awards from the provider,
 * then adds an entry per remaining type through initAward, with SCOUT_LEADER last, taking initial
 * progress from the calculator ProgressCalcFactory picks. As a StatsEngineListener,
 * onEventProcessed recomputes progress for incomplete awards whose trigger stat fired, and sends
 * every award reaching 1 through earnAward, which fills its strings, saves it, raises
 * completedCount and fires an award-earned event. The synchronized methods hold the instance lock
 * while reading or changing the awards map and completedCount.
 */
package com.mirivio.android.readinglife.awardsengine;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.User;
import com.mirivio.android.readinglife.awardsengine.awards.Award;
import com.mirivio.android.readinglife.eventengine.EventEngineHelper;
import com.mirivio.android.readinglife.eventengine.EventParameterKey;
import com.mirivio.android.readinglife.statsengine.StatType;
import com.mirivio.android.readinglife.statsengine.StatsEngineListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Manages which awards are defined, creating instances of the progres calculators,
 * listening for events and updating the progress of each award as these events are fired.
 */
public class AwardsEngine implements StatsEngineListener {
    private static AwardsEngine instance;

    /**
     * Keyed by achievement id. Insertion order is kept: awards loaded from the DB come first, then
     * new types in enum order, then SCOUT_LEADER, and onEventProcessed walks them in that order.
     */
    private Map<String, Award> awards = new LinkedHashMap<String, Award>();
    private AwardsProvider awardsProvider;
    private ProgressCalcFactory progressCalcFactory;
    private EventEngineHelper eventEngineHelper;
    private Set<AwardsEngineListener> listeners;
    /**
     * Starts at the number of awards loaded from the DB (or 0) and grows by one on each earnAward
     * call.
     */
    private int completedCount;
    private DataInjectorFactory injectorFactory;

    AwardsEngine(AwardsProvider awardsProvider, ProgressCalcFactory progressCalcFactory, EventEngineHelper eventEngineHelper, DataInjectorFactory injectorFactory) {
        this.awardsProvider = awardsProvider;
        this.progressCalcFactory = progressCalcFactory;
        this.eventEngineHelper = eventEngineHelper;
        this.injectorFactory = injectorFactory;
        // A copy-on-write set, so adding or removing a listener while onEventProcessed is
        // notifying does not disturb the iteration in progress.
        listeners = new CopyOnWriteArraySet<AwardsEngineListener>();
    }

    public static synchronized AwardsEngine instance() {
        if (instance == null) {
            // Created lazily with the default singleton collaborators; the static lock ensures
            // only one engine is ever built.
            instance = new AwardsEngine(AwardsProvider.instance(), ProgressCalcFactory.INSTANCE, EventEngineHelper.INSTANCE, DataInjectorFactoryImpl.INSTANCE);
        }
        return instance;
    }

    /**
     * Passing true forces isLoggedIn false, so nothing is read from the DB, completedCount resets
     * to 0 and every award is created with progress 0.
     */
    private synchronized void initialize(boolean ignoreCompletedAwards) {
        // Only initialize once, until reinitialize() clears the awards.
        if (awards.isEmpty()) {
            User user = Application.getAppComponent().userProvider().getUser();
            // A null or anonymous user is treated as logged out.
            boolean isLoggedIn = !ignoreCompletedAwards && user != null && !user.isAnonymous();
            // Completed awards are all in the DB, so if logged in, just load those
            if (isLoggedIn) {
                awards.putAll(awardsProvider.getCompleteAwards(user));
                completedCount = awards.size();
            } else {
                completedCount = 0;
            }

            // Check for existing incomplete awards and/or initialize new ones
            // Scout Leader is initialized last
            for (AwardType awardType : getAwardTypes()) {
                if (awardType == AwardType.SCOUT_LEADER) {
                    continue;
                }
                initAward(awardType, !isLoggedIn, user);
            }
            // Runs after the loop, so every other award, including any earned there, is already in
            // the map and counted when its initial progress is computed.
            initAward(AwardType.SCOUT_LEADER, !isLoggedIn, user);
        }
    }

    // Clears all awards and loads them again.
    public synchronized void reinitialize(boolean isLoggedOut) {
        // Emptying the map is what lets initialize pass its isEmpty check and rebuild.
        awards.clear();
        initialize(isLoggedOut);
    }

    /**
     * Types already in the map, such as completed awards from the DB, are skipped. With
     * startAtZero the calculator is never called and progress is 0, so nothing is earned here.
     */
    private void initAward(final AwardType awardType, final boolean startAtZero, User user) {
        if (!awards.keySet().contains(awardType.getAchievementId())) {
            double initProgress = startAtZero ? 0 : progressCalcFactory.getProgressCalc(awardType).initProgress(awardType);

            final Award loadedAward = createAward(awardType, initProgress);
            awards.put(awardType.getAchievementId(), loadedAward);

            // Check to make sure it's actually completed (because some awards require data that initProgress doesn't know about)
            if (initProgress >= 1) {
                final Map<EventParameterKey, Object> eventData = new HashMap<EventParameterKey, Object>();
                injectData(loadedAward.getType(), eventData);

                if (loadedAward.canBeCompleted(eventData)) {
                    earnAward(loadedAward, eventData, user);
                } else {
                    // The award stays in the map with progress of at least 1 but incomplete;
                    // onEventProcessed earns it once its trigger stat fires.
                    Log.d(AwardsEngine.class.getName(), "Cannot grant the " + loadedAward.getName() + " award on initialization, " +
                            "because of missing data fields. Must wait until stat " +
                            loadedAward.getType().getTriggerStat().name() + " is fired.");
                }
            }
        }
    }

    public synchronized SortedSet<Award> getAllAwards() {
        // A new set ordered by Award.compareTo, meaning AwardType order, not map order.
        return new TreeSet<Award>(awards.values());
    }

    // Each award specifies which stat should trigger progress update and possible award completion. We update progress
    // for all awards triggered by these stats. If award is complete, we inject data (typically from content provider) and
    // fire the award earned event.
    @Override
    public synchronized void onEventProcessed(Set<StatType> triggeredStats, Map<EventParameterKey, Object> eventData) {
        Set<Award> changedAwards = new HashSet<Award>();
        int numCompleted = 0;
        User user = Application.getAppComponent().userProvider().getUser();
        for (Award award : awards.values()) {
            if (award.isComplete()) {
                // Completed awards are skipped, so an award is never earned twice through events.
                continue;
            }
            if (triggeredStats.contains(award.getType().getTriggerStat())) {
                // The calculator's value replaces the stored progress rather than adding to it.
                award.updateProgress(progressCalcFactory.getProgressCalc(award.getType()).updateProgress(award.getType()));
                changedAwards.add(award);
                if (award.getProgress() >= 1) {
                    // The injector writes into the caller's eventData map, so keys added for one
                    // award remain visible to later awards in this loop.
                    injectData(award.getType(), eventData);
                    earnAward(award, eventData, user);
                    numCompleted++;
                }
            }
        }
        // Listeners hear only when at least one award's progress was recalculated; numCompleted is
        // how many were earned in this call.
        if (!changedAwards.isEmpty()) {
            for (AwardsEngineListener listener : listeners) {
                listener.onAwardsUpdated(changedAwards, numCompleted);
            }
        }
    }

    private void earnAward(Award award, Map<EventParameterKey, Object> eventData, User user) {
        // Sets dateEarned, making isComplete true, before the award is saved and the earned event
        // is fired.
        award.setupCompleteAward(eventData);
        awardsProvider.saveAward(award, user);
        completedCount++;
        eventEngineHelper.fireAwardEarnedEvent(award.getType());
    }

    List<AwardType> getAwardTypes() {
        // A fresh, modifiable list of every AwardType in declaration order.
        List<AwardType> awardTypes = new LinkedList<AwardType>();
        awardTypes.addAll(Arrays.asList(AwardType.values()));
        return awardTypes;
    }

    public void addListener(AwardsEngineListener listener) {
        // A set: adding the same listener twice has no effect.
        listeners.add(listener);
    }

    public void removeListener(AwardsEngineListener listener) {
        listeners.remove(listener);
    }

    void injectData(AwardType awardType, Map<EventParameterKey, Object> existingEventData) {
        // Data injectors are chosen per type by the factory; see DataInjectorFactoryImpl.
        injectorFactory.getDataInjector(awardType).injectCompletionData(awardType, existingEventData);
    }

    public int getCompletedAwardCount() {
        return completedCount;
    }

    Award createAward(AwardType awardType, double initProgress) {
        return new Award(awardType, initProgress);
    }

    public void debugEarnAllAwards() {
        // Runs earnAward on each award in the map, each time adding one to completedCount, after
        // forcing progress to 1 and marking it synced.
        for (Award award : awards.values()) {
            Map<EventParameterKey, Object> eventData = new HashMap<EventParameterKey, Object>();
            injectData(award.getType(), eventData);
            award.updateProgress(1);
            award.setSynced(true);
            earnAward(award, eventData, Application.getAppComponent().userProvider().getUser());
        }
    }
}
