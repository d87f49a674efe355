// Stand-in for ActionBarSherlock (its served 4.4.0 AAR cannot join the build: its attributes clash with AppCompat's): only the members this app calls.
package com.actionbarsherlock.view;

public interface Menu {
    MenuItem findItem(int id);
}
