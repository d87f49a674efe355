// Stand-in for ActionBarSherlock (its served 4.4.0 AAR cannot join the build: its attributes clash with AppCompat's): only the members this app calls.
package com.actionbarsherlock.view;

public interface MenuItem {
    int getItemId();

    MenuItem setVisible(boolean visible);

    MenuItem setEnabled(boolean enabled);

    MenuItem setTitle(int title);
}
