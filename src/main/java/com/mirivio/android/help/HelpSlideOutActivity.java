/*
 * Picks which help fragment to host from the launching intent's action string and assigns
 * currentFragment before super.onCreate runs. Action names map by exact enum name, and anything
 * unrecognised opens the help settings screen.
 */
package com.mirivio.android.help;

import android.os.Bundle;

import com.mirivio.android.screens.AbstractFragmentSlideoutActivity;

public class HelpSlideOutActivity extends AbstractFragmentSlideoutActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // fromString never returns null: a missing or unknown action becomes LAUNCH_HELP_SCREEN.
        Action action = Action.fromString(getIntent().getAction());
        switch (action) {
            case LAUNCH_DIAGNOSTIC_INFO_SCREEN:
                currentFragment = new DiagnosticInfoFragment();
                break;
            case LAUNCH_HELP_NOTIFICATIONS_SCREEN:
            // Both actions show the notification list with an options menu.
            case LAUNCH_HELP_NOTIFICATION:
                currentFragment = new HelpNotificationListFragment();
                currentFragment.getFragment().setHasOptionsMenu(true);
                break;
            case LAUNCH_HELP_NOTIFICATION_DIRECTLY:
                // The same id, which is null if the extra is absent, goes to both the menu
                // delegate and the fragment.
                String notificationId = getIntent().getStringExtra("HELP_NOTIFICATION_ID_EXTRA");
                currentFragment = new HelpNotificationFragment();
                super.setOptionsMenuDelegate(new HelpNotificationOptionsMenuDelegate(this, notificationId));
                ((HelpNotificationFragment)currentFragment).setNotificationId(notificationId);
                break;
            case LAUNCH_HELP_SCREEN:
            default:
                currentFragment = new HelpPrefsFragment();
                break;
        }

        // Called after the switch so that currentFragment is already set.
        super.onCreate(savedInstanceState);
    }

    public static enum Action {
        LAUNCH_HELP_SCREEN,
        LAUNCH_DIAGNOSTIC_INFO_SCREEN,
        LAUNCH_HELP_NOTIFICATIONS_SCREEN,
        LAUNCH_HELP_NOTIFICATION,
        LAUNCH_HELP_NOTIFICATION_DIRECTLY;

        public static Action fromString(String actionName) {
            for (Action action : Action.values()) {
                // Exact, case-sensitive match, so "launch_help_screen" falls through to the
                // default.
                if (action.name().equals(actionName)) {
                    return action;
                }
            }
            return LAUNCH_HELP_SCREEN;
        }
    }

}
