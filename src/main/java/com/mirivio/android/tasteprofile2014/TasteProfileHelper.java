package com.mirivio.android.tasteprofile2014;

import android.content.Intent;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.events.AnalyticsEvent;
import androidx.core.util.Pair;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.settings.SettingsProvider;

public class TasteProfileHelper {

    /**
     * This is built when the class is first loaded, so Application's context must already exist by
     * then. Receivers must listen for this exact string.
     */
    public static final String TASTE_PROFILE_QUESTIONS_ACTION = Application.getContext().getPackageName() + ".TasteProfileQuestionsAction";

    /**
     * Broadcast an update for the taste profile launch tile
     * @param isComplete indicates if the questions answered are complete and tile should now be removed or not
     */
    public static void updateCTATile(boolean isComplete) {
        Intent updateIntent = new Intent(TASTE_PROFILE_QUESTIONS_ACTION);
        updateIntent.putExtra("TASTE_PROFILE_QUESTIONS_IS_COMPLETE_INTENT_PARAM", isComplete);
        Application.getContext().sendBroadcast(updateIntent);
    }

    /**
     *  Remove our launch tile and mark the taste profile as completed
     */
    public static void tasteProfileComplete(boolean sendToReporting) {
        // The tile is told to go before the completed flag is stored. The questions activity
        // passes true; the library-sync path passes false, so that path records no finished event.
        updateCTATile(true);
        SettingsProvider.BooleanPrefs.SETTINGS_HAS_COMPLETED_TASTE_PROFILE.put(true);
        if (sendToReporting){
            Application.getAppComponent().analytics().trackEvent(AnalyticsEvent.Companion.createBigDataEvent("TasteProfileFinished"));
        }
    }

    /**
     * Called once we have performed the library sync to determine the visibility of the taste profile launch tile.
     */
    public static void processPostLibrarySync() {
        // Users who should not see the taste profile are marked complete, which also removes the
        // tile.
        if (Application.getAppComponent().userProvider().shouldSeeTasteProfile()) {
            updateCTATile(false);
        } else {
            // otherwise the launch tile should not be shown
            tasteProfileComplete(false);
        }
    }

}
