/*
 * A host activity with no layout of its own that builds the collection-selection controller and
 * its dialog for the content id in the launching intent. It also listens for a local shelf-change
 * broadcast so the controller can refresh its list while it is open. The receiver is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.mirivio.android.screens.collection.selection;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

public class CollectionSelectionActivity extends Activity {

    private CollectionSelectionController mController;

    /**
     * Refreshes the controller's shelf list. The receiver is only registered after mController
     * exists, so the controller is never null here.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mController.onShelfIdChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initController();

        // Registration comes after initController, which shows the dialog, and uses
        // RECEIVER_NOT_EXPORTED so only broadcasts from inside the app are delivered.
        ContextCompat.registerReceiver(this, receiver, new IntentFilter("com.mirivio.android.ShelfIdChangedAction"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void initController() {
        // The intent must carry extras, because getExtras() returns null otherwise and the call
        // would throw.
        String contentId = getIntent().getExtras().getString("INTENT_EXTRA_CONTENT_ID");
        mController = new CollectionSelectionController(this, contentId);

        mController.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        unregisterReceiver(receiver);
    }

}
