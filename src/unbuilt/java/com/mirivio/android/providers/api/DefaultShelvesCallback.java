/*
 * Reacts to the outcome of a shelf modify call. A failure only runs the optional onFailure. A
 * DuplicateName result shows a warning dialog and does nothing else. Any other result, including a
 * null one, runs the optional onSuccess and then tells listeners that sync for shelfId is done.
 * The Operation half of each pair is never read.
 */
package com.mirivio.android.providers.api;

import android.app.Activity;
import android.util.Pair;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.R;
import com.mirivio.android.providers.ShelvesProvider;
import com.mirivio.android.ui.UIHelper;

public class DefaultShelvesCallback implements Shelves.Callback<Pair<ShelvesProvider.Operation, Shelves.ModifyActionResult>, Pair<ShelvesProvider.Operation, Exception>> {

	private Activity activity;
	private String shelfId;
	private Runnable onFailure;
	private Runnable onSuccess;
	
	public DefaultShelvesCallback(Activity activity, String shelfId, Runnable onFailure, Runnable onSuccess) {
		this.activity = activity;
		this.shelfId = shelfId;
		this.onFailure = onFailure;
		this.onSuccess = onSuccess;
	}

	@Override
	public void failure(Pair<ShelvesProvider.Operation, Exception> error) {
		if (onFailure != null) {
			onFailure.run();
		}
	}

	@Override
	public void success(Pair<ShelvesProvider.Operation, Shelves.ModifyActionResult> result) {
		// Putting the constant first means a null result field never throws here. It falls through
		// to the success branch instead. result.second itself must not be null.
		if (Shelves.ModifyActionResult.Result.DuplicateName == result.second.result) {
			UIHelper.INSTANCE.showCustomShelfDialog(activity, R.string.label_update_shelf_dialog_title, R.string.dialog_shelves_api5_duplicate_shelf_name_warning, R.string.OK, 0, null, null);
		} else {
			if (onSuccess != null) {
				onSuccess.run();
			}
			
			// Runs after onSuccess, so the work in that callback finishes before listeners are
			// notified for this shelf.
			BookDataContentChangedNotifier.notifyShelfSyncFinished(activity, shelfId);
		}		
	}
}
