package com.mirivio.android.koboflow;

import static com.mirivio.android.helpers.books.BookDownloadAndOpenTest.FREE_BOOK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.dictionary.DictionaryView;
import com.mirivio.android.helpers.books.BookDownloadAndOpenTest;
import com.mirivio.android.providers.ShadowFirebasePerfUrlConnection;
import com.mirivio.android.providers.TileDataDbProvider;
import com.mirivio.android.reading.SelectorJSCallbacks;
import com.mirivio.android.reading.TextSelectorContext;
import com.mirivio.android.reading.tablet.TextSelectorActivityTablet;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/**
 * The home flow's tile receiver and the tablet text selector, brought back from src/unbuilt.
 */
@RunWith(HostRunner.class)
@Config(shadows = ShadowFirebasePerfUrlConnection.class)
public class TileReceiverAndTabletSelectorTest {

    /**
     * A book a signed-in user adds is announced to the declared tile receiver, which writes no tile off a Mirivio
     * device; the tablet selector opened on the book for look-up shows its title and loads the chapter into its
     * dictionary view, which offers the missing dictionary for the word the page reports. (One sign-in a class, as
     * in the other tests.)
     */
    @Test
    public void addedBookReachesTheTileReceiverAndTheTabletSelectorLooksUpInIt() throws Exception {
        BookDownloadAndOpenTest.addAndOpen(SignIn.newUser(), FREE_BOOK, 3);
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        Intent added = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.mirivio.android.BookAddedToLibrary".equals(intent.getAction())) {
                added = intent;
            }
        }
        assertEquals(FREE_BOOK, added.getStringExtra("ContentID"));
        boolean received = false;
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(added)) {
            received |= receiver instanceof TileDataBroadcastReceiver;
        }
        assertTrue(received);
        assertTrue(new TileDataDbProvider(app).getRowsForAllTiles(null, null).isEmpty());

        TextSelectorContext context = new TextSelectorContext(FREE_BOOK, 0, "<p>Mix five hundred grams</p>", "{}");
        Intent intent = new Intent().putExtra("TEXT_SELECTOR_CONTEXT_INTENT_PARAM", context)
                .putExtra("SELECTION_ACTION_INTENT_PARAM", 2);
        TextSelectorActivityTablet selector =
                Robolectric.buildActivity(TextSelectorActivityTablet.class, intent).setup().get();
        assertFalse(selector.isFinishing());
        assertEquals(selector.getString(R.string.look_up_title),
                ((TextView) selector.findViewById(R.id.text_selector_header)).getText().toString());

        DictionaryView dictionary = (DictionaryView) ((ViewGroup) selector.findViewById(R.id.text_selector_view)).getChildAt(0);
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(dictionary.getWebView()).getLastLoadDataWithBaseURL();
        assertTrue(loaded.data.contains("Mix five hundred grams"));

        SelectorJSCallbacks page =
                (SelectorJSCallbacks) shadowOf(dictionary.getWebView()).getJavascriptInterface("selection");
        page.reportSelectionOffsetsAndReturn(4, 4, "five", 5);
        assertEquals(View.VISIBLE, dictionary.findViewById(R.id.dictionary_view_download_prompt).getVisibility());
    }
}
