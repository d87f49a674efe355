/*
 * Tablet screen for adding a note. It gives the base note activity its own layout. After the base
 * view setup it themes the editor for day or night, wires the close button if there is one, and
 * hides the title and separator on screens at least 800dp at their smallest width.
 */
package com.mirivio.android.reading.tablet;

import android.view.View;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.utils.ViewUtils;
import com.mirivio.android.reading.epub3.textselection.AddNoteActivity;

/**
 * Tablet version of the screen for adding a note.
 */
public class AddNoteActivityTablet extends AddNoteActivity {

    @Override
    protected final int getLayoutId() {
        return R.layout.add_note_tablet;
    }

    /**
     * Picks the editor's border background and text color from isNightModeOn; the view is cast to
     * TextView, so the layout must hold that id as a TextView or the cast fails.
     */
    protected final void applyThemeColors() {
        TextView noteEditor = (TextView) findViewById(R.id.add_note_edit_field);
        noteEditor.setBackgroundResource(isNightModeOn ? R.drawable.border_grey_background_black : R.drawable.border_grey_background_white);
        noteEditor.setTextColor(getResources().getColor(isNightModeOn ? R.color.add_note_night_text_color : R.color.add_note_day_text_color));
    }

    @Override
    protected final void setupViews() {
        // The base setup runs first, so the theming and button wiring below are applied on top of
        // it.
        super.setupViews();
        applyThemeColors();
        
        final View closeButton = findViewById(R.id.add_note_close_button);
        // The close button is looked up with a null check, so a tablet layout without it still
        // works.
        if (closeButton != null) {
            closeButton.setOnClickListener(v -> finish());
        }
        
        if (DeviceFactory.INSTANCE.isSmallestWidth800dp(this)) {
            ViewUtils.setVisibilityById(this, R.id.add_note_title, View.GONE);
            ViewUtils.setVisibilityById(this, R.id.add_note_separating_line, View.GONE);
        }
    }
    
}
