/*
 * Builds the alert dialog that shows the controller's collection list. When Done is pressed it
 * sends the controller's single content id to every shelf the user ticked and removes it from
 * every shelf the user unticked, through TagsProvider. When the dialog closes for any reason, it
 * finishes the owning activity unless the controller's flag says the close is only temporary. The
 * controller must have inflated its list holder before create() runs, because the holder is read
 * as the dialog's view.
 */
package com.mirivio.android.screens.collection.selection;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.providers.api.shortcovers.DefaultShelvesCallback;
import com.mirivio.android.providers.tags.TagsProvider;

import java.util.Collection;
import java.util.HashSet;

import javax.inject.Inject;

public final class CollectionListDialogFactory {

    private final Activity mActivity;

    private final CollectionSelectionController mController;

    @Inject
    TagsProvider mTagsProvider;

    CollectionListDialogFactory(Activity activity, CollectionSelectionController controller) {
        // Injection runs first so that mTagsProvider is set before any Done click can use it.
        Application.getAppComponent().inject(this);
        mActivity = activity;
        mController = controller;
    }

    Dialog create() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.MaterialDialogAlert);

        builder.setTitle(R.string.add_to_collection_dialog_title);

        builder.setView(mController.getListHolder());

        builder.setPositiveButton(R.string.done_all_caps, (dialog, which) -> {
            // A one-element set holding the content id. The same set is passed to both loops, and
            // each call leaves the unused add or remove argument null.
            Collection collection = new HashSet();
            collection.add(mController.getContentId());
            // The adapter keeps a shelf id in at most one of its two sets, so running adds before
            // removes never touches the same shelf twice.
            addContentToShelves(collection);
            removeContentFromShelves(collection);
        });

        Dialog dialog = builder.create();
        // This also fires when the controller dismisses the list to open the create-collection
        // dialog, which is why the flag is checked before finishing.
        dialog.setOnDismissListener(d -> {
            if (mController.shouldFinishOnDismiss()) {
                mActivity.finish();
            }
        });

        return dialog;
    }

    private void removeContentFromShelves(Collection contentToBeRemoved) {
        Iterable<String> shelfIdsToRemoveFrom = mController.getShelfIdsToRemoveFrom();

        for (String shelfId : shelfIdsToRemoveFrom) {
            // Each shelf to remove from gets its own call and its own callback, with the content
            // passed only in the removal argument.
            mTagsProvider.setShelfContent(
                    shelfId,
                    null,
                    contentToBeRemoved,
                    new DefaultShelvesCallback(mActivity, shelfId, null, null));
        }
    }

    private void addContentToShelves(Collection contentToBeAdded) {
        Iterable<String> shelfIdsToAddTo = mController.getShelfIdsToAddTo();

        for (String shelfId : shelfIdsToAddTo) {
            mTagsProvider.setShelfContent(
                    shelfId,
                    contentToBeAdded,
                    null,
                    new DefaultShelvesCallback(mActivity, shelfId, null, null));
        }
    }
}
