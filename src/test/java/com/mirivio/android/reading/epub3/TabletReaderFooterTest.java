package com.mirivio.android.reading.epub3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.providers.ShadowFirebasePerfUrlConnection;
import com.mirivio.android.readinglife.ReadingLifeActivityTest;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.ScreenWalker;
import com.mirivio.android.start.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The reader on a tablet held upright (600x960): the footer's row shows the chapter's title beside its page numbers.
 */
@RunWith(HostRunner.class)
@Config(shadows = ShadowFirebasePerfUrlConnection.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as a device measures it, for the check of what fits
public class TabletReaderFooterTest {
    private static final String CHAPTER = "The Long Reach Below the Old Harbour Walls Where the Boats Lie at Low Water";

    /** A side-loaded book's chapter of a 75-character title: the title gives way, and the page numbers show whole. */
    @Test
    public void longChapterTitleLeavesThePageNumbersWhole() throws Exception {
        Intent reader = ReadingLifeActivityTest.sideLoaded(SignIn.newUser(), "Long Reach", CHAPTER);
        RuntimeEnvironment.setQualifiers("sw600dp-w600dp-h960dp-port");
        EPub3Viewer viewer = Robolectric.buildActivity(EPub3Viewer.class, reader).setup().get();
        ReadingToolsTest.chapterLaidOut(viewer, viewer.getWebviewController().getTapHandlerJavaScriptCallback(), 12);

        View footer = viewer.findViewById(R.id.epub_chapter_footer);
        TextView title = footer.findViewById(R.id.chapter_title_header);
        TextView numbers = footer.findViewById(R.id.chapter_page_info_header);
        assertEquals(CHAPTER, title.getText().toString());
        ScreenWalker.assertApart(title, numbers, viewer.findViewById(R.id.setting_main_menu_button));
        assertTrue(numbers.getText() + " in " + numbers.getWidth() + " px",
                numbers.getText().length() > 0 && numbers.getLayout().getEllipsisCount(0) == 0);
    }
}
