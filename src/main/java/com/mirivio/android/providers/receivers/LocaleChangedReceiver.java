/*
 * On any broadcast it receives, runs the RSS feeds provider's language-change handling in a
 * StatelessAsyncTask, then sends the app's own LOCALE_CHANGED_ACTION broadcast.
 */
package com.mirivio.android.providers.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.providers.RSSFeedsProvider;

public class LocaleChangedReceiver extends BroadcastReceiver {

    public static final String LOCALE_CHANGED_ACTION =
            Application.getContext().getPackageName() + ".LocaleChangedAction";

    @Override
    public void onReceive(final Context context, Intent intent) {
        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
               RSSFeedsProvider.getInstance().handleLanguageChange();
            }

            @Override
            protected void onPostExecute() {
                // Sent from onPostExecute, so listeners hear of it only after handleLanguageChange
                // has returned.
                final Intent intent = new Intent(LOCALE_CHANGED_ACTION);
                context.sendBroadcast(intent);
            }
        }.submit();
    }
}
