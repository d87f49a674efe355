package com.mirivio.android.reading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.mirivio.android.R;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.Volume;

import java.util.List;

/**
 * The older EPub reader's list of the shown page's highlights and notes (layout note_menu): one
 * NoteMenuItem row each, whose long press opens the highlight's context menu.
 */
public class NoteMenu extends LinearLayout {
    private boolean open;

    public NoteMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void open(EPubViewerBase viewer, Volume volume, List<Highlight> highlights) {
        removeAllViews();
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        for (Highlight highlight : highlights) {
            if (highlight == null) {
                continue;
            }
            final NoteMenuItem item = (NoteMenuItem) inflater.inflate(R.layout.note_menu_item, this, false);
            addView(item);
            item.setup(viewer, volume, highlight);
        }
        open = true;
        setVisibility(VISIBLE);
    }

    public boolean isOpen() {
        return open;
    }

    public void close() {
        open = false;
        setVisibility(GONE);
    }
}
