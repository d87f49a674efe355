/*
 * Lets a delegate prepare and handle options-menu items for an activity. The empty implementation
 * adds nothing and handles no item.
 */
package com.mirivio.android.rakuten;

import android.view.Menu;
import android.view.MenuItem;

import com.mirivio.android.screens.KoboActivity;

public interface IRakutenMenuDelegate {
    void onPrepareOptionsMenu(KoboActivity activity, Menu menu);
    boolean onOptionsItemSelected(KoboActivity activity, MenuItem item);

    class EmptyMenuDelegate implements IRakutenMenuDelegate{

        @Override
        public void onPrepareOptionsMenu(KoboActivity activity, Menu menu) {

        }

        @Override
        public boolean onOptionsItemSelected(KoboActivity activity, MenuItem item) {
            // False tells the activity the item was not consumed, so its own handling goes on.
            return false;
        }
    }
}
