/*
 * Dialog fragment telling the user how many new help messages they have, with one button that
 * opens the messages and one that ignores them. A static flag, set by both show overloads and
 * cleared on dismiss, makes newInstance return null while an instance is on screen, so only one
 * can be shown at a time. Dismissal also finishes the host activity, so that activity exists only
 * to carry this dialog.
 */
package com.mirivio.android.screens;

import com.mirivio.android.Application;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import com.mirivio.android.R;
import com.mirivio.android.help.HelpNotificationHelper;
import com.mirivio.android.util.UserTracking;

public class HelpNotificationDialogFragment extends DialogFragment {

    /**
     * Shared by every instance in the process. It is set only after show, so two newInstance calls
     * made before either is shown both get an instance.
     */
    private static boolean isShowing = false;

    /**
     * Creates a Dialog fragment which will notify the user that they have a message(s)
     * from Kobo Customer Care
     * @param numberOfNewMessages the number of new messages that the user has in their inbox
     * @param notificationIdentifier the identifier of the notification which prompted show()
     * @return a new instance of HelpNotificationDialogFragment, or null if one is already showing
     */
    public static HelpNotificationDialogFragment newInstance(int numberOfNewMessages, String notificationIdentifier) {
        HelpNotificationDialogFragment hndf;
        if (isShowing) {
            hndf = null;
        } else {
            hndf = new HelpNotificationDialogFragment();
            // Not cancelable, so back and outside touches do not close it; only the two buttons
            // dismiss it.
            hndf.setCancelable(false);
            Bundle b = new Bundle();
            b.putInt("NUM_NEW_MSGS", numberOfNewMessages);
            b.putString("NOTIFICATION", notificationIdentifier);
            hndf.setArguments(b);
        }
        return hndf;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reads the keys written by newInstance, so the fragment must be built through that method
        // or getArguments has none.
        final int numberOfNewMessages = getArguments().getInt("NUM_NEW_MSGS");
        final String notificationIdentifier = getArguments().getString("NOTIFICATION");
        AlertDialog.Builder builderView = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.Theme_Dialog));
        builderView.setTitle(R.string.kobocare_notification_title);
        builderView.setMessage(HelpNotificationHelper.getNotificationText(getActivity(), numberOfNewMessages));
        builderView.setPositiveButton(R.string.home_launch_kobo_care, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                NotificationManager manager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                // Clears the posted notification with id 600 before opening the messages, so the
                // alert does not stay after the user has acted on it.
                manager.cancel(600);
                Intent startHelpMessages = HelpNotificationHelper.getMessagesIntent(getActivity(), notificationIdentifier, false, false);
                // Tracked with false for opening the messages and true for ignoring them.
                Application.getAppComponent().userTracking().trackKoboCareNewDialogAction(false);
                startActivity(startHelpMessages);
                dismiss();
            }
        });
        builderView.setNegativeButton(R.string.home_always_ignore, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Application.getAppComponent().userTracking().trackKoboCareNewDialogAction(true);
                dismiss();
            }
        });
        return builderView.create();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // Set after the base show, which only schedules the fragment; the flag therefore marks it
        // as pending or on screen.
        isShowing = true;
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        int result = super.show(transaction, tag);
        isShowing = true;
        return result;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Both buttons call dismiss, so this runs on either choice; clearing the flag lets the
        // next newInstance build a dialog again.
        super.onDismiss(dialog);
        isShowing = false;

        Activity activity = getActivity();
        // The activity can be null once the fragment is detached, so finishing is skipped then.
        if (activity != null) {
            activity.finish();
        }
    }
}
