/*
 * Static helpers shared by push handling and the help screens. They turn an unread count into
 * user-facing text, choose the intent that opens help messages, and read the count and id that
 * drive a push. getHelpNotificationData feeds the others: its count picks the text, and its id,
 * when present, targets a single message.
 */
package com.mirivio.android.help;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.garridex.readerlibrary.R;
import com.mirivio.android.Application;
import com.mirivio.android.help.lantemex.LanteMexAPI;
import com.mirivio.android.help.lantemex.LanteMexService;
import com.mirivio.android.screens.AppLoading;

public class HelpNotificationHelper {

    /**
     * A count below one, including zero or a negative, gets a generic prompt. Otherwise the plural
     * string is chosen by the count and formatted with it, e.g. 3 picks the form for 3 and inserts
     * 3.
     */
    public static String getNotificationText(Context context, int numNewMessages) {
        String notificationText;
        if (numNewMessages < 1) {
            // Send a generic message
            notificationText =  context.getString(com.mirivio.android.R.string.open_kobo_care);
        } else {
            // Inform user there are new messages
            notificationText =  context.getResources().getQuantityString(com.mirivio.android.R.plurals.lantemex_notification_text,
                                                                         numNewMessages,
                                                                         numNewMessages);
        }
        return notificationText;
    }

    /**
     * Same rule as getNotificationText, but the plural comes from the reader library's R imported
     * above, while the generic text uses the app's R.
     */
    public static String getTileText(Context context, int numNewMessages) {
        String notificationText;
        if (numNewMessages < 1) {
            // Send a generic message
            notificationText =  context.getString(com.mirivio.android.R.string.fix_problem);
        } else {
            // Inform user there are new messages
            notificationText =  context.getResources().getQuantityString(R.plurals.arl__lantemex_notification,
                                                                         numNewMessages,
                                                                         numNewMessages);
        }
        return notificationText;
    }

    /**
     * With viaAppLoading the intent goes through the loading screen carrying the id as an extra,
     * and viaMsgList is ignored. Otherwise a null id opens the message list, and for a given id
     * viaMsgList chooses between opening it via the list or directly.
     */
    public static Intent getMessagesIntent(Context context, String messageId, boolean viaAppLoading, boolean viaMsgList) {
        Intent resultIntent;
        if (viaAppLoading) {
            resultIntent = new Intent(context, AppLoading.class);
            // NEW_TASK lets a non-activity context such as the push service start it; CLEAR_TOP
            // removes activities above an existing AppLoading.
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            resultIntent.setAction(AppLoading.LAUNCH_KOBO_CARE_ACTION);
            resultIntent.putExtra("HELP_NOTIFICATION_ID_EXTRA", messageId);
        } else {
            HelpSlideOutActivity.Action action;
            if (messageId == null) {
                action = HelpSlideOutActivity.Action.LAUNCH_HELP_NOTIFICATIONS_SCREEN;
            } else if (viaMsgList) {
                action = HelpSlideOutActivity.Action.LAUNCH_HELP_NOTIFICATION;
            } else {
                action = HelpSlideOutActivity.Action.LAUNCH_HELP_NOTIFICATION_DIRECTLY;
            }

            resultIntent = Application.getAppComponent().navigationHelper().getLaunchHelpPageIntent(context,action, messageId);
        }
        return resultIntent;
    }

    /**
     * The id is looked up only when exactly one message is unread, so that message can be targeted
     * directly. For example, one unread message with id 7 gives (1, "7"), and two unread give (2,
     * null). A null latest message also leaves the id null.
     */
    public static Pair<Integer, String> getHelpNotificationData() {
        LanteMexService cc = LanteMexService.getInstance();
        int newMsgCount = cc.getUnreadLocalMessageCount();
        LanteMexAPI.Message msg = null;

        if(newMsgCount == 1) {
            msg = cc.getLatestUnreadMessage();
        }

        return new Pair<Integer, String>(newMsgCount, msg == null ? null : Integer.toString(msg.getId()));
    }

}
