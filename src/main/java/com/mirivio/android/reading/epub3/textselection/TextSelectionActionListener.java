/*
 * Carries out the actions picked from the text selection popup: deleting, adding a note, sharing
 * and colouring. Each action works either on the highlight held in the field or, when that is
 * null, on the popup controller's current content selection. That field is the shared state
 * between actions. setHighlight fills it for an existing highlight, and the first colour tap fills
 * it with a newly created one, so later taps recolour rather than create. Delete clears it again.
 * Sharing builds a ShareableQuote and either shares it at once or opens the photo quote screen,
 * depending on the viewer's picture quote setting.
 */
package com.mirivio.android.reading.epub3.textselection;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.Volume;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.reading.contentview.ContentSelection;
import com.mirivio.android.reading.epub3.EPub3Viewer;
import com.mirivio.android.reading.epub3.EPub3WebViewController;
import com.mirivio.android.share.ShareableQuote;

public class TextSelectionActionListener  {

    private static final String LOG_TAG = TextSelectionActionListener.class.getSimpleName();

    private EPub3Viewer viewer;
    /**
     * The highlight being acted on. While it is null, actions fall back to the popup controller's
     * selection.
     */
    private Highlight highlight = null;
    private TextSelectionPopupController textSelectionPopupController;
    private TextSelectionActionController textSelectionActionController;
    private EPub3WebViewController webviewController;
    private AnnotationsController annotationsController;

    /**
     * Collaborators are read from the viewer once here and never refreshed afterwards.
     */
    public TextSelectionActionListener(EPub3Viewer viewer) {
        this.viewer = viewer;
        textSelectionPopupController = viewer.getTextSelectionPopupController();
        textSelectionActionController = viewer.getTextSelectionActionController();
        webviewController = viewer.getWebviewController();
        annotationsController = viewer.getAnnotationsController();
    }

    /**
     * Does nothing when no highlight is set, so a plain selection cannot be deleted here.
     */
    public void delete() {
        if (highlight != null) {
            // Clearing the field after deleting makes the next colour tap create a fresh highlight
            // instead of recolouring the deleted one.
            final Runnable runnable = () -> {
                textSelectionActionController.onDeleteHighlight(highlight, true);
                highlight = null;
                textSelectionPopupController.hideAllPopups();
            };
            // Highlights that carry a note ask for confirmation through a dialog first. Plain
            // highlights are deleted immediately.
            if (highlight.isAnnotation()) {
                DialogFactory.getDeleteHighlightDialog(viewer, runnable).show(viewer);
            } else {
                runnable.run();
            }
        }
    }

    public void addNote() {
        // The highlight created here is only passed on to the annotation screen, not kept in the field
        Highlight highlight = this.highlight;
        // This stays null when an existing highlight is being edited, so the annotation screen
        // then receives no selection.
        ContentSelection contentSelection = null;
        if (highlight == null) {
            contentSelection = textSelectionPopupController.getContentSelection();
            if (contentSelection != null) {
                highlight = textSelectionActionController.createHighlightToBeSaved(contentSelection.getText());
            } else  {
                Log.e(LOG_TAG, "SelectionInfo is null. Can't add note");
            }
        }
        if (highlight != null) {
            textSelectionPopupController.removeSelectionOverlays();
            Application.getAppComponent().navigationHelper().launchTextAnnotation(viewer, contentSelection, highlight, true);
        } else {
            Log.e(LOG_TAG, "Highlight is null. Can't add note");
        }
    }

    /**
     * An existing highlight takes precedence over a live selection. Without one, the quote is
     * built from the current chapter name and the selected text.
     */
    public void shareText() {
        ContentSelection contentSelection = textSelectionPopupController.getContentSelection();
        if (highlight != null) {
            ShareableQuote shareableQuote = new ShareableQuote((Volume)viewer.getContent(),
                    highlight, false);
            showShareTypeSelectionDialog(shareableQuote);
        } else if (contentSelection != null) {
            String currentChapter = viewer.getCurrentChapterName();
            ShareableQuote shareableQuote = new ShareableQuote((Volume)viewer.getContent(),
                    currentChapter, contentSelection.getText(), false);
            showShareTypeSelectionDialog(shareableQuote);
        } else {
            Log.e(LOG_TAG, "No Highlight or SelectionInfo to share");
        }
    }

    /**
     * Identical to shareText except that the last ShareableQuote argument is true.
     */
    public void shareToFacebook() {
        ContentSelection contentSelection = textSelectionPopupController.getContentSelection();
        if (highlight != null) {
            ShareableQuote shareableQuote = new ShareableQuote((Volume)viewer.getContent(),
                    highlight, true);
            showShareTypeSelectionDialog(shareableQuote);
        } else if (contentSelection != null) {
            String currentChapter = viewer.getCurrentChapterName();
            ShareableQuote shareableQuote = new ShareableQuote((Volume)viewer.getContent(),
                    currentChapter, contentSelection.getText(), true);
            showShareTypeSelectionDialog(shareableQuote);
        } else {
            Log.e(LOG_TAG, "No Highlight or SelectionInfo to share");
        }
    }

    private void showShareTypeSelectionDialog(final ShareableQuote shareableQuote) {

        shareableQuote.getVolumeIfSet();
        // Without picture quotes the quote is shared directly. Otherwise the selection overlays
        // are removed and the status bar is shown before the photo quote screen is launched.
        if (!viewer.allowPictureQuotes())
        {
            shareableQuote.share(viewer);
        }
        else
        {
            viewer.getResources();
            textSelectionPopupController.removeSelectionOverlays();
            viewer.showStatusBar();

            Application.getAppComponent().navigationHelper().launchCreatePhotoQuoteActivity(viewer, shareableQuote);
        }
    }

    public void highlightYellow() {
        highlight(false, Highlight.HighlightColor.YELLOW);
    }

    public void highlightBlue() {
        highlight(false, Highlight.HighlightColor.BLUE);
    }

    public void highlightGreen() {
        highlight(false, Highlight.HighlightColor.GREEN);
    }

    public void highlightPink() {
        highlight(false, Highlight.HighlightColor.PINK);
    }

    /**
     * With no highlight, a highlight is created from the selection, stored, coloured and applied.
     * With one, the same highlight is recoloured in the annotations controller, the web view, the
     * action controller and, for notes, the note indicator. For example, tapping yellow and then
     * blue yields one blue highlight, not two.
     */
    private void highlight(boolean notifyViewer, Highlight.HighlightColor color) {
        if (highlight == null) {
            ContentSelection contentSelection = textSelectionPopupController.getContentSelection();
            if (contentSelection != null) {
                this.highlight  = textSelectionActionController.createHighlightToBeSaved(contentSelection.getText());
                highlight.setHighlightColor(color);
                textSelectionActionController.applyHighlight(contentSelection, highlight);
            } else {
                Log.e(LOG_TAG, "SelectionInfo is null");
            }
        } else {
            highlight.setHighlightColor(color);
            viewer.getAnnotationsController().updateShownHighlight(highlight);
            webviewController.changeHighlightColor(highlight.getId(), color);
            textSelectionActionController.updateHighlightColor(highlight.getId(), color);
            if (highlight.isAnnotation()) {
                annotationsController.updateNoteIndicatorColor(highlight);
            }
        }
    }

    /**
     * Lets the caller point the colour, delete and share actions at an existing highlight.
     */
    public void setHighlight(Highlight highlight) {
        this.highlight = highlight;
    }
}
