package com.mirivio.android.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mirivio.android.AppProcess;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.content.RelatedReading;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.ScreenWalker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.File;

import java.io.IOException;
import java.nio.file.Files;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/** Related reads of a store item (details and reading screens) and the next read of a series book. */
@RunWith(HostRunner.class)
public class RelatedReadsTest {
    @Before
    public void freshProcess() {
        AppProcess.restart();
    }

    private static final String BOOK_ONE = "b0000001-0000-4000-8000-000000000001";
    private static final String BOOK_ONE_CROSS = "c7000001-0000-4000-8000-000000000001";
    private static final String BOOK_TWO = "b0000002-0000-4000-8000-000000000002";
    private static final String AUDIOBOOK = "a0000001-0000-4000-8000-000000000001";

    private static Set<String> ids(List<RelatedReading> reads) {
        return reads.stream().map(RelatedReading::getId).collect(Collectors.toSet());
    }

    private static long recommendationRequests() throws IOException {
        return Files.readAllLines(Path.of("target/store-server.log")).stream()
                .filter(line -> line.startsWith("GET /v1/products/" + BOOK_ONE + "/recommendations")).count();
    }

    /** The first book of a series is related to the series' next book and to its own audiobook (books and audiobooks only). */
    @Test
    public void relatedReadsOfABookAreItsSeriesAndAuthorNeighbours() {
        List<RelatedReading> reads = Application.getAppComponent().relatedReadingProvider()
                .getRelatedReadingItems(BOOK_ONE_CROSS, BOOK_ONE, ContentType.Volume, 20, RelatedReadingProvider.ExpiryType.ONE_DAY, true);
        assertEquals(Set.of(BOOK_TWO, AUDIOBOOK), ids(reads));
    }

    /** Reads kept today, as many as asked for, are served from the device without asking the store again. */
    @Test
    public void enoughFreshReadsAreNotFetchedAgain() throws Exception {
        RelatedReadingProvider provider = Application.getAppComponent().relatedReadingProvider();
        provider.getRelatedReadingItems(BOOK_ONE_CROSS, BOOK_ONE, ContentType.Volume, 2, RelatedReadingProvider.ExpiryType.ONE_DAY, true);
        long fetched = recommendationRequests();

        List<RelatedReading> again = provider.getRelatedReadingItems(BOOK_ONE_CROSS, BOOK_ONE, ContentType.Volume, 2,
                RelatedReadingProvider.ExpiryType.ONE_DAY, true);
        assertEquals(Set.of(BOOK_TWO, AUDIOBOOK), ids(again));
        assertEquals(fetched, recommendationRequests());
    }

    /** The next read of a series book is the series' following book. */
    @Test
    public void nextReadOfASeriesBookIsTheFollowingBook() {
        List<Recommendation> next = Application.getAppComponent().oneStore().getProductNextRead(BOOK_ONE);
        assertEquals(BOOK_TWO, next.get(0).getId());
        assertEquals("Salt and Signal", next.get(0).getContent().getTitle());
    }

    /**
     * A book's details show its related reads (covers with their height) and, as the store has more than they show, a
     * "more" button; that opens the related-reads screen, which lists all of them under its toolbar, a card a row.
     */
    @Test
    public void moreRelatedReadsScreenListsAllTheBooksRelatedReads() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> books = Map.of("b0000004-0000-4000-8000-000000000004", "c7000004-0000-4000-8000-000000000004",
                "b0000006-0000-4000-8000-000000000006", "c7000008-0000-4000-8000-000000000008");
        for (String book : books.keySet()) {
            ScreenWalker walker = new ScreenWalker(new PrintStream(PrintStream.nullOutputStream()),
                    new File("target/screens/relatedreads/" + book.substring(0, 8)));
            Application.getAppComponent().navigationHelper().goToNativeInformationPage(from, book, false, ContentType.Volume,
                    books.get(book), "ItemDetails", Origin.NOT_APPLICABLE);
            Activity details = walker.follow(from, 1).get(0).activity;
            View more = details.findViewById(R.id.item_details_related_reads_button);
            assertTrue(more.isShown());
            // the row's covers have a book cover's height, 1.5 times their width, and on a phone a width a reader can make
            // out; none is squeezed to nothing
            ViewGroup row = details.findViewById(R.id.item_details_related_reads);
            for (int i = 0; i < row.getChildCount(); i++) {
                View cover = ((ViewGroup) row.getChildAt(i)).getChildAt(0);
                assertEquals(1.5, (double) cover.getHeight() / cover.getWidth(), 0.05);
                assertTrue(cover.getWidth() + " px in " + row.getChildAt(i).getWidth(), cover.getWidth() >= 60 && row.getChildAt(i).getWidth() > 0);
                // the picture fills the cover's slot, which shows whole
                View picture = cover.findViewById(R.id.cover);
                assertTrue(picture.getWidth() + "x" + picture.getHeight() + " in " + cover.getWidth() + "x" + cover.getHeight()
                        + ", slot " + row.getChildAt(i).getWidth(), picture.getWidth() == cover.getWidth()
                        && picture.getHeight() == cover.getHeight() && cover.getRight() <= row.getChildAt(i).getWidth());
            }
            more.performClick();
            Activity related = walker.follow(details, 1).get(0).activity;
            RecyclerView list = related.findViewById(R.id.grid_view);
            assertEquals(8, list.getAdapter().getItemCount());
            // one card a row on a phone
            assertTrue(list.getChildAt(0).getWidth() > list.getWidth() / 2);
            ScreenWalker.assertApart(related.findViewById(R.id.toolbar), list);
        }
    }
}
