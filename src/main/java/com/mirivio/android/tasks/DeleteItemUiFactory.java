package com.mirivio.android.tasks;

import android.app.Activity;

/**
 * Makes the dialogs-and-toasts helper of a delete task for the activity it runs in.
 */
class DeleteItemUiFactory {

    DeleteItemUi create(Activity activity) {
        return new DeleteItemUi(activity);
    }
}
