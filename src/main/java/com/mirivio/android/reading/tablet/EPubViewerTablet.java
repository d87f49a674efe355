/*
 * Tablet reader activity that adds dialogs and chapter feedback to the shared reader base. Both
 * the reading options and font options ids build the same ReadingOptionsDialog in onCreateDialog,
 * and onPrepareDialog then selects the matching tab each time it is shown. Any other id falls
 * through to the base class in both methods. A chapter switch hides the scrubber and updates the
 * chapter indicator.
 */
package com.mirivio.android.reading.tablet;

import android.app.Dialog;

import com.mirivio.android.R;
import com.mirivio.android.reading.EPubViewerBase;
import com.mirivio.android.reading.TextSelection;
import com.mirivio.android.settings.SettingsController;
import com.mirivio.android.settings.ReadingOptionsDialog;
import com.mirivio.android.ui.NavButtonStyler;
import com.mirivio.android.ui.UIHelper;

/**
 * The reader's main activity in Tablet mode
 */
public class EPubViewerTablet extends EPubViewerBase {
    
    /**
     * Holds the most recently created options dialog; each create for either options id replaces
     * it.
     */
    private ReadingOptionsDialog readingOptionsDialog;
    
    @Override
    protected final void openTextSelector(final TextSelection aTextSelection) {
        super.openTextSelector(aTextSelection);
        // The loading container is hidden only after the base class has opened the selector.
        hideLoadingContainer();
    }
    
    @Override
    public final void setToolbarVisible(final boolean visible) {
        // this does nothing in the tablet reader
    }
    
    @Override
    public final void onChapterSwitched(final int chapterIndex) {
        hideScrubber();
        NavButtonStyler.DialogFactory.updateChapterIndicator(this, chapterIndex);
    }
    
    @Override
    public final void onContentReady() {
        // Posted with runOnUiThread so the task runs on the UI thread whichever thread reports the
        // content as ready.
        runOnUiThread(new ContentReadyTask(this));
    }
    
    @Override
    protected Dialog onCreateDialog(final int id) {
        Dialog dialog;
        switch(id) {
            case R.id.reading_options_dialog:
            case R.id.font_options_dialog:
                readingOptionsDialog = new ReadingOptionsDialog(this, new SettingsController(this));
                dialog = readingOptionsDialog;
                break;
            case R.id.connection_error_dialog:
                dialog = UIHelper.INSTANCE.getConnectionErrorDialogBuilder(this).create();
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }
    
    @Override
    protected void onPrepareDialog(final int id, final Dialog dialog) {
        switch(id) {
            case R.id.reading_options_dialog:
                ((ReadingOptionsDialog) dialog).selectButton(R.id.setting_main_reading_button);
                // Only the reading options tab resets the input handler before showing; the fonts
                // tab leaves it as it is.
                inputHandler.reset();
                break;
            case R.id.font_options_dialog:
                ((ReadingOptionsDialog) dialog).selectButton(R.id.setting_main_fonts_button);
                break;
            default:
                super.onPrepareDialog(id, dialog);
                break;
        }
    }
    
    @Override
    public final void onSelectionCleared() {
        // this does nothing in the tablet reader
    }
    
}
