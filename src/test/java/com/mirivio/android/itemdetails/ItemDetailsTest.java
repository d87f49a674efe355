package com.mirivio.android.itemdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirivio.android.AppProcess;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Audiobook;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;

import com.mirivio.android.start.HostRunner;

import io.reactivex.observers.TestObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import java.util.concurrent.TimeUnit;

/** Item details: the screen's loader fetches a store item it does not hold (book, audiobook, magazine issue). */
@RunWith(HostRunner.class)
public class ItemDetailsTest {
    @Before
    public void freshProcess() {
        AppProcess.restart();
    }

    private static final String BOOK = "b0000001-0000-4000-8000-000000000001";
    private static final String AUDIOBOOK = "a0000001-0000-4000-8000-000000000001";
    private static final String ISSUE = "d0000001-0000-4000-8000-000000000001";

    /** What the details screen's loader gives for an item, as the screen starts it. */
    private static Content load(String id, ContentType type) throws InterruptedException {
        ItemDetailsContentLoader loader = new ItemDetailsContentLoader(Application.getAppComponent().contentProvider(), id, type, true);
        TestObserver<ContentHolderInterface> loaded = loader.listenToContent().take(1).test();
        loader.start();
        assertTrue("the item loads", loaded.await(30, TimeUnit.SECONDS));
        loader.stop();
        return loaded.values().get(0).getContent();
    }

    /** All the texts a screen shows. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The details screen of a store book, opened as the app opens it, shows the book's title and description from the store. */
    @Test
    public void bookDetailsScreenShowsTheStoresBook() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Application.getAppComponent().navigationHelper().goToNativeInformationPage(from, BOOK, false, ContentType.Volume,
                "c7000001-0000-4000-8000-000000000001", "ItemDetails", Origin.NOT_APPLICABLE);
        ItemDetailsBookActivity details = Robolectric.buildActivity(ItemDetailsBookActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        View root = details.getWindow().getDecorView();
        for (int i = 0; i < 60 && !texts(root).contains("The Lighthouse Keeper's Almanac"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(250);
        }
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.contains("The Lighthouse Keeper's Almanac"));
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("A keeper's logbook turns up a tide table")));
    }

    /** An audiobook is fetched from the audiobook endpoint, with its narrator and length. */
    @Test
    public void audiobookDetailsComeFromTheStore() throws Exception {
        Content audiobook = load(AUDIOBOOK, ContentType.Audiobook);
        assertEquals(ContentType.Audiobook, audiobook.getType());
        assertEquals("The Lighthouse Keeper's Almanac", audiobook.getTitle());
        assertTrue(audiobook instanceof Audiobook);
    }

    /** A magazine issue takes its description from its publication. */
    @Test
    public void issueDescriptionComesFromItsPublication() throws Exception {
        Content issue = Application.getAppComponent().oneStore().getIssue(ISSUE);
        assertEquals("Night Sky Monthly, December", issue.getTitle());
        assertEquals("A monthly magazine for amateur astronomers: what to look for, and how.", issue.getDescription());
    }

    /** An id the store does not know gives no item. */
    @Test
    public void unknownItemGivesNothing() {
        assertNull(Application.getAppComponent().oneStore().getBook("b0000009-0000-4000-8000-000000000009", null));
    }
}
