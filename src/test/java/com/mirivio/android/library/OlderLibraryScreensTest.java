/*
 * Opens several screens as Robolectric-built activities for the user and books the base class sets
 * up. A pile given two ids shows them under its title; the collection picker, after a collection
 * holding a book is created, lists it; and the screens package's LibraryBase, told a book is
 * finished, prompts for a review whose writer posts it to the store, where it is read back. All
 * three run in one test method, in that order, on one setup.
 */
package com.mirivio.android.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.ListView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Review;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.reviews.WriteReviewActivity;
import com.mirivio.android.ui.RatingBarWithFeedback;
import com.mirivio.android.analytics.AnalyticsConstants;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.screens.CollectionSelectionAvtivity;
import com.mirivio.android.screens.PileActivity;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.views.list.CollectionListItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Library screens of another version brought back from src/unbuilt, started as declared in the manifest for a
 * signed-in user with synced books: each opens and shows what it is given.
 */
@RunWith(HostRunner.class)
public class OlderLibraryScreensTest extends LibraryJobTest {

    @Test
    public void olderLibraryScreensOpenForASignedInUser() throws Exception {
        // Sharing one setup, each check sees whatever the ones before it left behind.
        pileShowsTheBooksItIsGiven();
        collectionPickerListsTheCollections();
        reviewPromptOfAFinishedBookSavesItsReview();
    }

    /** The pile is titled as asked and its grid holds the library items of the ids it is given. */
    private void pileShowsTheBooksItIsGiven() throws Exception {
        // Two of the three synced ids, the title to show and an item-click origin.
        Intent intent = new Intent()
                .putStringArrayListExtra("EXTRA_CONTENT_IDS", new ArrayList<>(List.of(FREE_BOOK, OTHER_BOOK)))
                .putExtra("EXTRA_TITLE", "Two books")
                .putExtra("EXTRA_PILE_ACTIVITY_ORIGIN", AnalyticsConstants.ItemClickedOrigin.BOOKS_TAB);
        PileActivity pile = Robolectric.buildActivity(PileActivity.class, intent).setup().get();
        assertEquals("Two books", pile.getSupportActionBar().getTitle().toString());

        LibraryGridViewAdapter grid = (LibraryGridViewAdapter) ((androidx.recyclerview.widget.RecyclerView)
                pile.findViewById(R.id.recyclerView)).getAdapter();
        // The grid is polled until it has two entries; exactly two that contain both ids means it
        // holds just these books.
        waitFor(() -> grid.getData().size() == 2);
        List<Object> data = grid.getData();
        List<String> ids = data.stream().map(i -> ((ContentHolderInterface) i).getId()).collect(Collectors.toList());
        assertTrue(ids.containsAll(List.of(FREE_BOOK, OTHER_BOOK)));
    }

    /** The older library, told a book was finished, prompts for a review; the writer it opens posts the review. */
    private void reviewPromptOfAFinishedBookSavesItsReview() throws Exception {
        // Marks FREE_BOOK as just finished, which is what the prompt checked below follows from.
        Intent intent = new Intent().putExtra("VOLUME_IS_COMPLETE_INTENT_PARAM", true)
                .putExtra("VOLUME_COMPLETE_ID_INTENT_PARAM", FREE_BOOK);
        // Named in full because this package has its own LibraryBase class.
        com.mirivio.android.screens.LibraryBase library =
                Robolectric.buildActivity(com.mirivio.android.screens.LibraryBase.class, intent).setup().get();
        // Runs pending main-thread work so the prompt exists before the latest dialog is read;
        // that dialog must be an AlertDialog.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(library.getString(R.string.write_a_review), prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Idling inside the condition lets work queued by the click start the writer, which the
        // shadow only records.
        waitFor(() -> { shadowOf(Looper.getMainLooper()).idle(); return shadowOf(library).peekNextStartedActivity() != null; });
        Intent started = shadowOf(library).getNextStartedActivity();
        assertEquals(WriteReviewActivity.class.getName(), started.getComponent().getClassName());
        WriteReviewActivity write = Robolectric.buildActivity(WriteReviewActivity.class, started).setup().get();
        // Waits for loading to end, shown by the hidden progress bar, before filling in the form.
        waitFor(() -> { shadowOf(Looper.getMainLooper()).idle(); return !write.findViewById(R.id.progressBar).isShown(); });
        ((RatingBarWithFeedback) write.findViewById(R.id.rate_review_ratings_widget)).handleRatingChange(5);
        ((TextView) write.findViewById(R.id.rate_review_name)).setText("Reader");
        ((TextView) write.findViewById(R.id.rate_review_title)).setText("Finished it");
        ((TextView) write.findViewById(R.id.rate_review_body)).setText("A book finished in the older library, reviewed from its prompt.");
        // Submits a five-star review whose title and rating the store lookup below checks.
        write.findViewById(R.id.submit_review_button).performClick();

        OneStore store = Application.getAppComponent().oneStore();
        // Polls the store for up to ten of the user's reviews of FREE_BOOK until one is there.
        waitFor(() -> { shadowOf(Looper.getMainLooper()).idle(); return !store.getUserReviews(10, null, null, FREE_BOOK).getReviews().isEmpty(); });
        // The first review returned must carry the title and rating entered above.
        Review posted = store.getUserReviews(10, null, null, FREE_BOOK).getReviews().get(0);
        assertEquals("Finished it", posted.getHeader());
        assertEquals(5, posted.getRating());
    }

    /** The collection picker's dialog lists the user's collection, checked for a book it holds. */
    private void collectionPickerListsTheCollections() throws Exception {
        // The same provider the collection screens are injected with, so the shelf created here is
        // the one the picker reads.
        TagsProvider tags = tags();
        tags.newShelf("Beach reads", Collections.singleton(FREE_BOOK), null);
        // The shelf is polled by name until the provider returns it.
        waitFor(() -> tags.getCustomShelfByName("Beach reads") != null);

        Intent intent = new Intent().putExtra("INTENT_EXTRA_CONTENT_ID", FREE_BOOK);
        // Setup alone shows the picker's dialog, which is then the latest one.
        Robolectric.buildActivity(CollectionSelectionAvtivity.class, intent).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = dialog.findViewById(R.id.generic_listview);
        // The shadow creates the list's row views without a layout pass, so getChildAt(0) returns
        // the first row, which must be the new collection.
        shadowOf(list).populateItems();
        CollectionListItemView row = (CollectionListItemView) list.getChildAt(0);
        assertEquals("Beach reads", ((android.widget.TextView) row.findViewById(R.id.collection_title)).getText().toString());
    }
}
