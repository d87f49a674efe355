package com.mirivio.android.reading.tablet;

import android.content.res.Configuration;
import android.view.View;

import com.mirivio.android.R;
import com.mirivio.android.util.ViewUtils;
import com.mirivio.android.reading.AddNoteActivity;
import com.mirivio.android.ui.NavButtonStyler;

/**
 * Tablet version of the screen for adding a note.
 */
public class AddNoteActivityTablet extends AddNoteActivity {

    @Override
    protected final int getLayoutResId() {
        return R.layout.add_note_tablet;
    }

    @Override
    protected final void applyThemeColors() {
        // Background and text colour both depend on nightMode; change them together so the note
        // text keeps its contrast against the border background.
        noteEditor.setBackgroundResource(nightMode ? R.drawable.border_grey_background_black : R.drawable.border_grey_background_white);
        noteEditor.setTextColor(getResources().getColor(nightMode ? R.color.add_note_night_text_color : R.color.add_note_day_text_color));
    }

    @Override
    protected final void onSizeChanged(int width, int height) {
        // In landscape, only handle the size change once the scroll bars are present.
        boolean scrollBarsAvailable = true;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // If note_scroll_bar_top is missing, this size change is dropped entirely; nothing
            // here passes it on later.
            scrollBarsAvailable = findViewById(R.id.note_scroll_bar_top) != null;
        }
        
        if (scrollBarsAvailable) {
            super.onSizeChanged(width, height);
        }
    }

    @Override
    protected final void setupViews() {
        super.setupViews();
        
        final View closeButton = findViewById(R.id.add_note_close_button);
        // The close button is optional in the layout, so a missing view just goes without a
        // listener.
        if (closeButton != null) {
            closeButton.setOnClickListener(new CloseButtonListener(this));
        }
        
        // This runs after super.setupViews(), so hiding the title and separator overrides whatever
        // the base setup did.
        if (NavButtonStyler.DialogFactory.getDeviceType() == 2) {
            ViewUtils.setVisibilityById(this, R.id.add_note_title, View.GONE);
            ViewUtils.setVisibilityById(this, R.id.add_note_separating_line, View.GONE);
        }
    }
    
}
