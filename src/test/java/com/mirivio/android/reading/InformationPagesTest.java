package com.mirivio.android.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.btb.BTBContentProvider;
import com.mirivio.android.btb.BeyondBookActivity;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.helpers.books.BookDownloadAndOpenTest;
import com.mirivio.android.providers.ShadowFirebasePerfUrlConnection;
import com.mirivio.android.reviews.ReviewsListActivity;
import com.mirivio.android.reviews.ThankYouActivity;
import com.mirivio.android.reviews.WriteReviewActivity;
import com.mirivio.android.screens.MainNavActivity;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.ScreenWalker;
import com.mirivio.android.start.SignIn;
import com.mirivio.android.ui.RatingBarWithFeedback;
import com.mirivio.android.views.CarouselView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** The information page of another version, brought back from src/unbuilt, started for a signed-in user. */
@RunWith(HostRunner.class)
@Config(shadows = ShadowFirebasePerfUrlConnection.class)
public class InformationPagesTest {

    private static final String BOOK = "b0000001-0000-4000-8000-000000000001";
    private static final String MAGAZINE = "d0000001-0000-4000-8000-000000000001";

    @Test
    public void informationPagesForASignedInUser() throws Exception {
        MainNavActivity main = SignIn.newUser();
        informationPageShowsTheStoreBooksTitle();
        magazinePageShowsTheSubscriptionPrice();
        rowCaptionsAreTextSized();
        // the book's related titles (the row of their covers); the magazine's related titles and back issues (none: their titles)
        overviewShowsApart(BOOK, ContentType.Volume, R.id.cover, R.id.preview_button, R.id.carousel_items);
        overviewShowsApart(MAGAZINE, ContentType.Magazine, R.id.cover, R.id.buy_button, R.id.subscribe_button, R.id.moreStoryContainer,
                R.id.backIssueCarousel);
        downloadedBooksPageOffersBeyondTheBook(main);
        bookPageShowsItsReviewsAndTakesAPostedOne();
    }

    /** Beyond the Book, turned before its book has loaded (the looper not idled in between), is recreated without a crash. */
    @Test
    public void beyondTheBookTurnsBeforeItsBookLoads() throws Exception {
        String book = BookDownloadAndOpenTest.FREE_BOOK;
        BookDownloadAndOpenTest.addAndOpen(SignIn.newUser(), book, 3);
        Intent intent = new Intent().putExtra(BeyondBookActivity.VOLUME_ID_KEY, book);
        Robolectric.buildActivity(BeyondBookActivity.class, intent).create().recreate();
    }

    /**
     * A book's page shows its reviews section: the title with the store's count and the link to all of them. Its tap
     * opens the list, whose button opens the writer; the review posted there reaches every page still open (this
     * book's, the others' and the magazine's, which has no reviews), and this one loads its reviews again.
     */
    private static void bookPageShowsItsReviewsAndTakesAPostedOne() throws Exception {
        String book = "b0000002-0000-4000-8000-000000000002";
        Intent intent = new Intent().putExtra("ContentID", book).putExtra("ContentType", ContentType.Volume);
        InformationPage page = Robolectric.buildActivity(InformationPage.class, intent).setup().get();
        waitFor(() -> page.isFinishedLoading());
        TextView title = page.overviewContainer.findViewById(R.id.reviewsTitle);
        String twoReviews = page.getString(R.string.customer_reviews_count, 2);
        waitFor(() -> twoReviews.equals(title.getText().toString()));
        View spinner = page.overviewContainer.findViewById(R.id.progressBar);
        assertFalse(spinner.isShown());
        assertFalse(page.overviewContainer.findViewById(R.id.no_reviews_container).isShown());
        ScreenWalker.assertApart(page.overviewContainer.findViewById(R.id.read_button).getVisibility() == View.VISIBLE
                ? page.overviewContainer.findViewById(R.id.read_button) : page.overviewContainer.findViewById(R.id.description),
                title, page.overviewContainer.findViewById(R.id.showAllReviewsLink));

        // on the phone the whole section is the link
        ((View) title.getParent()).performClick();
        Intent all = shadowOf(page).getNextStartedActivity();
        assertEquals(ReviewsListActivity.class.getName(), all.getComponent().getClassName());
        ReviewsListActivity list = Robolectric.buildActivity(ReviewsListActivity.class, all).setup().get();
        list.findViewById(R.id.write_review_fab).performClick();
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent writer = shadowOf(list).getNextStartedActivity();
        assertEquals(WriteReviewActivity.class.getName(), writer.getComponent().getClassName());
        WriteReviewActivity write = Robolectric.buildActivity(WriteReviewActivity.class, writer).setup().get();
        waitFor(() -> !write.findViewById(R.id.progressBar).isShown());
        ((RatingBarWithFeedback) write.findViewById(R.id.rate_review_ratings_widget)).handleRatingChange(5);
        ((TextView) write.findViewById(R.id.rate_review_name)).setText("Reader");
        ((TextView) write.findViewById(R.id.rate_review_title)).setText("Worth the weather");
        ((TextView) write.findViewById(R.id.rate_review_body)).setText("Read it in two evenings by the radio, and the storm chapters stayed with me.");
        write.findViewById(R.id.submit_review_button).performClick();
        waitFor(() -> shadowOf(write).peekNextStartedActivity() != null);
        assertEquals(ThankYouActivity.class.getName(), shadowOf(write).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        String loading = page.getString(R.string.reviews);
        waitFor(() -> !spinner.isShown() && !loading.equals(title.getText().toString()));
    }

    /** The page loads a store book it does not hold, shows its title on the overview and its full cover on a tap. */
    private static void informationPageShowsTheStoreBooksTitle() throws Exception {
        Intent intent = new Intent().putExtra("ContentID", BOOK).putExtra("ContentType", ContentType.Volume);
        InformationPage page = Robolectric.buildActivity(InformationPage.class, intent).setup().get();
        waitFor(() -> page.isFinishedLoading());

        TextView title = page.overviewContainer.findViewById(R.id.text_title);
        assertEquals(page.content.getDisplayTitle(), title.getText().toString());
        assertTrue(title.getText().length() > 0);

        // a tap on the small cover opens the full cover over the whole page
        page.overviewContainer.findViewById(R.id.cover).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View cover = page.findViewById(R.id.cover_container);
        assertEquals(View.VISIBLE, cover.getVisibility());
        assertEquals(page.findViewById(R.id.view_pager).getHeight(), cover.getHeight());
    }

    /** A magazine issue's page offers its publication's subscription at the price the store lists for it. */
    private static void magazinePageShowsTheSubscriptionPrice() throws Exception {
        Intent intent = new Intent().putExtra("ContentID", MAGAZINE).putExtra("ContentType", ContentType.Magazine);
        InformationPage page = Robolectric.buildActivity(InformationPage.class, intent).setup().get();
        waitFor(() -> page.isFinishedLoading());

        View subscribe = page.overviewContainer.findViewById(R.id.subscribe_button);
        assertEquals(View.VISIBLE, subscribe.getVisibility());
        // the button is an AutofitTextView, which draws the text it holds
        String text = String.valueOf(ReflectionHelpers.<CharSequence>getField(subscribe, "text"));
        assertTrue(text, text.contains("2.99"));
    }

    /** A downloaded store book's page offers Beyond the Book and fetches the book's keywords from the store for it. */
    private static void downloadedBooksPageOffersBeyondTheBook(MainNavActivity main) throws Exception {
        String book = BookDownloadAndOpenTest.FREE_BOOK;
        BookDownloadAndOpenTest.addAndOpen(main, book, 3);
        Intent intent = new Intent().putExtra("ContentID", book).putExtra("ContentType", ContentType.Volume);
        InformationPage page = Robolectric.buildActivity(InformationPage.class, intent).setup().get();
        waitFor(() -> page.isFinishedLoading() && !BTBContentProvider.getInstance().getBookKeywords(book).isEmpty());
        assertEquals("bread", BTBContentProvider.getInstance().getBookKeywords(book).get(0).getTitle());

        View btb = page.overviewContainer.findViewById(R.id.btb_button);
        assertTrue(btb.isShown());
        assertEquals(page.getString(R.string.btb_heading), String.valueOf(ReflectionHelpers.<CharSequence>getField(btb, "text")));
        btb.performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(BeyondBookActivity.class.getName(), started.getComponent().getClassName());
        beyondTheBookHeadingIsTextSized(started);
    }

    /** Beyond the Book's heading reads as a heading: one line of text, not a block of oversized letters. */
    private static void beyondTheBookHeadingIsTextSized(Intent intent) {
        BeyondBookActivity btb = Robolectric.buildActivity(BeyondBookActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView heading = btb.findViewById(R.id.btb_heading_textview);
        float size = heading.getTextSize() / heading.getResources().getDisplayMetrics().scaledDensity;
        assertTrue(size + " sp", heading.getLineCount() == 1 && size <= 36);
    }

    /** The magazine page's row captions ("Related titles", "Back issues") are drawn at caption size. */
    private static void rowCaptionsAreTextSized() throws Exception {
        Intent intent = new Intent().putExtra("ContentID", MAGAZINE).putExtra("ContentType", ContentType.Magazine);
        InformationPage page = Robolectric.buildActivity(InformationPage.class, intent).setup().get();
        waitFor(() -> page.isFinishedLoading());
        for (int row : new int[] {R.id.moreStoryContainer, R.id.backIssueCarousel}) {
            TextView caption = ((CarouselView) page.overviewContainer.findViewById(row)).getTitleView();
            waitFor(() -> caption.isShown() && caption.getHeight() > 0);
            float size = caption.getTextSize() / caption.getResources().getDisplayMetrics().scaledDensity;
            assertTrue(caption.getText() + ": " + size + " sp", caption.getLineCount() == 1 && size <= 20);
        }
    }

    /** Once its related titles are loaded, the overview shows the given views (cover, buttons, related rows) apart, each with a height. */
    private static void overviewShowsApart(String id, ContentType type, int... views) throws Exception {
        Intent intent = new Intent().putExtra("ContentID", id).putExtra("ContentType", type);
        InformationPage page = Robolectric.buildActivity(InformationPage.class, intent).setup().get();
        waitFor(() -> page.isFinishedLoading());
        View loading = page.overviewContainer.findViewById(R.id.moreStoryContainer).findViewById(R.id.progress_bar);
        waitFor(() -> !loading.isShown());

        ScreenWalker.assertApart(Arrays.stream(views).mapToObj(page.overviewContainer::findViewById).toArray(View[]::new));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 80 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(250);
        }
        assertTrue(condition.getAsBoolean());
    }
}
