/*
 * Shows, with no layout of its own, a dialog listing the user's tag shelves with a checkbox each,
 * so the user can set which shelves hold one content id taken from the launching intent. Clicks
 * only record pending changes in two id sets; the Save button sends them through the tags
 * provider, one setShelfContent call per shelf. Closing the dialog finishes the activity, except
 * while the list dialog is swapped for the create-collection dialog. A broadcast receiver rebuilds
 * the list when shelves change and puts the scroll position back.
 */
package com.mirivio.android.screens;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.mirivio.android.R;
import com.mirivio.android.content.CollectionListItem;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.Application;
import com.mirivio.android.providers.api.shortcovers.DefaultShelvesCallback;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.views.list.CollectionListItemView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CollectionSelectionAvtivity extends Activity {

    private ViewGroup collectionsListHolder;
    private ListView collectionsListView;
    private CollectionsListAdapter collectionsListAdaper;
    private Dialog collectionListDialog;
    private String contentId;
    private boolean shouldFinishOnDismiss;
    /**
     * Pending edits keyed by shelf id. Each click adds the id to one set and removes it from the
     * other, so an id is never in both; both start empty, and nothing is sent until Save.
     */
    private Set<String> shelfIdsToAddTo = new HashSet<String>();
    private Set<String> shelfIdsToRemoveFrom = new HashSet<String>();
    /**
     * Rebuilds the items on the shelf-changed broadcast. The first visible row is read before the
     * rebuild and restored in a posted runnable, so it runs after the list has laid out the new
     * data.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final int scrollPosition = collectionsListView.getFirstVisiblePosition();
            populateAdapter();
            collectionsListView.post(new Runnable() {
                @Override
                public void run() {
                    collectionsListView.setSelectionFromTop(scrollPosition, 0);
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content id whose shelf membership this screen edits; the list checkboxes and every
        // Save call use it.
        contentId = getIntent().getExtras().getString("INTENT_EXTRA_CONTENT_ID");
        // Starts true so any way of closing the list dialog ends the activity; it is cleared only
        // around the create-collection flow.
        shouldFinishOnDismiss = true;

        collectionsListAdaper = new CollectionsListAdapter(this);
        // Inflated without a parent because the holder becomes the dialog's content view in
        // createCollectionListDialog.
        collectionsListHolder = (ViewGroup) getLayoutInflater().inflate(R.layout.generic_list_layout, null);
        collectionsListView = (ListView) collectionsListHolder.findViewById(R.id.generic_listview);
        collectionsListView.setAdapter(collectionsListAdaper);
        // Filled before the dialog is built and shown, so it opens with the current shelves.
        populateAdapter();

        createCollectionListDialog();
        collectionListDialog.show();
        // Not exported, so other apps cannot deliver this action to it; it is unregistered in
        // onDestroy.
        ContextCompat.registerReceiver(this, receiver, new IntentFilter("com.mirivio.android.ShelfIdChangedAction"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * One row per user tag carrying that shelf's content ids, with the create-new row always
     * appended last. setItems replaces the whole list, so earlier rows are dropped, while the
     * pending sets are kept.
     */
    private void populateAdapter() {
        List<CollectionListItem> items = new ArrayList<CollectionListItem>();
        for (Shelf shelf : (Iterable<Shelf>) Application.getAppComponent().tagsProvider().getUserTags()) {
            items.add(new CollectionListItem(shelf.getName(), shelf.getId(),
                    Application.getAppComponent().tagsProvider().getCustomShelfContentIds(shelf.getId())));
        }
        items.add(CollectionListItem.createAddToCollectionItem());
        collectionsListAdaper.setItems(items);
    }

    private void createCollectionListDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_collection_manage);
        builder.setView(collectionsListHolder);

        builder.setPositiveButton(R.string.dialog_collection_manage_save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // One-element set reused for every call: passed as the add argument for shelves to
                // add to and as the remove argument for shelves to remove from. Example: checking
                // shelf A and unchecking shelf B sends setShelfContent(A, {id}, null, ...) and
                // setShelfContent(B, null, {id}, ...).
                HashSet<String> contentIds = new HashSet<String>();
                contentIds.add(contentId);

                for (String shelfId : shelfIdsToAddTo) {
                    Application.getAppComponent().tagsProvider().setShelfContent(shelfId, contentIds, null,
                            new DefaultShelvesCallback(CollectionSelectionAvtivity.this, shelfId, null, null));
                }

                for (String shelfId : shelfIdsToRemoveFrom) {
                    Application.getAppComponent().tagsProvider().setShelfContent(shelfId, null, contentIds,
                            new DefaultShelvesCallback(CollectionSelectionAvtivity.this, shelfId, null, null));
                }
            }
        });

        builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissing here fires the dismiss listener, which finishes the activity while
                // shouldFinishOnDismiss is true.
                collectionListDialog.dismiss();
            }
        });

        collectionListDialog = builder.create();
        // Every close path, Save, Cancel or back, ends up here, so the flag alone decides whether
        // the activity finishes.
        collectionListDialog.setOnDismissListener(new Dialog.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (shouldFinishOnDismiss) {
                    CollectionSelectionAvtivity.this.finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(receiver);
    }

    private class CollectionsListAdapter extends BaseListAdapter {

        public CollectionsListAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final CollectionListItem listItem = (CollectionListItem) getItem(position);
            final boolean isChecked;
            CollectionListItemView view;
            if (convertView == null) {
                view = (CollectionListItemView) CollectionSelectionAvtivity.this.getLayoutInflater()
                        .inflate(R.layout.collection_list_view_item, parent, false);
            } else {
                view = (CollectionListItemView) convertView;
            }

            // The create-new row is recognised by its fixed id; it has no checkbox and opens the
            // create-collection dialog instead of toggling.
            if (TextUtils.equals(listItem.getId(), "CREATE_NEW_COLLECTION_ID")) {
                view.setCheckBoxVisibility(View.GONE);
                view.setSelectable(true);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The saved position is one row below the current top row; it is restored
                        // after the new shelf list is rebuilt.
                        final int scrollPosition = collectionsListView.getFirstVisiblePosition() + 1;
                        UIHelper.INSTANCE.showCreateCollectionDialog(CollectionSelectionAvtivity.this, contentId, new Runnable() {
                            @Override
                            public void run() {
                                // Runs when the create dialog calls back: restores the
                                // finish-on-dismiss rule, reloads shelves so the new one appears,
                                // and shows the list dialog again.
                                shouldFinishOnDismiss = true;
                                populateAdapter();
                                collectionListDialog.show();
                                collectionsListView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        collectionsListView.setSelectionFromTop(scrollPosition, 0);
                                    }
                                });
                            }
                        });
                        // Keep the activity alive while the create dialog replaces the list dialog
                        shouldFinishOnDismiss = false;
                        collectionListDialog.dismiss();
                    }
                });
            } else {
                view.setCheckBoxVisibility(View.VISIBLE);
                // Checked if the shelf already holds the content and is not pending removal, or is
                // pending addition. Example: a shelf that holds the id, clicked once, moves into
                // shelfIdsToRemoveFrom and shows unchecked; a second click moves it into
                // shelfIdsToAddTo, so Save sends an add for it.
                isChecked = (listItem.contains(contentId) && !shelfIdsToRemoveFrom.contains(listItem.getId())) ||
                        shelfIdsToAddTo.contains(listItem.getId());
                view.setSelectable(false);
                view.setChecked(isChecked);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isChecked is the value computed for this binding; notifyDataSetChanged
                        // rebinds every row, so the next click sees the updated state.
                        if (isChecked) {
                            shelfIdsToRemoveFrom.add(listItem.getId());
                            shelfIdsToAddTo.remove(listItem.getId());
                        } else {
                            shelfIdsToRemoveFrom.remove(listItem.getId());
                            shelfIdsToAddTo.add(listItem.getId());
                        }
                        notifyDataSetChanged();
                    }
                });
            }
            view.setText(listItem.getTitle());
            return view;
        }
    }
}
