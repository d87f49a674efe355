package com.mirivio.android.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.mirivio.android.R;
import com.mirivio.android.providers.ShadowFirebasePerfUrlConnection;
import com.mirivio.android.providers.tags.TagState;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.screens.CollectionNameDialog;
import com.mirivio.android.screens.CustomizeCustomShelfActivity;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.ScreenWalker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import kotlin.Unit;

@RunWith(HostRunner.class)
@Config(shadows = ShadowFirebasePerfUrlConnection.class)
public class CollectionEditTest extends LibraryJobTest {
    /** The collection edit screen (what a collection's "edit" opens) renames a collection, then deletes it. */
    @Test
    public void renamesAndDeletesACollection() throws Exception {
        TagsProvider tags = tags();
        tags.newShelf("Beach reads", Collections.singleton(FREE_BOOK), null);
        // the store gives the new collection its own id once it is pushed
        waitFor(() -> tags.getCustomShelfByName("Beach reads") != null
                && tags.getCustomShelfByName("Beach reads").getTagInfo().mState == TagState.SYNCED);
        String id = tags.getCustomShelfByName("Beach reads").getId();

        CustomizeCustomShelfActivity edit = editCollection(id);
        // the dialog that names a new collection (no screen of this build opens it) shows its title, field and buttons apart
        new CollectionNameDialog(edit, null).show(() -> Unit.INSTANCE, typed -> Unit.INSTANCE);
        android.app.Dialog naming = ShadowDialog.getLatestDialog();
        waitFor(() -> naming.findViewById(R.id.collection_name_dialog_title).getHeight() > 0);
        ScreenWalker.assertApart(naming.findViewById(R.id.collection_name_dialog_title), naming.findViewById(R.id.collection_name_dialog_edit_text),
                naming.findViewById(R.id.collection_name_dialog_cancel_button), naming.findViewById(R.id.collection_name_dialog_confirm_button));
        naming.findViewById(R.id.collection_name_dialog_cancel_button).performClick();
        EditText name = edit.findViewById(R.id.shelf_title);
        assertEquals("Beach reads", name.getText().toString());
        name.setText("Summer reads");
        edit.getWindow().getDecorView().findViewById(R.id.confirm).performClick();
        waitFor(() -> edit.isFinishing());
        assertEquals("Summer reads", tags.getCustomShelf(id).getName());

        CustomizeCustomShelfActivity again = editCollection(id);
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.shelf_delete_button).performClick();
        // the confirmation is a dialog fragment: its dialog shows once the main looper runs
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitFor(() -> again.isFinishing());
        assertNull(tags.getCustomShelf(id));
    }
}
