/*
 * Broadcast receiver that reports a dismissed push notification to both analytics trackers, taking
 * the message id from an intent extra.
 */
package com.mirivio.android.fcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.compose.runtime.internal.StabilityInferred;

import com.mirivio.android.Application;

@StabilityInferred(
    parameters = 1
)
public final class PushNotificationDismissReceiver extends BroadcastReceiver {
   @Override
   public void onReceive(Context context, Intent intent) {
      // A null intent is ignored, while a missing extra still sends a null id to both trackers.
      if (intent != null) {
         String msgId = intent.getStringExtra("PUSH_NOTIFICATION");
         Application.getAppComponent().analytics().trackPushNotificationDismissed(msgId);
         Application.getAppComponent().ga4analytics().trackPushNotificationDismissed(msgId);
      }

   }
}
