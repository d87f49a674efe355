/*
 * Declares reward hooks: enabling daily-reading and finished-book rewards, stopping a session,
 * logging out, warning when rewards are turned off, re-enabling rewards with a reset timer, and
 * asking whether a notification will appear. The empty implementation does nothing and reports
 * that no notification will be shown.
 */
package com.mirivio.android.rakuten;

import android.app.Activity;
import android.content.Context;

import com.jenzz.materialpreference.CheckBoxPreference;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;

public interface IRakutenRewardDelegate {
    void enableDailyReadingReward();

    void enableFinishBookReward(final String contentID);

    void stopRewardSession();

    void doRewardLogout(final Context context, final StatelessAsyncTask task);

    void showRakutenRewardOffWarning(Activity activity, final CheckBoxPreference checkBox);

    void enableRewardsAndResetReadingTimer();

    boolean rewardNotificationWillBeShown();

    class EmptyRakutenRewardDelegate implements IRakutenRewardDelegate {
        @Override
        public void enableDailyReadingReward() {

        }

        @Override
        public void enableFinishBookReward(String contentID) {

        }

        @Override
        public void stopRewardSession() {

        }

        /**
         * Leaves the given task untouched and does not run it.
         */
        @Override
        public void doRewardLogout(Context context, StatelessAsyncTask task) {

        }

        /**
         * Shows no warning and leaves the checkbox as it is.
         */
        @Override
        public void showRakutenRewardOffWarning(Activity activity, CheckBoxPreference checkBox) {

        }

        @Override
        public void enableRewardsAndResetReadingTimer() {

        }

        @Override
        public boolean rewardNotificationWillBeShown() {
            // False lets callers go on as if no reward notification were coming.
            return false;
        }
    }
}
