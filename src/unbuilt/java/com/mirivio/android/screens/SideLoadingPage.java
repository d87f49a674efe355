/*
 * Shared base for side loading screens that search for items and import the ones the user picks.
 * onCreate builds the adapter and a search task, lets the subclass supply layout, views and title,
 * wires buttons to listener objects, then starts the search. onSearchFinished swaps the stop
 * controls for the select all and import prompt, and selection changes flow through
 * updateSelectionState. startImport runs an import task over the selected items behind a progress
 * dialog, and showImportResult either closes the page or explains the outcome.
 */
package com.mirivio.android.screens;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.platform.config.AppConfig;
import com.mirivio.android.sideloading.SideLoadAdapterFactory;
import com.mirivio.android.sideloading.SideLoadItem;
import com.mirivio.android.ui.DialogFactory;
import com.mirivio.android.util.ViewUtils;

/**
 * Base class with common code for side loading searching and side loading importing pages.
 */
public abstract class SideLoadingPage extends KoboActivity {

    protected ProgressDialog progressDialog;

    protected GridView listView;

    /**
     * Search task built in onCreate from a factory bound to the adapter; stopSearch and the back
     * key act on it.
     */
    com.mirivio.android.sideloading.SideLoadTask loadTask;

    /**
     * Created on the first getAdapter call; several methods read this field directly and rely on
     * it already existing.
     */
    SideLoadingAdapter adapter;
    private View progressView;
    View stopSearchButton;
    LinearLayout stopSearchPrompt;
    private Button stopButton;
    private Button continueButton;

    public CheckBox selectAllCheckBox;
    private LinearLayout selectAllImportPrompt;
    protected TextView selectAllText;
    private Button importButton;
    private com.mirivio.android.sideloading.ImportTask importTask;

    /**
     * Marks every item in the adapter, then ticks the checkboxes of the rows the grid currently
     * holds as child views; rows that are not child views are not touched here.
     */
    void selectAll(boolean selected) {
        getAdapter().setAllSelected(selected);
        for (int i = 0; i < listView.getChildCount(); i++) {
            View view = listView.getChildAt(i).findViewById(R.id.side_loading_import_checkbox);
            if (view != null && view instanceof CheckBox) {
                ((CheckBox) view).setChecked(selected);
            }
        }
        updateSelectionState();
    }

    void stopSearch() {
        loadTask.stopSearch();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getAdapter creates the adapter here, before the layout exists, so the search task's
        // factory and the grid below share one instance.
        SideLoadAdapterFactory pluginFactory = new SideLoadAdapterFactory(this, getAdapter());
        loadTask = new com.mirivio.android.sideloading.SideLoadTask(pluginFactory);
        // The subclass hooks run as layout id, then initViews, then showTitle, so initViews can
        // already find views in the layout.
        setContentView(getLayoutId());
        initViews();
        
        showTitle(R.string.side_loading_search_title);
        progressView = findViewById(R.id.progress_large);
        ViewUtils.setVisibility(progressView, View.VISIBLE);
        listView = (GridView) findViewById(R.id.side_loading_list_view);
        listView.setAdapter(getAdapter());
        stopSearchButton = findViewById(R.id.side_loading_list_stop_search_button);
        stopSearchButton.setOnClickListener(new StopSearchButtonClickListener(this));
        stopSearchPrompt = (LinearLayout) findViewById(R.id.side_loading_list_stop_search_prompt);
        stopButton = (Button) findViewById(R.id.side_loading_list_stop_button);
        stopButton.setOnClickListener(new StopButtonClickListener(this));
        continueButton = (Button) findViewById(R.id.side_loading_list_continue_button);
        continueButton.setOnClickListener(new ContinueButtonClickListener(this));
        selectAllImportPrompt = (LinearLayout) findViewById(R.id.side_loading_list_select_all_import_prompt);
        selectAllCheckBox = (CheckBox) findViewById(R.id.side_loading_list_select_all_button);
        selectAllText = (TextView) findViewById(R.id.side_loading_list_select_all_text);
        selectAllCheckBox.setOnClickListener(new SelectAllClickListener(this));
        importButton = (Button) findViewById(R.id.side_loading_list_import_button);
        importButton.setOnClickListener(new ImportButtonClickListener(this));

        // The search starts last, once every view and listener the page uses has been set up.
        loadTask.execute();
    }

    protected abstract void showTitle(int titleId);

    protected abstract int getLayoutId();

    protected abstract void initViews();

    /**
     * The first call builds the adapter through AppConfig, and every later call returns that same
     * object.
     */
    public final SideLoadingAdapter getAdapter() {
        if (adapter == null) {
            adapter = AppConfig.createSideLoadingAdapter(this);
        }
        return adapter;
    }

    public final void hideProgress() {
        ViewUtils.setVisibility(progressView, View.GONE);
    }

    /**
     * Hides the spinner and stop controls and shows the select all and import prompt; when no
     * items were found, the import button reads close instead.
     */
    public void onSearchFinished() {
        ViewUtils.setVisibility(progressView, View.GONE);
        ViewUtils.setVisibility(stopSearchButton, View.GONE);
        ViewUtils.setVisibility(stopSearchPrompt, View.GONE);
        ViewUtils.setVisibility(selectAllImportPrompt, View.VISIBLE);
        if (getAdapter().getItemTotal() == 0) {
            importButton.setText(R.string.close);
        }
        updateSelectionState();
    }

    /**
     * A non-empty selection sets the select items title and enables import. An empty one disables
     * import only when items exist, so with zero items the button keeps its state. Select all is
     * ticked when the counts match, e.g. 3 of 3 selected, and also 0 of 0.
     */
    public final void updateSelectionState() {
        if (getAdapter().getSelectedItems().length > 0) {
            showTitle(R.string.side_loading_select_items);
            importButton.setEnabled(true);
        } else {
            if ((getAdapter()).getItemTotal() > 0) {
                importButton.setEnabled(false);
            }
        }
        selectAllCheckBox.setChecked(adapter.getItemTotal() == adapter.getSelectedItems().length);
    }

    /**
     * The progress bar's max is the number of selected items, e.g. 4 selected gives a range of 0
     * to 4. The dialog cannot be cancelled, but key presses still reach ImportProgressKeyListener.
     */
    public final void startImport(boolean removeAfterImport) {
        SideLoadItem[] items = getAdapter().getSelectedItems();
        int max = items.length;
        progressDialog = AppConfig.createProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.side_loading_import_progress_text));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setMax(max);

        progressDialog.setOnKeyListener(new ImportProgressKeyListener(this));

        DialogFactory.INSTANCE.showDialog(this, progressDialog);
        // The callback field is set by its initializer when the page object is constructed, so it
        // already holds a value here.
        ImportCallback callback = this.callback;
        com.mirivio.android.sideloading.ImportCallbackTask importCallback = new com.mirivio.android.sideloading.ImportCallbackTask(
                this, removeAfterImport, callback);
        importTask = new com.mirivio.android.sideloading.ImportTask(importCallback);
        importTask.execute(items);
    }

    final ImportCallback callback = new PageImportCallback(this);

    public final void refreshList() {
        runOnUiThread(new RefreshListRunnable(this));
    }

    /**
     * Drops the items from the adapter and then refreshes the list on the UI thread, so it may be
     * called off the UI thread.
     */
    public final void removeItems(SideLoadItem... removeItems) {
        adapter.removeItems(removeItems);
        refreshList();
    }

    public final void cancelImport() {
        importTask.cancel(true);
    }

    /**
     * SUCCESS closes the page. Any other result shows a non-cancelable dialog whose title and
     * message come from the result's resource ids, with a single OK button.
     */
    public final void showImportResult(SideLoadResult result) {
        if (result == SideLoadResult.SUCCESS) {
            finish();
        } else {
            String messageText = getResources().getString(result.getMessageId());

            AlertDialog dialog = AppConfig.createAlertDialog(this);
            dialog.setTitle(result.getTitleId());
            dialog.setMessage(messageText);
            dialog.setCancelable(false);
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.ok),
                    new ImportResultDialogListener(this));

            DialogFactory.INSTANCE.showDialog(this, dialog);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back cancels the search task and sets the cover binder's cancel flag, and the default
        // key handling still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            loadTask.cancel(true);
            com.mirivio.android.util.CoverBinder.setCancelled(true);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onExitRequested() {
        finish();
    }

    public final CheckBox getSelectAllCheckBox() {
        return selectAllCheckBox;
    }

    /**
     * The Yes label is placed on the negative button and No on the positive one; each listener
     * goes with its label.
     */
    protected final void showDeleteFilesDialog() {
        AlertDialog alertDialog = AppConfig.createAlertDialog(this);

        alertDialog.setMessage(getResources().getString(R.string.side_loading_import_delete_files_text));
        alertDialog.setTitle(getResources().getString(R.string.side_loading_remove_files_dialog_title));
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.yes),
                new DeleteFilesYesListener(this));

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.no),
                new DeleteFilesNoListener(this));

        DialogFactory.INSTANCE.showDialog(this, alertDialog);
    }

    protected final void showAlreadyExistsDialog() {
        String messageText = getString(R.string.side_loading_item_already_exists);
        AlertDialog alertDialog = AppConfig.createAlertDialog(this);
        alertDialog.setTitle(R.string.side_loading_item_already_exists_title);
        alertDialog.setMessage(messageText);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), new AlreadyExistsDialogListener(this));
        DialogFactory.INSTANCE.showDialog(this, alertDialog);
    }
}
