/*
 * Schedules and runs periodic background work: recommendation syncs, checks for new
 * recommendations, fetches of category merchandising items and an analytics test sync. Each job is
 * a service action; onCreate builds one PendingIntent per action, and AlarmManager repeatedly
 * delivers those intents to onStartCommand, which dispatches them on a background task. The last
 * check time for each action is kept in SharedPreferences as wall-clock milliseconds. Together
 * with per-action intervals, which preferences can override in minutes, these times decide both
 * when alarms fire and whether a delivered action actually runs. A receiver registered in onCreate
 * reschedules after recommendation changes or purchases, and re-arms all alarms when wifi connects
 * while some sync is overdue.
 */
package com.mirivio.android.sync;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.garridex.readerlibrary.analytics.AnalyticsManager;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.providers.RecommendationProvider;
import com.mirivio.android.providers.api.shortcovers.ServiceConfiguration;
import com.mirivio.android.providers.storecategories.CategoriesProvider;
import com.mirivio.android.providers.storecategories.Category;
import com.mirivio.android.screens.AppLoadingABTestPlugin;

import java.io.IOException;

import javax.inject.Inject;

public class SyncService extends Service {
   private static final String LOG_TAG = "SyncService";

   /**
    * Read by handleCommand; when true, a sync also needs a wifi connection (see shouldSync). The
    * recommendation and merch item alarms set it, and intents without it default to false.
    */
   public static final String EXTRA_KEY_WIFI_ONLY = "EXTRA_KEY_WIFI_ONLY";
   private static final String ACTION_START_SERVICE = "ACTION_START_SERVICE";
   private static final String ACTION_GET_RECOMMENDATIONS = "ACTION_GET_RECOMMENDATIONS";
   private static final String ACTION_CHECK_NEW_RECOMMENDATIONS = "ACTION_CHECK_NEW_RECOMMENDATIONS";
   private static final String ACTION_GET_REC_MERCH_ITEMS = "ACTION_GET_REC_MERCH_ITEMS";
   public static final String ACTION_ANALYTICS_SYNC = "ACTION_ANALYTICS_SYNC";

   /**
    * One preferences file holds both the per-action last-check timestamps, keyed by the action
    * string, and the interval overrides read by getSyncInterval.
    */
   private static final String PREFS_NAME = "recommendationPrefs";

   /**
    * Built once in setupIntents and reused by every setAlarm call, so each cancel-and-reschedule
    * targets the same alarm for its action.
    */
   private PendingIntent getRecommendationsStartIntent;
   private PendingIntent checkNewRecommendationsStartIntent;
   private PendingIntent getRecMerchItemsStartIntent;
   private PendingIntent analyticsSyncStartIntent;

   @Inject AppLoadingABTestPlugin abTestPlugin;

   /**
    * Starting with ACTION_START_SERVICE makes handleCommand arm all four alarms from the stored
    * check times.
    */
   public static void launchService(final Context context) {
      final Intent syncIntent = new Intent(context, SyncService.class);
      syncIntent.setAction(ACTION_START_SERVICE);
      context.startService(syncIntent);
   }

   @Override
   public IBinder onBind(final Intent intent) {
      // Start-only service: binding is not supported.
      return null;
   }

   /**
    * onReceive runs on the main thread; only the wifi case is moved to a background task, and the
    * other branches do their work inline.
    */
   private BroadcastReceiver receiver = new BroadcastReceiver() {

      @Override
      public void onReceive(Context context, Intent intent) {
         String action = intent.getAction();

         if ("com.mirivio.android.RecommendationsChangedAction".equals(action)) {
            final boolean isSynced = intent.getBooleanExtra("RECOMMENDATIONS_IS_SYNCED_INTENT_PARAM", false);
            final boolean shouldResetSyncTime =
                  intent.getBooleanExtra("SHOULD_RESET_RECOMMENDATIONS_SYNC_TIME_INTENT_PARAM", false);

            // The recommendations clock restarts only when a completed sync asks for it; the check
            // time becomes now, so the next alarm fires a full interval later.
            if (isSynced && shouldResetSyncTime) {
               // reset the time since the last attempt to get recommendations and reschedule
               saveCheckTime(ACTION_GET_RECOMMENDATIONS);
               setAlarm(ACTION_GET_RECOMMENDATIONS, getRecommendationsStartIntent);
            }
         } else if ("com.mirivio.android.PurchaseComplete".equals(action)) {
            final String isbn = intent.getStringExtra("ContentID");
            // With the default of 600000 ms, the first recommendations alarm fires 10 minutes
            // after the purchase and then repeats every normal recommendations interval; this
            // overload skips the 5-minute clamp, so an override of 1 minute fires after 1 minute.
            if (!TextUtils.isEmpty(isbn)) {
               // a purchase has been made, set an alarm to get another round of recommendations
               // sooner than usual
               setAlarm(getSyncInterval(ACTION_GET_RECOMMENDATIONS), getRecommendationsStartIntent,
                     ACTION_GET_RECOMMENDATIONS, getSyncInterval(PREFS_NAME,
                     R.string.debug_options_get_recommendations_interval_after_purchase, 600000l));
            }
            if (Application.getAppComponent().deviceFactory().allowKoboLove()) {
               Application.getAppComponent().userProvider().loadProfile(true);
            }
         } else {
            // consider connectivity changes to see if sync operations are feasible
            new StatelessAsyncTask() {
               @Override
               protected void doTask() {
                  handleNetworkChanged(intent);
               }
            }.submit();
         }
      }
   };

   /**
    * Only wifi state broadcasts are acted on, and the networkInfo extra decides between connected
    * and not connected.
    */
   private void handleNetworkChanged(Intent intent) {
      if (intent.getAction().equals("android.net.wifi.STATE_CHANGE")) {
         // trying to sync when wifi state is changed

         final NetworkInfo networkInfo = intent.getParcelableExtra("networkInfo");

         if (!networkInfo.isConnected()) {
            Log.d(LOG_TAG, "wifi not connected");
         } else if (timeToSyncOneOf(ACTION_GET_RECOMMENDATIONS, ACTION_GET_REC_MERCH_ITEMS, ACTION_ANALYTICS_SYNC)) {
            Log.d(LOG_TAG, "wifi connected, time to try to sync");
            // Re-arming instead of syncing directly means overdue actions run after the minimum
            // wait, and each still passes its own checks in handleCommand.
            setAlarms(); // alarms fire no sooner than 5 minutes from now
         } else {
            Log.d(LOG_TAG, "wifi connected, but too soon to check for updates");
         }
      }
   }

   @Override
   public void onCreate() {
      super.onCreate();
      // Injection and intent setup come before registering the receiver, because the receiver's
      // callbacks use the pending intents.
      Application.getAppComponent().inject(this);
      setupIntents();

      final IntentFilter filter = new IntentFilter();
      filter.addAction("com.mirivio.android.RecommendationsChangedAction");
      filter.addAction("com.mirivio.android.PurchaseComplete");
      filter.addAction("android.net.wifi.STATE_CHANGE");
      // With RECEIVER_NOT_EXPORTED, the two app-defined actions are accepted only from this app,
      // while system broadcasts such as the wifi change are still delivered.
      ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
   }

   @Override
   public void onDestroy() {
      // Pairs with the registration in onCreate.
      unregisterReceiver(receiver);
      super.onDestroy();
   }

   @Override
   public int onStartCommand(final Intent intent, final int flags, final int startId) {
      // Command handling reads preferences, providers and network state, so it runs off the main
      // thread; a null intent is ignored.
      new StatelessAsyncTask() {
         @Override
         protected void doTask() {
            if (intent != null) {
               handleCommand(intent);
            }
         }
      }.submit();
      // If the process is killed the service is not restarted; the next alarm starts it again
      // through its pending intent.
      return START_NOT_STICKY;
   }

   private void handleCommand(Intent intent) {
      // The recommendation and merch item alarms put true here; direct starts without the extra
      // get false.
      final boolean wifiOnly = intent.getBooleanExtra(EXTRA_KEY_WIFI_ONLY, false);

      String action = intent.getAction();
      if (ACTION_START_SERVICE.equals(action)) {
         setAlarms();
      } else if (ACTION_GET_RECOMMENDATIONS.equals(action)) {
         syncIfPossible(ACTION_GET_RECOMMENDATIONS, wifiOnly);
      } else if (ACTION_CHECK_NEW_RECOMMENDATIONS.equals(action)) {
         checkNewRecommendations();
      } else if (ACTION_GET_REC_MERCH_ITEMS.equals(action)) {
         syncIfPossible(ACTION_GET_REC_MERCH_ITEMS, wifiOnly);
      } else if (ACTION_ANALYTICS_SYNC.equals(action)) {
         Log.d(LOG_TAG, "checking for analytics");
         // The analytics alarm only schedules a test sync. The check time is stored each time
         // this action runs.
         if (abTestPlugin.shouldIntercept()) {
            new AnalyticsManager(getApplicationContext(), new ServiceConfiguration()).scheduleTestSync();
         }
         // Saved whether or not a test sync was scheduled, so the analytics interval is measured
         // from the last alarm run.
         saveCheckTime(ACTION_ANALYTICS_SYNC);
      }
   }

   /**
    * All four use request code 0; they stay separate PendingIntents because their actions differ,
    * and FLAG_UPDATE_CURRENT refreshes the extras on an existing one.
    */
   private void setupIntents() {
      Intent syncIntent = new Intent(this, SyncService.class);
      syncIntent.setAction(ACTION_GET_RECOMMENDATIONS);
      syncIntent.putExtra(EXTRA_KEY_WIFI_ONLY, true);

      getRecommendationsStartIntent = PendingIntent.getService(this, 0, syncIntent,
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

      syncIntent = new Intent(this, SyncService.class);
      syncIntent.setAction(ACTION_CHECK_NEW_RECOMMENDATIONS);

      checkNewRecommendationsStartIntent =
            PendingIntent.getService(this, 0, syncIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

      syncIntent = new Intent(this, SyncService.class);
      syncIntent.setAction(ACTION_GET_REC_MERCH_ITEMS);
      syncIntent.putExtra(EXTRA_KEY_WIFI_ONLY, true);

      getRecMerchItemsStartIntent = PendingIntent.getService(this, 0, syncIntent,
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

      syncIntent = new Intent(this, SyncService.class);
      syncIntent.setAction(ACTION_ANALYTICS_SYNC);

      analyticsSyncStartIntent = PendingIntent.getService(this, 0, syncIntent,
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
   }

   /**
    * Each call cancels and re-arms only its own alarm, so the order of these calls has no effect.
    */
   private void setAlarms() {
      Log.d(LOG_TAG, "Setting alarms");
      setAlarm(ACTION_GET_RECOMMENDATIONS, getRecommendationsStartIntent);
      setAlarm(ACTION_CHECK_NEW_RECOMMENDATIONS, checkNewRecommendationsStartIntent);

      setAlarm(ACTION_GET_REC_MERCH_ITEMS, getRecMerchItemsStartIntent);

      setAlarm(ACTION_ANALYTICS_SYNC, analyticsSyncStartIntent);
   }

   /**
    * The first fire is derived from the stored check time, so calling this again does not restart
    * the full interval.
    */
   private void setAlarm(final String action, PendingIntent pendingIntent) {
      final long syncInterval = getSyncInterval(action);

      setAlarm(syncInterval, timeSincePrevUpdate(action), pendingIntent, action);
   }

   /**
    * Example with a 12 h interval: last check 2 h ago gives a wait of 10 h; last check 13 h ago
    * gives -1 h, clamped to 5 min; a never-stored check time gives a huge elapsed time, which is
    * also clamped to 5 min.
    */
   private void setAlarm(final long syncInterval, long timeSincePrevUpdate, PendingIntent startIntent, String action) {
      final int minWaitTime = 5 * 60 * 1000; // no more frequent than 5 minutes
      // if it's been longer than the sync interval, do the sync as soon as possible. Otherwise, wait until
      // at least the sync interval is up
      long waitTime = syncInterval - timeSincePrevUpdate;
      waitTime = Math.max(minWaitTime, waitTime);
      setAlarm(syncInterval, startIntent, action, waitTime);
   }

   private void setAlarm(final long syncInterval, PendingIntent pendingIntent, String action, long timeUntilSync) {
      // timeUntilSync is relative; adding elapsedRealtime converts it to the ELAPSED_REALTIME
      // clock, which does not wake the device, and the alarm then repeats every syncInterval.
      long triggerAtMillis = timeUntilSync + SystemClock.elapsedRealtime();

      AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
      // Cancelling first replaces any existing schedule for this pending intent instead of adding
      // a second one.
      alarmManager.cancel(pendingIntent);
      alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, triggerAtMillis, syncInterval, pendingIntent);
   }

   private void syncIfPossible(final String action, final boolean wifiOnly) {
      syncIfPossible(action, wifiOnly, false);
   }

   /**
    * Checks run in order: signed in (unless allowAnonymous), connected, then shouldSync. The first
    * failing check logs and returns without saving a check time.
    */
   private void syncIfPossible(final String action, final boolean wifiOnly, final boolean allowAnonymous) {
      Log.d(LOG_TAG, action + " - trying to sync");
      if (allowAnonymous || !Application.getAppComponent().userProvider().isAnonymousUser()) {
         if (Application.getAppComponent().liveContentRepository().isConnected()) {
            if (shouldSync(action, wifiOnly)) {
               doSyncAction(action);
               // Saved right after the fetch is submitted, not when it finishes, so a fetch that
               // fails still counts as a check until the next interval.
               saveCheckTime(action);
            } else {
               Log.d(LOG_TAG, action + " - not allowed to sync (not on wifi)");
            }
         } else {
            Log.d(LOG_TAG, action + " - not connected so can't sync");
         }
      } else {
         Log.d(LOG_TAG, action + " - user not signed in so can't sync");
      }
   }

   /**
    * Only recommendations and merch items have work here, and any other action does nothing. Each
    * fetch runs on its own background task, so this returns at once.
    */
   private void doSyncAction(String action) {
      Log.d(LOG_TAG, "Starting sync action for " + action);
      if (ACTION_GET_RECOMMENDATIONS.equals(action)) {
         new StatelessAsyncTask() {
            @Override
            protected void doTask() {
               RecommendationProvider recommendationProvider = RecommendationProvider.getInstance();
               recommendationProvider.syncRecommendations(false);
            }
         }.submit();

      } else if (ACTION_GET_REC_MERCH_ITEMS.equals(action)) {
         new StatelessAsyncTask() {

            @Override
            protected void doTask() {
               CategoriesProvider categoriesProvider = Application.getAppComponent().categoriesProvider();
               try {
                  categoriesProvider.getCategoryCrossRevisionIds(Category.NEW_RELEASES, true);
                  categoriesProvider.getCategoryCrossRevisionIds(Category.TOP_50, true);
               } catch (IOException e) {
                  // The error is only logged; nothing retries until the next alarm.
                  Log.e(SyncService.class.getSimpleName(), "network error fetching category crids");
               }
            }
         }.submit();
      }
   }

   /**
    * Example: a wifi-only recommendations sync on mobile data, last checked 4 days ago with a 12 h
    * interval. timeToSync is true, but shouldSync becomes false. 4 days exceeds the 3.5-day
    * default of 302400000 ms, so forceSync makes the result true; after 1 day the result would be
    * false.
    */
   private boolean shouldSync(final String action, final boolean wifiOnly) {

      long timeSinceLastCheck = timeSincePrevUpdate(action);
      long syncInterval = getSyncInterval(action);

      boolean timeToSync = timeSinceLastCheck > syncInterval;
      boolean shouldSync = true;

      boolean forceSync = false;

      // && binds tighter than ||, so the sync is blocked either when it is wifi-only without wifi
      // or when the interval has not fully elapsed.
      if (wifiOnly && !Application.getAppComponent().connectionUtil().isWifiConnected() || !timeToSync) {
         shouldSync = false;
      }

      if (!shouldSync && ACTION_GET_RECOMMENDATIONS.equals(action) && timeToSync) {
         // force a sync if it's been longer than the allowable time on data has passed and are on data
         long forceDataSyncInterval = getSyncInterval(PREFS_NAME,
               R.string.debug_options_get_recommendations_interval_on_data, 302400000L);

         forceSync = timeSinceLastCheck > forceDataSyncInterval;
      }

      return shouldSync || forceSync;
   }

   /**
    * The check time is saved only for signed-in users, so for an anonymous user this check stays
    * due.
    */
   private void checkNewRecommendations() {
      Log.d(LOG_TAG, "checking for new recommendations");
      if (Application.getAppComponent().userProvider().isAnonymousUser()) {
         Log.d(LOG_TAG, "user not signed in, not checking new recommendations");
         return;
      }

      RecommendationProvider recommendationProvider = RecommendationProvider.getInstance();
      recommendationProvider.checkForNewRecommendationsAndShowNotifications();
      saveCheckTime(ACTION_CHECK_NEW_RECOMMENDATIONS);
   }

   /**
    * A missing key reads as 0, so the result is the whole current epoch time; that exceeds every
    * interval, and the action counts as overdue.
    */
   public static long timeSincePrevUpdate(String key) {
      final SharedPreferences prefs =
            Application.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

      final long lastUpdated = prefs.getLong(key, 0);
      return System.currentTimeMillis() - lastUpdated;
   }

   private void saveCheckTime(final String key) {
      final SharedPreferences prefs =
            getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

      final SharedPreferences.Editor editor = prefs.edit();
      // apply writes to disk asynchronously, but later reads through SharedPreferences see the new
      // value at once.
      editor.putLong(key, System.currentTimeMillis());
      editor.apply();
   }

   /**
    * Removes the stored check time for an action.
    *
    * @param action The action for which to reset the check time
    */
   public static void resetCheckTime(final String action) {
      SharedPreferences.Editor editor = Application.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
      // Without the key, timeSincePrevUpdate treats the action as never checked, so its next check
      // is due.
      editor.remove(action);
      editor.apply();
   }

   private boolean timeToSyncOneOf(final String... syncActions) {
      for (String action : syncActions) {
         long syncInterval = getSyncInterval(action);
         if (timeSincePrevUpdate(action) > syncInterval) {
            return true;
         }
      }
      return false;
   }

   /**
    * Unknown actions throw IllegalArgumentException, so callers must pass one of the four action
    * constants. The analytics interval is fixed at one day and has no preference override; the int
    * product 86,400,000 fits in an int.
    */
   public static long getSyncInterval(final String action) {
      if (ACTION_GET_RECOMMENDATIONS.equals(action)) {
         return getSyncInterval(PREFS_NAME, R.string.debug_options_get_recommendations_interval_on_wifi,
               1000L * 60 * 60 * 12); // 12 hrs
      } else if (ACTION_CHECK_NEW_RECOMMENDATIONS.equals(action)) {
         return getSyncInterval(PREFS_NAME, R.string.debug_options_check_new_recommendations_interval,
               302400000L); // 3.5 days
      } else if (ACTION_GET_REC_MERCH_ITEMS.equals(action)) {
         return getSyncInterval(PREFS_NAME, R.string.debug_options_get_rec_merch_items_interval,
               1000 * 60 * 60 * 24); // 1 day
      } else if (ACTION_ANALYTICS_SYNC.equals(action)) {
         return 1000 * 60 * 60 * 24; // one day
      } else {
         throw new IllegalArgumentException("invalid action: " + action);
      }
   }

   /**
    * The override is the preference stored under the key named by the resource string, given in
    * minutes: "30" returns 1,800,000 ms. "0" (also used when the key is absent), negative values
    * and non-numeric text all fall back to defaultValue, and only non-numeric text logs the
    * fallback warning.
    */
   private static long getSyncInterval(final String prefsName, final int resId, final long defaultValue) {
      final SharedPreferences prefs = Application.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);

      String interval = Application.getContext().getString(resId);
      String value = prefs.getString(interval, "0");
      try {
         long ms = Long.parseLong(value);
         if (ms > 0) {
            Log.w(LOG_TAG,
                  "using sync interval from pref " + interval + "=" + value);
            return ms * 60 * 1000;  // pref value set in minutes
         }
      } catch (NumberFormatException e) {
         Log.w(LOG_TAG,
               "can't get sync interval from pref " + interval + "=" + value + ". Using default value");
      }

      return defaultValue;
   }

}
