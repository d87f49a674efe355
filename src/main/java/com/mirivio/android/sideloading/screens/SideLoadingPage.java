/*
 * Drives the side-loading screen. It opens the system document picker for EPUB files and copies
 * the chosen documents into the app's cache directory on an IO thread. It then submits an
 * ImportSearchTask that was given this activity and the shared list adapter. Public callbacks
 * update the grid, the stop-search controls and the import button as loading finishes and items
 * are imported. Import hands the selected results to an ImportSideLoadedItemsTask whose progress
 * goes through a ProgressHandler wrapping the progressDialog field, so startImportProgressDialog
 * must run before that handler is used.
 */
package com.mirivio.android.sideloading.screens;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.screens.SlideOutActivity;
import com.mirivio.android.screens.nav.ActionBarController;
import com.mirivio.android.screens.nav.SlideOutActionBarController;
import com.mirivio.android.sideloading.ImportResult;
import com.mirivio.android.sideloading.ImportSearchContext;
import com.mirivio.android.sideloading.ImportSearchResult;
import com.mirivio.android.sideloading.ImportSearchTask;
import com.mirivio.android.sideloading.ImportSideLoadedItemsContext;
import com.mirivio.android.sideloading.ImportSideLoadedItemsTask;
import com.mirivio.android.storage.RootDirectoryFinder;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.StringUtil;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import javax.inject.Inject;

public class SideLoadingPage extends SlideOutActivity {
    private static final String TAG = SideLoadingPage.class.getName();
    /**
     * Matched in onActivityResult to recognise the result coming back from the picker.
     */
    public static int OPEN_DIRECTORY_REQUEST_CODE = 0x0002;

    private SideLoadingListAdapter defaultListAdapter;
    private GridView gridView;
    private boolean showOptionsMenu = false;
    /**
     * True when every importable item is ticked. It starts true because the adapter's add
     * preselects each unloaded result.
     */
    private boolean areAllItemsSelected = true;
    private Button stopButton;
    private Button continueButton;
    private Button importButton;
    private View stopSearchButton;
    private View stopSearchPrompt;
    private ImportSearchTask importSearchTask;
    private ProgressDialog progressDialog;
    private RelativeLayout selectAllImportPrompt;
    private TextView selectAllText;
    private View progressLarge;

    /**
     * Supplies the cache directory that picked files are copied into and that is deleted after a
     * successful import. The inject call in onCreate sets it.
     */
    @Inject
    RootDirectoryFinder mRootDirectoryFinder;

    /**
     * Holds the current copy subscription; setting a new one disposes of the previous one.
     */
    private final SerialDisposable mDisposable = new SerialDisposable();

    /**
     * Progress dialog handler class
     */
    public abstract static class ProgressHandler {

        /**
         * Set the progress
         * <p/>
         * @param progress
         *            the progress of the import
         */
        public abstract void setProgress(int progress);

        /**
         * Dismiss the dialog
         */
        public abstract void dismiss();
    }

    /**
     * Both methods act on the progressDialog field, which startImportProgressDialog assigns before
     * it returns this handler.
     */
    final ProgressHandler handler = new ProgressHandler() {

        @Override
        public void setProgress(int progress) {
            progressDialog.setProgress(progress);
            // Reaching the maximum closes the dialog. With a maximum of 3, setProgress(3) both
            // fills the bar and dismisses the dialog.
            if (progress >= progressDialog.getMax()) {
                dismiss();
            }
        }

        @Override
        public void dismiss() {
            try {
                // A failed dismissal is logged and swallowed, so the exception does not reach the
                // caller reporting progress.
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                Log.d(TAG, "Unable to close the import progress dialog.", e);
            }
        }
    };

    /**
     * Use for ImportSideLoadedItemsTask progress
     */
    private ImportSideLoadedItemsTask importTask;

    /*-------------------- CONSTRUCTOR AND LIFECYCLE METHODS --------------------*/

    /**
     * {@inheritDoc}
     *         <p/>
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Injection must come before any use of mRootDirectoryFinder, which both the copy step and
        // onImportFinished read.
        Application.getAppComponent().inject(this);

        setupTitle(getString(R.string.side_loading_search_title));

        // getListAdapter creates the adapter lazily, so the search task and the grid below share
        // one instance.
        final ImportSearchContext taskContext = new ImportSearchContext(SideLoadingPage.this, getListAdapter());

        importSearchTask = new ImportSearchTask(taskContext);

        progressLarge = findViewById(R.id.progress_large);
        Helper.setViewVisibility(progressLarge, View.GONE);

        gridView = (GridView) findViewById(R.id.side_loading_list_view);
        gridView.setAdapter(getListAdapter());

        stopSearchButton = findViewById(R.id.side_loading_list_stop_search_button);
        // The listener reads stopSearchPrompt only when clicked, so assigning that field on the
        // next line is still in time.
        stopSearchButton.setOnClickListener(view -> {
            Helper.setViewVisibility(stopSearchButton, View.GONE);
            Helper.setViewVisibility(stopSearchPrompt, View.VISIBLE);
        });
        stopSearchPrompt = findViewById(R.id.side_loading_list_stop_search_prompt);

        stopButton = (Button) findViewById(R.id.side_loading_list_stop_button);
        stopButton.setOnClickListener(view -> {
                stopSearching();
        });

        continueButton = (Button) findViewById(R.id.side_loading_list_continue_button);
        continueButton.setOnClickListener(view -> {
            Helper.setViewVisibility(stopSearchPrompt, View.GONE);
            Helper.setViewVisibility(stopSearchButton, View.VISIBLE);
        });

        selectAllImportPrompt = (RelativeLayout) findViewById(R.id.side_loading_list_select_all_import_prompt);
        selectAllText = (TextView) findViewById(R.id.side_loading_list_select_all_text);

        importButton = (Button) findViewById(R.id.side_loading_list_import_button);
        importButton.setOnClickListener(view -> {
            // Counting through getItemsSelectedForImport also drops items that have become loaded
            // since they were ticked.
            int numItems = getListAdapter().getItemsSelectedForImport().length;
            if (numItems > 0) {
                // On KitKat and later the originals are kept without asking; older versions ask
                // whether to delete them.
                if (Application.getAppComponent().deviceFactory().isAPILevelOrLater(Build.VERSION_CODES.KITKAT)) {
                    importSelectedItems(false);
                } else {
                    showDeleteOriginalFilesDialog();
                }
            } else {
                // With nothing selected the button just closes the screen; onFinishLoadingContent
                // labels it Close when nothing importable was found.
                finish();
            }
        });

        // Opens the document picker; its result arrives in onActivityResult.
        startSearching();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.side_loading_list_phone;
    }

    /**
     * {@inheritDoc}
     *         <p/>
     */
    @Override
    protected ActionBarController initActionBarController(final ActionBar actionBar) {
        final SlideOutActionBarController result = new SlideOutActionBarController(this, actionBar);
        result.setTitle(R.string.side_loading_search_title);

        return result;
    }

    /**
     * Returns the list adapter that supplies data for the screen's main list presentation.
     * <p/>
     * @return The list adapter that supplies data for the screen's main list presentation.
     */
    public SideLoadingListAdapter getListAdapter() {
        // Created on the first call and reused afterwards, so every caller sees the same selection
        // state.
        if (defaultListAdapter == null) {
            defaultListAdapter = new SideLoadingListAdapter(this);
        }
        return defaultListAdapter;
    }

    public void onStartLoadingContent() {
        Helper.setViewVisibility(progressLarge, View.GONE);
    }

    public void onFinishLoadingContent() {
        // Leaves searching mode: hides the spinner and both stop-search controls, and shows the
        // select-all prompt.
        Helper.setViewVisibility(progressLarge, View.GONE);
        Helper.setViewVisibility(stopSearchButton, View.GONE);
        Helper.setViewVisibility(stopSearchPrompt, View.GONE);
        Helper.setViewVisibility(selectAllImportPrompt, View.VISIBLE);
        // With no importable items the import button becomes a Close button. refreshImportButton
        // then leaves it enabled, because its disabling branch requires importable items.
        if(getListAdapter().getNumImportableItems() == 0){
            importButton.setText(R.string.close);
        }
        refreshImportButton();

        // Invalidating the menu makes onPrepareOptionsMenu run again, this time with the
        // select-all item enabled.
        showOptionsMenu = true;
        invalidateOptionsMenu();
        // The count shown comes from the importable items only, so files that were already
        // imported are not included.
        selectAllText.setText(String.format(getString(R.string.side_loading_found_items),getListAdapter().getNumImportableItems() ));
    }

    /**
     * {@inheritDoc}
     *         <p/>
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.side_loading_phone_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * {@inheritDoc}
     *         <p/>
     */
    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem selectAllMenuItem = (MenuItem) menu.findItem(R.id.side_loading_select_all_menu_item);
        selectAllMenuItem.setEnabled(showOptionsMenu);
        // The title changes only when there is something to select; otherwise the inflated title
        // stays.
        if (showOptionsMenu && getListAdapter().getNumImportableItems() > 0 ) {
            if (areAllItemsSelected) {
                selectAllMenuItem.setTitle(R.string.side_loading_deselect_all_menu_text);
            } else {
                selectAllMenuItem.setTitle(R.string.side_loading_select_all_menu_text);
            }
        }

        return true;
    }

    /**
     * {@inheritDoc}
     *         <p/>
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.side_loading_select_all_menu_item:
                // Toggles the selection: when everything is selected the item deselects all,
                // otherwise it selects all.
                selectAllItems(!areAllItemsSelected);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void refreshImportButton() {
        // Enables import when anything is selected. With nothing selected it disables the button
        // only if importable items exist, so the Close mode set by onFinishLoadingContent stays
        // usable.
        int numItems = getListAdapter().getItemsSelectedForImport().length;
        if (numItems > 0) {
            setupTitle(getString(R.string.side_loading_select_items));
            importButton.setEnabled(true);
        } else if (getListAdapter().getNumImportableItems()>0) {
            importButton.setEnabled(false);
        }
        // Reads defaultListAdapter directly, which onCreate has already created. Example: 4
        // importable with 4 selected gives true, 4 with 3 gives false, and 0 with 0 also gives
        // true.
        areAllItemsSelected = defaultListAdapter.getNumImportableItems() == defaultListAdapter.getItemsSelectedForImport().length;
    }

    /*-------------------- PRIVATE HELPER METHODS FOR CALLBACKS --------------------*/

    /**
     * Starts searching for contents
     */
    private void startSearching() {
        performFileSearch();
    }

    private void performFileSearch() {

        // ACTION_OPEN_DOCUMENT is the intent to choose a file via the system's file
        // browser.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);

        // Filter to only show results that can be "opened", such as a
        // file (as opposed to a list of contacts or timezones)
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        // Grant persistable read access to the chosen documents.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);

        // Add the ability to select multiple files
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

        // setType alone would admit any application type; the EXTRA_MIME_TYPES extra narrows the
        // picker to EPUB.
        intent.setType("application/*");
        // Search for EPUB files only
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/epub+zip"});

        // Checking for a handler first avoids ActivityNotFoundException. Without a handler only a
        // log entry is written and no search begins.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, OPEN_DIRECTORY_REQUEST_CODE);
        } else {
            Log.d(TAG, "Unable to resolve Intent.ACTION_OPEN_DOCUMENT ");
        }
    }

    /**
     * Stops searching for contents
     */
    private void stopSearching() {
        // Cancels the running search when the user confirms through the stop-search prompt.
        importSearchTask.cancelSearch();
    }

    /**
     * Marks all the items in the list for selection or deselection.
     * <p/>
     * @param select
     *            boolean flag: Select all (selecting multiple) when set to true
     *            or select none (deselecting all) when set to false
     */
    protected void selectAllItems(boolean select) {
        // Updates the selection set first, then the visible checkboxes. Each setChecked fires the
        // adapter's onCheckedChanged, and offscreen rows are synced from the set when they are
        // rebound.
        getListAdapter().selectAllItems(select);
        View view;
        for (int index = 0; index < gridView.getChildCount(); index++) {
            // getChildCount covers only the attached, visible rows, not the whole list.
            view = gridView.getChildAt(index).findViewById(R.id.side_loading_import_checkbox);
            if ((view != null) && (view instanceof CheckBox)) {
                ((CheckBox) view).setChecked(select);
            }
        }
        // The final refresh keeps the import button and areAllItemsSelected in step with the new
        // selection.
        refreshImportButton();
    }

    /**
     * Shows progress dialog and imports the files selected by the user.
     * This will import only the selected items in a menu. <p/>
     *
     * @param deleteFiles
     *         If deleteFiles is set to True, the imported
     *         items will be removed from the SD-card. <p/>
     */
    public void importSelectedItems(boolean deleteFiles) {
        // The selection is read once, so the dialog's maximum equals the number of items
        // submitted.
        ImportSearchResult[] itemsToImport = getListAdapter().getItemsSelectedForImport();
        // startImportProgressDialog assigns progressDialog before the handler is passed into the
        // task context.
        final ImportSideLoadedItemsContext taskContext = new ImportSideLoadedItemsContext(SideLoadingPage.this, deleteFiles, startImportProgressDialog(itemsToImport.length));
        importTask = new ImportSideLoadedItemsTask(taskContext);
        importTask.submit(itemsToImport);
    }

    public void refreshImportList() {
        // Posted to the UI thread, so the adapter and views are touched only there, whichever
        // thread calls this.
        runOnUiThread(() -> {
            defaultListAdapter.notifyDataSetChanged();
            refreshImportButton();
            selectAllText.setText(String.format(getString(R.string.side_loading_found_items),getListAdapter().getNumImportableItems() ));
        });
    }

    /**
     * Moves the imported items within the list and refreshes it.
     */
    public void onItemImported( ImportSearchResult... item) {
        // The adapter moves the items into the loaded section before the grid is redrawn.
        defaultListAdapter.onItemImported( item );
        refreshImportList();
    }

    public void importCancelled() {
        // Relies on importSelectedItems having already run and set importTask.
        importTask.cancel(true);
    }

    /**
     * Shows progress dialog while importing the side loaded books.
     * <p/>
     * @param maxValue
     *            Integer gives number of items to be imported.
     * @return ProgressHandler
     */
    protected ProgressHandler startImportProgressDialog(int maxValue) {
        // A new dialog replaces the field on each call, and the shared handler always acts on the
        // latest one.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.side_loading_import_progress_text));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Not cancelable, so back does not dismiss it; the key listener below cancels the task
        // instead.
        progressDialog.setCancelable(false);
        progressDialog.setMax(maxValue);
        progressDialog.setOnKeyListener((dialog, keyCode, event) -> {
            // Back cancels the import and swaps in the cancelling message. Returning true consumes
            // the key, and the dialog stays open until the handler dismisses it.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                importCancelled();
                progressDialog.setMessage(getResources().getString(R.string.cancel_import_progress_dialog));
                return true;
            }

            return false;
        });

        UIHelper.INSTANCE.showDialogOnUIThread(this, progressDialog);

        return handler;
    }

    /**
     * On success deletes the cache directory and closes the screen,
     * otherwise shows an error dialog.
     */
    public void onImportFinished(ImportResult result) {
        // Success deletes the cache directory that held the copied files and closes the screen.
        // Any other result shows an error dialog.
        if (result == ImportResult.SUCCESS) {
            Application.getAppComponent().fileUtil().deleteDir(mRootDirectoryFinder.getCacheDirectory());
            finish();
        } else {
            showErrorDialog(result);
        }

    }

    /**
     * {@inheritDoc}
     *         <p/>
     */

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //Cancel the search and clean up temporary images
            importSearchTask.cancel(true);
            // Passing true makes cleanupTmpImages also remove the image files.
            final boolean deleteFilesToo = true;
            Application.getAppComponent().imageDirectory().cleanupTmpImages(deleteFilesToo);
        }
        // Every key, including back, still reaches the default handling after the cleanup above.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the flag as last computed by refreshImportButton.
     */
    public boolean getSelectAll() {
        return areAllItemsSelected;
    }

    /**
     * Displays dialog asking user to delete imported contents from the SDCard. <p/>
     */
    protected void showDeleteOriginalFilesDialog() {
        // Yes imports and deletes the originals; no imports and keeps them.
        DialogFactory.getYesNoDialog(
                this,
                getString(R.string.side_loading_remove_files_dialog_title),
                StringUtil.INSTANCE.getStringWithAppName(R.string.side_loading_import_delete_files_text),
                () -> importSelectedItems(true),
                () -> importSelectedItems(false)
        ).show(this);
    }

    /**
     * Shown by the adapter when the user taps a row that is already imported.
     */
    protected void showItemAlreadyExistsDialog() {
        DialogFactory.getMessageDialog(
            this, 
            getString(R.string.side_loading_item_already_exists_title), 
            getString(R.string.side_loading_item_already_exists)
        ).show(this);

    }

    /**
     * Displays dialog after import is finished
     * <p/>
     **/
    protected void showErrorDialog(ImportResult result) {
        // The result supplies string resource ids for both the message and the title.
        int resultErrorMessage = result.getMessageID();
        String errorMessage = getResources().getString(resultErrorMessage);

        int resultTitle = result.getTitleID();
        String errorTitle = getResources().getString(resultTitle);
        // Dismissing the dialog runs refreshImportList, which redraws the grid and recomputes the
        // import button.
        DialogFactory.getMessageDialog(this, errorTitle, errorMessage, this::refreshImportList, false).show(this);
    }

    @Override
    public String getTrackingPageName() {
        return "/Sideloading";
    }

    /**
     * Receiving the URI of the file(s) chosen for upload.
     * <p/>
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request is handled here; other request codes only reach the
        // superclass.
        if (requestCode == OPEN_DIRECTORY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // The spinner stays visible while the files are copied and searched.
                    Helper.setViewVisibility(progressLarge, View.VISIBLE);

                    ArrayList<Uri> uris = new ArrayList<Uri>();
                    // Multiple picks come back as ClipData and a single pick through getData. If
                    // neither is set, an empty list is passed on.
                    if (data.getClipData() != null) {
                        for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                            uris.add(data.getClipData().getItemAt(i).getUri());
                        }
                    } else {
                        if (data.getData() != null) {
                            uris.add(data.getData());
                        }
                    }

                    copyFileToAppDirTask(uris);
                } else {
                    Log.d(TAG, "File uri not found. ");
                }
            } else {
                //User cancelled file browsing
                onFinishLoadingContent();
                Log.d(TAG, "User cancelled file browsing. ");
            }
        }
    }

    private void copyFileToAppDirTask(ArrayList<Uri> uris) {

        // The copy runs on an IO thread, and its outcome is delivered on the main thread.
        // Completion starts the search task; an error leaves searching mode.
        mDisposable.set(Completable
                .fromAction(() -> {writeFileContent(uris);})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(   // onCompleted
                       () -> importSearchTask.submit(),
                       // onError
                       (error) ->
                       {
                           Log.d(TAG, error.toString());
                           onFinishLoadingContent();
                       }));
    }

    private void writeFileContent(ArrayList<Uri> uris) {
        // Each file is copied independently: an IOException is logged and the loop moves on. Any
        // other exception ends the Completable and reaches its error handler.
        for (int i = 0; i < uris.size(); i++) {
            try {
                writeFileContent(uris.get(i));
            } catch (IOException ex) {
                Log.d(TAG, "Failed to copy file " + ex.getMessage());
            }
        }
    }

    private void writeFileContent(Uri uri) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            // openInputStream may return null, in which case that file is skipped.
            if (in != null) {
                File cacheDir = mRootDirectoryFinder.getCacheDirectory();
                // When no display name is found, string concatenation turns the null into the text
                // null, which then becomes the file name.
                String displayName = getFileDisplayName(uri);
                // Keep only the last path segment so a provider's name cannot leave the cache directory
                String fileName = cacheDir.getAbsolutePath() + "/" + (displayName == null ? null : new File(displayName).getName());

                // Copy the stream to the local file.
                try (OutputStream out = new FileOutputStream(fileName)) {
                // Copies in 1 KB chunks until read returns -1. A file of the same name already in
                // the cache is overwritten, because FileOutputStream truncates it.
                byte[] buffer = new byte[1024];
                int num;

                while ((num = in.read(buffer)) > 0) {
                    out.write(buffer, 0, num);
                }
                out.flush();

                // Close the streams
                out.close();
                }
            }
        }
    }

    private String getFileDisplayName(Uri uri) {
        String fileNameWithExtension = null;
        // Queries all columns and reads only the first row. A null cursor, an empty result or a
        // missing display-name column leaves the result null.
        try (Cursor cursor = getContentResolver().query(uri, null, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
// Note it's called "Display Name".  This is
// provider-specific, and might not necessarily be the file name.
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0) {
                    fileNameWithExtension = cursor.getString(index);
                    Log.i(TAG, "Display Name " + fileNameWithExtension);
                }
            }
        }
        return fileNameWithExtension;
    }
}
