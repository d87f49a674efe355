package com.mirivio.android.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.reading.tablet.AddNoteActivityTablet;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Reader screens of another version brought back from src/unbuilt, started as declared in the manifest: each opens
 * for a signed-in user.
 */
@RunWith(HostRunner.class)
public class OlderReaderScreensTest {

    @Test
    public void olderReaderScreensOpenForASignedInUser() throws Exception {
        SignIn.newUser();
        tabletNoteScreenShowsTheHighlightAndItsCloseButtonCloses();
    }

    /** The tablet note screen shows the highlighted text; its close button closes it. */
    private static void tabletNoteScreenShowsTheHighlightAndItsCloseButtonCloses() {
        Highlight highlight = new Highlight("b0000001", 1, "chapter1.xhtml", "One", "a highlighted line");
        Intent intent = new Intent().putExtra("HIGHLIGHT_INTENT_PARAM", highlight);
        AddNoteActivityTablet note = Robolectric.buildActivity(AddNoteActivityTablet.class, intent).setup().get();
        assertEquals("a highlighted line", ((TextView) note.findViewById(R.id.add_note_highlight_text)).getText().toString());

        note.findViewById(R.id.add_note_close_button).performClick();
        assertTrue(note.isFinishing());
    }
}
