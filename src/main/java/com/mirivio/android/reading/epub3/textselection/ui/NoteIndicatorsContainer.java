/*
 * Shows a column of tappable note icons beside the reading view, one per shown note, each placed
 * level with its note's text and moved down as needed so that no two icons overlap. setShownNotes
 * rebuilds the child icons from a list of highlight and text-bounds pairs, then requests layout.
 * onMeasure gives every icon the indicator width, and onLayout places them. onLayout pairs child i
 * with element i of notes, so it relies on setShownNotes having added the children in list order.
 */
package com.mirivio.android.reading.epub3.textselection.ui;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.reading.epub3.EPub3Viewer;

import java.util.ArrayList;
import java.util.List;

public class NoteIndicatorsContainer extends ViewGroup {
    private static final String LOG_TAG = "NoteIndicatorsContainer";

    private EPub3Viewer viewer;
    private int noteIndicatorPadding;
    /**
     * Rects already placed during the current layout pass, kept sorted by top so that
     * getNextAvailableRect can find gaps between neighbours; cleared at the start of each
     * onLayout.
     */
    private List occupiedRects;
    private List notes = new ArrayList();

    public NoteIndicatorsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context is cast to EPub3Viewer, so inflating this view under any other context
        // throws ClassCastException.
        viewer = (EPub3Viewer) context;
        occupiedRects = new ArrayList();
        noteIndicatorPadding = context.getResources().getDimensionPixelSize(R.dimen.note_indicator_padding);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int leftEdge = getPaddingLeft();
        // This is the content width, used as each icon's width; icons are laid out from x = 0, not
        // from the left padding.
        int maxPosition = getWidth() - getPaddingRight() - leftEdge;
        occupiedRects.clear();
        for (int i = 0; i < getChildCount(); i++) {
            Pair<Highlight, Rect> noteInfo = (Pair) notes.get(i);
            Rect selectedTextBounds = noteInfo.second;
            Point coord = viewer.getWebviewController().getViewCoordinates(selectedTextBounds.left, selectedTextBounds.top, true, true);
            View indicatorView = getChildAt(i);
            // Raising the top by the padding cancels the top padding that setShownNotes gives each
            // icon, so the drawable lines up with the top of the text.
            Rect availableRect = createRect(indicatorView, coord.y - noteIndicatorPadding, maxPosition);
            getNextAvailableRect(availableRect);
            indicatorView.layout(availableRect.left, availableRect.top, availableRect.right, availableRect.bottom);
        }
    }

    // This method looks for the nearest available rect. occupiedRects will be updated.
    private void getNextAvailableRect(Rect targetRect) {
        Rect previous = null;
        int i = 0;
        while (i < occupiedRects.size()) {
            Rect current = (Rect) occupiedRects.get(i);
            if ((previous == null || targetRect.top > previous.bottom) && (current == null || targetRect.bottom < current.top)) {
                break;
            }
            if (previous != null && targetRect.top <= previous.bottom) {
                // The loop does not advance here, so the shifted rect is checked again against the
                // same pair.
                targetRect.offsetTo(targetRect.left, previous.bottom + 1);
                continue;
            }
            if (current != null && targetRect.bottom >= current.top && targetRect.top <= current.bottom) {
                targetRect.offsetTo(targetRect.left, current.bottom + 1);
                continue;
            }
            i++;
            previous = current;
        }
        if (i >= occupiedRects.size()) {
            occupiedRects.add(targetRect);
        } else {
            occupiedRects.add(i, targetRect);
        }
    }

    /**
     * Uses the measured height, so it only gives a correct rect after onMeasure has run.
     */
    private Rect createRect(View view, int top, int width) {
        return new Rect(0, top, width, top + view.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childWidth = Math.round(getResources().getDimension(R.dimen.reading_view_note_indicator_width));
        // The measured height comes from the height spec's size, while the measured width is
        // always the indicator width.
        int width = MeasureSpec.getSize(heightMeasureSpec);
        int childCount = getChildCount();
        // AT_MOST caps icons at the indicator width, and UNSPECIFIED lets each take its natural
        // height, padding included.
        int wMeasureSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.AT_MOST);
        int hMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.measure(wMeasureSpec, hMeasureSpec);
        }
        setMeasuredDimension(childWidth, width);
    }

    public void setShownNotes(final List<Pair<Highlight, Rect>> notes) {
        boolean nightMode = Application.getAppComponent().settingsHelper().isNightModeOn();
        this.notes = notes;
        this.removeAllViews();
        for (int i = 0; i < this.notes.size(); i++) {
            final Highlight note = notes.get(i).first;
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(getDrawableForColor(note.getHighlightColor(), nightMode));
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setPadding(0, noteIndicatorPadding, 0, noteIndicatorPadding);
            // The note id tag is what updateNoteIndicator finds the icon by.
            imageView.setTag(note.getId());
            imageView.setOnClickListener(view -> {
                viewer.removeSelectionOverlaysIfShowing();
                // The highlight is fetched again by id at tap time, so the current stored version
                // is opened rather than the one captured here.
                Highlight highlight = viewer.getAnnotationsController().getHighlight(note.getId());
                if (highlight != null) {
                    Application.getAppComponent().navigationHelper().launchTextAnnotation(viewer, highlight, true);
                } else {
                    Log.e(LOG_TAG, "can't find note for id: " + note.getId());
                }
            });
            // The LayoutParams are ignored when sizing, because onMeasure passes its own specs to
            // every child.
            addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        requestLayout();
    }

    public void updateNoteIndicator(Highlight note) {
        // Does nothing when no shown icon carries this note's id.
        ImageView imageView = (ImageView) findViewWithTag(note.getId());
        if (imageView != null) {
            boolean nightMode = Application.getAppComponent().settingsHelper().isNightModeOn();
            imageView.setImageResource(getDrawableForColor(note.getHighlightColor(), nightMode));
        }
    }

    /**
     * PINK maps to the magenta drawables, and any other colour falls through to cyan.
     */
    private int getDrawableForColor(Highlight.HighlightColor highlightColor, boolean nightMode) {
        int drawableId;
        switch (highlightColor) {
            case YELLOW:
                drawableId = nightMode ? R.drawable.note_indicator_yellow_selector_night : R.drawable.note_indicator_yellow_selector;
                break;
            case PINK:
                drawableId = nightMode ? R.drawable.note_indicator_magenta_selector_night : R.drawable.note_indicator_magenta_selector;
                break;
            case GREEN:
                drawableId = nightMode ? R.drawable.note_indicator_green_selector_night : R.drawable.note_indicator_green_selector;
                break;
            default:
                drawableId = nightMode ? R.drawable.note_indicator_cyan_selector_night : R.drawable.note_indicator_cyan_selector;
        }
        return drawableId;
    }
}
