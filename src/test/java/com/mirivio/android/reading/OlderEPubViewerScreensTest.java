package com.mirivio.android.reading;

import static com.mirivio.android.helpers.books.BookDownloadAndOpenTest.FREE_BOOK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.mirivio.android.R;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.helpers.books.BookDownloadAndOpenTest;
import com.mirivio.android.providers.ShadowFirebasePerfUrlConnection;
import com.mirivio.android.reading.phone.TextSelectorActivityPhone;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

/**
 * Screens of the older EPub viewer brought back from src/unbuilt, started as declared in the manifest.
 */
@RunWith(HostRunner.class)
@Config(shadows = ShadowFirebasePerfUrlConnection.class)
public class OlderEPubViewerScreensTest {

    /**
     * The phone text selector opens on a chapter of a downloaded book with its spinner, loads the chapter body with
     * its page script, shows its toolbar once the page has split the body into words, and returns the selection the
     * page reports for the highlight button as a highlight of that chapter.
     */
    @Test
    public void phoneTextSelectorReturnsTheSelectionAsAHighlight() throws Exception {
        BookDownloadAndOpenTest.addAndOpen(SignIn.newUser(), FREE_BOOK, 3);
        TextSelectorContext context = new TextSelectorContext(FREE_BOOK, 0, "<p>Mix five hundred grams</p>", "{}");
        Intent intent = new Intent().putExtra("TEXT_SELECTOR_CONTEXT_INTENT_PARAM", context);
        TextSelectorActivityPhone selector = Robolectric.buildActivity(TextSelectorActivityPhone.class, intent).setup().get();
        assertFalse(selector.isFinishing());
        assertEquals(View.VISIBLE, selector.findViewById(R.id.text_selector_spinner_container).getVisibility());

        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(selector.webView).getLastLoadDataWithBaseURL();
        assertTrue(loaded.baseUrl, loaded.baseUrl.startsWith("file:") && loaded.baseUrl.contains(FREE_BOOK));
        assertTrue(loaded.data.contains("text_selector.js") && loaded.data.contains("Mix five hundred grams"));

        SelectorJSCallbacks page =
                (SelectorJSCallbacks) shadowOf(selector.webView).getJavascriptInterface("selection");
        page.finishedPreprocessingBody();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, selector.findViewById(R.id.text_selector_footer).getVisibility());

        page.reportSelectionOffsetsAndReturn(4, 4, "five", 1);
        ShadowActivity shadow = shadowOf(selector);
        assertTrue(selector.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Highlight highlight = (Highlight) shadow.getResultIntent().getSerializableExtra("HIGHLIGHT_INTENT_PARAM");
        assertEquals(FREE_BOOK, highlight.getContentID());
        assertEquals("five", highlight.getHighlightText());
        assertEquals(4, shadow.getResultIntent().getIntExtra("START_CHAR_OFFSET_RESULT_INTENT_PARAM", -1));
    }
}
