package com.mirivio.android.reading.epub3;

import static com.mirivio.android.helpers.books.BookDownloadAndOpenTest.FREE_BOOK;
import static com.mirivio.android.helpers.books.BookDownloadAndOpenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.viewpager.widget.ViewPager;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.btb.BeyondBookActivity;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.helpers.books.BookDownloadAndOpenTest;
import com.mirivio.android.ir.search.ui.SearchResultAdapter;
import com.mirivio.android.itemdetails.ItemDetailsBookActivity;
import com.mirivio.android.lookup.BookSearchActivity;
import com.mirivio.android.lookup.LookupActivity;
import com.mirivio.android.providers.ShadowFirebasePerfUrlConnection;
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationsManager;
import com.mirivio.android.providers.content.ContentDbProvider;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.reading.common.ProtectedChapterErrorTest;
import com.mirivio.android.reading.EpubAppearance;
import com.mirivio.android.reading.epub3.textselection.AddNoteActivity;
import com.mirivio.android.screens.MainNavActivity;
import com.mirivio.android.settings.ListItemSettingView;
import com.mirivio.android.settings.ListSettingView;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.ScreenWalker;
import com.mirivio.android.start.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

/**
 * A reader's session with a downloaded EPUB, as the reader's taps reach the viewer: the page script's reports (the
 * reader engine's page doesn't run here) are played through the viewer's own script interface. Pages turn forward and
 * back; a selection gives the popup, whose highlight and note are kept, reach the stand-in when the book closes and
 * show in the book's annotations tab; the settings panels change font and theme (and, on a tablet held sideways, the
 * landscape layout); the popups lead to the dictionary lookup (no dictionary installed: it offers the download) and to
 * the in-book search; the menu opens Beyond the Book.
 */
@RunWith(HostRunner.class)
@Config(shadows = ShadowFirebasePerfUrlConnection.class)
public class ReadingToolsTest {
    private static final String QUOTE = "Mix five hundred grams";

    @Test
    public void readerTurnsPagesAnnotatesAndUsesTheViewersTools() throws Exception {
        MainNavActivity main = SignIn.newUser();
        ActivityController<EPub3Viewer> controller = BookDownloadAndOpenTest.openFreeBook(main);
        EPub3Viewer viewer = controller.get();
        Epub3JavaScriptCallback page = viewer.getWebviewController().getTapHandlerJavaScriptCallback();
        chapterLaidOut(viewer, page, 3);
        DisplayMetrics screen = viewer.getResources().getDisplayMetrics();

        // page turns: a tap in the right margin turns forward, one in the left margin back
        turn(viewer, page, screen.widthPixels - 4, 1);
        turn(viewer, page, screen.widthPixels - 4, 2);
        turn(viewer, page, 4, 1);
        pageNumbersEndBeforeTheMenuButton(viewer);

        // a selection shows the popup; its yellow marker highlights the selection
        select(viewer, page, QUOTE);
        View popup = viewer.findViewById(R.id.text_selection_popup_view);
        assertTrue("the selection popup shows", waitFor(popup::isShown));
        popup.findViewById(R.id.text_selection_button_highlight_yellow).performClick();
        pageSavesHighlight(page, 0, 22);
        assertTrue(waitFor(() -> highlights().stream().anyMatch(h -> QUOTE.equals(h.getHighlightText())
                && h.getHighlightColor() == Highlight.HighlightColor.YELLOW)));

        // another selection gets a note: the popup opens the note screen, whose text is kept with it
        select(viewer, page, "add salt and yeast");
        viewer.findViewById(R.id.text_selection_button_add_note).performClick();
        ShadowActivity.IntentForResult noteRequest = shadowOf(viewer).getNextStartedActivityForResult();
        assertEquals(AddNoteActivity.class.getName(), noteRequest.intent.getComponent().getClassName());
        controller.pause();
        ActivityController<AddNoteActivity> noteScreen = Robolectric.buildActivity(AddNoteActivity.class, noteRequest.intent).setup();
        AddNoteActivity note = noteScreen.get();
        headerAndEmptyNotesSaveRead(note);
        ((EditText) note.findViewById(R.id.add_note_edit_field)).setText("Use strong flour");
        note.findViewById(R.id.add_note_save_button).performClick();
        assertTrue(note.isFinishing());
        noteScreen.pause().stop().destroy();
        controller.resume();
        shadowOf(viewer).receiveResult(noteRequest.intent, shadowOf(note).getResultCode(), shadowOf(note).getResultIntent());
        pageSavesHighlight(page, 60, 78);
        assertTrue(waitFor(() -> highlights().stream().anyMatch(h -> "Use strong flour".equals(h.getNoteText()))));

        // the settings: a tap in the middle shows the menu; its font and theme panels change them (the page is laid
        // out again if the viewer reloaded it meanwhile)
        tap(page, screen.widthPixels / 2, screen.heightPixels / 2);
        View fonts = viewer.findViewById(R.id.setting_main_fonts_button);
        assertTrue("the settings menu shows", waitFor(fonts::isShown));
        if (viewer.isChapterLoadingInProgress()) {
            chapterLaidOut(viewer, page, 3);
        }
        fonts.performClick();
        idle();
        CharSequence font = pickUnselectedRow(viewer.findViewById(R.id.setting_fonts_dropdown));
        chapterLaidOut(viewer, page, 3);
        viewer.findViewById(R.id.setting_main_brightness_button).performClick();
        ListSettingView themes = viewer.findViewById(R.id.setting_brightness_reading_theme);
        row(themes, EpubAppearance.NIGHT_MODE.getSettingText()).performClick();
        tap(page, screen.widthPixels / 2, screen.heightPixels / 2);
        tap(page, screen.widthPixels / 2, screen.heightPixels / 2);
        assertTrue("the new font and theme are kept", waitFor(() -> Application.getAppComponent().settingsHelper()
                .getAppearance() == EpubAppearance.NIGHT_MODE && font.equals(Application.getAppComponent().settingsHelper()
                .getFontFamily(viewer.getFontCategory()).getSettingText())));
        chapterLaidOut(viewer, page, 3);
        pageNumbersEndBeforeTheMenuButton(viewer);

        // at night the note screen's page is black: its header and Save read on it
        controller.pause();
        ActivityController<AddNoteActivity> nightNote = Robolectric.buildActivity(AddNoteActivity.class, noteRequest.intent).setup();
        headerAndEmptyNotesSaveRead(nightNote.get());
        close(nightNote);
        controller.resume();
        if (viewer.isChapterLoadingInProgress()) {
            chapterLaidOut(viewer, page, 3);
        }

        // a word's selection: the dictionary popup's full view opens the lookup, which offers the missing dictionary
        select(viewer, page, "flour");
        viewer.findViewById(R.id.dictionary_popup_full_view_button).performClick();
        controller.pause();
        ActivityController<LookupActivity> lookup = Robolectric.buildActivity(LookupActivity.class,
                shadowOf(viewer).getNextStartedActivity()).setup();
        assertTrue(lookup.get().findViewById(R.id.dictionary_view_download_prompt).isShown());
        close(lookup);
        controller.resume();

        // the selection popup's search finds the word in the book
        select(viewer, page, "flour");
        viewer.findViewById(R.id.text_selection_button_search).performClick();
        controller.pause();
        ActivityController<BookSearchActivity> search = Robolectric.buildActivity(BookSearchActivity.class,
                shadowOf(viewer).getNextStartedActivity()).setup();
        ExpandableListView results = search.get().findViewById(R.id.book_search_list);
        assertTrue("the book holds the word", waitFor(() -> ((SearchResultAdapter) results.getExpandableListAdapter()).size() > 0));
        close(search);
        controller.resume();

        // the reading menu's notes item opens Beyond the Book, which its close button leaves
        shadowOf(viewer).clickMenuItem(R.id.public_notes_menu_item);
        Intent btbIntent = shadowOf(viewer).getNextStartedActivity();
        assertEquals(BeyondBookActivity.class.getName(), btbIntent.getComponent().getClassName());
        controller.pause();
        ActivityController<BeyondBookActivity> btb = Robolectric.buildActivity(BeyondBookActivity.class, btbIntent).setup();
        View close = btb.get().findViewById(R.id.close);
        assertTrue(waitFor(() -> {
            close.performClick();
            return btb.get().isFinishing();
        }));
        btb.pause().stop().destroy();
        controller.resume();

        // closing the book sends its highlight and note; what the stand-in holds is read back
        for (int i = 0; i < 3 && !viewer.isFinishing(); i++) {
            viewer.onBackPressed();
            idle();
        }
        assertTrue(viewer.isFinishing());
        controller.pause().stop().destroy();
        assertTrue("both are sent", waitFor(() -> storeLog().contains("PATCH /api/v3/content/" + FREE_BOOK + "/annotations -> 204")));
        assertTrue("and read back", waitFor(() -> viewer.getSharedPreferences(AnnotationsManager.ANNOTATIONS_SHARED_PREF_NAME,
                Context.MODE_PRIVATE).getString(FREE_BOOK, null) != null && highlights().size() == 2));
        assertTrue(highlights().stream().anyMatch(h -> "Use strong flour".equals(h.getNoteText())));

        // the book's details screen lists both in its annotations tab
        Application.getAppComponent().navigationHelper().goToNativeInformationPage(main, FREE_BOOK, true, ContentType.Volume,
                "c7000003-0000-4000-8000-000000000003", "ItemDetails", Origin.NOT_APPLICABLE);
        ItemDetailsBookActivity details = Robolectric.buildActivity(ItemDetailsBookActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ViewPager tabs = details.findViewById(R.id.item_details_view_pager);
        assertTrue(waitFor(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 3));
        tabs.setCurrentItem(2);
        assertTrue("the annotations tab lists them", waitFor(() -> {
            ListView list = details.findViewById(R.id.annotation_fragment).findViewById(R.id.list_view);
            ListAdapter shown = list.getAdapter();
            return list.isShown() && shown != null && count(shown, Highlight.class) == 2;
        }));

        // the book again on a tablet held sideways: its fonts panel offers the landscape layouts as 48dp choices, and a
        // tap on each picks its layout
        RuntimeEnvironment.setQualifiers("w960dp-h600dp-land");
        for (int layout : new int[] {1, 0}) {
            ActivityController<EPub3Viewer> tablet = Robolectric.buildActivity(EPub3Viewer.class, controller.getIntent()).setup();
            Epub3JavaScriptCallback tabletPage = tablet.get().getWebviewController().getTapHandlerJavaScriptCallback();
            chapterLaidOut(tablet.get(), tabletPage, 3);
            tap(tabletPage, 480, 300);
            View tabletFonts = tablet.get().findViewById(R.id.setting_main_fonts_button);
            assertTrue("the settings menu shows", waitFor(tabletFonts::isShown));
            tabletFonts.performClick();
            idle();
            View choice = tablet.get().findViewById(R.id.setting_reading_options_landscape_layout).findViewWithTag(layout);
            assertTrue(choice.getWidth() + "x" + choice.getHeight(), choice.isShown()
                    && choice.getWidth() == Math.round(48 * screen.density) && choice.getHeight() == choice.getWidth());
            choice.performClick();
            assertEquals(layout, (int) SettingsProvider.IntPrefs.SETTINGS_LANDSCAPE_LAYOUT.get());
            close(tablet);
        }
    }

    /** The note screen's header, and its Save (disabled once the note is emptied), read on the screen's page. */
    private static void headerAndEmptyNotesSaveRead(AddNoteActivity note) {
        ((EditText) note.findViewById(R.id.add_note_edit_field)).setText("");
        int page = ((ColorDrawable) note.findViewById(R.id.add_note_root_view).getBackground()).getColor();
        TextView header = note.findViewById(R.id.header_title);
        TextView save = note.findViewById(R.id.add_note_save_button);
        assertFalse(save.isEnabled());
        assertTrue(Integer.toHexString(header.getCurrentTextColor()), ColorUtils.calculateContrast(header.getCurrentTextColor(), page) >= 4.5);
        assertTrue(Integer.toHexString(save.getCurrentTextColor()), ColorUtils.calculateContrast(save.getCurrentTextColor(), page) >= 3);
    }

    /** The footer's page numbers show, and end before the menu button in the same bottom-right corner. */
    private static void pageNumbersEndBeforeTheMenuButton(EPub3Viewer viewer) {
        idle();
        TextView numbers = viewer.findViewById(R.id.epub_chapter_footer).findViewById(R.id.chapter_page_info_header);
        assertTrue(numbers.getText().length() > 0);
        ScreenWalker.assertApart(numbers, viewer.findViewById(R.id.setting_main_menu_button));
    }

    /** The reader leaves a screen the viewer opened (which paused the viewer while it showed). */
    private static void close(ActivityController<?> screen) {
        screen.get().finish();
        screen.pause().stop().destroy();
    }

    /** The page reports the chapter laid out in the given number of pages, and then set up. */
    static void chapterLaidOut(EPub3Viewer viewer, Epub3JavaScriptCallback page, int pages) throws Exception {
        assertTrue(waitFor(() -> viewer.getCurrentChapterEPubItem() != null));
        page.onChapterLoaded(pages, 0, 320, 480, 0, 0, "horizontal-tb");
        page.finishedSetupChapter("[]", "[]", "0");
        assertTrue(waitFor(() -> !viewer.isChapterLoadingInProgress()));
        settle();
    }

    /** Lets the viewer's background work after a page report finish. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 4; i++) {
            idle();
            Thread.sleep(250);
        }
    }

    /** A tap the page passes on to the viewer. */
    private static void tap(Epub3JavaScriptCallback page, int x, int y) {
        page.saveTap(x, y);
        page.processDefaultTap();
        idle();
    }

    /** A tap at x turns to the given page; the page reports the change, which ends the turn's transition. */
    private static void turn(EPub3Viewer viewer, Epub3JavaScriptCallback page, int x, int to) throws Exception {
        tap(page, x, viewer.getResources().getDisplayMetrics().heightPixels / 2);
        assertEquals(to, viewer.getWebviewController().getCurrentPageNumber());
        page.onPageChanged(to / 3f, to, 3, "");
        assertTrue(waitFor(() -> !viewer.isPageTransitionControllerBusy()));
    }

    /**
     * The page reports a selection of the given text, its handles at the top of the page. The first selection of a
     * book that can be quoted as a picture shows that feature's tip first, which the reader dismisses.
     */
    static void select(EPub3Viewer viewer, Epub3JavaScriptCallback page, String text) {
        page.onSelectionStart();
        page.onSelectionChange(3, 0, 3, text.length(), text, 40, 60, 8, 20, 200, 60, 8, 20);
        idle();
        Dialog tip = ShadowDialog.getLatestDialog();
        Button gotIt = tip == null || !tip.isShowing() ? null : ProtectedChapterErrorTest.findButton(
                tip.getWindow().getDecorView(), viewer.getString(R.string.picture_quote_fte_got_it));
        if (gotIt != null) {
            gotIt.performClick();
            idle();
        }
    }

    /** The page's answer to a highlight the viewer asked it to draw. */
    private static void pageSavesHighlight(Epub3JavaScriptCallback page, int from, int to) {
        page.saveHighlight("{\"StartElementPath\":\"p[1]\",\"StartCharOffset\":" + from + ",\"EndElementPath\":\"p[1]\","
                + "\"EndCharOffset\":" + to + ",\"IsDeleted\":false,\"IsKoboBook\":false,\"HighlightColor\":\"KBYellow\"}",
                "{\"rects\":[{\"left\":40,\"top\":60}]}", null);
        idle();
    }

    /** Taps the first row of a settings list that is not selected; its text. */
    private static CharSequence pickUnselectedRow(ListSettingView list) {
        for (int i = 1; i < list.getChildCount(); i++) {
            ListItemSettingView row = (ListItemSettingView) list.getChildAt(i);
            if (!row.isSelected()) {
                row.performClick();
                idle();
                return row.getTextView().getText();
            }
        }
        throw new AssertionError("no other row");
    }

    private static View row(ListSettingView list, CharSequence text) {
        for (int i = 1; i < list.getChildCount(); i++) {
            ListItemSettingView row = (ListItemSettingView) list.getChildAt(i);
            if (text.toString().contentEquals(row.getTextView().getText())) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static int count(ListAdapter adapter, Class<?> type) {
        int n = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            n += type.isInstance(adapter.getItem(i)) ? 1 : 0;
        }
        return n;
    }

    private static List<Highlight> highlights() {
        return Application.getAppComponent().contentProvider().getHighlightList(FREE_BOOK, ContentDbProvider.HighlightFilter.ALL);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static String storeLog() throws Exception {
        return new String(Files.readAllBytes(Path.of("target/store-server.log")), StandardCharsets.UTF_8);
    }
}

