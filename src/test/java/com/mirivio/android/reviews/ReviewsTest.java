/*
 * Drives review and rating screens end to end for a newly signed-in reader, checking both what the
 * store then holds and how each screen lays out its parts. Each test restarts the app process
 * first. The helpers chain as a screen walk: next turns the activity a screen just started into a
 * built, set-up activity, details opens a book's details page through the app's navigation helper,
 * and waitFor advances the main looper while real time passes so background work can land.
 * myReview reads the reader's review of BOOK from the store, so the test can see each post and
 * deletion.
 */
package com.mirivio.android.reviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.mirivio.android.AppProcess;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Rating;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Review;
import com.mirivio.android.content.ReviewSentiment;
import com.mirivio.android.itemdetails.ItemDetailsBookActivity;
import com.mirivio.android.providers.RatingProvider;
import com.mirivio.android.providers.ReviewsProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.enums.ReviewSort;
import com.mirivio.android.screens.MainNavActivity;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.ScreenWalker;
import com.mirivio.android.start.SignIn;
import com.mirivio.android.ui.RatingBarWithFeedback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Reviews and ratings of a signed-in reader, through the screens: written, read in the list, liked, deleted; a rating alone. */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as a device measures it, for the checks of what fits
public class ReviewsTest {
    /**
     * Store content id of the book whose reviews are written, listed, liked and deleted.
     */
    private static final String BOOK = "b0000002-0000-4000-8000-000000000002";
    /**
     * Only given a rating without a review, so its rating is looked up apart from BOOK's review.
     */
    private static final String OTHER_BOOK = "b0000003-0000-4000-8000-000000000003";

    /**
     * Runs before each test, so each test begins from a restarted app process rather than the one
     * the previous test left.
     */
    @Before
    public void freshProcess() {
        AppProcess.restart();
    }

    /**
     * Polls up to 80 rounds; each round advances the main looper's clock 250 ms and sleeps 250 ms
     * of real time, about 20 s of each in all. A condition already true returns at once without
     * idling.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 80 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(250);
        }
        // Checked once more after the loop, so a timeout fails the test here rather than later on
        // a null.
        assertTrue(condition.getAsBoolean());
    }

    /** The screen the given one starts next, once it has. */
    private static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        // peek leaves the intent queued; the get on the next line consumes it, so the same start
        // is not seen twice.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup drives the activity through its lifecycle up to visible, with the intent its
        // caller started it with.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static ItemDetailsBookActivity details(Activity from) throws InterruptedException {
        // Asks the navigation helper to open BOOK's information page; the resulting start is read
        // from main's started activities by next.
        Application.getAppComponent().navigationHelper().goToNativeInformationPage(from, BOOK, false, ContentType.Volume,
                "c7000002-0000-4000-8000-000000000002", "ItemDetails", Origin.NOT_APPLICABLE);
        ItemDetailsBookActivity details = next(from, ItemDetailsBookActivity.class);
        // A click before the listener is attached would do nothing, so callers only get the page
        // once the write-review button can act.
        waitFor(() -> details.findViewById(R.id.item_details_write_review_button) != null
                && details.findViewById(R.id.item_details_write_review_button).hasOnClickListeners());
        return details;
    }

    private static void confirm() {
        // Idles first so a dialog posted to the main looper is shown before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }

    /** The toolbar's title shows the given words whole, apart from the actions it shows; those actions. */
    private static List<View> titleWholeBesideActions(Toolbar bar, String words) {
        // Collects only actions that are shown; hidden overflow items do not count against the
        // title's room.
        List<View> shown = new ArrayList<>();
        TextView title = null;
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            if (child instanceof ActionMenuView) {
                for (int j = 0; j < ((ActionMenuView) child).getChildCount(); j++) {
                    View action = ((ActionMenuView) child).getChildAt(j);
                    if (action.isShown()) {
                        shown.add(action);
                    }
                }
            } else if (child instanceof TextView && child.isShown()) {
                // The last shown TextView among the toolbar's children is taken as its title.
                title = (TextView) child;
            }
        }
        assertEquals(words, title.getText().toString());
        // No ellipsis on the first line and a width at least the measured text width together mean
        // the words are drawn whole.
        assertTrue(title.getWidth() + " px", title.getLayout().getEllipsisCount(0) == 0
                && title.getWidth() >= title.getPaint().measureText(words));
        int[] at = new int[2];
        title.getLocationOnScreen(at);
        int titleEnd = at[0] + title.getWidth();
        for (View action : shown) {
            action.getLocationOnScreen(at);
            // Each action must start at or after the title's right end, so title and actions never
            // overlap.
            assertTrue(titleEnd + " > " + at[0], titleEnd <= at[0]);
        }
        // Returned so a caller can require no actions (a new review) or some (an existing one).
        return shown;
    }

    private static Review myReview(OneStore store) {
        // Fetches up to 10 of the reader's reviews for BOOK; null when there are none, which the
        // deletion check relies on.
        List<Review> mine = store.getUserReviews(10, null, null, BOOK).getReviews();
        return mine.isEmpty() ? null : mine.get(0);
    }

    /** Another reader's review, once reported and accepted, is kept with the inappropriate sentiment that was sent. */
    @Test
    public void reportedReviewIsSavedAsInappropriate() throws Exception {
        SignIn.newUser();
        OneStore store = Application.getAppComponent().oneStore();
        List<Review> reviews = store.getVolumeReviews(BOOK, 10, null, null).getReviews();
        // Stores the store's reviews locally, so the report and the saved-review lookup below act
        // on rows the local store holds.
        new ReviewsDbProvider(Application.getContext()).replaceReviewsForBook(BOOK, reviews);
        Review reported = reviews.get(0);
        ReviewsProvider.getInstance().reportReview(reported);
        // Looks the reported review up by id among up to 10 saved ones, most recent first.
        Review saved = ReviewsProvider.getInstance().getSavedReviewsForVolume(BOOK, ReviewSort.MOST_RECENT, 10).getReviews()
                .stream().filter(r -> reported.getId().equals(r.getId())).findFirst().orElse(null);
        assertEquals(ReviewSentiment.INAPPROPRIATE, saved.getSentiment());
    }

    @Test
    public void reviewIsWrittenListedLikedAndDeletedFromTheScreens() throws Exception {
        MainNavActivity main = SignIn.newUser();
        OneStore store = Application.getAppComponent().oneStore();

        // the details' write-review button opens the writer; a rating, a name, a title and a body are posted
        ItemDetailsBookActivity details = details(main);
        details.findViewById(R.id.item_details_write_review_button).performClick();
        WriteReviewActivity write = next(details, WriteReviewActivity.class);
        // Layout checks wait for the progress bar to go, as the form is laid out once loading
        // ends.
        waitFor(() -> !write.findViewById(R.id.progressBar).isShown());
        // a new review's toolbar shows its title whole and no action the form doesn't handle
        List<View> actions = titleWholeBesideActions(write.findViewById(R.id.review_toolbar), write.getString(R.string.rate_and_review));
        assertTrue(actions.toString(), actions.isEmpty());
        // the form reads stars, name, title, body, Submit down the page; Submit with no name shows the error under the name
        View[] form = {write.findViewById(R.id.rate_review_ratings_widget), write.findViewById(R.id.rate_review_name_container),
                write.findViewById(R.id.rate_review_title_container), write.findViewById(R.id.rate_review_body_container),
                write.findViewById(R.id.submit_review_button)};
        ScreenWalker.assertApart(form);
        // Tops must rise strictly in form order, so stars come above name, name above title, and
        // so on down to Submit.
        for (int i = 1; i < form.length; i++) {
            assertTrue(top(form[i - 1]) < top(form[i]));
        }
        // the stars' "not rated" label stands beside them
        View stars = write.findViewById(R.id.rating_bar);
        View notRated = write.findViewById(R.id.rating_bar_label_not_rated);
        ScreenWalker.assertApart(stars, notRated);
        // The label's top lies above the stars' bottom, so it sits beside them rather than below.
        assertTrue(top(notRated) < top(stars) + stars.getHeight());
        // First Submit is sent with every field empty, so the name's error is shown.
        write.findViewById(R.id.submit_review_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextInputLayout nameBox = write.findViewById(R.id.rate_review_name_container);
        assertEquals(write.getString(R.string.rate_review_name_empty_hint), String.valueOf(nameBox.getError()));
        // Material's TextInputLayout shows its error in this child view.
        View nameError = nameBox.findViewById(com.google.android.material.R.id.textinput_error);
        ScreenWalker.assertApart(write.findViewById(R.id.rate_review_name), nameError, form[2]);
        // The error must fall between the name field and the title box, not over either.
        assertTrue(top(write.findViewById(R.id.rate_review_name)) < top(nameError) && top(nameError) < top(form[2]));
        ((RatingBarWithFeedback) write.findViewById(R.id.rate_review_ratings_widget)).handleRatingChange(4);
        ((TextView) write.findViewById(R.id.rate_review_name)).setText("Reader");
        ((TextView) write.findViewById(R.id.rate_review_title)).setText("Salt and static");
        ((TextView) write.findViewById(R.id.rate_review_body)).setText("A radio operator's winter, told with care and a lot of weather.");
        // After a 4-star rating and the three texts are set, Submit starts the thank-you screen
        // and the store holds the review.
        write.findViewById(R.id.submit_review_button).performClick();
        ThankYouActivity thanks = next(write, ThankYouActivity.class);
        Review posted = myReview(store);
        assertEquals("Salt and static", posted.getHeader());
        assertEquals(4, posted.getRating());

        // the thank-you screen's button shows the review as the reader wrote it
        waitFor(() -> !thanks.findViewById(R.id.progressBar).isShown());
        View[] thanksTop = {thanks.findViewById(R.id.review_toolbar), thanks.findViewById(R.id.toolbar_shadow),
                thanks.findViewById(R.id.my_review_button)};
        ScreenWalker.assertApart(thanksTop);
        // Top edges must run toolbar, then shadow, then button, down the screen.
        assertTrue(top(thanksTop[0]) < top(thanksTop[1]) && top(thanksTop[1]) < top(thanksTop[2]));
        // its share button says what it does, and the grid's first row shows whole covers, each as wide as its column
        // and as tall as its picture's shape asks, on the first screen
        TextView thanksShare = thanks.findViewById(R.id.fb_share_button);
        assertEquals(thanks.getString(R.string.menu_title_share_to_facebook), thanksShare.getText().toString());
        // 48 dp minimum: at density 2.625 the button must be at least 126 px tall.
        assertTrue(thanksShare.isShown() && thanksShare.getWidth() > 0
                && thanksShare.getHeight() >= thanks.getResources().getDisplayMetrics().density * 48);
        RecyclerView grid = thanks.findViewById(R.id.grid_view);
        // Covers load asynchronously, so the check waits until the first cell has a picture.
        waitFor(() -> grid.getChildCount() > 0
                && ((ImageView) grid.getChildAt(0).findViewById(R.id.cover_container)).getDrawable() != null);
        shadowOf(Looper.getMainLooper()).idle();
        int columns = ((GridLayoutManager) grid.getLayoutManager()).getSpanCount();
        // Covers only the first row: at most the span count of cells, fewer if the grid holds
        // fewer.
        for (int i = 0; i < Math.min(columns, grid.getChildCount()); i++) {
            View cell = grid.getChildAt(i);
            ImageView cover = cell.findViewById(R.id.cover_container);
            Drawable picture = cover.getDrawable();
            String size = "cover " + cover.getWidth() + "x" + cover.getHeight() + " in cell " + cell.getWidth() + "x" + cell.getHeight();
            // Height follows the picture's aspect ratio: a 300 px wide cover of a 200x300 picture
            // should be 450 px tall, with 2 px allowed for rounding.
            assertTrue(size, picture != null && cover.getWidth() == cell.getWidth()
                    && Math.abs(cover.getHeight() - cover.getWidth() * picture.getIntrinsicHeight() / (double) picture.getIntrinsicWidth()) <= 2
                    && top(cover) + cover.getHeight() <= thanks.getWindow().getDecorView().getHeight());
        }
        thanks.findViewById(R.id.my_review_button).performClick();
        MyReviewActivity mine = next(thanks, MyReviewActivity.class);
        assertEquals("Salt and static", ((TextView) mine.findViewById(R.id.review_title)).getText().toString());
        // its toolbar, the book's cover, title and author, and the review stand apart
        waitFor(() -> !mine.findViewById(R.id.progressBar).isShown());
        ScreenWalker.assertApart(mine.findViewById(R.id.review_toolbar), mine.findViewById(R.id.review_focused_cover),
                mine.findViewById(R.id.review_title_text), mine.findViewById(R.id.review_author_text), mine.findViewById(R.id.review_container));
        // the review's share button says what it does
        TextView share = mine.findViewById(R.id.review_container).findViewById(R.id.fb_share_button);
        assertEquals(mine.getString(R.string.menu_title_share_to_facebook), share.getText().toString());
        assertTrue(share.isShown() && share.getWidth() > 0 && share.getHeight() > 0);

        // the book's reviews, listed from the details' "read all"; another reader's review is liked
        ItemDetailsBookActivity reloaded = details(main);
        // The read-all button only shows once the details' reviews have loaded.
        waitFor(() -> reloaded.findViewById(R.id.item_details_read_all_reviews_button).getVisibility() == View.VISIBLE);
        reloaded.findViewById(R.id.item_details_read_all_reviews_button).performClick();
        ReviewsListActivity list = next(reloaded, ReviewsListActivity.class);
        RecyclerView rows = list.findViewById(R.id.reviews_recylcer_view);
        // Waits for at least 4 rows, including the reader's own and others'.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 4);
        // the list takes the room below the toolbar
        View toolbar = list.findViewById(R.id.all_reviews_toolbar);
        int[] toolbarAt = new int[2];
        int[] rowsAt = new int[2];
        toolbar.getLocationInWindow(toolbarAt);
        rows.getLocationInWindow(rowsAt);
        // Window coordinates; the list's top must not start above the toolbar's bottom.
        assertTrue(rows.getHeight() > 0 && toolbarAt[1] + toolbar.getHeight() <= rowsAt[1]);
        // Measuring and laying out 4000 px tall makes the RecyclerView bind more rows than the
        // screen height holds, so the row by "Ines" is found even if it would be off screen.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        View othersLike = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView author = row.findViewById(R.id.review_author);
            // If several rows match, the last one's likes view is used.
            if (author != null && "Ines".equals(author.getText().toString())) {
                othersLike = row.findViewById(R.id.likes);
            }
        }
        assertNotNull(othersLike);
        othersLike.performClick();
        // The like is sent asynchronously, so the store is polled until that review shows one
        // like.
        waitFor(() -> store.getVolumeReviews(BOOK, 10, null, null).getReviews().stream()
                .anyMatch(r -> "Ines".equals(r.getDisplayName()) && r.getLikes() == 1));

        // the list's review button opens the reader's review with its delete action, which removes it once confirmed
        list.findViewById(R.id.write_review_fab).performClick();
        MyReviewActivity again = next(list, MyReviewActivity.class);
        waitFor(() -> !again.findViewById(R.id.progressBar).isShown());
        // its toolbar shows its title whole beside its actions
        shadowOf(Looper.getMainLooper()).idle();
        // An existing review's toolbar must show at least one action beside its whole title.
        assertFalse(titleWholeBesideActions(again.findViewById(R.id.review_toolbar), again.getString(R.string.my_review_title)).isEmpty());
        shadowOf(again).clickMenuItem(R.id.delete_menu_item);
        // Delete asks first; confirm clicks the dialog's positive button.
        confirm();
        waitFor(again::isFinishing);
        // After deletion the store lists no review of BOOK by the reader, so myReview returns
        // null.
        assertEquals(null, myReview(store));

        // a rating without a review is sent and is among the reader's ratings
        RatingProvider.getInstance().saveAndSendRating(OTHER_BOOK, 3, true);
        // Looks the rating up by content id among up to 10 of the reader's ratings in the store.
        List<Rating> ratings = store.getUserRatings(10, null, null).getRatings();
        Rating rating = ratings.stream().filter(r -> OTHER_BOOK.equals(r.getContentID())).findFirst().orElse(null);
        assertEquals(3, rating.getRating());
    }
}
