/*
 * Manages the text selection popup and the dictionary popup shown over the EPUB viewer, and tracks
 * what is selected. A selection is either a live content selection or an existing highlight, and
 * each setter clears the other. Popups are looked up or inflated from view stubs on demand.
 * hideAllPopups drops both references, so the next show initialises them again. During a drag the
 * popups are hidden, and half a second after the drag ends they are shown again if nothing is
 * visible. getDefaultAnchor and initSelectionView are protected and return null or do nothing
 * here, so showing popups without an explicit anchor only logs an error unless they are
 * overridden.
 */
package com.mirivio.android.reading.epub3.textselection;

import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.R;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.dictionary.DictionaryPopup;
import com.mirivio.android.reading.contentview.ContentSelection;
import com.mirivio.android.reading.epub3.EPub3Viewer;
import com.mirivio.android.reading.epub3.EPub3WebViewController;
import com.mirivio.android.reading.epub3.textselection.ui.TextSelectionPopup;
import com.mirivio.android.reading.epub3.textselection.ui.TextSelectionView;

public class TextSelectionPopupController implements TextSelectionView.OnSelectionMoveListener {

    private static final String LOG_TAG = TextSelectionPopupController.class.getSimpleName();

    private TextSelectionPopup selectionPopup;
    private DictionaryPopup dictionaryPopup;
    private EPub3Viewer viewer;
    private Highlight highlight;
    private ContentSelection contentSelection;
    /**
     * Passed to both popups each time they are initialised. Changing it does not update popups
     * that already exist.
     */
    private boolean isDemoMode;

    /**
     * The no-argument Handler binds to the looper of the constructing thread, so delayed re-shows
     * run on that thread.
     */
    private Handler handler = new Handler();

    /**
     * A new selection discards any highlight being edited, so getSelectedText and showPopups treat
     * the state as a live selection.
     */
    public void setContentSelection(ContentSelection contentSelection) {
        this.contentSelection = contentSelection;
        this.highlight = null;
    }

    public ContentSelection getContentSelection() {
        return contentSelection;
    }

    private void setHighlight(Highlight highlight) {
        this.highlight = highlight;
        contentSelection = null;
    }

    /**
     * Each call builds a new listener with no highlight set, taking the viewer's controllers at
     * that moment.
     */
    public TextSelectionActionListener createSelectionActionListener() {
        return new TextSelectionActionListener(viewer);
    }

    /**
     * @return True if the overlays were visible and were hidden
     */
    public boolean removeSelectionOverlays() {
        // Popups are hidden first. Web view selection mode is stopped only if it is active. The
        // return value reflects the popups alone.
        boolean overlaysHidden = hideSelectionViews();
        final EPub3WebViewController webViewController = viewer.getWebviewController();
        if(webViewController.isTextSelectionModeActive()) {
            webViewController.stopTextSelectionMode();
        }
        return overlaysHidden;
    }

    public void onSelectionStart(ContentSelection contentSelection) {
        viewer.hideOverlay();
        setContentSelection(contentSelection);
        // An empty selection text is reported to initSelectionView as the selection having just
        // started.
        initSelectionView(TextUtils.isEmpty(contentSelection.getText()));
    }

    public void onSelectionMove(final ContentSelection contentSelection) {
        setContentSelection(contentSelection);
    }

    public boolean isSelectionOverlaysVisible() {
        return false;
    }

    public void onSelectionDone() {}

    @Override
    public void onMovementStarts() {
        // Calls show with no anchor on the selection popup, as hideAllPopups does before hiding
        // it, and hides the dictionary popup while the handles move.
        if (selectionPopup != null) {
            selectionPopup.show(null);
        }
        if (dictionaryPopup != null) {
            dictionaryPopup.hide();
        }
    }

    @Override
    public void onMovementEnds() {
        // After 500 ms the popups are re-shown with a null anchor if none is visible. The
        // showNoteButton argument of true re-initialises a selection popup that was dropped.
        handler.postDelayed(()->{
            if (!areAnyPopupsShown()) {
                showPopups(null, true, getSelectedText());
            }
        }, 500);
    }

    public String getSelectedText() {
        // Live selection text wins. A highlight's text is used only when it is non-empty, and
        // otherwise null is returned.
        if (contentSelection != null) {
            return contentSelection.getText();
        } else if (highlight != null && !TextUtils.isEmpty(highlight.getHighlightText())) {
            return highlight.getHighlightText();
        }
        return null;
    }

    protected SelectionAnchor getDefaultAnchor() {
        return null;
    }

    protected void initSelectionView(boolean isSelectionJustStarted) {}

    protected boolean hideSelectionViews() {
        return hideAllPopups();
    }

    public void editExistingHighlight(SelectionAnchor anchor, Highlight highlight) {
        // Both popups are initialised before the highlight is stored. Storing it clears
        // contentSelection, so showPopups skips the dictionary lookup for existing highlights.
        viewer.hideOverlay();
        initTextSelectionPopup(highlight);
        initDictionaryPopup(highlight);
        if (selectionPopup != null) {
            this.setHighlight(highlight);
            showPopups(anchor, false, highlight.getHighlightText());
        }
    }

    private void initTextSelectionPopup(final Highlight highlight) {
        // Reuses an already inflated popup, otherwise inflates the stub. It is kept GONE until
        // show places it.
        selectionPopup = viewer.findViewById(R.id.text_selection_popup_view);
        if (selectionPopup == null) {
            ViewStub viewStub = viewer.findViewById(R.id.text_selection_popup_view_stub);
            selectionPopup = (TextSelectionPopup) viewStub.inflate();
        }
        selectionPopup.setState(viewer, highlight);
        selectionPopup.setVisibility(View.GONE);
        selectionPopup.updateDemoViews(isDemoMode);
    }

    private void initDictionaryPopup(final Highlight highlight) {
        dictionaryPopup = viewer.findViewById(R.id.dictionary_popup_view);
        if (dictionaryPopup == null) {
            ViewStub viewStub = viewer.findViewById(R.id.dictionary_popup_view_stub);
            dictionaryPopup = (DictionaryPopup) viewStub.inflate();
        }
        dictionaryPopup.updateAppearance();
        dictionaryPopup.updateDemoViews(isDemoMode);
        dictionaryPopup.setVisibility(View.GONE);
    }

    public TextSelectionPopup getTextSelectionPopup() {
        return selectionPopup;
    }

    public DictionaryPopup getDictionaryPopup() {
        return dictionaryPopup;
    }

    /**
     * True after hideAllPopups, since that method nulls both references.
     */
    public boolean needInit() {
        return (selectionPopup == null || dictionaryPopup == null);
    }

    public void showPopups(SelectionAnchor anchor, boolean showNoteButton,
                           String selectedText) {
        // Shows the note button and enables it with the same flag.
        showPopups(anchor, showNoteButton, showNoteButton, selectedText);
    }

    public void showPopups(SelectionAnchor anchor, boolean showNoteButton,
                           boolean enableNoteButton, String selectedText) {
        // The selection popup is created only when missing and a note button is wanted. The
        // dictionary popup is re-initialised whenever enableNoteButton is true. For example,
        // editExistingHighlight passes false for both, so the popups it just set up are used
        // unchanged.
        if (selectionPopup == null && showNoteButton) {
            initTextSelectionPopup(null);
        }
        if (enableNoteButton) {
            initDictionaryPopup(null);
        }
        if (selectionPopup != null) {
            if (anchor == null) {
                anchor = getDefaultAnchor();
            }
            if (anchor != null) {
                selectionPopup.show(anchor);
                // The dictionary lookup needs a live selection, an existing dictionary popup and
                // non-empty text.
                if (contentSelection != null && dictionaryPopup != null && !TextUtils.isEmpty(selectedText)) {
                    dictionaryPopup.displayIfDefinitionExists(selectedText, anchor);
                }
            } else {
                Log.e(LOG_TAG, "SelectionAnchor is null. Can't show the popups");
            }
        }
    }

    public boolean hideAllPopups() {
        // Acts only when both popups exist. If either is null, nothing is hidden, no highlight is
        // deselected and false is returned.
        if (selectionPopup != null && dictionaryPopup != null) {
            selectionPopup.show(null);
            selectionPopup.setVisibility(View.GONE);
            selectionPopup = null;
            dictionaryPopup.hide();
            dictionaryPopup.setVisibility(View.GONE);
            dictionaryPopup = null;

            viewer.getWebviewController().deselectHighlight();

            return true;
        }
        return false;
    }

    public boolean areAnyPopupsShown() {
        return (selectionPopup != null && selectionPopup.getVisibility() == View.VISIBLE) ||
                (dictionaryPopup != null && dictionaryPopup.getVisibility() == View.VISIBLE);
    }

    /**
     * Hides any popups on attaching, and the deselect then goes through the new viewer's web view
     * controller.
     */
    public void setViewer(EPub3Viewer viewer) {
        this.viewer = viewer;
        hideAllPopups();
    }

    public void setIsDemoMode(final boolean isDemoMode) {
        this.isDemoMode = isDemoMode;
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returns false, so touch events are never consumed here.
        return false;
    }
}
