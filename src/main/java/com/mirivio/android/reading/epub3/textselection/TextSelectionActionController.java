/*
 * Carries a highlight or note from a text selection through to storage. A pending highlight is
 * either created from the current chapter or handed in with a selection for the web view to mark.
 * saveHighlight later completes it with the content and rects JSON, stores it through the content
 * provider, registers it with the AnnotationsController, fires an event, and clears it. Deletion,
 * colour updates and results from the note activity go through the same web view controller,
 * provider and annotations controller.
 */
package com.mirivio.android.reading.epub3.textselection;

import android.app.Activity;
import android.content.Intent;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.DateUtil;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.Volume;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.reading.TOCItemList;
import com.mirivio.android.reading.contentview.ContentSelection;
import com.mirivio.android.reading.epub3.EPub3Viewer;
import com.mirivio.android.readinglife.eventengine.EventEngineHelper;
import com.mirivio.android.util.EPubUtil;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

public class TextSelectionActionController {
    @Inject
    SaxLiveContentProvider mContentProvider;
    @Inject
    EPubUtil mEPubUtil;

    private final static String LOG_TAG = "TextSelectionActionController";

    private EPub3Viewer viewer;
    /**
     * The pending highlight. createHighlightToBeSaved or applyHighlight sets it, and it is cleared
     * after a save or a failed save. saveHighlight needs it to be set: without it the call fails
     * inside the try and ends in the error dialog.
     */
    private Highlight highlightToBeSaved = null;

    public TextSelectionActionController(EPub3Viewer epubViewer){
        Application.getAppComponent().inject( this );
        viewer = epubViewer;
    }

    /**
     * Takes the chapter path from the reading-order item at the current TOC position, and EPubUtil
     * turns it into the chapter content path stored with the highlight.
     */
    public Highlight createHighlightToBeSaved(String text) {
        Volume volume = (Volume) viewer.getContent();
        TOCItemList readingOrderItems = volume.getEPubInfo().getEPubItems().getChaptersInReadingOrder();
        String chapterName = viewer.getCurrentChapterName();
        int chapterPosition = viewer.getCurrentTocPosition();
        String chapterPath = readingOrderItems.getEPubItem(chapterPosition).getFullPath();
        chapterPath = mEPubUtil.getChapterContentPathFromFullPath(chapterPath, volume.getId());
        highlightToBeSaved = new Highlight(volume.getId(), chapterPosition, chapterPath, chapterName, text);
        return highlightToBeSaved;
    }
    /**
     * Stores the highlight as pending before the web view marks the selection, so a later
     * saveHighlight finds it.
     */
    public void applyHighlight(ContentSelection selection, Highlight highlight){
        highlightToBeSaved = highlight;
        viewer.getWebviewController().highlightSelection(selection, highlight.getId(), highlight.isAnnotation(), highlight.getHighlightColor());
    }

    public void saveHighlight(String jsonContent, String jsonRect)
    {
        try
        {
            Volume volume = (Volume) viewer.getContent();
            highlightToBeSaved.setJson(jsonContent);
            double progress = getChapterProgressFromHighlightRects(jsonRect);
            // An infinite result or the -1 of a missing position leaves the chapter progress untouched.
            if (!Double.isInfinite(progress) && progress != -1)
            {
                highlightToBeSaved.setChapterProgress(progress);
            }
            // Highlights in sideloaded volumes are marked as already sent to the server.
            if (mEPubUtil.isEpubSideloaded(volume.getId()))
            {
                highlightToBeSaved.setSentToServer(true);
            }
            highlightToBeSaved.setLastModified(DateUtil.getStandardDate());
            mContentProvider.saveHighlight( highlightToBeSaved );

            // The indexer receives the same rects JSON and reads its id and rects fields.
            viewer.getAnnotationsController().addShownHighlight( highlightToBeSaved, jsonRect );
            if ( highlightToBeSaved.isAnnotation() )
            {
                EventEngineHelper.INSTANCE.fireAddNoteEvent( highlightToBeSaved.getHighlightText(),
                        highlightToBeSaved.getNoteText(), (Content)volume );
            }
            else
            {
                EventEngineHelper.INSTANCE.fireAddHighlightEvent( highlightToBeSaved.getHighlightText(),
                        (Content)volume );
            }
            // The pending highlight is cleared here only after every step has succeeded. On any
            // exception, the catch clears it through handleSaveHighlightError instead.
            highlightToBeSaved = null;
        }
        catch (Exception ex)
        {
            Log.e(LOG_TAG, "Error saving the highlight", ex);
            handleSaveHighlightError();
        }
    }

    /**
     * Converts the top-left corner of the first rect into chapter progress through the web view
     * controller. Returns -1 when the rects array is empty or the JSON cannot be read.
     */
    private double getChapterProgressFromHighlightRects(String jsonRect){
        try {
            double chapterProgress = -1;
            JSONObject keyObject = new JSONObject(jsonRect);
            JSONArray rects = keyObject.getJSONArray("rects");
            if (rects.length() > 0) {
                JSONObject rect = rects.getJSONObject(0);
                int left = rect.getInt("left");
                int top = rect.getInt("top");
                chapterProgress = viewer.getWebviewController().getContentProgress(left, top);
            }
            return chapterProgress;
        }
        catch (Exception e) {
            Log.e(LOG_TAG, "Unable to get chapter progress", e);
            return -1;
        }
    }

    public void handleSaveHighlightError(){
        highlightToBeSaved = null;
        DialogFactory.getErrorDialog(viewer, viewer.getString(R.string.highlight_not_saved_message)).show(viewer);
    }

    /**
     * Removes the highlight from the web view at once. Then, in a background task, it deletes the
     * highlight from storage only when delete is true, and drops it from the annotations
     * controller in either case. The edit-result path passes false.
     */
    public void onDeleteHighlight( final Highlight highlight, final boolean delete )
    {
        viewer.getWebviewController().deleteHighlight(highlight.getId());
        new StatelessAsyncTask()
        {
            @Override
            protected void doTask()
            {
                if ( delete )
                {
                    mContentProvider.deleteHighlight( highlight );
                }
                viewer.getAnnotationsController().removeShownHighlight( highlight );
            }
        }.submit();
    }

    /**
     * Only stores the new colour. The web view and the shown map are not changed here.
     */
    public void updateHighlightColor( final String highlightID, final Highlight.HighlightColor highlightColor )
    {
        new StatelessAsyncTask()
        {
            @Override
            protected void doTask() {
                mContentProvider.updateHighlightColor(highlightID, highlightColor);
            }
        }.submit();
    }

    /**
     * Request code 194 leads to the add-note path. Request code 199 leads to the edit path, where
     * RESULT_OK applies the edit and RESULT_FIRST_USER removes the returned highlight without
     * deleting it from storage here. Any other code or result is ignored.
     */
    public void onAddNoteActivityReturned(int requestCode, int resultCode, Intent data){
        if (requestCode == 194){
            if (resultCode == Activity.RESULT_OK){
                onAddNoteCompleted(data);
            }
        }
        else if (requestCode == 199) {
            if (resultCode == Activity.RESULT_OK) {
                onEditNoteCompleted(data);
            }
            else if (resultCode == Activity.RESULT_FIRST_USER) {
                Highlight deletedHighlight = (Highlight) data.getSerializableExtra("HIGHLIGHT_INTENT_PARAM");
                onDeleteHighlight(deletedHighlight, false);
            }
        }
    }

    /**
     * Rebuilds the selection from the intent extras, each defaulting to -1 when missing, and
     * applies the returned highlight to it. Saving is left to saveHighlight.
     */
    private void onAddNoteCompleted(Intent data){
        Highlight highlight = (Highlight) data.getSerializableExtra("HIGHLIGHT_INTENT_PARAM");
        int startContainer = data.getIntExtra("SELECTION_START_NODE_INTENT_PARAM", -1);
        int startOffset = data.getIntExtra("SELECTION_START_OFFSET_INTENT_PARAM", -1);
        int endContainer = data.getIntExtra("SELECTION_END_NODE_INTENT_PARAM", -1);
        int endOffset = data.getIntExtra("SELECTION_END_OFFSET_INTENT_PARAM", -1);
        ContentSelection selection = new ContentSelection(startContainer, startOffset, endContainer, endOffset, highlight.getHighlightText());

        applyHighlight(selection, highlight);
    }

    private void onEditNoteCompleted(Intent data){
        Highlight highlight = (Highlight) data.getSerializableExtra("HIGHLIGHT_INTENT_PARAM");

        // Apply highlight color if it was changed.
        boolean colorChanged = viewer.getAnnotationsController().updateShownHighlight(highlight);

        // updateShownHighlight also returns true for a highlight that was not shown before, so
        // such a highlight is recoloured in the web view too.
        if (colorChanged) {
            viewer.getWebviewController().changeHighlightColor(highlight.getId(), highlight.getHighlightColor());
        }
    }
}
